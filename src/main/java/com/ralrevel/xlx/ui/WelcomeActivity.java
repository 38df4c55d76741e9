/*
 * Splash screen that decides where the app goes on launch. If the stored guide flag is set it
 * opens the guide for result, and it continues to next only when the guide returns OK. next reads
 * an auto-registered account from shared preferences. With no account it opens login after one
 * second; with a connected or kicked-off SDK it opens the main screen. Otherwise it verifies the
 * account, and the listener opens the main screen on success or shows a message and finishes on
 * failure.
 */
package com.ralrevel.xlx.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.ralrevel.xlx.R;
import com.ralrevel.xlx.common.utils.ECPreferenceSettings;
import com.ralrevel.xlx.common.utils.ECPreferences;
import com.ralrevel.xlx.common.utils.ToastUtil;
import com.ralrevel.xlx.core.ClientUser;
import com.ralrevel.xlx.ui.account.WKLoginActivity;
import com.ralrevel.xlx.ui.account.YTXVerify;
import com.yuntongxun.ecsdk.ECDevice;

import java.io.InvalidClassException;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends ECFragmentActivity {

	/**
	 * Created with the activity on the main thread, so posted runnables run there; used only for
	 * the delayed login launch.
	 */
	final Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);
		// 显示引导页
		boolean showGuide = ECPreferences.getSharedPreferences().getBoolean(
				ECPreferenceSettings.SETTINGS_SHOW_USER_GUIDE.getId(),
				(Boolean) ECPreferenceSettings.SETTINGS_SHOW_USER_GUIDE
						.getDefaultValue());

		if (showGuide) {
			// Request code 1 is matched in onActivityResult, where the guide's result decides
			// between continuing and finishing.
			startActivityForResult(new Intent(this,
					XlXGuideActivity.class), 1);
		} else {
			next();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				try {
					// Clears the guide flag so later launches skip the guide; if saving throws,
					// the trace is printed and next still runs.
					ECPreferences.savePreference(
							ECPreferenceSettings.SETTINGS_SHOW_USER_GUIDE,
							false, true);

				} catch (InvalidClassException e) {

					e.printStackTrace();
				}
				next();
			} else if (resultCode == RESULT_CANCELED) {
				finish();
			}
		}
	}

	private void next() {
		String account = getAutoRegistAccount();

		// TextUtils.isEmpty treats null and "" alike; either means no saved account, so login
		// opens after a 1000 ms delay with the splash still shown.
		if (TextUtils.isEmpty(account)) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					WKLoginActivity.launch(WelcomeActivity.this);
					mHandler.removeCallbacks(this);
					finish();
				}
			}, 1000);
		} else {
			// A connected or kicked-off SDK state skips account verification.
			if (SDKCoreHelper.getConnectState() == ECDevice.ECConnectState.CONNECT_SUCCESS || SDKCoreHelper.isKickOff()) {
				openMain();
			} else {
                ClientUser user = ClientUser.from(account);
				YTXVerify.instance().verifyAccount(this, user, listener);
			}
		}
	}

	@Override
	protected boolean isEnableSwipe() {
		return false;
	}

	private String getAutoRegistAccount() {
		SharedPreferences sharedPreferences = ECPreferences
				.getSharedPreferences();
		ECPreferenceSettings registAuto = ECPreferenceSettings.SETTINGS_REGIST_AUTO;
		return sharedPreferences.getString(registAuto.getId(),
				(String) registAuto.getDefaultValue());
	}

	private YTXVerify.VerifyListener listener = new YTXVerify.VerifyListener() {
		@Override
		public void success(ClientUser user) {
			openMain();
		}

		@Override
		public void fail(String msg, int code) {
			// Code 171139 shows a network message and finishes without opening login; any other
			// code opens login only when msg is non-empty, and every failure finishes this screen.
			if (code == 171139) {
				ToastUtil.showMessage("网络不给力，请检查网络状况。");
			} else if (msg != null && msg.length() > 0) {
				ToastUtil.showMessage(msg);
				WKLoginActivity.launch(WelcomeActivity.this);
			}
			finish();
		}
	};

	private void openMain() {
		startActivity(new Intent(this,
				WKMainActivity.class));
		finish();
	}
}
