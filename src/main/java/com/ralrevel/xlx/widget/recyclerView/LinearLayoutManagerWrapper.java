/*
 * Linear layout manager whose accessibility hooks delegate to the superclass but swallow any
 * NullPointerException thrown there, so accessibility setup cannot crash the list. Other
 * exceptions still propagate.
 */
package com.ralrevel.xlx.widget.recyclerView;

import android.content.Context;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

/**
 * Class Note:
 * 忽略初始化无障碍信息时抛出的NullPointerException
 *
 */
public class LinearLayoutManagerWrapper extends LinearLayoutManager {

    private static final String TAG = "LinearLayoutManagerWrapper";

    public LinearLayoutManagerWrapper(Context context) {
        super(context);
    }

    public LinearLayoutManagerWrapper(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(RecyclerView.Recycler recycler, RecyclerView.State state, AccessibilityNodeInfoCompat info) {
        // On a caught exception, the node info keeps whatever the superclass filled in before the
        // throw, and nothing is logged.
        try {
             super.onInitializeAccessibilityNodeInfo(recycler, state, info);
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfoForItem(RecyclerView.Recycler recycler, RecyclerView.State state, View host, AccessibilityNodeInfoCompat info) {
        try {
             // Applies the same guard to each item's node info, so a failure leaves only that
             // host's info incomplete.
             super.onInitializeAccessibilityNodeInfoForItem(recycler,state,host,info);
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        try {
            // Guards event setup for the view-level overload.
            super.onInitializeAccessibilityEvent(event);
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void onInitializeAccessibilityEvent(RecyclerView.Recycler recycler, RecyclerView.State state, AccessibilityEvent event) {
        try {
             // Guards the recycler and state overload as well, so an exception in either event
             // path is dropped silently.
             super.onInitializeAccessibilityEvent(recycler,state,event);
        } catch (NullPointerException e) {
        }
    }


}
