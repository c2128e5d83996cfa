/*
 * Holds the value of the app_id JSON key; the class offers no setter.
 */
package com.bellarel.caricature.maker.Model;

import com.google.gson.annotations.SerializedName;

public class IosPackageNameItem {

    @SerializedName("app_id")
    private String appId;

    public String getAppId() {
        return appId;
    }

}
