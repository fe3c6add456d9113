/*
 * One instance, made when the class loads, hands a drawable resource id or a URL string to Glide,
 * which loads it into the view through a request tied to the given context's lifecycle.
 */
package com.telrolio.base.manager;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads images into views with Glide.
 */
public class GlideManager {

    private static final GlideManager sInstance = new GlideManager();

    private GlideManager() {
    }

    public static GlideManager getInstance() {
        return sInstance;
    }

    public void displayLocalImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    public void displayNetImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
