/*
 * Hosts a chat fragment in a container built in code and passes it the room id from the intent.
 * The activity also tells the manager when it is resumed or paused.
 */
package org.linphone;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import net.peltador.R;

/** Shows the conversation whose id the "roomid" extra gives. */
public class ChatActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The id lets other fragments, such as the add-buddy contact list, replace the chat in
        // this same container.
        container.setId(R.id.fragmentContainer);
        setContentView(container);
        // This runs only on a fresh start. After a restore the fragment manager brings the chat
        // back itself, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            ChatFragment chat = new ChatFragment();
            Bundle args = new Bundle();
            args.putString("roomid", getIntent().getStringExtra("roomid"));
            chat.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, chat).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LinphoneManager.onActivityResumed(this);
    }

    @Override
    protected void onPause() {
        LinphoneManager.onActivityPaused();
        super.onPause();
    }
}
