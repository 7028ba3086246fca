package org.linphone;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import net.peltador.R;

/**
 * Hosts one screen fragment: the class named by the extra "fragment_class", under a toolbar with
 * the app's name when the extra "_show_toolbar" is true.
 */
public class FrameActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_activity);

        if (getIntent().getBooleanExtra("_show_toolbar", false)) {
            Toolbar toolbar = findViewById(R.id.frame_toolbar);
            toolbar.setTitle(getApplicationInfo().loadLabel(getPackageManager()));
            toolbar.setVisibility(android.view.View.VISIBLE);
        }
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra("fragment_class"));
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
        }
    }
}
