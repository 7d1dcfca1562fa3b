/*
 * A single shared instance holds activities in the order they were added. Callers always get a
 * copy of the list. Finishing activities while looping over that copy is therefore unaffected when
 * their onDestroy removes them from the list.
 */
package app.zalletix.center;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Keeps the open activities; the base activities add and remove themselves. */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        // Duplicates are not checked. Adding an activity twice keeps two entries, and
        // removeActivity drops only the first.
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public List<Activity> getActivities() {
        return new ArrayList<>(activities);
    }

    public void finishAllActivities() {
        for (Activity activity : getActivities()) {
            activity.finish();
        }
    }

    public void clearActivities() {
        finishAllActivities();
        // finish only schedules destruction, so the list is emptied here rather than waiting for
        // each removeActivity.
        activities.clear();
    }
}
