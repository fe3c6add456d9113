/*
 * Static view-binding helpers: one loads an image from a URL into an ImageView, the other shows or
 * fully hides a view.
 */
package com.telrolio.base.ui.binding_adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class CommonBindingAdapter {
    //加载网络图片
    public static void imageUrl(ImageView imageView, String url, Drawable drawable) {
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(drawable)
                .into(imageView);
    }

    public static void visible(View view, boolean vi) {
        // false uses GONE, so the hidden view also gives up its layout space.
        view.setVisibility(vi ? View.VISIBLE : View.GONE);
    }
}
