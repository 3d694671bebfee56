/*
 * Inflates the top-up request form and keeps references to its four spinners, three text fields,
 * calendar image and submit button, with no listeners or data attached here. The support action
 * bar is hidden in onResume and shown again in onPause, so the two calls must stay paired for
 * later screens to get the bar back.
 */
package com.zalrania.mpay.fragment.limit.topup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zalrania.mpay.R;

public class TopUpRequestFragment extends Fragment
{


    /**
     * These views are bound in onCreateView and stay null until that call has run.
     */
    private Spinner spnLoadFor, spnMainBank, spnModePayment, spnCreditBank;
    private EditText etAmount, etInstrumentNo, etInstrumentDate;
    private ImageView imgCalender;
    private Button btnSubmit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_top_up_request, container, false);

        /*Types Spinner*/
        spnLoadFor = rootView.findViewById(R.id.fragment_top_up_request_spn_loadfor);
        spnMainBank = rootView.findViewById(R.id.fragment_top_up_request_spn_main_bank);
        spnModePayment = rootView.findViewById(R.id.fragment_top_up_request_spn_mode_payment);
        spnCreditBank = rootView.findViewById(R.id.fragment_top_up_request_spn_credit_bank);

        /*Edit Text*/
        etAmount = rootView.findViewById(R.id.fragment_top_up_request_et_amount);
        etInstrumentNo = rootView.findViewById(R.id.fragment_top_up_request_et_instrument_number);
        etInstrumentDate = rootView.findViewById(R.id.fragment_top_up_et_instrument_date);

        /*Image View*/
        imgCalender = rootView.findViewById(R.id.fragment_top_up_request_img_calender);

        /*Button*/
        btnSubmit = rootView.findViewById(R.id.fragment_top_up_request_btn_submit);

        return rootView;
    }

    @Override
    public void onResume()
    {
        // The cast assumes the host activity is an AppCompatActivity, and the bar stays hidden for
        // as long as this form is resumed.
        super.onResume();

        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
    }

    @Override
    public void onPause()
    {
        // Showing the bar again on pause undoes the hide from onResume, so the next screen finds
        // it visible.
        super.onPause();

        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }
}
