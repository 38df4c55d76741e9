/*
 * Three tab labels swap which child fragment fills the container, and the offline tab is shown
 * when the view is first created. switchFrag resets all three label backgrounds and detaches every
 * tagged fragment except the chosen one. It then highlights the chosen label, attaches its
 * fragment (reusing one found by tag or creating a new one) and sets that fragment's page or type.
 */
package com.ralrevel.xlx.ui.wkactivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrevel.xlx.AppData;
import com.ralrevel.xlx.R;
import com.ralrevel.xlx.base.SuperBaseFragment;
import com.ralrevel.xlx.ui.web.XlXInsideWebFragment;

public class WkActivityMainFragment extends SuperBaseFragment {

	static final int TAB_FORECAST = 0;
	static final int TAB_GROUP = 1;
	static final int TAB_FORUM = 2;
	@Bind(R.id.tv_online_activity)
	TextView tvOnlineActivity;
	@Bind(R.id.tv_offline_activity)
	TextView tvUnlineActivity;
	@Bind(R.id.tv_forum_activity)
	TextView tvForumActivity;
	@Bind(R.id.activityContainerLayout)
	FrameLayout activityDataLayout;

	/**
	 * Indexed by the TAB constants: index 0 holds the web page fragment and indexes 1 and 2 hold
	 * the two WKActivityOnlineFragment instances, so reordering either breaks the tag each tab
	 * uses.
	 */
	String[] frgTags = {"offlineFramgent", "onlineFramgent", "forumFramgent"};

	Fragment onlineFramgent;
	Fragment forumFragment;
	Fragment offlineFramgent;


	void switchFrag(int tab) {
		tvForumActivity.setBackgroundResource(R.color.main_tab_index_color_selected);
		tvOnlineActivity.setBackgroundResource(R.color.main_tab_index_color_selected);
		tvUnlineActivity.setBackgroundResource(R.color.main_tab_index_color_selected);

		// Skipping the chosen index leaves that fragment attached, so it is not detached and
		// reattached in the same switch.
		for (int i = 0; i < frgTags.length; i++) {
			if (i == tab)continue;
			detachFragment(frgTags[i]);
		}
		switch (tab) {
			case TAB_FORECAST:
				tvUnlineActivity.setBackgroundResource(R.color.main_content);
				offlineFramgent = attachFragment(R.id.activityContainerLayout, frgTags[tab], XlXInsideWebFragment.class.getName());
				((XlXInsideWebFragment) offlineFramgent).pageUrl = AppData.genUrl("xlxweb/app/ui/offline_activities.html");
				break;

			case TAB_GROUP:
				tvOnlineActivity.setBackgroundResource(R.color.main_content);
				onlineFramgent = attachFragment(R.id.activityContainerLayout, frgTags[tab], WKActivityOnlineFragment.class.getName());
				((WKActivityOnlineFragment) onlineFramgent).type = 1;
				break;

			case TAB_FORUM:
				tvForumActivity.setBackgroundResource(R.color.main_content);
				forumFragment = attachFragment(R.id.activityContainerLayout, frgTags[tab], WKActivityOnlineFragment.class.getName());
				((WKActivityOnlineFragment) forumFragment).type = 0;
				break;

		}
	}

	@OnClick(R.id.tv_forum_activity)
	void forum() {
		switchFrag(TAB_FORUM);
	}


	@OnClick(R.id.tv_online_activity)
	void online() {
		switchFrag(TAB_GROUP);
	}

	@OnClick(R.id.tv_offline_activity)
	void offline() {
		switchFrag(TAB_FORECAST);
	}


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = View.inflate(getContext(), R.layout.wk_fragment_activity_main, null);
		ButterKnife.bind(this, v);
		offline();
		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}

	public void notifyData() {

	}

	/**
	 * Looks the fragment up by tag in this fragment's manager. If it exists it is reattached;
	 * otherwise it is created from the class name and added under the tag. Both paths only commit
	 * a transaction, which runs later, and the instance is returned at once so the caller sets its
	 * fields on it.
	 */
	public Fragment attachFragment(int containerViewId, String tag, String fragmentClassName) {
		Fragment f = getFragmentManager().findFragmentByTag(tag);
		if (f != null) {
			getFragmentManager().beginTransaction().attach(f).commit();
		} else {
			f = Fragment.instantiate(getContext(), fragmentClassName);
			getFragmentManager().beginTransaction().add(containerViewId, f, tag).commit();
		}
		return f;
	}

	/**
	 * Absent or already detached fragments are skipped, so repeated switches do not queue
	 * redundant detach transactions.
	 */
	private void detachFragment(String tag) {
		Fragment detachFragment = getFragmentManager().findFragmentByTag(tag);
		if (detachFragment != null && !detachFragment.isDetached()) {
			getFragmentManager().beginTransaction().detach(detachFragment).commit();
		}
	}


}
