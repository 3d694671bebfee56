/*
 * Inflates the activity_audit_main layout on creation and holds no state, listeners or network
 * calls of its own.
 */
package com.zalrania.mpay.activity.audit;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrania.mpay.R;

public class AuditMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_main);
    }
}
