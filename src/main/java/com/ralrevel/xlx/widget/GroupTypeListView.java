package com.ralrevel.xlx.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.ralrevel.xlx.R;

/**
 * An ExpandableListView that keeps the title of the group being scrolled through pinned at its
 * top. The adapter, as a HeaderAdapter, says per row whether the pinned title shows and fills it;
 * when the last child of a group scrolls off, the next group's row pushes the title up. Tapping the
 * pinned title opens or closes its group.
 */
public class GroupTypeListView extends ExpandableListView implements AbsListView.OnScrollListener {

    public interface HeaderAdapter {
        /** No pinned title, e.g. over a closed group. */
        int PINNED_HEADER_GONE = 0;
        /** The pinned title shows at the top. */
        int PINNED_HEADER_VISIBLE = 1;
        /** The first row is a group's last child; the title moves up with its bottom edge. */
        int PINNED_HEADER_PUSHED_UP = 2;

        /**
         * childPosition is -1 when the first visible row is the group row itself.
         */
        int getHeaderState(int groupPosition, int childPosition);

        /**
         * Fills header for this group; alpha runs from 255 down to 0 while it is pushed up.
         */
        void configureHeader(View header, int groupPosition, int childPosition, int alpha);

        /**
         * 1 when the group is open, 0 when closed; kept in step by this view.
         */
        void setGroupClickStatus(int groupPosition, int status);

        int getGroupClickStatus(int groupPosition);
    }

    private static final int MAX_ALPHA = 255;

    private View mHeaderView;
    private boolean mHeaderVisible;
    private int mHeaderWidth;
    private int mHeaderHeight;
    private HeaderAdapter mHeaderAdapter;
    private OnScrollListener mOuterScrollListener;

    private final int mTouchSlop;
    private boolean mHeaderTouched;
    private float mDownX;
    private float mDownY;

    public GroupTypeListView(Context context) {
        this(context, null);
    }

    public GroupTypeListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.expandableListViewStyle);
    }

    public GroupTypeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        super.setOnScrollListener(this);
    }

    /**
     * The view pinned at the top. Without one, setAdapter uses the wk_group_type_header layout.
     */
    public void setHeaderView(View view) {
        mHeaderView = view;
        if (view != null) {
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // A fading edge would show through under the pinned title.
            setFadingEdgeLength(0);
        }
        mHeaderVisible = false;
        requestLayout();
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        mHeaderAdapter = adapter instanceof HeaderAdapter ? (HeaderAdapter) adapter : null;
        if (mHeaderAdapter != null && mHeaderView == null) {
            setHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.wk_group_type_header, this, false));
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // This view keeps the list's own slot to move the pinned title and passes events on.
        mOuterScrollListener = l;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderWidth = mHeaderView.getMeasuredWidth();
            mHeaderHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderVisible) {
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    /**
     * Shows, fills and places the pinned title for the row at this flat list position.
     */
    private void configureHeaderView(int position) {
        if (mHeaderView == null || mHeaderAdapter == null || getExpandableListAdapter() == null) {
            return;
        }
        long packed = getExpandableListPosition(position);
        int group = getPackedPositionGroup(packed);
        int child = getPackedPositionChild(packed);
        if (group < 0 || group >= getExpandableListAdapter().getGroupCount()) {
            mHeaderVisible = false;
            return;
        }

        int top = 0;
        int alpha = MAX_ALPHA;
        switch (mHeaderAdapter.getHeaderState(group, child)) {
            case HeaderAdapter.PINNED_HEADER_GONE:
                mHeaderVisible = false;
                return;
            case HeaderAdapter.PINNED_HEADER_PUSHED_UP:
                View first = getChildAt(0);
                if (first == null) {
                    mHeaderVisible = false;
                    return;
                }
                int bottom = first.getBottom();
                if (bottom < mHeaderHeight && mHeaderHeight > 0) {
                    top = bottom - mHeaderHeight;
                    alpha = MAX_ALPHA * bottom / mHeaderHeight;
                }
                break;
            default:
                break;
        }
        mHeaderAdapter.configureHeader(mHeaderView, group, child, alpha);
        if (mHeaderView.getTop() != top) {
            mHeaderView.layout(0, top, mHeaderWidth, mHeaderHeight + top);
        }
        mHeaderVisible = true;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        configureHeaderView(firstVisibleItem);
        if (mOuterScrollListener != null) {
            mOuterScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOuterScrollListener != null) {
            mOuterScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mHeaderVisible && ev.getY() <= mHeaderView.getBottom() && ev.getX() <= mHeaderWidth) {
                    // A touch on the pinned title does not reach the row under it.
                    mHeaderTouched = true;
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mHeaderTouched) {
                    if (Math.abs(ev.getX() - mDownX) <= mTouchSlop && Math.abs(ev.getY() - mDownY) <= mTouchSlop) {
                        return true;
                    }
                    // A drag started on the title scrolls the list as usual.
                    mHeaderTouched = false;
                    MotionEvent down = MotionEvent.obtain(ev);
                    down.setAction(MotionEvent.ACTION_DOWN);
                    down.setLocation(mDownX, mDownY);
                    super.dispatchTouchEvent(down);
                    down.recycle();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mHeaderTouched) {
                    mHeaderTouched = false;
                    toggleHeaderGroup();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mHeaderTouched) {
                    mHeaderTouched = false;
                    return true;
                }
                break;
            default:
                // Other fingers during a tap on the title stay with the title.
                if (mHeaderTouched) {
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Opens or closes the group whose title is pinned; a closed group is scrolled to its row.
     */
    private void toggleHeaderGroup() {
        long packed = getExpandableListPosition(getFirstVisiblePosition());
        int group = getPackedPositionGroup(packed);
        if (group < 0 || mHeaderAdapter == null) {
            return;
        }
        playSoundEffect(SoundEffectConstants.CLICK);
        if (isGroupExpanded(group)) {
            collapseGroup(group);
            setSelectedGroup(group);
            mHeaderAdapter.setGroupClickStatus(group, 0);
        } else {
            expandGroup(group);
            mHeaderAdapter.setGroupClickStatus(group, 1);
        }
    }

    @Override
    public boolean performItemClick(View v, int position, long id) {
        long packed = getExpandableListPosition(position);
        boolean handled = super.performItemClick(v, position, id);
        // A tap on a group row opens or closes it; the adapter's status follows.
        if (mHeaderAdapter != null && getPackedPositionType(packed) == PACKED_POSITION_TYPE_GROUP) {
            int group = getPackedPositionGroup(packed);
            mHeaderAdapter.setGroupClickStatus(group, isGroupExpanded(group) ? 1 : 0);
        }
        return handled;
    }
}
