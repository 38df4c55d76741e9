// Stand-in for the IM / voice-meeting cloud SDK, which no registry serves: a small in-process replacement written from this app's callers.
package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMatch;
import com.yuntongxun.ecsdk.im.ECGroupMember;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Chat groups: search, create, delete, join, members and detail. Every call needs a logged-in
 * account (else code 401); groups are handed out as copies.
 */
public class ECGroupManager {

    public interface OnSearchPublicGroupsListener {
        void onSearchPublicGroupsComplete(ECError error, List<ECGroup> groups);
    }

    public interface OnQueryOwnGroupsListener {
        void onQueryOwnGroupsComplete(ECError error, List<ECGroup> groups);
    }

    public interface OnCreateGroupListener {
        void onCreateGroupComplete(ECError error, ECGroup group);
    }

    public interface OnDeleteGroupListener {
        void onDeleteGroupComplete(ECError error, String groupId);
    }

    public interface OnJoinGroupListener {
        void onJoinGroupComplete(ECError error, String groupId);
    }

    public interface OnQueryGroupMembersListener {
        void onQueryGroupMembersComplete(ECError error, List<ECGroupMember> members);
    }

    public interface OnGetGroupDetailListener {
        void onGetGroupDetailComplete(ECError error, ECGroup group);
    }

    ECGroupManager() {
    }

