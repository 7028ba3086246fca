/*
 * First step of changing the email security PIN. The user types a new PIN, and the confirm button
 * passes it as the "pin" extra to ConfirmPinActivity, then finishes this screen so back skips it.
 * The header texts are set in code. The back image, text watcher and editor-action listener are
 * objects built with this activity.
 */
package org.linphone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.peltador.R;

public class ChangePinActivity extends Activity implements View.OnClickListener {
    EditText pinField;
    ImageView confirmButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_pin_activity);

        setupHeader();
        confirmButton = (ImageView) findViewById(R.id.confirmBtn);
        pinField = (EditText) findViewById(R.id.confirmPin_et);

        pinField.addTextChangedListener(new PinTextWatcher(this));
        pinField.setOnEditorActionListener(new PinEditorActionListener(this));

        // The activity itself handles this click in onClick below.
        confirmButton.setOnClickListener(this);
    }

    private void setupHeader() {

        LinearLayout headerLayout = (LinearLayout) findViewById(R.id.header_1l);
        TextView title = (TextView) headerLayout.findViewById(R.id.nav_heading);
        ImageView backImage = (ImageView) headerLayout.findViewById(R.id.back_iv);
        TextView pageDescription = (TextView) findViewById(R.id.pageDescription);

        title.setText("Change Email security Pin");
        pageDescription.setText("Enter your NEW Pin");
        backImage.setOnClickListener(new BackClickListener2(this));
    }


    @Override
    public void onClick(View v) {
        // The keyboard is hidden on any click, before the id is checked.
        KeyboardUtils.hideKeyboard(v);

        switch (v.getId()) {
            case R.id.confirmBtn:
                // No length or content check happens here, so an empty PIN is passed on as well.
                String password = pinField.getText().toString();
                Intent confirmIntent = new Intent(this, ConfirmPinActivity.class);
                Bundle input = new Bundle();
                input.putString("pin", password);
                confirmIntent.putExtras(input);
                startActivity(confirmIntent);
                // Finishing after the start removes this screen from the back stack.
                finish();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        LinphoneManager.onActivityPaused();
    }

    @Override
    public void onResume() {
        super.onResume();
        LinphoneManager.onActivityResumed(this);
    }
}
