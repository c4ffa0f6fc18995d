/*
 * A banner whose items are image URLs, each loaded into the banner's single ImageView through
 * Picasso.
 */
package com.example.admin.auction.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.example.admin.auction.R;
import com.squareup.picasso.Picasso;

/**
 * A banner of pictures given by their URLs.
 */
public class AutoRollLayout extends BaseAutoRollLayout<String> {

    public AutoRollLayout(Context context) {
        this(context, null);
    }

    public AutoRollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void load(ImageView view, String url) {
        // The placeholder shows until the download ends; since the same view is reused, Picasso
        // drops the older request for it.
        Picasso.with(getContext()).load(url).placeholder(R.mipmap.load).into(view);
    }
}
