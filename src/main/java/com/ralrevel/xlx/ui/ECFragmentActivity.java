package com.ralrevel.xlx.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ralrevel.xlx.base.BaseActivity;

/**
 * A screen that closes on a swipe to the right started at its left edge, unless the subclass
 * turns that off in isEnableSwipe().
 */
public class ECFragmentActivity extends BaseActivity {

    private GestureDetector mSwipeDetector;

    /**
     * Whether the edge swipe closes this screen; true unless a subclass says otherwise.
     */
    protected boolean isEnableSwipe() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isEnableSwipe()) {
            if (mSwipeDetector == null) {
                mSwipeDetector = new GestureDetector(this, new SwipeBackListener());
            }
            // The detector only watches; the events still reach the views below.
            mSwipeDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    private class SwipeBackListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (e1 == null || e2 == null) {
                return false;
            }
            int width = getWindow().getDecorView().getWidth();
            float dx = e2.getX() - e1.getX();
            float dy = e2.getY() - e1.getY();
            // From the left tenth of the screen, a third of the width to the right, mostly flat.
            if (e1.getX() < width / 10f && dx > width / 3f && Math.abs(dx) > 2 * Math.abs(dy) && velocityX > 0) {
                finish();
                return true;
            }
            return false;
        }
    }
}
