/*
 * Tab fragment listing public groups whose names match "wk_". On each resume it opens a progress
 * dialog and asks the SDK to search. The search callback either searches once more, when a sticky
 * EventGroup has set isChange, or turns the results into SearchGroup items. A second SDK query for
 * the user's own groups then marks joined items and installs a fresh adapter. The click handler
 * reads searchList, which is replaced together with the adapter. EventBus registration in
 * onCreateView is paired with unregistering in onDestroyView.
 */
package com.ralrevel.xlx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.ralrevel.xlx.R;
import com.ralrevel.xlx.adapter.WkGroupAdapter;
import com.ralrevel.xlx.common.CCPAppManager;
import com.ralrevel.xlx.common.dialog.ECProgressDialog;
import com.ralrevel.xlx.model.EventGroup;
import com.ralrevel.xlx.model.SearchGroup;
import com.ralrevel.xlx.ui.group.ApplyWithWkGroupPermissionActivity;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMatch;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组列表界面
 */
public class WkHotGroupListFragment extends TabFragment implements
		ECGroupManager.OnSearchPublicGroupsListener {
	/**
	 * Created on first use by showProcessDialog and reused for every later search.
	 */
	private ECProgressDialog mPostingDialog;
    /**
     * Set by an incoming EventGroup and cleared by the next successful search callback, which uses
     * it to decide whether to search again.
     */
    private boolean isChange;
    private WkGroupAdapter adapter;
    /**
     * Starts empty so that the click handler and the size comparison in the search callback work
     * before the first load.
     */
    private List<SearchGroup> searchList = new ArrayList<SearchGroup>();

	/**
	 * onCreateView assigns this directly from the inflated view before attaching the click
	 * listener.
	 */
	@Bind(R.id.group_list)
    ListView mListView;
    @Bind(R.id.empty_tip_tv)
    TextView emptyTipTv;
    @Bind(R.id.loading_tips_area)
    LinearLayout loadingTipsArea;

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

    @Override
    protected int getLayoutId() {
        return R.layout.wk_fragment_hot_groups;
    }

    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
        // The list is reloaded every time the fragment becomes visible.
        notifyData();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * The dialog is shown only when not already showing, so a repeat search started from the
	 * callback reuses the dialog that is still open.
	 */
	void showProcessDialog() {
		if (mPostingDialog == null) {
			mPostingDialog = new ECProgressDialog(getActivity(), "正在获取全部微课中...");
		}

		if (!mPostingDialog.isShowing()) {
			mPostingDialog.show();
        }
	}

	/**
	 * 加载群组列表
	 */
	public void notifyData() {
        showProcessDialog();
		// The search is by group name with the keyword "wk_", and the result arrives in
		// onSearchPublicGroupsComplete on this fragment.
		ECGroupMatch match = new ECGroupMatch(ECGroupMatch.SearchType.GROUPNAME);
		match.setKeywords("wk_");
		ECGroupManager groupManager = ECDevice.getECGroupManager();
		groupManager.searchPublicGroups(match,this);

	}

    public void searchGroup(final List<ECGroup> grouplist){
        // The new list replaces searchList only when it replaces the adapter; the item click
        // handler indexes this field, so it must stay the list the adapter was built from.
        final List<SearchGroup> found = new ArrayList<>();
        // Items are converted in result order, so list positions match the adapter built from
        // them.
        for (int i = 0; i < grouplist.size(); i++) {
            found.add(setSearchGroup(grouplist.get(i)));
        }

        ECGroupManager groupManager = ECDevice.getECGroupManager();
        // A second asynchronous query fetches the user's own groups, so the list appears only
        // after both calls have returned.
        groupManager.queryOwnGroups(new ECGroupManager.OnQueryOwnGroupsListener() {
            @Override
            public void onQueryOwnGroupsComplete(ECError error, List groups) {
                // The adapter and searchList are replaced only on errorCode 200; on any other code
                // the previous list stays on screen.
                if (200 == error.errorCode) {
                    searchList = found;
                    // Any found group whose id equals one of the user's groups is marked joined.
                    // Groups the user owns were already marked in setSearchGroup.
                    for (Object group :groups){
                        for (int i = 0; i < searchList.size(); i++) {
                            if (searchList.get(i).getGroupId().equals(((ECGroup)group).getGroupId())) {
                                searchList.get(i).setIsJoin(true);
                            }
                        }
                    }

                    // A new adapter is created on each successful load rather than the old one
                    // being updated.
                    adapter = new WkGroupAdapter(getActivity(),searchList);
                    mListView.setAdapter(adapter);
                }
            }
        });
    }

    /**
     * Copies the SDK group's fields into the app's SearchGroup model for use by the adapter and
     * the click handler.
     */
    public SearchGroup setSearchGroup(ECGroup group){
        SearchGroup searchGroup = new SearchGroup();

        searchGroup.setOwner(group.getOwner());
        searchGroup.setAnonymity(group.isAnonymity());
        searchGroup.setCity(group.getCity());
        searchGroup.setCount(group.getCount());
        searchGroup.setDateCreated(group.getDateCreated());
        searchGroup.setDeclare(group.getDeclare());
        searchGroup.setGroupDomain(group.getGroupDomain());
        searchGroup.setGroupId(group.getGroupId());
        searchGroup.setGroupType(group.getGroupType());
        searchGroup.setIsDiscuss(group.isDiscuss());
        searchGroup.setIsNotice(group.isNotice());
        searchGroup.setName(group.getName());
        searchGroup.setPermission(group.getPermission());
        searchGroup.setProvince(group.getProvince());
        searchGroup.setScope(group.getScope());

        // A group the current user owns counts as joined even before the own-groups query returns.
        if (group.getOwner().equals(CCPAppManager.getUserId())) searchGroup.setIsJoin(true);

        return  searchGroup;
    }


    /**
     * EventBus calls this on the main thread. Removing the sticky event keeps it from being
     * delivered again on a later registration, and the flag takes effect at the next search
     * callback.
     */
    public void onEventMainThread(EventGroup eventGroup) {
        EventBus.getDefault().removeStickyEvent(eventGroup);
        isChange = true;
    }


    @Override
    public void onSearchPublicGroupsComplete(ECError ecError, List<ECGroup> list) {
        // While isChange is set, a result the same size as the current list is treated as not yet
        // updated and the search runs once more with the dialog open, whose result is shown. A
        // different size is shown and clears isChange. Example: with 5 groups loaded, a result of
        // 5 searches again, while 6 shows 6. A null result searches again only when nothing is
        // loaded yet.
        if (ecError.errorCode==200){
            if (isChange) {
                 if (list==null) {
                     list = new ArrayList<>();
                     if (searchList.size()==0) {
                         isChange = false;
                         // isChange is cleared before searching again, so the retry's callback
                         // takes the plain branch and shows its result.
                         notifyData();
                     } else {
                         dismissDialog();
                         searchGroup(list);
                         isChange = false;
                     }
                 } else {
                     if (list==null) list = new ArrayList<>();
                     if (list.size() == searchList.size()) {
                         isChange = false;
                         notifyData();
                     } else {
                         dismissDialog();
                         searchGroup(list);
                         isChange = false;
                     }
                 }
            }  else {
                // Without a pending change, a non-null result is shown directly, while a null
                // result leaves the current list as it is.
                dismissDialog();
                if (list!=null) searchGroup(list);
            }
        } else {
            // On a failed search the dialog closes and the current list is left as it is.
            dismissDialog();
            Log.e("ECSDK_Demo","search group fail , errorCode="+ecError.errorCode);
        }
    }

    public void dismissDialog(){
        // The null check covers a callback arriving when showProcessDialog has never created the
        // dialog.
        if (mPostingDialog!=null)mPostingDialog .dismiss();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registering as sticky delivers any EventGroup already posted, so isChange can be set
        // before the first search returns.
        EventBus.getDefault().registerSticky(this);

        View view = super.onCreateView(inflater, container, savedInstanceState);

        mListView = (ListView) view.findViewById(R.id.group_list);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes searchList, which is always the list the current adapter
                // was built from.
                SearchGroup group = searchList.get(position);
                // A joined group opens its chat directly, while any other group opens the apply
                // screen with its id in the "group_id" extra.
                if (group.isJoin()) {
                    // The chat title is the one the apply screen shows.
                    CCPAppManager.startChattingAction(getActivity(), group.getGroupId(),ApplyWithWkGroupPermissionActivity.toChatTitle(group.getName()));
                } else {
                    Intent intent = new Intent(getActivity(),ApplyWithWkGroupPermissionActivity.class);
                    intent.putExtra("group_id", group.getGroupId());
                    startActivity(intent);
                }
            }
        });

        // The loading-tips area stays hidden on this screen; the progress dialog shows loading
        // instead.
        view.findViewById(R.id.loading_tips_area).setVisibility(View.GONE);
        // Registers for the app's ".inited" action and the group-delete action through the
        // TabFragment base class.
        registerReceiver(new String[]{getActivity().getPackageName() + ".inited", "com.yuntonxun.ecdemo.ACTION_GROUP_DEL"});
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This is paired with the registration in onCreateView, so each new view registers once
        // and unregisters when destroyed.
        EventBus.getDefault().unregister(this);

    }
}
