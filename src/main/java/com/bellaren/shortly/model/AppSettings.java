/*
 * Gson fills the three fields from the snake_case keys named below, and keys absent from the JSON
 * leave their field null. SettingFragment picks one field by its page key.
 */
package com.bellaren.shortly.model;

import com.google.gson.annotations.SerializedName;

/**
 * The settings record of getSettings.php: the pages PrivacyActivity shows.
 */
public class AppSettings {
    @SerializedName("privacy_policy")
    private String privacyPolicy;
    @SerializedName("terms_conditions")
    private String termsConditions;
    @SerializedName("dmca")
    private String dmca;

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public String getTermsConditions() {
        return termsConditions;
    }

    public String getDmca() {
        return dmca;
    }
}
