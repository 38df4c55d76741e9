package com.ralrevel.xlx.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrevel.xlx.AppData;
import com.ralrevel.xlx.model.Event;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public abstract class VOCallbackHandler<T> implements Callback<Response> {
    public String msg;
    T result;

    @Override
    public void success(Response response, Response response1) {
        try {

            String tt = new String(((TypedByteArray) response.getBody()).getBytes(), "UTF-8");

            JSONObject jsonObject = new JSONObject(tt);
            int errorCode = jsonObject.getInt(KEY_STATUS);

            if (jsonObject.has(KEY_DATA)) {
                Object type = jsonObject.get(KEY_DATA);
                if (type instanceof Boolean) {
                    Boolean msgObject = jsonObject.getBoolean(KEY_DATA);
                    result = (T) msgObject;
                } else if (type instanceof String) {
                    String msgObject = jsonObject.getString(KEY_DATA);
                    if (msgObject != null && !"".equals(msgObject.toString())) {
                        result = (T) msgObject;
                    }
                } else if (type instanceof Integer) {
                    Integer msgObject = jsonObject.getInt(KEY_DATA);
                    result = (T) msgObject;
                } else if (type instanceof Double) {
                    Double msgObject = jsonObject.getDouble(KEY_DATA);
                    result = (T) msgObject;
                } else {
                    Object msgObject = null;
                    if (type instanceof JSONObject) {
                        msgObject = jsonObject.getJSONObject(KEY_DATA);
                    } else if (type instanceof JSONArray) {
                        msgObject = jsonObject.getJSONArray(KEY_DATA);
                    }
                    if ((getConvertType() != null) && (msgObject != null))
                        result = new Gson().fromJson(msgObject.toString(),
                                getConvertType().getType());
                }
            }

            if (jsonObject.has(KEY_MESSAGE))
                msg = jsonObject.getString(KEY_MESSAGE);

            if (errorCode == 0) {
                onSuccess(result);
            } else {
                onError(errorCode, msg);
                //token失效
                if (errorCode == 901) {
                    EventBus.getDefault().post(new Event<>(AppData.EVENT_TOKEN_EXPIRY));
                }
            }

        } catch (JSONException e) {
            onFailure(e);
        } catch (UnsupportedEncodingException e) {
            onFailure(e);
        } catch (Exception e) {
            onFailure(e);
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        if (retrofitError.getCause() != null) {
            onFailure(retrofitError.getCause());
        } else {
            onFailure(new Throwable(retrofitError.getMessage()));
        }
    }

    public abstract TypeToken<T> getConvertType();

    public abstract void onError(int code, String message);

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable throwable);

    private static final String KEY_STATUS = "status";
    private static final String KEY_DATA = "data";
    private static final String KEY_MESSAGE = "message";

}
