/*
 * Shows, fills and submits the sign-on payment form of an audit: whether the sign-on was paid or
 * free, the amount and deposit date, where the money went and by which payment mode. onCreateView
 * binds the views and listeners and then loads the four option lists from the server. Only when
 * that request succeeds does it fetch the audit's saved sign-on record and fill the form from it.
 * The two radio groups and the payment-mode spinner switch sections on and off through
 * hideControls, selectionControls and setControlVisibility, which clear inputs only while no saved
 * record is loaded. On submit, onClick validates what is visible, uploadSignOnData posts it as
 * JSON, and on success AuditUploadCspImageFragment replaces this fragment.
 */
package com.zalrania.mpay.fragment.audit;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalrania.mpay.R;
import com.zalrania.mpay.adapter.audit.signon.FiaAccountListAdapter;
import com.zalrania.mpay.adapter.audit.signon.FromBankListAdapter;
import com.zalrania.mpay.adapter.audit.signon.PaymentModeListAdapter;
import com.zalrania.mpay.adapter.audit.signon.RelationshipListAdapter;
import com.zalrania.mpay.constant.URLConstant;
import com.zalrania.mpay.model.audit.signon.SignonParameterListResponse;
import com.zalrania.mpay.model.audit.signon.information.Result;
import com.zalrania.mpay.model.audit.signon.information.SignonDataResponse;
import com.zalrania.mpay.model.audit.signon.lstFIAAccounts;
import com.zalrania.mpay.model.audit.signon.lstFromBanks;
import com.zalrania.mpay.model.audit.signon.lstPaymentModes;
import com.zalrania.mpay.model.audit.signon.lstRelationshipWithFIA;
import com.zalrania.mpay.preference.AppSharedPreference;
import com.zalrania.mpay.utils.Utils;
import com.zalrania.mpay.utils.ValidationUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * Handles clicks itself for three views (the header back button, the calendar icon and the submit
 * button), which onClick tells apart by view id.
 */
public class AuditSignOnFragment extends Fragment implements View.OnClickListener {
    View header;
    private TextView headerText;
    Button btnHeaderBack;
    /**
     * Free-text inputs; each reference-number field belongs to one payment mode, and
     * setControlVisibility, validationControls, uploadSignOnData and fillPaymentData all pick that
     * field by the mode's name.
     */
    private EditText etAmount, etBranchCode, etBranchName, etChequeNumber, etRefrenceNumber, etUtrnumber, etImpsNumber, etBeneficiaryName, etContactNumber;
    /**
     * This field is static so the static nested DatePickerFragment can write the picked date into
     * it. It points at the field of the most recently created view until that view is destroyed.
     */
    private static EditText etDepositDate;
    /**
     * rgPaidNonPaid chooses paid or free and rgFiaOther chooses deposit to FIA or to another
     * party; fillData checks them by child index, 0 for paid and for FIA, 1 for the other choice.
     */
    private RadioGroup rgPaidNonPaid, rgFiaOther;
    /**
     * The four spinner adapters are built from the parameter response and stay null until that
     * request succeeds, which is why the listeners test paymentModeListAdapter before use.
     */
    FiaAccountListAdapter fiaAccountListAdapter;
    PaymentModeListAdapter paymentModeListAdapter;
    FromBankListAdapter fromBankListAdapter;
    RelationshipListAdapter relationshipListAdapter;
    /**
     * llOtherParameter holds the other-party fields (beneficiary, contact, relationship);
     * llDepositBank and llFromBank are the two bank rows that the payment mode shows or hides.
     */
    private LinearLayout llOtherParameter, llSignonMainView, llPaymentMode, llFromBank, llDepositBank, llDepositeTo;
    private Spinner spnModePayment, spnFromBank, spnDepositBank, spnRelationship;
    Button btnSubmit;
    ImageView imgcalendar;
    /**
     * True while the deposit goes to another party instead of FIA; hideDepositBank reads it so the
     * deposit-bank row stays hidden in that case.
     */
    boolean paymentOther = false;
    private TextInputLayout tilBranchName, tilBranchCode, tilChequeNumber, tilReferenceNumber, tilUtrNumber, tilImpsNumber,
            tilBeneficiaryName, tilContactNumber;
    private ScrollView scrollViewSignOn;
    /**
     * Saved sign-on record from the server, null until getAuditSignOnDataApiCall stores it. While
     * null, the reset helpers and listeners clear inputs on every section switch; once set, they
     * only change visibility and leave loaded or typed values in place.
     */
    private Result signonData = null;

