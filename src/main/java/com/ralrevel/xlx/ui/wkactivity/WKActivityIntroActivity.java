/*
 * Shows one activity record taken from the shared ActivityIntro holder and lets the user enter it,
 * read its questions or end it. onCreate binds the views, then initView reads the record into the
 * WKActivity field and sets up the buttons by role. initData then fills the labels and, unless the
 * status is 2, asks the ECDevice SDK for the matching voice meeting (activity type 0) or public
 * group (any other type). The lookup callbacks store what they find in meeting or searchGroup and
 * in ActivityIntro, or hide the entry button when nothing matches. downloadApp and
 * questionAnswerMore then read those fields to choose where to go.
 */
package com.ralrevel.xlx.ui.wkactivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralrevel.xlx.AppData;
import com.ralrevel.xlx.R;
import com.ralrevel.xlx.common.CCPAppManager;
import com.ralrevel.xlx.common.dialog.ECAlertDialog;
import com.ralrevel.xlx.common.dialog.ECProgressDialog;
import com.ralrevel.xlx.common.utils.ToastUtil;
import com.ralrevel.xlx.http.CallbackHandler;
import com.ralrevel.xlx.model.SearchGroup;
import com.ralrevel.xlx.model.SearchMeeting;
import com.ralrevel.xlx.model.WKActivity;
import com.ralrevel.xlx.storage.GroupMemberSqlManager;
import com.ralrevel.xlx.storage.GroupSqlManager;
import com.ralrevel.xlx.ui.ECSuperActivity;
import com.ralrevel.xlx.ui.group.ApplyWithWkGroupPermissionActivity;
import com.ralrevel.xlx.ui.group.GroupMemberService;
import com.ralrevel.xlx.ui.group.GroupService;
import com.ralrevel.xlx.ui.meeting.VoiceMeetingActivity;
import com.ralrevel.xlx.ui.question.WkQuestionActivity;
import com.ralrevel.xlx.ui.wkactivity.util.ActivityIntro;
import com.ralrevel.xlx.ui.wkactivity.widget.HorizontalListView;
import com.ralrevel.xlx.widget.CircleTransform;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMatch;
import com.yuntongxun.ecsdk.im.ECGroupMember;
import com.yuntongxun.ecsdk.meeting.ECMeeting;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 活动详情
 */
public class WKActivityIntroActivity extends ECSuperActivity {

	@Bind(R.id.tv_activity_name)
	TextView tvActivityName;
	@Bind(R.id.tv_activity_user_status)
	TextView tvActivityUserStatus;
	@Bind(R.id.tv_activity_type)
	TextView tvActivityType;
	@Bind(R.id.tv_activity_create_time)
	TextView tvActivityCreateTime;
	@Bind(R.id.iv_admin_portrait)
	CircleImageView ivAdminPortrait;
	@Bind(R.id.tv_activity_admin)
	TextView tvActivityAdmin;
	@Bind(R.id.tv_activity_admin_name)
	TextView tvActivityAdminName;

	@Bind(R.id.btn_activity_status)
	TextView btnActivityStatus;
	@Bind(R.id.layout_activity_info_title)
	LinearLayout layoutActivityInfoTitle;
	@Bind(R.id.iv_teacher_portrait)
	ImageView ivTeacherPortrait;
	@Bind(R.id.tv_teacher)
	TextView tvTeacher;
	@Bind(R.id.tv_teacher_name)
	TextView tvTeacherName;
	@Bind(R.id.tv_teacher_honor)
	TextView tvTeacherHonor;
	@Bind(R.id.tv_fans_num)
	TextView tvFansNum;
	@Bind(R.id.tv_fans)
	TextView tvFans;
	@Bind(R.id.tv_articles_num)
	TextView tvArticlesNum;
	@Bind(R.id.tv_articles)
	TextView tvArticles;
	@Bind(R.id.layout_activity_intro)
	LinearLayout layoutActivityIntro;
	@Bind(R.id.lv_apply_user)
	HorizontalListView lvApplyUser;
	@Bind(R.id.tv_question_answer)
	TextView tvQuestionAnswer;
	@Bind(R.id.btn_question_answer_more)
	TextView btnQuestionAnswerMore;
	@Bind(R.id.iv_question_person_portrait)
	CircleImageView ivQuestionPersonPortrait;
	@Bind(R.id.tv_question_person_name)
	TextView tvQuestionPersonName;
	@Bind(R.id.tv_question_time)
	TextView tvQuestionTime;
	@Bind(R.id.tv_question_info)
	TextView tvQuestionInfo;
	@Bind(R.id.tv_answer_info)
	TextView tvAnswerInfo;

