/*
 * Runs registration, login, password change and WeChat login through real screens against the test
 * server, with AppPreferences holding the login state that the tests reset and check. Registration
 * goes from the login screen to the register screen and through the agreement screen, which is
 * started for a result. It then types the SMS code that the server recorded. The next login screen
 * is built from the intent the register screen started. The password change is confirmed in a
 * dialog and then checked directly against the server's token endpoint.
 */
package com.drarizo.module.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.drarizo.R;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.mine.MineTestSupport;
import com.drarizo.module.main.MainActivity;
import com.drarizo.module.person.login.LoginActivity;
import com.drarizo.module.person.password.PassWordActivity;
import com.drarizo.module.person.register.AgreementActivity;
import com.drarizo.module.person.register.RegisterActivity;
import com.drarizo.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/** Accounts: register (agreeing on the agreement page) and log in, a wrong password refused; change the password; WeChat login. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends MineTestSupport {
    /**
     * This is kept apart from the inherited MOBILE, which the password test logs in with.
     */
    private static final String NEW_MOBILE = "13600000006";

    @Test
    public void registeredPersonLogsInAndAWrongPasswordIsRefused() throws Exception {
        // Clearing the stored user and the flag makes the login screen start logged out.
        AppPreferences.clearUserPrefs();
        AppPreferences.setLogin(false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.al_btn_toregister));
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) register.findViewById(R.id.ar_et_phone)).setText(NEW_MOBILE);
        ((EditText) register.findViewById(R.id.ar_et_password)).setText("Secret1");
        ((EditText) register.findViewById(R.id.ar_et_password2)).setText("secret1");
        click(register.findViewById(R.id.ar_tv_agreement));
        // The kept intent both builds the agreement screen and routes its result back to the
        // register screen.
        Intent toAgreement = shadowOf(register).getNextStartedActivityForResult().intent;
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, toAgreement).setup().get();
        click(agreement.findViewById(R.id.agv_btn_submit));
        // Submitting finishes the agreement screen, which sets the result that is handed back
        // next.
        assertTrue(agreement.isFinishing());
        shadowOf(register).receiveResult(toAgreement, shadowOf(agreement).getResultCode(), shadowOf(agreement).getResultIntent());
        click(register.findViewById(R.id.ar_btn_getsmscode));
        // The server records the code it sends for each mobile, and the test polls until it exists
        // before typing it in.
        waitFor(() -> server.getSentCode(NEW_MOBILE) != null);
        ((EditText) register.findViewById(R.id.ar_et_smscode)).setText(server.getSentCode(NEW_MOBILE));
        click(register.findViewById(R.id.ar_btn_register));
        waitFor(register::isFinishing);

        // Registering finishes the screen and starts login, and the new login screen is built from
        // that intent.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, shadowOf(register).getNextStartedActivity()).setup().get();
        ((EditText) again.findViewById(R.id.al_et_phone)).setText(NEW_MOBILE);
        ((EditText) again.findViewById(R.id.al_et_password)).setText("secret2");
        // The password field masks what is typed.
        assertTrue(((EditText) again.findViewById(R.id.al_et_password)).getTransformationMethod() instanceof PasswordTransformationMethod);
        click(again.findViewById(R.id.ll_agreement));
        click(again.findViewById(R.id.al_btn_login));
        // The refusal shows as the progress dialog's message, and it leaves the login flag false.
        waitFor(() -> ((BaseActivity) again).progressDialog != null && "用户名或密码错误".equals(((BaseActivity) again).progressDialog.getMessage()));
        assertFalse(AppPreferences.isLogin());

        ((EditText) again.findViewById(R.id.al_et_password)).setText("Secret1");
        click(again.findViewById(R.id.al_btn_login));
        // With the right password the screen finishes, stores the flag and the mobile, and starts
        // the main screen.
        waitFor(again::isFinishing);
        assertTrue(AppPreferences.isLogin());
        assertEquals(NEW_MOBILE, AppPreferences.getCurrentMobile());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordIsChangedAndTheNewOneLogsIn() throws Exception {
        // Here "pw" is entered as the current password.
        PassWordActivity change = open(PassWordActivity.class, PassWordActivity::start).get();
        ((EditText) change.findViewById(R.id.ap_et_oldpassword)).setText("pw");
        ((EditText) change.findViewById(R.id.ap_et_newpassword)).setText("newpw12");
        ((EditText) change.findViewById(R.id.ap_et_newpassword2)).setText("newpw12");
        click(change.findViewById(R.id.ap_btn_confirm));
        // Confirming raises an alert, and the change goes through only from its positive button.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(change::isFinishing);
        // After the change the user is logged out: the screen finishes, starts login and clears
        // the flag.
        assertEquals(LoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AppPreferences.isLogin());
        // A password grant posted straight to the Token endpoint returns an access_token only if
        // the new password is accepted.
        assertTrue(post("Token", "grant_type=password&username=" + MOBILE + "&Password=newpw12").contains("access_token"));
    }

    @Test
    public void weChatLoginEndsWhereTheSignInStandInRefuses() throws Exception {
        AppPreferences.setLogin(false);
        LoginActivity login = open(LoginActivity.class, opener -> LoginActivity.start(opener, 0)).get();
        click(login.findViewById(R.id.al_rl_wechat));
        // The tap shows a progress dialog, and by the time of the check it has already been
        // dismissed.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && !d.isShowing()));
        // Nothing else follows: no screen is started, login stays open and the flag stays false.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse(AppPreferences.isLogin());
    }
}
