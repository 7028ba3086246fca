/*
 * Stand-in for the VoIP core SDK's Config (the SDK is not served here): sections of keys kept in
 * memory.
 */
package org.linphone.core;

import java.util.LinkedHashMap;
import java.util.Map;

public class Config {
    private final Map<String, Map<String, String>> sections = new LinkedHashMap<>();

    public String getString(String section, String key, String defaultValue) {
        Map<String, String> values = sections.get(section);
        return values != null && values.containsKey(key) ? values.get(key) : defaultValue;
    }

    public boolean getBool(String section, String key, boolean defaultValue) {
        String value = getString(section, key, null);
        return value == null ? defaultValue : value.equals("1");
    }

    public void setString(String section, String key, String value) {
        sections.computeIfAbsent(section, s -> new LinkedHashMap<>()).put(key, value);
    }
}
