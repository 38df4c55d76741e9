package com.ralrevel.xlx.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment whose view is the layout named by getLayoutId(). It can listen for app broadcasts
 * through registerReceiver(String[]) and handleReceiver until it is destroyed.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The activity set by the host (IMFragment sets it when a page is created); broadcasts are
     * registered on it, or on getActivity() while it is not set.
     */
    private FragmentActivity mActionBarActivity;

    private InternalReceiver internalReceiver;

    /**
     * The context the receiver is registered on, null while none is registered.
     */
    private Context mReceiverContext;

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * The title layout of this page, -1 for none.
     */
    public int getTitleLayoutId() {
        return -1;
    }

    /**
     * Lets the page handle a key first; false leaves the key to the activity.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void setActionBarActivity(FragmentActivity activity) {
        mActionBarActivity = activity;
    }

    /**
     * Listens for these actions until onDestroy. A second call replaces the actions of the first,
     * so a page whose view is created again does not register twice.
     */
    protected final void registerReceiver(String[] actionArray) {
        if (actionArray == null) {
            return;
        }
        Context ctx = mActionBarActivity != null ? mActionBarActivity : getActivity();
        if (ctx == null) {
            return;
        }
        unregisterReceiver();

        IntentFilter intentfilter = new IntentFilter();
        for (String action : actionArray) {
            intentfilter.addAction(action);
        }
        if (internalReceiver == null) {
            internalReceiver = new InternalReceiver();
        }
        // The actions are the app's own broadcasts, so other apps are kept out where the system
        // asks for a choice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ctx.registerReceiver(internalReceiver, intentfilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ctx.registerReceiver(internalReceiver, intentfilter);
        }
        mReceiverContext = ctx;
    }

    /**
     * Called on the main thread for each broadcast of the registered actions.
     */
    protected void handleReceiver(Context context, Intent intent) {
    }

    private void unregisterReceiver() {
        if (mReceiverContext != null) {
            mReceiverContext.unregisterReceiver(internalReceiver);
            mReceiverContext = null;
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver();
        super.onDestroy();
    }

    private class InternalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }
            handleReceiver(context, intent);
        }
    }
}
