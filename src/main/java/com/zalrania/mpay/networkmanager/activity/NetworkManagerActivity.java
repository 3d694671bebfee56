package com.zalrania.mpay.networkmanager.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrania.mpay.R;

/**
 * Screen of the "Network Manager" dashboard tile. The app says nothing more of it than its title.
 */
public class NetworkManagerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_manager);
        setTitle(R.string.network_manager);
    }
}
