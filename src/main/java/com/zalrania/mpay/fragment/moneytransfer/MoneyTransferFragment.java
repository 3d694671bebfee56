/*
 * Shows the money transfer menu with a shared header whose title is set to "Money Transfer" and
 * whose back button calls the activity's back handling. A tap on the PMT section replaces the
 * contents of R.id.frame with a new PmtFragment in an animated transaction added to the back
 * stack, so pressing back returns here. The action bar is hidden on resume and shown again on
 * stop.
 */
package com.zalrania.mpay.fragment.moneytransfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalrania.mpay.R;
import com.zalrania.mpay.fragment.moneytransfer.pmt.PmtFragment;

public class MoneyTransferFragment extends Fragment implements View.OnClickListener
{
    View header;
    TextView tvHeaderText;
    Button btnHeaderBack;
    RelativeLayout rlPmt;
    /**
     * Both the manager and the transaction are reassigned on every click, so they only ever hold
     * the transaction begun for the latest tap.
     */
    FragmentManager fragmentManager;
    FragmentTransaction transaction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_money_transfer, container, false);

        // The header is an included layout, so its title and back button are looked up inside it
        // rather than in the root view.
        header = (View) view.findViewById(R.id.fragment_money_transfer_header);
        tvHeaderText = (TextView) header.findViewById(R.id.fragment_header_tv);
        btnHeaderBack = (Button) header.findViewById(R.id.fragment_header_back_btn);
        rlPmt = (RelativeLayout) view.findViewById(R.id.fragment_money_transfer_rl_pmt_section);

        tvHeaderText.setText("Money Transfer");

        btnHeaderBack.setOnClickListener(this);
        rlPmt.setOnClickListener(this);

        return view;
    }

    /**
     * A transaction is begun before the switch and is added to the back stack and committed after
     * it, for every click handled here except the header back button, which returns early.
     */
    @Override
    public void onClick(View v)
    {
        fragmentManager = getActivity().getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        // Custom animations apply to the operations added after this call, which is why they are
        // set before the replace in the switch.
        transaction.setCustomAnimations(R.anim.in_from_bottom, R.anim.out_to_top);

        switch (v.getId())
        {
            case R.id.fragment_header_back_btn:
                // Returning here skips addToBackStack and commit, so the transaction begun above
                // is never committed for a back tap.
                super.getActivity().onBackPressed();
                return;

            case R.id.fragment_money_transfer_rl_pmt_section:
                PmtFragment pmtFragment = new PmtFragment();

                // PmtFragment takes the place of whatever currently fills R.id.frame, this menu
                // included.
                transaction.replace(R.id.frame, pmtFragment);

                break;

            default:
                break;
        }

        // A null name means the entry can only be popped in order, not looked up by name.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
    }

    @Override
    public void onStop()
    {
        // The bar is shown in onStop rather than onPause, so it stays hidden while this fragment
        // is paused but still started.
        super.onStop();

        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }
}
