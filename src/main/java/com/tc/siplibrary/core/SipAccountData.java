package com.tc.siplibrary.core;

/**
 * One SIP account: user, password and the server (registrar and proxy) at host:port. Stored as
 * JSON by SharedPreferencesHelper.
 */
public class SipAccountData {

    private String username;
    private String password;
    private String host;
    private long port = 5060;
    /**
     * Realm the password is for; "*" (or none) answers a challenge from any realm.
     */
    private String realm;
    private boolean tcpTransport = false;

    public SipAccountData() {
    }

    SipAccountData(SipAccountData other) {
        username = other.username;
        password = other.password;
        host = other.host;
        port = other.port;
        realm = other.realm;
        tcpTransport = other.tcpTransport;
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

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public long getPort() {
        return port;
    }

    public void setPort(long port) {
        this.port = port;
    }

    String getRealm() {
        return realm;
    }

    public void setRealm(String realm) {
        this.realm = realm;
    }

    boolean isTcpTransport() {
        return tcpTransport;
    }

    public void setTcpTransport(boolean tcpTransport) {
        this.tcpTransport = tcpTransport;
    }

    /**
     * The account id: "sip:user@host:port".
     */
    public String getIdUri() {
        return "sip:" + username + "@" + host + ":" + port;
    }
}
