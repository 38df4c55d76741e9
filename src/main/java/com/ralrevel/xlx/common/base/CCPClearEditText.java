package com.ralrevel.xlx.common.base;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An input with a clear button at its right end, shown while it has the focus and holds text.
 * Tapping the button empties the input. A drawableRight from the layout is used as the button;
 * without one the framework's clear icon is.
 */
public class CCPClearEditText extends AppCompatEditText {

    private Drawable mClearDrawable;

    public CCPClearEditText(Context context) {
        super(context);
        init();
    }

    public CCPClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CCPClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        }
        // One text line high, so the icon does not make the input taller.
        int size = getLineHeight();
        mClearDrawable.setBounds(0, 0, size, size);
        updateClearButton(hasFocus());
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearButton(focused);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearButton(hasFocus());
    }

    private void updateClearButton(boolean focused) {
        // The super constructor sets the text before init has run.
        if (mClearDrawable == null) {
            return;
        }
        boolean show = focused && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        if ((drawables[2] == mClearDrawable) != show) {
            setCompoundDrawables(drawables[0], drawables[1], show ? mClearDrawable : null, drawables[3]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == mClearDrawable
                && mClearDrawable != null) {
            float x = event.getX();
            boolean onButton = x >= getWidth() - getTotalPaddingRight() && x <= getWidth() - getPaddingRight();
            if (onButton) {
                setText("");
                cancelLongPress();
                setPressed(false);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
