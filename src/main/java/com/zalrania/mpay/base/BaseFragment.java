package com.zalrania.mpay.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.zalrania.mpay.utils.UtilityMethods;

/**
 * Common screen helpers for the fragments: a progress dialog, snack bars, alerts and leaving the
 * host activity.
 */
public class BaseFragment extends Fragment {

    private ProgressDialog progressDialog;

    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setOwnerActivity(getActivity());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Safe to call when nothing shows, twice, or after the host activity is destroyed.
     */
    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()
                && !progressDialog.getOwnerActivity().isDestroyed()) {
            progressDialog.dismiss();
        }
    }

    /**
     * A null message shows an empty bar.
     */
    public void showSnackBar(String message) {
        Snackbar.make(getActivity().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    public void showAlertDialog(String message) {
        UtilityMethods.showCommonErrorDialog(getActivity(), null, message);
    }

    /**
     * Yes finishes the host activity; No only closes the dialog.
     */
    public void dialogWithDismiss(String title, String message) {
        final Activity activity = getActivity();
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.finish();
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .show();
    }

    /**
     * Starts the class as the only screen of a new task and finishes the given activity.
     */
    public void clearAndRestart(Activity activity, Class<?> activityClass) {
        Intent intent = new Intent(activity, activityClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
