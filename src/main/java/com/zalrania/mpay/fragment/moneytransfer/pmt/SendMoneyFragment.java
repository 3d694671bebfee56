/*
 * Builds a send-money form where a ViewPager picks one of three payout modes (cash, account
 * deposit, card) and shows only the inputs that mode needs. When the view is created it requests
 * the payout bank list once. That list fills the bank spinner when the deposit page is selected,
 * and the chosen bank then fills the branch spinner. Typing an amount longer than three
 * characters, or changing page, posts a service-charge request whose reply fills the charge,
 * collection, rate and payout fields. Submit checks that the amount is not empty and posts a
 * transaction built from the page index, the matched branch id, the account or card number and the
 * ReceiverID argument.
 */
package com.zalrania.mpay.fragment.moneytransfer.pmt;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zalrania.mpay.R;
import com.zalrania.mpay.adapter.CustomTabSelectionAdapter;
import com.zalrania.mpay.app.AppController;
import com.zalrania.mpay.constant.URLConstant;
import com.zalrania.mpay.model.pmt.sendmoney.PayoutBankRespose;
import com.zalrania.mpay.model.pmt.sendmoney.Result;
import com.zalrania.mpay.utils.Utils;
import com.zalrania.mpay.utils.ValidationUtils;
import com.zalrania.mpay.volley.CustomJsonObjectRequest;
import com.zalrania.mpay.volley.VolleyCallback;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SendMoneyFragment extends Fragment implements View.OnClickListener {
    Button btnHeaderBack, btnSubmit;
    ImageView imgCustomControlLeft, imgCustomControlRight;
    EditText etSendAmount, etExchgRate, etCollectedAmt, etServiceCharge, etPayoutAmount, etAccNo, etAccType;
    EditText etCardNo;
    RelativeLayout mainlayout;
    View rootView, customSelectionView, header;
    ViewPager viewPager;
    Spinner spnPayoutBank, spnPayoutBranch;
    TextView tvHeaderText;
    CustomTabSelectionAdapter adapter;
    /**
     * Tab labels for the pager; a label's index plus one is the PaymentMode sent to the server.
     */
    String[] items;
    TextInputLayout tilPayoutAccType, tilPayoutAccNo, tilCardNo;
    /**
     * Null until the payout-bank reply is parsed; read by the deposit page, the bank spinner
     * listener and initiatePMTTransaction.
     */
    List<Result> pmtBankList;
    LinearLayout llRoot;
    /**
     * Rebuilt on every selection of the deposit page, so it always mirrors the current
     * pmtBankList.
     */
    HashSet<String> pmtBankNameList;

    public SendMoneyFragment() {
        // Required empty public constructor
    }


    /**
     * Both parameters are unused and no arguments bundle is attached here, yet
     * initiatePMTTransaction reads ReceiverID from getArguments(), so a caller must set that
     * bundle before the fragment is shown.
     */
    public static SendMoneyFragment newInstance(String param1, String param2) {
        SendMoneyFragment fragment = new SendMoneyFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_send_money, container, false);
        // The pager, its container and both arrows live inside the included selection view, so
        // they are looked up there rather than on the root view.
        customSelectionView = view.findViewById(R.id.custom_selection_view);
        mainlayout = (RelativeLayout) customSelectionView.findViewById(R.id.mainlayout);
        viewPager = (ViewPager) customSelectionView.findViewById(R.id.layout_custom_viewpager);
        imgCustomControlLeft = (ImageView) customSelectionView.findViewById(R.id.leftArrow);
        imgCustomControlRight = (ImageView) customSelectionView.findViewById(R.id.rightArrow);
        llRoot = (LinearLayout) view.findViewById(R.id.fragment_send_money_ll_root);
        header = view.findViewById(R.id.fragment_send_money_header);
        tvHeaderText = (TextView) header.findViewById(R.id.fragment_header_tv);
        btnHeaderBack = (Button) header.findViewById(R.id.fragment_header_back_btn);
        spnPayoutBank = (Spinner) view.findViewById(R.id.fragment_send_money_spn_payout_bank);
        spnPayoutBranch = (Spinner) view.findViewById(R.id.fragment_send_money_spn_payout_branch);
        etSendAmount = (EditText) view.findViewById(R.id.fragment_send_money_et_send_amount);
        etExchgRate = (EditText) view.findViewById(R.id.fragment_send_money_et_exchange_rate);
        etCollectedAmt = (EditText) view.findViewById(R.id.fragment_send_money_et_collected_amount);
        etServiceCharge = (EditText) view.findViewById(R.id.fragment_send_money_et_service_charge);
        etPayoutAmount = (EditText) view.findViewById(R.id.fragment_send_money_et_payout_amount);
        etAccNo = (EditText) view.findViewById(R.id.fragment_send_money_et_acc_no);
        etAccType = (EditText) view.findViewById(R.id.fragment_send_money_et_acc_type);
        etCardNo = (EditText) view.findViewById(R.id.fragment_send_money_et_card_no);
        btnSubmit = (Button) view.findViewById(R.id.fragment_send_money_btn_submit);
        tilPayoutAccType = (TextInputLayout) view.findViewById(R.id.fragment_send_money_til_acc_type);
        tilPayoutAccNo = (TextInputLayout) view.findViewById(R.id.fragment_send_money_til_acc_no);
        tilCardNo = (TextInputLayout) view.findViewById(R.id.fragment_send_money_til_card_no);


        // add listner
        llRoot.setOnClickListener(this);
        imgCustomControlRight.setOnClickListener(this);
        imgCustomControlLeft.setOnClickListener(this);
        tvHeaderText.setText(R.string.fragment_send_money_header);
        btnHeaderBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires repeatedly during a swipe. Page 0 hides the left arrow, the
                // last page hides the right one, and any middle page shows both.
                if (position == 0) {
                    imgCustomControlLeft.setVisibility(View.INVISIBLE);
                } else if (position == adapter.getCount() - 1) {
                    imgCustomControlRight.setVisibility(View.INVISIBLE);
                } else {
                    imgCustomControlLeft.setVisibility(View.VISIBLE);
                    imgCustomControlRight.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Each case shows only the inputs that its payout mode needs; the page order must
                // stay in line with the items array.
                switch (position) {
                    case 0: //cash payment
                        spnPayoutBank.setVisibility(View.GONE);
                        spnPayoutBranch.setVisibility(View.GONE);
                        tilPayoutAccType.setVisibility(View.GONE);
                        tilPayoutAccNo.setVisibility(View.GONE);
                        tilCardNo.setVisibility(View.GONE);
                        break;
                    case 1: //account deposit
                        //set bank name in spinner
                        pmtBankNameList = new HashSet<>();
                        for (int i = 0; pmtBankList != null && i < pmtBankList.size(); i++) {
                            pmtBankNameList.add(pmtBankList.get(i).BankName);
                        }
                        String[] bankNameArr = pmtBankNameList.toArray(new String[pmtBankNameList.size()]);
                        // This local adapter shadows the CustomTabSelectionAdapter field of the
                        // same name inside this case.
                        ArrayAdapter adapter = new ArrayAdapter(getActivity(),
                                android.R.layout.simple_spinner_item, bankNameArr);
                        adapter.setDropDownViewResource
                                (android.R.layout.simple_spinner_dropdown_item);
                        spnPayoutBank.setAdapter(adapter);

                        spnPayoutBank.setVisibility(View.VISIBLE);
                        spnPayoutBranch.setVisibility(View.VISIBLE);
                        tilPayoutAccType.setVisibility(View.VISIBLE);
                        tilPayoutAccNo.setVisibility(View.VISIBLE);
                        tilCardNo.setVisibility(View.GONE);
                        break;
                    case 2://card payment
                        spnPayoutBank.setVisibility(View.GONE);
                        spnPayoutBranch.setVisibility(View.GONE);
                        tilPayoutAccType.setVisibility(View.GONE);
                        tilPayoutAccNo.setVisibility(View.GONE);
                        tilCardNo.setVisibility(View.VISIBLE);
                        break;
                }
                // The charge depends on the page's payment mode, so a typed amount is charged again.
                if (etSendAmount.getText().length() > 3) {
                    getServiceCharge();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The branch spinner is filled only here. Every pmtBankList entry whose bank name matches
        // the selection, ignoring case, adds its branch. Setting a new adapter replaces the branch
        // choices each time the bank changes.
        spnPayoutBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> branchList = new ArrayList<>();
                Toast.makeText(getActivity(),spnPayoutBank.getSelectedItem().toString(),Toast.LENGTH_SHORT).show();
                String selectedBank = spnPayoutBank.getSelectedItem().toString();
                for (int i = 0; i < pmtBankList.size(); i++) {
                    if(spnPayoutBank.getSelectedItem().toString().equalsIgnoreCase(pmtBankList.get(i).BankName)){
                        branchList.add(pmtBankList.get(i).BranchName);
                    }
                }

                ArrayAdapter adapter = new ArrayAdapter(getActivity(),
                        android.R.layout.simple_spinner_item, branchList);
                adapter.setDropDownViewResource
                        (android.R.layout.simple_spinner_dropdown_item);
                spnPayoutBranch.setAdapter(adapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Order matters: index 0 is cash, 1 is account deposit and 2 is card, matching the switch
        // in onPageSelected and PaymentMode = index + 1.
        items = new String[]{"Cash Payment", "Account Deposit", "Card Payment"};

        // The tab adapter also serves the arrow bounds check and the popups closed on back
        // navigation.
        adapter = new CustomTabSelectionAdapter(getActivity(), viewPager, mainlayout, items);

        viewPager.setAdapter(adapter);
        // The form starts on the cash payment page.
        viewPager.setCurrentItem(0);


        etSendAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.equals("")) {
                    // Each edit past three characters sends a fresh request. Typing "12345" posts
                    // once for "1234" and again for "12345", and the fields show whichever reply
                    // is handled last.
                    if (s.length() > 3) {
                        getServiceCharge();
                    }
                }
            }
        });


        // The bank list is fetched asynchronously, once per view creation; opening the deposit
        // page before it arrives shows an empty bank spinner.
        getPayoutBank();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
    }

    @Override
    public void onStop() {
        super.onStop();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The root view must be focusable and focused to receive the back key through the listener
        // below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Both the down and up events of back are consumed. Acting only on up makes one
                // press close the adapter's popup and pop the back stack once.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        adapter.closeOpenPopUp();
                        getFragmentManager().popBackStack();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_header_back_btn:
                // Navigation happens only when hideSoftKeyboard returns false, so a press that
                // Utils reports as hiding the keyboard does nothing else.
                if (!Utils.hideSoftKeyboard(getActivity())) {
                    if (adapter != null) {
                        adapter.closeOpenPopUp();
                    }
                    getFragmentManager().popBackStack();
                }
                break;
            case R.id.rightArrow:
                // ViewPager clamps the requested item to its page range, so pressing past either
                // end leaves the page unchanged.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                break;
            case R.id.leftArrow:
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                break;

            case R.id.fragment_send_money_ll_root:
                Utils.hideSoftKeyboard(getActivity());
                break;

            case R.id.fragment_send_money_btn_submit:
                // A true result means the amount field is empty; nothing is sent in that case.
                if (ValidationUtils.checkEmptyField(etSendAmount,"Enter send amount please",getActivity())) {
                    return;
                }
                initiatePMTTransaction();
            break;
        }
    }

    /**
     * Posts the current mode and amount to the service-charge endpoint and writes the returned
     * figures into the read-only amount fields.
     */
    private void getServiceCharge() {
        try {
            JSONObject parent = new JSONObject();
            // Country is a fixed value here. PaymentMode is the page shown (1 cash, 2 account
            // deposit, 3 card), and TransferAmount comes from user input, trimmed.
            parent.put("Country", "Nepal");
            parent.put("PaymentMode", viewPager.getCurrentItem() + 1);
            parent.put("TransferAmount", etSendAmount.getText().toString().trim());
            // With org.json, putting a null value removes the key, so these three keys are left
            // out of the request body.
            parent.put("PayoutAmount", null);
            parent.put("BankBranchId", null);
            parent.put("IsNewAccount", null);

            CustomJsonObjectRequest jsonObjectRequest = new CustomJsonObjectRequest(getActivity());

            // The request goes on the app-wide Volley queue; Volley delivers both callbacks on the
            // main thread, so they can touch the views directly.
            AppController.getInstance().addToRequestQueue(jsonObjectRequest.getJSONObject(Request.Method.POST,
                    URLConstant.PMT_SERVICECHARGE_URL, parent, new VolleyCallback() {
                        @Override
                        public void onSuccessResponse(JSONObject response) {
                            Log.d("response", "" + response.toString());
                            try {
                                JSONObject result = response.getJSONObject("Result");
                                // All four values are parsed before any field is set. If one is
                                // missing or not numeric, the exception is logged and the four
                                // fields are cleared.
                                double serviceCharge = Double.parseDouble(result.getString("ServiceCharge"));
                                double collectionAmount = Double.parseDouble(result.getString("CollectionAmount"));
                                double exchgRate = Double.parseDouble(result.getString("ExchangeRate"));
                                    double transferAmount = Double.parseDouble(result.getString("TransferAmount"));

                                etServiceCharge.setText(String.valueOf(serviceCharge));
                                etCollectedAmt.setText(String.valueOf(collectionAmount));
                                etExchgRate.setText(String.valueOf(exchgRate));
                                // The payout is the returned transfer amount times the rate, e.g.
                                // 1000 × 1.25 gives "1250.0" after String.valueOf.
                                etPayoutAmount.setText(String.valueOf((transferAmount) * (exchgRate)));

                            } catch (Exception e) {
                                Log.d("exception", "" + e.toString());
                                etServiceCharge.setText("");
                                etCollectedAmt.setText("");
                                etExchgRate.setText("");
                                etPayoutAmount.setText("");
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A network or server error is only logged; the four fields keep
                            // whatever a previous reply wrote.
                            Log.d("error", "" + error.getMessage());

                        }
                    }));
        } catch (Exception e) {
            Log.d("exception", "" + e.toString());
        }
    }

    /**
     * Requests every payout bank branch for the country, with each other filter left as an empty
     * string.
     */
    private void getPayoutBank() {
        try {
            JSONObject parent = new JSONObject();
            parent.put("Country", "nepal");
            parent.put("State", "");
            parent.put("District", "");
            parent.put("City", "");
            parent.put("BankName", "");
            parent.put("BranchName", "");

            CustomJsonObjectRequest jsonObjectRequest = new CustomJsonObjectRequest(getActivity());

            AppController.getInstance().addToRequestQueue(jsonObjectRequest.getJSONObject(Request.Method.POST,
                    URLConstant.PMT_PAYOUTBANK_URL, parent, new VolleyCallback() {
                        @Override
                        public void onSuccessResponse(JSONObject response) {
                            Log.d("response", "" + response.toString());
                            try {
                                JSONArray result = response.getJSONArray("Result");
                                // Gson maps the whole response onto PayoutBankRespose. The
                                // JSONArray above serves only the logged count, and a parse
                                // failure leaves pmtBankList as it was.
                                PayoutBankRespose payoutBankRespose = new Gson().fromJson(response.toString(), PayoutBankRespose.class);
                                pmtBankList = payoutBankRespose.getResult();
                                Log.d("bankCount", "" + String.valueOf(result.length()));
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d("error", "" + error.getMessage());

                        }
                    }));
        } catch (Exception e) {
            Log.d("exception", "" + e.toString());
        }
    }

    private void initiatePMTTransaction() {
        try {
            // The receiver chosen on the PMT screen; the payout mode is the page (1 cash, 2 account
            // deposit, 3 card) and an account deposit names the branch chosen in the spinners.
            Integer bankBranchId = null;
            // The loop runs only on the deposit page. The bank name is matched ignoring case and
            // the branch name exactly, and a later match overwrites an earlier one. With no match,
            // bankBranchId stays null and the key is left out of the body.
            for (int i = 0; viewPager.getCurrentItem() == 1 && i < pmtBankList.size(); i++) {
                if (pmtBankList.get(i).BankName.equalsIgnoreCase(spnPayoutBank.getSelectedItem().toString())
                        && pmtBankList.get(i).BranchName.equals(spnPayoutBranch.getSelectedItem().toString())) {
                    bankBranchId = pmtBankList.get(i).BranchId;
                }
            }
            JSONObject parent = new JSONObject();
            // Bundle.getInt yields 0 when the key is absent. A null arguments bundle throws here
            // and ends in the toast of the outer catch.
            parent.put("ReceiverID", getArguments().getInt("ReceiverID"));
            parent.put("PaymentMode", viewPager.getCurrentItem() + 1);
            parent.put("BankBranchId", bankBranchId);
            // The card page sends the card number. Both other pages, cash included, send the
            // account number field even while it is hidden.
            parent.put("AccountNumber", (viewPager.getCurrentItem() == 2 ? etCardNo : etAccNo).getText().toString().trim());
            // Account type is sent on every page, whatever the payout mode.
            parent.put("AccountType", etAccType.getText().toString().trim());
            parent.put("CSPStateCode", null);
            parent.put("ServiceID", null);
            parent.put("ServiceTypeID", null);
            parent.put("Amount", etSendAmount.getText().toString().trim());
            parent.put("Comments", null);

            CustomJsonObjectRequest jsonObjectRequest = new CustomJsonObjectRequest(getActivity());

            AppController.getInstance().addToRequestQueue(jsonObjectRequest.getJSONObject(Request.Method.POST,
                    URLConstant.PMT_TRANSACT_URL, parent, new VolleyCallback() {
                        @Override
                        public void onSuccessResponse(JSONObject response) {
                            Log.d("response", "" + response.toString());
                            try {
                                // The success toast needs Result.TransactionID; if the reply lacks
                                // it, the exception is swallowed and no message appears.
                                Toast.makeText(getContext(), "Transaction " + response.getJSONObject("Result").getString("TransactionID") + " is successful", Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d("error", "" + error.getMessage());
                            try {
                                Toast.makeText(getContext(), "Transaction failed, please try again", Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                            }
                        }
                    }));
        } catch (Exception e) {
            // Reached when building the body or the request throws, for example when the arguments
            // bundle is missing.
            Log.d("exception", "" + e.toString());
            Toast.makeText(getActivity(), "Unable to send request, please try again", Toast.LENGTH_LONG).show();
        }
    }
}
