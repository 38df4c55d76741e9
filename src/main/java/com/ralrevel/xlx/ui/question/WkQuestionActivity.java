/*
 * Lists the questions for the current group or meeting and lets the user post a new one. onCreate
 * binds the views, sets up the top bar and requests the question list. Whether the launching
 * intent carried extras decides which ids are sent: group ids with extras, meeting ids without,
 * and createQuestion makes the same choice. GetQuestionListCallback appends the parsed questions
 * to the shared list and attaches the adapter, while CreateQuestionCallBack builds a Question
 * locally from the returned id and the typed text and puts it at the top of that same list.
 * Tapping a row opens WkQuestionInfoActivity with the tapped Question.
 */
package com.ralrevel.xlx.ui.question;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.Gson;
import com.ralrevel.xlx.R;
import com.ralrevel.xlx.adapter.WkQuestionAdapter;
import com.ralrevel.xlx.common.CCPAppManager;
import com.ralrevel.xlx.common.utils.LogUtil;
import com.ralrevel.xlx.common.utils.ToastUtil;
import com.ralrevel.xlx.http.CallbackHandler;
import com.ralrevel.xlx.model.Question;
import com.ralrevel.xlx.ui.ECSuperActivity;
import com.ralrevel.xlx.ui.wkactivity.util.ActivityIntro;
import com.ralrevel.xlx.utils.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题页面
 */
