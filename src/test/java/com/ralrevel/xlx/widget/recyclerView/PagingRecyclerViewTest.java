/*
 * Tests PagingRecyclerView with a listener that records each fetch request as "start+limit" and
 * binds string items into TextViews, using a page size of 3. Each test feeds pages in through
 * dataFetchDone, whose result says whether loading is finished, drags the list to ask for the next
 * page, and counts child views after idling the main looper. The tests cover the footer while more
 * data is expected, totals given as a count, refreshes, and header and footer positions.
 */
package com.ralrevel.xlx.widget.recyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PagingRecyclerViewTest {

    private Activity activity;
    private PagingRecyclerView list;
    /**
     * Fetch requests in the order the list made them.
     */
    private final List<String> asked = new ArrayList<>();

    @Before
    public void showList() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new PagingRecyclerView(activity);
        activity.setContentView(list);
        list.init(new PagingRecyclerView.SampleActionListener() {
            @Override
            public void fetchData(int start, int limit) {
                asked.add(start + "+" + limit);
            }

            @Override
            public void bindData(BaseRvAdapter.SampleViewHolder holder, int position, Object item) {
                ((TextView) holder.itemView).setText((String) item);
            }

            @Override
            public BaseRvAdapter.SampleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new BaseRvAdapter.SampleViewHolder(new TextView(parent.getContext()));
            }
        }, 3);
    }

    @Test
    public void pagesThroughItsListenerWithAFooterWhileMoreIsExpected() {
        assertEquals(Arrays.asList("0+3"), asked);
        // A full page of 3 means more may follow, so the result is false and a footer row sits at
        // position 3, making 4 children.
        assertFalse(list.dataFetchDone(items("a", "b", "c")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, list.getChildCount());
        assertTrue(list.getDataAdapter().isFooter(3));

        dragUp();
        assertEquals(Arrays.asList("0+3", "3+3"), asked);
        // A short page of 1 ends the paging: the footer goes, and the fourth child becomes "d".
        assertTrue(list.dataFetchDone(items("d")));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(list.getDataAdapter().hasFooter());
        assertEquals(4, list.getChildCount());
        assertEquals("d", ((TextView) list.getChildAt(3)).getText().toString());
        dragUp();
        // Once paging is done, a drag asks for nothing more.
        assertEquals(2, asked.size());
    }

    @Test
    public void totalComesFromTheCountOrAnEmptyPage() {
        // a count from the server keeps the footer until that many are held, short page or not
        assertFalse(list.dataFetchDone(items("a", "b"), 5));
        assertTrue(list.getDataAdapter().hasFooter());
        // With 2 of 5 held, the next request starts at 2, the "2+3" below.
        dragUp();
        assertTrue(list.dataFetchDone(items("c", "d", "e"), 5));
        assertFalse(list.getDataAdapter().hasFooter());

        // a refresh starts again at 0 and replaces the list; after a full page an empty one ends it
        list.refreshData();
        assertFalse(list.dataFetchDone(items("x", "y", "z")));
        dragUp();
        assertEquals(Arrays.asList("0+3", "2+3", "0+3", "3+3"), asked);
        // An empty page after a full one finishes the refresh and leaves the 3 rows without a
        // footer.
        assertTrue(list.dataFetchDone(items()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("x", "y", "z"), list.getDataAdapter().getData());
        assertEquals(3, list.getChildCount());

        // a pull while the next page is pending runs once that page is in; a first page that is
        // empty though a count is given clears the rows shown
        list.refreshData();
        list.dataFetchDone(items("x", "y", "z"));
        dragUp();
        list.refreshData();
        assertFalse(list.dataFetchDone(items("p", "q", "r")));
        assertEquals(Arrays.asList("x", "y", "z", "p", "q", "r"), list.getDataAdapter().getData());
        // Traced from the previous step: the refresh adds "0+3", the drag adds "3+3", and the
        // refresh deferred while that page was pending adds the last "0+3" once p, q and r are
        // appended.
        assertEquals(Arrays.asList("0+3", "2+3", "0+3", "3+3", "0+3", "3+3", "0+3"), asked);
        assertFalse(list.dataFetchDone(items(), 5));
        shadowOf(Looper.getMainLooper()).idle();
        // The empty first page of the deferred refresh leaves a single child row.
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void headerAndFooterRowsSitAroundTheDataPositions() {
        PagingRecyclerView.DataAdapter adapter = list.getDataAdapter();
        list.dataFetchDone(items("a", "b", "c"));
        View header = new View(activity);
        adapter.setHeaderView(header);
        shadowOf(Looper.getMainLooper()).idle();
        // Header, three items and footer make 5 children, so adapter positions run one ahead of
        // data positions.
        assertEquals(5, list.getChildCount());
        assertEquals(header, list.getChildAt(0));
        assertEquals("a", ((TextView) list.getChildAt(1)).getText().toString());
        assertFalse(adapter.isFooter(3));
        assertTrue(adapter.isFooter(4));

        // an insert at data position 3 lands after the header, before the footer
        adapter.getData().add("d");
        adapter.notifyMyItemRangeInserted(3, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("d", ((TextView) list.getChildAt(4)).getText().toString());
        assertTrue(adapter.isFooter(5));
        adapter.removeFooter();
        adapter.setHeaderView(null);
        shadowOf(Looper.getMainLooper()).idle();
        // With both header and footer removed, only the 4 data rows remain and "a" is first again.
        assertEquals(4, list.getChildCount());
        assertEquals("a", ((TextView) list.getChildAt(0)).getText().toString());
    }

    private static ArrayList<String> items(String... values) {
        // Wrapped in a new ArrayList so the list can grow, which Arrays.asList alone does not
        // allow.
        return new ArrayList<>(Arrays.asList(values));
    }

    /** A finger drawn up the list and lifted, which ends in the idle scroll state. */
    private void dragUp() {
        // The finger moves from y 300 up to 100 over 800 ms of event time, and the idle afterwards
        // lets the scroll settle into its idle state, which is when the list decides whether to
        // fetch.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, 50, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 50, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
