/*
 * Holds the app's settings and flags in fields that mirror keys in the default SharedPreferences,
 * reached through App.getContext(). loadSettings fills every field from storage, using a default
 * when a key is absent, and must run before the getters report stored values, because the
 * constructor leaves Java defaults. Plain setters change memory only, and saveSettings then writes
 * a fixed group of keys together. The click counter, install time, offer-show count and tutorial
 * flag are written by their own save methods, so setting one of these is lost unless its matching
 * save runs; the two trial-flag setters persist themselves. Every write goes through apply, which
 * updates the shared store in memory at once and persists it to disk in the background.
 */
package org.valrimex.btautoconnect.settings;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Random;

import org.valrimex.btautoconnect.app.App;

public class AppPreferences {

    /**
     * Running count stored under CLICK_FOR_INTER; saveSettings does not write it, only
     * incrementClickForInter does.
     */
    private int clickForInter;

    /**
     * Pre-increments and then stores the new value, so a count of 4 becomes 5 both in memory and
     * in storage. Without an earlier loadSettings it counts up from 0 and overwrites the stored
     * count.
     */
    public void incrementClickForInter() {
        SharedPreferences settings =  PreferenceManager.getDefaultSharedPreferences(App.getContext());
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("CLICK_FOR_INTER", ++clickForInter);
        editor.apply();
    }

    public void setCountOfOfferShows(int countOfOfferShows) {
        this.countOfOfferShows = countOfOfferShows;
    }

    /**
     * Persisted only by saveCountOfOfferShows, not by saveSettings.
     */
    private int countOfOfferShows;

    public void setCurrentTheme(int currentTheme) {
        this.currentTheme = currentTheme;
    }

    private int currentTheme;

    public void setThemeMode(int themeMode) {
        this.themeMode = themeMode;
    }

    private int themeMode;

    public void setNotificationAlreadyClicked(boolean notificationAlreadyClicked) {
        this.notificationAlreadyClicked = notificationAlreadyClicked;
    }

    private boolean notificationAlreadyClicked;

    public void setOfferBuy(boolean offerBuy) {
        this.offerBuy = offerBuy;
    }

    private boolean offerBuy;
    private boolean isOfferShow;

    public void setPersonalizedAd(boolean personalizedAd) {
        this.personalizedAd = personalizedAd;
    }

    private boolean personalizedAd;

    public void setStartBuy(boolean startBuy) {
        this.startBuy = startBuy;
    }

    private boolean startBuy;

    public void setSuperBuy(boolean superBuy) {
        this.superBuy = superBuy;
    }

    private boolean superBuy;
    private boolean monthFreeBuy;
    private boolean yearFreeBuy;

    public void setSuperTrialBuy(boolean superTrialBuy) {
        this.superTrialBuy = superTrialBuy;
    }

    private boolean superTrialBuy;

    public void setThemeVersion(int themeVersion) {
        this.themeVersion = themeVersion;
    }

    private int themeVersion;

    /**
     * Changes memory only; saveAppInstalledFirstTime writes the value.
     */
    public void setAppInstalledFirstTime(long appInstalledFirstTime) {
        this.appInstalledFirstTime = appInstalledFirstTime;
    }

    /**
     * Changes memory only; saveTutorialFinished writes the is_tutorial_finished key.
     */
    public void setTutorialFinished(boolean tutorialFinished) {
        this.tutorialFinished = tutorialFinished;
    }

    private boolean alreadyRefSent;
    private int purchaseType;
    private boolean oneTime;
    private boolean firstLaunch;
    private int rateUsClicked;
    private long appInstalledFirstTime;
    private boolean basicBuy;
    private boolean trialBeforeTutorial;
    private boolean trialAfterTutorial;
    /**
     * After loadSettings an empty string means no topic is stored yet; ReinstallReceiver checks
     * isEmpty before unsubscribing.
     */
    private String updatePushTopic;

    public void setUpdatePushTopic(String updatePushTopic) {
        this.updatePushTopic = updatePushTopic;
    }

    public int getClickForInter() {
        return clickForInter;
    }

    public int getCountOfOfferShows() {
        return countOfOfferShows;
    }

    public int getCurrentTheme() {
        return currentTheme;
    }

    public int getThemeMode() {
        return themeMode;
    }

    public int getThemeVersion() {
        return themeVersion;
    }

    public long getAppInstalledFirstTime() {
        return appInstalledFirstTime;
    }

    public String getUpdatePushTopic() {
        return updatePushTopic;
    }

