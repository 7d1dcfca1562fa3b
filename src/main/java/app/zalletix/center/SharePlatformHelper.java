/*
 * Returns the same four share platforms in a new array on every call, whatever type is passed.
 */
package app.zalletix.center;

import moncity.umengcenter.share.Platform;

public class SharePlatformHelper {
    public static Platform[] getPlatforms(int type) {
        return new Platform[]{Platform.WEIXIN, Platform.WEIXIN_CIRCLE, Platform.QQ, Platform.SINA};
    }
}
