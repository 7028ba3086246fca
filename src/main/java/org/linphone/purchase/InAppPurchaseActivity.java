/*
 * Runs a phone-number registration screen: the user gives a country prefix, a number and an email,
 * and a tap on the register button saves them to preferences and then either resends an OTP or
 * starts account creation. The prefix and country name are first filled from the SIM or network
 * country ISO through a Linphone proxy config lookup; when that is unavailable, a geo-IP request
 * is queued instead. A PurchaseHelper is created on each resume and destroyed on each pause, and
 * it calls back into setupSpinner and showBoughtItems. launchRemoteProvisioning hands the
 * normalized number to ProvisioningManager and restarts into MainActivity. Several helper listener
 * classes receive this activity and act on its package-visible fields and methods.
 */
package org.linphone.purchase;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.Request.Method;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.chat.AppConfig;

import net.peltador.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.linphone.core.LinphoneProxyConfig;
import org.linphone.LinphoneManager;
import org.linphone.ProvisioningManager;
import org.linphone.Logger;
import org.linphone.RequestQueueHolder;
import org.linphone.RequestCodes;
import org.linphone.country.CountryCode;
import org.linphone.KeyboardUtils;
import org.linphone.activities.assistant.AssistantActivity;
import org.linphone.activities.main.MainActivity;
import org.linphone.xmlrpc.CameraManager;

public class InAppPurchaseActivity extends FragmentActivity implements View.OnClickListener, PasswordErrorListener {

    /**
     * Both layouts are hidden by showBoughtItems when purchased items exist, and onClick disables
     * them.
     */
    LinearLayout recoverAccountLayout;
    LinearLayout freeTrialLayout;

    private Spinner emailSpinner;
    EditText usernameField;
    EditText emailField;
    ImageView registerButton;
    private TextView locationView;
    TextView prefixView;
    private LinearLayout existingUserLayout;
    /**
     * Created during activity construction, so it posts to the main looper; onError relies on this
     * to run ErrorRunnable on the UI thread.
     */
    Handler handler = new Handler();
    Animation shakeAnimation;

    /**
     * Drives the register button's image and enabled state in showBoughtItems; onClick also
     * disables the username field while it is true.
     */
    boolean  registerEnabled = false;
    /**
     * Set true at the start of onClick and back to false on the early-return, invalid-email and
     * onError paths.
     */
    boolean inProgress = false;

    SharedPreferences preferences;

    /**
     * Static, so the pair outlives this activity instance; when both equal the current email and
     * normalized phone, onClick resends the OTP instead of creating an account.
     */
    static String cachedEmail;
    static String cachedPhone;

    /**
     * Stays null unless LinphoneManager has a core in onCreate; a null value sends detectCountry
     * straight to the geo-IP path.
     */
    LinphoneProxyConfig prxyCfg;

    int prefixFound;
    public int prefixStatus;
    /**
     * countryCodeIso is matched case-sensitively against the 'code' entries of countryCodesJson by
     * matchCountryCode.
     */
    public String countryCodeIso, simCountryIso, prefixText;
    /**
     * Raw list of CountryCode objects built by populateCountryList; used to turn an ISO code into
     * a display name.
     */
    private ArrayList countrylist;

    /**
     * Read from the "logout" preference, defaulting to "null"; the value "full" makes onClick also
     * open AssistantActivity.
     */
    String logoutStatus;

    JSONObject countrydata = null;
    /**
     * Static reference set in onCreate and cleared in onDestroy.
     */
    private static InAppPurchaseActivity currentActivity;

    private static String geoIpUrl = "https://www.provider.example/geo_ip.php";



    /**
     * Lives only between onResume and onPause; setupSpinner dereferences it, so it must not be
     * called outside that window.
     */
    private PurchaseHelper billingHelper;
    /**
     * Built in onCreate as a -90 degree decelerating rotation about the view centre, 1500 ms long,
     * held at its end state.
     */
    private AnimationSet rotateAnimationSet;


    private ImageView backButton;


    private boolean isRunning = false;
    /**
     * Taken from the clicked view's tag in onClick; when non-null, launchRemoteProvisioning
     * follows the purchased-item path.
     */
    private BackClickListener selectedItem;
    boolean prefixValid = true;
    /**
     * Scratch values overwritten on every validatePrefix call.
     */
    JSONObject parsedCountries= null, currentCountry = null;
    JSONArray countryArray = null;


