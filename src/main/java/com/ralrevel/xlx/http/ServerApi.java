/*
 * Lazily builds one Retrofit client over OkHttp with cookie interceptors, and offers wrapper
 * methods that turn typed arguments into the string field maps BaseApi expects. init must run
 * before the first getInstance, because the interceptors capture the stored Context when the
 * client is built, and later init calls do not rebuild it. Every wrapper returns at once and
 * reports through the Callback. The field names and fixed values placed in each map are exactly
 * what the server receives.
 */
package com.ralrevel.xlx.http;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;
import com.ralrevel.xlx.http.cookie.AddCookiesInterceptor;
import com.ralrevel.xlx.http.cookie.ReceivedCookiesInterceptor;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.client.Response;

public class ServerApi {

    /**
     * Set by init and read once, when getInstance first builds the client.
     */
    private static Context mContext;

    private static ServerApi instance;
    /**
     * Created together with instance, so every wrapper can use it once getInstance has run.
     */
    private static BaseApi baseApi;

    public static void init(Context context) {
        mContext = context;
    }

    /**
     * The first call builds the client and caches both instance and baseApi; later calls return
     * the cached instance untouched.
     */
    public static ServerApi getInstance() {
        if (instance == null) {
            OkHttpClient client = new OkHttpClient();
            // Interceptors run in the order added: the received-cookies one first, then the
            // add-cookies one.
            client.interceptors().add(new ReceivedCookiesInterceptor(mContext));
            client.interceptors().add(new AddCookiesInterceptor(mContext));
            // The xlx.api system property, if present, replaces the default endpoint.
            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setClient(new OkClient(client))
                    .setEndpoint(System.getProperty("xlx.api", BaseApi.SERVER_IP))
                    .build();
            // Logging is turned off, so no request or response details are logged by the adapter.
            restAdapter.setLogLevel(RestAdapter.LogLevel.NONE);
            baseApi = restAdapter.create(BaseApi.class);
            instance = new ServerApi();
        }
        return instance;
    }

    public BaseApi getBaseApi() {
        return baseApi;
    }

