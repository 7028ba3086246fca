package org.linphone;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.linphone.core.CoreContext;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneChatMessage;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreListenerBase;

import java.lang.ref.WeakReference;
import java.util.Observable;

/**
 * The older screens' access to the VoIP core (the application's core, seen through the older API)
 * and to the activity in front. Its observers are told of each change of a call's state.
 */
public class LinphoneManager extends Observable {
    private static LinphoneManager instance;
    public static Context appContext;
    public static ContentResolver contentResolver;
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    private final CoreContext coreContext;
    private final LinphoneCore lc;

    private LinphoneManager(CoreContext coreContext) {
        this.coreContext = coreContext;
        lc = new LinphoneCore(coreContext.getCore());
        appContext = coreContext.getContext();
        contentResolver = appContext.getContentResolver();
        lc.addListener(new LinphoneCoreListenerBase() {
            @Override
            public void callState(LinphoneCore core, LinphoneCall call, LinphoneCall.State state, String message) {
                setChanged();
                notifyObservers(state);
            }
        });
    }

    private static final PresenceManager presenceManager = new PresenceManager();

    /** Whether the application has made its core. */
    public static boolean isInstantiated() {
        return LinphoneApplication.coreContext != null;
    }

    public static PresenceManager getPresenceManager() {
        return presenceManager;
    }

    /** The manager of the application's current core. */
    public static synchronized LinphoneManager getInstance() {
        CoreContext context = LinphoneApplication.coreContext;
        if (instance == null || instance.coreContext != context) instance = new LinphoneManager(context);
        return instance;
    }

    public static Observable getObservable() {
        return getInstance();
    }

    public static LinphoneCore getCore() {
        return getInstance().lc;
    }

    public static LinphoneCore getLc() {
        return getCore();
    }

    public static LinphoneCore getCoreInstance() {
        return getCore();
    }

    /** The core, or null before the application has made one. */
    public static LinphoneCore getCoreOrNull() {
        return LinphoneApplication.coreContext == null ? null : getCore();
    }

    public static LinphoneCore getLcIfAvailable() {
        return getCoreOrNull();
    }

    /** Calls the address or number typed; nothing happens when it names no one. */
    public void newOutgoingCall(String to, String displayName) {
        LinphoneAddress address = lc.interpretUrl(to);
        if (address == null) {
            Logger.error("Can't call " + to + (displayName != null ? " (" + displayName + ")" : ""));
            return;
        }
        lc.invite(address);
    }

    /** Keeps a value under the key in the message's app data (a JSON object). */
    public static void setMessageData(LinphoneChatMessage message, String key, String value) {
        try {
            JSONObject data = message.getAppData() == null ? new JSONObject() : new JSONObject(message.getAppData());
            message.setAppData(data.put(key, value).toString());
        } catch (JSONException e) {
            Logger.logException(e);
        }
    }

    /** The value under the key in the message's app data, or null. */
    public static Object getMessageData(LinphoneChatMessage message, String key) {
        try {
            return message.getAppData() == null ? null : new JSONObject(message.getAppData()).opt(key);
        } catch (JSONException e) {
            return null;
        }
    }

    public static void setActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public static void clearActivity() {
        currentActivity = new WeakReference<>(null);
    }

    public static void onActivityResumed(Activity activity) {
        setActivity(activity);
    }

    public static void onActivityPaused() {
        clearActivity();
    }
}
