/*
 * Looks up a CSP by the code typed into the first field, fills the detail fields from the server's
 * reply, and only then lets the user move on to the KYC upload screen. The search button sends the
 * code through getCSPDetail, whose callback fills the fields, sets validCSP and stores the
 * returned UserMasterID in shared preferences under "csp_master_id". The proceed button checks
 * validCSP before replacing this fragment. A text watcher added in onResume clears the fields and
 * validCSP whenever the code is edited, so details from an earlier lookup cannot be carried
 * forward. The action bar is hidden while the fragment is resumed and shown again on pause.
 */
package com.zalrania.mpay.fragment.kyc;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zalrania.mpay.R;
import com.zalrania.mpay.constant.URLConstant;
import com.zalrania.mpay.preference.AppSharedPreference;
import com.zalrania.mpay.utils.Utils;
import com.zalrania.mpay.utils.ValidationUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class KycSearchCspFragment extends Fragment implements View.OnClickListener {

    private EditText etKOCode, etCSPName, etCSPBank, etCSPState, etCSPDistrict, etCSPLocation;
    private Button btnProceed, btnKOCodeSearch;
    private TextView headerText;
    View header;
    Button btnHeaderBack;
    private ScrollView svCSPSearch;

    /**
     * True only after a lookup returned a first record whose DisplayName and BankName were read;
     * reset by a failed parse of the reply or by any edit to the code field.
     */
    boolean validCSP = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_kyc_search_csp,container,false);
        header = view.findViewById(R.id.fragment_kyc_search_header);
        headerText = header.findViewById(R.id.fragment_header_tv);
        btnHeaderBack = header.findViewById(R.id.fragment_header_back_btn);

        etKOCode = view.findViewById(R.id.fragment_kyc_et_ko_code);
        etCSPName = view.findViewById(R.id.fragment_kyc_et_csp_name);
        etCSPBank = view.findViewById(R.id.fragment_kyc_et_bank_name);
        etCSPState = view.findViewById(R.id.fragment_kyc_et_state);
        etCSPDistrict = view.findViewById(R.id.fragment_kyc_et_district);
        etCSPLocation = view.findViewById(R.id.fragment_kyc_et_loctaion_village);

        btnProceed = view.findViewById(R.id.fragmentkycSearch_btn_proceed);
        btnKOCodeSearch = view.findViewById(R.id.fragment_kyc_search_btn_ko_search);

        svCSPSearch = view.findViewById(R.id.fragment_sign_on_csp_search);

        btnHeaderBack.setOnClickListener(this);
        btnProceed.setOnClickListener(this);
        btnKOCodeSearch.setOnClickListener(this);

        headerText.setText("CSP Detail");


        return view;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        switch (id){

            case R.id.fragment_header_back_btn:
                // When hideSoftKeyboard returns true the press is consumed here and the back stack
                // is not popped.
                if (Utils.hideSoftKeyboard(getActivity())){
                    return;
                }
                getFragmentManager().popBackStack();
                break;

            case R.id.fragment_kyc_search_btn_ko_search:
                Utils.hideSoftKeyboard(getActivity());
                // A true result means the code field failed the empty check, so no request is
                // sent.
                if(ValidationUtils.checkEmptyField(etKOCode,"Enter ko code please",getActivity())){
                    return;
                }
                if (Utils.isConnectingToInternet(getActivity())) {
                    getCSPDetail(getActivity());
                } else {
                    Utils.displayAlertNoInternetConnection(getActivity());
                }
                break;

            case R.id.fragmentkycSearch_btn_proceed:
                // Proceeding depends only on the flag; the field text is not rechecked here.
                if(validCSP)
                    moveToKycUploadScreen();
                else
                    Toast.makeText(getActivity(), "Not Valid CSP", Toast.LENGTH_SHORT).show();
                break;

        }

    }

    private void getCSPDetail(Context context) {

        try {
            JSONObject jsonRequestBody = new JSONObject();
            // The request body is a single "CSPCode" entry holding the trimmed code, so
            // surrounding spaces are not sent.
            jsonRequestBody.put("CSPCode",etKOCode.getText().toString().trim());

            Utils.getAPIResponse(1, context, jsonRequestBody, URLConstant.AUDIT_KO_SEARCH_URL, new Utils.ResponseCallBack() {
                @Override
                public void onCallBackResponse(String response) {
                    try {

                        // The reply must be an object holding a "Result" array; only its first
                        // element is used. An empty array only shows a toast, and the fields and
                        // validCSP keep whatever they held before.
                        JSONArray jsonArray = new JSONObject(response).getJSONArray("Result");
                        if(jsonArray.length()>0) {
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            // A missing or null "Addresses" skips the three address fields,
                            // leaving their current text. A present object lacking any of the
                            // three names throws, which sends control to the catch below.
                            if(!jsonObject.isNull("Addresses")){
                                JSONObject addressObject = jsonArray.getJSONObject(0).getJSONObject("Addresses");
                                etCSPDistrict.setText(Utils.StringNullFormatter(addressObject.getString("DistrictName")));
                                etCSPState.setText(Utils.StringNullFormatter(addressObject.getString("StateName")));
                                etCSPLocation.setText(Utils.StringNullFormatter(addressObject.getString("VillageName")));
                            }
                            etCSPName.setText(Utils.StringNullFormatter(jsonObject.getString("DisplayName")));
                            etCSPBank.setText(Utils.StringNullFormatter(jsonObject.getString("BankName")));
                            // Set before UserMasterID is read; a failure reading that field
                            // clears it again in the catch below.
                            validCSP = true;
                            Log.d("auditlist",response.toString());
                            // The id is stored only when every earlier read succeeded; a failed
                            // read of it leaves the earlier preference value in place.
                            AppSharedPreference.putString("csp_master_id",Utils.StringNullFormatter(jsonObject.getString("UserMasterID")),context);


                        } else {
                            Toast.makeText(context,"No Record Found",Toast.LENGTH_SHORT).show();
                        }


                    }catch (Exception e){
                        // Any parse failure, including a reply that is not a JSON object, blanks
                        // all five detail fields and clears validCSP, so proceed is refused until
                        // a later lookup succeeds.
                        Log.d("auditexception",e.toString());
                        etCSPName.setText("");
                        etCSPBank.setText("");
                        etCSPState.setText("");
                        etCSPDistrict.setText("");
                        etCSPLocation.setText("");
                        validCSP = false;
                        Toast.makeText(context,"Unable to fetch CSP detail",Toast.LENGTH_SHORT).show();

                    }
                }

            });

        } catch (Exception e) {
        }

    }

    /**
     * The cast needs an AppCompatActivity host with a support action bar; onPause shows the bar
     * again.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity)getActivity()).getSupportActionBar().hide();

        etKOCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Fires on every change, including retyping the same code, so a new search is needed
            // after any edit. Setting the detail fields in the callback does not trigger this,
            // since only the code field is watched.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The code changed: drop the previously fetched CSP details
                etCSPName.setText("");
                etCSPBank.setText("");
                etCSPState.setText("");
                etCSPDistrict.setText("");
                etCSPLocation.setText("");
                validCSP = false;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        Utils.onTouchScrollViewListenerForCloseFocus(svCSPSearch);

    }

    @Override
    public void onPause() {
        super.onPause();
        ((AppCompatActivity)getActivity()).getSupportActionBar().show();
    }

    private void moveToKycUploadScreen() {
        // The upload fragment replaces the contents of R.id.frame, and the transaction is added to
        // the back stack so that back returns to this search screen.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame,new KycUploadFragment()).addToBackStack(null).commit();
    }
}
