/*
 * Forces the layout to measure itself at the full device resolution, whatever size its parent
 * offers. Every constructor calls init, so the size is read before the first measure.
 */
package com.ralrevel.xlx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralrevel.xlx.utils.DeviceUtil;

/**
 * Class Note:
 * 设置一个全屏的规则布局
 */
public class FullScreenRelativeLayout extends RelativeLayout {

    private Pair<Integer, Integer> screenSize;

    public FullScreenRelativeLayout(Context context) {
        super(context);
        init();
    }

    public FullScreenRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FullScreenRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Read only once, so a later rotation or resolution change is not seen by this view.
        screenSize = DeviceUtil.getResolution(getContext());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces both incoming specs with EXACTLY specs, so children lay out against the screen
        // width (first) and height (second) instead of the parent's constraints.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(screenSize.first, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screenSize.second, View.MeasureSpec.EXACTLY));
    }
}
