// Stand-in for the maker's framework class (not served): image loading, handed on to Glide 3.
package com.u1city.androidframe.Component.imageLoader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoaderHelper {
    private static final ImageLoaderHelper INSTANCE = new ImageLoaderHelper();

    public static ImageLoaderHelper getInstance() {
        return INSTANCE;
    }

    public void display(String url, ImageView iv) {
        display(url, 0, iv);
    }

    public void display(String url, int placeholderRes, ImageView iv) {
        Glide.with(iv.getContext()).load(url).placeholder(placeholderRes).into(iv);
    }
}
