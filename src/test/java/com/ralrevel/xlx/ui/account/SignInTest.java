/*
 * Robolectric tests of the account screens: phone and password sign-in, the login form's checks,
 * registration with an SMS code and a user type, password reset, and sign-in by SMS code. Users
 * and sent codes live in the ApiStandIn returned by TestSupport.api(). The tests seed it with
 * addUser and read codes back with lastCode. Each screen is driven through type and click, and
 * click idles the main looper so the work a click posts has run before the next assertion. After a
 * success, each test checks the user held by CCPAppManager or the stored preferences.
 */
package com.ralrevel.xlx.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrevel.xlx.AppData;
import com.ralrevel.xlx.R;
import com.ralrevel.xlx.TestSupport;
import com.ralrevel.xlx.apistub.ApiStandIn;
import com.ralrevel.xlx.common.CCPAppManager;
import com.ralrevel.xlx.common.utils.ECPreferenceSettings;
import com.ralrevel.xlx.common.utils.ECPreferences;
import com.ralrevel.xlx.core.ClientUser;
import com.ralrevel.xlx.storage.AbstractSQLManager;
import com.ralrevel.xlx.ui.WKMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Sets the field's text directly without pressing anything.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling runs what the click posted to the main looper, such as a toast or a dialog,
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the screen opens another one and checks that it is the main screen. */
    private static void assertOpensMain(final Activity screen) throws Exception {
        TestSupport.started(screen, WKMainActivity.class);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void phoneAndPasswordSignInStoresTheUserAndFetchesCategories() throws Exception {
        // Emptying the shared category list first means the check below can only pass if sign-in
        // filled it again.
        AppData.xlXCategories.clear();
        ClientUser user = TestSupport.signIn("13800001111", 0);

        SharedPreferences prefs = ECPreferences.getSharedPreferences();
        assertEquals("13800001111", prefs.getString(ECPreferenceSettings.SETTINGS_USER_MOBILE.getId(), ""));
        // The auto-login preference holds the user as a string, and ClientUser.from reads it back
        // so its id can be compared.
        assertEquals(user.getUserId(),
                ClientUser.from(prefs.getString(ECPreferenceSettings.SETTINGS_REGIST_AUTO.getId(), "")).getUserId());
        assertFalse(AppData.xlXCategories.isEmpty());
        assertFalse(prefs.getString(ECPreferenceSettings.SETTINGS_XLX_CATETORY.getId(), "").isEmpty());

        // The app's own database handle (package-private; there is no query method to call).
        Method database = AbstractSQLManager.class.getDeclaredMethod("getDatabase");
        // The method is invoked with a null receiver, so it is static; setAccessible lifts the
        // access check that would otherwise refuse the call.
        database.setAccessible(true);
        // The contacts row keyed by the user id must hold the nickname and mobile saved at
        // sign-in; moveToFirst returns false when no row matched.
        Cursor row = ((SQLiteDatabase) database.invoke(null)).rawQuery(
                "SELECT nickname, mobile FROM contacts WHERE contact_id = ?", new String[]{user.getUserId()});
        assertTrue(row.moveToFirst());
        assertEquals("用户1111", row.getString(0));
        assertEquals("13800001111", row.getString(1));
        row.close();
    }

    @Test
    public void loginChecksPhoneAndPasswordAndShowsTheServersError() throws Exception {
        TestSupport.api().addUser("13800002222", "secret1", 0, "用户2222");
        WKLoginActivity login = Robolectric.setupActivity(WKLoginActivity.class);

        // A number starting with 12 fails the phone format check, so the toast is already there
        // after the click idles.
        type(login, R.id.et_phone, "12800002222");
        type(login, R.id.et_password, "secret1");
        click(login, R.id.btn_sign_in);
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_phone, "13800002222");
        // Five characters is too short for the password length check, which also answers straight
        // after the click.
        type(login, R.id.et_password, "12345");
        click(login, R.id.btn_sign_in);
        assertEquals("密码长度不在6到12位之间", ShadowToast.getTextOfLatestToast());

        // The phone typed earlier stays in the field. This password passes the local checks, so
        // the server's rejection comes back as a toast through waitToast, and the screen neither
        // starts another activity nor finishes.
        type(login, R.id.et_password, "secret2");
        click(login, R.id.btn_sign_in);
        TestSupport.waitToast("密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerWithACodeAndTheCheckedUserType() throws Exception {
        ApiStandIn api = TestSupport.api();
        ActivityController<WKRegisterActivity> controller = Robolectric.buildActivity(WKRegisterActivity.class).setup();
        WKRegisterActivity register = controller.get();

        type(register, R.id.et_phone, "13800003333");
        // Requesting a code starts a countdown on the button, and idleUntil waits for the label
        // that holds 60.
        click(register, R.id.btn_verify);
        final Button verify = (Button) register.findViewById(R.id.btn_verify);
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return verify.getText().toString().equals("重新获取(60)秒");
            }
        });
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        assertFalse(verify.isEnabled()); // no second code and timer during the countdown

        // Choosing the student type opens a DialogFragment tagged "register" that shows the
        // qualification field.
        click(register, R.id.rb_user_type_student);
        DialogFragment dialog = (DialogFragment) register.getSupportFragmentManager().findFragmentByTag("register");
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("资质文凭：", ((TextView) dialog.getDialog().findViewById(R.id.level_name)).getText().toString());
        // Confirming and then idling removes the fragment, so the lookup by tag returns null.
        dialog.getDialog().findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(register.getSupportFragmentManager().findFragmentByTag("register"));

        type(register, R.id.et_password, "secret1");
        // lastCode gives the code most recently sent to that number, so the form holds the real
        // code.
        type(register, R.id.et_verify, api.lastCode("13800003333"));
        click(register, R.id.btn_register);
        assertOpensMain(register);
        assertEquals("13800003333", CCPAppManager.getClientUser().Mobile);
        // Type id 2 follows from the student choice made earlier.
        assertEquals(2, CCPAppManager.getClientUser().MembershipTypeId);
        // Destroying the controller runs the activity's teardown.
        controller.destroy();
    }

    @Test
    public void resetPasswordSignsIn() throws Exception {
        ApiStandIn api = TestSupport.api();
        // addUser returns the new user's id. The check after the reset compares against it to show
        // the reset signed in as this existing account.
        String userId = api.addUser("13800004444", "secret1", 0, "用户4444");
        ActivityController<WKFrogetPasswordActivity> controller = Robolectric.buildActivity(WKFrogetPasswordActivity.class).setup();
        WKFrogetPasswordActivity reset = controller.get();

        type(reset, R.id.et_phone, "13800004444");
        click(reset, R.id.btn_verify);
        TestSupport.waitToast("验证码已发送");
        type(reset, R.id.et_verify, api.lastCode("13800004444"));
        type(reset, R.id.et_password, "newpass1");
        click(reset, R.id.btn_find_my_word);
        assertOpensMain(reset);
        assertEquals(userId, CCPAppManager.getClientUser().getUserId());
        controller.destroy();
    }

    @Test
    public void smsCodeSignsInAndAWrongCodeIsRefused() throws Exception {
        ApiStandIn api = TestSupport.api();
        String userId = api.addUser("13800006666", "secret1", 0, "用户6666");
        ActivityController<WKOldUserLoginActivity> controller = Robolectric.buildActivity(WKOldUserLoginActivity.class).setup();
        WKOldUserLoginActivity login = controller.get();

        type(login, R.id.et_phone, "13800006666");
        click(login, R.id.btn_verify);
        TestSupport.waitToast("验证码已发送");
        assertFalse(login.findViewById(R.id.btn_verify).isEnabled());
        String code = api.lastCode("13800006666");
        // The wrong code is chosen so it always differs from the real one: a sent 0000 gets 1111,
        // and any other code, such as 4821, gets 0000.
        type(login, R.id.et_verify, code.equals("0000") ? "1111" : "0000");
        click(login, R.id.loginBtn);
        TestSupport.waitToast("验证码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
        // The auto-login key still reads its empty default, so a refused code stored no user.
        assertEquals("", ECPreferences.getSharedPreferences().getString(ECPreferenceSettings.SETTINGS_REGIST_AUTO.getId(), ""));

        // Typing the real code on the same screen then signs in.
        type(login, R.id.et_verify, code);
        click(login, R.id.loginBtn);
        assertOpensMain(login);
        assertEquals(userId, CCPAppManager.getClientUser().getUserId());
        controller.destroy();
    }
}
