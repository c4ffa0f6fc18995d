/*
 * A banner whose items are drawable resource ids, set directly on the banner's ImageView.
 */
package com.example.admin.auction.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A banner of pictures given by their drawable/mipmap resource ids.
 */
public class AutoRollLayout2 extends BaseAutoRollLayout<Integer> {

    public AutoRollLayout2(Context context) {
        this(context, null);
    }

    public AutoRollLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void load(ImageView view, Integer resId) {
        // The image is set at once, with no download or placeholder step.
        view.setImageResource(resId);
    }
}
