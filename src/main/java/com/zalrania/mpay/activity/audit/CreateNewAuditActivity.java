/*
 * Hosts one section of an audit form in the audit_frame container and picks the section from the
 * statusID extra sent by the audit list. Values 1 through 6 select the statutory compliance,
 * operational control, information security, service quality, visiting official remarks and
 * feedback fragments. Any other value, including a missing extra that reads as 0, loads the
 * profiling fragment. Like the list screen, it keeps a connectivity receiver registered for its
 * whole lifetime and claims the static listener slot on resume. A back press asks for exit
 * confirmation instead of finishing.
 */
package com.zalrania.mpay.activity.audit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalrania.mpay.R;
import com.zalrania.mpay.base.BaseActivity;
import com.zalrania.mpay.fragment.auditNew.FeedbackFragment;
import com.zalrania.mpay.fragment.auditNew.InformationSecurityFragment;
import com.zalrania.mpay.fragment.auditNew.MitraProfilingFragment;
import com.zalrania.mpay.fragment.auditNew.OperationalControlFragment;
import com.zalrania.mpay.fragment.auditNew.ServiceQualityFragment;
import com.zalrania.mpay.fragment.auditNew.StatutoryComplianceFragment;
import com.zalrania.mpay.fragment.auditNew.VisitingOfficialRemarksFragment;
import com.zalrania.mpay.receiver.ConnectivityReceiver;

public class CreateNewAuditActivity extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    Context mContext;
    private BroadcastReceiver mNetworkReceiver;

    /**
     * Overwritten in onCreate; it becomes null when the launching intent carries no cspCode extra,
     * because getStringExtra returns null for an absent key.
     */
    String cspCode ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_audit);
        mContext = CreateNewAuditActivity.this;

        // Defaults to 0 when the extra is absent, as with the floating button on the list screen,
        // which leads to loadMainFragment.
        int statusID = getIntent().getIntExtra("statusID",0);
        cspCode = getIntent().getStringExtra("cspCode");

        if (statusID == 1){
            Fragment f = new StatutoryComplianceFragment();
            moveToFragment(f);
        }else if (statusID == 2){
            Fragment f = new OperationalControlFragment();
            moveToFragment(f);
        }else if (statusID == 3){
            Fragment f = new InformationSecurityFragment();
            moveToFragment(f);
        }else if (statusID == 4){
            Fragment f = new ServiceQualityFragment();
            moveToFragment(f);
        }else if (statusID == 5){
            Fragment f = new VisitingOfficialRemarksFragment();
            moveToFragment(f);
        }else if (statusID == 6){
            Fragment f = new FeedbackFragment();
            moveToFragment(f);
        }else {
            loadMainFragment();
        }

        mNetworkReceiver = new ConnectivityReceiver();
        // Paired with unregisterNetworkChanges in onDestroy.
        registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Claiming the slot on each resume makes this screen, not the list underneath, receive
        // connectivity callbacks while it is in front.
        ConnectivityReceiver.connectivityReceiverListener = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ConnectivityReceiver.connectivityReceiverListener == this) {
            ConnectivityReceiver.connectivityReceiverListener = null;
        }
        unregisterNetworkChanges();
    }

    protected void unregisterNetworkChanges() {
        try {
            unregisterReceiver(mNetworkReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * replace removes whatever fragment is in audit_frame, so only one section is ever shown.
     * Without addToBackStack, the back key never steps between sections.
     */
    private void moveToFragment(Fragment middleFragment) {
        FragmentManager frgman = getSupportFragmentManager();
        FragmentTransaction tras = frgman.beginTransaction();
        tras.replace(R.id.audit_frame, middleFragment);
        tras.commit(); // save the changes
    }

    /**
     * Same transaction as moveToFragment, with MitraProfilingFragment as the fixed section used
     * for any unmatched statusID.
     */
    private void loadMainFragment() {
        Fragment middleFragment = new MitraProfilingFragment();
        FragmentManager frgman = getSupportFragmentManager();
        FragmentTransaction tras = frgman.beginTransaction();
        tras.replace(R.id.audit_frame, middleFragment);
        tras.commit(); // save the changes
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back alone never finishes the activity;
        // dialogWithDismiss, with an empty title, decides what happens.
        String strTitle = "";
        String strMessage = getResources().getString(R.string.exit_confirmation);
        dialogWithDismiss(strTitle, strMessage);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if(!isConnected) {
            showNetworkSnackBar(mContext, "No internet connection");
        }
    }
}
