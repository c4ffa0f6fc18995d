package com.example.admin.auction.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView with one header row above the items. The header takes grid positions 0 to
 * numColumns-1: position 0 shows it across the whole width, the other cells of its row are
 * invisible fillers of the same height. The adapter's item i is grid position numColumns+i.
 * Call addHeaderView before setAdapter; setAdapter(null) still shows the header.
 */
public class HeaderGridView extends GridView {

    /** Set by GridView's constructor through setNumColumns, so it has no initializer. */
    private int requestedColumns;
    private int contentWidth;
    private FrameLayout headerCell;
    private final List<View> fillers = new ArrayList<>();

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        headerCell = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        };
        headerCell.addView(view);
    }

    @Override
    public void setNumColumns(int numColumns) {
        requestedColumns = numColumns;
        super.setNumColumns(numColumns);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (headerCell == null) {
            super.setAdapter(adapter);
            return;
        }
        super.setAdapter(new HeaderAdapter(adapter));
        // The grid has let go of the header row; new layout params make it add those views afresh.
        headerCell.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        for (View filler : fillers) {
            filler.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        contentWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int rowSize() {
        if (requestedColumns > 0) {
            return requestedColumns;
        }
        return Math.max(getNumColumns(), 1);
    }

    private View filler(int index) {
        while (fillers.size() < index) {
            View filler = new View(getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), headerCell.getMeasuredHeight());
                }
            };
            filler.setVisibility(INVISIBLE);
            fillers.add(filler);
        }
        return fillers.get(index - 1);
    }

    /**
     * The header row followed by the items of the given adapter, which may be null. The header
     * row's views are never recycled (type ITEM_VIEW_TYPE_HEADER_OR_FOOTER), as a ListView's
     * headers.
     */
    private class HeaderAdapter extends BaseAdapter {

        private final ListAdapter adapter;

        HeaderAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return rowSize() + (adapter == null ? 0 : adapter.getCount());
        }

        @Override
        public Object getItem(int position) {
            return position < rowSize() ? null : adapter.getItem(position - rowSize());
        }

        @Override
        public long getItemId(int position) {
            return position < rowSize() ? -1 : adapter.getItemId(position - rowSize());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position == 0) {
                return headerCell;
            }
            if (position < rowSize()) {
                return filler(position);
            }
            return adapter.getView(position - rowSize(), convertView, parent);
        }

        @Override
        public int getViewTypeCount() {
            return adapter == null ? 1 : adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return position < rowSize() ? ITEM_VIEW_TYPE_HEADER_OR_FOOTER : adapter.getItemViewType(position - rowSize());
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return position >= rowSize() && adapter.isEnabled(position - rowSize());
        }

        @Override
        public void registerDataSetObserver(android.database.DataSetObserver observer) {
            if (adapter != null) {
                adapter.registerDataSetObserver(observer);
            }
        }

        @Override
        public void unregisterDataSetObserver(android.database.DataSetObserver observer) {
            if (adapter != null) {
                adapter.unregisterDataSetObserver(observer);
            }
        }
    }
}
