package com.ralrevel.xlx.ui.group;

import android.os.Handler;
import android.os.Looper;

import com.ralrevel.xlx.common.utils.LogUtil;
import com.ralrevel.xlx.storage.GroupMemberSqlManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.im.ECGroupMember;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Brings a group's members from the IM service into the local group_members table and tells the
 * registered listeners which group was refreshed.
 */
public class GroupMemberService {

    private static final String TAG = "GroupMemberService";

    private static final List<OnSynsGroupMemberListener> sListeners = new ArrayList<OnSynsGroupMemberListener>();

    /**
     * Queries the members; on code 200 they replace the stored ones and every listener hears
     * onSynsGroupMember(groupId) on the main thread. Any other code only writes a log line.
     */
    public static void synsGroupMember(final String groupId) {
        ECGroupManager groupManager = ECDevice.getECGroupManager();
        groupManager.queryGroupMembers(groupId, new ECGroupManager.OnQueryGroupMembersListener() {
            @Override
            public void onQueryGroupMembersComplete(ECError error, List<ECGroupMember> members) {
                if (error.errorCode != 200 || members == null) {
                    LogUtil.d(TAG, "query members of " + groupId + " failed, errorCode=" + error.errorCode);
                    return;
                }
                GroupMemberSqlManager.insertGroupMembers(groupId, members);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        notifySyns(groupId);
                    }
                });
            }
        });
    }

    /**
     * A listener replaces any held one of its class: a screen adds one on each visit and never
     * removes it, so only the newest visit's listener, whose views are alive, is kept.
     */
    public static void addListener(OnSynsGroupMemberListener listener) {
        synchronized (sListeners) {
            if (listener != null && !sListeners.contains(listener)) {
                for (Iterator<OnSynsGroupMemberListener> it = sListeners.iterator(); it.hasNext(); ) {
                    if (it.next().getClass() == listener.getClass()) it.remove();
                }
                sListeners.add(listener);
            }
        }
    }

    private static void notifySyns(String groupId) {
        List<OnSynsGroupMemberListener> listeners;
        synchronized (sListeners) {
            // A copy, so a listener may register another one while being called.
            listeners = new ArrayList<OnSynsGroupMemberListener>(sListeners);
        }
        for (OnSynsGroupMemberListener listener : listeners) {
            listener.onSynsGroupMember(groupId);
        }
    }

    public interface OnSynsGroupMemberListener {
        void onSynsGroupMember(String groupId);
    }
}
