/*
 * Stand-in for the VoIP core SDK's NatPolicy (the SDK is not served here): the STUN/ICE/TURN
 * settings of the core or of an account, kept in a config section.
 */
package org.linphone.core;

public class NatPolicy {
    private String stunServer;
    private boolean stunEnabled;
    private boolean iceEnabled;
    private boolean turnEnabled;

    @Override
    public NatPolicy clone() {
        NatPolicy copy = new NatPolicy();
        copy.stunServer = stunServer;
        copy.stunEnabled = stunEnabled;
        copy.iceEnabled = iceEnabled;
        copy.turnEnabled = turnEnabled;
        return copy;
    }

    public String getStunServer() {
        return stunServer;
    }

    public void setStunServer(String stunServer) {
        this.stunServer = stunServer;
    }

    public boolean isStunEnabled() {
        return stunEnabled;
    }

    public void setStunEnabled(boolean enabled) {
        stunEnabled = enabled;
    }

    public boolean isIceEnabled() {
        return iceEnabled;
    }

    public void setIceEnabled(boolean enabled) {
        iceEnabled = enabled;
    }

    public boolean isTurnEnabled() {
        return turnEnabled;
    }

    public void setTurnEnabled(boolean enabled) {
        turnEnabled = enabled;
    }

    /** The policy of the section, or null when the config has none. */
    static NatPolicy load(Config config, String section) {
        if (config.getString(section, "stun", null) == null) return null;
        NatPolicy policy = new NatPolicy();
        policy.stunServer = config.getString(section, "stun_server", null);
        policy.stunEnabled = config.getBool(section, "stun", false);
        policy.iceEnabled = config.getBool(section, "ice", false);
        policy.turnEnabled = config.getBool(section, "turn", false);
        return policy;
    }

    void save(Config config, String section) {
        config.setString(section, "stun_server", stunServer);
        config.setBool(section, "stun", stunEnabled);
        config.setBool(section, "ice", iceEnabled);
        config.setBool(section, "turn", turnEnabled);
    }
}
