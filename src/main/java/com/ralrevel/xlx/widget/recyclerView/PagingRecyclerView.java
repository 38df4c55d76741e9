/*
 * A RecyclerView that loads its list page by page through a SampleActionListener and shows a
 * footer view while more pages remain. One of the init methods stores the layout manager, listener
 * and page size, hooks a parent SwipeRefreshLayout and starts the first fetch. fetchData sets
 * isLoading and asks the listener for the items from start, pageSize at a time. The caller must
 * answer with dataFetchDone or dataFetchFail, which clear isLoading and run any refresh that was
 * asked for meanwhile. A scroll listener calls loadMore when scrolling stops at the end, and an
 * optional fading edge masks the top of the drawn children.
 */
package com.ralrevel.xlx.widget.recyclerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ralrevel.xlx.R;

import java.util.ArrayList;

public class PagingRecyclerView extends RecyclerView {
    private SwipeRefreshLayout refreshLayout;
    private LayoutManager layoutManager;
    private SampleActionListener sampleActionListener;
    private DataAdapter dataAdapter;
    /**
     * True from fetchData until dataFetchDone or dataFetchFail; while set, fetchData does nothing
     * and refreshData only records refreshPending.
     */
    private boolean isLoading;
    private boolean refreshPending;
    public boolean isRefresh;
    private View loadmoreView;
    /**
     * When true, dispatchTouchEvent returns false, so no touch reaches the list or its children.
     */
    public boolean ignoreTouchEvent = false;
    public int pageSize = 10;
    /**
     * -1 means no page has been answered yet, so loadMore's size < total test fails;
     * Integer.MAX_VALUE means the count is unknown but more pages may follow.
     */
    private int total = -1;
    /**
     * Offset passed to the listener; 0 marks a first page, which makes dataFetchDone clear the
     * list before adding items.
     */
    private int start = 0;
    private boolean fadingEdge;
    private Paint mGradientPaint;
    private final int mOpaque = -16777216;
    private final int mTransparent = 0;
    /**
     * Pixel height of the masked band, set to 70 by setFadingEdge.
     */
    private int mFadingEdgeHeight;

    public PagingRecyclerView(Context context) {
        super(context);
        initView();
    }

    public PagingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PagingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Keeps the layout manager from initView and the current pageSize.
     */
    public void init(SampleActionListener listener) {
        this.init(null, this.layoutManager, listener);
    }

    public void init(SampleActionListener listener, int limit) {
        this.pageSize = limit;
        this.init(null, this.layoutManager, listener);
    }

    public void init(RecyclerView.ItemDecoration itemDecoration, LayoutManager layoutManager, SampleActionListener listener) {
        this.init(itemDecoration, layoutManager, listener, this.pageSize);
    }

    public boolean isRefresh() {
        return this.isRefresh;
    }

    public void setRefresh(boolean refresh) {
        this.isRefresh = refresh;
    }

    public boolean getRefreshStatus() {
        return this.isRefresh();
    }


    /**
     * Runs from every constructor, so the adapter exists before any init call; the footer is
     * inflated against this view without being attached to it.
     */
    public void initView() {
        this.layoutManager = new LinearLayoutManagerWrapper(this.getContext());
        this.setLayoutManager(this.layoutManager);
        this.dataAdapter = new DataAdapter(this.getContext());
        this.setAdapter(this.dataAdapter);
        this.loadmoreView = LayoutInflater.from(this.getContext()).inflate(R.layout.load_more_footer, this, false);
    }

