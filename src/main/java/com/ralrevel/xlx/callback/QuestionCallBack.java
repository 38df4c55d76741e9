/*
 * Response handler that keeps an activity reference yet does nothing on success, HTTP error or
 * failure, and returns null as its conversion type.
 */
package com.ralrevel.xlx.callback;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.ralrevel.xlx.http.VOCallbackHandler;

public class QuestionCallBack extends VOCallbackHandler {
    Activity activity;

    /**
     * Package-private, so only code in this package can construct it.
     */
    QuestionCallBack(Activity activity) {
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
