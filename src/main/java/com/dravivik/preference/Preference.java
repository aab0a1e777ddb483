/*
 * Wraps two SharedPreferences stores taken from AppController, with one accessor pair per setting
 * under a fixed key. The outer class keeps app-level values such as the device id, saved
 * credentials and transaction number, and UserDetail keeps store and profile details. The store a
 * method uses decides how long its value lives: clearLocale empties only the locale store, so
 * login flags and most UserDetail values go, while everything in the default store, including
 * ProfilePic and CustomerName, stays. Every setter commits with apply(), and every getter falls
 * back to "", 0 or false when its key is absent.
 */
package com.dravivik.preference;

import com.dravivik.AppController;

/**
 * All members are static and reach the stores through AppController.getInstance() at call time, so
 * nothing is cached in this class.
 */
public class Preference {
    /**
     * These key strings are what gets saved. Changing one leaves the old value on disk under the
     * previous key, and the getter then returns its default, "" or false, as if nothing had been
     * saved.
     */
    private static final String GCM_DEVICE_ID = "Gcm_Device_Id";

    private static final String IS_LOGIN = "Is_Login";
    private static final String USERNAME = "Username";
    private static final String REMEMBER_ME = "Remember_me";
    private static final String PASSWORD = "Password";

    // ================== APP MANAGER ================== //

    public static String getGCMDeviceId() {
        // Reads from the default store, which clearLocale does not touch, so the device id
        // survives that clear.
        return AppController.getInstance().getDefaultPreference().getString(GCM_DEVICE_ID, "");
    }

    public static void setGCMDeviceId(String gcmDeviceId) {
        // apply() updates the in-memory value at once, so a getter called right after sees it. The
        // disk write happens in the background and reports no failure to the caller.
        AppController.getInstance().getDefaultPreference().edit().putString(GCM_DEVICE_ID, gcmDeviceId).apply();
    }

    // ================== LOCALE MANAGER ================== //

    public static boolean isLogin() {
        // Login state lives in the locale store, so clearLocale resets it to false along with the
        // other locale values.
        return AppController.getInstance().getLocalePreference().getBoolean(IS_LOGIN, false);
    }

    public static void setLogin(boolean value) {
        AppController.getInstance().getLocalePreference().edit().putBoolean(IS_LOGIN, value).apply();
    }

    public static void setGated(boolean value){
        // The key here is a literal, not a constant. getGated must use the same literal "gated",
        // or it reads the default false.
        AppController.getInstance().getLocalePreference().edit().putBoolean("gated",value).apply();
    }

    public static void setIsSearch(boolean value){
        AppController.getInstance().getLocalePreference().edit().putBoolean("isSearch",value).apply();
    }

    public static boolean getIsSearch(){
        return AppController.getInstance().getLocalePreference().getBoolean("isSearch",false);
    }

    public static boolean getGated(){
        return AppController.getInstance().getLocalePreference().getBoolean("gated",false);
    }
    /**
     * Like gated and isSearch, the order flag lives in the locale store and reads false before any
     * set and after clearLocale.
     */
    public static void setOrder(boolean value){
        AppController.getInstance().getLocalePreference().edit().putBoolean("order",value).apply();
    }

    public static boolean getOrder(){
        return AppController.getInstance().getLocalePreference().getBoolean("order",false);
    }

    public static void setEmail(String value) {
        // Stores under the key "Username" in the default store. This is separate from
        // UserDetail.setEmail, which writes the key "Email" to the locale store. The two emails
        // can therefore differ, and only this one survives clearLocale.
        AppController.getInstance().getDefaultPreference().edit().putString(USERNAME, value).apply();
    }

    public static void setType(String value) {
        AppController.getInstance().getDefaultPreference().edit().putString("type", value).apply();
    }

    public static void setNoInternet(String value){
        // Saves under the key "internet" in the default store. getInternet reads it back;
        // UserDetail.getNoInternetMessage does not, because it uses another key in the locale
        // store.
        AppController.getInstance().getDefaultPreference().edit().putString("internet",value).apply();
    }

    public static void setTxnNo(String value){
        // The transaction number is kept as a string, and getTxn returns "" until one is set.
        AppController.getInstance().getDefaultPreference().edit().putString("txn",value).apply();
    }

    public static String getEmail() {
        return AppController.getInstance().getDefaultPreference().getString(USERNAME, "");
    }

    public static String getType() {
        return AppController.getInstance().getDefaultPreference().getString("type", "");
    }

