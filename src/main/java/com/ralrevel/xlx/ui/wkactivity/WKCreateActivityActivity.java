/*
 * A form screen that creates an activity of one of two kinds: a group (activity_type 1) backed by
 * an IM group, or a lecture (activity_type 0) backed by a multi-party voice meeting. launch passes
 * the kind as an extra. onCreate reads it, shows the password row for lectures, titles the bar,
 * and builds the time picker and the single options popup. create validates the form, then either
 * asks the SDK for a group, which is answered in onCreateGroupComplete, or for a meeting, which is
 * answered in createWKMeeting's listener. Both answers end in createActivity, which posts the form
 * to the server. CreateActivityCallBack then closes the progress dialog kept in mPostingdialog.
 */
package com.ralrevel.xlx.ui.wkactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPopupWindow;
import com.bigkoo.pickerview.TimePopupWindow;
import com.google.gson.reflect.TypeToken;
import com.ralrevel.xlx.AppData;
import com.ralrevel.xlx.R;
import com.ralrevel.xlx.common.CCPAppManager;
import com.ralrevel.xlx.common.base.CCPClearEditText;
import com.ralrevel.xlx.common.dialog.ECProgressDialog;
import com.ralrevel.xlx.common.utils.ToastUtil;
import com.ralrevel.xlx.http.VOCallbackHandler;
import com.ralrevel.xlx.model.WKActivity;
import com.ralrevel.xlx.storage.GroupSqlManager;
import com.ralrevel.xlx.ui.ECSuperActivity;
import com.ralrevel.xlx.ui.SDKCoreHelper;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.im.ECGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Activity - 创建学家活动
 * 包含创建群组、活动讲座、创建多方呼叫
 */
public class WKCreateActivityActivity extends ECSuperActivity implements ECGroupManager.OnCreateGroupListener{

