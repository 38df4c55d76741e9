package com.ralrevel.xlx.ui.account.modle;

import com.ralrevel.xlx.core.ClientUser;

/**
 * The data of a sign-in answer.
 */
public class UserWithToken {
    public ClientUser UserInfo;
}
