package com.ralrevel.xlx.ui;

import com.ralrevel.xlx.R;

/**
 * 视频课堂: no video classes are offered yet, so the page only says so.
 */
public class WkVideoconferenceConversationFragment extends TabFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.wk_fragment_videoconference;
    }

    @Override
    protected void onTabFragmentClick() {

    }

    @Override
    protected void onReleaseTabUI() {

    }

    @Override
    public void onBindData() {

    }

    @Override
    public void umengPageStart() {

    }

    @Override
    public void umengPageEnd() {

    }
}
