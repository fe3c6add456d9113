// Stand-in for uCrop (com.yalantis.ucrop, not served by any registry): no crop screen; start() crops the
// source picture's centre to the asked aspect ratio, scales it to the maximum size, writes it to the
// destination and hands the result to the fragment's onActivityResult as the crop screen would.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final String EXTRA_OUTPUT_IMAGE_WIDTH = "com.yalantis.ucrop.ImageWidth";
    public static final String EXTRA_OUTPUT_IMAGE_HEIGHT = "com.yalantis.ucrop.ImageHeight";
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    private final Uri mSource;
    private final Uri mDestination;
    private float mRatioX, mRatioY;
    private int mMaxWidth, mMaxHeight;
    private Options mOptions = new Options();

    public static class Options {
        Bitmap.CompressFormat mFormat = Bitmap.CompressFormat.JPEG;
        int mQuality = 90;
        float mRatioX, mRatioY;

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            mFormat = format;
        }

        public void setCompressionQuality(int quality) {
            mQuality = quality;
        }

        /** The stand-in has no crop screen: there are no controls to hide. */
        public void setHideBottomControls(boolean hide) {
        }

        /** The stand-in's crop frame is always the fixed ratio. */
        public void setFreeStyleCropEnabled(boolean enabled) {
        }

        public void withAspectRatio(float x, float y) {
            mRatioX = x;
            mRatioY = y;
        }
    }

    private UCrop(Uri source, Uri destination) {
        mSource = source;
        mDestination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /** The other pictures of a multiple selection wait for their own crop: this crops the source. */
    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new UCrop(source, destination);
    }

    /** Pictures are decoded directly: the engine is for a crop screen's preview. */
    public UCrop setImageEngine(UCropImageEngine engine) {
        return this;
    }

    public UCrop withAspectRatio(float x, float y) {
        mRatioX = x;
        mRatioY = y;
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        mMaxWidth = width;
        mMaxHeight = height;
        return this;
    }

    public UCrop withOptions(Options options) {
        mOptions = options;
        return this;
    }

    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public void start(Context context, Fragment fragment) {
        start(context, fragment, REQUEST_CROP);
    }

    public void start(Context context, Fragment fragment, int requestCode) {
        final Intent result = new Intent();
        int code;
        try {
            Bitmap cropped = crop(context);
            result.putExtra(EXTRA_OUTPUT_URI, mDestination)
                    .putExtra(EXTRA_OUTPUT_IMAGE_WIDTH, cropped.getWidth())
                    .putExtra(EXTRA_OUTPUT_IMAGE_HEIGHT, cropped.getHeight());
            code = Activity.RESULT_OK;
        } catch (Exception e) {
            result.putExtra(EXTRA_ERROR, e);
            code = RESULT_ERROR;
        }
        final int resultCode = code;
        // the result arrives after start() returns, as it would from the crop screen
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fragment.onActivityResult(requestCode, resultCode, result);
            }
        });
    }

    private Bitmap crop(Context context) throws Exception {
        Bitmap source;
        try (InputStream in = context.getContentResolver().openInputStream(mSource)) {
            source = BitmapFactory.decodeStream(in);
        }
        if (source == null) throw new IllegalArgumentException("not a picture: " + mSource);
        float rx = mRatioX > 0 ? mRatioX : mOptions.mRatioX, ry = mRatioY > 0 ? mRatioY : mOptions.mRatioY;
        int w = source.getWidth(), h = source.getHeight();
        if (rx > 0 && ry > 0) {
            if (w * ry > h * rx) {
                w = Math.round(h * rx / ry);
            } else {
                h = Math.round(w * ry / rx);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
        float scale = 1f;
        if (mMaxWidth > 0 && w > mMaxWidth) scale = Math.min(scale, mMaxWidth / (float) w);
        if (mMaxHeight > 0 && h > mMaxHeight) scale = Math.min(scale, mMaxHeight / (float) h);
        if (scale < 1f) {
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
        }
        // a file destination is written directly: the resolver's descriptor for it can't be closed on Java 17
        try (OutputStream out = "file".equals(mDestination.getScheme()) ? new FileOutputStream(mDestination.getPath())
                : context.getContentResolver().openOutputStream(mDestination)) {
            cropped.compress(mOptions.mFormat, mOptions.mQuality, out);
        }
        return cropped;
    }
}
