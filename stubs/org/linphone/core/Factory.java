/*
 * Stand-in for the VoIP core SDK's Factory (the SDK is not served here): creates the stand-in Core
 * and addresses.
 */
package org.linphone.core;

import android.content.Context;

public class Factory {
    private static final Factory INSTANCE = new Factory();

    public static Factory instance() {
        return INSTANCE;
    }

    /** A core over the config file at configPath, with the factory file's values as defaults. */
    public Core createCore(String configPath, String factoryConfigPath, Context context) {
        return new Core(new Config(configPath, factoryConfigPath));
    }

    /** The address that the text gives, or null when it is no SIP address. */
    public Address createAddress(String address) {
        return Address.parse(address);
    }
}