public class WkQuestionActivity extends ECSuperActivity{
    @Bind(R.id.lv_question)
    ListView lvQuestion;
    @Bind(R.id.et_activity_remark)
    EditText etActivityRemark;
    @Bind(R.id.btn_create_question)
    TextView btnCreateQuestion;
    private WkQuestionAdapter adapter;
    /**
     * Shared by both callbacks and the adapter: loaded questions are appended in server order, and
     * newly posted ones are inserted at index 0.
     */
    private List<Question> list;
    private EditText editTiWen;
    private Button confirm;
    private Button cancel;
    private View dialogView;
    private AlertDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.wk_question_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @Bind fields stay null until this call.
        ButterKnife.bind(this);
        getTopBarView().setTopBarToStatus(1, R.drawable.topbar_back_bt, -1, getString(R.string.wk_question_title),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A btn_left click hides the keyboard and closes the screen.
                        switch (v.getId()) {
                            case R.id.btn_left:
                                hideSoftKeyboard();
                                finish();
                                break;
                            case R.id.btn_right:
                                if (dialog == null) {
                                    dialog = new AlertDialog.Builder(WkQuestionActivity.this)
                                            .setView(dialogView).create();
                                    dialog.setCancelable(false);
                                }
                                dialog.show();
                                break;
                        }
                    }
                });
        // The list must exist before the request is sent, because the callback adds straight into
        // it.
        list=new ArrayList<>();
        // Extras only act as a flag here: any extras mean group mode, read from
        // ActivityIntro.getSearchGroup(), and none mean meeting mode, read from
        // getSearchMeeting().
        if (getIntent().getExtras() != null) {
            getApi().getQuestionList(ActivityIntro.getSearchGroup().getId(),ActivityIntro.getSearchGroup().getGroupId(),new GetQuestionListCallback());
        } else {
            getApi().getQuestionList(ActivityIntro.getSearchMeeting().getActivityID(),ActivityIntro.getSearchMeeting().getMeetingNo(),new GetQuestionListCallback());
        }
    }
    class GetQuestionListCallback extends CallbackHandler {

        @Override
        public void onError(int resultCode, String error) {
            super.onError(resultCode, error);
        }

        @Override
        public void onFailure(Throwable error) {
            super.onFailure(error);
        }

        @Override
        public void onSuccess(JSONObject retData) {
            super.onSuccess(retData);
            try {
                Gson gson = new Gson();
                // getJSONArray or getJSONObject throws JSONException on a missing key or a bad
                // element. The catch then keeps whatever was already added, so if element 3 fails,
                // elements 0 to 2 still show.
                JSONArray jsonArray = retData.getJSONArray("QuestionList");
                for (int x = 0; x < jsonArray.length(); x++) {
                    Question question = gson.fromJson(jsonArray.getJSONObject(x).toString(), Question.class);
                    list.add(question);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This runs after the try, so the list view gets an adapter even when parsing fails,
            // possibly an empty one. It also replaces any adapter a submit created earlier, though
            // the new one wraps the same list.
            adapter=new WkQuestionAdapter(WkQuestionActivity.this,list);
            lvQuestion.setAdapter(adapter);
        }
    }
    @OnClick(R.id.btn_create_question)
    void createQuestion(){
        // The check uses the trimmed text, which is what gets sent.
        if (!TextUtils.isEmpty(etActivityRemark.getText().toString().trim())){
            // The loading dialog is closed by disPostingLoading in
            // CreateQuestionCallBack.onSuccess.
            LoadingDialog.showProcessDialog(this,"问题提交中");
            // Uses the same extras test as onCreate to choose the group id or the meeting activity
            // id.
            if (getIntent().getExtras() != null) {
                getApi().submitQuestion(ActivityIntro.getSearchGroup().getId(),etActivityRemark.getText().toString().trim(),new CreateQuestionCallBack());
            } else {
                getApi().submitQuestion(ActivityIntro.getSearchMeeting().getActivityID(),etActivityRemark.getText().toString().trim(),new CreateQuestionCallBack());
            }
        }else {
            // Reached for empty or whitespace-only input: "   " trims to "" and only shows this
            // toast.
            ToastUtil.showMessage("问题不能为空哦");
        }
    }
    class CreateQuestionCallBack extends CallbackHandler{
        @Override
        public void onError(int resultCode, String error) {
            super.onError(resultCode, error);
        }

        @Override
        public void onFailure(Throwable error) {
            super.onFailure(error);
        }

        @Override
        public void onSuccess(JSONObject retData) {
            super.onSuccess(retData);
            LoadingDialog.disPostingLoading();
            try {
                // If "questionID" is missing, getLong throws and the catch skips everything below,
                // so no local entry is added and the text stays in the field.
                long question_id = retData.getLong("questionID");
                ToastUtil.showMessage("问题已提交");
                Question question=new Question();
                question.setId(question_id);
                // The activity id is set only in group mode with a non-null id; in meeting mode
                // the Question keeps its default.
                if (ActivityIntro.getSearchGroup() != null && ActivityIntro.getSearchGroup().getId() != null) {
                    question.setActivityId(Long.parseLong(ActivityIntro.getSearchGroup().getId()));
                }
                question.setUserId(CCPAppManager.getUserId());
                // Day-only format with no time of day, unlike the answer timestamps on the detail
                // screen.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
                Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                String createDt = formatter.format(curDate);
                question.setCreateDt(createDt);
                // The content must be read here, before the field is cleared a few steps later.
                question.setContent(etActivityRemark.getText().toString().trim());
                LogUtil.d("test",etActivityRemark.getText().toString());
                question.setWxnickName(CCPAppManager.getClientUser().getDisplayName());
                // The badge is copied only when it is non-empty; otherwise the Question keeps its
                // default badge.
                if (!TextUtils.isEmpty(CCPAppManager.getClientUser().Wxbadge)){
                    question.setWxbadge(CCPAppManager.getClientUser().Wxbadge);
                }
                etActivityRemark.setText("");
                // Index 0 puts the newest question first, matching the order the user sees.
                list.add(0,question);
                // the list may not have loaded yet, so the adapter can still be missing
                if (adapter == null) {
                    adapter=new WkQuestionAdapter(WkQuestionActivity.this,list);
                    lvQuestion.setAdapter(adapter);
                } else {
                    // The existing adapter already wraps this list, so a change notification is
                    // enough to show the insert.
                    adapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    @OnItemClick(R.id.lv_question)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
            // The position maps directly to the list index because the adapter wraps this list.
            // WkQuestionInfoActivity reads the extra back with getSerializable.
            Intent intent = new Intent(this, WkQuestionInfoActivity.class);
            intent.putExtra("question",list.get(position));
            startActivity(intent);
    }
}
