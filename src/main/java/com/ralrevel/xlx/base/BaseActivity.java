/*
 * Gives activities shared behaviour: onCreate calls the push agent's onAppStart, and getApi
 * returns the shared ServerApi instance. A single progress dialog field is set by
 * showProcessDialog and cleared by dismissProcessLoading. setTitleBar installs the layout's
 * toolbar as the action bar and can wire its navigation button.
 */
package com.ralrevel.xlx.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.umeng.message.PushAgent;
import com.ralrevel.xlx.R;
import com.ralrevel.xlx.common.dialog.ECProgressDialog;
import com.ralrevel.xlx.http.ServerApi;

/**
 * @ClassName: BaseActivity
 * @Description: 封装功能：各种方法的重写
 */
public class BaseActivity extends AppCompatActivity {
	/**
	 * Set back to null after dismissal, so a repeated dismiss call does nothing.
	 */
	private ECProgressDialog mPostingdialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();
	}

	public ServerApi getApi(){
		return ServerApi.getInstance();
	}

	/**
	 * Only a showing dialog is dismissed; a dialog that is not showing keeps its reference.
	 */
	public void dismissProcessLoading(){
		if(mPostingdialog != null && mPostingdialog.isShowing()){
			mPostingdialog.dismiss();
			mPostingdialog = null;
		}
	}

	public void showProcessDialog(String msg){
		mPostingdialog = new ECProgressDialog(this, msg);
		// Not cancelable, so the back key cannot close it and dismissProcessLoading must be
		// called.
		mPostingdialog.setCancelable(false);
		mPostingdialog.show();
	}

public void showProcessDialog(int resId){
	mPostingdialog = new ECProgressDialog(this, resId);
	mPostingdialog.setCancelable(false);
	mPostingdialog.show();
}

	/**
	 * Expects a Toolbar with id toolbar in the layout; any exception during setup is swallowed.
	 */
	public void setTitleBar(final boolean showBackBtn, String title, int icon, View.OnClickListener listener) {
		try {
			Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
			setSupportActionBar(toolbar);
			if (getSupportActionBar() != null) {
				getSupportActionBar().setTitle(title);
				// A negative icon means no icon; the two-argument overload passes -1 for this.
				if (icon >= 0) {
					getSupportActionBar().setIcon(icon);
				}
				if (showBackBtn) {
					getSupportActionBar().setDisplayHomeAsUpEnabled(true);
					getSupportActionBar().setDisplayShowHomeEnabled(true);
					// With no listener given, the navigation button finishes the activity.
					toolbar.setNavigationOnClickListener(listener == null ? new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}
					} : listener);
				}
			}
		} catch (Exception e){
		}
	}

	public void setXlXLogoTitleBar(){
		setTitleBar(false,"",R.drawable.xlx_title_logo_nowords,null);
	}

	public void setTitleBar(final boolean showBackBtn, String title){
		setTitleBar(showBackBtn,title,-1,null);
	}


}
