/*
 * Lets the user pick one of five presence statuses and marks the chosen one with an icon. The
 * choice is stored as an int under "LastPresenceType" in default preferences. It is read in
 * onCreateView and drawn in onViewCreated once the icon views exist, so the marker survives
 * restarts. A click stores the value, redraws the icons and, if LinphoneManager has a presence
 * manager, sets that status on it. While resumed, the fragment is registered as an observer of
 * that manager, but it ignores notifications.
 */
package org.linphone;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.util.Observable;
import java.util.Observer;

public class ChangeStatusFragment extends Fragment implements View.OnClickListener ,Observer{
    /**
     * Holds 24, 3, 5, 16 or 25 as mapped in updatePresenceIcon. It is set only from preferences,
     * so clicks change the icons without updating it.
     */
    private int lastPresenceType;

    private ImageView onlineImage, awayImage, doNotDisturbImage, invisibleImage, offlineImage;
    private SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(net.peltador.R.layout.fragment_change_status, container, false);

        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The default is 24, which updatePresenceIcon shows as online.
        lastPresenceType = preferences.getInt("LastPresenceType", 24);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here is paired with removal in onPause, so the manager keeps no reference
        // to a paused fragment.
        if (LinphoneManager.getPresenceManager() != null) {
            LinphoneManager.getPresenceManager().addObserver(this);
        }
    }

    @Override
    public void onPause() {
        if (LinphoneManager.getPresenceManager() != null) {
            LinphoneManager.getPresenceManager().deleteObserver(this);
        }
        super.onPause();
    }

    /**
     * Notifications are ignored, so the icons follow only clicks and the stored value.
     */
    @Override
    public void update(Observable observable, Object data) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(net.peltador.R.id.online).setOnClickListener(this);
        view.findViewById(net.peltador.R.id.away).setOnClickListener(this);
        view.findViewById(net.peltador.R.id.do_not_disturb).setOnClickListener(this);
        view.findViewById(net.peltador.R.id.invisible).setOnClickListener(this);
        view.findViewById(net.peltador.R.id.offline).setOnClickListener(this);
        view.findViewById(net.peltador.R.id.back_iv).setOnClickListener(this);


        onlineImage = (ImageView) view.findViewById(net.peltador.R.id.onlineImage);
        awayImage = (ImageView) view.findViewById(net.peltador.R.id.awayImage);
        doNotDisturbImage = (ImageView) view.findViewById(net.peltador.R.id.do_not_disturbImage);
        invisibleImage = (ImageView) view.findViewById(net.peltador.R.id.invisibleImage);
        offlineImage = (ImageView) view.findViewById(net.peltador.R.id.offlineImage);

        // This needs the image fields assigned just above, which is why the first draw happens
        // here and not in onCreateView.
        updatePresenceIcon(lastPresenceType);
    }

    /**
     * FrameActivity receives the fragment class name and a toolbar flag. The intent is started
     * here and also returned, so starting the returned intent again would open a second screen.
     */
    public static Intent launch(Context context) {
        Intent intent= new Intent(context, FrameActivity.class);
        intent.putExtra("fragment_class", ChangeStatusFragment.class.getName());
        intent.putExtra("_show_toolbar",true);
        context.startActivity(intent);
        return intent;
    }

    @Override
    public void onClick(View view) {
        // Each status case saves with apply, which writes asynchronously, then redraws and
        // notifies the manager. For away: 3 is stored, only awayImage shows, and setAway is
        // called. A null manager only skips the last step.
        SharedPreferences.Editor editor = preferences.edit();
        PresenceManager presenceManager = LinphoneManager.getPresenceManager();

        switch (view.getId()) {
            case net.peltador.R.id.online:
                editor.putInt("LastPresenceType", 24);
                editor.apply();

                updatePresenceIcon(24);
                if (presenceManager != null) presenceManager.setOnline();
                break;
            case net.peltador.R.id.away:
                editor.putInt("LastPresenceType", 3);
                editor.apply();

                updatePresenceIcon(3);
                if (presenceManager != null) presenceManager.setAway();
                break;
            case net.peltador.R.id.do_not_disturb:
                editor.putInt("LastPresenceType", 5);
                editor.apply();

                updatePresenceIcon(5);
                if (presenceManager != null) presenceManager.setDoNotDisturb();
                break;
            case net.peltador.R.id.invisible:
                editor.putInt("LastPresenceType", 16);
                editor.apply();

                updatePresenceIcon(16);
                if (presenceManager != null) presenceManager.setInvisible();
                break;
            case net.peltador.R.id.offline:
                editor.putInt("LastPresenceType", 25);
                editor.apply();

                updatePresenceIcon(25);
                if (presenceManager != null) presenceManager.setOffline();
                break;
            case net.peltador.R.id.back_iv:
                // The back row saves nothing and closes the host activity.
                getActivity().finish();
                break;
        }
    }

    /**
     * Shows exactly one of the five images and hides the rest with INVISIBLE, which keeps their
     * space so the rows don't shift. Any other value, such as an unexpected stored number, changes
     * nothing and leaves the images as the layout set them.
     */
    public void updatePresenceIcon(int presenceType) {
        switch (presenceType) {
            case 24: // Online
                onlineImage.setVisibility(View.VISIBLE);
                awayImage.setVisibility(View.INVISIBLE);
                doNotDisturbImage.setVisibility(View.INVISIBLE);
                invisibleImage.setVisibility(View.INVISIBLE);
                offlineImage.setVisibility(View.INVISIBLE);
                break;

            case 3: // Away
                onlineImage.setVisibility(View.INVISIBLE);
                awayImage.setVisibility(View.VISIBLE);
                doNotDisturbImage.setVisibility(View.INVISIBLE);
                invisibleImage.setVisibility(View.INVISIBLE);
                offlineImage.setVisibility(View.INVISIBLE);
                break;

            case 5: // Do Not Disturb
                onlineImage.setVisibility(View.INVISIBLE);
                awayImage.setVisibility(View.INVISIBLE);
                doNotDisturbImage.setVisibility(View.VISIBLE);
                invisibleImage.setVisibility(View.INVISIBLE);
                offlineImage.setVisibility(View.INVISIBLE);
                break;

            case 16: // Invisible
                onlineImage.setVisibility(View.INVISIBLE);
                awayImage.setVisibility(View.INVISIBLE);
                doNotDisturbImage.setVisibility(View.INVISIBLE);
                invisibleImage.setVisibility(View.VISIBLE);
                offlineImage.setVisibility(View.INVISIBLE);
                break;

            case 25: // Offline
                onlineImage.setVisibility(View.INVISIBLE);
                awayImage.setVisibility(View.INVISIBLE);
                doNotDisturbImage.setVisibility(View.INVISIBLE);
                invisibleImage.setVisibility(View.INVISIBLE);
                offlineImage.setVisibility(View.VISIBLE);
                break;
        }
    }
}
