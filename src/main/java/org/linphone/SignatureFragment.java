/*
 * Edits the email signature. onCreateView reads the stored text into the field. Confirm writes the
 * field's current text back with apply, which updates memory at once and writes to disk in the
 * background. Both buttons hide the keyboard from the tapped view and then finish the host
 * activity.
 */
package org.linphone;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import net.peltador.R;

/**
 * Edits the email signature stored under "EmailSignature" in the "Peltador_PREFS" preferences.
 * Confirm saves it and closes the screen; back closes without saving.
 */
public class SignatureFragment extends Fragment implements View.OnClickListener{

    SharedPreferences.Editor prefsEditor;
    private View rootView;
    private SharedPreferences prefs;
    private EditText signatureField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.signature_fragment,
                container, false);

        // This is a named, private preferences file rather than the default preferences that the
        // settings screen uses.
        prefs = getActivity().getSharedPreferences("Peltador_PREFS", Context.MODE_PRIVATE);
        signatureField = (EditText) rootView.findViewById(R.id.signature_et);
        rootView.findViewById(R.id.confirm_iv).setOnClickListener(this);
        rootView.findViewById(R.id.back_iv).setOnClickListener(this);

        // With no saved signature the default null leaves the field empty, since a TextView shows
        // null as empty text.
        signatureField.setText(prefs.getString("EmailSignature",null));
        return rootView;
    }

    @Override
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.back_iv:
                KeyboardUtils.hideKeyboard(v);
                // Back writes nothing, so any edits are discarded.
                getActivity().finish();
                break;

            case R.id.confirm_iv:
                KeyboardUtils.hideKeyboard(v);
                // A new editor is made for each save. An empty field stores an empty string rather
                // than removing the key.
                prefsEditor = prefs.edit();
                prefsEditor.putString("EmailSignature",signatureField.getText().toString());
                prefsEditor.apply();
                getActivity().finish();
                break;
        }
    }
}
