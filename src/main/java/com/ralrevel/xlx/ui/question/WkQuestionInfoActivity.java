/*
 * Shows one question, passed in the "question" extra, together with its answers, and lets the user
 * post an answer through a reusable dialog. onCreate binds the views, fills the header and answer
 * list through initData (or finishes when there are no extras), and then inflates the dialog
 * layout. answer opens the dialog with an empty input, and confirm passes the trimmed text to
 * addAnswer, which sends it along with the question id. On success, AnswerQuestionCallBack builds
 * an Answer locally from the returned answerID, inserts it at the top of the list and rebuilds the
 * adapter.
 */
package com.ralrevel.xlx.ui.question;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralrevel.xlx.AppData;
import com.ralrevel.xlx.R;
import com.ralrevel.xlx.adapter.WkAnswerAdapter;
import com.ralrevel.xlx.common.CCPAppManager;
import com.ralrevel.xlx.http.CallbackHandler;
import com.ralrevel.xlx.model.Answer;
import com.ralrevel.xlx.model.Question;
import com.ralrevel.xlx.ui.ECSuperActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WkQuestionInfoActivity extends ECSuperActivity {
    @Bind(R.id.user_image)
    CircleImageView userImage;
    @Bind(R.id.question_user_name)
    TextView questionUserName;
    @Bind(R.id.question)
    TextView tvQuestion;
    @Bind(R.id.question_time)
    TextView questionTime;
    @Bind(R.id.lv_answer)
    ListView lvAnswer;
    /**
     * This is the question's own answer list, which can be null; the first successful answer then
     * creates it.
     */
    private List<Answer> list;
    private Question question;
    private WkAnswerAdapter adapter;
    /**
     * Holds the most recently sent text, which each AnswerQuestionCallBack copies when it is
     * constructed.
     */
    private String answer;
    private EditText editTiWen;
    private Button confirm;
    private Button cancel;
    private View dialogView;
    private AlertDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.wk_question_info_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        Bundle bundle=getIntent().getExtras();
        if (bundle != null) {
            initData(bundle);
        } else {
            // finish does not stop onCreate, so the dialog setup and top bar below still run.
            finish();
        }
        // Only the dialog's content view is built here; the AlertDialog itself is created on the
        // first call to answer.
        initQuestionDialog();
        getTopBarView().setTopBarToStatus(1, R.drawable.topbar_back_bt, -1, "问题详情",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.btn_left:
                                hideSoftKeyboard();
                                finish();
                                break;
                        }
                    }
                });
    }
    /**
     * Inflates the wk_dialog_tiwen layout once, and that view and its input are reused for every
     * answer. It also hides the tip text and replaces the hint for answering.
     */
    private void initQuestionDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        dialogView = inflater.inflate(R.layout.wk_dialog_tiwen, null);
        editTiWen = (EditText) dialogView.findViewById(R.id.tiwen);
        editTiWen.setHint("请输入您的回答");
        TextView tip = (TextView) dialogView.findViewById(R.id.tip);
        tip.setVisibility(View.GONE);

        cancel = (Button) dialogView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog already exists by the time this runs, because these buttons only
                // appear inside the dialog shown by answer.
                dialog.dismiss();
            }
        });
        confirm = (Button) dialogView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The text is still readable after dismiss, because the input view keeps its
                // contents.
                addAnswer(editTiWen.getText().toString().trim());
                // Uses the decor view's window token to close the keyboard that the dialog input
                // opened.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView()
                        .getWindowToken(), 0);
            }
        });
    }
    /**
     * The text is kept in a field, which each callback copies when it is made and builds the local
     * Answer from.
     */
    public void addAnswer(String answer) {
        // Must be set before the callback is constructed on the next line, because the callback's
        // initializer copies this field.
        this.answer=answer;
        getApi().submitAnswer(String.valueOf(question.getId()),answer,new AnswerQuestionCallBack());
    }
    class AnswerQuestionCallBack extends CallbackHandler {
        // this request's text, since another answer may be sent before this reply arrives
        private final String answer = WkQuestionInfoActivity.this.answer;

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
                // If "answerID" is missing, getLong throws and the catch skips the local insert.
                long answer_id = retData.getLong("answerID");
                Answer newAnswer = new Answer();
                newAnswer.setUserId(CCPAppManager.getUserId());
                newAnswer.setContent(answer);
                // Includes the time down to the second, unlike the day-only date used for new
                // questions on the list screen.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                String createDt = formatter.format(curDate);
                newAnswer.setCreateDt(createDt);
                newAnswer.setId(answer_id);
                newAnswer.setQuestionId(question.getId());
                newAnswer.setWxnickName(CCPAppManager.getClientUser().getDisplayName());
                newAnswer.setWxbadge(CCPAppManager.getClientUser().Wxbadge);
                // A question that arrived without an answer list has no adapter yet, so the first
                // answer creates both.
                if (list == null) {
                    list=new ArrayList<>();
                    list.add(newAnswer);
                    adapter = new WkAnswerAdapter(WkQuestionInfoActivity.this,list);
                    lvAnswer.setAdapter(adapter);
                }else {
                    // Index 0 shows the newest answer first, and a fresh adapter is set instead of
                    // notifying the old one.
                    list.add(0,newAnswer);
                    adapter = new WkAnswerAdapter(WkQuestionInfoActivity.this,list);
                    lvAnswer.setAdapter(adapter);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Returns the userName text from the first credentials entry containing userId, or "" if none
     * match. split treats userId as a regex, and an entry only counts when the match is not at its
     * very end. For example, entry {"userId":"7","userName":"abc","x":1} with id "7" splits into
     * two pieces; the text after userName":" is abc","x":1}, and cutting at the first quote-comma
     * gives "abc".
     */
    private String userIdToUserNickName(String userId){
        String userName="";
        for (int x=0;x<AppData.DUMMY_CREDENTIALS.length;x++){
            if (AppData.DUMMY_CREDENTIALS[x].split(userId).length>1){
                userName = AppData.DUMMY_CREDENTIALS[x].split("userName\":\"")[1].split("\",")[0];
                break;
            }
        }
        return userName;
    }

    private void initData(Bundle bundle) {
        // The extra is put in by WkQuestionActivity.onItemClick with the tapped list element.
        question = (Question) bundle.getSerializable("question");
        list = question.getAnswerList();
        // A non-empty badge is appended to a fixed host prefix and loaded by Glide with centre
        // cropping; otherwise a bundled drawable is shown.
        if (!TextUtils.isEmpty(question.getWxbadge())){
            Glide.with(this).load("http://media.example" + question.getWxbadge())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(userImage);
        }else {
            userImage.setImageResource(R.drawable.index_but_icon_1);
        }
        tvQuestion.setText(question.getContent());
        questionUserName.setText(question.getWxnickName());
        questionTime.setText(question.getCreateDt());
        // With no answers, the list view has no adapter until the first answer is posted.
        if (list!=null){
            adapter = new WkAnswerAdapter(getApplication(),list);
            lvAnswer.setAdapter(adapter);
        }
    }
    @OnClick(R.id.answer)
    public void answer(View view){
        // The dialog is built once and reused. setCancelable(false) keeps back presses and outside
        // taps from closing it, so only cancel or confirm can dismiss it.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(this)
                    .setView(dialogView).create();
            dialog.setCancelable(false);
        }
        // Clears the previous answer every time the dialog opens, because the same input view is
        // reused.
        editTiWen.setText("");
        dialog.show();
    }
}
