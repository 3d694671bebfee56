package com.zalrania.mpay.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalrania.mpay.utils.Utils;

/**
 * Passes connectivity changes to the one registered listener. The screens register it for
 * CONNECTIVITY_ACTION in onCreate but set the listener only in onResume, and the sticky broadcast
 * arrives at registration, so the listener may still be null.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    public static ConnectivityReceiverListener connectivityReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (connectivityReceiverListener != null) {
            connectivityReceiverListener.onNetworkConnectionChanged(Utils.isConnectingToInternet(context));
        }
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
