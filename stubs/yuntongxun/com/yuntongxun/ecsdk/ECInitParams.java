// Stand-in for the IM / voice-meeting cloud SDK, which no registry serves: a small in-process replacement written from this app's callers.
package com.yuntongxun.ecsdk;

import android.text.TextUtils;

/**
 * What ECDevice.login needs: the account, the app's key and token, how it signs in and what
 * happens to another session of the service.
 */
public class ECInitParams {

    public enum LoginAuthType {
        /** Signs in with the account and the app's key and token. */
        NORMAL_AUTH
    }

    public enum LoginMode {
        /** Takes the session over from whoever holds it; the holder is told it was kicked off. */
        FORCE_LOGIN
    }

    private String userid;
    private String appKey;
    private String token;
    private LoginAuthType authType;
    private LoginMode mode;

    private ECInitParams() {
    }

    public static ECInitParams createParams() {
        return new ECInitParams();
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAuthType(LoginAuthType authType) {
        this.authType = authType;
    }

    public void setMode(LoginMode mode) {
        this.mode = mode;
    }

    /**
     * True when login can go ahead: an account, an auth type and a mode. The key and token are
     * carried but not checked by this in-process service.
     */
    public boolean validate() {
        return !TextUtils.isEmpty(userid) && authType != null && mode != null;
    }

    String getUserid() {
        return userid;
    }
}
