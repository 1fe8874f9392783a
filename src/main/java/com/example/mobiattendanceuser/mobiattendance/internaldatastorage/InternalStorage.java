/*
 * Keeps login, profile, switch and field-job values in the private SharedPreferences file
 * MobiAttendancePref through one shared instance. getmInstance returns that instance, bound to the
 * application context. Each save writes one key with apply, and each getter reads the same key
 * back. Most values are strings going through putString and getString. The night alert flag, the
 * change-password flag and the job image count use boolean and int calls instead, so those keys
 * must be read back with the matching type.
 */
package com.example.mobiattendanceuser.mobiattendance.internaldatastorage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings and session values, kept in one SharedPreferences file.
 * String values answer "NA" when unset, booleans false and the image count 0.
 * Some values are written under one method name and read under another; each such pair
 * shares one key (e.g. saveFiledName / getFieldName).
 */
public class InternalStorage {

    private static final String PREF_NAME = "MobiAttendancePref";

    /**
     * These strings are the keys on disk; changing one strands any values already saved under the
     * old key.
     */
    private static final String USER_ID = "userID";
    private static final String ORG_ID = "orgID";
    private static final String USER_NAME = "userName";
    private static final String PASSWORD = "password";
    private static final String CHANGE_PASS_FLAG = "changePassFlag";
    private static final String LANGUAGE = "language";
    private static final String FCM_TOKEN = "fcmToken";
    private static final String EMP_ID = "empID";
    private static final String FULL_NAME = "fullName";
    private static final String USER_DESIG = "designation";
    private static final String ORG_NAME = "orgName";
    private static final String ORG_ADDRESS = "orgAddress";
    private static final String LAT = "latitude";
    private static final String LONG = "longitude";
    private static final String IN_TIME = "inTime";
    private static final String OUT_TIME = "outTime";
    private static final String LOCATION_NAME = "locationName";
    private static final String LOCATION_AREA = "locationArea";
    private static final String BUFFER_TIME = "bufferTime";
    private static final String SELFIE_FLAG = "selfieFlag";
    private static final String SFRS_FLAG = "sfrsFlag";
    private static final String MOVEMENT_FLAG = "movementFlag";
    private static final String ATTENDANCE_REGISTER_FLAG = "attendanceRegisterFlag";
    private static final String ON_LOCATION_START = "onLocationStart";
    private static final String ON_LOCATION_END = "onLocationEnd";
    private static final String NIGHT_ALERT_FLAG = "nightAlertFlag";
    private static final String FIELD_NAME = "fieldName";
    private static final String FIELD_LATITUDE = "fieldLatitude";
    private static final String FIELD_LONGITUDE = "fieldLongitude";
    private static final String FIELD_DATE = "fieldDate";
    private static final String FIELD_REMARK = "fieldRemark";
    private static final String FIELD_START_DAY_FLAG = "fieldStartDayFlag";
    private static final String FIELD_END_DAY_FLAG = "fieldEndDayFlag";
    private static final String JOB_IMAGE_COUNT = "jobImageCount";

    /**
     * Shared instance; replaced only when getmInstance sees a different application context.
     */
    private static InternalStorage mInstance;
    /**
     * Kept only for the identity check in getmInstance. It always holds the application context,
     * so the instance does not keep an activity alive.
     */
    private final Context context;
    private final SharedPreferences preferences;