    public boolean getTrialAfterTutorial() {
        return trialAfterTutorial;
    }

    public boolean getBasicBuy() {
        return basicBuy;
    }

    public boolean getTrialBeforeTutorial() {
        return trialBeforeTutorial;
    }

    public boolean getFirstLaunch() {
        return firstLaunch;
    }

    public boolean getOfferBuy() {
        return offerBuy;
    }

    public boolean getOneTime() {
        return oneTime;
    }

    public boolean getPersonalizedAd() {
        return personalizedAd;
    }

    public boolean getStartBuy() {
        return startBuy;
    }

    public boolean getSuperBuy() {
        return superBuy;
    }

    public boolean getSuperTrialBuy() {
        return superTrialBuy;
    }

    public boolean getTutorialFinished() {
        return tutorialFinished;
    }

    public boolean isBackCounterEnabled() {
        return backCounterEnabled;
    }

    public boolean isAdsEnabled() {
        return adsEnabled;
    }

    public void setFlashRequested(boolean flashRequested) {
        this.flashRequested = flashRequested;
    }

    private boolean backCounterEnabled;
    private boolean adsEnabled;
    private boolean flashRequested;

    private boolean tutorialFinished;

    /**
     * Fields keep Java defaults (false, 0, and null for the topic) until loadSettings runs.
     */
    public AppPreferences() {
    }

