package com.ralrevel.xlx.widget.recyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A RecyclerView adapter with an optional header row before its data rows and an optional footer
 * row after them. Subclasses deal only in data positions (0 is the first data item); the
 * notifyMy* methods shift them past the header. Header and footer rows are held by a plain
 * BaseRvAdapter.SampleViewHolder.
 */
public abstract class HFRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private ArrayList<T> mData = new ArrayList<>();
    private View mHeaderView;
    private View mFooterView;

    public HFRecyclerViewAdapter(Context context) {
        // Nothing is inflated here: the header and footer come ready-made and the subclass
        // creates the data rows, so the context is not kept.
    }

    /**
     * Called each time the footer row is bound, that is when it scrolls into view.
     */
    public abstract void footerOnVisibleItem();

    public abstract VH onCreateDataItemViewHolder(ViewGroup parent, int viewType);

    /**
     * position is the data position.
     */
    public abstract void onBindDataItemViewHolder(VH holder, int position);

    /**
     * The view type of the data item at this data position; 0 unless a subclass has several.
     */
    public int getDataItemType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + mData.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER;
        }
        if (isFooter(position)) {
            return TYPE_FOOTER;
        }
        return getDataItemType(position - getHeaderCount());
    }

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return (VH) new BaseRvAdapter.SampleViewHolder(mHeaderView);
        }
        if (viewType == TYPE_FOOTER) {
            return (VH) new BaseRvAdapter.SampleViewHolder(mFooterView);
        }
        return onCreateDataItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (isHeader(position)) {
            return;
        }
        if (isFooter(position)) {
            footerOnVisibleItem();
            return;
        }
        onBindDataItemViewHolder(holder, position - getHeaderCount());
    }

    public void setHeaderView(View headerView) {
        boolean had = hasHeader();
        mHeaderView = headerView;
        if (had && headerView != null) {
            notifyItemChanged(0);
        } else if (had) {
            notifyItemRemoved(0);
        } else if (headerView != null) {
            notifyItemInserted(0);
        }
    }

    public boolean hasHeader() {
        return mHeaderView != null;
    }

    public boolean isHeader(int position) {
        return hasHeader() && position == 0;
    }

    public boolean hasFooter() {
        return mFooterView != null;
    }

    public boolean isFooter(int position) {
        return hasFooter() && position == getItemCount() - 1;
    }

    public void setFooterViewNoNotify(View footerView) {
        mFooterView = footerView;
    }

    public void removeFooter() {
        if (hasFooter()) {
            int position = getItemCount() - 1;
            mFooterView = null;
            notifyItemRemoved(position);
        }
    }

    public void removeFooterNoNotify() {
        mFooterView = null;
    }

    /**
     * Keeps the given list itself (null means empty), so later changes made through getData()
     * reach the adapter; notifies a full change.
     */
    public void setData(ArrayList<T> data) {
        mData = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public ArrayList<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public int getDataItemCount() {
        return mData.size();
    }

    public void notifyMyItemRangeInserted(int positionStart, int itemCount) {
        notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
    }

    public void notifyMyItemRemoved(int position) {
        notifyItemRemoved(position + getHeaderCount());
    }

    /**
     * The range is cut at the last row, so a count running past the end is safe.
     */
    public void notifyMyItemRangeChanged(int positionStart, int itemCount) {
        int start = positionStart + getHeaderCount();
        int count = Math.min(itemCount, getItemCount() - start);
        if (count > 0) {
            notifyItemRangeChanged(start, count);
        }
    }

    private int getHeaderCount() {
        return hasHeader() ? 1 : 0;
    }
}
