package com.ralrevel.xlx.common.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrevel.xlx.R;

/**
 * The bar at the top of every ECSuperActivity screen (layout ec_top_bar): a left button
 * (R.id.btn_left), a title with an optional subtitle, and a right button (R.id.btn_right).
 */
public class TopBarView extends RelativeLayout {

    /**
     * Shown on the left button when the caller gives no text, so the back button reads as one.
     */
    private static final String DEFAULT_LEFT_TEXT = "返回";

    private TextView mLeftButton;
    private TextView mRightButton;
    private TextView mTitleView;
    private TextView mSubTitleView;

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLeftButton = (TextView) findViewById(R.id.btn_left);
        mRightButton = (TextView) findViewById(R.id.btn_right);
        mTitleView = (TextView) findViewById(R.id.top_bar_title);
        mSubTitleView = (TextView) findViewById(R.id.top_bar_sub_title);
    }

    public void setTopBarToStatus(int type, int leftResId, int rightResId, String title, View.OnClickListener l) {
        setTopBarToStatus(type, leftResId, rightResId, null, null, title, null, l);
    }

    /**
     * type is the bar's style; every screen uses 1, the plain bar, so it changes nothing here.
     * A res id of -1 hides that button unless text is given for it; any other positive id is
     * drawn as the button's icon. l receives the clicks of both buttons, which callers tell apart
     * by R.id.btn_left and R.id.btn_right. With a null listener the left button closes the screen.
     */
    public void setTopBarToStatus(int type, int leftResId, int rightResId, String leftText, String rightText,
                                  String title, String subTitle, final View.OnClickListener l) {
        boolean showLeft = leftResId != -1 || !TextUtils.isEmpty(leftText);
        setButton(mLeftButton, showLeft, leftResId, TextUtils.isEmpty(leftText) ? DEFAULT_LEFT_TEXT : leftText);
        boolean showRight = rightResId != -1 || !TextUtils.isEmpty(rightText);
        setButton(mRightButton, showRight, rightResId, rightText);

        if (l != null) {
            mLeftButton.setOnClickListener(l);
            mRightButton.setOnClickListener(l);
        } else {
            mLeftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getContext() instanceof Activity) {
                        ((Activity) getContext()).finish();
                    }
                }
            });
            mRightButton.setOnClickListener(null);
        }

        mTitleView.setText(title);
        mSubTitleView.setText(subTitle);
        mSubTitleView.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
    }

    private void setButton(TextView button, boolean show, int iconResId, String text) {
        if (!show) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setCompoundDrawablesWithIntrinsicBounds(iconResId > 0 ? iconResId : 0, 0, 0, 0);
        button.setText(text);
        button.setVisibility(View.VISIBLE);
    }
}
