/*
 * Gson maps the reply's snake_case keys onto these four fields, and the getters only read them
 * back. A key missing from the reply leaves its field null, so a caller needing a gateway or
 * credentials must handle null.
 */
package com.bellaren.shortly.model;

import com.google.gson.annotations.SerializedName;

/**
 * One VPN server of getAllServers.php, as MainActivity.connectToServer uses it.
 */
public class ServerInfo {
    @SerializedName("server_id")
    private String serverId;
    @SerializedName("gateway")
    private String gateway;
    @SerializedName("username")
    private String username;
    @SerializedName("password")
    private String password;

    public String getServerId() {
        return serverId;
    }

    public String getGateway() {
        return gateway;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