    /**
     * The parent is checked here, so the view must already sit inside its SwipeRefreshLayout; the
     * call ends by fetching the first page at once.
     */
    public void init(RecyclerView.ItemDecoration itemDecoration, LayoutManager layoutManager, SampleActionListener listener, int limit, boolean canSwipeRefresh) {
        this.layoutManager = layoutManager;
        this.pageSize = limit;
        this.sampleActionListener = listener;
        if (itemDecoration != null) {
            this.addItemDecoration(itemDecoration);
        }
        this.setLayoutManager(this.layoutManager);
        // Starts from an empty list so the first page does not land behind earlier items.
        this.dataAdapter.setData(new ArrayList());
        if (this.getParent() instanceof SwipeRefreshLayout) {
            this.refreshLayout = (SwipeRefreshLayout) this.getParent();
            if (!canSwipeRefresh) {
                // Only the pull gesture is turned off; refreshLayout is still kept, so fetchData
                // can show its spinner.
                this.refreshLayout.setEnabled(false);
            } else {
                this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    public void onRefresh() {
                        // The flag is only stored for isRefresh and getRefreshStatus; nothing in
                        // this class clears it.
                        PagingRecyclerView.this.setRefresh(true);
                        PagingRecyclerView.this.refreshData();
                    }
                });
            }
        }

        this.refreshData();
        this.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Direction 1 means the end of the list, so a page loads only when scrolling stops
                // at the bottom, or at the right for a horizontal LinearLayoutManager.
                if (newState == SCROLL_STATE_IDLE) {
                    if (PagingRecyclerView.this.layoutManager instanceof LinearLayoutManager && PagingRecyclerView.this.layoutManager.canScrollHorizontally()) {
                        if (!recyclerView.canScrollHorizontally(1)) {
                            PagingRecyclerView.this.loadMore();
                        }
                    } else if (!recyclerView.canScrollVertically(1)) {
                        PagingRecyclerView.this.loadMore();
                    }
                }

            }
        });
    }

    public void setData(ArrayList datas) {
        if (this.dataAdapter != null) {
            this.dataAdapter.setData(datas);
        }
        this.isLoading = false;
    }

    public void setSampleActionListener(SampleActionListener listener) {
        this.sampleActionListener = listener;
    }

    public void init(RecyclerView.ItemDecoration itemDecoration, LayoutManager layoutManager, SampleActionListener listener, int limit) {
        this.init(itemDecoration, layoutManager, listener, limit, true);
    }

    public void refreshData() {
        // A refresh asked while a page is pending runs once that page is in, so the late page is
        // not taken for the first one.
        if (this.isLoading) {
            this.refreshPending = true;
            return;
        }
        // Drops the old footer before the list is reset to offset 0.
        this.dataAdapter.removeFooter();
        this.initLoadParams();
        this.fetchData(true);
    }

    private void loadMore() {
        // Example: total 25, 20 items held, so start becomes 20 and the listener is asked for 20
        // with limit pageSize; once size reaches total nothing is fetched.
        if (this.dataAdapter.getData().size() < this.total) {
            this.start = this.dataAdapter.getData().size();
            this.fetchData(false);
        }

    }

    private void initLoadParams() {
        this.start = 0;
        this.total = -1;
    }

    private void fetchData(boolean showRefresh) {
        if (this.sampleActionListener != null && !this.isLoading) {
            // Only refreshes show the spinner, and it is not set again when a pull has already
            // started it.
            if (showRefresh && this.refreshLayout != null && !this.refreshLayout.isRefreshing()) {
                this.refreshLayout.setRefreshing(true);
            }

            this.isLoading = true;
            this.sampleActionListener.fetchData(this.start, this.pageSize);
        }

    }

    public boolean dataFetchDone(ArrayList items) {
        return this.dataFetchDone(items, -1);
    }

    /**
     * Returns true when no more pages remain. Example with pageSize 10 and totalCount -1: a first
     * page of 10 sets total to Integer.MAX_VALUE and keeps the footer; a next page of 4 sets total
     * to 10 + 4 = 14, so 14 items are not below total, the footer goes and true is returned.
     */
    public boolean dataFetchDone(ArrayList items, int totalCount) {
        boolean last = false;
        if (this.start == 0) {
            this.dataAdapter.getData().clear();
        }

        ArrayList<Object> heldItems = this.dataAdapter.getData();
        // A positive count given by the caller always wins; 0 is treated like no count.
        if (totalCount > 0) {
            this.total = totalCount;
        } else if (items == null || items.size() == 0 || items.size() < this.pageSize) {
            this.total = this.dataAdapter.getData().size();
            if (items != null && items.size() > 0 && items.size() < this.pageSize) {
                this.total += items.size();
            }
        } else if (totalCount < 0) {
            this.total = Integer.MAX_VALUE;
        }

        if (items != null && items.size() > 0) {
            this.dataAdapter.getData().addAll(items);
        }

        // The NoNotify forms are used because one notify call follows below.
        if (this.dataAdapter.getData().size() < this.total) {
            this.dataAdapter.setFooterViewNoNotify(this.loadmoreView);
        } else {
            this.dataAdapter.removeFooterNoNotify();
            last = true;
            // Status callbacks: a first page that leaves the list empty gives
            // allDataFetchDoneStart, a first page holding everything gives allDataFetchStart, and
            // a later empty page gives allDataFetchDoneEnd; a later short but non-empty page gives
            // none.
            if (this.sampleActionListener != null && this.sampleActionListener instanceof DataFetchStatusListener) {
                DataFetchStatusListener dataFetchStatusListener = (DataFetchStatusListener) this.sampleActionListener;
                if (this.start == 0) {
                    if (this.dataAdapter.getData().size() == 0) {
                        dataFetchStatusListener.allDataFetchDoneStart();
                    } else {
                        dataFetchStatusListener.allDataFetchStart();
                    }
                } else if (items == null || items.size() == 0) {
                    dataFetchStatusListener.allDataFetchDoneEnd();
                }
            }
        }

        if (this.refreshLayout != null) {
            this.refreshLayout.setRefreshing(false);
        }

        // Cleared before the pending refresh runs, since refreshData would otherwise only set
        // refreshPending again.
        this.isLoading = false;
        if (items != null && items.size() > 0 || last || this.start == 0) {
            // the last page has dropped the footer and a first page has cleared the list, so they
            // redraw the whole list
            if (this.start > 0 && !last) {
                // the list already holds the new items, so the insert starts before them
                int i = heldItems != null ? heldItems.size() - items.size() : 0;
                this.dataAdapter.notifyMyItemRangeInserted(i, items.size());
            } else {
                this.dataAdapter.notifyDataSetChanged();
            }
        }

        // The deferred refresh restarts from offset 0 after this page has been applied.
        if (this.refreshPending) {
            this.refreshPending = false;
            this.refreshData();
        }
        return last;
    }

    /**
     * start, total and the list are left as they were, so the next stop at the end calls loadMore
     * with the same offset again.
     */
    public void dataFetchFail(String msg) {
        if (this.refreshLayout != null) {
            this.refreshLayout.setRefreshing(false);
        }

        this.isLoading = false;
        if (this.refreshPending) {
            this.refreshPending = false;
            this.refreshData();
        }
        if (this.getContext() != null) {
            Toast.makeText(this.getContext(), msg, Toast.LENGTH_SHORT).show();
        }

    }

    public void remove(int position) {
        // position indexes the data list, and an index out of range throws from ArrayList.remove;
        // a stored null element skips the notifications.
        Object removed = this.dataAdapter.getData().remove(position);
        if (removed != null) {
            this.dataAdapter.notifyMyItemRemoved(position);
            this.dataAdapter.notifyMyItemRangeChanged(position, this.dataAdapter.getDataItemCount() - position + 1);
        }

    }

    public DataAdapter getDataAdapter() {
        return this.dataAdapter;
    }

    public LayoutManager getLayoutManager() {
        return this.layoutManager;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return this.refreshLayout;
    }

    /**
     * Works only with a LinearLayoutManager; other managers are ignored.
     */
    public void smoothMoveToPosition(int position) {
        if (this.layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager lManager = (LinearLayoutManager) this.layoutManager;
            int firstItem = lManager.findFirstVisibleItemPosition();
            int lastItem = lManager.findLastVisibleItemPosition();
            // At or above the first visible item, or past the last, the platform smooth scroll is
            // used.
            if (position <= firstItem) {
                this.smoothScrollToPosition(position);
            } else if (position <= lastItem) {
                // For a visible item the child index is position minus the first visible position,
                // e.g. first 5 and position 8 give child 3, and scrolling by its top brings it to
                // the top edge.
                int top = this.getChildAt(position - firstItem).getTop();
                this.smoothScrollBy(0, top);
            } else {
                this.smoothScrollToPosition(position);
            }
        }

    }

    /**
     * A software layer gives the view its own buffer, so the DST_IN paint masks only this view's
     * drawing; calling with false still keeps the software layer.
     */
    public void setFadingEdge(boolean enable) {
        this.fadingEdge = enable;
        this.mFadingEdgeHeight = 70;
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (this.mGradientPaint == null) {
            // With a height of 70 the gradient runs from fully transparent at round(14.0) = 14 to
            // opaque at 70; CLAMP keeps the rows above 14 transparent.
            Shader shader = new LinearGradient(0.0F, Math.round(this.mFadingEdgeHeight * 0.2F), 0.0F, this.mFadingEdgeHeight, this.mTransparent, this.mOpaque, Shader.TileMode.CLAMP);
            this.mGradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.mGradientPaint.setShader(shader);
            // DST_IN keeps what is drawn below scaled by the paint's alpha, so the top band of
            // children fades out.
            this.mGradientPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        }

    }

    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the rectangle masks them.
        super.dispatchDraw(canvas);
        if (this.fadingEdge) {
            canvas.drawRect(0.0F, 0.0F, this.getWidth(), this.mFadingEdgeHeight, this.mGradientPaint);
        }

    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        return !this.ignoreTouchEvent && super.dispatchTouchEvent(ev);
    }

    /**
     * Optional listener kind, picked by instanceof in dataFetchDone.
     */
    public interface DataFetchStatusListener extends SampleActionListener {
        void allDataFetchDoneStart();

        void allDataFetchStart();

        void allDataFetchDoneEnd();
    }

    /**
     * Picked by instanceof in DataAdapter.getDataItemType; other listeners get the base adapter's
     * type.
     */
    public interface CustomItemTypeActionListener extends SampleActionListener {
        int getDataItemType(int position);
    }

    public interface SampleActionListener {
        void fetchData(int start, int limit);

        void bindData(BaseRvAdapter.SampleViewHolder holder, int position, Object item);

        BaseRvAdapter.SampleViewHolder createItemViewHolder(ViewGroup parent, int viewType);
    }

    /**
     * Extends CustomItemTypeActionListener, so implementers must also give item types.
     */
    public interface ViewHoderStatusListener extends CustomItemTypeActionListener {
        void viewRecycled(BaseRvAdapter.SampleViewHolder holder);
    }

    /**
     * Forwards holder creation, binding and item types to the listener of the enclosing view; with
     * no listener it creates null holders and binds nothing.
     */
    public class DataAdapter extends HFRecyclerViewAdapter<Object, BaseRvAdapter.SampleViewHolder> {
        public DataAdapter(Context context) {
            super(context);
        }

        public BaseRvAdapter.SampleViewHolder onCreateDataItemViewHolder(ViewGroup parent, int viewType) {
            return PagingRecyclerView.this.sampleActionListener != null ? PagingRecyclerView.this.sampleActionListener.createItemViewHolder(parent, viewType) : null;
        }

        public void onBindDataItemViewHolder(BaseRvAdapter.SampleViewHolder holder, int position) {
            if (PagingRecyclerView.this.sampleActionListener != null) {
                // The item handed to the listener is looked up by position in the data list.
                PagingRecyclerView.this.sampleActionListener.bindData(holder, position, this.getData().get(position));
            }
        }

        public int getDataItemType(int position) {
            return PagingRecyclerView.this.sampleActionListener != null && PagingRecyclerView.this.sampleActionListener instanceof CustomItemTypeActionListener ? ((CustomItemTypeActionListener) PagingRecyclerView.this.sampleActionListener).getDataItemType(position) : super.getDataItemType(position);
        }

        /**
         * Does nothing; paging here is started by the scroll listener set in init.
         */
        public void footerOnVisibleItem() {
        }

        public void onViewRecycled(BaseRvAdapter.SampleViewHolder holder) {
            // The listener hears about a recycled holder before the base adapter handles it.
            if (PagingRecyclerView.this.sampleActionListener != null && PagingRecyclerView.this.sampleActionListener instanceof ViewHoderStatusListener) {
                ((ViewHoderStatusListener) PagingRecyclerView.this.sampleActionListener).viewRecycled(holder);
            }

            super.onViewRecycled(holder);
        }
    }

    /**
     * Has the same shape as the view's own getRefreshStatus, though the view does not implement
     * it.
     */
    public interface OnPageRefreshListener {
        boolean getRefreshStatus();
    }
}
