/*
 * Collects a name, phone, verification code and remark, lets the user request a code by phone,
 * then submits them through the API. getVerify sends the number, and on success GetVerifyCallBack
 * starts a 60-second countdown on the code button. confirm validates with check and sends the form
 * with the id from ActivityIntro.getWKActivity(). Both callbacks close the shared progress dialog,
 * and the shared Timer is cancelled in onDestroy.
 */
package com.ralrevel.xlx.ui.wkactivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.ralrevel.xlx.R;
import com.ralrevel.xlx.common.CCPAppManager;
import com.ralrevel.xlx.common.base.CCPClearEditText;
import com.ralrevel.xlx.common.dialog.ECProgressDialog;
import com.ralrevel.xlx.common.utils.ToastUtil;
import com.ralrevel.xlx.http.VOCallbackHandler;
import com.ralrevel.xlx.ui.ECSuperActivity;
import com.ralrevel.xlx.ui.wkactivity.util.ActivityIntro;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WKEnrollActivity extends ECSuperActivity {

	@Bind(R.id.tv_activity_category_import)
	TextView tvActivityCategoryImport;
	@Bind(R.id.et_user_name)
	CCPClearEditText etUserName;
	@Bind(R.id.tv_activity_type_import)
	TextView tvActivityTypeImport;
	@Bind(R.id.tv_activity_type_title)
	TextView tvActivityTypeTitle;
	@Bind(R.id.tv_activity_type_line)
	View tvActivityTypeLine;
	@Bind(R.id.et_phone)
	CCPClearEditText etPhone;
	@Bind(R.id.tv_verify_import)
	TextView tvVerifyImport;
	@Bind(R.id.tv_activity_category_title)
	TextView tvActivityCategoryTitle;
	@Bind(R.id.tv_activity_category_line)
	View tvActivityCategoryLine;
	@Bind(R.id.et_verify_code)
	CCPClearEditText etVerifyCode;
	@Bind(R.id.btn_verify_code)
	TextView btnVerifyCode;
	@Bind(R.id.tv_price_import)
	TextView tvPriceImport;
	@Bind(R.id.tv_activity_child_category_title)
	TextView tvActivityChildCategoryTitle;
	@Bind(R.id.tv_activity_child_category_line)
	View tvActivityChildCategoryLine;
	@Bind(R.id.et_activity_child_category)
	CCPClearEditText etActivityChildCategory;
	@Bind(R.id.group_remark)
	EditText groupRemark;
	@Bind(R.id.btn_choose_activity_type_tip)
	TextView btnChooseActivityTypeTip;
	@Bind(R.id.btn_confirm)
	TextView btnConfirm;
	@Bind(R.id.btn_payment)
	TextView btnPayment;

	/**
	 * Holds the single running countdown; it is replaced on each getVerifyTimer call and cancelled
	 * in onDestroy.
	 */
	private Timer timer;
	/**
	 * Seconds left on the countdown; each tick shows the value and then decrements it, and
	 * getVerifyTimer resets it to 60.
	 */
	int count = 60;

	/**
	 * Only an empty number or one whose length is not 11 is rejected here; for example, a 10-digit
	 * entry shows a toast and closes the dialog opened just before. The stricter pattern in check
	 * is not applied to this request.
	 */
	@OnClick(R.id.btn_verify_code)
	void getVerify() {
		showProcessDialog("发送验证码中...");
		String mobile = etPhone.getText().toString();
		if (!TextUtils.isEmpty(mobile) && mobile.length() == 11)
			getApi().getVerifyCode(mobile, new GetVerifyCallBack());
		else {
			dismissDialog();
			ToastUtil.showMessage("手机号码格式有误");
		}
	}

	@OnClick(R.id.btn_payment)
	void payment() {
	}

	@OnClick(R.id.btn_confirm)
	void confirm() {
		String userName = etUserName.getText().toString(), mobile = etPhone.getText().toString(),
				verifyCode = etVerifyCode.getText().toString(), remark = groupRemark.getText().toString();

		if (check(userName, verifyCode, mobile)) {
			getApi().enroll(ActivityIntro.getWKActivity().getId(), CCPAppManager.getUserId(), mobile, userName, remark, verifyCode, new EnrollCallBack());
		}
	}


	@Override
	protected int getLayoutId() {
		return R.layout.wk_enroll_activity_activity;
	}

 	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	/**
	 * Cancelling the timer stops further ticks from posting updates to this activity's button
	 * after it is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null)
			timer.cancel();
	}

	private boolean match(String regEx, String input) {
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(input);
		return m.matches();
	}

	/**
	 * Checks run in a fixed order (name, phone, code, then phone format), and only the first
	 * failure is shown, so an empty name hides every other problem.
	 */
	private boolean check(String userName, String verify, String mobile) {
		if (TextUtils.isEmpty(userName)) {
			ToastUtil.showMessage("姓名不能为空");
			return false;
		}

		if (TextUtils.isEmpty(mobile)) {
			ToastUtil.showMessage("手机号不能为空");
			return false;
		}

		if (TextUtils.isEmpty(verify)) {
			ToastUtil.showMessage("验证码");
			return false;
		}

		// Requires exactly 11 digits: a leading 1, then 3, 5, 7 or 8, then nine more. For example,
		// 13812345678 passes and 12812345678 fails on the second digit.
		String mobileRegx = "^[1][3578][0-9]{9}$";
		if (!match(mobileRegx, mobile)) {
			ToastUtil.showMessage("手机号码格式不正确");
			return false;
		}
		return true;
	}

	// Counts down once per second on the UI thread while the verify button is disabled
	private void getVerifyTimer() {
		if(count!= 60)count=60;
		btnVerifyCode.setClickable(false);
		btnVerifyCode.setFocusable(false);
		// A countdown still running is stopped first, so only one timer ticks.
		if (timer != null)
			timer.cancel();
		timer = new Timer();
		// With no delay and a one-second period, the first tick runs at once and shows 60. Ticks
		// at 1 s to 59 s show 59 down to 1, and the tick at 60 s finds count at 0, re-enables the
		// button and cancels the timer.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (count <= 0) {
							btnVerifyCode.setClickable(true);
							btnVerifyCode.setFocusable(true);
							btnVerifyCode.setText("发送验证码");
							timer.cancel();
							return;
						}
						btnVerifyCode.setText("重新发送(" + String.valueOf(count) + ")秒");
						count--;
					}
				});
			}
		}, 0, 1000);
	}

	private ECProgressDialog mPostingDialog;

	@Override
	public void showProcessDialog(String dialogMessage) {
		// The dialog is created once with the first message given; later calls reuse it and only
		// show it if it is hidden.
		if (mPostingDialog == null) {
			// 进度展示
			mPostingDialog = new ECProgressDialog(this, dialogMessage);
		}
		if (!mPostingDialog.isShowing())
			mPostingDialog.show();
	}

	public void dismissDialog() {
		if (mPostingDialog != null) {
			mPostingDialog.dismiss();
		}
	}

	/**
	 * Every outcome closes the progress dialog first; success also starts the code-button
	 * countdown.
	 */
	class EnrollCallBack extends VOCallbackHandler {
		@Override
		public void onSuccess(Object vo) {
			dismissDialog();
			ToastUtil.showMessage("报名成功");
			getVerifyTimer();
		}

		@Override
		public TypeToken getConvertType() {
			return null;
		}

		@Override
		public void onError(int statusCode, String errMessage) {
			dismissDialog();
			if (errMessage != null)
				ToastUtil.showMessage(errMessage);
		}

		@Override
		public void onFailure(Throwable error) {
			dismissDialog();
			ToastUtil.showMessage("报名失败");
		}

	}

	/**
	 * On success the countdown starts. onError shows the server message only when one is given,
	 * while onFailure shows a fixed toast.
	 */
	class GetVerifyCallBack extends VOCallbackHandler {

		@Override
		public void onSuccess(Object vo) {
			dismissDialog();
			ToastUtil.showMessage("验证码发送成功");
			getVerifyTimer();
		}

		@Override
		public TypeToken getConvertType() {
			return null;
		}

		@Override
		public void onError(int statusCode, String errMessage) {
			dismissDialog();
			if (errMessage != null)
				ToastUtil.showMessage(errMessage);
		}

		@Override
		public void onFailure(Throwable error) {
			dismissDialog();
			ToastUtil.showMessage("发送验证码失败");
		}

	}


}
