package com.ralrevel.xlx.ui;

import android.content.Context;
import android.content.Intent;

import com.ralrevel.xlx.AppData;
import com.ralrevel.xlx.common.CCPAppManager;
import com.ralrevel.xlx.core.ClientUser;
import com.ralrevel.xlx.model.Event;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.ECInitParams;

import de.greenrobot.event.EventBus;

/**
 * Logs CCPAppManager's client user into the IM service and tells the app how it went: each
 * connect state is broadcast as ACTION_SDK_CONNECT with int extra "error" (100 while connecting,
 * 200 when connected, the failure's code otherwise) and posted as an EVENT_CONNECT_NOTIFY Event.
 * Once connected, "<package>.inited" is broadcast too. Losing the session to another login
 * broadcasts ACTION_KICK_OFF.
 */
public class SDKCoreHelper implements ECDevice.InitListener, ECDevice.OnECDeviceConnectListener {

    public static final String ACTION_SDK_CONNECT = "com.ralrevel.im.weike.Intent_Action_SDK_CONNECT";
    public static final String ACTION_KICK_OFF = "com.ralrevel.im.weike.Intent_ACTION_KICK_OFF";

    private static SDKCoreHelper sInstance;

    private final Context mContext;
    private ECInitParams.LoginMode mMode;
    private ECDevice.ECConnectState mConnect = ECDevice.ECConnectState.CONNECT_FAILED;
    private boolean mKickOff;

    private SDKCoreHelper(Context context) {
        mContext = context;
    }

    /**
     * The helper of the running Application. One made for an earlier Application belongs to a
     * process that is gone, so it is dropped.
     */
    private static synchronized SDKCoreHelper current() {
        Context app = CCPAppManager.getContext();
        if (sInstance != null && app != null && sInstance.mContext != app.getApplicationContext()) {
            sInstance = null;
        }
        return sInstance;
    }

    public static void init(Context context, ECInitParams.LoginMode mode) {
        SDKCoreHelper helper = current();
        Context app = context.getApplicationContext();
        if (helper == null || helper.mContext != app) {
            helper = new SDKCoreHelper(app);
            synchronized (SDKCoreHelper.class) {
                sInstance = helper;
            }
        }
        helper.mMode = mode;
        helper.mKickOff = false;
        ECDevice.initial(app, helper);
    }

    public static ECDevice.ECConnectState getConnectState() {
        SDKCoreHelper helper = current();
        return helper == null ? ECDevice.ECConnectState.CONNECT_FAILED : helper.mConnect;
    }

    public static boolean isKickOff() {
        SDKCoreHelper helper = current();
        return helper != null && helper.mKickOff;
    }

    /** The group manager once connected, else null. */
    public static ECGroupManager getECGroupManager() {
        return getConnectState() == ECDevice.ECConnectState.CONNECT_SUCCESS
                ? ECDevice.getECGroupManager() : null;
    }

    @Override
    public void onInitialized() {
        ECInitParams params = ECInitParams.createParams();
        ClientUser user = CCPAppManager.getClientUser();
        if (user != null) {
            params.setUserid(user.getUserId());
            params.setAppKey(user.getAppKey());
            params.setToken(user.getAppToken());
            params.setAuthType(user.getLoginAuthType());
        }
        params.setMode(mMode);
        // Without a user the params do not validate, and login reports the failure.
        ECDevice.login(params, this);
    }

    @Override
    public void onError(Exception exception) {
        mConnect = ECDevice.ECConnectState.CONNECT_FAILED;
        notifyConnect(-1);
    }

    @Override
    public void onConnectState(ECDevice.ECConnectState state, ECError error) {
        mConnect = state;
        notifyConnect(error.errorCode);
        if (state == ECDevice.ECConnectState.CONNECT_SUCCESS) {
            mContext.sendBroadcast(new Intent(mContext.getPackageName() + ".inited"));
        }
    }

    @Override
    public void onDisconnect(ECError error) {
        mConnect = ECDevice.ECConnectState.CONNECT_FAILED;
        mKickOff = true;
        mContext.sendBroadcast(new Intent(ACTION_KICK_OFF));
        EventBus.getDefault().post(new Event<Object>(AppData.EVENT_CONNECT_NOTIFY));
    }

    private void notifyConnect(int code) {
        Intent intent = new Intent(ACTION_SDK_CONNECT);
        intent.putExtra("error", code);
        mContext.sendBroadcast(intent);
        EventBus.getDefault().post(new Event<Object>(AppData.EVENT_CONNECT_NOTIFY));
    }
}
