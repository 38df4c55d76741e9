package com.ralrevel.xlx.http;

import com.ralrevel.xlx.utils.LoadingDialog;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * A raw answer handler like VOCallbackHandler that hands on the data object itself: status 0 goes
 * to onSuccess with the "data" object (null when it is not an object), any other status to onError
 * with the server's message, and a transport or parse error to onFailure. The base methods close
 * the LoadingDialog.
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
            }
        } catch (UnsupportedEncodingException e) {
            onFailure(e);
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
