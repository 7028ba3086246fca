/*
 * Stand-in for the VoIP core SDK's Address (the SDK is not served here): a SIP address read from
 * "sip:user@host[:port]", optionally in angle brackets after a display name.
 */
package org.linphone.core;

import java.util.Locale;

/**
 * Parsing drops everything after the first ";" or "?". The SDK's Address keeps URI parameters such
 * as the transport, but here asStringUriOnly, equals and hashCode see only the scheme, user,
 * domain and port.
 */
public class Address {
    final String scheme;
    final String displayName;
    final String username;
    final String domain;
    final int port;

    private Address(String scheme, String displayName, String username, String domain, int port) {
        this.scheme = scheme;
        this.displayName = displayName;
        this.username = username;
        this.domain = domain;
        this.port = port;
    }

    /** Returns the address that the text gives, or null when it is no SIP address. */
    static Address parse(String text) {
        if (text == null) return null;
        String uri = text.trim();
        String displayName = null;
        int open = uri.indexOf('<');
        if (open >= 0) {
            int close = uri.indexOf('>', open);
            if (close < 0) return null;
            displayName = uri.substring(0, open).trim().replaceAll("^\"|\"$", "");
            if (displayName.isEmpty()) displayName = null;
            uri = uri.substring(open + 1, close).trim();
        }
        int colon = uri.indexOf(':');
        if (colon < 0) return null;
        String scheme = uri.substring(0, colon).toLowerCase(Locale.ROOT);
        if (!scheme.equals("sip") && !scheme.equals("sips")) return null;
        String rest = uri.substring(colon + 1).split("[;?]", 2)[0];
        String username = null;
        int at = rest.lastIndexOf('@');
        if (at >= 0) {
            username = rest.substring(0, at);
            rest = rest.substring(at + 1);
            if (username.isEmpty()) return null;
        }
        int port = 0;
        int portColon = rest.lastIndexOf(':');
        if (portColon >= 0) {
            try {
                port = Integer.parseInt(rest.substring(portColon + 1));
            } catch (NumberFormatException e) {
                return null;
            }
            rest = rest.substring(0, portColon);
        }
        if (rest.isEmpty() || rest.matches(".*[\\s<>\"@].*")) return null;
        return new Address(scheme, displayName, username, rest, port);
    }

    public String getUsername() {
        return username;
    }

    public String asStringUriOnly() {
        return scheme + ":" + (username != null ? username + "@" : "") + domain
                + (port > 0 ? ":" + port : "");
    }

    @Override
    public String toString() {
        return displayName != null ? "\"" + displayName + "\" <" + asStringUriOnly() + ">"
                : asStringUriOnly();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Address
                && asStringUriOnly().equals(((Address) other).asStringUriOnly());
    }

    @Override
    public int hashCode() {
        return asStringUriOnly().hashCode();
    }
}
