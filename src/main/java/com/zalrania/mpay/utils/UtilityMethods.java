package com.zalrania.mpay.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.Base64;

import androidx.core.content.ContextCompat;

import com.zalrania.mpay.Interfaces.OnFinishAndRestart;
import com.zalrania.mpay.Interfaces.OnRefreshDialogInterface;

import java.io.ByteArrayOutputStream;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static dialogs and helpers for the Retrofit screens: the session-expired and error dialogs,
 * permission checks, server dates for display and bitmap encoding.
 */
public class UtilityMethods {

    /**
     * Server dates start with yyyy-MM-dd (for example 2020-01-31T10:20:30); the time is not shown.
     */
    private static final String SERVER_DATE_FORMAT = "yyyy-MM-dd";
    private static final String DISPLAY_DATE_FORMAT = "dd-MM-yyyy";

    /**
     * OK hands over to finishAndRestart (the screens go back to login from there); Cancel only
     * closes the dialog. Back does not close it.
     */
    public static void SessionExpireDialog(Context context, String title, String message, final OnFinishAndRestart onFinishAndRestart) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onFinishAndRestart.finishAndRestart();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static void showCommonErrorDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * OK closes the dialog and lets the screen reset itself through onDialogrefresh.
     */
    public static void omRefresHdialog(Context context, String message, final OnRefreshDialogInterface onRefreshDialogInterface) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onRefreshDialogInterface.onDialogrefresh();
                    }
                })
                .show();
    }

    /**
     * Shows a question's reference text.
     */
    public static void showCustomDialog(Context context, String message) {
        showCommonErrorDialog(context, "Reference", message);
    }

    /**
     * True only when every permission given is granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * A server date as dd-MM-yyyy, for example "2020-01-31T10:20:30" gives "31-01-2020".
     */
    public static String convertStringDateToDateFormat(String date) {
        return toDisplayDate(date);
    }

    /**
     * A server date as dd-MM-yyyy, as convertStringDateToDateFormat.
     */
    public static String changeDateFormat(String date) {
        return toDisplayDate(date);
    }

    /**
     * Base64 (default flags, as elsewhere in the app) of the bitmap compressed as JPEG.
     */
    public static String encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Text that does not start with a server date (null included) comes back unchanged.
     */
    private static String toDisplayDate(String date) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat serverFormat = new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US);
        serverFormat.setLenient(false);
        Date parsed = serverFormat.parse(date, new ParsePosition(0));
        if (parsed == null) {
            return date;
        }
        return new SimpleDateFormat(DISPLAY_DATE_FORMAT, Locale.US).format(parsed);
    }
}
