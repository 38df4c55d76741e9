/*
 * Declares the HTTP endpoints the app calls as a Retrofit interface, which ServerApi turns into an
 * implementation. Most calls are form-encoded POSTs whose fields come from a string map; the rest
 * are GETs without a body. Each method returns nothing and hands the raw Response to the given
 * Callback asynchronously, so the caller parses the body itself, for example through
 * VOCallbackHandler.
 */
package com.ralrevel.xlx.http;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface BaseApi {

    /**
     * Default base URL; every path below is relative to it, and ServerApi uses it only when the
     * xlx.api system property is unset.
     */
    String SERVER_IP = "http://api.example";

    /**
     * Each map entry becomes one form field; ServerApi builds these maps with the key names the
     * server expects.
     */
    @FormUrlEncoded
    @POST("/exapi/User/SendVerifyCode")
    void checkPhone(@FieldMap HashMap<String, String> map, Callback<Response> response);

    @FormUrlEncoded
    @POST("/exapi/User/GetVerifyCode")
    void getVerifyCode(@FieldMap HashMap<String, String> map, Callback<Response> response);

    @FormUrlEncoded
    @POST("/exapi/User/MobileRegister")
    void register(@FieldMap HashMap<String, String> map, Callback<Response> response);

    @FormUrlEncoded
    @POST("/exapi/User/ResetPassword")
    void resetPassword(@FieldMap HashMap<String, String> map, Callback<Response> response);

    @FormUrlEncoded
    @POST("/exapi/User/LoginForOldUser")
    void loginForOldUser(@FieldMap HashMap<String, String> map, Callback<Response> response);

    /**
     * Takes a map that the caller assembles and ServerApi passes through unchanged.
     */
    @FormUrlEncoded
    @POST("/exapi/User/WXLoginCallback")
    void wxLogin(@FieldMap HashMap<String, String> map, Callback<Response> response);

    @FormUrlEncoded
    @POST("/exapi/User/login")
    void login(@FieldMap HashMap<String, String> map, Callback<Response> response);

    @FormUrlEncoded
    @POST("/exapi/OnlineParticipant/GetParticipantList")
    void getParticipantList(@FieldMap HashMap<String, String> map, Callback<Response> response);

    @FormUrlEncoded
    @POST("/exapi/OnlineActivity/EditActivity")
    void editActivity(@FieldMap HashMap<String, String> map, Callback<Response> response);

    @FormUrlEncoded
    @POST("/exapi/OnlineActivity/GetActivity")
    void getActivityIntro(@FieldMap HashMap<String, String> map, Callback<Response> response);

    @FormUrlEncoded
    @POST("/exapi/OnlineParticipant/Enroll")
    void enroll(@FieldMap HashMap<String, String> map, Callback<Response> response);

    @FormUrlEncoded
    @POST("/exapi/OnlineActivity/SetActivityStatus")
    void setActivityStatus(@FieldMap HashMap<String, String> map, Callback<Response> response);

    @FormUrlEncoded
    @POST("/exapi/OnlineParticipant/Feedback")
    void feedbackActivity(@FieldMap HashMap<String, String> map, Callback<Response> response);

    /**
     * ServerApi fills this call and the next with the same three fields: activity id, user id and
     * paid price.
     */
    @FormUrlEncoded
    @POST("/exapi/OnlineParticipant/WXPayCallback")
    void wxPayCallback(@FieldMap HashMap<String, String> map, Callback<Response> response);

    @FormUrlEncoded
    @POST("/exapi/OnlineParticipant/ZFBPayCallback")
    void aliPayCallback(@FieldMap HashMap<String, String> map, Callback<Response> response);

    /**
     * GET with no parameters; the response reaches the caller only through the callback.
     */
    @GET("/exapi/Category/GetAllCategoryList")
    void getAllCategoryList(Callback<Response> response);

    @FormUrlEncoded
    @POST("/exapi/OnlineActivity/GetActivityList")
    void getActivityList(@FieldMap HashMap<String, String> map, Callback<Response> response);

    @GET("/exapi/User/GetMyInfo")
    void getMyInfo(Callback<Response> response);

    /**
     * UserID is sent as a URL query parameter, not as a form field.
     */
    @GET("/exapi/User/GetUserInfo")
    void getUserInfo(@Query("UserID") String userID,Callback<Response> response);

    @FormUrlEncoded
    @POST("/exapi/OnlineActivity/CreateActivity")
    void createActivity(@FieldMap HashMap<String, String> map, Callback<Response> response);

    @FormUrlEncoded
    @POST("/exapi/OnlineQuestion/SubmitQuestion")
    void submitQuestion(@FieldMap HashMap<String, String> map, Callback<Response> response);

    @FormUrlEncoded
    @POST("/exapi/OnlineQuestion/SubmitAnswer")
    void submitAnswer(@FieldMap HashMap<String, String> map, Callback<Response> response);

    @FormUrlEncoded
    @POST("/exapi/OnlineQuestion/GetQuestionList")
    void getQuestionList(@FieldMap HashMap<String, String> map, Callback<Response> response);

    @FormUrlEncoded
    @POST("/exapi/OnlineQuestion/GetAnswerList")
    void getAnswerList(@FieldMap HashMap<String, String> map, Callback<Response> response);

    @FormUrlEncoded
    @POST("/exapi/OnlineActivity/GetActivityAudioList")
    void getActivityAudioList(@FieldMap HashMap<String, String> map, Callback<Response> response);

    @GET("/exapi/article/GetHomeBanner")
    void getHomeBanner(Callback<Response> response);
}
