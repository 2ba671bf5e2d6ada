/*
 * Builds the privacy policy dialog as a framework DialogFragment, so it is found through
 * getFragmentManager and not the support one; the null listener means a click on the button only
 * dismisses it.
 */
package a.d.p.a;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import wallpaper.fullhd4k.anime.R;

/**
 * Shows the app's privacy policy, with one button that closes it.
 */
public class PrivacyDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.privacy)
                .setMessage(R.string.privacy_policy)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
