package com.ralrevel.xlx.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.ralrevel.xlx.core.ClientUser;
import com.ralrevel.xlx.ui.chatting.ChattingActivity;

/**
 * Process-wide holder of the application context and the signed-in client user.
 */
public class CCPAppManager {

    /** Names the image loader's disk cache files by the MD5 of their URL. */
    public static FileNameGenerator md5FileNameGenerator = new Md5FileNameGenerator();

    private static Context mContext;
    private static ClientUser mClientUser;

    public static void setContext(Context context) {
        mContext = context;
    }

    public static Context getContext() {
        return mContext;
    }

    public static void setClientUser(ClientUser user) {
        mClientUser = user;
    }

    public static ClientUser getClientUser() {
        return mClientUser;
    }

    /**
     * The signed-in user's id, or null while nobody is signed in.
     */
    public static String getUserId() {
        return mClientUser == null ? null : mClientUser.getUserId();
    }

    /**
     * Opens the chat screen of the group, titled with title.
     */
    public static void startChattingAction(Context context, String groupId, String title) {
        Intent intent = new Intent(context, ChattingActivity.class);
        intent.putExtra(ChattingActivity.RECIPIENTS, groupId);
        intent.putExtra(ChattingActivity.CONTACT_USER, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
