/*
 * Handles the server reply to a login or password-reset request and carries a successful account
 * through to the main screen. The constructor shows a loading dialog. onSuccess hands the returned
 * ClientUser to YTXVerify, and its listener then saves the user and mobile to preferences, makes
 * the user the current client user, pushes nickname, sign and sex to ECDevice, and makes sure
 * categories are loaded before enter() opens WKMainActivity and finishes the calling Activity.
 * Categories already held in AppData are reused; otherwise getCategoryCallback fetches, caches and
 * persists them first. Errors from the request or the verification close the dialog and show a
 * toast.
 */
package com.ralrevel.xlx.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrevel.xlx.AppData;
import com.ralrevel.xlx.common.CCPAppManager;
import com.ralrevel.xlx.common.utils.ECPreferenceSettings;
import com.ralrevel.xlx.common.utils.ECPreferences;
import com.ralrevel.xlx.common.utils.ToastUtil;
import com.ralrevel.xlx.core.ClientUser;
import com.ralrevel.xlx.http.ServerApi;
import com.ralrevel.xlx.http.VOCallbackHandler;
import com.ralrevel.xlx.model.XlXCategory;
import com.ralrevel.xlx.storage.ContactSqlManager;
import com.ralrevel.xlx.ui.WKMainActivity;
import com.ralrevel.xlx.ui.account.modle.UserWithToken;
import com.ralrevel.xlx.ui.contact.ECContacts;
import com.ralrevel.xlx.utils.LoadingDialog;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.PersonInfo;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
class LoginCallBack extends VOCallbackHandler<UserWithToken> {
    /**
     * Must be an Activity, because enter() casts it to finish the screen that started the request.
     */
    private Context mContext;

    /**
     * The dialog appears as soon as the callback is built, which happens right before the request
     * is sent; each outcome path then has to dismiss it.
     */
    public LoginCallBack(Context mContext, String loadingMsg) {
        this.mContext = mContext;
        LoadingDialog.showProcessDialog(mContext, loadingMsg);
    }


    @Override
    public void onError(int code, String errMessage) {
        LoadingDialog.disPostingLoading();
        if (errMessage != null)
            ToastUtil.showMessage(errMessage);
    }


    @Override
    public void onFailure(Throwable throwable) {
        LoadingDialog.disPostingLoading();
        ToastUtil.showMessage("网络不给力");
    }

    @Override
    public void onSuccess(UserWithToken result) {
        // Only the UserInfo part of the reply is used, and the flow continues in listener once
        // YTXVerify reports back.
        ClientUser user = result.UserInfo;
        YTXVerify.instance().verifyAccount(this.mContext, user, listener);
    }

    /**
     * Initialized with the instance, before the constructor body runs, so it is already set when
     * onSuccess passes it on.
     */
    private YTXVerify.VerifyListener listener = new YTXVerify.VerifyListener() {
        @Override
        public void success(ClientUser user) {
            // The steps share one try. If saving or setting the client user throws,
            // syncPersionInfo and the category load are skipped, the dialog is still dismissed,
            // and no navigation happens.
            try {
                ECPreferences.savePreference(ECPreferenceSettings.SETTINGS_REGIST_AUTO, user.toString(), true);
                ECPreferences.savePreference(ECPreferenceSettings.SETTINGS_USER_MOBILE, user.Mobile, true);
                // syncPersionInfo reads the user back from CCPAppManager, so this has to come
                // before it.
                CCPAppManager.setClientUser(user);
                syncPersionInfo();
                getXlXCategory();
            } catch (Exception e) {
                e.printStackTrace();
            }
            LoadingDialog.disPostingLoading();
        }

        @Override
        public void fail(String msg, int code) {
            if (msg != null && msg.length() > 0)
                ToastUtil.showMessage(msg);
            LoadingDialog.disPostingLoading();
        }

    };

    /**
     * Copies the current user's nickname, Words as the sign, and sex to the ECDevice profile. The
     * user is stored as a local contact only when the SDK reports errorCode 200.
     */
    private void syncPersionInfo() {
        final ClientUser user = CCPAppManager.getClientUser();
        PersonInfo pi = new PersonInfo();
        pi.setNickName(user.getNickName());
        pi.setSign(user.Words);
        // Wxgender 2 maps to FEMALE; every other value, including 0 and 1, maps to MALE.
        pi.setSex(user.Wxgender == 2 ? PersonInfo.Sex.FEMALE : PersonInfo.Sex.MALE);
        ECDevice.setPersonInfo(pi, new ECDevice.OnSetPersonInfoListener() {
            @Override
            public void onSetPersonInfoComplete(ECError e, int accountVersion) {
                if (200 == e.errorCode) {
                    try {
                        ECContacts contact = new ECContacts();
                        contact.setClientUser(user);
                        ContactSqlManager.insertContact(contact);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public TypeToken<UserWithToken> getConvertType() {
        return new TypeToken<UserWithToken>() {
        };
    }

    /**
     * Dismisses the dialog, opens WKMainActivity and finishes the current screen, so Back does not
     * return to the form.
     */
    private void enter() {
        LoadingDialog.disPostingLoading();
        this.mContext.startActivity(new Intent(this.mContext, WKMainActivity.class));
        ((Activity) this.mContext).finish();
    }

    /**
     * 获取分类
     */
    private boolean getXlXCategory() {
        // Returns true when cached categories allow entering at once. False means enter() runs
        // only after the fetch succeeds.
        if (AppData.xlXCategories != null && AppData.xlXCategories.size() > 0) {
            enter();
            return true;
        } else {
            //网络请求XlXCategory
            ServerApi.getInstance().getBaseApi().getAllCategoryList(new getCategoryCallback());
            return false;
        }
    }


    /**
     * Fetches all categories, rebuilds AppData's list and map from them, and persists the raw
     * reply before entering the main screen. On error or failure it only shows a toast, so the
     * user stays on the current screen.
     */
    private class getCategoryCallback extends VOCallbackHandler<ArrayList<XlXCategory>> {

        @Override
        public void onSuccess(ArrayList<XlXCategory> result) {
            // Only the list is cleared. The code map is overwritten entry by entry, so codes
            // missing from this reply stay in it.
            AppData.xlXCategories.clear();
            int i = 0;
            for (XlXCategory category : result) {
                AppData.xlXAllCategoryMap.put(category.Code, category);
                // Every category goes into the map, but only those with a non-null code and no
                // underscore join the list and get an icon; i counts the kept ones. For example,
                // codes A, A_1 and B give a map of three and a list of A with icon 0 and B with
                // icon 1.
                if (category.Code == null || category.Code.contains("_")) continue;
                if (i < AppData.cateUrls.length)
                    category.iconResId = AppData.cateIcons[i];
                AppData.xlXCategories.add(category);
                i++;
            }

            SharedPreferences mSharedPreferences = ECPreferences.getSharedPreferences();
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            // The full, unfiltered reply is saved as JSON, so sub-categories stay in the cache
            // too; apply() writes asynchronously.
            editor.putString(ECPreferenceSettings.SETTINGS_XLX_CATETORY.getId(), new Gson().toJson(result, new TypeToken<ArrayList<XlXCategory>>() {
            }.getType()));
            editor.apply();

            enter();
        }

        @Override
        public void onError(int code, String errMessage) {
            ToastUtil.showMessage("网络不给力");
        }

        @Override
        public void onFailure(Throwable throwable) {
            ToastUtil.showMessage("网络不给力");
        }

        @Override
        public TypeToken<ArrayList<XlXCategory>> getConvertType() {
            return new TypeToken<ArrayList<XlXCategory>>() {
            };
        }
    }
}
