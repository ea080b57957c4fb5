/*
 * Stand-in of strongSwan's VpnType (org.strongswan.android.data), which no registry serves: the kind
 * of IKEv2 authentication a profile uses.
 */
package org.strongswan.android.data;

public enum VpnType {
    IKEV2_EAP
}
