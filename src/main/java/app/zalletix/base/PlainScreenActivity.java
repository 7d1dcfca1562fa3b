/*
 * Generic screen opened by the routers. It registers with AppManager and takes its title from the
 * title extra, or from its class name if that extra is absent. It lists every other extra under
 * the title as "key: value" lines in a padded TextView built in code.
 */
package app.zalletix.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import app.zalletix.center.AppManager;

import java.util.TreeSet;

/** A plain screen: shows its title and the values it was opened with. */
public class PlainScreenActivity extends AppCompatActivity {
    public static final String EXTRA_TITLE = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        setTitle(title != null ? title : getClass().getSimpleName());
        StringBuilder text = new StringBuilder(getTitle());
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The TreeSet sorts the keys, so the lines appear in alphabetical order whatever the
            // bundle's order.
            for (String key : new TreeSet<>(extras.keySet())) {
                if (!EXTRA_TITLE.equals(key)) {
                    // Values are appended as text, so a null extra shows as "null".
                    text.append('\n').append(key).append(": ").append(extras.get(key));
                }
            }
        }
        TextView view = new TextView(this);
        // Converts 16 dp to pixels. At density 2.0 that is 32 px.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        setContentView(view);
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
