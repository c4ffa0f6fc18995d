// Stand-in for the jwenfeng pull-to-refresh library: wraps one scrolling child. Pulling down at its
// top (or up at its bottom) further than the trigger distance calls refresh() (or loadMore()) on
// release and shows a header (footer) line until finishRefresh() (finishLoadMore()).
package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PullToRefreshLayout extends FrameLayout {

    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private BaseRefreshListener listener;
    private int triggerPx;
    private float downY;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = addLine(context, "正在刷新...", Gravity.TOP);
        footer = addLine(context, "正在加载...", Gravity.BOTTOM);
        setAllHeight(60);
    }

    private TextView addLine(Context context, String text, int gravity) {
        TextView line = new TextView(context);
        line.setText(text);
        line.setTextColor(Color.DKGRAY);
        line.setBackgroundColor(Color.rgb(238, 238, 238));
        line.setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        line.setPadding(0, pad, 0, pad);
        line.setVisibility(GONE);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return line;
    }

    public void setRefreshListener(BaseRefreshListener listener) {
        this.listener = listener;
    }

    /** Sets the pull distance, in dp, that triggers a refresh or a load. */
    public void setAllHeight(int dp) {
        triggerPx = (int) (dp * getResources().getDisplayMetrics().density);
    }

    public void finishRefresh() {
        header.setVisibility(GONE);
    }

    public void finishLoadMore() {
        footer.setVisibility(GONE);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private boolean canScroll(int direction) {
        View content = content();
        return content != null && content.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            return (dy > touchSlop && !canScroll(-1)) || (-dy > touchSlop && !canScroll(1));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (content != null) {
                    content.setTranslationY(dy / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content != null) {
                    content.setTranslationY(0);
                }
                if (ev.getActionMasked() == MotionEvent.ACTION_CANCEL || listener == null) {
                    break;
                }
                if (dy > triggerPx && !canScroll(-1) && header.getVisibility() != VISIBLE) {
                    show(header);
                    listener.refresh();
                } else if (-dy > triggerPx && !canScroll(1) && footer.getVisibility() != VISIBLE) {
                    show(footer);
                    listener.loadMore();
                }
                break;
        }
        return true;
    }

    private void show(TextView line) {
        line.setVisibility(VISIBLE);
        line.bringToFront();
    }
}
