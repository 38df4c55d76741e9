/*
 * Shows one group's chat as plain text lines and sends new text messages to it. onCreate takes the
 * group id from the intent and finishes when it is missing. Each resume marks the group as the
 * current chat in preferences and reloads its messages, and onPause clears that mark. A message
 * that sends successfully is added to the list directly. 评价 fetches the group's detail and then
 * opens WkFeedbackGroupActivity with it.
 */
package com.ralrevel.xlx.ui.chatting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.ralrevel.xlx.R;
import com.ralrevel.xlx.common.CCPAppManager;
import com.ralrevel.xlx.common.utils.ECPreferenceSettings;
import com.ralrevel.xlx.common.utils.ECPreferences;
import com.ralrevel.xlx.common.utils.LogUtil;
import com.ralrevel.xlx.common.utils.ToastUtil;
import com.ralrevel.xlx.ui.ECSuperActivity;
import com.ralrevel.xlx.ui.WkFeedbackGroupActivity;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECMessage;

import java.io.InvalidClassException;
import java.util.ArrayList;
import java.util.List;

/**
 * 群组聊天界面: the group's text messages, a box to send one, and 评价 to rate the group.
 * Opened through CCPAppManager.startChattingAction.
 */
public class ChattingActivity extends ECSuperActivity implements View.OnClickListener {

    /**
     * Log tag used when saving the preference fails.
     */
    private static final String TAG = "ChattingActivity";

    /** The group id. */
    public static final String RECIPIENTS = "recipients";
    /** The title shown in the top bar. */
    public static final String CONTACT_USER = "contact_user";

    /**
     * Taken from the RECIPIENTS extra; every call to the chat and group managers uses it as the
     * target.
     */
    private String mGroupId;
    private ListView mListView;
    private EditText mContentEdit;
    private ArrayAdapter<String> mAdapter;
    /**
     * Backs mAdapter. Each entry is one message formatted by toLine.
     */
    private final List<String> mLines = new ArrayList<String>();

    @Override
    protected int getLayoutId() {
        return R.layout.wk_chatting_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGroupId = getIntent().getStringExtra(RECIPIENTS);
        // The return skips binding the views. onResume and onPause test mGroupId again before
        // using it.
        if (TextUtils.isEmpty(mGroupId)) {
            ToastUtil.showMessage("没有找到群组");
            finish();
            return;
        }
        // 评价 is the right-hand button's text. Clicks arrive in onClick, which handles btn_left and
        // btn_right.
        getTopBarView().setTopBarToStatus(1, R.drawable.topbar_back_bt, -1, null, "评价",
                getIntent().getStringExtra(CONTACT_USER), null, this);

        mListView = (ListView) findViewById(R.id.chatting_history_lv);
        mContentEdit = (EditText) findViewById(R.id.chatting_content_et);
        // Each string in mLines becomes one text row.
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mLines);
        mListView.setAdapter(mAdapter);
        findViewById(R.id.chatting_send_btn).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(mGroupId)) {
            return;
        }
        // Marks this group as the one being chatted in while the screen is shown.
        saveChattingContact(mGroupId);
        // Reloading on each resume picks up messages that arrived while the screen was hidden.
        queryMessages();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(mGroupId)) {
            // Writes an empty id, so the preference stops naming this group while the screen is
            // not shown.
            saveChattingContact("");
        }
    }

    private void saveChattingContact(String groupId) {
        try {
            // A failure to save is only logged, and the screen carries on.
            ECPreferences.savePreference(ECPreferenceSettings.SETTING_CHATTING_CONTACTID, groupId, true);
        } catch (InvalidClassException e) {
            LogUtil.d(TAG, e.getMessage());
        }
    }

    /**
     * Replaces the shown messages with the group's messages, oldest first.
     */
    private void queryMessages() {
        ECDevice.getECChatManager().queryMessages(mGroupId, new ECChatManager.OnQueryMessagesListener() {
            @Override
            public void onQueryMessagesComplete(ECError error, List<ECMessage> messages) {
                // Answers that arrive after the activity starts finishing are dropped.
                if (isFinishing()) {
                    return;
                }
                // A 200 answer with a null list also falls through to the failure toast and keeps
                // the lines already shown.
                if (error.errorCode == 200 && messages != null) {
                    // The query returns the whole history, so the lines are replaced rather than
                    // appended; appending would duplicate the history on each resume.
                    mLines.clear();
                    for (ECMessage message : messages) {
                        mLines.add(toLine(message));
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showMessage("获取消息失败[" + error.errorCode + "]");
                }
            }
        });
    }

    private void sendTextMessage() {
        // The text is trimmed first, so a box holding only spaces sends nothing.
        String text = mContentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ECDevice.getECChatManager().sendTextMessage(mGroupId, text, new ECChatManager.OnSendMessageListener() {
            @Override
            public void onSendMessageComplete(ECError error, ECMessage message) {
                if (isFinishing()) {
                    return;
                }
                // The typed text stays in the box when sending fails, so it can be sent again.
                if (error.errorCode == 200) {
                    // The sent message is appended locally instead of querying the whole history
                    // again.
                    mLines.add(toLine(message));
                    mAdapter.notifyDataSetChanged();
                    mContentEdit.setText("");
                } else {
                    ToastUtil.showMessage("发送失败[" + error.errorCode + "]");
                }
            }
        });
    }

    /**
     * One line a message: who sent it (我 for the signed-in user) and the text.
     */
    private String toLine(ECMessage message) {
        // The sender is compared with CCPAppManager's user id; only an exact match is shown as 我.
        String sender = message.getForm();
        if (sender != null && sender.equals(CCPAppManager.getUserId())) {
            sender = "我";
        }
        // For example, sender u1 with body hi gives the line u1：hi, using a full-width colon.
        return sender + "：" + message.getBody();
    }

    /**
     * The rating screen reads the whole group, so its detail is fetched first.
     */
    private void openFeedback() {
        ECDevice.getECGroupManager().getGroupDetail(mGroupId, new ECGroupManager.OnGetGroupDetailListener() {
            @Override
            public void onGetGroupDetailComplete(ECError error, ECGroup group) {
                if (isFinishing()) {
                    return;
                }
                // A 200 answer with a null group is treated the same as a failure.
                if (error.errorCode == 200 && group != null) {
                    Intent intent = new Intent(ChattingActivity.this, WkFeedbackGroupActivity.class);
                    // The whole ECGroup travels in the group extra.
                    intent.putExtra("group", group);
                    startActivity(intent);
                } else {
                    ToastUtil.showMessage("没有找到群组");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                // The keyboard is hidden before the screen finishes.
                hideSoftKeyboard();
                finish();
                break;
            case R.id.btn_right:
                openFeedback();
                break;
            case R.id.chatting_send_btn:
                sendTextMessage();
                break;
            default:
                break;
        }
    }
}
