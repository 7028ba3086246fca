package org.linphone;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** The splash's logo opens the mail (Home, which asks for the mail login first). */
public class LogoClickListener implements View.OnClickListener {
    private final Activity splash;

    public LogoClickListener(Activity splash) {
        this.splash = splash;
    }

    @Override
    public void onClick(View v) {
        splash.startActivity(new Intent(splash, Home.class));
        splash.finish();
    }
}
