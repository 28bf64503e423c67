/*
 * Sends a password-change request for the signed-in user and, when the server replies "ok", logs
 * the user out on the device. changePassword builds a DTO from the stored mobile number and person
 * id plus the three typed passwords, wraps it in an HttpRequest aimed at the update-password path,
 * and hands it to PersonApiCaller. The shared responseCallback handles the reply. On success it
 * cancels one alarm per stored drug box, deletes those boxes, clears the login flag and user
 * preferences, opens the login screen and closes the activity.
 */
package com.drarizo.module.person.password;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.DrugBox;
import com.drarizo.bean.PassWordDto;
import com.drarizo.db.DrugBoxRepository;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;
import com.drarizo.module.person.login.LoginActivity;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.request.PersonApiCaller;
import com.drarizo.utils.AlarmScheduler;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.KeyParityUtil;
import org.greenrobot.eventbus.EventBus;

public class ChangePasswordPresenter extends ComponentHolder {

    /**
     * Screen that owns this presenter; the callback uses it for toasts, string resources, starting
     * the login screen and finishing.
     */
    private PassWordActivity activity;

    public ChangePasswordPresenter(PassWordActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    /**
     * Any reply other than exactly "ok" is shown to the user as it stands, so the server's text
     * doubles as the error message; a transport or API failure shows the ApiError message instead.
     */
    private HttpRequest.ResponseCallback<String> responseCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String data) {
            if ("ok".equals(data)) {
                activity.showInfoToast(activity.getResources().getString(R.string.update_success));
                // Alarms are cancelled before the boxes are deleted because the alarm ids come
                // from the stored boxes; after deleteAllDrugBoxes there is nothing left to read
                // them from. Each DrugBoxID is narrowed to int to match the alarm id.
                for (DrugBox drugBox : DrugBoxRepository.loadAllDrugBoxes(daoSession)) {
                    AlarmScheduler.cancelAlarm(activity, (int) drugBox.DrugBoxID);
                }
                DrugBoxRepository.deleteAllDrugBoxes(daoSession);
                AppPreferences.setLogin(false);
                AppPreferences.clearUserPrefs();
                LoginActivity.start(activity, 0);
                activity.finish();
            } else {
                activity.showInfoToast(data);
            }
        }

        @Override
        public void onError(ApiError error) {
            activity.showInfoToast(error.getMessage());
        }
    };

    public void changePassword(String oldPassword, String newPassword, String confirmPassword) {
        PassWordDto passWordDto = new PassWordDto();
        // Mobile and person id come from the stored login, not from the form, so this only works
        // while a user is signed in.
        passWordDto.Mobile = AppPreferences.getCurrentMobile();
        passWordDto.PersonID = AppPreferences.getPersonId();
        passWordDto.OldPassword = oldPassword;
        passWordDto.NewPassword = newPassword;
        passWordDto.NewPassword2 = confirmPassword;
        // The parity argument is computed from the key "mobile" and the same mobile value placed
        // in the DTO, so both must stay in step.
        HttpRequest httpRequest = new HttpRequest(responseCallback, activity, BaseApplication.getServiceLocatorUrl(),
                passWordDto, null, "/MobilePerson/UpdatePassword", KeyParityUtil.computeParity("mobile", passWordDto.Mobile), String.class, true, false, false);
        PersonApiCaller apiCaller = new PersonApiCaller(httpRequest);
        apiCaller.callGetUpdatePassWord();
    }
}
