/*
 * Reads app settings from one private SharedPreferences file named by PREFS. Each getter returns a
 * fixed default when its key is absent: empty strings for text, true for the new home header,
 * false for the other flags. Every read goes through prefs, which also remembers the application
 * context for the one getter that takes none.
 */
package app.zalletix.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
    /**
     * The key names are public so that code writing these settings uses the same strings the
     * getters read.
     */
    public static final String PREFS = "zalletix_prefs";
    public static final String TEMPLATE_TAB_JSON = "templateTabJson";
    public static final String NEW_HOME_HEADER = "newHomeHeader";
    public static final String DEFAULT_DELIVERY_ADDRESS = "defaultDeliveryAddress";
    public static final String SHAKE_DIALOG_ENABLED = "shakeDialogEnabled";
    public static final String MEMBER_CODE = "memberCode";
    public static final String SCAN_BUY_ENABLED = "scanBuyEnabled";

    /**
     * Application context from the latest prefs call. Being static, it lives as long as the
     * process.
     */
    private static Context appContext;

    private static SharedPreferences prefs(Context context) {
        // Storing the application context means an activity passed in is never held by the static
        // field.
        appContext = context.getApplicationContext();
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getTemplateTabJson(Context context) {
        return prefs(context).getString(TEMPLATE_TAB_JSON, "");
    }

    public static boolean isNewHomeHeader(Context context) {
        // Defaults to true, so the new header is used until a stored false says otherwise.
        return prefs(context).getBoolean(NEW_HOME_HEADER, true);
    }

    public static String getDefaultDeliveryAddress(Context context) {
        return prefs(context).getString(DEFAULT_DELIVERY_ADDRESS, "");
    }

    /** Uses the context taken by the getters called before it. */
    public static boolean isShakeDialogEnabled() {
        return prefs(appContext).getBoolean(SHAKE_DIALOG_ENABLED, false);
    }

    public static String getMemberCode(Context context) {
        return prefs(context).getString(MEMBER_CODE, "");
    }

    public static boolean isScanBuyEnabled(Context context) {
        return prefs(context).getBoolean(SCAN_BUY_ENABLED, false);
    }
}
