/*
 * Shows four tab pages in a ViewPager linked to a TabLayout. Each page is a TabFragment built from
 * the class name at the same index of fragmentArray and titled from tabs. instantiateItem records
 * each page in fragments so that the tab listener, the EventBus handler and onActivityResult can
 * reach it; a slot stays null until its page is instantiated. Selecting tab 0 or 1 asks that page
 * to reload its data, then onShow is called on the selected page. The fragment registers with
 * EventBus when its view is created, unregisters when the view is destroyed, and keeps
 * curSelectedTab across state saves.
 */
package com.ralrevel.xlx.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrevel.xlx.AppData;
import com.ralrevel.xlx.R;
import com.ralrevel.xlx.base.SuperBaseFragment;
import com.ralrevel.xlx.model.Event;
import com.ralrevel.xlx.ui.BaseFragment;
import com.ralrevel.xlx.ui.ConversationListFragment;
import com.ralrevel.xlx.ui.TabFragment;
import com.ralrevel.xlx.ui.WkHotGroupListFragment;
import com.ralrevel.xlx.ui.WkMeetingListFragment;
import com.ralrevel.xlx.ui.WkTypeGroupListFragment;
import com.ralrevel.xlx.ui.WkVideoconferenceConversationFragment;

import de.greenrobot.event.EventBus;

public class IMFragment extends SuperBaseFragment {

	private static final int TAB_DISCUSSION_GROUP = 1;
	private static final int TAB_DISCUSSION_VOICE = 2;
	private static final int TAB_GROUP = 0;
    /**会话列表*/
    private static final  int TAB_CONVERSATION = 1;

	/**
	 * Array order fixes each page's position; tabs, fragments and the casts in onTabSelected all
	 * assume these same indices.
	 */
	private Class<?>[] fragmentArray  = new Class<?>[]{
			WkHotGroupListFragment.class,
            WkTypeGroupListFragment.class,
			WkMeetingListFragment.class,
            WkVideoconferenceConversationFragment.class
	};

	/**
	 * Same length as fragmentArray, which makes getCount four; slots are filled only by
	 * instantiateItem.
	 */
	private TabFragment[] fragments = new TabFragment[fragmentArray.length];

	private String[] tabs = new String[]{
			"推荐微课",
			"微课主题",
			"互动课堂",
			"视频课堂"
	};

	private SectionsPagerAdapter mSectionsPagerAdapter;

	private ViewPager mViewPager;

	/**
	 * Starts at -1 and is only read from and written to the "tab" saved-state key.
	 */
	private int curSelectedTab = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		// On a restore, the saved value replaces -1; the key falls back to the current value when
		// absent.
		if (savedInstanceState != null) {
			curSelectedTab = savedInstanceState.getInt("tab", curSelectedTab);
		}
		View rootView = inflater.inflate(R.layout.xlx_fragment_im,container,false);
		mSectionsPagerAdapter = new SectionsPagerAdapter(getCommonFragmentManager());

		mViewPager = (ViewPager) rootView.findViewById(R.id.container);
		// A limit equal to the page count keeps all four pages alive once created, so their
		// fragments slots keep pointing at live pages.
		mViewPager.setOffscreenPageLimit(fragments.length);
		mViewPager.setAdapter(mSectionsPagerAdapter);
		
        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);
        // This replaces the listener that setupWithViewPager installed; calling super in
        // onTabSelected keeps a tab tap moving the pager.
        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager) {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                int index = tab.getPosition();
                // Only the first two pages reload their data on selection, matching fragmentArray
                // entries 0 and 1.
                if(index==0)
                {
                    ((WkHotGroupListFragment)fragments[index]).notifyData();
                }
                else if(index==1)
                {
                    ((WkTypeGroupListFragment)fragments[index]).notifyData();
                }

                fragments[index].onShow();

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }   

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Registration happens each time the view is created and is balanced by the unregister in
        // onDestroyView.
        EventBus.getDefault().register(this);

		return rootView;
	}
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("tab", curSelectedTab);
	}

	
	/**
	 * Creates pages through getItem and records every page handed to the pager, whether newly made
	 * or restored by the fragment manager.
	 */
	public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			TabFragment result = null;
			try {
				// super returns the page already held for this position or one made through
				// getItem, so the array also tracks restored pages.
				result = (TabFragment) super.instantiateItem(container,position);
				fragments[position] = result;
				fragments[position].setActionBarActivity(getActivity());
				return result;
			} catch (Exception e) {
			}
			return result;
		}

		@Override
		public Fragment getItem(int position) {
			// The position goes to the new page together with the class name of its content.
			return TabFragment.newInstance(getActivity(),fragmentArray[position].getName(),position);
		}

		@Override
		public int getCount() {
			return fragments.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabs[position];
		}
	}

    /**
     * Acts only on EVENT_CONNECT_NOTIFY; the instanceof test also passes over a null slot, and
     * isAdded skips a page that is not attached.
     */
    public void onEvent(Event<Object> event){
        if(event.getRequestCode()== AppData.EVENT_CONNECT_NOTIFY){
            BaseFragment fragment = fragments[TAB_CONVERSATION];
            if(fragment instanceof ConversationListFragment && fragment.isAdded()) {
                ((ConversationListFragment)fragment).updateConnectState();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to every page instantiated so far; slots still null are skipped.
        for (Fragment fragment : fragments) {
            if (fragment != null) {
            	fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

}
