package org.linphone;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.widget.Toast;

/**
 * Application class extension.
 *
 * @see android.app.Application
 */
public class Application extends android.app.Application {
    /**
     * Set in the constructor, so getInstance is usable even before onCreate runs.
     */
    private static Application appContext;
    /**
     * Set only in onCreate. Until then getAppContext returns null, and the helpers below that
     * dereference it throw NullPointerException.
     */
    private static Context instance;

    /** Create the extension. */
    public Application() {
        appContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this.getApplicationContext();
    }

    /**
     *
     * @return the application instance.
     */
    public static Application getInstance() {
        return appContext;
    }

    /**
     *
     * @return the application's context.
     */
    public static Context getAppContext() {
        return instance;
    }

    /**
     *
     * @return the applications assets.
     */
    public static AssetManager getAppAssets() {
        return instance.getResources().getAssets();
    }
    public static String getAppPackage() {
        return getAppContext().getPackageName();
    }

    /**
     *
     * @return the resources for this application.
     */
    public static Resources getAppResources() {
        return getAppContext().getResources();
    }

    /**
     * Get the String out of resources defined in xml files.
     *
     * @param resId the ID of the resource.
     * @return the resource.
     */
    public static String getStringRes(int resId) {
        return getAppResources().getString(resId);
    }

    /**
     *
     * @param resId the resource ID of a format string.
     * @param parameters additional parameter.
     * @return the formatted string from resources.
     */
    public static String getFormattedStringRes(int resId, Object... parameters) {
        return getAppResources().getString(resId, parameters);
    }

    /**
     * Show a short {@link android.widget.Toast} from the string with given resource ID.
     *
     * @param resourceId String resource ID.
     */
    public static void showToastFromResource(int resourceId) {
        showShortToast(getStringRes(resourceId));
    }

    /**
     * A null message is dropped silently; showToast itself has no null check.
     */
    public static void showShortToast(String msg) {
        if (msg != null) {
            showToast(msg, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Toast.makeText needs a thread with a Looper, so call this from the main thread or another
     * looper thread.
     */
    public static void showToast(String msg, int length) {
        Context ctx = getAppContext();
        Toast.makeText(ctx, msg, length).show();
    }
}
