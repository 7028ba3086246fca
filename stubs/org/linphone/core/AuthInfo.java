/*
 * Stand-in for the VoIP core SDK's AuthInfo (the SDK is not served here): the credentials of an
 * account. The digest hash ha1 = md5(user:realm:password) is kept once user, realm and password
 * are known, so it stays when the password is cleared.
 */
package org.linphone.core;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * In this stub the ha1 is always an MD5 hash, whereas the SDK's AuthInfo can also hold a SHA-256
 * one through its algorithm setting; the stub also lacks a username setter, so the username comes
 * only from load.
 */
public class AuthInfo {
    private String username;
    private String userid;
    private String password;
    private String ha1;
    private String realm;
    private String domain;

    public String getUsername() {
        return username;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
        digest();
    }

    public String getHa1() {
        return ha1;
    }

    public String getRealm() {
        return realm;
    }

    public void setRealm(String realm) {
        this.realm = realm;
        digest();
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    private void digest() {
        String user = userid != null ? userid : username;
        if (user == null || realm == null || password == null) return;
        try {
            byte[] hash = MessageDigest.getInstance("MD5")
                    .digest((user + ":" + realm + ":" + password).getBytes(StandardCharsets.UTF_8));
            ha1 = String.format("%032x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static AuthInfo load(Config config, String section) {
        AuthInfo info = new AuthInfo();
        info.username = config.getString(section, "username", null);
        info.userid = config.getString(section, "userid", null);
        info.ha1 = config.getString(section, "ha1", null);
        info.domain = config.getString(section, "domain", null);
        info.realm = config.getString(section, "realm", null);
        info.setPassword(config.getString(section, "password", null));
        return info;
    }

    void save(Config config, String section) {
        config.setString(section, "username", username);
        config.setString(section, "userid", userid);
        config.setString(section, "password", password);
        config.setString(section, "ha1", ha1);
        config.setString(section, "realm", realm);
        config.setString(section, "domain", domain);
    }
}
