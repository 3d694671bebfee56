/*
 * Plain Activity that only inflates its layout; it wires no views and sets no listeners.
 */
package com.zalrania.mpay.activity;

import android.app.Activity;
import android.os.Bundle;

import com.zalrania.mpay.R;

public class EditUserDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_detail);

    }
}
