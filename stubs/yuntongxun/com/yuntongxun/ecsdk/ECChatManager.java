// Stand-in for the IM / voice-meeting cloud SDK, which no registry serves: a small in-process replacement written from this app's callers.
package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.im.ECMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Person infos and groups' text messages. Every call needs a logged-in account (else code 401).
 */
public class ECChatManager {

    public interface OnGetPersonInfoListener {
        void onGetPersonInfoComplete(ECError error, PersonInfo personInfo);
    }

    public interface OnSendMessageListener {
        void onSendMessageComplete(ECError error, ECMessage message);
    }

    public interface OnQueryMessagesListener {
        void onQueryMessagesComplete(ECError error, List<ECMessage> messages);
    }

    ECChatManager() {
    }

    /** What setPersonInfo stored for the account; an empty info when it stored nothing. */
    public void getPersonInfo(String account, final OnGetPersonInfoListener listener) {
        ServiceState s = ECDevice.state();
        PersonInfo found = null;
        final int code;
        synchronized (s) {
            if (s.account == null) {
                code = ServiceState.NOT_LOGGED_IN;
            } else if (account == null || account.length() == 0) {
                code = ServiceState.BAD_PARAMS;
            } else {
                PersonInfo stored = s.persons.get(account);
                found = stored == null ? new PersonInfo() : stored.copy();
                code = ServiceState.SUCCESS;
            }
        }
        final PersonInfo info = found;
        if (listener != null) {
            ServiceState.post(new Runnable() {
                @Override
                public void run() {
                    listener.onGetPersonInfoComplete(new ECError(code), info);
                }
            });
        }
    }

    /**
     * Sends text from the logged-in account to a group it is a member of. Unknown group: 404;
     * not a member: 405; empty text: 400. The listener gets the message either way.
     */
    public void sendTextMessage(String groupId, String text, final OnSendMessageListener listener) {
        ServiceState s = ECDevice.state();
        ECMessage sent = null;
        final int code;
        synchronized (s) {
            ServiceState.GroupRecord r = groupId == null ? null : s.groups.get(groupId);
            if (s.account == null) {
                code = ServiceState.NOT_LOGGED_IN;
            } else {
                sent = new ECMessage(s.account, groupId, text, System.currentTimeMillis());
                if (r == null) {
                    code = ServiceState.NOT_FOUND;
                } else if (!r.members.containsKey(s.account)) {
                    code = ServiceState.NOT_PERMITTED;
                } else if (text == null || text.length() == 0) {
                    code = ServiceState.BAD_PARAMS;
                } else {
                    r.messages.add(sent);
                    code = ServiceState.SUCCESS;
                }
            }
        }
        final ECMessage message = sent;
        if (listener != null) {
            ServiceState.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSendMessageComplete(new ECError(code), message);
                }
            });
        }
    }

    /** A group's messages, oldest first, for a member of it (else 405; unknown group: 404). */
    public void queryMessages(String groupId, final OnQueryMessagesListener listener) {
        ServiceState s = ECDevice.state();
        final List<ECMessage> messages = new ArrayList<ECMessage>();
        final int code;
        synchronized (s) {
            ServiceState.GroupRecord r = groupId == null ? null : s.groups.get(groupId);
            if (s.account == null) {
                code = ServiceState.NOT_LOGGED_IN;
            } else if (r == null) {
                code = ServiceState.NOT_FOUND;
            } else if (!r.members.containsKey(s.account)) {
                code = ServiceState.NOT_PERMITTED;
            } else {
                messages.addAll(r.messages);
                code = ServiceState.SUCCESS;
            }
        }
        if (listener != null) {
            ServiceState.post(new Runnable() {
                @Override
                public void run() {
                    listener.onQueryMessagesComplete(new ECError(code),
                            code == ServiceState.SUCCESS ? messages : null);
                }
            });
        }
    }
}
