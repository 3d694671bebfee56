package com.zalrania.mpay.app;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zalrania.mpay.preference.AppSharedPreference;

/**
 * The application object, named in the manifest. It keeps the one Volley queue every screen adds
 * its requests to, so getInstance() is only valid once the application has been created.
 */
public class AppController extends Application {

    private static AppController mInstance;

    private RequestQueue mRequestQueue;
    private AppSharedPreference appSharedPreference;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /**
     * The queue is made on the first request and reused after that.
     */
    public <T> void addToRequestQueue(Request<T> req) {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        mRequestQueue.add(req);
    }

    public AppSharedPreference getAppSharedPreference() {
        if (appSharedPreference == null) {
            appSharedPreference = new AppSharedPreference(getApplicationContext());
        }
        return appSharedPreference;
    }
}
