package org.linphone;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.widget.ImageView;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

/** Helpers over addresses, calls and contact pictures that the older screens share. */
public final class AddressUtils {
    private AddressUtils() {
    }

    public static List<LinphoneCall> getCalls(LinphoneCore core) {
        return Arrays.asList(core.getCalls());
    }

    /** Whether the call's media run. */
    public static boolean isCallActive(LinphoneCall call) {
        return call != null && call.getState() == LinphoneCall.State.StreamsRunning;
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The user part of a SIP address: "sip:100@host" gives "100". */
    public static String getUsername(String address) {
        String user = address.startsWith("sip:") ? address.substring(4) : address.startsWith("sips:") ? address.substring(5) : address;
        int at = user.indexOf('@');
        return at < 0 ? user : user.substring(0, at);
    }

    public static boolean isSipAddress(String text) {
        return text != null && (text.startsWith("sip:") || text.startsWith("sips:") || text.contains("@"));
    }

    public static boolean isPhoneNumber(String text) {
        return text != null && !text.isEmpty() && PhoneNumberUtils.isGlobalPhoneNumber(text.replaceAll("[\\s\\-.()]", ""));
    }

    /** Shows the contact's photo, else its thumbnail, else the default picture. */
    public static void displayContactPicture(Context context, ImageView view, Uri photoUri, Uri thumbnailUri, int defaultResource) {
        for (Uri uri : new Uri[] {photoUri, thumbnailUri}) {
            if (uri == null) continue;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                if (in != null) {
                    view.setImageBitmap(android.graphics.BitmapFactory.decodeStream(in));
                    return;
                }
            } catch (Exception e) {
                Logger.debug("AddressUtils", "No picture at " + uri);
            }
        }
        view.setImageResource(defaultResource);
    }
}
