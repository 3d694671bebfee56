/*
 * Audit home screen with two cards that lead onward only when the GPS provider is enabled. One
 * card starts AuditListActivity; the other swaps in AuditTarckFindCspFragment through
 * replaceFragment. When GPS is off, both cards show a dialog and pass this fragment as its
 * OnFinishAndRestart listener. finishAndRestart opens the system location settings. The action bar
 * is hidden while the screen is resumed and shown again when it pauses.
 */
package com.zalrania.mpay.cspLocator.fragment;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zalrania.mpay.Interfaces.OnFinishAndRestart;
import com.zalrania.mpay.R;
import com.zalrania.mpay.base.BaseFragment;
import com.zalrania.mpay.activity.audit.AuditListActivity;
import com.zalrania.mpay.utils.UtilityMethods;
import com.zalrania.mpay.utils.Utils;

public class AuditDashBoardFragment extends BaseFragment implements OnFinishAndRestart {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_audit_dash_board, container, false);

        View header = rootView.findViewById(R.id.fragment_audit_list_header);
        TextView title = (TextView) header.findViewById(R.id.fragment_header_tv);
        Button mButtonBack = (Button) header.findViewById(R.id.fragment_header_back_btn);
        title.setText("Audit");

        mButtonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves only when hideSoftKeyboard returns false, so a press it reports as
                // handled stays on the dashboard.
                if (!Utils.hideSoftKeyboard(getActivity()))
                    getFragmentManager().popBackStack();
            }
        });
        CardView mLinearViewCardView = rootView.findViewById(R.id.tv_tracck_csp);
        CardView mlayout_Audit = (CardView) rootView.findViewById(R.id.tv_audit);
        mlayout_Audit.setOnClickListener(v -> {
            // Checks only the GPS provider, so network location being on does not count; with GPS
            // off the tap always ends in the dialog.
            LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                startActivity(new Intent(getActivity(), AuditListActivity.class));
            }else {
                        // The dialog receives this fragment as its OnFinishAndRestart listener,
                        // which is how it can reach finishAndRestart below.
                        UtilityMethods.SessionExpireDialog(getActivity(), "GPS is disabled", "Show loaction settings?",
                                this);
            }
        });
        mLinearViewCardView.setOnClickListener(v -> {
            LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            // Same GPS check as the audit card, but this card stays in the activity by replacing
            // the fragment instead of starting a new activity.
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                replaceFragment(new AuditTarckFindCspFragment());
            }else {
                    UtilityMethods.SessionExpireDialog(getActivity(), "GPS is disabled", "Show loaction settings?",
                            this);

            }

        });

        return rootView;
    }
    /**
     * Replaces whatever sits in the host activity's R.id.frame container. Adding the transaction
     * to the back stack lets popBackStack, which the back buttons use, return to this dashboard.
     * The host must be a FragmentActivity that has that container.
     */
    void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame, someFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
    @Override
    public void onResume() {
        super.onResume();
        AppCompatActivity actionBar = (AppCompatActivity) getActivity();
        actionBar.getSupportActionBar().hide();
    }
    @Override
    public void onPause() {
        super.onPause();
        AppCompatActivity actionBar = (AppCompatActivity) getActivity();
        // Unlike the map screens, which also hide the bar on pause, this screen restores the bar
        // when it is left.
        actionBar.getSupportActionBar().show();
    }
    @Override
    public void finishAndRestart() {
        // Opens the system location settings so GPS can be turned on. Nothing here checks the
        // provider again on return, so the card has to be tapped again.
        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
