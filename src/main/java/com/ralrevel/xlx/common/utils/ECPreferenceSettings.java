package com.ralrevel.xlx.common.utils;

/**
 * The app's stored settings: each has a key and a default value whose type is the setting's type.
 */
public enum ECPreferenceSettings {

    /** The signed-in user's JSON (ClientUser.toString), read back on the next start. */
    SETTINGS_REGIST_AUTO("com.ralrevel.xlx.setting.regist_auto", ""),
    SETTINGS_SHOW_USER_GUIDE("com.ralrevel.xlx.setting.show_user_guide", Boolean.TRUE),
    SETTINGS_USER_MOBILE("com.ralrevel.xlx.setting.user_mobile", ""),
    SETTINGS_XLX_CATETORY("com.ralrevel.xlx.setting.xlx_category", ""),
    SETTING_CHATTING_CONTACTID("com.ralrevel.xlx.setting.chatting_contactid", "");

    private final String mId;
    private final Object mDefaultValue;

    ECPreferenceSettings(String id, Object defaultValue) {
        mId = id;
        mDefaultValue = defaultValue;
    }

    public String getId() {
        return mId;
    }

    public Object getDefaultValue() {
        return mDefaultValue;
    }
}
