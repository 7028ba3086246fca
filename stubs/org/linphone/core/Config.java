/*
 * Stand-in for the VoIP core SDK's Config (the SDK is not served here): sections of keys and
 * values kept in memory, read from and written to the core's config file in INI form
 * ("[section]" lines, then "key=value" lines).
 */
package org.linphone.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.linphone.core.tools.Log;

public class Config {
    private final String path;
    private final Map<String, Map<String, String>> sections = new LinkedHashMap<>();
    /** Run before each sync, so that the core's state is written into the sections first. */
    Runnable beforeSync;

    /** Reads the factory file's values, then the config file's over them. */
    Config(String path, String factoryPath) {
        this.path = path;
        read(factoryPath);
        read(path);
    }

    private void read(String file) {
        if (file == null || !new File(file).isFile()) return;
        try {
            parse(new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e("[Config] Can't read", file, e);
        }
    }

    /** Reads INI text over the current values; returns the number of sections that it holds. */
    synchronized int parse(String text) {
        Map<String, String> section = null;
        int count = 0;
        for (String raw : text.split("\r?\n")) {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#") || line.startsWith(";")) continue;
            if (line.startsWith("[") && line.endsWith("]")) {
                String name = line.substring(1, line.length() - 1).trim();
                section = sections.get(name);
                if (section == null) sections.put(name, section = new LinkedHashMap<>());
                count++;
            } else if (section != null && line.indexOf('=') > 0) {
                int equals = line.indexOf('=');
                section.put(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
            }
        }
        return count;
    }

    public synchronized String getString(String section, String key, String defaultValue) {
        Map<String, String> values = sections.get(section);
        String value = values == null ? null : values.get(key);
        return value != null ? value : defaultValue;
    }

    /** Sets the value, or removes the key when the value is null. */
    public synchronized void setString(String section, String key, String value) {
        Map<String, String> values = sections.get(section);
        if (value == null) {
            if (values != null) values.remove(key);
            return;
        }
        if (values == null) sections.put(section, values = new LinkedHashMap<>());
        values.put(key, value);
    }

    public int getInt(String section, String key, int defaultValue) {
        try {
            return Integer.parseInt(getString(section, key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean getBool(String section, String key, boolean defaultValue) {
        return getInt(section, key, defaultValue ? 1 : 0) != 0;
    }

    public void setBool(String section, String key, boolean value) {
        setString(section, key, value ? "1" : "0");
    }

    public synchronized String[] getSectionsNamesList() {
        return sections.keySet().toArray(new String[0]);
    }

    public synchronized void cleanSection(String section) {
        sections.remove(section);
    }

    /** Writes the sections to the config file. */
    public void sync() {
        if (beforeSync != null) beforeSync.run();
        if (path == null) return;
        StringBuilder text = new StringBuilder();
        synchronized (this) {
            for (Map.Entry<String, Map<String, String>> section : sections.entrySet()) {
                text.append('[').append(section.getKey()).append("]\n");
                for (Map.Entry<String, String> value : section.getValue().entrySet())
                    text.append(value.getKey()).append('=').append(value.getValue()).append('\n');
                text.append('\n');
            }
        }
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e("[Config] Can't write", path, e);
        }
    }
}
