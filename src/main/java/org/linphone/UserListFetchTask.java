/*
 * On a background thread, this reads the user list JSON from Home.userListUrl and parses its
 * "users" array onto Home. It then matches each entry against the saved "useremailforget" address.
 * For each match it saves the user's details and points ContactsDatabase and MailHistoryStore at
 * the "user" + userid store. The inbox is refreshed on the main thread afterwards.
 */
package org.linphone;

import android.content.Context;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the mail service's list of users (Home.userListUrl) and keeps the id, address and name of
 * the user logged in to mail ("useremailforget") in "MyPrefsFile": the user's inbox and sent
 * stores are named after the id, from now on and at Home's next start.
 */
public class UserListFetchTask extends AsyncTask<String, Void, Void> {
    private final Home home;

    public UserListFetchTask(Home home) {
        this.home = home;
    }

    @Override
    protected Void doInBackground(String... params) {
        try {
            home.responseStream = new URL(home.userListUrl).openStream();
            StringBuilder text = new StringBuilder();
            // Closing the reader also closes home.responseStream.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(home.responseStream, StandardCharsets.UTF_8))) {
                // Lines are joined without separators, which still parses as JSON.
                for (String line; (line = reader.readLine()) != null; ) text.append(line);
            }
            home.jsonResponse = new JSONObject(text.toString());
            home.jsonArray = home.jsonResponse.getJSONArray("users");
            // With no saved address, the comparison below never matches and nothing is saved.
            String mail = PreferenceManager.getDefaultSharedPreferences(home).getString("useremailforget", null);
            for (int i = 0; i < home.jsonArray.length(); i++) {
                JSONObject user = home.jsonArray.getJSONObject(i);
                if (!user.getString("usermail").equalsIgnoreCase(mail)) continue;
                home.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit()
                        .putString("userid", user.getString("userid"))
                        .putString("usermail", user.getString("usermail"))
                        .putString("username", user.getString("username"))
                        .apply();
                // For example, userid "42" gives the store name "user42".
                ContactsDatabase.dbName = "user" + user.getString("userid");
                MailHistoryStore.dbName = ContactsDatabase.dbName;
            }
        } catch (IOException | JSONException e) {
            // Values saved before a failure stay saved.
            Log.e("UserListFetchTask", "User list not read", e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs even when the fetch failed, so the inbox shows the stores as they are.
        home.inboxAdapter.refresh();
    }
}