	@Bind(R.id.btn_share_class)
	TextView btnShareClass;
	@Bind(R.id.btn_watch_wx)
	TextView btnWatchWx;
    @Bind(R.id.btn_download)
	TextView btnDownload;

	@Bind(R.id.tv_activity_intro)
	TextView tvActivityIntro;
	@Bind(R.id.tv_activity_had_apply)
	TextView tvActivityHadApply;

	/**
	 * The record shown here. It shares its name with its type, so calls such as WKActivity.getId()
	 * go through this field; it is set in initView and read by the methods below.
	 */
	private WKActivity WKActivity;
	/**
	 * Set only when searchPublicGroups returns a group whose id equals the record's group code; it
	 * stays null for meeting-type records and for groups that were not found.
	 */
	private SearchGroup searchGroup;
	/**
	 * Set only when the meeting list holds one whose number equals the record's meeting code; it
	 * is null until that callback has run.
	 */
	private ECMeeting meeting;

	/**
	 * The button is shown only to the creator or lecturer, since initView hides it otherwise. The
	 * handler sends status "2" to the server, answered by setActivityStatusCallBack. When a group
	 * was found it also deletes that group through the SDK and closes this screen once deletion
	 * reports back, whatever the error code. For a meeting record only the status request is sent
	 * and the screen stays open.
	 */
	@OnClick(R.id.btn_share_class)
	void shareClass(View view){
		//解散群组
		getApi().setActivityStatus(WKActivity.getId(),"2",new setActivityStatusCallBack());

		if (null != searchGroup) {
			ECGroupManager mGroupManager = ECDevice.getECGroupManager();
			mGroupManager.deleteGroup(searchGroup.getGroupId(), new ECGroupManager.OnDeleteGroupListener() {

				@Override
				public void onDeleteGroupComplete(ECError error, String groupId) {
					System.out.println("onDeleteGroupComplete:"+ groupId+",ecError:"+error.errorCode);
					finish();
				}

			});
		}
	}

	@OnClick(R.id.btn_watch_wx)
	void watchWX(View view){

	}

	// WkQuestionActivity reads a group's questions when it has extras, the meeting's when none,
	// from ActivityIntro: a group that was not found is held there as this activity's id and code.
	@OnClick(R.id.btn_question_answer_more)
	void questionAnswerMore(View view){
		Intent intent = new Intent(this, WkQuestionActivity.class);
		if (WKActivity.getActivityType() == 1) {
			if (null == searchGroup) {
				SearchGroup group = new SearchGroup();
				group.setId(WKActivity.getId());
				group.setGroupId(WKActivity.getGroupCode());
				ActivityIntro.setSearchGroup(group);
			}
			intent.putExtra("group_id", WKActivity.getGroupCode());
		}
		startActivity(intent);
	}

	@OnClick(R.id.tv_activity_had_apply)
	void enroll(View view){
		startActivity(new Intent(this, WKEnrollActivity.class));
	}

	/**
	 * For type 1 this joins the found group or, when none was found, sends the group code to the
	 * permission request screen; every other type goes to the meeting. Only the permission path
	 * and the direct meeting path reach the final startActivity.
	 */
	@OnClick(R.id.btn_download)
	void downloadApp(View view){
          // This empty Intent is replaced on every path that reaches startActivity below; the
          // paths that return early never use it.
          Intent intent = new Intent();
		if(WKActivity.getActivityType() == 1) {
			if(null != searchGroup){
				// The apply request is sent with an empty message. On success the chat opens with
				// the group name minus its first three characters (a name "abcMath" shows as
				// "Math") and the group is marked joined; on failure nothing happens.
				GroupService.applyGroup(searchGroup.getGroupId(), "", new GroupService.OnApplyGroupCallbackListener() {
					@Override
					public void onApplyGroup(boolean success) {
						if(success){
							CCPAppManager.startChattingAction(WKActivityIntroActivity.this, searchGroup.getGroupId(), searchGroup.getName().substring(3));
							searchGroup.setIsJoin(true);
						}
					}
				});
                // Returns here because the chat is opened from the callback, not through the
                // shared Intent.
                return;
			}else {
				intent = new Intent(this, ApplyWithWkGroupPermissionActivity.class);
				intent.putExtra("group_id", WKActivity.getGroupCode());
			}

		}else{
			// A meeting that needs validation asks for a password first. Otherwise it is joined
			// straight away. Until the lookup has found it there is none to join.
			if (null == meeting) {
				ToastUtil.showMessage("群组正在准备中，请稍后进入...");
				return;
			}
			if (meeting.isValidate()) {
				// 邀请码进入
				showInputCodeDialog(meeting, null, getString(R.string.dialog_message_chatroom_auth_reason));
				return;
			} else {
				// 直接进入
				intent = new Intent(getApplication(), VoiceMeetingActivity.class);
				intent.putExtra("com.yuntongxun.ecdemo.Meeting", meeting);
				intent.putExtra("com.yuntongxun.ecdemo.Meeting_Join", true);
			}

		}
		startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.wk_activity_intro_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: bind fills the view fields that initView writes to, and initView sets the
		// WKActivity field that initData reads. If initView finished early because the record is
		// missing, initData still runs, sees the same missing record and stops before touching the
		// views.
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		initView();
		initData();
	}

