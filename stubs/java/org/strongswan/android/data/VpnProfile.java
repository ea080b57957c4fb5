/*
 * Stand-in of strongSwan's VpnProfile (org.strongswan.android.data), which no registry serves: one
 * VPN connection's settings.
 */
package org.strongswan.android.data;

import java.util.UUID;

/**
 * Holds only a UUID, name, gateway, credentials and VPN type, unlike strongSwan's profile, which
 * also keeps settings such as certificates, port and MTU.
 */
public class VpnProfile {
    private UUID uuid;
    private String name;
    private String gateway;
    private String username;
    private String password;
    private VpnType vpnType;

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public VpnType getVpnType() {
        return vpnType;
    }

    public void setVpnType(VpnType vpnType) {
        this.vpnType = vpnType;
    }
}
