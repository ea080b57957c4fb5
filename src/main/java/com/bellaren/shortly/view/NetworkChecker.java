package com.bellaren.shortly.view;

import android.content.Context;

import com.bellaren.shortly.AppUtils;

/**
 * Tells MainActivity whether the device is online before it asks for VPN servers.
 */
public class NetworkChecker {

    public boolean isConnected(Context context) {
        return AppUtils.isNetworkAvailable(context);
    }
}
