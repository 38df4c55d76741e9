/*
 * Adapts VOCallbackHandler results to a ListListener: success calls success, while both an HTTP
 * error and a thrown failure call fail. The converted value is not passed on, so success receives
 * null, and getConvertType returns null.
 */
package com.ralrevel.xlx.callback;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.ralrevel.xlx.http.VOCallbackHandler;
import com.ralrevel.xlx.model.WKActivity;

import java.util.List;

public class GetActivityListCallBack extends VOCallbackHandler{
    Activity activity;
    private ListListener listener;

    /**
     * The listener must be non-null, since every callback calls it without a check.
     */
    GetActivityListCallBack(Activity activity,final ListListener listener){
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object vo) {
        listener.success(null);
    }

    @Override
    public void onError(int httpStatus, String errMessage) {
        listener.fail();
    }

    /**
     * A failure reaches the listener as fail(), like an error.
     */
    @Override
    public void onFailure(Throwable error) {
        listener.fail();
    }

    @Override
    public TypeToken getConvertType() {
        return null;
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface ListListener{
        void success(List<WKActivity> list);

        void fail();
    }
}
