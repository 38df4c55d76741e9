/*
 * Verifies an account by logging the messaging SDK in and waiting for its connect broadcast.
 * verifyAccount stores the context, user and listener, and registers one receiver for the connect
 * and kick-off actions. It then fills in the user's app credentials and starts the SDK in
 * force-login mode. The receiver passes each broadcast to handleReceiver, which reports success or
 * failure and calls cancel. One shared instance holds all this state, so a new verifyAccount call
 * first ends any verification still waiting.
 */
package com.ralrevel.xlx.ui.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ralrevel.xlx.AppData;
import com.ralrevel.xlx.common.CCPAppManager;
import com.ralrevel.xlx.core.ClientUser;
import com.ralrevel.xlx.ui.SDKCoreHelper;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECInitParams;

public class YTXVerify {


    private ClientUser user;

    private  InternalReceiver internalReceiver;

    private VerifyListener verifyListener;

    private Context mCtx;

    private  static YTXVerify instance;

    public static YTXVerify instance(){
        if(instance==null)
            instance = new YTXVerify();
        return instance;
    }

    public boolean verifyAccount(Context ctx,ClientUser clientUser,VerifyListener listener){
        // Returns false without touching any state when there is no user id. true only means the
        // login has started; the outcome arrives later through the listener.
        if(clientUser==null||clientUser.getUserId()==null)
            return false;
        // A verification still waiting is ended first, so its receiver leaves its own context.
        cancel();
        mCtx = ctx;
        user = clientUser;
        verifyListener =listener;
        registerReceiver(ctx, new String[] {
                "com.ralrevel.im.weike.Intent_Action_SDK_CONNECT",
        });
        clientUser.setAppKey(AppData.getAppKey());
        clientUser.setAppToken(AppData.getAppToken());
        clientUser.setLoginAuthType(ECInitParams.LoginAuthType.NORMAL_AUTH);
        CCPAppManager.setClientUser(clientUser);
        SDKCoreHelper.init(ctx, ECInitParams.LoginMode.FORCE_LOGIN);
        return true;
    }

    public void cancel(){
        // In the shown code mCtx is set only together with a receiver registration, and cancel
        // clears it, so a second cancel does not unregister again.
        if(mCtx!=null)
            mCtx.unregisterReceiver(internalReceiver);
        verifyListener = null;
        mCtx = null;
        user = null;
    }

    protected final void registerReceiver(Context ctx, String[] actionArray) {
        if(actionArray == null)
            return;

        IntentFilter intentfilter = new IntentFilter();
        // The kick-off action is always listened for. On it, handleReceiver calls neither callback
        // and only cancels.
        intentfilter.addAction("com.ralrevel.im.weike.Intent_ACTION_KICK_OFF");
        for(String action : actionArray){
            intentfilter.addAction(action);
        }

        if(internalReceiver==null)
            internalReceiver = new InternalReceiver();
        ctx.registerReceiver(internalReceiver, intentfilter);
    }

    protected void handleReceiver(Context context, Intent intent) {
        int error = intent.getIntExtra("error", -1);
        if("com.ralrevel.im.weike.Intent_Action_SDK_CONNECT".equals(intent.getAction())){
            // Success needs both the SDK's connect state and an error extra of 200. A missing
            // extra reads as -1.
            if(SDKCoreHelper.getConnectState( ) == ECDevice.ECConnectState.CONNECT_SUCCESS
                    && error == 200){
                if(verifyListener!=null)
                    verifyListener.success(user);
            } else if(intent.hasExtra("error")){
                // still connecting: keep waiting for the final result
                if(100 == error){
                    return;
                }
                // Any other code that is present reaches the listener, with the code in the
                // message.
                if(verifyListener!=null)
                    verifyListener.fail("验证失败：［" + error + "］",error);
            }
        }

        // Every path except the code-100 return ends here, unregistering the receiver and dropping
        // the listener, so a verification reports at most once. A connect broadcast with no error
        // extra that is not a success calls no listener, but still ends the wait.
        cancel();
    }

    private class InternalReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null) {
                return;
            }
            String action = intent.getAction();
            if(action == null) {
                return;
            }
            handleReceiver(context, intent);
        }
    }


    public interface VerifyListener{
        void success(ClientUser user);
        void fail(String desc,int code);
    }
}
