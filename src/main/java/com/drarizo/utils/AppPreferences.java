/*
 * Keeps app settings in two private SharedPreferences files, "system" and "user", both opened once
 * when the class is first loaded, through the static BaseApplication.appContext. Each setter
 * writes through a fresh editor and saves with commit(), which writes to disk synchronously and
 * whose boolean result is ignored. Each getter returns a fixed default when its key is missing.
 * clearUserPrefs wipes only the "user" file, so the login flag, person id, mobile, client id and
 * version name held in "system" survive it. appContext must be set before any member is first
 * used; if it is null, the static initialisers throw and the class fails to initialise.
 */
package com.drarizo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarizo.application.config.BaseApplication;

import java.util.Date;

public class AppPreferences {

    /**
     * Holds values that outlive clearUserPrefs; getSystemString and putSystemString also reach it
     * by free-form key.
     */
    private static SharedPreferences systemPrefs = BaseApplication.appContext.getSharedPreferences("system", Context.MODE_PRIVATE);
    /**
     * Holds the values that clearUserPrefs erases in one step.
     */
    private static SharedPreferences userPrefs = BaseApplication.appContext.getSharedPreferences("user", Context.MODE_PRIVATE);
    
    public static void clearUserPrefs() {
        // clear() followed by commit() empties the whole "user" file at once; every getter on
        // userPrefs then falls back to its default.
        SharedPreferences.Editor prefs = userPrefs.edit();
        prefs.clear();
        prefs.commit();
    }
    
    public static void setLocationVersion(int versionNum){
    			// On commit Android applies an editor's removals before its puts, so the new value
    			// is what ends up stored and the remove() has no lasting effect.
    			systemPrefs.edit().remove("LocationVersion").putInt("LocationVersion", versionNum).commit();
    }
    
    public static void setNotificationTipCount(int count) {
        systemPrefs.edit().remove("notificationTipCount").putInt("notificationTipCount", count).commit();
    }

    public static void setCurrentMobile(String CurrentMobile) {
        systemPrefs.edit().remove("currentmobile").putString("currentmobile", CurrentMobile).commit();
    }

    public static String getCurrentMobile() {
        return systemPrefs.getString("currentmobile", "");
    }

    public static String getDesPersonId() {
        return systemPrefs.getString("despersonid", "");
    }

    /**
     * Stores the argument under "fullName" despite the parameter's name; getFullName reads the
     * same key.
     */
    public static void setFullName(String CurrentMobile) {
        systemPrefs.edit().remove("fullName").putString("fullName", CurrentMobile).commit();
    }

    public static String getFullName() {
        return systemPrefs.getString("fullName", "");
    }

    public static void setKTHeadUrl(String ktHeadUrl) {
        userPrefs.edit().remove("KTHeadUrl").putString("KTHeadUrl", ktHeadUrl).commit();
    }

    public static String getKTHeadUrl() {
        return userPrefs.getString("KTHeadUrl", "");
    }

    /**
     * Defaults to true, so this reports a first load until setFirstLoad(false) has been committed.
     */
    public static boolean isFirstLoad() {
        return systemPrefs.getBoolean("IsFirstLoad", true);
    }

    public static boolean isLogin() {
        return systemPrefs.getBoolean("islogin", false);
    }

    public static void setNickName(String nickName) {
        systemPrefs.edit().remove("NickName").putString("NickName", nickName).commit();
    }

    public static void setSignColSetTime(String time) {
        userPrefs.edit().remove("signcolsetime").putString("signcolsetime", time).commit();
    }

    public static boolean isRefreshHeadUrlWithMyPage() {
        return systemPrefs.getBoolean("isRefreshHeadUrlWithMyPage", false);
    }

    public static String getShowDisclaimer() {
        return userPrefs.getString("ShowDisclaimer", "");
    }

    public static String getKangGuoSendTime() {
        return userPrefs.getString("kangGuoSendTime", "");
    }

    public static String getLocation(){
    	return userPrefs.getString("Location", "");
    }
    
    public static int getLocationVersion(){
    		return systemPrefs.getInt("LocationVersion", 0);
    }
    
    public static String getNickName() {
        return systemPrefs.getString("NickName", "");
    }

    public static int getNotificationTipCount() {
        return systemPrefs.getInt("notificationTipCount", 0);
    }

    /**
     * Returns 0 when no id was ever saved; callers can only tell "unset" from a real id by that
     * value.
     */
    public static long getPersonId() {
        return systemPrefs.getLong("personid", 0);
    }

    public static int getSignColSeCount() {
        return userPrefs.getInt("signcolsecount", 0);
    }

    public static String getSignColSeTime() {
        // The default is worked out on every call: when nothing is stored it returns the current
        // date as formatted by FormatUtils, not an empty string.
        return userPrefs.getString("signcolsetime", FormatUtils.formatDate(new Date(System.currentTimeMillis())));
    }

