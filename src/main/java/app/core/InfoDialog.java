/*
 * DialogFragment that builds a plain AlertDialog from the hosting activity, asking a yes/no exit
 * question; Yes finishes the host activity and No dismisses the fragment.
 */
package app.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Shown by the home screen's back press: asks whether to leave. "Yes" ends the activity, "No"
 * closes the dialog.
 */
public class InfoDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built in onCreateDialog, so the fragment manager recreates it when the
        // fragment is restored, for example after a configuration change.
        return new AlertDialog.Builder(getActivity())
                .setMessage("Do you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // getActivity() is read when the button is pressed, so it refers to the
                        // activity attached at that moment.
                        getActivity().finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissing the fragment removes it from the fragment manager, not only
                        // the dialog window.
                        dismiss();
                    }
                })
                .create();
    }
}