    /**
     * Binds every view, hooks the listeners, hides the payment sections and starts the parameter
     * request; the spinners get their items and the form gets its values later, in the
     * asynchronous callbacks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_audit_sign_on, container, false);
        header = (View) v.findViewById(R.id.fragment_audit_sign_on_header);
        headerText = (TextView) header.findViewById(R.id.fragment_header_tv);
        btnHeaderBack = (Button) header.findViewById(R.id.fragment_header_back_btn);
        headerText.setText("SignOn Payment");
        etAmount = (EditText) v.findViewById(R.id.fragment_audit_sign_on_et_amount);
        etBranchCode = (EditText) v.findViewById(R.id.fragment_audit_sign_on_et_branch_code);
        etBranchName = (EditText) v.findViewById(R.id.fragment_audit_sign_on_et_branch_name);
        etChequeNumber = (EditText) v.findViewById(R.id.fragment_audit_sign_on_et_cheque_number);
        etRefrenceNumber = (EditText) v.findViewById(R.id.fragment_audit_sign_on_et_reference_number);
        etUtrnumber = (EditText) v.findViewById(R.id.fragment_audit_sign_on_et_utr_number);
        etImpsNumber = (EditText) v.findViewById(R.id.fragment_audit_sign_on_et_imps_number);
        etBeneficiaryName = (EditText) v.findViewById(R.id.fragment_audit_sign_on_et_beneficiary_name);
        etContactNumber = (EditText) v.findViewById(R.id.fragment_audit_sign_on_et_contact_number);
        etDepositDate = (EditText) v.findViewById(R.id.fragment_audit_sign_on_et_date_deposit);
        tilBranchName = (TextInputLayout) v.findViewById(R.id.fragment_audit_sign_on_til_branch_name);
        tilBranchCode = (TextInputLayout) v.findViewById(R.id.fragment_audit_sign_on_til_branch_code);
        tilChequeNumber = (TextInputLayout) v.findViewById(R.id.fragment_audit_sign_on_til_cheque_number);
        tilReferenceNumber = (TextInputLayout) v.findViewById(R.id.fragment_audit_sign_on_til_reference_number);
        tilUtrNumber = (TextInputLayout) v.findViewById(R.id.fragment_audit_sign_on_til_utr_number);
        tilImpsNumber = (TextInputLayout) v.findViewById(R.id.fragment_audit_sign_on_til_imps_number);
        tilBeneficiaryName = (TextInputLayout) v.findViewById(R.id.fragment_audit_sign_on_til_beneficiary_name);
        tilContactNumber = (TextInputLayout) v.findViewById(R.id.fragment_audit_sign_on_til_contact_number);
        llOtherParameter = (LinearLayout) v.findViewById(R.id.fragment_audit_sign_on_ll_others_parameters);
        llSignonMainView = (LinearLayout) v.findViewById(R.id.fragment_audit_sign_on_ll_main_view);
        llPaymentMode = (LinearLayout) v.findViewById(R.id.fragment_audit_sign_on_ll_payment_mode);
        llFromBank = (LinearLayout) v.findViewById(R.id.fragment_audit_sign_on_ll_from_bank);
        llDepositBank = (LinearLayout) v.findViewById(R.id.fragment_audit_sign_on_ll_deposit_bank);
        llDepositeTo=v.findViewById(R.id.fragment_audit_sign_on_row_deposit_to);
        rgPaidNonPaid = (RadioGroup) v.findViewById(R.id.fragment_audit_sign_on_rg_signon_type);
        rgFiaOther = (RadioGroup) v.findViewById(R.id.fragment_audit_sign_on_rg_deposit_to);
        imgcalendar = (ImageView) v.findViewById(R.id.fragment_audit_sign_on_img_dob_calender);
        spnModePayment = (Spinner) v.findViewById(R.id.fragment_audit_sign_on_spn_payment_mode);
        spnDepositBank = (Spinner) v.findViewById(R.id.fragment_audit_sign_on_spn_deposit_bank);
        spnFromBank = (Spinner) v.findViewById(R.id.fragment_audit_sign_on_spn_from_bank);
        spnRelationship = (Spinner) v.findViewById(R.id.fragment_audit_sign_on_spn_relationship_fia);
        btnSubmit = (Button) v.findViewById(R.id.fragment_audit_sign_on_btn_submit);
        scrollViewSignOn= (ScrollView) v.findViewById(R.id.fragment_audit_sign_on_sv_csp_signon);
        btnHeaderBack.setOnClickListener(this);
        imgcalendar.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        // Starts with every payment-detail section hidden; signonData is still null here, so this
        // call also resets the spinners and empties the reference inputs.
        hideControls();

        // Paid/free switch. It runs on user taps and also at once whenever fillData calls check()
        // on this group.
        rgPaidNonPaid.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.fragment_audit_sign_on_rb_paid:
                        // Reads the label of the checked deposit-to button to choose the case;
                        // with "FIA" the detail sections are hidden, otherwise the other-party
                        // fields are shown.
                        RadioButton radioButton = (RadioButton) getActivity().findViewById(rgFiaOther.getCheckedRadioButtonId());
                        String checkButton = radioButton.getText().toString();
                        if (checkButton.equals("FIA")) {
                            hideControls();
                        } else
                            llOtherParameter.setVisibility(View.VISIBLE);
                        // The main payment view is shown in both cases, then the sections for the
                        // currently selected payment mode are restored, which needs the mode
                        // adapter to exist.
                        llSignonMainView.setVisibility(View.VISIBLE);
                        if (paymentModeListAdapter != null) {
                            setControlVisibility(paymentModeListAdapter.getItem(spnModePayment.getSelectedItemPosition()).getName());
                        }
                        break;
                    // Free sign-on hides every section and the main view; inputs are emptied only
                    // when no saved record exists, so a loaded record survives switching to free
                    // and back to paid.
                    case R.id.fragment_audit_sign_on_rb_foc:
                        hideControls();
                        llSignonMainView.setVisibility(View.GONE);
                        if (signonData == null) {
                            etBeneficiaryName.setText("");
                            etBeneficiaryName.clearFocus();
                            etBeneficiaryName.setError(null);
                            etContactNumber.setText("");
                            etContactNumber.clearFocus();
                            etContactNumber.setError(null);
                            spnRelationship.setSelection(0);
                            etAmount.setText("");
                            etDepositDate.setText("");
                            spnDepositBank.setSelection(0);
                            spnFromBank.setSelection(0);
                            spnModePayment.setSelection(0);
                        }
                        break;
                }
            }
        });
        // Deposit-to switch between FIA and another party; like the paid switch it also runs when
        // fillData checks a button.
        rgFiaOther.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    // FIA hides the other-party fields, clears beneficiary, contact and
                    // relationship when no record is loaded, then recomputes the mode sections
                    // with paymentOther false so the deposit-bank row can show again.
                    case R.id.fragment_audit_sign_on_rb_deposit_to_fia:
                        llOtherParameter.setVisibility(View.GONE);
                        if (signonData == null) {
                            spnModePayment.setSelection(0);
                            etBeneficiaryName.setText("");
                            etBeneficiaryName.clearFocus();
                            etBeneficiaryName.setError(null);
                            etContactNumber.setText("");
                            etContactNumber.clearFocus();
                            etContactNumber.setError(null);
                            spnRelationship.setSelection(0);
                        }
                        paymentOther = false;
                        if (paymentModeListAdapter != null) {
                            setControlVisibility(paymentModeListAdapter.getItem(spnModePayment.getSelectedItemPosition()).getName());
                        }
                        break;
                    // Another party shows the other-party fields and hides the deposit bank;
                    // paymentOther true makes every later setControlVisibility call hide that row
                    // again.
                    case R.id.fragment_audit_sign_on_rb_deposit_to_other:
                        llOtherParameter.setVisibility(View.VISIBLE);
                        llDepositBank.setVisibility(View.GONE);
                        if (signonData == null) {
                            spnModePayment.setSelection(0);
                        }
                        paymentOther = true;
                        break;
                }
            }
        });

        // Each mode selection reshows the sections for that mode. Android also reports a selection
        // after an adapter is set or setSelection is called, so this runs when the options load
        // and when fillData picks the saved mode.
        spnModePayment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (paymentModeListAdapter != null) {
                    setControlVisibility(paymentModeListAdapter.getItem(i).getName());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Starts the request chain: parameters first, then the saved record, so all adapters exist
        // before fillData looks up positions in them.
        getSignOnParameters(getActivity());
        return v;
    }


    /**
     * SIGN ON PAYMENT DAYA START FROM HERE
     */