	private void initView() {
		WKActivity = ActivityIntro.getWKActivity();
		if(null == WKActivity){
			ToastUtil.showMessage("没有找到群组");
			finish();
			return;
		}

		getTopBarView().setTopBarToStatus(1, R.drawable.back_icon, -1, null, "", "群组详情", null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// A user who created the record or lectures it gets this button labelled for dissolving,
		// and everyone else has it hidden; both branches hide the watch button and give the entry
		// button the same label.
		if(WKActivity.getCreatorId().equals(CCPAppManager.getUserId())
				|| WKActivity.getLecturerId().equals(CCPAppManager.getUserId())){
			btnShareClass.setText("解散群组");
			btnWatchWx.setVisibility(View.GONE);
            btnDownload.setText("进入群组");
		}else{
			btnShareClass.setVisibility(View.GONE);
			btnWatchWx.setVisibility(View.GONE);
            btnDownload.setText("进入群组");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}

	private void initData() {
		// Checks the holder rather than the field, so after an early finish in initView the else
		// branch, which reads the field, is skipped.
		if(null == ActivityIntro.getWKActivity()){
			ToastUtil.showMessage("数据异常");
			finish();
		}else{
			tvActivityName.setText(WKActivity.getTitle());
			btnActivityStatus.setVisibility(View.GONE);
			// Status maps to a label: 1 shows not started, 0 in progress, and any other value,
			// such as 2 or 3, ended. The header status button was hidden above but still gets the
			// same text.
			if(WKActivity.getStatus() == 1){
				tvActivityUserStatus.setText("未开始");
				btnActivityStatus.setText("未开始");
			}else if (WKActivity.getStatus() == 0) {
				tvActivityUserStatus.setText("进行中");
				btnActivityStatus.setText("进行中");
			} else {
				tvActivityUserStatus.setText("已结束");
				btnActivityStatus.setText("已结束");
			}
			// Looks the category code up in the app-wide category map and shows its Name.
			tvActivityType.setText(AppData.xlXAllCategoryMap.get(WKActivity.getCategorycode()).Name);
			tvActivityCreateTime.setText(WKActivity.getStartDt());

			ivAdminPortrait.setVisibility(View.GONE);
			tvActivityAdminName.setVisibility(View.GONE);
			tvActivityAdminName.setText(WKActivity.getLecturerId());
			tvActivityIntro.setText(WKActivity.getSummary());

			String wxbadge = null;
			if(!TextUtils.isEmpty(WKActivity.getWxbadge())){
				wxbadge = WKActivity.getWxbadge();
				// relative badge paths are served from the app's own server
				if(!wxbadge.startsWith("http"))
					wxbadge = "http://server.example"+wxbadge;
			}
			Glide.with(this).load(TextUtils.isEmpty(wxbadge)?R.drawable.icon_consultant:wxbadge)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.centerCrop()
					.placeholder(R.drawable.icon_consultant)
					.crossFade()
					.transform(new CircleTransform(this))
					.into(ivTeacherPortrait);
			tvTeacherName.setText(WKActivity.getWxnickName());
			tvTeacherHonor.setText("");
			// Shows the record's enroll count, so 12 gives "已有 12 人参与"; for a found group the
			// member sync later replaces this with the count of locally stored members.
			tvActivityHadApply.setText("已有 " + WKActivity.getEnrollCount() + " 人参与");
			// Status 2 skips any lookup and hides the entry button with the dissolved message;
			// otherwise type 0 searches voice meetings and every other type searches public
			// groups.
			if (WKActivity.getStatus() != 2) {
				if(WKActivity.getActivityType() == 0) {
					ECDevice.getECMeetingManager().listAllMultiMeetingsByType("", ECMeetingManager.ECMeetingType.MEETING_MULTI_VOICE, new ECMeetingManager.OnListAllMeetingsListener() {
						@Override
						public void onListAllMeetings(ECError error, List meetings) {
							// Any result code other than 200 is ignored and leaves the screen as
							// it is.
							if (error.errorCode == 200) {
								for (Object obj : meetings) {
									// Every meeting whose number matches is stored, so with
									// several matches the last one wins, both here and in
									// ActivityIntro.
									if (((ECMeeting) obj).getMeetingNo().equals(WKActivity.getMeetingCode())) {
										meeting = (ECMeeting) obj;
										ActivityIntro.setSearchMeeting(setMeeting(meeting));
									}
								}
								if (null == meeting)
									disActivity(false);
								else
									dismissProcessLoading();
							}
						}
					});
				}else{
					queryPublicGroup();
				}
			} else {
				disActivity(true);
			}
		}
	}

	/**
	 * Searches public groups by id with the record's group code, then treats the returned group
	 * whose id equals that code as this record's group.
	 */
	private void queryPublicGroup() {
		final ECGroupMatch match = new ECGroupMatch(ECGroupMatch.SearchType.GROUPID);
		match.setKeywords(WKActivity.getGroupCode());

		ECGroupManager mGroupManager = ECDevice.getECGroupManager();
		mGroupManager.searchPublicGroups(match, new ECGroupManager.OnSearchPublicGroupsListener() {
			@Override
			public void onSearchPublicGroupsComplete(ECError error, List<ECGroup> groups) {
				if (200 == error.errorCode) {
					if(null != groups) {
						for (ECGroup group : groups) {
							if (WKActivity.getGroupCode().equals(group.getGroupId())) {
								searchGroup = setSearchGroup(group);
								ActivityIntro.setSearchGroup(searchGroup);
								// Starts a member sync for the group. The listener added next sets
								// the participant text to the size of the locally stored member
								// list when the sync reports back for a group.
								GroupMemberService.synsGroupMember(searchGroup.getGroupId());
								GroupMemberService.addListener(
										new GroupMemberService.OnSynsGroupMemberListener() {
											@Override
											public void onSynsGroupMember(String groupId) {
												ArrayList<ECGroupMember> members = GroupMemberSqlManager.getGroupMemberWithName(groupId);
												if (null != members) {
													tvActivityHadApply.setText("已有 " + members.size() + " 人参与");
												}
											}
										});
							}
							// Every returned group is written to local storage, whether or not it
							// matches.
							GroupSqlManager.insertGroup(group,true,false,false);
						}
					}
					// Reached only for result 200, including a null group list, which leaves
					// searchGroup null and so hides the entry button.
					if (null == searchGroup)
						disActivity(false);
					else
						dismissProcessLoading();
				}
			}
		});
	}

	/**
	 * Closes any progress dialog and shows the dissolved message when isFinish is true or the
	 * preparing message when it is false; the entry button is hidden in both cases.
	 */
	private void disActivity(boolean isFinish){
		dismissProcessLoading();
		ToastUtil.showMessage(isFinish ? "群组已解散" : "群组正在准备中，请稍后进入...");
		btnDownload.setVisibility(View.GONE);
	}

	/**
	 * Copies the SDK meeting's fields into a SearchMeeting tagged with this record's id, for
	 * storing in ActivityIntro.
	 */
	private SearchMeeting setMeeting(ECMeeting meeting){
		SearchMeeting searchMeeting = new SearchMeeting();
		searchMeeting.setJoined(meeting.getJoined());
		searchMeeting.setCreator(meeting.getCreator());
		searchMeeting.setKeywords(meeting.getKeywords());
		searchMeeting.setMeetingNo(meeting.getMeetingNo());
		searchMeeting.setMeetingName(meeting.getMeetingName());
		searchMeeting.setSquare(meeting.getSquare());
		searchMeeting.setActivityID(WKActivity.getId());
		return searchMeeting;
	}

	/**
	 * Merges the SDK group's fields with the record's own, so the result's id is the record id
	 * while its group id comes from the SDK.
	 */
	public SearchGroup setSearchGroup(ECGroup mGroup){
		SearchGroup searchGroup = new SearchGroup();
		searchGroup.setId(WKActivity.getId());
		searchGroup.setOwner(mGroup.getOwner());
		searchGroup.setAnonymity(mGroup.isAnonymity());
		searchGroup.setCity(mGroup.getCity());
		searchGroup.setCount(mGroup.getCount());
		searchGroup.setDateCreated(mGroup.getDateCreated());
		searchGroup.setDeclare(mGroup.getDeclare());
		searchGroup.setGroupDomain(mGroup.getGroupDomain());
		searchGroup.setGroupId(mGroup.getGroupId());
		searchGroup.setGroupType(mGroup.getGroupType());
		searchGroup.setIsDiscuss(mGroup.isDiscuss());
		searchGroup.setIsNotice(mGroup.isNotice());
		searchGroup.setName(mGroup.getName());
		searchGroup.setPermission(mGroup.getPermission());
		searchGroup.setProvince(mGroup.getProvince());
		searchGroup.setScope(mGroup.getScope());
		searchGroup.setActivityType(WKActivity.getActivityType());
		searchGroup.setCreatorId(WKActivity.getCreatorId());
		searchGroup.setCreateDt(WKActivity.getCreateDt());
		searchGroup.setEnrollCount(WKActivity.getEnrollCount());
		searchGroup.setMeetingCode(WKActivity.getMeetingCode());
		searchGroup.setStatus(WKActivity.getStatus());
		searchGroup.setLecturerId(WKActivity.getLecturerId());
		searchGroup.setPrice(WKActivity.getPrice());
		return searchGroup;
	}

	private ECProgressDialog mPostingdialog;
	@Override
	public void dismissProcessLoading() {
		if (mPostingdialog != null && mPostingdialog.isShowing()) {
			mPostingdialog.dismiss();
		}
	}

	@Override
	public void showProcessDialog(String message) {
		// Each call creates a new dialog and replaces the reference, so only the latest one can be
		// dismissed through dismissProcessLoading.
		mPostingdialog = new ECProgressDialog(this, message);
		mPostingdialog.setCancelable(false);
		mPostingdialog.show();
	}

	/**
	 * Asks for a meeting password, with the message shown both as the dialog message and as the
	 * layout's tip text. On confirm, non-empty input opens the meeting screen with the meeting,
	 * the password and the join flag, while empty input only shows a prompt.
	 */
	protected void showInputCodeDialog(final ECMeeting meeting,String title,String message) {
		View v = View.inflate(this, R.layout.dialog_edit_context, null);
		final EditText editText = (EditText) v.findViewById(R.id.sendrequest_content);
		TextView tiptv = (TextView) v.findViewById(R.id.sendrequest_tip);
		tiptv.setText(message);
		ECAlertDialog dialog = ECAlertDialog.buildAlert(this ,message , new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(!TextUtils.isEmpty(editText.getText().toString())) {
							Intent intent = new Intent(getApplication(), VoiceMeetingActivity.class);
							intent.putExtra("com.yuntongxun.ecdemo.Meeting", meeting);
							intent.putExtra("com.yuntongxun.ecdemo.Meeting_Pass", editText.getText().toString());
							intent.putExtra("com.yuntongxun.ecdemo.Meeting_Join", true);
							startActivity(intent);
						}else{
							ToastUtil.showMessage("请输入密码");
						}
					}
				});
		dialog.setContentView(v);
		dialog.setTitle(title);
		dialog.show();
	}

	/**
	 * Receives the answer to the status request sent by shareClass; an error is shown as a toast
	 * with the server's subject text.
	 */
	class setActivityStatusCallBack extends CallbackHandler {

		@Override
		public void onError(int error, String errorSubject) {
			super.onError(error, errorSubject);
			ToastUtil.showMessage(errorSubject);
		}

		@Override
		public void onFailure(Throwable error) {
			super.onFailure(error);
		}

		@Override
		public void onSuccess(JSONObject data) {
			super.onSuccess(data);
			// The server was sent status 2, so on success 1 or 0 becomes 2. Any other status is left
			// as it is, with no refresh.
			if (WKActivityIntroActivity.this.WKActivity.getStatus() == 1) {
				ToastUtil.showMessage("群组已经设置为已结束");
				WKActivityIntroActivity.this.WKActivity.setStatus(2);
				// Running initData again with status 2 labels the record as ended and takes the
				// branch that hides the entry button, without a new lookup.
				initData();
			} else if (WKActivityIntroActivity.this.WKActivity.getStatus() == 0) {
				ToastUtil.showMessage("群组已经设置为已结束");
				WKActivityIntroActivity.this.WKActivity.setStatus(2);
				initData();
			}
		}
	}
}
