package com.ralrevel.xlx.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.ralrevel.xlx.R;
import com.ralrevel.xlx.base.BaseActivity;
import com.ralrevel.xlx.common.view.TopBarView;

/**
 * A screen made of the top bar over the layout the subclass names in getLayoutId(). The content
 * view is set in onCreate, so subclasses can bind their views right after super.onCreate.
 */
public abstract class ECSuperActivity extends BaseActivity {

    private TopBarView mTopBarView;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTopBarView = (TopBarView) getLayoutInflater().inflate(R.layout.ec_top_bar, root, false);
        root.addView(mTopBarView);
        // The subclass layout takes all the height below the bar.
        View content = getLayoutInflater().inflate(getLayoutId(), root, false);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    public TopBarView getTopBarView() {
        return mTopBarView;
    }

    /**
     * Hides the soft keyboard of whichever view holds the focus, or of the window when none does.
     */
    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View focus = getCurrentFocus();
        View view = focus != null ? focus : getWindow().getDecorView();
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
