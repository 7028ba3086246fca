/*
 * Static helpers that the older screens call for address text and contact pictures. They split and
 * test SIP and phone text by its prefix and characters, and load a picture from content URIs with
 * a fallback resource. No state is kept between calls.
 */
package org.linphone;

import android.content.Context;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.widget.ImageView;

import java.io.InputStream;

/** Helpers over addresses and contact pictures that the older screens share. */
public final class AddressUtils {
    private AddressUtils() {
    }

    /** The user part of a SIP address: "sip:100@host" gives "100". */
    public static String getUsername(String address) {
        // The scheme is cut first, so "sips:bob@host" gives "bob". Text with no "@" is returned
        // whole after the scheme.
        String user = address.startsWith("sip:") ? address.substring(4) : address.startsWith("sips:") ? address.substring(5) : address;
        int at = user.indexOf('@');
        return at < 0 ? user : user.substring(0, at);
    }

    public static boolean isSipAddress(String text) {
        // Any text containing "@" counts, so an e-mail address passes too. Null gives false.
        return text != null && (text.startsWith("sip:") || text.startsWith("sips:") || text.contains("@"));
    }

    public static boolean isPhoneNumber(String text) {
        // Spaces, dashes, dots and brackets are stripped before the check, so "(555) 123-4567" is
        // tested as "5551234567". Null or empty gives false.
        return text != null && !text.isEmpty() && PhoneNumberUtils.isGlobalPhoneNumber(text.replaceAll("[\\s\\-.()]", ""));
    }

    /** Shows the contact's photo, else its thumbnail, else the default picture. */
    public static void displayContactPicture(Context context, ImageView view, Uri photoUri, Uri thumbnailUri, int defaultResource) {
        // The photo is tried before the thumbnail, and a null URI is skipped.
        for (Uri uri : new Uri[] {photoUri, thumbnailUri}) {
            if (uri == null) continue;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                if (in != null) {
                    view.setImageBitmap(android.graphics.BitmapFactory.decodeStream(in));
                    return;
                }
            } catch (Exception e) {
                // If a URI cannot be opened or decoded, it is logged and the next URI is tried.
                Logger.debug("AddressUtils", "No picture at " + uri);
            }
        }
        // Reached only when neither URI gave a stream.
        view.setImageResource(defaultResource);
    }
}
