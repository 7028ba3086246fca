package org.linphone;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.linphone.core.LinphoneChatMessage;
import org.linphone.core.LinphoneChatRoom;

import java.util.Observable;

/**
 * Self-destructing messages: each chat room's own lifetime in minutes (0 is never), else the
 * default one of the settings (0 is off). A message sent with a lifetime carries it in its
 * "X-Self-Destruct" header. Observers are told of each change.
 */
public class SelfDestructSettings extends Observable {
    static final String HEADER = "X-Self-Destruct";
    private static SelfDestructSettings instance;

    public static synchronized SelfDestructSettings getInstance() {
        if (instance == null) instance = new SelfDestructSettings();
        return instance;
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(Application.getAppContext());
    }

    private static String key(LinphoneChatRoom room) {
        return "sdm_" + room.getPeerAddress().asStringUriOnly();
    }

    /** The settings offer self-destructing messages to everyone. */
    public boolean isEnabled() {
        return true;
    }

    public boolean usesDefaultTimer(LinphoneChatRoom room) {
        return !prefs().contains(key(room));
    }

    /** Whether the room's own lifetime is set to a number of minutes (not never). */
    public boolean hasTimer(LinphoneChatRoom room) {
        return getTimer(room) > 0;
    }

    public int getTimer(LinphoneChatRoom room) {
        return prefs().getInt(key(room), 0);
    }

    public boolean hasDefaultTimer() {
        return getDefaultTimer() > 0;
    }

    public int getDefaultTimer() {
        return LinphoneApplication.corePreferences.getSdmDefaultValue();
    }

    /** Sets the room's own lifetime; 0 is never. */
    public void setTimer(LinphoneChatRoom room, int minutes) {
        prefs().edit().putInt(key(room), minutes).apply();
        setChanged();
        notifyObservers(room);
    }

    /** The room goes back to the default lifetime. */
    public void useDefaultTimer(LinphoneChatRoom room) {
        prefs().edit().remove(key(room)).apply();
        setChanged();
        notifyObservers(room);
    }

    /** Marks the message with the room's lifetime, when it has one. */
    public void applySelfDestruct(LinphoneChatMessage message, LinphoneChatRoom room) {
        int minutes = usesDefaultTimer(room) ? getDefaultTimer() : getTimer(room);
        if (minutes > 0) message.addCustomHeader(HEADER, String.valueOf(minutes));
    }
}
