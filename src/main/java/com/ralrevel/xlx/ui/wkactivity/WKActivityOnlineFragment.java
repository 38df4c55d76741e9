/*
 * Shows a filterable list of activities of type 0 (讲坛) or type 1 (群组), fetched from the server;
 * for type 0 the activities are matched against existing voice meetings. Three spinners change
 * status, category and type, and each selection and each resume sends a new list request through
 * callActivityList. That request's callback replaces the list and the adapter. Tapping a row opens
 * the activity intro for groups, or joins the matching voice meeting, asking for a password when
 * the meeting requires one. Views are bound by ButterKnife, and the fragment stays registered for
 * sticky EventBus events from onCreateView until onDestroyView.
 */
package com.ralrevel.xlx.ui.wkactivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.reflect.TypeToken;
import com.ralrevel.xlx.AppData;
import com.ralrevel.xlx.R;
import com.ralrevel.xlx.adapter.WkGroupAdapter;
import com.ralrevel.xlx.base.SuperBaseFragment;
import com.ralrevel.xlx.common.CCPAppManager;
import com.ralrevel.xlx.common.dialog.ECAlertDialog;
import com.ralrevel.xlx.common.dialog.ECProgressDialog;
import com.ralrevel.xlx.common.utils.ToastUtil;
import com.ralrevel.xlx.http.VOCallbackHandler;
import com.ralrevel.xlx.model.EventGroup;
import com.ralrevel.xlx.model.ListVo;
import com.ralrevel.xlx.model.SearchGroup;
import com.ralrevel.xlx.model.SearchMeeting;
import com.ralrevel.xlx.model.WKActivity;
import com.ralrevel.xlx.ui.meeting.VoiceMeetingActivity;
import com.ralrevel.xlx.ui.wkactivity.adapter.WkActivityAdapter;
import com.ralrevel.xlx.ui.wkactivity.util.ActivityIntro;
import com.ralrevel.xlx.utils.LoadingDialog;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.meeting.ECMeeting;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WKActivityOnlineFragment extends SuperBaseFragment implements AdapterView.OnItemSelectedListener{
    @Bind(R.id.layout_activity_type_spinner)
    LinearLayout layoutActivityTypeSpinner;

    private ECProgressDialog mPostingDialog;

    @Bind(R.id.lv_activity)
    ListView lvActivity;
    @Bind(R.id.iv_create_activity)
    ImageView ivCreateActivity;
    @Bind(R.id.spinner_status)
    Spinner spinnerStatus;
    @Bind(R.id.spinner_category)
    Spinner spinnerCategory;
    @Bind(R.id.spinner_type)
    Spinner spinnerType;

    @Bind(R.id.noDataTv)
    TextView noDataTv;

    /**
     * This is the same list object the adapter shows, so a tapped position indexes the row
     * displayed; it is null until the first successful answer.
     */
    private List<WKActivity> list;
    private WkGroupAdapter adapter;
    private boolean isChange;
    public int type = 1;//0 讲坛 1群组
    /**
     * Category "-1" and status "0|1" are the values sent when the spinners sit on their first,
     * heading entry.
     */
    private String category = "-1";
    private String status = "0|1";
    private List<SearchGroup> searchList = new ArrayList<>();

    @OnItemClick(R.id.lv_activity)
    void lvActivity(AdapterView<?> parent, View view, int position, long id) {
        WKActivity wkActivity = list.get(position);
        // type can also be -1 after the heading entry of the type spinner is chosen, and then a
        // tap does nothing.
        if (type == 1) {
            // 跳转活动详情
            ActivityIntro.setWKActivity(wkActivity);
            Intent intent = new Intent();
            intent.setClass(getActivity(), WKActivityIntroActivity.class);
            getActivity().startActivity(intent);
        } else if (type == 0) {
            // 启动语音圆桌
            ECMeeting meeting = wkActivity.meeting;
            if (meeting == null) {
                ToastUtil.showMessage("无效的讲坛");
                return;
            }
            // The SearchMeeting is stored before the password check, so it is set whether the user
            // joins directly or through the dialog.
            ActivityIntro.setSearchMeeting(setMeeting(wkActivity, meeting));
            if (meeting.isValidate()) {
                showInputCodeDialog(meeting, null, getString(R.string.dialog_message_chatroom_auth_reason));
                return;
            }
            Intent intent = new Intent(getActivity(), VoiceMeetingActivity.class);
            intent.putExtra("com.yuntongxun.ecdemo.Meeting", meeting);
            intent.putExtra("com.yuntongxun.ecdemo.Meeting_Join", true);
            startActivity(intent);
        }
    }

    /**
     * Copies the meeting's join state, creator, keywords, number, name and square flag, and adds
     * the activity id.
     */
    private SearchMeeting setMeeting(WKActivity wkActivity, ECMeeting meeting) {
        SearchMeeting searchMeeting = new SearchMeeting();
        searchMeeting.setJoined(meeting.getJoined());
        searchMeeting.setCreator(meeting.getCreator());
        searchMeeting.setKeywords(meeting.getKeywords());
        searchMeeting.setMeetingNo(meeting.getMeetingNo());
        searchMeeting.setMeetingName(meeting.getMeetingName());
        searchMeeting.setSquare(meeting.getSquare());
        searchMeeting.setActivityID(wkActivity.getId());
        return searchMeeting;
    }

    /**
     * 弹出输入密码访问输入框
     */
    protected void showInputCodeDialog(final ECMeeting meeting, String title, String message) {
        View view = View.inflate(getActivity(), R.layout.dialog_edit_context, null);
        final EditText editText = (EditText) view.findViewById(R.id.sendrequest_content);
        ((TextView) view.findViewById(R.id.sendrequest_tip)).setText(message);
        ECAlertDialog dialog = ECAlertDialog.buildAlert(getActivity(), message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An empty password shows a toast instead of starting the meeting screen;
                // otherwise the typed text is sent as the Meeting_Pass extra together with the
                // join flag.
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    Intent intent = new Intent(getActivity(), VoiceMeetingActivity.class);
                    intent.putExtra("com.yuntongxun.ecdemo.Meeting", meeting);
                    intent.putExtra("com.yuntongxun.ecdemo.Meeting_Pass", editText.getText().toString());
                    intent.putExtra("com.yuntongxun.ecdemo.Meeting_Join", true);
                    startActivity(intent);
                } else {
                    ToastUtil.showMessage("请输入密码");
                }
            }
        });
        dialog.setContentView(view);
        dialog.setTitle(title);
        dialog.show();
    }

    @OnClick(R.id.iv_create_activity)
    void createActivity(View view) {
        WKCreateActivityActivity.launch(getActivity(), type);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.wk_fragment_activity_online, null);
        ButterKnife.bind(this, view);
        // registerSticky also delivers any EventGroup already posted as sticky, and the
        // registration is released in onDestroyView.
        EventBus.getDefault().registerSticky(this);
        initView();

        // Members with MembershipTypeId 0 do not see the create button; with no client user the
        // button stays visible.
        if (CCPAppManager.getClientUser() != null
                && (CCPAppManager.getClientUser().MembershipTypeId == 0)) {
            ivCreateActivity.setVisibility(View.GONE);
        }
        return view;
    }

    private void initView() {
        String[] status = new String[]{"状态", "进行中", "未进行", "已完成"};
        // The array has one slot more than the category count for the "领域" heading at index 0, so
        // spinner position p maps to category p-1.
        String[] category = new String[AppData.xlXCategories.size() + 1];
        String[] type = new String[]{"类型", "讲坛", "群组"};
        category[0] = "领域";
        for (int i = 0; i < AppData.xlXCategories.size(); i++) {
            category[i+1] = AppData.xlXCategories.get(i).Name;
        }

        ArrayAdapter<String> statusAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, status);
        ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, category);
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, type);
        spinnerStatus.setAdapter(statusAdapter);
        spinnerCategory.setAdapter(categoryAdapter);
        spinnerType.setAdapter(typeAdapter);
        // The tags let the single onItemSelected tell the three spinners apart.
        spinnerStatus.setTag("status");
        spinnerCategory.setTag("category");
        spinnerType.setTag("type");
        spinnerStatus.setOnItemSelectedListener(this);
        spinnerCategory.setOnItemSelectedListener(this);
        spinnerType.setOnItemSelectedListener(this);
    }

    private void callActivityList() {
        // Every request asks for page index 0 with page size 100 and an empty keyword, using the
        // current type, category and status fields.
        HashMap<String, String> params = new HashMap<>();
        params.put("tabindex", "0");
        params.put("type", type + "");
        params.put("category", category);
        params.put("status", status);
        params.put("keyword", "");
        params.put("pageIndex", "0");
        params.put("pageSize", "100");
        // Each callback path below dismisses this loading dialog, so success, error and failure
        // all end it.
        LoadingDialog.showProcessDialog(getActivity(), "数据加载中...");
        getApi().getBaseApi().getActivityList(params, new GetActivityListCallback());
    }

    class GetActivityListCallback extends VOCallbackHandler<ListVo<WKActivity>> {

        @Override
        public TypeToken<ListVo<WKActivity>> getConvertType() {
            return new TypeToken<ListVo<WKActivity>>() {
            };
        }

        @Override
        public void onSuccess(final ListVo<WKActivity> result) {
            final List<WKActivity> activities = result.List;
            LoadingDialog.disPostingLoading();
            // A null result returns early, so the previous list and noDataTv state stay as they
            // were; an empty one is shown, which shows noDataTv.
            if (activities == null) {
                return;
            }
            // Type 1 lists are shown as returned; any other type, including -1, first looks up all
            // multi-party voice meetings to attach to the activities.
            if (type == 1) {
                refreshMeetingList(activities);
            } else {
                ECDevice.getECMeetingManager()
                        .listAllMultiMeetingsByType("",
                                ECMeetingManager.ECMeetingType.MEETING_MULTI_VOICE,
                                new ECMeetingManager.OnListAllMeetingsListener() {
                                    @Override
                                    public void onListAllMeetings(ECError reason, List allMeetings) {
                                        // If the meeting lookup fails, the activities are shown
                                        // unfiltered and without meetings, so a tap on one in type
                                        // 0 shows the invalid-forum toast.
                                        if (reason.errorCode == 200) {
                                            // keep only activities whose meeting exists
                                            for (int i = 0; i < activities.size(); i++) {
                                                WKActivity wkActivity = activities.get(i);
                                                for (Object o : allMeetings) {
                                                    ECMeeting meeting = (ECMeeting) o;
                                                    // The first meeting whose number equals the
                                                    // activity's meeting code is attached, and the
                                                    // search stops there.
                                                    if (meeting.getMeetingNo().equals(wkActivity.getMeetingCode())) {
                                                        wkActivity.meeting = meeting;
                                                        break;
                                                    }
                                                }
                                                if (wkActivity.meeting == null) {
                                                    // Stepping i back after a removal keeps the next
                                                    // activity from being skipped. With activities A
                                                    // (code 5) and B (code 7) and only meeting 7, A is
                                                    // removed at i=0, i goes to -1 and then 0, and B,
                                                    // now at index 0, is matched.
                                                    activities.remove(i);
                                                    i--;
                                                }
                                            }
                                        }
                                        refreshMeetingList(activities);
                                    }
                                });
            }
        }
        public void refreshMeetingList(List<WKActivity> activities) {
            LoadingDialog.disPostingLoading();
            // An answer that comes after the page was left finds its views unbound.
            if (lvActivity == null) {
                return;
            }
            // The list field and a new WkActivityAdapter both take this list, replacing the
            // previous adapter each time.
            list = activities;

            WkActivityAdapter adapter = new WkActivityAdapter(getActivity(), list);
            lvActivity.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // noDataTv appears only for an empty list and is hidden for any non-empty one.
            if (list != null) {
                noDataTv.setVisibility(list.size()==0? View.VISIBLE: View.GONE);
            }
        }
        @Override
        public void onError(int code, String errMessage) {
            LoadingDialog.disPostingLoading();
            // A null message ends the loading dialog without a toast.
            if (errMessage != null)
                ToastUtil.showMessage(errMessage);
        }

        @Override
        public void onFailure(Throwable throwable) {
            LoadingDialog.disPostingLoading();
            ToastUtil.showMessage("获取活动失败");
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String tag = (String) parent.getTag();
        if (!TextUtils.isEmpty(tag)) {
            if (tag.equals("status")) {
                // Status position 0 sends "0|1"; positions 1, 2 and 3 send "0", "1" and "2", so
                // "已完成" at position 3 sends "2".
                status = position==0?"0|1":position-1+"";
                callActivityList();
            } else if (tag.equals("category")) {
                if (position==0) {
                    category = "-1";
                } else {
                    // The category sent is the displayed name taken from the adapter, not an
                    // index.
                    category = (String) parent.getAdapter().getItem(position);
                }
                callActivityList();
            } else if (tag.equals("type")) {
                // Positions 0, 1 and 2 give type -1, 0 and 1.
                type = position-1;
                callActivityList();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    public void notifyData() {
        callActivityList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume refetches the list, so changes made in other screens appear on return.
        callActivityList();
    }
    public void onEventMainThread(EventGroup event) {
        // Removing the sticky event keeps it from being delivered again at the next
        // registerSticky; isChange records that it arrived.
        EventBus.getDefault().removeStickyEvent(event);
        isChange = true;
    }

    /**
     * Creates the progress dialog once and shows it only if it is not already showing.
     */
    public void showProcessDialog() {
        if (mPostingDialog == null) {
            mPostingDialog = new ECProgressDialog(getActivity(), "获取活动中...");
        }
        if (!mPostingDialog.isShowing()) {
            mPostingDialog.show();
        }
    }

    public void dismissDialog() {
        if (mPostingDialog != null) {
            mPostingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which lets refreshMeetingList drop answers that arrive
        // after this point.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
