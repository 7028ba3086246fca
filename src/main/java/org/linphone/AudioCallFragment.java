/*
 * Inflates the audio call layout and registers itself with its host InCallActivity on attach and
 * unregisters on detach. The activity can therefore reach this fragment only while it is attached.
 */
package org.linphone;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AudioCallFragment extends Fragment
{
    private InCallActivity callActivity;

    @Override
    public View onCreateView( LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState )
    {
        return inflater . inflate( net.peltador. R.layout.audio, container, false );
    }

    @Override
    public void onAttach( Activity activity )
    {
        super.onAttach( activity );
        // The cast throws ClassCastException under any other activity type, so the null check
        // below only covers a null activity.
        callActivity = ( InCallActivity ) activity;
        if ( callActivity != null )
        {
            callActivity.bindAudioFragment( this );
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

        if ( callActivity != null )
        {
            callActivity.unbindAudioFragment();
        }
    }
}
