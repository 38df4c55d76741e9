/*
 * Gives the adapter's header and footer positions a configurable span count, normally the grid's
 * full span, while every other item takes one span.
 */
package com.ralrevel.xlx.widget.recyclerView;

import android.support.v7.widget.GridLayoutManager;

/**
 * Class Note:
 * 解决SpanCount数不为一时的header排版,仅适用于GridLayoutManager
 *
 */
public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private int mSpanSize = 1;
    private HFRecyclerViewAdapter adapter;

    public HeaderSpanSizeLookup(HFRecyclerViewAdapter adapter, int spanSize) {
        this.adapter = adapter;
        this.mSpanSize = spanSize;
    }


    @Override
    public int getSpanSize(int position) {
        // A null adapter makes every position a single-span item.
        boolean isHeaderOrFooter = adapter != null && (adapter.isHeader(position) || adapter.isFooter(position));
        return isHeaderOrFooter ? mSpanSize : 1;
    }
}
