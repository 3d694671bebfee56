/*
 * Inflates a deposit form with KO code and amount fields and a submit button whose clicks this
 * fragment receives. The handler reads the clicked view's id and performs no other step.
 */
package com.zalrania.mpay.fragment.limit.sbikiosk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.zalrania.mpay.R;

public class KoDepositFragment extends Fragment implements View.OnClickListener {

    EditText etKoCode, etAmount;
    Button btnSubmit;

    /**
     * The fragment manager re-creates fragments through this public no-argument constructor.
     */
    public KoDepositFragment() {

    }

    /**
     * Returns a new fragment without setting an arguments bundle, so neither parameter reaches the
     * instance.
     */
    public static KoDepositFragment newInstance(String param1, String param2) {
        KoDepositFragment fragment = new KoDepositFragment();


        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_ko_deposit, container, false);

        etKoCode = (EditText) rootView.findViewById(R.id.fragment_ko_deposit_et_ko_code);
        etAmount = (EditText) rootView.findViewById(R.id.fragment_ko_deposit_et_amount);

        btnSubmit = (Button) rootView.findViewById(R.id.fragment_ko_deposit_btn_submit);

        // Only submit is wired; the two text fields are looked up but have no listeners or
        // validation here.
        btnSubmit.setOnClickListener(this);


        return rootView;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

    }
}
