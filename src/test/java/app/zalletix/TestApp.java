package app.zalletix;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.zalletix.core.AppSession;
import butterknife.internal.DebouncingOnClickListener;
import app.zalletix.model.javabean.UserBean;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Test support: a fresh server stand-in, the sign-in stand-in, waiting on the main looper, reading a screen. */
public final class TestApp {

    /**
     * Starts the server stand-in afresh (seed state) and signs in as its customer 10001. Also turns ButterKnife's clicks
     * back on: they stay off after a click until a looper task that an ended test may have dropped; and, as in a new
     * process, utilcode counts no started activity: earlier tests leave theirs started.
     */
    public static void start() throws Exception {
        Field clicksEnabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicksEnabled.setAccessible(true);
        clicksEnabled.set(null, true);
        Class<?> tracker = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl");
        Field instance = tracker.getDeclaredField("INSTANCE"), started = tracker.getDeclaredField("mForegroundCount");
        instance.setAccessible(true);
        started.setAccessible(true);
        started.set(instance.get(null), 0);
        StubServer.stop();
        System.setProperty("zalletix.api", "http://localhost:" + StubServer.start(0) + "/");
        signIn("10001");
    }

    /** Signs in as one of the server stand-in's customers (10001, 10002 or 10003). */
    public static void signIn(String customerId) {
        switch (customerId) {
            case "10002": signIn("10002", "13900139000", "2002", "国贸店", "502"); break;
            case "10003": signIn("10003", "13700137000", "2001", "望京店", "503"); break;
            default: signIn("10001", "13800138000", "2001", "望京店", "501");
        }
    }

    public static void signIn(String customerId, String mobile, String storeId, String storeName, String agentId) {
        AppSession.setCustomerInfo(new AppSession.CustomerInfo(customerId, "20301", storeId, agentId));
        AppSession.setUserInfo(new UserBean(mobile, "贝乐母婴", storeId, storeName));
    }

    /** Runs the main looper (advancing its clock) until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached");
            step();
        }
    }

    /** Lets the screen run for the given main-looper time, with real time for the server's answers. */
    public static void run(long millis) {
        for (long t = 0; t < millis; t += 100) step();
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(15);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public static String screen(Activity activity) {
        return texts(activity.getWindow().getDecorView(), new StringBuilder()).toString();
    }

    public static String screen(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView(), new StringBuilder()).toString();
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        if (!view.isShown()) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
