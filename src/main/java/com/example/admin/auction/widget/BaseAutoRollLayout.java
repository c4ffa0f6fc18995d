/*
 * Keeps one full-size ImageView and loads the item at index current into it whenever the index
 * changes. Touches go through a GestureDetector: a horizontal fling steps one item forward or
 * back, and a tap reports current to the listener. Auto roll posts a Runnable on the main looper
 * that steps forward and reposts itself. All paths go through show, which wraps any index into
 * range, so stepping past either end wraps around. Subclasses supply only load.
 */
package com.example.admin.auction.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner showing one item at a time: a swipe shows the next or previous one, a tap reports the
 * shown item's index, and auto roll moves on every few seconds. Subclasses load an item's picture.
 */
public abstract class BaseAutoRollLayout<T> extends FrameLayout {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * In milliseconds: the first step comes 3 s after auto roll starts, then one every 3 s.
     */
    private static final long ROLL_DELAY = 3000;

    /**
     * Reused for every item; a new item replaces the picture in place rather than adding views.
     */
    private final ImageView imageView;
    private final GestureDetector detector;
    /**
     * Bound to the main looper, so roll runs on the UI thread and may touch the ImageView.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Steps one item forward and posts itself again, so it repeats until setAutoRoll removes it.
     */
    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            show(current + 1);
            handler.postDelayed(this, ROLL_DELAY);
        }
    };
    private List<T> items = new ArrayList<>();
    /**
     * Kept in the range 0 to size-1 by show; stays as it was when the list is empty.
     */
    private int current;
    private OnItemClickListener listener;

    public BaseAutoRollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes the view receive the rest of the gesture, which
                // taps and flings need.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // With no listener or no items, a tap is consumed without a report.
                if (listener != null && !items.isEmpty()) {
                    listener.onItemClick(current);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Mostly vertical flings return false and change nothing.
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                // A leftward fling (negative velocityX) shows the next item, a rightward one the
                // previous.
                show(velocityX < 0 ? current + 1 : current - 1);
                return true;
            }
        });
    }

    public void setItems(List<T> items) {
        // The list is held by reference, and the banner jumps back to its first item.
        this.items = items;
        show(0);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setAutoRoll(boolean autoRoll) {
        // Removing first means repeated calls never leave two rolls running at once.
        handler.removeCallbacks(roll);
        if (autoRoll) {
            handler.postDelayed(roll, ROLL_DELAY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    private void show(int position) {
        // An empty list clears the picture and skips load.
        if (items.isEmpty()) {
            imageView.setImageDrawable(null);
            return;
        }
        // Wraps any index into range: with 3 items, -1 gives (-1 + 3) % 3 = 2 and 3 gives (0 + 3)
        // % 3 = 0.
        current = (position % items.size() + items.size()) % items.size();
        load(imageView, items.get(current));
    }

    protected abstract void load(ImageView view, T item);
}
