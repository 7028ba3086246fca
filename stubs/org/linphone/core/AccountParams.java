/*
 * Stand-in for the VoIP core SDK's AccountParams (the SDK is not served here): the settings of an
 * account, kept in its config section.
 */
package org.linphone.core;

/**
 * Unlike the SDK's AccountParams, which has setters for the identity address and the international
 * prefix, this stub lets those two be set only by load; load gives null when the section's
 * identity does not parse, and save writes each field back to the section, with the NAT policy
 * under "nat_policy_" plus the section name.
 */
public class AccountParams {
    private Address identityAddress;
    boolean registerEnabled = true;
    private String internationalPrefix;
    private NatPolicy natPolicy;
    private boolean pushNotificationAllowed;
    private boolean remotePushNotificationAllowed;
    String conferenceFactoryUri;
    private Address audioVideoConferenceFactoryAddress;
    private boolean rtpBundleEnabled;
    private boolean rtpBundleAssumptionEnabled;
    private int expires = 3600;

    @Override
    public AccountParams clone() {
        AccountParams copy = new AccountParams();
        copy.identityAddress = identityAddress;
        copy.registerEnabled = registerEnabled;
        copy.internationalPrefix = internationalPrefix;
        copy.natPolicy = natPolicy != null ? natPolicy.clone() : null;
        copy.pushNotificationAllowed = pushNotificationAllowed;
        copy.remotePushNotificationAllowed = remotePushNotificationAllowed;
        copy.conferenceFactoryUri = conferenceFactoryUri;
        copy.audioVideoConferenceFactoryAddress = audioVideoConferenceFactoryAddress;
        copy.rtpBundleEnabled = rtpBundleEnabled;
        copy.rtpBundleAssumptionEnabled = rtpBundleAssumptionEnabled;
        copy.expires = expires;
        return copy;
    }

    public Address getIdentityAddress() {
        return identityAddress;
    }

    public String getInternationalPrefix() {
        return internationalPrefix;
    }

    public NatPolicy getNatPolicy() {
        return natPolicy;
    }

    public void setNatPolicy(NatPolicy natPolicy) {
        this.natPolicy = natPolicy;
    }

    public boolean isPushNotificationAllowed() {
        return pushNotificationAllowed;
    }

    public void setPushNotificationAllowed(boolean allowed) {
        pushNotificationAllowed = allowed;
    }

    public boolean isRemotePushNotificationAllowed() {
        return remotePushNotificationAllowed;
    }

    public void setRemotePushNotificationAllowed(boolean allowed) {
        remotePushNotificationAllowed = allowed;
    }

    public String getConferenceFactoryUri() {
        return conferenceFactoryUri;
    }

    public void setConferenceFactoryUri(String uri) {
        conferenceFactoryUri = uri;
    }

    public Address getAudioVideoConferenceFactoryAddress() {
        return audioVideoConferenceFactoryAddress;
    }

    public void setAudioVideoConferenceFactoryAddress(Address address) {
        audioVideoConferenceFactoryAddress = address;
    }

    public boolean isRtpBundleEnabled() {
        return rtpBundleEnabled;
    }

    public void setRtpBundleEnabled(boolean enabled) {
        rtpBundleEnabled = enabled;
    }

    public boolean isRtpBundleAssumptionEnabled() {
        return rtpBundleAssumptionEnabled;
    }

    public void setRtpBundleAssumptionEnabled(boolean enabled) {
        rtpBundleAssumptionEnabled = enabled;
    }

    public int getExpires() {
        return expires;
    }

    public void setExpires(int expires) {
        this.expires = expires;
    }

    /** The params of the section, or null when it holds no valid identity. */
    static AccountParams load(Config config, String section) {
        AccountParams params = new AccountParams();
        params.identityAddress = Address.parse(config.getString(section, "identity", null));
        if (params.identityAddress == null) return null;
        params.registerEnabled = config.getBool(section, "register", true);
        params.internationalPrefix = config.getString(section, "international_prefix", null);
        params.natPolicy = NatPolicy.load(config, "nat_policy_" + section);
        params.pushNotificationAllowed = config.getBool(section, "push", false);
        params.remotePushNotificationAllowed = config.getBool(section, "remote_push", false);
        params.conferenceFactoryUri = config.getString(section, "conference_factory_uri", null);
        params.audioVideoConferenceFactoryAddress =
                Address.parse(config.getString(section, "av_conference_factory", null));
        params.rtpBundleEnabled = config.getBool(section, "rtp_bundle", false);
        params.rtpBundleAssumptionEnabled = config.getBool(section, "rtp_bundle_assumption", false);
        params.expires = config.getInt(section, "expires", 3600);
        return params;
    }

    void save(Config config, String section) {
        config.setString(section, "identity", identityAddress.toString());
        config.setBool(section, "register", registerEnabled);
        config.setString(section, "international_prefix", internationalPrefix);
        if (natPolicy != null) natPolicy.save(config, "nat_policy_" + section);
        config.setBool(section, "push", pushNotificationAllowed);
        config.setBool(section, "remote_push", remotePushNotificationAllowed);
        config.setString(section, "conference_factory_uri", conferenceFactoryUri);
        Address factory = audioVideoConferenceFactoryAddress;
        config.setString(section, "av_conference_factory",
                factory == null ? null : factory.asStringUriOnly());
        config.setBool(section, "rtp_bundle", rtpBundleEnabled);
        config.setBool(section, "rtp_bundle_assumption", rtpBundleAssumptionEnabled);
        config.setString(section, "expires", String.valueOf(expires));
    }
}