    /**
     * Posts the mobile number with check fixed to "false".
     */
    public void getVerifyCode(String mobile, Callback<Response> response) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("check", "false");
        baseApi.getVerifyCode(map, response);
    }

    /**
     * Posts to the same verify-code endpoint as getVerifyCode, but uses the caller's check value
     * instead of the fixed "false".
     */
    public void checkPhone(String mobile, String check, Callback<Response> response) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("check", check);
        baseApi.getVerifyCode(map, response);
    }

    /**
     * memberType is sent as its decimal string, so 2 becomes "2"; the other values are sent as
     * given.
     */
    public void register(String mobile, String password, String verifyCode, int memberType, Callback<Response> response) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("mobile", mobile);
        map.put("password", password);
        map.put("verifycode", verifyCode);
        map.put("membershiptypeid", String.valueOf(memberType));
        baseApi.register(map, response);
    }

    public void resetPassword(String mobile, String password, String verifyCode, Callback<Response> response) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("mobile", mobile);
        map.put("password", password);
        map.put("verifycode", verifyCode);
        baseApi.resetPassword(map, response);
    }

    public void loginForOldUser(String mobile, String verifyCode, Callback<Response> response) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("mobile", mobile);
        map.put("verifycode", verifyCode);
        baseApi.loginForOldUser(map, response);
    }

    /**
     * Forwards the caller's map unchanged, so the caller picks every field name.
     */
    public void wxLogin(HashMap<String, String> map, Callback<Response> response) {
        baseApi.wxLogin(map, response);
    }

    public void login(String mobile, String password, Callback<Response> response) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", password);
        baseApi.login(map, response);
    }

    /**
     * Paging values arrive as strings and are passed on without any checks.
     */
    public void getParticipantList(String activityID, String pageIndex, String pageSize, Callback<Response> response) {
        HashMap<String, String> map = new HashMap<>();
        map.put("activityID", activityID);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        baseApi.getParticipantList(map, response);
    }

    /**
     * Sends all thirteen values as form fields under the names shown, in a single request.
     */
    public void editActivity(
            String activityType,
            String title,
            String lecturerID,
            String price,
            String categoryID,
            String creatorID,
            String startDT,
            String img,
            String meetingCode,
            String summary,
            String autoDismissed,
            String status,
            String activityID,
            Callback<Response> response) {
        HashMap<String, String> map = new HashMap<>();
        map.put("activityType", activityType);
        map.put("title", title);
        map.put("lecturerID", lecturerID);
        map.put("price", price);
        map.put("categoryID", categoryID);
        map.put("creatorID", creatorID);
        map.put("startDT", startDT);
        map.put("img", img);
        map.put("meetingCode", meetingCode);
        map.put("summary", summary);
        map.put("autoDismissed", autoDismissed);
        map.put("status", status);
        map.put("activityID", activityID);
        baseApi.editActivity(map, response);
    }

    public void getActivityIntro(String activityID, Callback<Response> response) {
        HashMap<String, String> map = new HashMap<>();
        map.put("activityID", activityID);
        baseApi.getActivityIntro(map, response);
    }

    /**
     * Sends six form fields; the verify code goes under the lowercase key verifycode, the same key
     * register and resetPassword use.
     */
    public void enroll(String activityID, String userID, String mobile, String name, String comment, String verifyCode, Callback<Response> response) {
        HashMap<String, String> map = new HashMap<>();
        map.put("activityID", activityID);
        map.put("userID", userID);
        map.put("mobile", mobile);
        map.put("name", name);
        map.put("comment", comment);
        map.put("verifycode", verifyCode);
        baseApi.enroll(map, response);
    }

    public void setActivityStatus(String activityID, String status, Callback<Response> response) {
        HashMap<String, String> map = new HashMap<>();
        map.put("activityID", activityID);
        map.put("status", status);
        baseApi.setActivityStatus(map, response);
    }

    public void feedbackActivity(String activityID, String userID, String score, Callback<Response> response) {
        HashMap<String, String> map = new HashMap<>();
        map.put("activityID", activityID);
        map.put("userID", userID);
        map.put("score", score);
        baseApi.feedbackActivity(map, response);
    }

    /**
     * Sends the paid price under the key padiPrice, which has to match the server's field name
     * exactly.
     */
    public void wxPayCallback(String activityID, String userID, String padiPrice, Callback<Response> response) {
        HashMap<String, String> map = new HashMap<>();
        map.put("activityID", activityID);
        map.put("userID", userID);
        map.put("padiPrice", padiPrice);
        baseApi.wxPayCallback(map, response);
    }

    /**
     * Same three fields as wxPayCallback, posted to the ZFBPayCallback endpoint instead.
     */
    public void aliPayCallback(String activityID, String userID, String padiPrice, Callback<Response> response) {
        HashMap<String, String> map = new HashMap<>();
        map.put("activityID", activityID);
        map.put("userID", userID);
        map.put("padiPrice", padiPrice);
        baseApi.aliPayCallback(map, response);
    }

    public void submitQuestion(String activityID, String content, Callback<Response> response) {
        HashMap<String, String> map = new HashMap<>();
        map.put("activityID", activityID);
        map.put("content", content);
        baseApi.submitQuestion(map, response);
    }

    public void submitAnswer(String questionID, String content, Callback<Response> response) {
        HashMap<String, String> map = new HashMap<>();
        map.put("questionID", questionID);
        map.put("content", content);
        baseApi.submitAnswer(map, response);
    }

    /**
     * Asks for answers to be included, with page size and answer size both fixed at 30; callers
     * cannot change them.
     */
    public void getQuestionList(String activityID, String questionID, Callback<Response> response) {
        HashMap<String, String> map = new HashMap<>();
        map.put("activityID", activityID);
        map.put("questionID", questionID);
        map.put("includeAnswer", "true");
        map.put("pageSize", "30");
        map.put("answerSize", "30");
        baseApi.getQuestionList(map, response);
    }

    /**
     * Sends the same fields and fixed sizes as getQuestionList, but to the answer-list endpoint.
     */
    public void getAnswerList(String activityID, String questionID, Callback<Response> response) {
        HashMap<String, String> map = new HashMap<>();
        map.put("activityID", activityID);
        map.put("questionID", questionID);
        map.put("includeAnswer", "true");
        map.put("pageSize", "30");
        map.put("answerSize", "30");
        baseApi.getAnswerList(map, response);
    }

    public void getActivityAudioList(String activityID, Callback<Response> response) {
        HashMap<String, String> map = new HashMap<>();
        map.put("activityID", activityID);
        baseApi.getActivityAudioList(map, response);
    }
}
