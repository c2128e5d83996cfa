/*
 * Stores app settings in one private preferences file, with typed getters and setters keyed by
 * caller-supplied strings. A category list is saved as Gson JSON and rebuilt on read. A daily
 * usage limit uses two derived keys per feature: key plus "_timestamp" and key plus "_usage".
 * updateLastUsedTimestamp records each use, and isFeatureAvailable checks the count.
 */
package com.bellarel.caricature.maker.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bellarel.caricature.maker.Model.AllCategoryModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Sharedpreference {
    private final SharedPreferences appSharedPrefs;
    /**
     * One editor is created in the constructor and shared by every setter. Each setter commits or
     * applies immediately, so edits do not pile up between calls.
     */
    private final SharedPreferences.Editor prefsEditor;

    private static final String USER_PREFS = "MyPreference";

    public Sharedpreference(Context context) {
        this.appSharedPrefs = context.getSharedPreferences(USER_PREFS, Activity.MODE_PRIVATE);
        this.prefsEditor = appSharedPrefs.edit();
    }

    public void SaveCategoryListData(List<AllCategoryModel> categorylist, String key) {
        // Convert the list of AllCategoryModel objects to a JSON string
        String json = new Gson().toJson(categorylist);
        prefsEditor.putString(key, json);
        // apply writes to disk asynchronously, while the other setters use commit, which writes
        // synchronously. Either way, a getter on this instance sees the new value at once.
        prefsEditor.apply();
    }

    public void checkInAppPurchage(String key, Boolean vall) {
        prefsEditor.putBoolean(key, vall).commit();
    }

    public Boolean getAbResult(String key) {
        // A missing key reads as false. This holds for every Boolean getter here, so "never set"
        // and "set to false" look the same.
        return appSharedPrefs.getBoolean(key, false);
    }

    public String getApiLinkForEffect(String key) {
        return appSharedPrefs.getString(key, "");
    }

    public String getApiLinkForStableDifussion(String key) {
        return appSharedPrefs.getString(key, "");
    }

    public String getButtonName(String key) {
        // Unlike the other string getters, which default to the empty string, this one returns
        // null for a missing key, so callers must handle null.
        return appSharedPrefs.getString(key, null);
    }

    public List<AllCategoryModel> getCategoryListList(String key) {
        // Get the JSON string from SharedPreferences
        String json = appSharedPrefs.getString(key, null);

        // Convert the JSON string back to a list of objects
        Type type = new TypeToken<List<AllCategoryModel>>() {
        }.getType();
        // When the key is absent, json is null and Gson returns null. The check below then turns
        // that into an empty, modifiable list.
        List<AllCategoryModel> categoryList = new Gson().fromJson(json, type);

        if (categoryList == null) {
            categoryList = new ArrayList<>();
        }
        return categoryList;
    }

    public Boolean getFirstTimeCheck(String key) {
        return appSharedPrefs.getBoolean(key, false);
    }

    public Boolean getInAppPurchage(String key) {
        return appSharedPrefs.getBoolean(key, false);
    }

    public String getScreteKeyForAI(String key) {
        return appSharedPrefs.getString(key, "");
    }


    public boolean isFeatureAvailable(String key) {
        // A feature never used reads timestamp 0, so the elapsed time is huge and the count resets
        // to 0, which makes it available.
        long lastUsed = appSharedPrefs.getLong(key + "_timestamp", 0);
        int usageCount = appSharedPrefs.getInt(key + "_usage", 0);

        // The window is measured from the last recorded use, not from the start of a day. Each
        // update moves the timestamp, so the count resets only after 24 hours with no use.
        if (System.currentTimeMillis() - lastUsed >= TimeUnit.DAYS.toMillis(1)) {
            // Reset the count to 0 if the last used timestamp is older than 1 day
            prefsEditor.putInt(key + "_usage", 0).apply();
            usageCount = 0;
        }
        // At most three uses are allowed per window. Counts 0, 1 and 2 return true, and count 3
        // returns false.
        return usageCount < 3;

    }


    public void setAbResult(String key, boolean vall) {

        prefsEditor.putBoolean(key, vall).commit();
    }

    public void setApiLinkForEffect(String key, String vall) {

        prefsEditor.putString(key, vall).commit();
    }

    public void setApiLinkForStableDifussion(String key, String vall) {

        prefsEditor.putString(key, vall).commit();
    }

    public void setButtonName(String key, String vall) {
        prefsEditor.putString(key, vall).commit();
    }

    public void setFirstTimeCheck(String key, Boolean vall) {
        prefsEditor.putBoolean(key, vall).commit();
    }

    public void setScreteKeyForAI(String key, String vall) {
        prefsEditor.putString(key, vall).commit();
    }

    /**
     * Call this after each use. It stamps the current time and adds one to the stored count, which
     * isFeatureAvailable then compares against 3.
     */
    public void updateLastUsedTimestamp(String key) {
        long currentTimestamp = System.currentTimeMillis();
        prefsEditor.putLong(key + "_timestamp", currentTimestamp).apply();

        // The count is read back from the stored values. After an earlier reset in
        // isFeatureAvailable, it starts from 0, because apply updates the in-memory values
        // immediately.
        int usageCount = appSharedPrefs.getInt(key + "_usage", 0);
        prefsEditor.putInt(key + "_usage", usageCount + 1).apply();
    }

}
