package com.ralrevel.xlx.core;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.yuntongxun.ecsdk.ECInitParams;

/**
 * The signed-in user as the server sends it (field names are the server's JSON keys), plus the IM
 * sign-in data set before the IM login. toString() is the JSON kept under
 * SETTINGS_REGIST_AUTO; from() reads it back.
 */
public class ClientUser {

    public String UserId;
    public String Mobile;
    public String NickName;
    public String Words;
    public int Wxgender;
    public int MembershipTypeId;
    public String Wxbadge;

    private String appKey;
    private String appToken;
    private ECInitParams.LoginAuthType loginAuthType;

    public String getUserId() {
        return UserId;
    }

    public String getNickName() {
        return NickName;
    }

    /**
     * The nick name, else the mobile number, else the user id.
     */
    public String getDisplayName() {
        if (!TextUtils.isEmpty(NickName)) {
            return NickName;
        }
        return TextUtils.isEmpty(Mobile) ? UserId : Mobile;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public ECInitParams.LoginAuthType getLoginAuthType() {
        return loginAuthType;
    }

    public void setLoginAuthType(ECInitParams.LoginAuthType loginAuthType) {
        this.loginAuthType = loginAuthType;
    }

    public static ClientUser from(String json) {
        return new Gson().fromJson(json, ClientUser.class);
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
