/*
 * Turns a raw Retrofit response into typed callbacks: the body is read as UTF-8 JSON, status
 * chooses between onSuccess and onError, and data becomes the result. Scalar data is cast
 * directly, while objects and arrays go through Gson using the subclass's TypeToken. Any exception
 * raised inside success, including one thrown by onSuccess or onError, ends in onFailure.
 */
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

            // Expects a byte-array body; any other body type raises a ClassCastException, which
            // the last catch sends to onFailure.
            String body = new String(((TypedByteArray) response.getBody()).getBytes(), "UTF-8");

            JSONObject jsonObject = new JSONObject(body);
            // A missing or non-integer status throws a JSONException, so onFailure runs instead of
            // onSuccess or onError.
            int errorCode = jsonObject.getInt(KEY_STATUS);

            if (jsonObject.has(KEY_DATA)) {
                Object data = jsonObject.get(KEY_DATA);
                if (data instanceof Boolean) {
                    Boolean value = jsonObject.getBoolean(KEY_DATA);
                    result = (T) value;
                } else if (data instanceof String) {
                    String value = jsonObject.getString(KEY_DATA);
                    // An empty string is skipped, leaving result as it was.
                    if (value != null && !"".equals(value.toString())) {
                        result = (T) value;
                    }
                } else if (data instanceof Integer) {
                    Integer value = jsonObject.getInt(KEY_DATA);
                    result = (T) value;
                } else if (data instanceof Double) {
                    Double value = jsonObject.getDouble(KEY_DATA);
                    result = (T) value;
                } else {
                    Object value = null;
                    if (data instanceof JSONObject) {
                        value = jsonObject.getJSONObject(KEY_DATA);
                    } else if (data instanceof JSONArray) {
                        value = jsonObject.getJSONArray(KEY_DATA);
                    }
                    if ((getConvertType() != null) && (value != null))
                        result = new Gson().fromJson(value.toString(),
                                getConvertType().getType());
                }
            }

            if (jsonObject.has(KEY_MESSAGE))
                msg = jsonObject.getString(KEY_MESSAGE);

            // Status 0 means success. Any other status sends the code and message to onError, and
            // code 901 also posts the token-expiry event once onError returns.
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

    /**
     * Passes on the underlying cause when there is one; otherwise it wraps the Retrofit message in
     * a new Throwable.
     */
    @Override
    public void failure(RetrofitError retrofitError) {
        if (retrofitError.getCause() != null) {
            onFailure(retrofitError.getCause());
        } else {
            onFailure(new Throwable(retrofitError.getMessage()));
        }
    }

    /**
     * Returning null skips conversion of object and array data, so result is left unset for them.
     */
    public abstract TypeToken<T> getConvertType();

    public abstract void onError(int code, String message);

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable throwable);

    private static final String KEY_STATUS = "status";
    private static final String KEY_DATA = "data";
    private static final String KEY_MESSAGE = "message";

}