    public static String getInternet(){
        return AppController.getInstance().getDefaultPreference().getString("internet","");
    }

    public static String getTxn(){
        return AppController.getInstance().getDefaultPreference().getString("txn","");
    }

    public static boolean isRememberMe() {
        // Remember-me and the saved password below both live in the default store, so clearing the
        // locale store leaves them in place.
        return AppController.getInstance().getDefaultPreference().getBoolean(REMEMBER_ME, false);
    }

    public static void setRememberMe(boolean value) {
        AppController.getInstance().getDefaultPreference().edit().putBoolean(REMEMBER_ME, value).apply();
    }

    public static void setPassword(String value) {
        AppController.getInstance().getDefaultPreference().edit().putString(PASSWORD, value).apply();
    }

    public static String getPassword() {
        return AppController.getInstance().getDefaultPreference().getString(PASSWORD, "");
    }

    public static void clearLocale() {
        // Removes every key in the locale store, including the UserDetail values kept there, but
        // nothing in the default store. Like the setters, the clear is applied asynchronously.
        AppController.getInstance().getLocalePreference().edit().clear().apply();
    }

    // ================== USER DETAIL ================== //

    public static class UserDetail {

        /**
         * Keys for UserDetail values. Most match their method names, but setCity and getCity use
         * "CityString".
         */
        private static final String HubId = "HubId";
        private static final String CurrencyCode = "CurrencyCode";
        private static final String CurrencySymbol = "CurrencySymbol";
        private static final String IsDraviVikPro = "IsDraviVikPro";
        private static final String UserId = "UserId";
        private static final String ProfilePic = "ProfilePic";
        private static final String CustomerName = "CustomerName";
        private static final String DOB = "DOB";
        private static final String Email = "Email";
        private static final String StoreName = "StoreName";
        private static final String State = "State";
        private static final String CityString = "CityString";
        private static final String HomePhone = "HomePhone";
        private static final String StoreFavorite="StoreFavorite";
        private static final String StoreFavoriteName="StoreFavoriteName";
        private static final String StoreCount="StoreCount";
        private static final String IsSyncd="IsSyncd";
        private static final String StoreLogo="StoreLogo";
        private static final String StorePhone="StorePhone";
        private static final String StoreEmail="StoreEmail";
        private static final String StoreWebsite="StoreWebsite";
        private static final String StoreAddress="StoreAddress";
        private static final String StoreCity="StoreCity";
        private static final String setNoInternetMessage="NoInternetMessage";
        private static final String StoreState="StoreState";
        private static final String StoreCountryCode="StoreCountryCode";
        private static final String AcceptAgreement="AcceptAgreement";
        private static final String AcceptAgreementMessage="AcceptAgreementMessage";
        private static final String RewardName="RewardName";
        private static final String StoreZipCode="StoreZipCode";
        private static final String SyncMsg="SyncMsg";
        private static final String SearchSuggestionHeaderText="SearchSuggestionHeaderText";
        private static final String SearchSuggestionDetailText="SearchSuggestionDetailText";
        private static final String setIsSearchSuggestion="IsSearchSuggestion ";

        public static void setSearchSuggestionHeaderText(String value) {
            // The search suggestion texts live in the locale store and read as "" before the first
            // set or after clearLocale.
            AppController.getInstance().getLocalePreference().edit().putString(SearchSuggestionHeaderText, value).apply();
        }

        public static void setSearchSuggestionDetailText(String value) {
            AppController.getInstance().getLocalePreference().edit().putString(SearchSuggestionDetailText, value).apply();
        }

        public static String getSearchSuggestionHeaderText() {
            return AppController.getInstance().getLocalePreference().getString(SearchSuggestionHeaderText,"");
        }

        public static String getSearchSuggestionDetailText() {
            return AppController.getInstance().getLocalePreference().getString(SearchSuggestionDetailText,"");
        }

        public static void setStoreZipCode(String value) {
            AppController.getInstance().getLocalePreference().edit().putString(StoreZipCode, value).apply();
        }

        public static void setNoInternetMessage(String value){
            // Uses the literal "NoInternetMessage", the same string the constant
            // setNoInternetMessage holds, so getNoInternetMessage reads the same key.
            AppController.getInstance().getLocalePreference().edit().putString("NoInternetMessage",value).apply();
        }

        public static String getStoreZipCode() {
            return AppController.getInstance().getLocalePreference().getString(StoreZipCode,"");
        }