    public static void setAppVersionName(String versionName) {
        systemPrefs.edit().remove("appVersionName").putString("appVersionName", versionName).commit();
    }

    public static String getBirthdayTime() {
        // The key "birthdatTime" is spelled the same way in setBirthdayTime, and both must keep
        // matching or stored values will no longer be found.
        return userPrefs.getString("birthdatTime", "");
    }

    public static void setSignColSeCount(int signColConut) {
        userPrefs.edit().remove("signcolsecount").putInt("signcolsecount", signColConut).commit();
    }

    public static void setDesPersonId(String desPersonId) {
        systemPrefs.edit().remove("despersonid").putString("despersonid", desPersonId).commit();
    }

    public static void setFirstLoginGiveKangGuo(String firstLoginGiveKangGuo) {
        // "FristLoginGiveKangGuo" is the stored key for both this setter and its getter; renaming
        // it in one place orphans existing data.
        userPrefs.edit().remove("FristLoginGiveKangGuo").putString("FristLoginGiveKangGuo", firstLoginGiveKangGuo).commit();
    }

    public static String getFirstLoginGiveKangGuo() {
        return userPrefs.getString("FristLoginGiveKangGuo", "");
    }

    public static void setGtClientId(String getuiId) {
        systemPrefs.edit().remove("gtclientid").putString("gtclientid", getuiId).commit();
    }

    public static String getGtClientId() {
        return systemPrefs.getString("gtclientid", "");
    }

    public static void setShowDisclaimer(String showTime) {
        userPrefs.edit().remove("ShowDisclaimer").putString("ShowDisclaimer", showTime).commit();
    }

    public static void setKangGuoSendTime(String kangGuoSendTime) {
        userPrefs.edit().remove("kangGuoSendTime").putString("kangGuoSendTime", kangGuoSendTime).commit();
    }

    public static void setLocation(String location){
    		userPrefs.edit().remove("Location").putString("Location", location).commit();
    }
    
    public static boolean isRefreshHeadUrlWithCategoryPage() {
        return systemPrefs.getBoolean("isRefreshHeadUrlWithCategoryPage", false);
    }

    public static boolean isRefreshHeadUrlWithHomePage() {
        return systemPrefs.getBoolean("isRefreshHeadUrlWithHomePage", false);
    }

    public static String getAppVersionName() {
        return systemPrefs.getString("appVersionName", "");
    }

    public static void setBirthdayTime(String birthdayTime) {
        userPrefs.edit().remove("birthdatTime").putString("birthdatTime", birthdayTime).commit();
    }
    
    public static void setRefreshHeadUrlWithHomePage(boolean isRefresh) {
        systemPrefs.edit().remove("isRefreshHeadUrlWithHomePage").putBoolean("isRefreshHeadUrlWithHomePage", isRefresh).commit();
    }

    public static void setRefreshHeadUrlWithMyPage(boolean isRefresh) {
        systemPrefs.edit().remove("isRefreshHeadUrlWithMyPage").putBoolean("isRefreshHeadUrlWithMyPage", isRefresh).commit();
    }

    public static void setFirstLoad(boolean isFirst) {
        systemPrefs.edit().remove("IsFirstLoad").putBoolean("IsFirstLoad", isFirst).commit();
    }

    public static void setLogin(boolean isLogin) {
        systemPrefs.edit().remove("islogin").putBoolean("islogin", isLogin).commit();
    }

    public static void setRefreshHeadUrlWithCategoryPage(boolean isRefresh) {
        systemPrefs.edit().remove("isRefreshHeadUrlWithCategoryPage").putBoolean("isRefreshHeadUrlWithCategoryPage", isRefresh).commit();
    }

    /**
     * Lives in the "user" file, so it reads 0 again after clearUserPrefs.
     */
    public static int getCardAuditStatus() {
        return userPrefs.getInt("CardAuditStatus", 0);
    }

    /**
     * Returns "" for a missing key; SharedPreferences throws ClassCastException if the key holds a
     * non-string value, such as "personid" (a long) or "islogin" (a boolean).
     */
    public static String getSystemString(String key) {
        return systemPrefs.getString(key, "");
    }

    /**
     * Any key may be written here, including one a typed setter uses, which would replace that
     * value with a string.
     */
    public static void putSystemString(String key, String value) {
        systemPrefs.edit().remove(key).putString(key, value).commit();
    }

    public static void setPersonId(long personid) {
        systemPrefs.edit().remove("personid").putLong("personid", personid).commit();
    }

    public static void setCardAuditStatus(int cardAuditStatus) {
        userPrefs.edit().remove("CardAuditStatus").putInt("CardAuditStatus", cardAuditStatus).commit();
    }

}
