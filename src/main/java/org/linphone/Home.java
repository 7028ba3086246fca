/*
 * Opens an encrypted mail message delivered in a VIEW intent. When the stored "access" flag is
 * set, it reads the sender, body, subject and two RSA-encrypted session values from the URI query.
 * It decrypts the session values with a Base64 private key kept in the AccessKeys preferences,
 * then passes them to MessageDecryptor to decrypt the body and subject. The results are saved to
 * MyPrefsFile and Messageviewer is started. Without access, the user is sent to Login. onCreate
 * also checks connectivity, starts a user list fetch, opens two per-user stores and sets up the
 * inbox list, then routes the launching intent through onNewIntent.
 */
package org.linphone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;

import javax.crypto.Cipher;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import net.peltador.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class Home extends Activity {

    InboxAdapter2 inboxAdapter;
    SharedPreferences settingsPrefs;
    public boolean accessGranted;
    SharedPreferences loginPrefs;
    static String senderName;
    static String senderMail;
    static String message;
    static String senderSubject;
    String sessionHeader = null;
    String sessionFooter = null;
    String decryptedHeader = null;
    String decryptedFooter = null;
    private String privateKeyBase64 = null;
    static String pendingMessageId, pendingSender;
    static String decryptedMessage, decryptedSubject;
    static String userMail;
    MessageDecryptor decryptor;
    /**
     * Static, so this cache and the mail lists below live for the whole process and are shared
     * across Home instances.
     */
    static HashMap messageCache = new HashMap();
    static String userId, username;
    static ArrayList inboxMails = new ArrayList();
    static ArrayList sentMails = new ArrayList();
    static ArrayList draftMails = new ArrayList();
    static ArrayList trashMails = new ArrayList();
    String userListUrl = "http://mail-service.example/userList.php";
    InputStream responseStream = null;
    JSONObject jsonResponse = null;
    JSONArray jsonArray = null;
    Boolean hasInternet = false;
    ListView mailList;
    static String searchQuery = "";
    private ContactsDatabase inboxStore;
    private MailHistoryStore mailSyncStore;
    private ImageView dialerButton;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        dialerButton = (ImageView) findViewById(R.id.dialer);

        getActionBar().setDisplayShowHomeEnabled(false);
        getActionBar().setTitle(Html.fromHtml("<font color='#000000'>" + "Inbox" + "</font>"));
        getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));

        // Force the overflow menu to show even on devices with a hardware menu key
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            // Any failure, such as the field not existing, is caught and ignored, leaving the
            // default menu behaviour.
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception ex) {
            // Ignore
        }

        hasInternet = isNetworkAvailable();
        // Relaxes the main-thread StrictMode policy, so disk or network work on this thread is not
        // flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        if (!hasInternet) {

            // The dialog only informs the user. Startup continues whether or not a network is
            // connected.
            AlertDialog alertDialog = new AlertDialog.Builder(Home.this, 2).create();
            alertDialog.setTitle("Alert..");
            alertDialog.setMessage("No Internet Connection");
            alertDialog.setIcon(R.drawable.tick);

            alertDialog.setButton("Ok", new AlertOkListener(this));

            alertDialog.show();
        }

        loginPrefs = this.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        // Missing values default to empty strings, which would name both stores just "user".
        userId = loginPrefs.getString("userid", "");
        userMail = loginPrefs.getString("usermail", "");
        username = loginPrefs.getString("username", "");

        new UserListFetchTask(this).execute("test");

        // dbName is a static field that the constructor and open rely on, so it is assigned first.
        // Both stores use "user" + userId; for example, user id 42 gives "user42".
        ContactsDatabase.dbName = "user" + userId;
        inboxStore = new ContactsDatabase(this);
        inboxStore.open();

        MailHistoryStore.dbName = "user" + userId;
        mailSyncStore = new MailHistoryStore(this);
        mailSyncStore.open();

        mailList = ((ListView) findViewById(R.id.list1));

        SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_dark,
                android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_green_light);
        // The swipe gesture starts disabled. The refresh and scroll listeners below are both given
        // this layout.
        swipeLayout.setEnabled(false);

        settingsPrefs = this.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        accessGranted = settingsPrefs.getBoolean("access", false);

        inboxAdapter = new InboxAdapter2(this, false);

        this.mailList.setAdapter(this.inboxAdapter);

        swipeLayout.setOnRefreshListener(new SwipeRefreshListener(this, swipeLayout));
        this.mailList.setOnScrollListener(new MailListScrollListener(this, swipeLayout));

        // The launching intent goes through the same path as intents delivered later, so a VIEW
        // link opens the message on first launch too.
        onNewIntent(getIntent());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SharedPreferences settingsPrefs;

        settingsPrefs = this.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        // Re-read here rather than taken from onCreate's value, because this method also runs for
        // intents delivered to an existing instance.
        accessGranted = settingsPrefs.getBoolean("access", false);

        if (accessGranted) {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                Uri uri = intent.getData();
                // Only ACTION_VIEW intents are handled. Other actions do nothing, and a VIEW
                // intent without data shows a toast.
                if (uri != null) {
                    senderName = uri.getQueryParameter("sendername");
                    senderMail = uri.getQueryParameter("sendermail");
                    message = uri.getQueryParameter("message");
                    senderSubject = uri.getQueryParameter("subject");
                    sessionHeader = uri.getQueryParameter("session_header");
                    sessionFooter = uri.getQueryParameter("session_footer");

                    SharedPreferences privateKeyPrefs;
                    privateKeyPrefs = this.getSharedPreferences("AccessKeys", Context.MODE_PRIVATE);
                    // When no key is stored, the fallback text "null" is not a valid PKCS#8 key,
                    // so generatePrivate throws and the catch shows the failure toast.
                    privateKeyBase64 = privateKeyPrefs.getString("privateKey", "null");

                    try {
                        byte[] privateKeyBytes = Base64.decode(privateKeyBase64, Base64.DEFAULT);
                        PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(privateKeyBytes);
                        KeyFactory kf = KeyFactory.getInstance("RSA");
                        PrivateKey privateKey = kf.generatePrivate(spec);

                        decryptedHeader = decryptRsa(sessionHeader, privateKey);
                        decryptedFooter = decryptRsa(sessionFooter, privateKey);

                        decryptor = new MessageDecryptor();

                        // Each normalized ciphertext gets one "=" appended before decryption, the
                        // same adjustment decryptRsa makes to the session values. The decrypted
                        // header and footer are passed to MessageDecryptor alongside it.
                        decryptedMessage = decryptor.decrypt(EncodedTextUtils.normalize(message) + "=", decryptedHeader, decryptedFooter);
                        decryptedSubject = decryptor.decrypt(EncodedTextUtils.normalize(senderSubject) + "=", decryptedHeader, decryptedFooter);

                        // Reached only when every decryption succeeds. Any exception, including
                        // the IllegalStateException from decryptRsa, shows a toast and keeps this
                        // screen open.
                        openMessageViewer();

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Unable to open the message", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Null pointer Exception", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // Without access, Login is started on top and this activity is not finished.
            Intent intent2 = new Intent(this, Login.class);
            Toast.makeText(getApplicationContext(), "Please login to view the message", 1000).show();
            startActivity(intent2);
        }
    }

    /**
     * Base64-decodes the normalized value with "=" appended, RSA-decrypts it, then Base64-decodes
     * the plaintext again and reads it as US-ASCII. A failure in the first decode is only printed,
     * leaving stringArray null so doFinal fails. Any cipher or decode failure is rethrown as
     * IllegalStateException, and the method never returns null.
     */
    private String decryptRsa(String sessionHeaderVal, PrivateKey privatekey) {

        Cipher cipher;
        String decodedMessage = null;

        byte[] stringArray = null;
        byte[] decryptedByte = null;
        byte[] decryptByteVal = null;
        try {
            stringArray = Base64.decode(EncodedTextUtils.normalize(sessionHeaderVal) + "=", Base64.DEFAULT);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            // "RSA" with no mode or padding lets the provider choose its default transformation.
            cipher = Cipher.getInstance("RSA");
            cipher.init(Cipher.DECRYPT_MODE, privatekey);

            decryptedByte = cipher.doFinal(stringArray);
            decryptByteVal = Base64.decode(decryptedByte, Base64.DEFAULT);
            decodedMessage = new String(decryptByteVal, "US-ASCII");

        } catch (Exception e) {
            Log.e("TAG", "RSA decryption error");
            throw new IllegalStateException("RSA decryption error", e);
        }

        return decodedMessage;
    }

    public void openMessageViewer() {

        Intent intent = new Intent(this, Messageviewer.class);

        loginPrefs = this.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = loginPrefs.edit();
        // Messageviewer reads these keys from MyPrefsFile. access is set to true, and commit after
        // apply blocks until the values are written, before the viewer starts.
        editor.putString("sename", senderName);
        editor.putString("plaintxt", decryptedMessage);
        editor.putString("senemail", senderMail);
        editor.putString("sensubj", decryptedSubject);
        editor.putBoolean("access", true);
        editor.apply();
        editor.commit();

        startActivity(intent);
        // Home finishes, so Back from the viewer does not return to it.
        finish();
    }


    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Returns true as soon as any network from getAllNetworkInfo reports CONNECTED. Returns false
     * when the service, the array or every state check fails.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            if (netInfo != null) {
                for (int i = 0; i < netInfo.length; i++) {

                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Reports the pause to LinphoneManager; onResume reports the resume and passes this
        // activity.
        LinphoneManager.onActivityPaused();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        LinphoneManager.onActivityResumed(this);
    }
}