        public static String getNoInternetMessage() {
            return AppController.getInstance().getLocalePreference().getString("NoInternetMessage","");
        }

        public static void setStoreState(String value) {
            AppController.getInstance().getLocalePreference().edit().putString(StoreState, value).apply();
        }

        public static String getStoreState() {
            return AppController.getInstance().getLocalePreference().getString(StoreState,"");
        }

        public static void setStoreCountryCode(String value) {
            AppController.getInstance().getLocalePreference().edit().putString(StoreCountryCode, value).apply();
        }

        public static String getStoreCountryCode() {
            return AppController.getInstance().getLocalePreference().getString(StoreCountryCode,"");
        }

        public static void setStoreCity(String value) {
            AppController.getInstance().getLocalePreference().edit().putString(StoreCity, value).apply();
        }

        public static String getStoreCity() {
            return AppController.getInstance().getLocalePreference().getString(StoreCity,"");
        }

        public static void setRewardName(String value) {
            AppController.getInstance().getLocalePreference().edit().putString(RewardName, value).apply();
        }

        public static String getRewardName() {
            return AppController.getInstance().getLocalePreference().getString(RewardName,"");
        }

        public static void setStoreLogo(String value) {
            AppController.getInstance().getLocalePreference().edit().putString(StoreLogo, value).apply();
        }

        public static String getStoreLogo() {
            return AppController.getInstance().getLocalePreference().getString(StoreLogo,"");
        }

        public static void setAcceptAgreement(boolean value){
            AppController.getInstance().getLocalePreference().edit().putBoolean(AcceptAgreement,value).apply();
        }

        public static boolean getAcceptAgreement(){
            return AppController.getInstance().getLocalePreference().getBoolean(AcceptAgreement,false);
        }

        public static void setAcceptAgreementMessage(String value) {
            AppController.getInstance().getLocalePreference().edit().putString(AcceptAgreementMessage, value).apply();
        }

        public static String getAcceptAgreementMessage() {
            return AppController.getInstance().getLocalePreference().getString(AcceptAgreementMessage,"");
        }

        public static void setStoreEmail(String value) {
            AppController.getInstance().getLocalePreference().edit().putString(StoreEmail, value).apply();
        }

        public static String getStoreEmail() {
            return AppController.getInstance().getLocalePreference().getString(StoreEmail,"");
        }

        public static void setStorePhone(String value) {
            AppController.getInstance().getLocalePreference().edit().putString(StorePhone, value).apply();
        }

        public static String getStorePhone() {
            return AppController.getInstance().getLocalePreference().getString(StorePhone,"");
        }

        public static void setStoreWebsite(String value) {
            AppController.getInstance().getLocalePreference().edit().putString(StoreWebsite, value).apply();
        }

        public static String getStoreWebsite() {
            return AppController.getInstance().getLocalePreference().getString(StoreWebsite,"");
        }

        public static void setStoreAddress(String value) {
            AppController.getInstance().getLocalePreference().edit().putString(StoreAddress, value).apply();
        }

        public static String getStoreAddress() {
            return AppController.getInstance().getLocalePreference().getString(StoreAddress,"");
        }

        public static void setCurrencySymbol(String value) {
            AppController.getInstance().getLocalePreference().edit().putString(CurrencySymbol, value).apply();
        }

        public static String getCurrencySymbol() {
            return AppController.getInstance().getLocalePreference().getString(CurrencySymbol,"");
        }

        public static void setIsSyncd(int value) {
            // IsSyncd is stored as an int, not a boolean, and must be read with getInt.
            // SharedPreferences throws ClassCastException when a key is read as a different type
            // from the one written.
            AppController.getInstance().getLocalePreference().edit().putInt(IsSyncd, value).apply();
        }

        public static int getIsSyncd() {
            // Returns 0 when nothing is stored, and a caller can't tell that apart from a stored
            // 0.
            return AppController.getInstance().getLocalePreference().getInt(IsSyncd,0);
        }

        public static void setStoreCount(int value) {
            // The store count falls back to 0 when unset or after clearLocale.
            AppController.getInstance().getLocalePreference().edit().putInt(StoreCount, value).apply();
        }

        public static int getStoreCount() {
            return AppController.getInstance().getLocalePreference().getInt(StoreCount,0);
        }

