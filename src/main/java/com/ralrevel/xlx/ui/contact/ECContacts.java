/*
 * Holds one contact's id, display name and mobile number, copied from a ClientUser by
 * setClientUser; until that call runs, every getter returns null.
 */
package com.ralrevel.xlx.ui.contact;

import com.ralrevel.xlx.core.ClientUser;

/**
 * A contact row: an IM account with its name and phone.
 */
public class ECContacts {

    private String contactid;
    private String nickname;
    private String mobile;

    public void setClientUser(ClientUser user) {
        contactid = user.getUserId();
        nickname = user.getDisplayName();
        mobile = user.Mobile;
    }

    public String getContactid() {
        return contactid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }
}
