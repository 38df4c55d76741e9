/*
 * Response handler that stores an activity but ignores success, error and failure alike, and
 * supplies no conversion type, returning null from getConvertType.
 */
package com.ralrevel.xlx.callback;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.ralrevel.xlx.http.VOCallbackHandler;

public class AnswerQuestionCallBack extends VOCallbackHandler {
 Activity activity;
	AnswerQuestionCallBack(Activity activity) {
		this.activity = activity;

	}

	@Override
	public void onSuccess(Object vo) {
	}

	@Override
	public void onError(int httpStatus, String errMessage) {

    }

	@Override
	public void onFailure(Throwable error) {

    }

	@Override
	public TypeToken getConvertType() {
		return null;
	}
}