        public static void setStoreFavorite(String value){
            // StoreFavorite and StoreFavoriteName are separate keys, and setting one does not
            // update the other.
            AppController.getInstance().getLocalePreference().edit().putString(StoreFavorite,value).apply();
        }

        public static String getStoreFavorite(){
            return AppController.getInstance().getLocalePreference().getString(StoreFavorite,"");
        }

        public static void setStoreFavoriteName(String value){
            AppController.getInstance().getLocalePreference().edit().putString(StoreFavoriteName,value).apply();
        }

        public static String getStoreFavoriteName(){
            return AppController.getInstance().getLocalePreference().getString(StoreFavoriteName,"");
        }

        public static void setHubId(String value) {
            AppController.getInstance().getLocalePreference().edit().putString(HubId, value).apply();
        }

        public static String getHubId() {
            return AppController.getInstance().getLocalePreference().getString(HubId,"");
        }

        public static void setCurrencyCode(String value) {
            AppController.getInstance().getLocalePreference().edit().putString(CurrencyCode, value).apply();
        }

        public static String getCurrencyCode() {
            return AppController.getInstance().getLocalePreference().getString(CurrencyCode,"");
        }

        public static void setUserId(int value) {
            // The user id is an int with 0 as the fallback, so getUserId returns 0 after
            // clearLocale.
            AppController.getInstance().getLocalePreference().edit().putInt(UserId, value).apply();
        }

        public static int getUserId() {
            return AppController.getInstance().getLocalePreference().getInt(UserId,0);
        }

        public static void setIsDraviVikPro(boolean value) {
            AppController.getInstance().getLocalePreference().edit().putBoolean(IsDraviVikPro, value).apply();
        }

        public static boolean getIsDraviVikPro() {
            return AppController.getInstance().getLocalePreference().getBoolean(IsDraviVikPro,false);
        }

        public static void setProfilePic(String value) {
            // Unlike most UserDetail values, ProfilePic goes to the default store and keeps its
            // value through clearLocale.
            AppController.getInstance().getDefaultPreference().edit().putString(ProfilePic, value).apply();
        }

        public static String getProfilePic() {
            return AppController.getInstance().getDefaultPreference().getString(ProfilePic,"");
        }

        public static void setDOB(String value) {
            AppController.getInstance().getLocalePreference().edit().putString(DOB, value).apply();
        }

        public static String getDOB() {
            return AppController.getInstance().getLocalePreference().getString(DOB,"");
        }

        public static void setStoreName(String value) {
            AppController.getInstance().getLocalePreference().edit().putString(StoreName, value).apply();
        }

        public static String getStoreName() {
            return AppController.getInstance().getLocalePreference().getString(StoreName,"");
        }


        public static void setEmail(String value) {
            AppController.getInstance().getLocalePreference().edit().putString(Email, value).apply();
        }

        public static String getEmail() {
            return AppController.getInstance().getLocalePreference().getString(Email,"");
        }

        public static void setState(String value) {
            AppController.getInstance().getLocalePreference().edit().putString(State, value).apply();
        }

        public static String getState() {
            return AppController.getInstance().getLocalePreference().getString(State,"");
        }

        public static void setCity(String value) {
            // Saved under the key "CityString", not "City"; getCity uses the same key.
            AppController.getInstance().getLocalePreference().edit().putString(CityString, value).apply();
        }

        public static String getCity() {
            return AppController.getInstance().getLocalePreference().getString(CityString,"");
        }

        public static void setCustomerName(String value) {
            // CustomerName is also kept in the default store and survives clearLocale, while
            // Email, DOB and the other profile fields here do not.
            AppController.getInstance().getDefaultPreference().edit().putString(CustomerName, value).apply();
        }

        public static String getCustomerName() {
            return AppController.getInstance().getDefaultPreference().getString(CustomerName,"");
        }

        public static void setHomePhone(String value) {
            // The home phone is stored as a plain string, with no format check before saving.
            AppController.getInstance().getLocalePreference().edit().putString(HomePhone, value).apply();
        }

        public static String getHomePhone() {
            return AppController.getInstance().getLocalePreference().getString(HomePhone,"");
        }

        public static void setSyncMsg(String value){
            // The sync message is set separately from the int IsSyncd flag; clearLocale removes
            // both.
            AppController.getInstance().getLocalePreference().edit().putString(SyncMsg,value).apply();
        }

        public static String getSyncMsg(){
            return AppController.getInstance().getLocalePreference().getString(SyncMsg,"");
        }

    }
}
