/*
 * Holds, in one lazily made instance, the paths of four help PDFs in the "docs" folder under the
 * app's internal files directory, and passes core queries on to LinphoneManager.
 */
package org.linphone;

import android.content.Context;

import java.io.File;

import org.linphone.core.LinphoneCore;

/**
 * The older settings screen's preferences: the core, and where the help documents are kept for
 * reading offline (the app's "docs" folder).
 */
public class LinphonePreferences {
    private static LinphonePreferences instance;

    public final String faqPdfPath;
    public final String userManualPdfPath;
    public final String privacyPolicyPdfPath;
    public final String termsOfServicePdfPath;

    private LinphonePreferences(Context context) {
        // Only the paths are built; the folder and the files are neither created nor checked here.
        File docs = new File(context.getFilesDir(), "docs");
        faqPdfPath = new File(docs, "faq.pdf").getPath();
        userManualPdfPath = new File(docs, "user_manual.pdf").getPath();
        privacyPolicyPdfPath = new File(docs, "privacy_policy.pdf").getPath();
        termsOfServicePdfPath = new File(docs, "terms_of_service.pdf").getPath();
    }

    /**
     * Synchronized so that two first calls at once make a single instance; the paths are fixed
     * from the context that call obtains.
     */
    public static synchronized LinphonePreferences instance() {
        if (instance == null) {
            instance = new LinphonePreferences(Application.getAppContext());
        }
        return instance;
    }

    public static boolean isInstantiated() {
        return LinphoneManager.isInstantiated();
    }

    public static LinphoneCore getCore() {
        // Null until the application has made its core.
        return LinphoneManager.getLcIfAvailable();
    }
}