    /**
     * type selects the kind: 0 for a lecture, 1 for a group. onCreate falls back to 1 when the
     * extra is absent. Any other value makes initOptions fail on types.get.
     */
    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, WKCreateActivityActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wk_create_activity_activity;
    }

    @Bind(R.id.startTimeStar)
    TextView startTimeStar;

    @Bind(R.id.et_activity_name)
    CCPClearEditText etActivityName;
    @Bind(R.id.tv_activity_type_import)
    TextView tvActivityTypeImport;
    @Bind(R.id.tv_activity_type_title)
    TextView tvActivityTypeTitle;
    @Bind(R.id.tv_activity_type_line)
    View tvActivityTypeLine;
    @Bind(R.id.et_activity_type)
    CCPClearEditText etActivityType;
    @Bind(R.id.btn_choose_activity_type_tip)
    TextView btnChooseActivityTypeTip;
    @Bind(R.id.btn_choose_activity_type_line)
    View btnChooseActivityTypeLine;
    @Bind(R.id.btn_choose_activity_type)
    ImageView btnChooseActivityType;

    @Bind(R.id.tv_activity_category_import)
    TextView tvActivityCategoryImport;
    @Bind(R.id.tv_activity_category_title)
    TextView tvActivityCategoryTitle;
    @Bind(R.id.tv_activity_category_line)
    View tvActivityCategoryLine;
    @Bind(R.id.et_activity_category)
    CCPClearEditText etActivityCategory;
    @Bind(R.id.btn_choose_activity_category_line)
    View btnChooseActivityCategoryLine;
    @Bind(R.id.btn_choose_activity_category)
    ImageView btnChooseActivityCategory;

    @Bind(R.id.tv_activity_child_category_import)
    TextView tvActivityChildCategoryImport;
    @Bind(R.id.tv_activity_child_category_title)
    TextView tvActivityChildCategoryTitle;
    @Bind(R.id.tv_activity_child_category_line)
    View tvActivityChildCategoryLine;
    @Bind(R.id.et_activity_child_category)
    CCPClearEditText etActivityChildCategory;
    @Bind(R.id.btn_choose_activity_child_category_line)
    View btnChooseActivityChildCategoryLine;
    @Bind(R.id.btn_choose_activity_child_category)
    ImageView btnChooseActivityChildCategory;

    @Bind(R.id.et_activity_teacher)
    CCPClearEditText etActivityTeacher;

    @Bind(R.id.et_activity_start_time)
    CCPClearEditText etActivityStartTime;

    @Bind(R.id.tv_activity_fee_title)
    TextView tvActivityFeeTitle;
    @Bind(R.id.tv_activity_fee_line)
    View tvActivityFeeLine;
    @Bind(R.id.et_activity_fee)
    CCPClearEditText etActivityFee;
    @Bind(R.id.btn_choose_activity_fee_tip)
    TextView btnChooseActivityFeeTip;
    @Bind(R.id.btn_choose_activity_fee_line)
    View btnChooseActivityFeeLine;
    @Bind(R.id.tv_choose_activity_fee)
    TextView tvChooseActivityFee;

    @Bind(R.id.et_activity_password)
    CCPClearEditText etActivityPassword;

    @Bind(R.id.et_activity_remark)
    EditText etActivityRemark;

    @Bind(R.id.rb_yes)
    RadioButton rbYes;
    @Bind(R.id.rb_no)
    RadioButton rbNo;
    @Bind(R.id.rg_teacher_leave_dimiss)
    RadioGroup rgTeacherLeaveDimiss;
    @Bind(R.id.btn_create)
    TextView btnCreate;
    @Bind(R.id.btn_preview)
    TextView btnPreview;


    /**
     * The index in this list equals the activity_type code (0 讲坛, 1 群组), which lets the picker
     * listener store its selected position straight into activity_type.
     */
    private ArrayList<String> types;
    /**
     * These are the display names of AppData.xlXCategories in the same order, so a picker position
     * also indexes that list to get the Code.
     */
    private ArrayList<String> category;
    private ArrayList<String> childCategory;
    /**
     * This is sent as categoryCode by createActivity. initOptions sets it to the first category,
     * and it changes only when the category picker reports a selection.
     */
    private String categoryCode;

    private OptionsPopupWindow pwOptions;
    private TimePopupWindow pvTime;
    private ECProgressDialog mPostingdialog;

    @Bind(R.id.pwdDivider)
    View pwdDivider;
    @Bind(R.id.pwdLayout)
    View pwdLayout;

    /**
     * These values are stored in type before the shared popup opens, so its one listener knows
     * which list the selected position refers to.
     */
    private final int ACTIVITY_TYPE = 1;
    private final int CATEGORY_TYPE = 2;
    private final int CHILD_CATEGORY_TYPE = 3;
    private int type;
    /**
     * This starts as 1, and onCreate then overwrites it from the launch extra. The type picker can
     * change it later, and getTypeName, create and createActivity all read the current value.
     */
    private int activity_type = ACTIVITY_TYPE;//0:讲坛，1:群组

    @OnClick(R.id.btn_choose_activity_type)
    void chooseActivityType(View view){
        hideSoftKeyboard();
        // type must be set before the popup opens; otherwise the listener would apply the selected
        // index to whichever list was shown last.
        type = ACTIVITY_TYPE;
        pwOptions.setPicker(types);
        pwOptions.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.btn_choose_activity_category)
    void chooseActivityCategory(View view){
        hideSoftKeyboard();
        type = CATEGORY_TYPE;
        pwOptions.setPicker(category);
        pwOptions.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.btn_choose_activity_child_category)
    void chooseActivityChildCategory(View view){
        hideSoftKeyboard();
        type = CHILD_CATEGORY_TYPE;
        // The listener has no branch for CHILD_CATEGORY_TYPE, so a position chosen here is not
        // written to any field.
        pwOptions.setPicker(childCategory);
        pwOptions.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.et_activity_start_time)
    void chooseActivityStartTime(View view){
        hideSoftKeyboard();
        // The picker opens at the current moment. The chosen time is accepted only if checkDate
        // passes, and onTimeSelect applies it.
        pvTime.showAtLocation(view, Gravity.BOTTOM, 0, 0, new Date());
    }

    public String getTypeName() {
        // Any code other than 0 or 1 yields an empty string, so for example the name prompt reads
        // "请设置名称".
        return activity_type == 1 ? "群组" : (activity_type == 0 ? "讲坛" : "");
    }

    /**
     * Checks name, then type, then field (category) in that order, and reports only the first
     * empty one. Both branches end in createActivity from an async callback; the progress dialog
     * shown here is dismissed in CreateActivityCallBack, or where the group or meeting fails.
     */
    @OnClick(R.id.btn_create)
    void create(View view){
        String name = etActivityName.getText().toString();
        // This local shadows the int field type, which tracks the open picker; here it holds the
        // text of the type field.
        String type = etActivityType.getText().toString();
        String category = etActivityCategory.getText().toString();
        String childCategory = etActivityChildCategory.getText().toString();
        String teacher = etActivityTeacher.getText().toString();
        String startTime = etActivityStartTime.getText().toString();
        String fee = etActivityFee.getText().toString();
        String password = etActivityPassword.getText().toString();
        String remark = etActivityRemark.getText().toString();

        if(!TextUtils.isEmpty(name)){
            if(!TextUtils.isEmpty(type)){
                if(!TextUtils.isEmpty(category)){
                    hideSoftKeyboard();
                    // The branch follows activity_type, not the text just read. If the SDK group
                    // manager is null, nothing further happens: no dialog and no message.
                    if(activity_type==1){
                        ECGroupManager ecGroupManager = SDKCoreHelper.getECGroupManager();
                        if (ecGroupManager != null) {
                            ECGroup group = getGroup();
                            // The dialog has to exist before createGroup, because the completion
                            // callback and the server callback both dismiss it through
                            // dismissPostingDialog.
                            mPostingdialog = new ECProgressDialog(this, "创建群组中...");
                            mPostingdialog.show();
                            // Passing this routes the result to onCreateGroupComplete.
                            ecGroupManager.createGroup(group, this);
                        }
                    }else{//创建讲坛
                        // The meeting request starts only after the dialog is shown, so a failure
                        // in its listener always has a dialog to close.
                        mPostingdialog = new ECProgressDialog(this, "创建讲坛中...");
                        mPostingdialog.show();
                        createWKMeeting();
                    }
                }else{
                    ToastUtil.showMessage("请设置"+getTypeName()+"所属领域");
                }
            }else{
                ToastUtil.showMessage("请设置"+getTypeName()+"类型");
            }
        }else{
            ToastUtil.showMessage("请设置"+getTypeName()+"名称");
        }
    }

    /**
     * Exactly one of mGroup and meetingCode is given, depending on the path taken. Optional keys
     * are added only when non-empty. For a group, this gives groupCode and no meetingCode; for a
     * lecture, it gives meetingCode and no groupCode. startDT is sent even when empty, because
     * create does not check the time.
     */
    private void createActivity(ECGroup mGroup, String meetingCode){
        String name = etActivityName.getText().toString();
        String startTime = etActivityStartTime.getText().toString();
        String fee = etActivityFee.getText().toString();
        String password = etActivityPassword.getText().toString();
        String remark = etActivityRemark.getText().toString();

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("activityType", String.valueOf(activity_type));//活动类型（0:讲坛，1:群组）
        map.put("title", name);//标题
        // The current user is sent both as lecturer and as creator. The teacher and fee fields on
        // the form are read but not put into the map.
        map.put("lecturerID", CCPAppManager.getUserId());//讲师用户ID
        map.put("categoryCode", categoryCode);//领域分类编号
        map.put("creatorID", CCPAppManager.getUserId());//创建人ID
        map.put("startDT", startTime);//开始时间
        map.put("price", "0");//费用
        if(!TextUtils.isEmpty(meetingCode)){
            map.put("meetingCode", meetingCode);//会议ID
        }
        if(!TextUtils.isEmpty(remark)){
            map.put("summary", remark);//简介
        }
        map.put("status", "0");//状态
        if(mGroup!=null&&(!TextUtils.isEmpty(mGroup.getGroupId()))){
            map.put("groupCode", mGroup.getGroupId());//group编号
        }

        // The map is posted to the server. Only CreateActivityCallBack closes the dialog from this
        // point on.
        getApi().getBaseApi().createActivity(map, new CreateActivityCallBack());
    }

    /**
     * 初始化选项
     */
    private void initOptions(){
        // One popup serves all three lists. The chooser methods swap its list with setPicker
        // before each show.
        pwOptions = new OptionsPopupWindow(this);

        //活动类型选项
        types = new ArrayList<String>();
        types.add(0, "讲坛");
        types.add(1, "群组");

        //子领域选项: none are loaded, so its picker shows an empty wheel
        childCategory = new ArrayList<String>();

        //领域分类选项
        category = new ArrayList<String>();
        // This copies names in index order, keeping positions aligned with AppData.xlXCategories
        // for the Code lookup in the listener.
        for (int i = 0; i < AppData.xlXCategories.size(); i++) {
            category.add(AppData.xlXCategories.get(i).Name);
        }

        //上下选项
        pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                if(type==ACTIVITY_TYPE){
                    // The selected position is used directly as the activity code, which works
                    // only because types holds 讲坛 at 0 and 群组 at 1.
                    activity_type = options1;
                    etActivityType.setText(types.get(options1));
                    // The required-field star next to the start time is shown only for a lecture
                    // (0). The password row set up in onCreate is not changed here.
                    startTimeStar.setVisibility(activity_type==0?View.VISIBLE: View.INVISIBLE);
                }else if(type==CATEGORY_TYPE){
                    etActivityCategory.setText(category.get(options1));
                    categoryCode = AppData.xlXCategories.get(options1).Code;
                }
            }
        });
        // This needs at least one entry in AppData.xlXCategories; with an empty list, get(0)
        // throws while the screen is being created.
        categoryCode = AppData.xlXCategories.get(0).Code; // 领域分类默认第一个
        etActivityCategory.setText(category.get(0));
        // Shows the name of the kind the screen was launched with; activity_type must be 0 or 1
        // here.
        etActivityType.setText(types.get(activity_type));
    }

    /**
     * 初始化时间选择器
     */
    private void initTimePicker() {

        pvTime = new TimePopupWindow(this, TimePopupWindow.Type.ALL);

        // 时间选择后回调
        pvTime.setTime(new Date());
        // Non-cyclic wheels stop at their ends instead of wrapping around.
        pvTime.setCyclic(false);
        pvTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // A rejected date leaves the field's previous text unchanged.
                if(checkDate(date)){
                    etActivityStartTime.setText(getTime(date));
                }
            }
        });
    }

    private ECGroup group;
    /**
     * 构建初始化群组的模型对象
     *
     * @return 返回一个群组Bean对象
     */
    private ECGroup getGroup() {
        // The built group is kept in a field so onCreateGroupComplete can store and forward the
        // same object. The "ac_" prefix is added to the user's name ("wk_" names WeiKe groups).
        group = new ECGroup();
        group.setName("ac_" + etActivityName.getText().toString()); // 群名称
        group.setScope(ECGroup.Scope.TEMP); // 群类型：临时
        group.setPermission(ECGroup.Permission.AUTO_JOIN); // 入群验证方式
        group.setOwner(CCPAppManager.getClientUser().getUserId()); // 群所有者
        group.setIsDiscuss(false);//是否是讨论组
        group.setDeclare(etActivityRemark.getText().toString()); // 群组描述(公告)
        group.setIsDismiss(false);
        return group;
    }

    /**
     * delay is now minus the chosen time, so any future time passes, as does a past time up to 60
     * 000 ms back. A time picked 30 s ago gives 30 000 and is accepted. One picked 2 minutes ago
     * gives 120 000 and is rejected with a message.
     */
    private boolean checkDate(Date date){
        Date nowDate = new Date();
        long delay = nowDate.getTime() - date.getTime();
        if(delay<=1000*60){
            return true;
        }else{
            ToastUtil.showMessage("您不能选择之前的日期");
            return false;
        }
    }

    /**
     * A new formatter is built on each call. The pattern uses a 24-hour clock with seconds, and
     * this exact string becomes startDT on the server request.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * On success, closes the progress dialog and leaves the screen; on an error, closes it and
     * says why. getConvertType tells Gson to parse the response body as WKActivity.
     */
    class  CreateActivityCallBack extends VOCallbackHandler<WKActivity>{
        @Override
        public void onSuccess(WKActivity vo) {
            dismissPostingDialog();
            finish();
        }

        @Override
        public void onError(int status, String message) {
            dismissPostingDialog();
            if (message != null)
                ToastUtil.showMessage(message);
        }

        @Override
        public void onFailure(Throwable tr) {
            dismissPostingDialog();
            ToastUtil.showMessage("创建" + getTypeName() + "失败");
        }

        @Override
        public TypeToken<WKActivity> getConvertType() {
            return new TypeToken<WKActivity>() {
            };
        }
    }

    //创建群结果回调
    @Override
    public void onCreateGroupComplete(ECError error, ECGroup createdGroup) {
        // Code 200 is the success case. The group field built by getGroup is stored and forwarded,
        // not the createdGroup argument. So groupCode is sent only if that object holds a
        // non-empty id.
        if (error.errorCode == 200) {
            group.getDeclare().length();
            group.setIsNotice(true);
            GroupSqlManager.insertGroup(group, true, false,false);
            //创建学家活动
            createActivity(group, null);
        } else {
            // On failure, the dialog closes, the screen stays open, and the message shows the SDK
            // error code.
            dismissPostingDialog();
            ToastUtil.showMessage("创建群组失败[" + error.errorCode + "]");
        }
    }

    private void createWKMeeting(){
        String name = etActivityName.getText().toString();
        String type = etActivityType.getText().toString();
        String category = etActivityCategory.getText().toString();
        String childCategory = etActivityChildCategory.getText().toString();
        String teacher = etActivityTeacher.getText().toString();
        String startTime = etActivityStartTime.getText().toString();
        String fee = etActivityFee.getText().toString();
        String password = etActivityPassword.getText().toString();
        String remark = etActivityRemark.getText().toString();

        ECMeetingManager.ECCreateMeetingParams.Builder builder = new ECMeetingManager.ECCreateMeetingParams.Builder();
        // Only the name and password are taken from the form. The other locals read above are not
        // used in the request.
        builder.setMeetingName(name)//会议名称
                .setMeetingPwd(password)//登录密码
                .setIsAutoClose(false)//会议是否自动关闭
                .setIsAutoJoin(true)//是否自动加入
                .setVoiceMod(ECMeetingManager.ECCreateMeetingParams.ToneMode.values()[2])//设置提示音
                .setIsAutoDelete(false);//会议是否自动删除
        ECDevice.getECMeetingManager().createMultiMeetingByType(builder.create()
            ,ECMeetingManager.ECMeetingType.MEETING_MULTI_VOICE, new ECMeetingManager.OnCreateOrJoinMeetingListener() {
                @Override
                public void onCreateOrJoinMeeting(ECError reason, String meetingNo) {
                    // Any code other than 200 counts as failure. The dialog closes, and
                    // createActivity is never reached.
                    if (reason.errorCode != 200) {
                        dismissPostingDialog();
                        ToastUtil.showMessage("创建讲坛失败[" + reason.errorCode + "]");
                        return;
                    }
                    // On success, the returned meeting number becomes meetingCode, with no group.
                    createActivity(null, meetingNo);
                }
            });
    }

    /**
     * 隐藏提交等待dialog
     */
    private void dismissPostingDialog() {
        // The guard makes repeat calls harmless. Clearing the field means the next create builds a
        // new dialog. A dialog that exists but is not showing is left in place.
        if (mPostingdialog != null && mPostingdialog.isShowing()) {
            mPostingdialog.dismiss();
            mPostingdialog = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come first, because everything below reads or writes the bound views.
        ButterKnife.bind(this);

        // This is read before initOptions, which shows types.get(activity_type) in the type field.
        activity_type = getIntent().getIntExtra("type", 1);
        if(activity_type==0){
            // The password row is made visible only here, only for lectures, and only at launch.
            pwdDivider.setVisibility(View.VISIBLE);
            pwdLayout.setVisibility(View.VISIBLE);
        }

        // The title is fixed from the launch type and does not follow later changes in the type
        // picker.
        getTopBarView().setTopBarToStatus(1,R.drawable.back_icon, -1 ,null,"", "创建"+getTypeName(), null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        // 时间选择器
        initTimePicker();

        // 选项选择器
        initOptions();

    }

}
