/*
 * Tab fragment showing public "wk_" groups in an expandable list under five fixed categories.
 * onCreateView sets the child click handler and fills the category names, and each resume opens a
 * dialog and starts a search. The search callback turns the result into SearchGroup items; a
 * failure or null result becomes an empty list. A query of the user's own groups then marks joined
 * items, searchGroupItem sorts them into items, and a new adapter is installed. groups is filled
 * in onCreateView, before the first search is started from onResume.
 */
package com.ralrevel.xlx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.ralrevel.xlx.R;
import com.ralrevel.xlx.adapter.WkGroupTypeAdapter;
import com.ralrevel.xlx.common.CCPAppManager;
import com.ralrevel.xlx.common.dialog.ECProgressDialog;
import com.ralrevel.xlx.model.SearchGroup;
import com.ralrevel.xlx.ui.group.ApplyWithWkGroupPermissionActivity;
import com.ralrevel.xlx.widget.GroupTypeListView;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMatch;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组列表界面
 */
public class WkTypeGroupListFragment extends TabFragment implements
		ECGroupManager.OnSearchPublicGroupsListener {
	/**
	 * Created on first use and reused; the search callback dismisses it unconditionally, relying
	 * on notifyData having created it.
	 */
	private ECProgressDialog mPostingDialog;
	/**
	 * Public "wk_" groups are grouped under five fixed category names, by exact type match.
	 */
	private   GroupTypeListView mListView;
    private WkGroupTypeAdapter adapter;
    /**
     * Replaced on every search callback and read by the own-groups callback that follows.
     */
    private List<SearchGroup> searchList;
    /**
     * Category names, where index j of groups corresponds to list j of items.
     */
    List<String> groups;
    /**
     * One list per category, rebuilt by searchGroupItem and handed to the adapter.
     */
    List<List<SearchGroup>> items ;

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
        return R.layout.wk_fragment_type_groups;
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        mListView = (GroupTypeListView) view.findViewById(R.id.group_list);
        view.findViewById(R.id.loading_tips_area).setVisibility(View.GONE);
		mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
										int groupPosition, int childPosition, long id) {
				// The adapter exists only after the first successful own-groups query, so clicks
				// before then do nothing.
				if (adapter!=null) {
					SearchGroup group = (SearchGroup) adapter.getChild(
							groupPosition, childPosition);
				// A joined group opens its chat, while any other group opens the apply screen with
				// its id in the "group_id" extra.
				if ( group.isJoin()) {
					CCPAppManager.startChattingAction(getActivity(), group.getGroupId(),ApplyWithWkGroupPermissionActivity.toChatTitle(group.getName()));
				} else {
                    Intent intent = new Intent(getActivity(),ApplyWithWkGroupPermissionActivity.class);
                    intent.putExtra("group_id", group.getGroupId());
                    startActivity(intent);
                }
				}
				// Returning false reports the click as not consumed to the ExpandableListView.
				return false;
			}

		});
        // The category names must be in place before onResume starts the first search, whose
        // callback reads them.
        initGroup();
        registerReceiver(new String[]{getActivity().getPackageName() + ".inited", "com.yuntonxun.ecdemo.ACTION_GROUP_DEL"});
		return view;
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initGroup() {
        groups = new ArrayList<>();
        items = new ArrayList<>();
        // Adding by explicit index fixes the category order that searchGroupItem follows when
        // building items.
        groups.add(0,"后现代研究院");
        groups.add(1,"亲子教育");
        groups.add(2,"创业职场");
        groups.add(3,"情感家庭");
        groups.add(4,"长者堂");
    }

	@Override
	public void onResume() {
		super.onResume();
        notifyData();
	}

    @Override
    public void onStart() {
        super.onStart();
    }



    @Override
	public void onPause() {
		super.onPause();
	}

	void showProcessDialog() {
		if (mPostingDialog == null) {
			mPostingDialog = new ECProgressDialog(getActivity(), "正在获取全部微课中...");
		}
        // show is called on every search, even while the dialog is already open.
        mPostingDialog.show();
	}

	/**
	 * 加载群组列表
	 */
	public void notifyData() {
        showProcessDialog();
		ECGroupMatch match = new ECGroupMatch(ECGroupMatch.SearchType.GROUPNAME);
		match.setKeywords("wk_");
		ECGroupManager groupManager = ECDevice.getECGroupManager();
		groupManager.searchPublicGroups(match,this);

	}

	public void searchGroup(final List<ECGroup> grouplist){
        // searchList is replaced at once, before the own-groups query returns.
        searchList = new ArrayList<>();
        for (int i = 0; i < grouplist.size(); i++) {
            searchList.add(setSearchGroup(grouplist.get(i)));
        }

        ECGroupManager groupManager = ECDevice.getECGroupManager();
        groupManager.queryOwnGroups(new ECGroupManager.OnQueryOwnGroupsListener() {
            @Override
            public void onQueryOwnGroupsComplete(ECError error, List groups) {
                // On any other code, items and the adapter stay as they were.
                if (200 == error.errorCode) {
                    for (Object group :groups){
                        for (int i = 0; i < searchList.size(); i++) {
                            if (searchList.get(i).getGroupId().equals(((ECGroup)group).getGroupId())){
                                searchList.get(i).setIsJoin(true);
                            }
                        }
                    }
                    //分组


                    searchGroupItem(searchList);

                    // The adapter gets the freshly built items together with the category names,
                    // so both lists must have the same length.
                    adapter = new WkGroupTypeAdapter(items,WkTypeGroupListFragment.this.groups,getActivity(),mListView);
                    mListView.setAdapter(adapter);
                }
            }
        });


    }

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

        // isJoin is not set here; only the own-groups query sets it.
        return  searchGroup;
    }



    @Override
    public void onSearchPublicGroupsComplete(ECError ecError, List<ECGroup> list) {
        // The dialog closes whatever the outcome of the search.
        mPostingDialog.dismiss();
        if (ecError.errorCode==200&&list!=null){
          searchGroup(list);
        } else {
            // A failed search still rebuilds the screen, with every category empty once the
            // own-groups query succeeds.
            searchGroup(new ArrayList<ECGroup>());
                    Log.e("ECSDK_Demo","search group fail , errorCode="+ecError.errorCode);
        }
    }

    /**
     * Builds one list per category, in groups order. A group goes under a category only when the
     * type of its name ("wk_<type>;<title>") equals the category string, and groups matching none
     * are left out. Example: names ["wk_亲子教育;a", "wk_x;b"] put one group in items[1] and leave
     * the other four lists empty.
     */
    private void searchGroupItem(List<SearchGroup> searchGroups){
        items = new ArrayList<>();
        // Empty input still yields one empty list per category, so the adapter always gets one
        // list per category name.
        if (searchGroups.size()==0) {
            for (int j = 0; j < groups.size(); j++) {
                List<SearchGroup>  item = new ArrayList<>();
                items.add(item);
            }
        } else {
            for (int j = 0; j < groups.size(); j++) {
                List<SearchGroup>  item = new ArrayList<>();
                for (int i = 0; i < searchGroups.size(); i++) {
                    // The text before the first ";" loses its first three characters, the "wk_"
                    // prefix, before comparison. Example: "wk_长者堂;x" gives "长者堂" and lands in
                    // items[4].
                    if (groups.get(j).equals(searchGroups.get(i).getName().split(";")[0].substring(3))){
                        item.add(searchGroups.get(i));
                    }
                }
                items.add(item);
            }
        }
    }
}
