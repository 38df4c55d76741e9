/*
 * Base fragment for tab pages that tracks whether it is the shown tab and ties data binding and
 * page start/end hooks to that state. onShow marks it current, binds data and starts the page if
 * already resumed. onHide clears the mark and ends the page. onResume and onPause start and end
 * the page only while it is the current tab. setShouldBindData defers an onShow until the view
 * exists. Subclasses supply the binding, release and page hooks.
 */
package com.ralrevel.xlx.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

/**
 * 切换到当前Fragment时执行{@link #onShow()},切出时执行{@link #onHide()}
 */
public abstract class TabFragment extends BaseFragment {

    /**
     * 工厂方法，创建{@link TabFragment}
     *
     * @param context context
     * @param fname   Fragment name
     * @param tab     默认选中的tab
     */
    public static Fragment newInstance(Context context, String fname, int tab) {
        // instantiate creates the named class by reflection; the cast throws ClassCastException if
        // fname names a Fragment that is not a TabFragment.
        TabFragment fragment = (TabFragment) instantiate(context, fname);
        fragment.tab = tab;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化tab
     */
    protected abstract void onTabFragmentClick();

    @Override
    public int getTitleLayoutId() {
        return -1;
    }

    /**
     * 释放资源
     */
    protected abstract void onReleaseTabUI();

    /**
     * 获取子类需要展示的元素
     */
    public abstract void onBindData();

    public int tab;

    public boolean bindDataImmediately;

    protected boolean isCurTab;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A deferred show runs here once the view exists; onShow clears the flag, so each
        // setShouldBindData call leads to one bind.
        if (bindDataImmediately) {
            onShow();
        }
    }

    /**
     * 设置立即绑定数据（在ViewPager中，fragment hide的时候，不会调用show，导致界面不会显示）
     */
    public void setShouldBindData() {
        bindDataImmediately = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden tab is not counted on resume; it starts its page later, when onShow runs while
        // resumed.
        if (isCurTab) {
            umengPageStart();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isCurTab) {
            umengPageEnd();
        }
    }

    /**
     * 切换显示当前fragment时，调用该方法。
     */
    public void onShow() {
        isCurTab = true;
        bindDataImmediately = false;
        onBindData();
        // Before the fragment is resumed, onResume counts the page start.
        if (isResumed()) {
            umengPageStart();
        }
    }

    /**
     * 当前Fragment被切换出去时，调用该方法
     */
    public void onHide() {
        isCurTab = false;
        // Ends the page without checking isResumed, unlike onShow's start.
        umengPageEnd();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event returns false here; every other key, and the back key's
        // up event, goes to BaseFragment.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onDestroy() {
        onReleaseTabUI();
        super.onDestroy();
    }

    /**
     * umeng统计页面流程
     */
    public abstract void umengPageStart();

    public abstract void umengPageEnd();
}
