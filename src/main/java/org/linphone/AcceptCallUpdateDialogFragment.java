/*
 * Shows a dialog asking whether to accept an update to an ongoing call, with yes and no buttons
 * that each get a listener object built with this fragment. Cancelling the dialog is answered as a
 * refusal through InCallActivity.instance().
 */
package org.linphone;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * This class implements a dialog in  which the user can choose
 * to allow an incoming update for an ongoing call or not.
 */
@SuppressLint("ValidFragment")
public class AcceptCallUpdateDialogFragment extends DialogFragment
{
    @Override
    public View onCreateView( LayoutInflater inflater , ViewGroup container
                            , Bundle savedInstanceState )
    {
        // The two-argument inflate attaches the layout to container when container is non-null.
        final View   view   = inflater.inflate(net.peltador.R.layout.accept_call_update_dialog,container);

        getDialog( ).setTitle( net.peltador.R.string.call_update_title );

        Button yesButton = ( Button ) view.findViewById( net.peltador.R.id.yes );
        yesButton.setOnClickListener( new YesClickListener(this) );

        Button noButton = ( Button ) view.findViewById( net.peltador.R.id.no );
        noButton.setOnClickListener( new NoClickListener(this) );

        return view;
    }

    @Override
    public void onCancel( DialogInterface dialog ) {
        super.onCancel(dialog);
        // Dismissing without pressing a button still answers the update, always with false.
        InCallActivity.instance().acceptCallUpdate( false );
    }
}
