/*
 * Stand-in of strongSwan's VpnProfileControlActivity (org.strongswan.android.ui), which no registry
 * serves. There is no IKEv2 daemon here: START_PROFILE looks the stored profile up and takes it as
 * the connected one, DISCONNECT drops it; isConnected() tells whether a profile is connected.
 */
package org.strongswan.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;

import java.util.UUID;

public class VpnProfileControlActivity extends Activity {
    public static final String START_PROFILE = "org.strongswan.android.action.START_PROFILE";
    public static final String DISCONNECT = "org.strongswan.android.action.DISCONNECT";
    public static final String EXTRA_VPN_PROFILE_ID = "org.strongswan.android.VPN_PROFILE_ID";

    private static VpnProfile connectedProfile;

    public static boolean isConnected() {
        return connectedProfile != null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (START_PROFILE.equals(intent.getAction())) {
            String id = intent.getStringExtra(EXTRA_VPN_PROFILE_ID);
            VpnProfile profile = id == null ? null : new VpnProfileDataSource(this).getVpnProfile(UUID.fromString(id));
            if (profile != null) {
                connectedProfile = profile;
                setResult(RESULT_OK);
            } else {
                setResult(RESULT_CANCELED);
            }
        } else if (DISCONNECT.equals(intent.getAction())) {
            connectedProfile = null;
        }
        finish();
    }
}