    /**
     * Reads each field with a default for a missing key: most default to false or 0, and the topic
     * defaults to an empty string. Some keys read here, such as auto_clean, RATE_US_CLICKED and
     * is_tutorial_finished, are not written by saveSettings.
     */
    public void loadSettings() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        clickForInter = settings.getInt("CLICK_FOR_INTER", 0);
        alreadyRefSent = settings.getBoolean("ALREADY_REF_SEND", false);
        startBuy = settings.getBoolean("START_BUY", false);
        basicBuy = settings.getBoolean("BASIC_BUY", false);
        superBuy = settings.getBoolean("SUPER_BUY", false);
        monthFreeBuy = settings.getBoolean("MONTH_FREE_BUY", false);
        yearFreeBuy = settings.getBoolean("YEAR_FREE_BUY", false);
        offerBuy = settings.getBoolean("OFFER_BUY", false);
        isOfferShow = settings.getBoolean("IS_OFFER_SHOW", false);
        superTrialBuy = settings.getBoolean("SUPER_TRIAL_BUY", false);
        oneTime = settings.getBoolean("ONE_TIME", false);
        autoClean = settings.getBoolean("auto_clean", false);
        autoScan = settings.getBoolean("auto_scan", false);
        firstTimeSettingsDefault = settings.getBoolean("is_first_time_settings_default", false);
        timeToClean = settings.getLong("time_to_clean", 0);
        tutorialFinished = settings.getBoolean("is_tutorial_finished", false);
        // Defaults to true, so a fresh install counts as a first launch until a saved false
        // replaces it.
        firstLaunch = settings.getBoolean("FIRST_LAUNCH", true);
        personalizedAd = settings.getBoolean("PERSONALIZED_AD", true);
        rateUsClicked = settings.getInt("RATE_US_CLICKED", 0);
        // The key spelling must match the one in saveAppInstalledFirstTime exactly, or the install
        // time reads back as 0.
        appInstalledFirstTime = settings.getLong("APP_INSTELLED_FIRST_TIME", 0);
        countOfOfferShows = settings.getInt("COUNT_OF_OFFER_SHOWS",0);
        currentTheme = settings.getInt("current_theme", 0);
        themeMode = settings.getInt("CURRENT_THEME_MODE", 0);
        // A random purchase type is used only while none has been stored yet
        Random r = new Random();
        // nextInt(2) yields 0 or 1. Once saveSettings writes PURCHASE_TYPE, every later load
        // returns the stored value, so the choice sticks; before that, each load may pick again.
        purchaseType = settings.getInt("PURCHASE_TYPE",  r.nextInt(2));
        themeVersion = settings.getInt("THEME_VERSION", 0);
        notificationAlreadyClicked = settings.getBoolean("NOTIFICATION_ALREADY_CLICKED",false);
        trialBeforeTutorial = settings.getBoolean("TRIAL_BEFORE_TUTORIAL", false);
        trialAfterTutorial = settings.getBoolean("TRIAL_AFTER_TUTORIAL", false);
        updatePushTopic = settings.getString("UPDATE_PUSH_TOPIC", "");
        backCounterEnabled = settings.getBoolean("BACK_COUNTER_ENABLED", false);
        // Ads stay on unless a stored value turns them off.
        adsEnabled = settings.getBoolean("ADS_ENABLED", true);
        flashRequested = settings.getBoolean("FLASH_REQUESTED", false);
    }

    /**
     * Writes the shared group of keys through one editor and one apply, so they are committed
     * together. Keys outside this group keep whatever their own save methods last stored.
     */
    public void saveSettings() {
        SharedPreferences settings =  PreferenceManager.getDefaultSharedPreferences(App.getContext());
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("ALREADY_REF_SEND", alreadyRefSent);
        editor.putBoolean("START_BUY", startBuy);
        editor.putBoolean("BASIC_BUY", basicBuy);
        editor.putBoolean("SUPER_BUY", superBuy);
        editor.putBoolean("MONTH_FREE_BUY", monthFreeBuy);
        editor.putBoolean("YEAR_FREE_BUY", yearFreeBuy);
        editor.putBoolean("OFFER_BUY", offerBuy);
        editor.putBoolean("SUPER_TRIAL_BUY", superTrialBuy);
        editor.putBoolean("IS_OFFER_SHOW", isOfferShow);
        editor.putBoolean("FIRST_LAUNCH", firstLaunch);
        editor.putBoolean("PERSONALIZED_AD", personalizedAd);
        editor.putBoolean("ONE_TIME", oneTime);
        editor.putInt("PURCHASE_TYPE", purchaseType);
        editor.putInt("THEME_VERSION", themeVersion);
        editor.putInt("current_theme", currentTheme);
        editor.putInt("CURRENT_THEME_MODE", themeMode);
        editor.putBoolean("NOTIFICATION_ALREADY_CLICKED", notificationAlreadyClicked);
        editor.putString("UPDATE_PUSH_TOPIC", updatePushTopic);
        editor.putBoolean("BACK_COUNTER_ENABLED", backCounterEnabled);
        editor.putBoolean("ADS_ENABLED", adsEnabled);
        editor.putBoolean("FLASH_REQUESTED", flashRequested);
        editor.apply();
    }

    /**
     * Writes only the install time, under the same key that loadSettings reads.
     */
    public void saveAppInstalledFirstTime() {
        SharedPreferences settings =  PreferenceManager.getDefaultSharedPreferences(App.getContext());
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("APP_INSTELLED_FIRST_TIME", appInstalledFirstTime);
        editor.apply();
    }

    public void saveCountOfOfferShows() {
        SharedPreferences settings =  PreferenceManager.getDefaultSharedPreferences(App.getContext());
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("COUNT_OF_OFFER_SHOWS", countOfOfferShows);
        editor.apply();
    }

    /**
     * Unlike most setters here, persists at once, so the flag survives even if saveSettings is
     * never called.
     */
    public void setTrialAfterTutorial(boolean trialAfterTutorial) {
        this.trialAfterTutorial = trialAfterTutorial;
        SharedPreferences settings =  PreferenceManager.getDefaultSharedPreferences(App.getContext());
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("TRIAL_AFTER_TUTORIAL", this.trialAfterTutorial);
        editor.apply();
    }

    /**
     * Makes the same immediate write as setTrialAfterTutorial; the field is set before putBoolean,
     * so the stored value matches memory.
     */
    public void setTrialBeforeTutorial(boolean trialBeforeTutorial) {
        SharedPreferences settings =  PreferenceManager.getDefaultSharedPreferences(App.getContext());
        SharedPreferences.Editor editor = settings.edit();
        this.trialBeforeTutorial = trialBeforeTutorial;
        editor.putBoolean("TRIAL_BEFORE_TUTORIAL", this.trialBeforeTutorial);
        editor.apply();
    }

    /**
     * Writes the current tutorialFinished value, so setTutorialFinished must run first, as
     * TutorialActivity does.
     */
    public void saveTutorialFinished() {
        SharedPreferences settings =  PreferenceManager.getDefaultSharedPreferences(App.getContext());
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("is_tutorial_finished", tutorialFinished);
        editor.apply();
    }

    /**
     * BASIC_BUY is written by saveSettings, so this change persists only after a following
     * saveSettings.
     */
    public void setBasicBuy(boolean basicBuy) {
        this.basicBuy = basicBuy;
    }

    private boolean autoScan;
    private boolean autoClean;
    private boolean firstTimeSettingsDefault;
    private long timeToClean;

}
