/*
 * Wraps Toast.makeText so any screen can flash a message briefly with one static call.
 */
package com.zalrania.mpay.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short message toasts.
 */
public class CustomToast {

    public static void showCustomToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
