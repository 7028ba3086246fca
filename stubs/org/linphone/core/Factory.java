/*
 * Stand-in for the VoIP core SDK's Factory (the SDK is not served here): creates the stand-in Core.
 */
package org.linphone.core;

import android.content.Context;

public class Factory {
    private static final Factory INSTANCE = new Factory();

    public static Factory instance() {
        return INSTANCE;
    }

    public Core createCore(String configPath, String factoryConfigPath, Context context) {
        return new Core();
    }
}
