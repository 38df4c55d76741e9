package com.ralrevel.xlx.ui.group;

import com.ralrevel.xlx.common.utils.LogUtil;
import com.ralrevel.xlx.storage.GroupSqlManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.im.ECGroup;

/**
 * Joins IM groups for the signed-in user and keeps the joined ones in the local groups table.
 */
public class GroupService {

    private static final String TAG = "GroupService";

    /**
     * Asks to join the group with the given reason. On code 200 the group's detail is fetched and
     * stored as joined, then the listener hears true; on any other code it hears false.
     */
    public static void applyGroup(final String groupId, String declare, final OnApplyGroupCallbackListener listener) {
        ECGroupManager groupManager = ECDevice.getECGroupManager();
        groupManager.joinGroup(groupId, declare, new ECGroupManager.OnJoinGroupListener() {
            @Override
            public void onJoinGroupComplete(ECError error, String id) {
                if (error.errorCode != 200) {
                    LogUtil.d(TAG, "join group " + groupId + " failed, errorCode=" + error.errorCode);
                    notifyApply(listener, false);
                    return;
                }
                ECDevice.getECGroupManager().getGroupDetail(groupId, new ECGroupManager.OnGetGroupDetailListener() {
                    @Override
                    public void onGetGroupDetailComplete(ECError error, ECGroup group) {
                        // The join has already succeeded; a failed detail only leaves the table as it was.
                        if (error.errorCode == 200 && group != null) {
                            GroupSqlManager.insertGroup(group, true, false, false);
                        }
                        notifyApply(listener, true);
                    }
                });
            }
        });
    }

    private static void notifyApply(OnApplyGroupCallbackListener listener, boolean success) {
        if (listener != null) {
            listener.onApplyGroup(success);
        }
    }

    public interface OnApplyGroupCallbackListener {
        void onApplyGroup(boolean success);
    }
}
