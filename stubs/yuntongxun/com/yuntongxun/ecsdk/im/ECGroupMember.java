// Stand-in for the IM / voice-meeting cloud SDK, which no registry serves: a small in-process replacement written from this app's callers.
package com.yuntongxun.ecsdk.im;

/**
 * One member of a group: the group it belongs to, the member's account, the name shown for it and
 * its role (ROLE_OWNER or ROLE_MEMBER).
 */
public class ECGroupMember {

    public static final int ROLE_OWNER = 1;
    public static final int ROLE_MEMBER = 2;

    private String belong;
    private String voipAccount;
    private String displayName;
    private int role = ROLE_MEMBER;

    public String getBelong() {
        return belong;
    }

    public void setBelong(String belong) {
        this.belong = belong;
    }

    public String getVoipAccount() {
        return voipAccount;
    }

    public void setVoipAccount(String voipAccount) {
        this.voipAccount = voipAccount;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
