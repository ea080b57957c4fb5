package com.bellaren.shortly.model;

/**
 * The ads config: one element of the JSON array that getAllAds.php?app= returns, stored as JSON by
 * MyApplication and read back by loadAdsModel. The JSON names are the field names below:
 * <pre>
 * {"status": 0, "appId": "...", "adStatus": 0, "adMode": 0, "adType": 0,
 *  "adOffset": 3, "adInterval": 6, "primaryAdSetting": "...", "secondaryAdSetting": "...",
 *  "primaryAdId": "...", "secondaryAdId": "...", "interstitialId": "...",
 *  "rewardedAdId": "...", "rewardedInterstitialId": "..."}
 * </pre>
 * status 0 means the config is in force (other values leave ads off); adStatus, adMode and adType
 * equal to 1 each turn one part off (the primary ad setting, the slot offset, the rewarded ads).
 * adOffset and adInterval place the null ad slots in template lists (interval must not be 0).
 */
public class AdConfig {

    private int status;
    private String appId;
    private int adStatus;
    private int adMode;
    private int adType;
    private int adOffset;
    private int adInterval;
    private String primaryAdSetting;
    private String secondaryAdSetting;
    private String primaryAdId;
    private String secondaryAdId;
    private String interstitialId;
    private String rewardedAdId;
    private String rewardedInterstitialId;

    public int getStatus() {
        return status;
    }

    public String getAppId() {
        return appId;
    }

    public int getAdStatus() {
        return adStatus;
    }

    public int getAdMode() {
        return adMode;
    }

    public int getAdType() {
        return adType;
    }

    public int getAdOffset() {
        return adOffset;
    }

    public int getAdInterval() {
        return adInterval;
    }

    public String getPrimaryAdSetting() {
        return primaryAdSetting;
    }

    public String getSecondaryAdSetting() {
        return secondaryAdSetting;
    }

    public String getPrimaryAdId() {
        return primaryAdId;
    }

    public String getSecondaryAdId() {
        return secondaryAdId;
    }

    public String getInterstitialId() {
        return interstitialId;
    }

    public String getRewardedAdId() {
        return rewardedAdId;
    }

    public String getRewardedInterstitialId() {
        return rewardedInterstitialId;
    }
}
