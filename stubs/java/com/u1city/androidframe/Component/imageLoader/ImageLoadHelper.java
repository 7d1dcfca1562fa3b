// Stand-in for the maker's framework class (not served): second image loader name, hands on to ImageLoaderHelper.
package com.u1city.androidframe.Component.imageLoader;

import android.widget.ImageView;

public class ImageLoadHelper {
    private static final ImageLoadHelper INSTANCE = new ImageLoadHelper();

    public static ImageLoadHelper getInstance() {
        return INSTANCE;
    }

    public void loadImage(String url, int placeholderRes, ImageView iv) {
        ImageLoaderHelper.getInstance().display(url, placeholderRes, iv);
    }
}
