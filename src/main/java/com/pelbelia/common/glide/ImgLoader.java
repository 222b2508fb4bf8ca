/*
 * Static Glide helpers that load a URL into an ImageView, either as it is or through a cheap blur
 * made by shrinking the bitmap and scaling it back up.
 */
package com.pelbelia.common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class ImgLoader {

    public static void display(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void displayBlur(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).bitmapTransform(new Blur(context)).into(imageView);
    }

    private static class Blur extends BitmapTransformation {

        Blur(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Shrinking to 1/16 and scaling back with filtering smears detail: a 320x160 target
            // becomes 20x10 and then 320x160 again. Math.max keeps sides under 16 px at 1.
            Bitmap small = Bitmap.createScaledBitmap(toTransform, Math.max(1, outWidth / 16), Math.max(1, outHeight / 16), true);
            return Bitmap.createScaledBitmap(small, outWidth, outHeight, true);
        }

        @Override
        public String getId() {
            // Glide uses this id in its cache key, so it must stay fixed for as long as the
            // transform stays the same.
            return "blur";
        }
    }
}
