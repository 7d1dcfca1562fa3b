/*
 * Drives one screen for inspection: after a fresh server and sign-in, it fills an intent and the
 * app's preferences from system properties and builds the named activity with that intent. It then
 * runs the looper and prints the visible texts, any dialog still showing, the latest toast, a
 * started activity and, if asked, a PNG of the window. The preferences are committed before the
 * activity is built, so it reads them while it is created.
 */
package app.zalletix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.zalletix.utils.AppPreferences;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the server stand-in, signs in, launches an activity under Robolectric
 * and prints what the screen shows. -Dactivity=class (default the launcher), -Dextras=key=value;key=int:1;key=bool:true,
 * -Dprefs=key=value;key=bool:true (the app's SharedPreferences), -Dcustomer=10002|10003, -Dmillis=run time, -Dpng=file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestApp.start();
        // This replaces the sign-in that TestApp.start just made; an id other than 10002 or 10003
        // falls back to customer 10001.
        TestApp.signIn(System.getProperty("customer", "10001"));
        String name = System.getProperty("activity", "app.zalletix.view.homepage.HomeActivity");
        Intent intent = new Intent();
        SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences(AppPreferences.PREFS, Context.MODE_PRIVATE).edit();
        for (String[] pair : pairs("extras")) {
            // A value prefixed int: becomes an Integer extra and bool: a Boolean, anything else a
            // String; for example n=int:3 puts 3, and bool:yes puts false, since only true in any
            // letter case parses as true.
            if (pair[1].startsWith("int:")) intent.putExtra(pair[0], Integer.parseInt(pair[1].substring(4)));
            else if (pair[1].startsWith("bool:")) intent.putExtra(pair[0], Boolean.parseBoolean(pair[1].substring(5)));
            else intent.putExtra(pair[0], pair[1]);
        }
        for (String[] pair : pairs("prefs")) {
            // Preferences know only bool: and plain strings, so int:3 is stored as the text int:3.
            if (pair[1].startsWith("bool:")) prefs.putBoolean(pair[0], Boolean.parseBoolean(pair[1].substring(5)));
            else prefs.putString(pair[0], pair[1]);
        }
        prefs.commit();
        // asSubclass throws ClassCastException when the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        TestApp.run(Long.getLong("millis", 3000));
        System.out.println("== " + name + (activity.isFinishing() ? " (finished)" : ""));
        System.out.print(TestApp.screen(activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) System.out.print("== dialog\n" + TestApp.screen(dialog));
        System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) System.out.println("== started: " + next.getComponent() + " " + next.getExtras());
        String png = System.getProperty("png");
        if (png != null) {
            View root = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, and real pixels come from the
            // NATIVE graphics mode set on the class.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static List<String[]> pairs(String property) {
        List<String[]> pairs = new ArrayList<>();
        for (String pair : System.getProperty(property, "").split(";")) {
            // Splits at the first equals sign, so a=b=c gives key a and value b=c; an entry
            // without one throws, and empty entries such as one after a trailing semicolon are
            // skipped.
            if (!pair.isEmpty()) pairs.add(new String[]{pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1)});
        }
        return pairs;
    }
}