    /**
     * Groups that are not discussion groups and whose name contains the keywords (GROUPNAME) or
     * whose id equals them (GROUPID).
     */
    public void searchPublicGroups(ECGroupMatch match, final OnSearchPublicGroupsListener listener) {
        // This stub answers every call from the process's own in-memory state, with no network
        // request, unlike the real SDK, which asks the cloud service. Groups, members and messages
        // therefore last only as long as the process.
        ServiceState s = ECDevice.state();
        final List<ECGroup> found = new ArrayList<ECGroup>();
        final int code;
        synchronized (s) {
            if (s.account == null) {
                code = ServiceState.NOT_LOGGED_IN;
            } else if (match == null || match.getSearchType() == null) {
                code = ServiceState.BAD_PARAMS;
            } else {
                String keywords = match.getKeywords() == null ? "" : match.getKeywords();
                for (ServiceState.GroupRecord r : s.groups.values()) {
                    if (r.group.isDiscuss()) {
                        continue;
                    }
                    boolean hit = match.getSearchType() == ECGroupMatch.SearchType.GROUPID
                            ? keywords.equals(r.group.getGroupId())
                            : r.group.getName() != null && r.group.getName().contains(keywords);
                    if (hit) {
                        found.add(ServiceState.copy(r.group));
                    }
                }
                code = ServiceState.SUCCESS;
            }
        }
        if (listener != null) {
            ServiceState.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSearchPublicGroupsComplete(new ECError(code), found);
                }
            });
        }
    }

    /** Groups the logged-in account owns or has joined. */
    public void queryOwnGroups(final OnQueryOwnGroupsListener listener) {
        ServiceState s = ECDevice.state();
        final List<ECGroup> own = new ArrayList<ECGroup>();
        final int code;
        synchronized (s) {
            if (s.account == null) {
                code = ServiceState.NOT_LOGGED_IN;
            } else {
                for (ServiceState.GroupRecord r : s.groups.values()) {
                    if (s.account.equals(r.group.getOwner()) || r.members.containsKey(s.account)) {
                        own.add(ServiceState.copy(r.group));
                    }
                }
                code = ServiceState.SUCCESS;
            }
        }
        if (listener != null) {
            ServiceState.post(new Runnable() {
                @Override
                public void run() {
                    listener.onQueryOwnGroupsComplete(new ECError(code), own);
                }
            });
        }
    }

    /**
     * Creates the group with the logged-in account as owner and first member. The new id, owner,
     * creation date and member count are set on the given object, which the listener gets back.
     */
    public void createGroup(final ECGroup group, final OnCreateGroupListener listener) {
        ServiceState s = ECDevice.state();
        final int code;
        synchronized (s) {
            if (s.account == null) {
                code = ServiceState.NOT_LOGGED_IN;
            } else if (group == null || group.getName() == null || group.getName().trim().length() == 0) {
                code = ServiceState.BAD_PARAMS;
            } else {
                group.setGroupId(s.nextGroupId());
                group.setOwner(s.account);
                group.setDateCreated(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
                group.setCount(1);
                ServiceState.GroupRecord r = new ServiceState.GroupRecord(ServiceState.copy(group));
                addMember(s, r, s.account, ECGroupMember.ROLE_OWNER);
                s.groups.put(group.getGroupId(), r);
                code = ServiceState.SUCCESS;
            }
        }
        if (listener != null) {
            ServiceState.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCreateGroupComplete(new ECError(code), group);
                }
            });
        }
    }

    /** Only the owner may delete a group (else 405); an unknown group gives 404. */
    public void deleteGroup(final String groupId, final OnDeleteGroupListener listener) {
        ServiceState s = ECDevice.state();
        final int code;
        synchronized (s) {
            ServiceState.GroupRecord r = groupId == null ? null : s.groups.get(groupId);
            if (s.account == null) {
                code = ServiceState.NOT_LOGGED_IN;
            } else if (r == null) {
                code = ServiceState.NOT_FOUND;
            } else if (!s.account.equals(r.group.getOwner())) {
                code = ServiceState.NOT_PERMITTED;
            } else {
                s.groups.remove(groupId);
                code = ServiceState.SUCCESS;
            }
        }
        if (listener != null) {
            ServiceState.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDeleteGroupComplete(new ECError(code), groupId);
                }
            });
        }
    }

    /** Joins the logged-in account at once; a member already in it also gets 200. */
    public void joinGroup(final String groupId, String declared, final OnJoinGroupListener listener) {
        // The declared text is ignored in this stub, and the join takes effect at once. The real
        // service sends that text along with the join request.
        ServiceState s = ECDevice.state();
        final int code;
        synchronized (s) {
            ServiceState.GroupRecord r = groupId == null ? null : s.groups.get(groupId);
            if (s.account == null) {
                code = ServiceState.NOT_LOGGED_IN;
            } else if (r == null) {
                code = ServiceState.NOT_FOUND;
            } else {
                if (!r.members.containsKey(s.account)) {
                    addMember(s, r, s.account, ECGroupMember.ROLE_MEMBER);
                }
                code = ServiceState.SUCCESS;
            }
        }
        if (listener != null) {
            ServiceState.post(new Runnable() {
                @Override
                public void run() {
                    listener.onJoinGroupComplete(new ECError(code), groupId);
                }
            });
        }
    }

    public void queryGroupMembers(String groupId, final OnQueryGroupMembersListener listener) {
        ServiceState s = ECDevice.state();
        final List<ECGroupMember> members = new ArrayList<ECGroupMember>();
        final int code;
        synchronized (s) {
            ServiceState.GroupRecord r = groupId == null ? null : s.groups.get(groupId);
            if (s.account == null) {
                code = ServiceState.NOT_LOGGED_IN;
            } else if (r == null) {
                code = ServiceState.NOT_FOUND;
            } else {
                for (ECGroupMember m : r.members.values()) {
                    members.add(ServiceState.copy(m));
                }
                code = ServiceState.SUCCESS;
            }
        }
        if (listener != null) {
            ServiceState.post(new Runnable() {
                @Override
                public void run() {
                    listener.onQueryGroupMembersComplete(new ECError(code),
                            code == ServiceState.SUCCESS ? members : null);
                }
            });
        }
    }

    public void getGroupDetail(String groupId, final OnGetGroupDetailListener listener) {
        ServiceState s = ECDevice.state();
        ECGroup detail = null;
        final int code;
        synchronized (s) {
            ServiceState.GroupRecord r = groupId == null ? null : s.groups.get(groupId);
            if (s.account == null) {
                code = ServiceState.NOT_LOGGED_IN;
            } else if (r == null) {
                code = ServiceState.NOT_FOUND;
            } else {
                detail = ServiceState.copy(r.group);
                code = ServiceState.SUCCESS;
            }
        }
        final ECGroup group = detail;
        if (listener != null) {
            ServiceState.post(new Runnable() {
                @Override
                public void run() {
                    listener.onGetGroupDetailComplete(new ECError(code), group);
                }
            });
        }
    }

    private static void addMember(ServiceState s, ServiceState.GroupRecord r, String account, int role) {
        ECGroupMember m = new ECGroupMember();
        m.setBelong(r.group.getGroupId());
        m.setVoipAccount(account);
        m.setDisplayName(s.displayName(account));
        m.setRole(role);
        r.members.put(account, m);
        r.group.setCount(r.members.size());
    }
}