    private InternalStorage(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** One instance per application; a new application (e.g. a new test) gets a fresh one. */
    public static synchronized InternalStorage getmInstance(Context context) {
        // Reduces any passed context to the application context, so fragments and activities all
        // map to the same instance.
        Context appContext = context.getApplicationContext();
        // Compares by reference: within one running app the application context is the same
        // object, so the instance is built once.
        if (mInstance == null || mInstance.context != appContext) {
            mInstance = new InternalStorage(appContext);
        }
        return mInstance;
    }

    private void putString(String key, String value) {
        // apply updates the in-memory values at once, so a following get sees the new value, while
        // the disk write happens in the background.
        preferences.edit().putString(key, value).apply();
    }

    private String getString(String key) {
        // Unset keys give NA, so a request built before login sends the text NA as its userID or
        // orgID.
        return preferences.getString(key, "NA");
    }

    // Login and identity

    public void saveUserId(String userId) {
        putString(USER_ID, userId);
    }

    public String getUserId() {
        return getString(USER_ID);
    }

    public void saveOrgID(String orgID) {
        putString(ORG_ID, orgID);
    }

    public String getOrgID() {
        return getString(ORG_ID);
    }

    public void saveUserName(String userName) {
        putString(USER_NAME, userName);
    }

    public String getUserName() {
        return getString(USER_NAME);
    }

    public void savePassWord(String password) {
        putString(PASSWORD, password);
    }

    public String getUserPassWord() {
        return getString(PASSWORD);
    }

    public boolean getChangePassFlag() {
        // Defaults to false. The value is read as a boolean, so the key must have been written
        // with putBoolean.
        return preferences.getBoolean(CHANGE_PASS_FLAG, false);
    }

    public void saveLanguage(String language) {
        putString(LANGUAGE, language);
    }

    public String getLanguage() {
        return getString(LANGUAGE);
    }

    public void saveFcmToken(String token) {
        putString(FCM_TOKEN, token);
    }

    public String getFcmToken() {
        return getString(FCM_TOKEN);
    }

    // Profile and office details

    public void saveEmpID(String empID) {
        putString(EMP_ID, empID);
    }

    public void saveFullName(String fullName) {
        putString(FULL_NAME, fullName);
    }

    public String getFullName() {
        return getString(FULL_NAME);
    }

    public void saveUserDesig(String designation) {
        putString(USER_DESIG, designation);
    }

    public String getUserDesig() {
        return getString(USER_DESIG);
    }

    public void saveOrgName(String orgName) {
        putString(ORG_NAME, orgName);
    }

    public void saveOrgAdress(String address) {
        putString(ORG_ADDRESS, address);
    }

    public void saveLat(String latitude) {
        putString(LAT, latitude);
    }

    public void saveLong(String longitude) {
        putString(LONG, longitude);
    }

    public void saveInTime(String inTime) {
        putString(IN_TIME, inTime);
    }

    public void saveOutTime(String outTime) {
        putString(OUT_TIME, outTime);
    }

    public void saveLocationName(String locationName) {
        putString(LOCATION_NAME, locationName);
    }

    public void saveLocationArea(String area) {
        putString(LOCATION_AREA, area);
    }

    public void saveBufferTime(String bufferTime) {
        putString(BUFFER_TIME, bufferTime);
    }

    // Switches

    public void saveSelfiFlsg(String flag) {
        // Switch values are stored exactly as given; this class does not interpret them.
        putString(SELFIE_FLAG, flag);
    }

    public void saveSfrsFlsg(String flag) {
        putString(SFRS_FLAG, flag);
    }

    public void saveMovementFlag(String flag) {
        putString(MOVEMENT_FLAG, flag);
    }

    public void saveAttendandanceRgisterflag(String flag) {
        putString(ATTENDANCE_REGISTER_FLAG, flag);
    }

    /**
     * Returns the stored switch string, or NA when it was never saved.
     */
    public String getATTENDANCE_RGISTER_FLAG() {
        return getString(ATTENDANCE_REGISTER_FLAG);
    }

    public void saveOnLocationStart(String flag) {
        putString(ON_LOCATION_START, flag);
    }

    public void saveOnLocationEnd(String flag) {
        putString(ON_LOCATION_END, flag);
    }

    public void saveNightAlertFlag(boolean flag) {
        // Stored as a boolean, unlike the other switches, which are strings; reading this key with
        // getString would throw ClassCastException.
        preferences.edit().putBoolean(NIGHT_ALERT_FLAG, flag).apply();
    }

    // Running field job

    public void saveFiledName(String name) {
        putString(FIELD_NAME, name);
    }

    public String getFieldName() {
        return getString(FIELD_NAME);
    }

    public void saveFieldlatitude(String latitude) {
        putString(FIELD_LATITUDE, latitude);
    }

    public String getFieldlatitude() {
        return getString(FIELD_LATITUDE);
    }

    public void saveFieldLongitude(String longitude) {
        putString(FIELD_LONGITUDE, longitude);
    }

    public String getFieldlongitude() {
        return getString(FIELD_LONGITUDE);
    }

    public void saveFieldDate(String date) {
        putString(FIELD_DATE, date);
    }

    public String getFieldDate() {
        return getString(FIELD_DATE);
    }

    public void saveFieldRemark(String remark) {
        putString(FIELD_REMARK, remark);
    }

    public String getFieldRemark() {
        return getString(FIELD_REMARK);
    }

    public void saveFieldStartDayFlag(String flag) {
        putString(FIELD_START_DAY_FLAG, flag);
    }

    public String getFieldStartDayFlag() {
        return getString(FIELD_START_DAY_FLAG);
    }

    public void saveFieldEndDayFlag(String flag) {
        putString(FIELD_END_DAY_FLAG, flag);
    }

    public void saveJImageCount(int count) {
        // Stored as an int, so this key must be read with getInt, as getJob_image_count does.
        preferences.edit().putInt(JOB_IMAGE_COUNT, count).apply();
    }

    public int getJob_image_count() {
        return preferences.getInt(JOB_IMAGE_COUNT, 0);
    }
}
