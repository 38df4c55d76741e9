/*
 * Forwards size changes to an optional resize listener, along with a soft keyboard guess based on
 * how much shorter the layout is than the screen, and lets an optional listener observe touch
 * events before the normal intercept decision.
 */
package com.ralrevel.xlx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.ralrevel.xlx.utils.DeviceUtil;

/**
 * Class Note:
 * 当layout布局尺寸发生改变时触发
 */
public class OnSizeChangedLinearLayout extends LinearLayout {

    private OnResizeListener mListener;
    private OnInterceptTouchListener onInterceptTouchListener;
    /**
     * Field initializers run after the superclass constructor has set the context, so getContext
     * is usable here; the height is captured once.
     */
    private int screenHeight = DeviceUtil.getScreenHeight(getContext());

    public void setOnResizeListener(OnResizeListener l) {
        mListener = l;
    }

    public OnSizeChangedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (null != mListener) {
            mListener.onResize(w, h, oldw, oldh);
            // Reports the keyboard as shown when the layout lost more than a quarter of the screen
            // height: with screenHeight 2000 and h 1400, 600 > 500 gives true, while h 1600 gives
            // 200 and false.
            mListener.onSoftKeyboardShow(screenHeight - h > screenHeight / 4);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (onInterceptTouchListener != null) {
            // The listener's return value is ignored, so the superclass alone decides
            // interception.
            onInterceptTouchListener.onInterceptTouchEvent(ev);
        }

        return super.onInterceptTouchEvent(ev);
    }

    public void setOnInterceptTouchListener(OnInterceptTouchListener listener) {
        this.onInterceptTouchListener = listener;
    }

    public interface OnResizeListener {
        void onResize(int w, int h, int oldw, int oldh);

        void onSoftKeyboardShow(boolean isShow);
    }

    public interface OnInterceptTouchListener {
        boolean onInterceptTouchEvent(MotionEvent ev);
    }
}
