/*
 * Lists the multi-party voice meetings and lets the user join one or create one. notifyData asks
 * the meeting manager for the list. When the answer arrives, it refills meetingList, which the
 * adapter reads directly, and shows or hides the empty tip. A tap goes through joinMeeting. A
 * password-protected meeting first opens showInputCodeDialog. Either way, the meeting ends up in
 * VoiceMeetingActivity with the same extras.
 */
package com.ralrevel.xlx.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrevel.xlx.R;
import com.ralrevel.xlx.adapter.WkMeetingAdapter;
import com.ralrevel.xlx.common.dialog.ECAlertDialog;
import com.ralrevel.xlx.common.utils.ToastUtil;
import com.ralrevel.xlx.ui.meeting.CreateWkVoiceMeetingActivity;
import com.ralrevel.xlx.ui.meeting.VoiceMeetingActivity;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.meeting.ECMeeting;

import java.util.ArrayList;
import java.util.List;

/**
 * 互动课堂: the live voice meetings. A tap joins one (after its password when it needs one); the
 * create button opens CreateWkVoiceMeetingActivity. The list is loaded again on every resume and
 * whenever its tab is selected.
 */
public class WkMeetingListFragment extends TabFragment {

    /**
     * Both view fields are set in onCreateView and cleared in onDestroyView. The list callback
     * checks mListView to tell whether the view still exists.
     */
    private ListView mListView;
    private TextView mEmptyTipView;
    private WkMeetingAdapter adapter;
    /**
     * This list object is the one handed to the adapter, so changing it and calling
     * notifyDataSetChanged updates the rows. It outlives the view, so a recreated view shows the
     * last results at once.
     */
    private List<ECMeeting> meetingList = new ArrayList<ECMeeting>();

    @Override
    protected int getLayoutId() {
        return R.layout.wk_fragment_meetings;
    }

    @Override
    protected void onTabFragmentClick() {

    }

    @Override
    protected void onReleaseTabUI() {

    }

    @Override
    public void onBindData() {
        // Reloads through the same path that onResume uses.
        notifyData();
    }

    @Override
    public void umengPageStart() {

    }

    @Override
    public void umengPageEnd() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mListView = (ListView) view.findViewById(R.id.meeting_list);
        mEmptyTipView = (TextView) view.findViewById(R.id.empty_tip_tv);
        // Each new view gets a new adapter built over the same meetingList.
        adapter = new WkMeetingAdapter(getActivity(), meetingList);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter, which reads meetingList, so the tapped row's
                // meeting is the one passed on.
                joinMeeting(adapter.getItem(position));
            }
        });
        view.findViewById(R.id.create_meeting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CreateWkVoiceMeetingActivity.class));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume asks the server again, so a meeting created on another screen shows up on
        // return.
        notifyData();
    }

    /**
     * 加载会议列表
     */
    public void notifyData() {
        // The request is asynchronous, and the listener runs later. By then the view may have been
        // destroyed.
        ECDevice.getECMeetingManager().listAllMultiMeetingsByType("",
                ECMeetingManager.ECMeetingType.MEETING_MULTI_VOICE,
                new ECMeetingManager.OnListAllMeetingsListener() {
                    @Override
                    public void onListAllMeetings(ECError error, List<ECMeeting> meetings) {
                        // The view may be gone by the time the list arrives.
                        if (mListView == null || !isAdded()) {
                            return;
                        }
                        // Only code 200 replaces the list. On any other code the rows already
                        // shown stay, and a toast gives the code.
                        if (error.errorCode == 200) {
                            meetingList.clear();
                            // A null list on success counts as empty: the rows clear and the empty
                            // tip appears.
                            if (meetings != null) {
                                meetingList.addAll(meetings);
                            }
                            adapter.notifyDataSetChanged();
                            // The tip is visible exactly when there are no meetings. For example,
                            // 0 meetings shows it and 3 hide it.
                            mEmptyTipView.setVisibility(meetingList.isEmpty() ? View.VISIBLE : View.GONE);
                        } else {
                            ToastUtil.showMessage("获取互动课堂失败[" + error.errorCode + "]");
                        }
                    }
                });
    }

    private void joinMeeting(ECMeeting meeting) {
        // A meeting that needs a password is handed to the dialog, which starts
        // VoiceMeetingActivity itself. The return stops the direct start below from also running.
        if (meeting.isValidate()) {
            showInputCodeDialog(meeting, null, getString(R.string.dialog_message_chatroom_auth_reason));
            return;
        }
        Intent intent = new Intent(getActivity(), VoiceMeetingActivity.class);
        // These extras carry the meeting and the join flag to VoiceMeetingActivity. The dialog
        // path adds Meeting_Pass on top of them.
        intent.putExtra("com.yuntongxun.ecdemo.Meeting", meeting);
        intent.putExtra("com.yuntongxun.ecdemo.Meeting_Join", true);
        startActivity(intent);
    }

    /**
     * 弹出输入密码访问输入框
     */
    protected void showInputCodeDialog(final ECMeeting meeting, String title, String message) {
        View view = View.inflate(getActivity(), R.layout.dialog_edit_context, null);
        final EditText editText = (EditText) view.findViewById(R.id.sendrequest_content);
        ((TextView) view.findViewById(R.id.sendrequest_tip)).setText(message);
        // The same message goes into the dialog's tip view and to buildAlert. The title passed
        // from joinMeeting is null.
        ECAlertDialog dialog = ECAlertDialog.buildAlert(getActivity(), message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only emptiness is checked here. Any non-empty text is sent on as the password,
                // and an empty box just shows a toast.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets the list callback drop a late answer instead of touching views that
        // are gone.
        mListView = null;
        mEmptyTipView = null;
    }
}
