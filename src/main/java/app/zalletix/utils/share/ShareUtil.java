/*
 * Shares a ShareModel as plain text through Android's app chooser. The model's title serves as
 * both the subject and the chooser caption.
 */
package app.zalletix.utils.share;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareModel;

public class ShareUtil {
    public static void share(Context context, ShareModel model, Platform[] platforms, Object callback, Object extra) {
        StringBuilder text = new StringBuilder();
        // Joins the non-empty parts with newlines. Example: title "A", empty content, no image and
        // target "u" give "A\nu".
        for (String part : new String[]{model.getTitle(), model.getContent(), model.getImageUrl(), model.getTargetUrl()}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, model.getTitle()).putExtra(Intent.EXTRA_TEXT, text.toString());
        // The context should be an Activity, since starting an activity from another kind of
        // context needs FLAG_ACTIVITY_NEW_TASK, which is not set here.
        context.startActivity(Intent.createChooser(send, model.getTitle()));
    }
}
