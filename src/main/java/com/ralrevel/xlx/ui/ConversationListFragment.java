/*
 * Shows the IM connection state as one line of text in this fragment's view. updateConnectState
 * reads SDKCoreHelper's static state and picks a message for it. It runs once when the view is
 * created and can be called again from outside. The view reference is held only while the
 * fragment's view exists.
 */
package com.ralrevel.xlx.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrevel.xlx.R;
import com.yuntongxun.ecsdk.ECDevice;

/**
 * 会话列表: shows in one line how the IM connection stands.
 */
public class ConversationListFragment extends BaseFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView; null outside that span.
     */
    private TextView mConnectStateView;

    @Override
    protected int getLayoutId() {
        return R.layout.wk_fragment_conversation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mConnectStateView = (TextView) view.findViewById(R.id.connect_state_tv);
        updateConnectState();
        return view;
    }

    /**
     * Shows SDKCoreHelper's current connect state.
     */
    public void updateConnectState() {
        // Calls made before the view exists or after it is destroyed do nothing.
        if (mConnectStateView == null) {
            return;
        }
        ECDevice.ECConnectState state = SDKCoreHelper.getConnectState();
        // Kick-off is checked first because onDisconnect also sets the state to CONNECT_FAILED. In
        // the other order, a kicked-off user would see the disconnected message.
        if (SDKCoreHelper.isKickOff()) {
            mConnectStateView.setText("账号已在其他设备登录");
        } else if (state == ECDevice.ECConnectState.CONNECT_SUCCESS) {
            mConnectStateView.setText("已连接");
        } else if (state == ECDevice.ECConnectState.CONNECTING) {
            mConnectStateView.setText("正在连接...");
        } else {
            // Any other state lands here, including CONNECT_FAILED.
            mConnectStateView.setText("连接已断开，请检查网络");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the field makes the guard in updateConnectState drop late calls instead of
        // writing to a detached view.
        mConnectStateView = null;
    }
}