    private void getSignOnParameters(Context context) {
        // Without a connection only an alert is shown, no request is made and the spinners stay
        // without adapters.
        if (Utils.isConnectingToInternet(context)) {
            getAuditSignOnParameterApiCall(context);
        } else {
            Utils.displayAlertNoInternetConnection(context);
        }
    }

    private void getAuditSignOnParameterApiCall(final Context context) {
        try {
            // The reply arrives in the callback below; the spinners are populated there, not in
            // this method.
            Utils.getAPIResponse(0, context, null, URLConstant.AUDIT_GET_SIGNON_PARAMETERS_DATA, new Utils.ResponseCallBack() {
                @Override
                public void onCallBackResponse(String responseData) {
                    try {
                        // Parsing into a JSONObject before Gson makes a body that is not JSON
                        // throw into the catch below.
                        JSONObject jsonObject = new JSONObject(responseData);
                        Log.d("AuditData", responseData.toString());
                        Gson gson = new Gson();
                        SignonParameterListResponse signonParameterListResponse = gson.fromJson(responseData, SignonParameterListResponse.class);
                        // Only a reply without error builds the four adapters; on error the
                        // spinners stay empty and the saved record is never requested.
                        if (!signonParameterListResponse.getHasError()) {
                            com.zalrania.mpay.model.audit.signon.Result result = signonParameterListResponse.getResult();
                            List<lstFIAAccounts> lstFIAAccounts = result.getLstFIAAccounts();
                            fiaAccountListAdapter = new FiaAccountListAdapter(context, lstFIAAccounts);
                            spnDepositBank.setAdapter(fiaAccountListAdapter);
                            List<lstPaymentModes> lstPaymentModes = result.getLstPaymentModes();
                            paymentModeListAdapter = new PaymentModeListAdapter(context, lstPaymentModes);
                            spnModePayment.setAdapter(paymentModeListAdapter);
                            List<lstFromBanks> lstFromBanks = result.getLstFromBanks();
                            fromBankListAdapter = new FromBankListAdapter(context, lstFromBanks);
                            spnFromBank.setAdapter(fromBankListAdapter);
                            List<lstRelationshipWithFIA> lstRelationshipWithFIA = result.getLstRelationshipWithFIA();
                            relationshipListAdapter = new RelationshipListAdapter(context, lstRelationshipWithFIA);
                            spnRelationship.setAdapter(relationshipListAdapter);
                            // Chained here, inside the success path, so fillData can rely on all
                            // four adapters being set.
                            getAuditSignOnData(getActivity());
                        }
                    } catch (Exception e) {
                        Log.d("AuditException", e.toString());
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    private void getAuditSignOnData(Context context) {
        if (Utils.isConnectingToInternet(context)) {
            // The audit id comes from shared preferences under "audit_uid", with an empty string
            // when missing, and is appended as it is to the request URL.
            String audit_id = AppSharedPreference.getString("audit_uid", "", context);
            getAuditSignOnDataApiCall(audit_id, context);
        } else {
            Utils.displayAlertNoInternetConnection(context);
        }
    }

    private void getAuditSignOnDataApiCall(String audit_id, final Context context) {
        try {
            Utils.getAPIResponse(0, context, null, URLConstant.AUDIT_SIGNON_GET_DATA + audit_id, new Utils.ResponseCallBack() {
                @Override
                public void onCallBackResponse(String responseData) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseData);
                        Log.d("AuditData", responseData.toString());
                        Gson gson = new Gson();
                        SignonDataResponse signonDataResponse = gson.fromJson(responseData, SignonDataResponse.class);
                        // The record is stored before filling, so the radio listeners that
                        // fillData's check() calls run at once see a non-null signonData and skip
                        // their clearing.
                        signonData = signonDataResponse.getResult();
                        fillData(signonData);
                    } catch (Exception e) {
                        Log.d("AuditException", e.toString());
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Maps a saved record onto the form; a null record leaves the form as it is.
     */
    private void fillData(Result signonResult) {
        if (signonResult != null) {
            if (signonResult.getPaid()) {
                // Checking the paid button runs the paid listener at once, before amount and date
                // are filled.
                rgPaidNonPaid.check(((RadioButton) rgPaidNonPaid.getChildAt(0)).getId());
                etAmount.setText(signonResult.getAmount().toString());
                etDepositDate.setText(signonResult.getDepositDate());
                // A present reference number is routed by fillPaymentData to the input of the
                // saved payment mode.
                if (signonResult.getRefNo() != null) {
                    fillPaymentData(signonResult.getPaymentModeID());
                }
                // additionalInfo goes into the branch-name field, the same field uploadSignOnData
                // sends back under additionalInfo.
                if (signonResult.getAdditionalInfo() != null) {
                    etBranchName.setText(signonResult.getAdditionalInfo());

                }
                // Saved bank ids are turned into spinner positions by each adapter's
                // getPositionById.
                if (signonResult.getCreditBankID() != null) {
                    spnDepositBank.setSelection(fiaAccountListAdapter.getPositionById(signonResult.getCreditBankID()));
                }
                if (signonResult.getDebitBankID() != null) {
                    spnFromBank.setSelection(fromBankListAdapter.getPositionById(signonResult.getDebitBankID()));
                }
                // DepositTo true means FIA: the other-party fields are cleared and the mode reset,
                // the FIA button is checked, and only then is the saved mode selected.
                if (signonResult.getDepositTo()) {
                    llOtherParameter.setVisibility(View.GONE);
                    spnModePayment.setSelection(0);
                    etBeneficiaryName.setText("");
                    etBeneficiaryName.clearFocus();
                    etContactNumber.setText("");
                    etContactNumber.clearFocus();
                    spnRelationship.setSelection(0);
                    paymentOther = false;
                    rgFiaOther.check(((RadioButton) rgFiaOther.getChildAt(0)).getId());
                    spnModePayment.setSelection(paymentModeListAdapter.getPositionById(signonResult.getPaymentModeID()));

                } else {
                    // Another party: paymentOther is set before the button is checked and the mode
                    // selected, so the mode sections computed afterwards keep the deposit bank
                    // hidden.
                    llOtherParameter.setVisibility(View.VISIBLE);
                    llDepositBank.setVisibility(View.GONE);
                    paymentOther = true;
                    rgFiaOther.check(((RadioButton) rgFiaOther.getChildAt(1)).getId());
                    spnModePayment.setSelection(paymentModeListAdapter.getPositionById(signonResult.getPaymentModeID()));
                    if (signonResult.getRemarks() != null) {
                        // Remarks carries the relationship id as text and is parsed to an int for
                        // the lookup; uploadSignOnData sends the relationship value under the same
                        // key.
                        spnRelationship.setSelection(relationshipListAdapter.getPositionById(Integer.parseInt(signonResult.getRemarks())));
                    }
                    if (signonResult.getBeneficiaryName() != null) {
                        etBeneficiaryName.setText(signonResult.getBeneficiaryName());
                    }
                    if (signonResult.getContactNumber() != null) {
                        etContactNumber.setText(signonResult.getContactNumber());
                    }
                }
            } else {
                // Unpaid: checks the second button, then empties the payment fields here, because
                // the listener's own clearing is skipped once signonData is set.
                rgPaidNonPaid.check(((RadioButton) rgPaidNonPaid.getChildAt(1)).getId());
                hideControls();
                llSignonMainView.setVisibility(View.GONE);
                etBeneficiaryName.setText("");
                etContactNumber.setText("");
                spnRelationship.setSelection(0);
                etAmount.setText("");
                etDepositDate.setText("");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_header_back_btn:
                // The fragment is popped only when Utils.hideSoftKeyboard returns false.
                if (!Utils.hideSoftKeyboard(getActivity())) {
                    getFragmentManager().popBackStack();
                }
                break;
            case R.id.fragment_audit_sign_on_img_dob_calender:
                // The picker has no reference to this fragment; it writes the chosen date through
                // the static etDepositDate field.
                DialogFragment datePickerFragment = new DatePickerFragment();
                datePickerFragment.show(getFragmentManager(), "datePicker");
                break;
            case R.id.fragment_audit_sign_on_btn_submit:
                // Validation runs only for a paid sign-on; a free one goes straight to the
                // connection check and upload.
                if (rgPaidNonPaid.getCheckedRadioButtonId() == R.id.fragment_audit_sign_on_rb_paid) {
                    if (ValidationUtils.checkEmptyField(etAmount, "Amount Required!", getActivity())) {
                        return;
                    }
                    // A non-numeric amount counts as 0 and so fails the next check: "12.5" passes,
                    // while "0", "-3" and "abc" are all rejected.
                    double amount;
                    try {
                        amount = Double.parseDouble(etAmount.getText().toString());
                    } catch (NumberFormatException e) {
                        amount = 0;
                    }
                    if (amount <= 0) {
                        Toast.makeText(getActivity(), "Amount must be greator than 0", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (etDepositDate.getText().toString().trim().equals("")) {
                        Toast.makeText(getActivity(), "Required deposit date", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // Deposit to FIA needs a payment mode, a deposit bank and the inputs of that
                    // mode; a spinner item whose value is "0" counts as not selected.
                    if (rgFiaOther.getCheckedRadioButtonId() == R.id.fragment_audit_sign_on_rb_deposit_to_fia) {
                        if (paymentModeListAdapter.getItem(spnModePayment.getSelectedItemPosition()).getValue().equalsIgnoreCase("0")) {
                            Toast.makeText(getActivity(), "Select Mode of payment", Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (fiaAccountListAdapter.getItem(spnDepositBank.getSelectedItemPosition()).getValue().equalsIgnoreCase("0")) {
                            Toast.makeText(getActivity(), "Select Deposit Bank", Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (validationControls()) {
                            return;
                        }
                    } else {
                        // Deposit to another party needs no deposit bank but adds beneficiary
                        // name, contact number and relationship; checks run in order and stop at
                        // the first failure.
                        if (paymentModeListAdapter.getItem(spnModePayment.getSelectedItemPosition()).getValue().equalsIgnoreCase("0")) {
                            Toast.makeText(getActivity(), "Select Mode of payment", Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (validationControls()) {
                            return;
                        }
                        if (ValidationUtils.checkEmptyField(etBeneficiaryName, "Beneficiary Name Required!", getActivity())) {
                            return;
                        }

                        if (ValidationUtils.checkEmptyField(etContactNumber, "Contact number Required!", getActivity())) {
                            return;
                        }

                        if (relationshipListAdapter.getItem(spnRelationship.getSelectedItemPosition()).getValue().equalsIgnoreCase("0")) {
                            Toast.makeText(getActivity(), "Select Relationship with FIA", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }
                // Reached for a paid form that passed every check and for every free sign-on.
                if (Utils.isConnectingToInternet(getActivity())) {
                    uploadSignOnData(getActivity());
                } else {
                    Utils.displayAlertNoInternetConnection(getActivity());
                }
                break;
        }
    }


    /**
     * Declared static, as the framework needs to recreate a fragment without an enclosing
     * instance, so it reaches the date input only through the static etDepositDate.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH); // Note: zero based!
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpd = new DatePickerDialog(getActivity(), this, year, month, day);
            // Dates after the current moment cannot be picked, so today is the latest choice.
            dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
            return dpd;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // The null check covers a date set after onDestroyView has cleared the field;
            // uploadSignOnData later parses this text as dd-MM-yyyy.
            if (etDepositDate != null) {
                etDepositDate.setText(Utils.formatDate(year, month, day));
            }

        }
    }

    /**
     * Builds the request body from the current form state; each optional id is left out when its
     * spinner shows an item with value "0".
     */
    private void uploadSignOnData(final Context context) {
        try {
            JSONObject jsonObject = new JSONObject();

            if (rgPaidNonPaid.getCheckedRadioButtonId() == R.id.fragment_audit_sign_on_rb_paid) {
                // Flags are sent as 1 or 0, and DepositTo is 1 only for the FIA button.
                jsonObject.put("isPaid", 1);
                if (rgFiaOther.getCheckedRadioButtonId() == R.id.fragment_audit_sign_on_rb_deposit_to_fia) {
                    jsonObject.put("DepositTo", 1);
                } else jsonObject.put("DepositTo", 0);
                if (!paymentModeListAdapter.getItem(spnModePayment.getSelectedItemPosition()).getValue().equalsIgnoreCase("0")) {
                    jsonObject.put("paymentModeID", paymentModeListAdapter.getItem(spnModePayment.getSelectedItemPosition()).getValue());
                }
                jsonObject.put("amount", etAmount.getText().toString());
                if (!fromBankListAdapter.getItem(spnFromBank.getSelectedItemPosition()).getValue().equalsIgnoreCase("0")) {
                    jsonObject.put("debitBankID", fromBankListAdapter.getItem(spnFromBank.getSelectedItemPosition()).getValue());
                }
                if (!fiaAccountListAdapter.getItem(spnDepositBank.getSelectedItemPosition()).getValue().equalsIgnoreCase("0")) {
                    jsonObject.put("creditBankID", fiaAccountListAdapter.getItem(spnDepositBank.getSelectedItemPosition()).getValue());
                }
                if (!relationshipListAdapter.getItem(spnRelationship.getSelectedItemPosition()).getValue().equalsIgnoreCase("0")) {
                    jsonObject.put("Remarks", relationshipListAdapter.getItem(spnRelationship.getSelectedItemPosition()).getValue());
                }
                jsonObject.put("additionalInfo", etBranchName.getText().toString());
                // refNo comes from the input matching the selected mode's name; any other mode,
                // such as Cash, ATM or CDM, falls through to the branch-code input, the same
                // mapping fillPaymentData reverses.
                if (paymentModeListAdapter.getItem(spnModePayment.getSelectedItemPosition()).getName().equalsIgnoreCase("Cheque")) {
                    jsonObject.put("refNo", etChequeNumber.getText().toString());
                } else if (paymentModeListAdapter.getItem(spnModePayment.getSelectedItemPosition()).getName().equalsIgnoreCase("Online Transfer")) {
                    jsonObject.put("refNo", etRefrenceNumber.getText().toString());
                } else if (paymentModeListAdapter.getItem(spnModePayment.getSelectedItemPosition()).getName().equalsIgnoreCase("NEFT / RTGS")) {
                    jsonObject.put("refNo", etUtrnumber.getText().toString());
                } else if (paymentModeListAdapter.getItem(spnModePayment.getSelectedItemPosition()).getName().equalsIgnoreCase("IMPS")) {
                    jsonObject.put("refNo", etImpsNumber.getText().toString());
                } else {
                    jsonObject.put("refNo", etBranchCode.getText().toString());
                }
                jsonObject.put("beneficiaryName", etBeneficiaryName.getText().toString());
                jsonObject.put("contactNumber", etContactNumber.getText().toString());
                // The deposit date is converted from the form's dd-MM-yyyy text to yyyy-MM-dd
                // before sending.
                jsonObject.put("dateOfDeposit", Utils.changeDateFormat("dd-MM-yyyy", "yyyy-MM-dd", etDepositDate.getText().toString().trim()));
            } else {
                jsonObject.put("isPaid", 0);
            }
            // auditUID is added in both branches, so a free sign-on sends only isPaid and
            // auditUID.
            jsonObject.put("auditUID", AppSharedPreference.getString("audit_uid", "", context));
            Utils.getAPIResponse(1, context, jsonObject, URLConstant.AUDIT_ADD_SIGNON_DETAIL, new Utils.ResponseCallBack() {
                @Override
                public void onCallBackResponse(String responseData) {
                    try {
                        JSONObject resultData = new JSONObject(responseData);
                        Log.d("signonresult", responseData.toString());
                        // HasError false means success: the keyboard is closed, this fragment is
                        // popped, and the image-upload fragment replaces the content of R.id.frame
                        // and is added to the back stack.
                        if (!resultData.getBoolean("HasError")) {
                            Utils.hideSoftKeyboard(context);
                            Fragment fragment = new AuditUploadCspImageFragment();
                            // The activity's fragment manager is taken before the pop and is the
                            // one used for the new transaction.
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            getFragmentManager().popBackStack();

                            FragmentTransaction ft = fragmentManager.beginTransaction();
                            ft.setCustomAnimations(R.anim.in_from_bottom, R.anim.out_to_top);
                            ft.replace(R.id.frame, fragment);
                            ft.addToBackStack(null);
                            // Start the animated transition.
                            ft.commit(); // Load next fragment
                        } else {
                            // A server-reported error and an unreadable reply, caught below, both
                            // show this same failure toast.
                            Toast.makeText(context, "Audit submission failed. Please try again", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Log.d("auditexception", e.toString());
                        Toast.makeText(context, "Audit submission failed. Please try again", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {

        }
    }


    /**
     * The action bar is hidden while the form is on screen and shown again in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        Utils.onTouchScrollViewListenerForCloseFocus(scrollViewSignOn);
    }

    @Override
    public void onPause() {
        super.onPause();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }

    /**
     * Clears the static date field only when that field's context equals this fragment's context,
     * so a field created under another context is left in place.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (etDepositDate != null && etDepositDate.getContext() == getContext()) {
            etDepositDate = null;
        }
    }

    /**
     * Returns true when a check fails, after that check has shown its message, so callers return
     * on true. The case is chosen by the selected mode's name; for example "Cheque" needs a from
     * bank and a cheque number. A name matching no case passes without checks.
     */
    private boolean validationControls() {
        switch (paymentModeListAdapter.getItem(spnModePayment.getSelectedItemPosition()).getName()) {
            // Cash is the only mode that asks for no from bank and needs both branch code and
            // branch name.
            case "Cash":
                if (ValidationUtils.checkEmptyField(etBranchCode, "Branch Code Required!", getActivity())) {
                    return true;
                }
                if (ValidationUtils.checkEmptyField(etBranchName, "Branch Name Required!", getActivity())) {
                    return true;
                }
                break;
            case "Cheque":
                if (fromBankListAdapter.getItem(spnFromBank.getSelectedItemPosition()).getValue().equalsIgnoreCase("0")) {
                    Toast.makeText(getActivity(), "Select From Bank", Toast.LENGTH_LONG).show();
                    return true;
                }
                if (ValidationUtils.checkEmptyField(etChequeNumber, "Cheque number Required!", getActivity())) {
                    return true;
                }
                break;
            case "Online Transfer":
                if (fromBankListAdapter.getItem(spnFromBank.getSelectedItemPosition()).getValue().equalsIgnoreCase("0")) {
                    Toast.makeText(getActivity(), "Select From Bank", Toast.LENGTH_LONG).show();
                    return true;
                }
                if (ValidationUtils.checkEmptyField(etRefrenceNumber, "Refrence Number Required!", getActivity())) {
                    return true;
                }
                break;
            case "NEFT / RTGS":
                if (fromBankListAdapter.getItem(spnFromBank.getSelectedItemPosition()).getValue().equalsIgnoreCase("0")) {
                    Toast.makeText(getActivity(), "Select From Bank", Toast.LENGTH_LONG).show();
                    return true;
                }
                if (ValidationUtils.checkEmptyField(etUtrnumber, "UTR Required!", getActivity())) {
                    return true;
                }
                break;
            case "IMPS":
                if (fromBankListAdapter.getItem(spnFromBank.getSelectedItemPosition()).getValue().equalsIgnoreCase("0")) {
                    Toast.makeText(getActivity(), "Select From Bank", Toast.LENGTH_LONG).show();
                    return true;
                }
                if (ValidationUtils.checkEmptyField(etImpsNumber, "IMPS Required!", getActivity())) {
                    return true;
                }
                break;
            // ATM and CDM have the same rule: a from bank plus the branch-code input, which
            // carries their reference number.
            case "ATM":
                if (fromBankListAdapter.getItem(spnFromBank.getSelectedItemPosition()).getValue().equalsIgnoreCase("0")) {
                    Toast.makeText(getActivity(), "Select From Bank", Toast.LENGTH_LONG).show();
                    return true;
                }
                if (ValidationUtils.checkEmptyField(etBranchCode, "Branch Code Required!", getActivity())) {
                    return true;
                }
                break;
            case "CDM":
                if (fromBankListAdapter.getItem(spnFromBank.getSelectedItemPosition()).getValue().equalsIgnoreCase("0")) {
                    Toast.makeText(getActivity(), "Select From Bank", Toast.LENGTH_LONG).show();
                    return true;
                }
                if (ValidationUtils.checkEmptyField(etBranchCode, "Branch Code Required!", getActivity())) {
                    return true;
                }
                break;
        }

        return false;
    }

    /**
     * Hides both bank rows, every reference input and the other-party fields; the three spinners
     * and the reference inputs are reset only while no saved record is loaded.
     */
    private void hideControls() {
        if (signonData == null) {
            spnModePayment.setSelection(0);
            spnDepositBank.setSelection(0);
            spnFromBank.setSelection(0);
            etBranchCode.setText("");
            etBranchCode.clearFocus();
            etBranchCode.setError(null);
            etBranchName.setText("");
            etBranchName.clearFocus();
            etBranchName.setError(null);
            etChequeNumber.setText("");
            etChequeNumber.clearFocus();
            etChequeNumber.setError(null);
            etRefrenceNumber.setText("");
            etRefrenceNumber.clearFocus();
            etRefrenceNumber.setError(null);
            etUtrnumber.setText("");
            etUtrnumber.clearFocus();
            etUtrnumber.setError(null);
            etImpsNumber.setText("");
            etImpsNumber.clearFocus();
            etImpsNumber.setError(null);
        }
        llDepositBank.setVisibility(View.GONE);
        llFromBank.setVisibility(View.GONE);
        tilBranchCode.setVisibility(View.GONE);
        tilBranchName.setVisibility(View.GONE);
        tilChequeNumber.setVisibility(View.GONE);
        tilReferenceNumber.setVisibility(View.GONE);
        tilUtrNumber.setVisibility(View.GONE);
        tilImpsNumber.setVisibility(View.GONE);
        llOtherParameter.setVisibility(View.GONE);


    }

    /**
     * Shared first step of setControlVisibility: shows both bank rows and hides every reference
     * input, leaving the caller to reveal the mode's own input. Unlike hideControls it does not
     * reset the payment-mode spinner, which would undo the selection that led here.
     */
    private void selectionControls() {
        if (signonData == null) {
            spnDepositBank.setSelection(0);
            spnFromBank.setSelection(0);
            etBranchCode.setText("");
            etBranchCode.clearFocus();
            etBranchCode.setError(null);
            etBranchName.setText("");
            etBranchName.clearFocus();
            etBranchName.setError(null);
            etChequeNumber.setText("");
            etChequeNumber.clearFocus();
            etChequeNumber.setError(null);
            etRefrenceNumber.setText("");
            etRefrenceNumber.clearFocus();
            etRefrenceNumber.setError(null);
            etUtrnumber.setText("");
            etUtrnumber.clearFocus();
            etUtrnumber.setError(null);
            etImpsNumber.setText("");
            etImpsNumber.clearFocus();
            etImpsNumber.setError(null);
        }
        llDepositBank.setVisibility(View.VISIBLE);
        llFromBank.setVisibility(View.VISIBLE);
        tilBranchCode.setVisibility(View.GONE);
        tilBranchName.setVisibility(View.GONE);
        tilChequeNumber.setVisibility(View.GONE);
        tilReferenceNumber.setVisibility(View.GONE);
        tilUtrNumber.setVisibility(View.GONE);
        tilImpsNumber.setVisibility(View.GONE);

    }

    /**
     * Chooses rows by mode name. For "Cheque", both bank rows show with the cheque input, then
     * hideDepositBank removes the deposit bank if the money goes to another party. Names are
     * compared exactly, so they must match the names the mode adapter returns.
     */
    private void setControlVisibility(String paymentMode) {

        switch (paymentMode) {
            case "Cash":
                selectionControls();
                // Cash drops the from bank row and shows both branch code and branch name.
                llFromBank.setVisibility(View.GONE);
                tilBranchCode.setVisibility(View.VISIBLE);
                tilBranchName.setVisibility(View.VISIBLE);
                hideDepositBank();
                break;
            case "Cheque":
                selectionControls();
                tilChequeNumber.setVisibility(View.VISIBLE);
                hideDepositBank();
                break;
            case "Online Transfer":
                selectionControls();
                tilReferenceNumber.setVisibility(View.VISIBLE);
                hideDepositBank();
                break;
            case "NEFT / RTGS":
                selectionControls();
                tilUtrNumber.setVisibility(View.VISIBLE);
                hideDepositBank();
                break;
            case "IMPS":
                selectionControls();
                tilImpsNumber.setVisibility(View.VISIBLE);
                hideDepositBank();
                break;
            case "ATM":
                selectionControls();
                tilBranchCode.setVisibility(View.VISIBLE);
                hideDepositBank();
                break;
            case "CDM":
                selectionControls();
                tilBranchCode.setVisibility(View.VISIBLE);
                hideDepositBank();
                break;
            // Any other name shows neither bank row and no reference input.
            default:
                selectionControls();
                llDepositBank.setVisibility(View.GONE);
                llFromBank.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Puts the saved reference number back into the input its mode uses, reversing the refNo
     * mapping in uploadSignOnData; Cash, ATM and CDM share the branch-code input. It reads
     * signonData directly, so it must run after that field is set, as fillData does, and a name
     * matching no case fills nothing.
     */
    private void fillPaymentData(int paymentId) {
        switch (paymentModeListAdapter.getNameById(paymentId)) {
            case "Cash":
                etBranchCode.setText(signonData.getRefNo());
                break;
            case "Cheque":
                etChequeNumber.setText(signonData.getRefNo());
                break;
            case "Online Transfer":
                etRefrenceNumber.setText(signonData.getRefNo());
                break;
            case "NEFT / RTGS":
                etUtrnumber.setText(signonData.getRefNo());
                break;
            case "IMPS":
                etImpsNumber.setText(signonData.getRefNo());
                break;
            case "ATM":
                etBranchCode.setText(signonData.getRefNo());

                break;
            case "CDM":
                etBranchCode.setText(signonData.getRefNo());

                break;
        }
    }

    /**
     * Called last in each named mode case, so the deposit-bank row that selectionControls just
     * showed is removed again whenever paymentOther is true.
     */
    private void hideDepositBank() {
        if (paymentOther) {
            llDepositBank.setVisibility(View.GONE);
        }
    }
}
