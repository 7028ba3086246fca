package org.linphone;

/** Text carried base64-encoded in a link's query. */
public final class EncodedTextUtils {
    private EncodedTextUtils() {
    }

    /** The base64 text as sent: a query decodes each unescaped "+" to a space, which is put back. */
    public static String normalize(String text) {
        return text.replace(' ', '+');
    }
}
