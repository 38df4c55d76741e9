package com.ralrevel.xlx.http;

import com.ralrevel.xlx.AppData;
import com.ralrevel.xlx.model.Event;
import com.ralrevel.xlx.utils.LoadingDialog;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * A raw answer handler like VOCallbackHandler that hands on the data object itself: status 0 goes
 * to onSuccess with the "data" object (null when it is not an object), any other status to onError
 * with the server's message (on 901, an expired sign-in, EVENT_TOKEN_EXPIRY is posted after it), and
 * a transport or parse error to onFailure. The base methods close the LoadingDialog.
 */
public abstract class CallbackHandler implements Callback<Response> {

    @Override
    public void success(Response response, Response response1) {
        try {
            String body = new String(((TypedByteArray) response.getBody()).getBytes(), "UTF-8");
            JSONObject jsonObject = new JSONObject(body);
            int status = jsonObject.getInt("status");
            if (status == 0) {
                onSuccess(jsonObject.optJSONObject("data"));
            } else {
                onError(status, jsonObject.optString("message", null));
                //token失效
                if (status == 901) {
                    EventBus.getDefault().post(new Event<>(AppData.EVENT_TOKEN_EXPIRY));
                }
            }
        } catch (Exception e) {
            onFailure(e);
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        onFailure(retrofitError.getCause() != null ? retrofitError.getCause() : new Throwable(retrofitError.getMessage()));
    }

    public void onSuccess(JSONObject data) {
        LoadingDialog.disPostingLoading();
    }

    public void onError(int code, String message) {
        LoadingDialog.disPostingLoading();
    }

    public void onFailure(Throwable throwable) {
        LoadingDialog.disPostingLoading();
    }
}
