package com.ralrevel.xlx.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.ralrevel.xlx.AppData;
import com.ralrevel.xlx.R;
import com.ralrevel.xlx.base.BaseActivity;
import com.ralrevel.xlx.im.IMFragment;
import com.ralrevel.xlx.model.Event;
import com.ralrevel.xlx.ui.account.WKLoginActivity;
import com.ralrevel.xlx.ui.wkactivity.WkActivityMainFragment;
import com.ralrevel.xlx.ui.xlxmain.XlXHomeFragment;

import de.greenrobot.event.EventBus;

/**
 * The main screen: 首页, 活动 and 微课 tabs switched from the tab bar at the bottom. A tab's fragment
 * is added on its first visit and then only shown or hidden, so each keeps its state.
 * When the server reports the token expired it sends the user to the login screen.
 */
public class WKMainActivity extends BaseActivity {

    public static final int TAB_HOME = 0;
    public static final int TAB_ACTIVITY = 1;
    public static final int TAB_WK = 2;

    private static final String KEY_TAB = "tab";
    private static final String[] TAB_TAGS = {"homeFragment", "activityFragment", "wkFragment"};

    private TextView[] tabViews;
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wk_activity_main);
        setXlXLogoTitleBar();

        tabViews = new TextView[]{
                (TextView) findViewById(R.id.tab_home),
                (TextView) findViewById(R.id.tab_activity),
                (TextView) findViewById(R.id.tab_wk)
        };
        for (int i = 0; i < tabViews.length; i++) {
            final int tab = i;
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchTab(tab);
                }
            });
        }

        switchTab(savedInstanceState == null ? TAB_HOME : savedInstanceState.getInt(KEY_TAB, TAB_HOME));

        EventBus.getDefault().register(this);
    }

    public void switchTab(int tab) {
        if (tab == currentTab) return;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAB_TAGS.length; i++) {
            // Fragments restored after a process or configuration change are found by tag.
            Fragment f = fm.findFragmentByTag(TAB_TAGS[i]);
            if (i == tab) {
                if (f == null) {
                    ft.add(R.id.mainContainer, newTabFragment(i), TAB_TAGS[i]);
                } else {
                    ft.show(f);
                }
            } else if (f != null) {
                ft.hide(f);
            }
            tabViews[i].setSelected(i == tab);
            tabViews[i].setTextColor(getResources().getColor(i == tab
                    ? R.color.main_tab_index_color_selected : android.R.color.darker_gray));
        }
        ft.commit();
        currentTab = tab;
    }

    private Fragment newTabFragment(int tab) {
        switch (tab) {
            case TAB_ACTIVITY:
                return new WkActivityMainFragment();
            case TAB_WK:
                return new IMFragment();
            default:
                return new XlXHomeFragment();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_TAB, currentTab);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Posted by VOCallbackHandler and CallbackHandler when a request answers status 901: the token
     * has expired.
     */
    public void onEventMainThread(Event<?> event) {
        if (event.getRequestCode() == AppData.EVENT_TOKEN_EXPIRY && !isFinishing()) {
            WKLoginActivity.launch(this);
            finish();
        }
    }
}
