/*
 * Builds the about dialog as an AlertDialog whose message holds the installed version name, read
 * from the package manager each time the dialog is created. The website button comes from the
 * dialog_about layout and its click is handled outside this class, as AboutTest shows through the
 * started view intent.
 */
package it.prirazo.swimtimelite.fragments;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import it.prirazo.swimtimelite.R;

/**
 * The app's name and version, with a developer-website button that the activity handles.
 */
public class AboutDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String versionName = "";
        try {
            versionName = getActivity().getPackageManager()
                .getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(getClass().getSimpleName(), "onCreateDialog: " + e);
        }

        return new AlertDialog.Builder(getActivity())
            .setTitle(R.string.app_name)
            .setMessage(getString(R.string.label_version, versionName))
            .setView(R.layout.dialog_about)
            .setPositiveButton(R.string.button_close, null)
            .create();
    }
}
