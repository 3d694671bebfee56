/*
 * Inflates the settlement form: credit, payment-mode and bank spinners, fields for reference
 * number, CSP code, total amount and deposit date, a calendar icon and a submit button. Only
 * submit gets a click listener. Its handler reads the view id and does nothing further.
 */
package com.zalrania.mpay.fragment.limit.sbikiosk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.zalrania.mpay.R;

public class KoDepositSBISettlementFragment extends Fragment implements View.OnClickListener {


    /**
     * No adapters are set on these spinners here, so any choices have to come from the layout.
     */
    Spinner spnCredit, spnPaymentMode, spnBankName;
    EditText etReferenceNo, etCSPCode, etTotalAmt, etDepositDate;
    /**
     * No click listener is attached, so tapping the calendar icon triggers nothing from this
     * class.
     */
    ImageView imgvDepositDate;
    Button btnSubmit;

    /**
     * The fragment manager re-creates fragments through this public no-argument constructor.
     */
    public KoDepositSBISettlementFragment() {

    }

    /**
     * Returns a new fragment without setting an arguments bundle, so neither parameter reaches the
     * instance.
     */
    public static KoDepositSBISettlementFragment newInstance(String param1, String param2) {
        KoDepositSBISettlementFragment fragment = new KoDepositSBISettlementFragment();


        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_ko_deposit_sbisettlement, container, false);

        spnCredit = (Spinner) rootView.findViewById(R.id.fragment_ko_deposit_sbisettlement_spn_credit);
        spnPaymentMode = (Spinner) rootView.findViewById(R.id.fragment_ko_deposit_sbisettlement_spn_mode_payment);
        spnBankName = (Spinner) rootView.findViewById(R.id.fragment_ko_deposit_sbisettlement_spn_bank_name);

        etReferenceNo = (EditText) rootView.findViewById(R.id.fragment_ko_deposit_sbisettlement_et_referenceno);
        etCSPCode = (EditText) rootView.findViewById(R.id.fragment_ko_deposit_sbisettlement_et_cspcode);
        etTotalAmt = (EditText) rootView.findViewById(R.id.fragment_ko_deposit_sbisettlement_et_total_amount);
        etDepositDate = (EditText) rootView.findViewById(R.id.fragment_ko_deposit_sbisettlement_et_deposit_date);

        imgvDepositDate = (ImageView) rootView.findViewById(R.id.fragment_ko_deposit_sbisettlement_img_deposit_date_calender);

        btnSubmit = (Button) rootView.findViewById(R.id.fragment_ko_deposit_sbisettlement_btn_submit);

        // Submit is the only view routed to onClick.
        btnSubmit.setOnClickListener(this);


        return rootView;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

    }
}