    /**
     * Table of objects with 'dial_code' and 'code', parsed anew by matchCountryCode (lookup by
     * code) and validatePrefix (lookup by dial code). org.json's tokenizer accepts the
     * single-quoted strings. Dial codes are not unique here: "+1" maps to VG, CA and US, so only a
     * code-to-prefix lookup gives one answer.
     */
    String countryCodesJson = "{'country_code':[{'dial_code':'+93','code':'AF'},{'dial_code':'+358','code':'AX'},{'dial_code':'+355','code':'AL'},{'dial_code':'+213','code':'DZ'},{'dial_code':'+1684','code':'AS'},{'dial_code':'+376','code':'AD'},{'dial_code':'+244','code':'AO'},{'dial_code':'+1264','code':'AI'},{'dial_code':'+672','code':'AQ'},{'dial_code':'+1268','code':'AG'},{'dial_code':'+54','code':'AR'},{'dial_code':'+374','code':'AM'},{'dial_code':'+297','code':'AW'},{'dial_code':'+247','code':'AC'},{'dial_code':'+61','code':'AU'},{'dial_code':'+43','code':'AT'},{'dial_code':'+994','code':'AZ'},{'dial_code':'+1242','code':'BS'},{'dial_code':'+973','code':'BH'},{'dial_code':'+880','code':'BD'},{'dial_code':'+1246','code':'BB'},{'dial_code':'+375','code':'BY'},{'dial_code':'+32','code':'BE'},{'dial_code':'+501','code':'BZ'},{'dial_code':'+229','code':'BJ'},{'dial_code':'+1441','code':'BM'},{'dial_code':'+975','code':'BT'},{'dial_code':'+591','code':'BO'},{'dial_code':'+599','code':'BQ'},{'dial_code':'+387','code':'BA'},{'dial_code':'+267','code':'BW'},{'dial_code':'+55','code':'BR'},{'dial_code':'+246','code':'IO'},{'dial_code':'+1','code':'VG'},{'dial_code':'+673','code':'BN'},{'dial_code':'+359','code':'BG'},{'dial_code':'+226','code':'BF'},{'dial_code':'+95','code':'MM'},{'dial_code':'+257','code':'BI'},{'dial_code':'+855','code':'KH'},{'dial_code':'+237','code':'CM'},{'dial_code':'+1','code':'CA'},{'dial_code':'+34','code':'IC'},{'dial_code':'+238','code':'CV'},{'dial_code':'+345','code':'KY'},{'dial_code':'+236','code':'CF'},{'dial_code':'+34','code':'EA'},{'dial_code':'+235','code':'TD'},{'dial_code':'+246','code':'null'},{'dial_code':'+56','code':'CL'},{'dial_code':'+86','code':'CN'},{'dial_code':'+61','code':'CX'},{'dial_code':'+61','code':'CC'},{'dial_code':'+57','code':'CO'},{'dial_code':'+269','code':'KM'},{'dial_code':'+242','code':'CG'},{'dial_code':'+243','code':'CD'},{'dial_code':'+682','code':'CK'},{'dial_code':'+506','code':'CR'},{'dial_code':'+225','code':'CI'},{'dial_code':'+385','code':'HR'},{'dial_code':'+53','code':'CU'},{'dial_code':'+599','code':'CW'},{'dial_code':'+357','code':'CY'},{'dial_code':'+420','code':'CZ'},{'dial_code':'+45','code':'DK'},{'dial_code':'+246','code':'DG'},{'dial_code':'+253','code':'DJ'},{'dial_code':'+1767','code':'DM'},{'dial_code':'+1849','code':'DO'},{'dial_code':'+670','code':'TL'},{'dial_code':'+56','code':'CL'},{'dial_code':'+593','code':'EC'},{'dial_code':'+20','code':'EG'},{'dial_code':'+503','code':'SV'},{'dial_code':'+44','code':'EN'},{'dial_code':'+240','code':'GQ'},{'dial_code':'+291','code':'ER'},{'dial_code':'+372','code':'EE'},{'dial_code':'+251','code':'ET'},{'dial_code':'+500','code':'FK'},{'dial_code':'+298','code':'FO'},{'dial_code':'+679','code':'FJ'},{'dial_code':'+358','code':'FI'},{'dial_code':'+33','code':'FR'},{'dial_code':'+594','code':'GF'},{'dial_code':'+689','code':'PF'},{'dial_code':'+241','code':'GA'},{'dial_code':'+220','code':'GM'},{'dial_code':'+995','code':'GE'},{'dial_code':'+49','code':'DE'},{'dial_code':'+233','code':'GH'},{'dial_code':'+350','code':'GI'},{'dial_code':'+30','code':'GR'},{'dial_code':'+299','code':'GL'},{'dial_code':'+1473','code':'GD'},{'dial_code':'+590','code':'GP'},{'dial_code':'+1671','code':'GU'},{'dial_code':'+502','code':'GT'},{'dial_code':'+44','code':'GG'},{'dial_code':'+224','code':'GN'},{'dial_code':'+245','code':'GW'},{'dial_code':'+595','code':'GY'},{'dial_code':'+509','code':'HT'},{'dial_code':'+379','code':'VA'},{'dial_code':'+504','code':'HN'},{'dial_code':'+852','code':'HK'},{'dial_code':'+36','code':'HU'},{'dial_code':'+354','code':'IS'},{'dial_code':'+91','code':'IN'},{'dial_code':'+62','code':'ID'},{'dial_code':'+98','code':'IR'},{'dial_code':'+964','code':'IQ'},{'dial_code':'+353','code':'IE'},{'dial_code':'+44','code':'IM'},{'dial_code':'+972','code':'IL'},{'dial_code':'+39','code':'IT'},{'dial_code':'+1876','code':'JM'},{'dial_code':'+81','code':'JP'},{'dial_code':'+44','code':'JE'},{'dial_code':'+962','code':'JO'},{'dial_code':'+77','code':'KZ'},{'dial_code':'+254','code':'KE'},{'dial_code':'+686','code':'KI'},{'dial_code':'+850','code':'KP'},{'dial_code':'+82','code':'KR'},{'dial_code':'+965','code':'KW'},{'dial_code':'+856','code':'LA'},{'dial_code':'+371','code':'LV'},{'dial_code':'+961','code':'LB'},{'dial_code':'+266','code':'LS'},{'dial_code':'+231','code':'LR'},{'dial_code':'+218','code':'LY'},{'dial_code':'+423','code':'LI'},{'dial_code':'+370','code':'LT'},{'dial_code':'+352','code':'LU'},{'dial_code':'+853','code':'MO'},{'dial_code':'+389','code':'MK'},{'dial_code':'+261','code':'MG'},{'dial_code':'+265','code':'MW'},{'dial_code':'+60','code':'MY'},{'dial_code':'+960','code':'MV'},{'dial_code':'+223','code':'ML'},{'dial_code':'+356','code':'MT'},{'dial_code':'+692','code':'MH'},{'dial_code':'+596','code':'MQ'},{'dial_code':'+222','code':'MR'},{'dial_code':'+230','code':'MU'},{'dial_code':'+262','code':'YT'},{'dial_code':'+52','code':'MX'},{'dial_code':'+691','code':'FM'},{'dial_code':'+373','code':'MD'},{'dial_code':'+377','code':'MC'},{'dial_code':'+976','code':'MN'},{'dial_code':'+382','code':'ME'},{'dial_code':'+1664','code':'MS'},{'dial_code':'+212','code':'MA'},{'dial_code':'+258','code':'MZ'},{'dial_code':'+95','code':'MM'},{'dial_code':'+264','code':'NA'},{'dial_code':'+674','code':'NR'},{'dial_code':'+977','code':'NP'},{'dial_code':'+31','code':'NL'},{'dial_code':'+599','code':'AN'},{'dial_code':'+687','code':'NC'},{'dial_code':'+64','code':'NZ'},{'dial_code':'+505','code':'NI'},{'dial_code':'+227','code':'NE'},{'dial_code':'+234','code':'NG'},{'dial_code':'+683','code':'NU'},{'dial_code':'+672','code':'NF'},{'dial_code':'+1670','code':'MP'},{'dial_code':'+47','code':'NO'},{'dial_code':'+968','code':'OM'},{'dial_code':'+92','code':'PK'},{'dial_code':'+680','code':'PW'},{'dial_code':'+970','code':'PS'},{'dial_code':'+507','code':'PA'},{'dial_code':'+675','code':'PG'},{'dial_code':'+595','code':'PY'},{'dial_code':'+51','code':'PE'},{'dial_code':'+63','code':'PH'},{'dial_code':'+872','code':'PN'},{'dial_code':'+48','code':'PL'},{'dial_code':'+351','code':'PT'},{'dial_code':'+1939','code':'PR'},{'dial_code':'+974','code':'QA'},{'dial_code':'+40','code':'RO'},{'dial_code':'+7','code':'RU'},{'dial_code':'+250','code':'RW'},{'dial_code':'+262','code':'RE'},{'dial_code':'+590','code':'BL'},{'dial_code':'+290','code':'SH'},{'dial_code':'+1869','code':'KN'},{'dial_code':'+1758','code':'LC'},{'dial_code':'+590','code':'MF'},{'dial_code':'+508','code':'PM'},{'dial_code':'+1784','code':'VC'},{'dial_code':'+685','code':'WS'},{'dial_code':'+378','code':'SM'},{'dial_code':'+239','code':'ST'},{'dial_code':'+966','code':'SA'},{'dial_code':'+221','code':'SN'},{'dial_code':'+381','code':'RS'},{'dial_code':'+248','code':'SC'},{'dial_code':'+232','code':'SL'},{'dial_code':'+65','code':'SG'},{'dial_code':'+421','code':'SK'},{'dial_code':'+386','code':'SI'},{'dial_code':'+677','code':'SB'},{'dial_code':'+252','code':'SO'},{'dial_code':'+27','code':'ZA'},{'dial_code':'+500','code':'GS'},{'dial_code':'+34','code':'ES'},{'dial_code':'+94','code':'LK'},{'dial_code':'+249','code':'SD'},{'dial_code':'+597','code':'SR'},{'dial_code':'+47','code':'SJ'},{'dial_code':'+268','code':'SZ'},{'dial_code':'+46','code':'SE'},{'dial_code':'+41','code':'CH'},{'dial_code':'+963','code':'SY'},{'dial_code':'+886','code':'TW'},{'dial_code':'+992','code':'TJ'},{'dial_code':'+255','code':'TZ'},{'dial_code':'+66','code':'TH'},{'dial_code':'+228','code':'TG'},{'dial_code':'+690','code':'TK'},{'dial_code':'+676','code':'TO'},{'dial_code':'+1868','code':'TT'},{'dial_code':'+216','code':'TN'},{'dial_code':'+90','code':'TR'},{'dial_code':'+993','code':'TM'},{'dial_code':'+1649','code':'TC'},{'dial_code':'+688','code':'TV'},{'dial_code':'+256','code':'UG'},{'dial_code':'+380','code':'UA'},{'dial_code':'+971','code':'AE'},{'dial_code':'+44','code':'GB'},{'dial_code':'+1','code':'US'},{'dial_code':'+598','code':'UY'},{'dial_code':'+998','code':'UZ'},{'dial_code':'+678','code':'VU'},{'dial_code':'+58','code':'VE'},{'dial_code':'+84','code':'VN'},{'dial_code':'+1 340','code':'VI'},{'dial_code':'+681','code':'WF'},{'dial_code':'+967','code':'YE'},{'dial_code':'+260','code':'ZM'},{'dial_code':'+263','code':'ZW'}]}";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_activity);
        // A missing "logout" key yields the string "null", so logoutStatus is never null for the
        // equals check in onClick.
        SharedPreferences pp = PreferenceManager.getDefaultSharedPreferences(this);
        logoutStatus = pp.getString("logout","null");
        Logger.info("Logout", logoutStatus+"val");
        // setStatusBarColor exists only from Lollipop on, and the colour shows only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the translucent flag cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor("#19A5FC"));
        }
        currentActivity = this;
        rotateAnimationSet = new AnimationSet(true);
        rotateAnimationSet.setInterpolator(new DecelerateInterpolator());
        rotateAnimationSet.setFillAfter(true);
        rotateAnimationSet.setFillEnabled(true);
        RotateAnimation rotateAnimation = new RotateAnimation(0, -90, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1500);
        rotateAnimation.setFillAfter(true);
        rotateAnimationSet.addAnimation(rotateAnimation);

        usernameField = (EditText) findViewById(R.id.setup_username);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        emailSpinner = (Spinner) findViewById(R.id.setup_email);


            emailField = (EditText) findViewById(R.id.et_email);
            registerButton = (ImageView) findViewById(R.id.iv_register);
            backButton = (ImageView) findViewById(R.id.iv_back);
            locationView = (TextView) findViewById(R.id.tv_location);
            // Attaches a UsernameWatcher to the username field, not to the email field.
            attachEmailWatcher(usernameField);

            prefixView = (TextView) findViewById(R.id.prefix_number);
            existingUserLayout = (LinearLayout) findViewById(R.id.existinguser);
            // Restores text kept in static fields of LocationClickListener, so values survive a
            // recreation of this screen.
            emailField.setText(LocationClickListener.savedEmail);
            usernameField.setText(LocationClickListener.savedUsername);
            existingUserLayout.setOnClickListener(new YesClickListener(InAppPurchaseActivity.this));
            countrylist = new ArrayList();
            // Must run before detectCountry, whose name lookups loop over countrylist.
            populateCountryList();
            registerButton.setOnClickListener(this);
            // Starts disabled; showBoughtItems later sets the state from registerEnabled.
            registerButton.setEnabled(false);
            backButton.setOnClickListener(new BackButtonClickListener(InAppPurchaseActivity.this));
            locationView.setOnClickListener(new LocationViewClickListener(InAppPurchaseActivity.this));

        recoverAccountLayout = (LinearLayout) findViewById(R.id.recoverAccount);
            freeTrialLayout =(LinearLayout) findViewById(R.id.freeTrial);
            TelephonyManager tel = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            prxyCfg = null;
            // This proxy config is only used for ISO-to-calling-code lookups in detectCountry.
            if (LinphoneManager.isInstantiated()) {
                if (LinphoneManager.getCore() != null) {
                    prxyCfg = LinphoneManager.getCore().createProxyConfig();
                }
            }
            // Falls back to the network ISO when the SIM gives none; if both are empty the value
            // stays empty and detectCountry uses the geo-IP request.
            simCountryIso = tel.getSimCountryIso();
            if (simCountryIso == null || simCountryIso.equals("")) {
                simCountryIso = tel.getNetworkCountryIso();
                if (simCountryIso == null || simCountryIso.equals("")) {
                    Logger.debug("InAppPurchaseActivity", "success -->Iso ");
                }
            }

            // Runs after prxyCfg and simCountryIso are set, since it branches on both.
            detectCountry();
            usernameField.setOnFocusChangeListener(new UsernameFocusListener(this));
            emailField.addTextChangedListener(new EmailTextWatcher(this));
        }





    /**
     * Each row is split on commas into name, ISO code and dial code; a row "A,B,C" gives name A,
     * code B, dial code C. A row with fewer than three fields throws
     * ArrayIndexOutOfBoundsException.
     */
    public void populateCountryList() {
       for(String eachRow:getResources().getStringArray(R.array.CountryCodes)){
            String[] items=eachRow.split(",");
            CountryCode countryCode =   new CountryCode();
            countryCode.setName(items[0]);
            countryCode.setCode(items[1]);
            countryCode.setDialCode(items[2]);
            countryCode.setSelected(false);
            countrylist.add(countryCode);
           }
    }


    /**
     * Uses the device ISO when both it and prxyCfg are present; otherwise it queues the geo-IP
     * request. A lookup result of -1 leaves prefix and location unchanged.
     */
    final void detectCountry() {
        Logger.debug("InAppPurchaseActivity", "success -->Isocall ");
        String prf = null;
        if (simCountryIso != null && !simCountryIso.equals("") && prxyCfg != null) {
            Logger.debug("InAppPurchaseActivity", "success -->Iso null ");
            // Telephony ISO codes come back lowercase, while countrylist codes are compared
            // exactly, so "fr" is turned into "FR" first.
            simCountryIso = simCountryIso.toUpperCase(getResources().getConfiguration().locale);
            if(prxyCfg.lookupCCCFromIso(simCountryIso)!=-1){
                Logger.debug("InAppPurchaseActivity", "success -->Iso -1 ");
                prf = String.valueOf(prxyCfg.lookupCCCFromIso(simCountryIso));
                if(prf.equals(null)){

                    try {
                        fetchLocation();
                        Logger.debug("InAppPurchaseActivity", "success -->fetchLoc() ");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    // If the lookup returns 33, the prefix shows "+33".
                    prefixView.setText("+" + String.valueOf(prxyCfg.lookupCCCFromIso(simCountryIso)));
                    // No break, so the last entry whose code matches sets the name; no match
                    // leaves the location text as it was.
                    for (int j = 0; j < countrylist.size(); j++) {
                        CountryCode currentCountry = (CountryCode) countrylist.get(j);

                        if ((currentCountry.getCode()).equals(simCountryIso)) {
                            locationView.setText(currentCountry.getName());
                        }
                    }
                }
            }

        } else {
            try {
                fetchLocation();
                Logger.debug("InAppPurchaseActivity", "success -->fetchLoc() ");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        // The error is cleared first so the saved prefix is the plain text.
        prefixView.setError(null);
        super.onPause();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        // commit writes synchronously, so the prefix is on disk before the pause completes.
        editor.putString("Countrycode", prefixView.getText().toString());
        editor.commit();
        LinphoneManager.onActivityPaused();
        if (billingHelper != null) {
            // Nulled after destroy so onResume does not destroy the same helper a second time.
            billingHelper.destroy();
            billingHelper = null;
        }
    }


    private void fetchLocation() throws JSONException {

        // The GET carries a one-entry JSON body; the result goes to GeoIpResponseListener and
        // failures to GeoIpErrorListener, each given this activity.
        Map params = new HashMap();
        params.put("null", "null");
        JSONObject jsonObject = new JSONObject(params);
        GeoIpRequest loginRequest = new GeoIpRequest(this, Method.GET, geoIpUrl, jsonObject,
                new GeoIpResponseListener(this), new GeoIpErrorListener(this));
        /*Add the request to queue*/
        RequestQueueHolder.getInstance(getApplicationContext()).addToRequestQueue(loginRequest);
    }




    /**
     * Parses the table on each call and, for every entry whose code equals countryCodeIso, sets
     * the location name from countrylist and the prefix to its dial_code; countryCodeIso "DE"
     * gives "+49". A null or unknown ISO matches nothing and leaves both views unchanged. "Not
     * present" is logged once per non-matching entry, not once per call.
     */
    final void matchCountryCode() {
        try {
            JSONObject countrydata;
            countrydata = new JSONObject(countryCodesJson);
            if (countrydata != null) {
                JSONArray countrycode = countrydata.getJSONArray("country_code");
                if (countrycode != null) {
                    for (int i = 0; i < countrycode.length(); i++) {
                        JSONObject iso_option = countrycode.getJSONObject(i);
                        if (iso_option != null) {
                            if (iso_option.getString("code").equals(countryCodeIso)) {
                                String cis = iso_option.getString("code");
                                String phn_code = iso_option.getString("dial_code");
                                Logger.debug("con" + cis, "value" + phn_code);
                                for (int j = 0; j < countrylist.size(); j++) {
                                    CountryCode currentCountry = (CountryCode) countrylist.get(j);

                                    if ((currentCountry.getCode()).equals(cis)) {
                                        locationView.setText(currentCountry.getName());
                                    }
                                }
                                prefixView.setText(phn_code);
                            } else {
                                Logger.debug("InAppPurchaseActivity", "Not present in JSONArray **");
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // On a parse failure the views keep their previous text.
            e.printStackTrace();
            Logger.debug("InAppPurchaseActivity", "cc iso");
        }
    }


    @Override
    protected void onResume() {
        // A fresh helper is built on each resume, receiving this activity both as context and as
        // its listener.
        super.onResume();
        LinphoneManager.onActivityResumed(this);
        if (billingHelper != null)
            billingHelper.destroy();
        billingHelper = new PurchaseHelper(this, this);
        // With at least one account the add-account row is hidden; otherwise it gets a click
        // handler instead.
        if (billingHelper.getGmailAccounts().length > 0) {
            LinearLayout gmailAccount = (LinearLayout) findViewById(R.id.gmailAccountLayout);
            gmailAccount.setVisibility(View.GONE);
        } else
            ((RelativeLayout) findViewById(R.id.addGmailAccount)).setOnClickListener(new AddGmailClickListener(this));
    }




    @Override
    protected void onDestroy() {
        // Cleared so the static field does not keep a destroyed activity reachable.
        currentActivity = null;
        prefixView.setError(null);
        super.onDestroy();
    }

    @Override
    public void setupSpinner() {
        String[] gmails = billingHelper.getGmailAccounts();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, gmails);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        emailSpinner.setAdapter(adapter);
        billingHelper.getPurchasedItemsAsync();

    }

    @Override
    public void showBoughtItems(ArrayList itemsBought) {
        if (itemsBought != null && itemsBought.size() != 0) {
            for (Object item : itemsBought) {
                Logger.log("[In-app purchase] Found already bought item, expires " + ((BackClickListener) item).getExpireDate());
                freeTrialLayout.setVisibility(View.GONE);
                recoverAccountLayout.setVisibility(View.GONE);
            }
        } else {
            freeTrialLayout.setVisibility(View.GONE);
        }
        if (registerEnabled) {
            registerButton.setImageResource(R.drawable.global_circular_arrow_button_activated);
        }
        else {
            registerButton.setImageResource(R.drawable.global_circular_arrow_button_disabled);
        }
            registerButton.setEnabled(registerEnabled);

    }

    @Override
    public void onProductsLoaded(ArrayList products) {
    }

    void showDialog(String title, String message) {

        // The single OK button is handled by DialogOkListener, which receives this activity.
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();

        alertDialog.setTitle(title);

        alertDialog.setMessage(message);

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",new DialogOkListener(this));

        alertDialog.show();
    }



    /**
     * False when there is no active network, since getActiveNetworkInfo returns null then.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetWorkInfo = cm.getActiveNetworkInfo();
        return activeNetWorkInfo != null && activeNetWorkInfo.isConnected();
    }

    /**
     * POSTs the number as "mobile"; the outcome goes to the ResendOtp listeners.
     */
    private void resendOtp(String phone){
        String RESEND_OTP_URL = "https://www.provider.example/secure/resend_otp.php";
        Map params = new HashMap();
        params.put("mobile", phone);
        JSONObject jsonObject = new JSONObject(params);
        ResendOtpRequest loginRequest = new ResendOtpRequest(this, Method.POST, RESEND_OTP_URL, jsonObject,
                new ResendOtpResponseListener(this), new ResendOtpErrorListener(this));
        /*Add the request to queue*/
        RequestQueueHolder.getInstance(getApplicationContext()).addToRequestQueue(loginRequest);

    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard(v);
        usernameField.setEnabled(!registerEnabled);
        inProgress = true;
        if (isNetworkAvailable()) {
            // getNormalizedPhone calls LinphoneManager.getCore() without a null check, so this
            // guard must come before any call to it.
            if (!LinphoneManager.isInstantiated() || LinphoneManager.getCore() == null) {
                inProgress = false;
                Toast.makeText(this, "Service not ready, please try again.", Toast.LENGTH_LONG).show();
                return;
            }
        // Disabled before any request is sent so a second tap cannot send a second request.
        registerButton.setImageResource(R.drawable.global_circular_arrow_button_disabled);
        registerButton.setEnabled(false);
            String mail= emailField.getText().toString();
            String cc = prefixView.getText().toString();
            String mn = usernameField.getText().toString();
            // Stored as the prefix text, which carries its "+", followed by the raw field text.
            String USER_MOBILE = cc+mn;
            String location = locationView.getText().toString();
            String countrycode = prefixView.getText().toString();
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("useremailforget",mail);
            // The phone goes to the user-prefs file named by AppConfig, not to the default
            // preferences; commit makes the write synchronous.
            getSharedPreferences(AppConfig.getUserPrefsName(), MODE_PRIVATE).edit().putString("phone_number", USER_MOBILE).commit();
            editor.putString("Location",location);
            editor.putString("Countrycode",countrycode);
            editor.putString("UserEmail",mail);
            editor.commit();
            Logger.info("MMMAIL", mail+"val");

        // A view without a tag leaves selectedItem null, so launchRemoteProvisioning then takes
        // the phone-number path.
        selectedItem =(BackClickListener) v.getTag();


        recoverAccountLayout.setEnabled(false);
        freeTrialLayout.setEnabled(false);


        String email= emailField.getText().toString();
        // Both values must match exactly; a changed email or prefix makes the normalized phone
        // differ and forces account creation. This branch skips both email validation and the
        // logout check.
        if( cachedEmail != null && cachedEmail.equals(email) && cachedPhone != null && cachedPhone.equals(getNormalizedPhone())){
            resendOtp(cachedPhone);
        } else {
            if (isValidEmailAddress(email)) {
                String secondemail = null;
                Logger.info("INAPPPURCHASE", "USERNAME==>" + getNormalizedPhone());
                Logger.info("INAPPPURCHASE", "PrimaryEmail==>" + email);
                Logger.info("INAPPPURCHASE", "SecondaryEmail==>" + secondemail);
                // apply writes asynchronously, unlike the commit calls above.
                SharedPreferences.Editor editor2 = preferences.edit();
                editor2.putString("default_email", email);
                editor2.apply();
                CameraManager camera = new CameraManager();
                // The secondary email and last argument are null; the result goes to
                // EmailRegisterListener, which receives this activity, the email and the clicked
                // view.
                camera.createAccount(new EmailRegisterListener(InAppPurchaseActivity.this, email, v), getNormalizedPhone(), email, secondemail, null);

            } else {
                emailField.setError("Incorrect email format !!");
                inProgress = false;

            }
            // Runs whether or not the email was valid, right after account creation is started.
            if(logoutStatus.equals("full")){
                Logger.info("LOGOUTSTATU", "full");
                startActivity(new Intent(this, AssistantActivity.class));
            }
            else {
                Logger.info("LOGOUTSTATU", "notfull");
            }

        }
        }else {
            Toast.makeText(this,"Please check your internet connection.", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Null gives false; otherwise the whole string must match Android's EMAIL_ADDRESS pattern.
     */
    public static boolean isValidEmailAddress(String email) {
        return !(email == null) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidEmailText(Editable text) {
        final String emailAsString = text.toString().trim();

        // checking if email address is valid
        return isValidEmailAddress(emailAsString);
    }

    public static boolean isValidEmailField(EditText emailET) {
        // A null field counts as invalid.
        return emailET != null ? InAppPurchaseActivity.isValidEmailText(emailET.getText()) : false;
    }



    @Override
    public void onError(String msg) {
        // Re-enables input so the user can correct and retry.
        usernameField.setEnabled(true);
        inProgress = false;
        Logger.error(msg);
        Logger.info("INAPPPURCHASE", "error");
        // Posting to the main-thread handler runs the error UI there whichever thread calls
        // onError.
        handler.post(new ErrorRunnable(this,msg));
    }





    /**
     * Sets the dial prefix from the prefix text minus its first character, so "+33" becomes "33",
     * then normalizes the username against it and lowercases the result. An empty prefix sets no
     * dial prefix. Callers must ensure LinphoneManager has a core.
     */
    final String getNormalizedPhone() {
        String username = usernameField.getText().toString();
        LinphoneProxyConfig lpc = LinphoneManager.getCore().createProxyConfig();
        if(prefixView.getText()!=null && !prefixView.getText().toString().equals(""))
            lpc.setDialPrefix(prefixView.getText().toString().substring(1));
        return lpc.normalizePhoneNumber(username).toLowerCase(Locale.getDefault());
    }

    final boolean isValidPhoneNumber(String username) {
        // Returns false when LinphoneManager is not instantiated.
        LinphoneProxyConfig lpc = (!LinphoneManager.isInstantiated())?null:LinphoneManager.getCore().createProxyConfig();
        return ((lpc != null) && (lpc.isPhoneNumber(username)));
    }

    private void attachEmailWatcher(EditText emailEditText) {
        emailEditText.addTextChangedListener(new UsernameWatcher(this));
    }

    final boolean isLengthValid(String number) {
        // Accepts lengths 7 through 12: "1234567" passes, "123456" and 13-character strings fail;
        // a null number throws.
        return (6 < number.length() && number.length() < 13);
    }

    @Override
    public void onPasswordStateChanged(boolean strongEnough) {

    }


    final void showUnknownCountryDialog(){
        // Cancel sits on the neutral button and Continue on the positive one, each with a listener
        // bound to this activity.
        AlertDialog confirmunknown = new AlertDialog.Builder(this).create();
        confirmunknown.setTitle("Are You Sure ?");
        confirmunknown.setMessage("Country code is not present in our database.Do you want to continue ?");
        confirmunknown.setButton(AlertDialog.BUTTON_NEUTRAL, "Cancel", new CancelClickListener(this));
        confirmunknown.setButton(AlertDialog.BUTTON_POSITIVE, "Continue", new ContinueClickListener(this));
        confirmunknown.show();
    }




    final void launchRemoteProvisioning() {
        if (selectedItem != null) {
            // withUsername's result is assigned back, so the stored item carries the normalized
            // phone as its username.
            selectedItem = selectedItem.withUsername(getNormalizedPhone());
            ProvisioningManager.getInstance().setPurchasedItem(selectedItem);
        } else {
            ProvisioningManager.getInstance().setPhoneNumber(getNormalizedPhone());
        }

        Intent newintent = new Intent();
        newintent.putExtra("forceRemoteProvisioning", true);
        newintent.setClass(this, MainActivity.class);

        // Provisioning is prepared before finishing so MainActivity, started with
        // forceRemoteProvisioning, finds it ready.
        ProvisioningManager.getInstance().prepareProvisioning();
        finish();
        startActivity(newintent);

    }


    /**
     * The return value is false only for an empty prefix. Callers learn about a match only through prefixFound
     * (1 on a match) and prefixStatus (0 on a match). The comparison is an exact string match
     * against dial_code, so the prefix text must include the leading '+'.
     */
    public boolean validatePrefix(){
        // Trimmed, so surrounding spaces do not stop a match.
        prefixText = prefixView.getText().toString().trim();
        if(prefixText.isEmpty()){
            prefixView.setError("Enter Prefix");
            prefixValid = false;
        }else {
            // Reset on each call, while prefixStatus is written only on a match and otherwise
            // keeps its earlier value.
            prefixFound = 0;
            try {

                Logger.debug("InAppPurchaseActivity", "json -->" + countryCodesJson);
                parsedCountries = new JSONObject(countryCodesJson);
                countryArray = parsedCountries.getJSONArray("country_code");
                for (int x = 0; x < countryArray.length(); x++) {
                    currentCountry = countryArray.getJSONObject(x);
                    // "+44" matches several entries (EN, GG, IM, JE, GB) and the loop keeps going;
                    // "44" without the plus matches none.
                    if (currentCountry.getString("dial_code").equals(prefixText)) {
                        prefixFound =1;
                        prefixStatus = 0;
                    }else if(prefixFound != 1){
                        Logger.debug("InAppPurchaseActivity", "no validation required");
                            }
                    }
            } catch (JSONException e) {
                // A parse failure leaves prefixFound at 0 and still returns true.
                e.printStackTrace();
            }
            prefixValid = true;
        }
      return prefixValid;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The "result" extra is expected as "name,prefix"; "France,+33" sets location "France" and
        // prefix "+33".
        if(requestCode == RequestCodes.SELECT_COUNTRY){
            if(resultCode == Activity.RESULT_OK){
                try {
                    String countryWithCode;
                    countryWithCode = data.getStringExtra("result");
                    ArrayList<String> myList = new ArrayList<>(Arrays.asList(countryWithCode.split(",")));
                    locationView.setText(myList.get(0)+"");
                    // With only one comma-separated part this line throws after the location was
                    // already set; null data or a missing extra throw earlier, and all are caught.
                    prefixView.setText(myList.get(1)+"");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity. The flag then makes remote
        // provisioning display again before the sign-in screens open.
        super.onBackPressed();
        ProvisioningManager.getInstance().getConfig().setBool("runtime", "should_display_remote_provisionning_again", true);
        // Starting an activity from a finishing one is still allowed, so AssistantActivity opens
        // after this screen closes.
        startActivity(new Intent(this, AssistantActivity.class));

    }
}
