package com.example.admin.auction.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.squareup.picasso.Transformation;

/**
 * Scales a picture wider than 1/n of the screen down to that width, keeping its aspect ratio, so a
 * cell of a row of n holds no bigger bitmap than it shows. The view gives the screen width.
 */
public class PicassoTransformation implements Transformation {

    private final View view;
    private final int n;

    public PicassoTransformation(View view, int n) {
        this.view = view;
        this.n = n;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = view.getResources().getDisplayMetrics().widthPixels / n;
        if (width <= 0 || source.getWidth() <= width) {
            return source;
        }
        int height = (int) ((long) source.getHeight() * width / source.getWidth());
        Bitmap result = Bitmap.createScaledBitmap(source, width, Math.max(height, 1), true);
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "PicassoTransformation" + n;
    }
}
