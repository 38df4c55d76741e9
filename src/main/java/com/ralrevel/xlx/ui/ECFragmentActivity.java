package com.ralrevel.xlx.ui;

import com.ralrevel.xlx.base.BaseActivity;

/**
 * A screen that a subclass may mark as closable by a swipe (isEnableSwipe).
 */
public class ECFragmentActivity extends BaseActivity {

    /**
     * Whether the screen may be swiped away; true unless a subclass says otherwise.
     */
    protected boolean isEnableSwipe() {
        return true;
    }
}
