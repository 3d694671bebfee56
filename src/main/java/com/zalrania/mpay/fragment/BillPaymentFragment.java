/*
 * Bill payment screen: a ViewPager of service-type tabs, an operator spinner, and input fields
 * whose visibility depends on the tab. On each resume with a connection, the service types are
 * fetched and turned into tab names and a name-to-ID map, and the first type's operators are
 * loaded into the spinner. Selecting a tab loads that type's operators and shows the fields it
 * needs. Submit checks the mobile number and amount, then posts the chosen type, the operator and
 * every field value, and reports the outcome in a toast. The action bar is hidden on resume and
 * shown again on stop.
 */
package com.zalrania.mpay.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zalrania.mpay.R;
import com.zalrania.mpay.adapter.CustomTabSelectionAdapter;
import com.zalrania.mpay.adapter.ServicelistAdapter;
import com.zalrania.mpay.app.AppController;
import com.zalrania.mpay.constant.URLConstant;
import com.zalrania.mpay.utils.Utils;
import com.zalrania.mpay.utils.ValidationUtils;
import com.zalrania.mpay.volley.CustomJsonObjectRequest;
import com.zalrania.mpay.volley.VolleyCallback;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillPaymentFragment extends Fragment implements View.OnClickListener {
    RelativeLayout mainlayout;
    /**
     * mapServiceTypeList maps each service-type Name from the reply to its Value string, which is
     * parsed as the integer type ID; a repeated Name keeps only its last Value.
     */
    HashMap<String, String> mapServiceList, mapServiceTypeList;
    CustomTabSelectionAdapter adapter;
    View customSelectionView;
    View header;
    ImageView imgCustomControlLeft, imgCustomControlRight;
    ViewPager viewPager;
    LinearLayout llRoot;
    EditText etMobileNo,etAmount,etAccountnumber,etAuthenticationCode,etDob;
    Button btnSubmit, btnHeaderBack;
    ServicelistAdapter servicelistAdapter;
    /**
     * Tab labels in reply order; a pager position indexes this array directly, so it is rebuilt
     * together with the adapter.
     */
    String items[];
    View rootView;
    TextView tvHeaderText, tvImageHeader;
    Spinner spnOperator;
    TextInputLayout tilAccountNumber,tilAuthenticationCode,tilDob;
    /**
     * serviceTypeId is the type whose operators the spinner shows and is what submit sends;
     * requestedServiceTypeId is the last type asked for and is used to drop late replies;
     * serviceId is read from the spinner at submit time.
     */
    int serviceTypeId,serviceId,requestedServiceTypeId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bill_payment, container, false);
        customSelectionView = rootView.findViewById(R.id.custom_selection_view);
        mainlayout = customSelectionView.findViewById(R.id.mainlayout);
        viewPager = customSelectionView.findViewById(R.id.layout_custom_viewpager);
        imgCustomControlLeft = customSelectionView.findViewById(R.id.leftArrow);
        imgCustomControlRight = customSelectionView.findViewById(R.id.rightArrow);
        header = rootView.findViewById(R.id.fragment_bill_payment_header);
        btnHeaderBack = header.findViewById(R.id.fragment_header_back_btn);
        tvHeaderText = header.findViewById(R.id.fragment_header_tv);
        spnOperator = rootView.findViewById(R.id.fragment_bill_payment_spn_operator);
        tvHeaderText.setText("Bill Payment");
        llRoot = rootView.findViewById(R.id.fragment_bill_payment_ll_root);
        etMobileNo = rootView.findViewById(R.id.fragment_bill_payment_et_mobile_number);//FOR MOBILE NUMBER
        etAmount = rootView.findViewById(R.id.fragment_bill_payment_et_amount);// FOR AMOUNT
        btnSubmit = rootView.findViewById(R.id.fragment_bill_payment_btn_submit);// FOR SUBMIT
        etAccountnumber = rootView.findViewById(R.id.fragment_bill_payment_et_account_number);// FOR ACCOUNT NUMBER
        etAuthenticationCode = rootView.findViewById(R.id.fragment_bill_payment_et_auth_code);// FOR AUTHENTICATION CODE
        etDob = rootView.findViewById(R.id.fragment_bill_payment_et_dob);// FOR DATE OF BIRTH
        tilAccountNumber = rootView.findViewById(R.id.fragment_bill_payment_til_account_number);// FOR TAKE AN ACCOUNT NUMBER
        tilAuthenticationCode = rootView.findViewById(R.id.fragment_bill_payment_til_auth_code);// FOR TAKE AN AUTHENTICATION CODE
        tilDob = rootView.findViewById(R.id.fragment_bill_payment_til_dob);// FOR TAKE AN DATE OF BIRTH

        btnHeaderBack.setOnClickListener(this);
        llRoot.setOnClickListener(this);
        imgCustomControlRight.setOnClickListener(this);
        imgCustomControlLeft.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        spnOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // servicelistAdapter is the adapter last set on the spinner, so position indexes
                // its current operator list.
                Toast.makeText(getActivity(), servicelistAdapter.getItem(position).getName(), Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Arrow visibility follows the page being scrolled from: on the first page only
                // the right arrow shows, on the last page only the left one, and elsewhere both.
                if (position == 0) {
                    imgCustomControlLeft.setVisibility(View.INVISIBLE);
                    imgCustomControlRight.setVisibility(View.VISIBLE);
                } else if (position == adapter.getCount() - 1) {
                    imgCustomControlLeft.setVisibility(View.VISIBLE);
                    imgCustomControlRight.setVisibility(View.INVISIBLE);
                } else {
                    imgCustomControlLeft.setVisibility(View.VISIBLE);
                    imgCustomControlRight.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The tab's name is looked up in the map and that type's operators are fetched; a
                // name missing from the map fetches nothing.
                String selectedType = items[position];
                for (Map.Entry<String, String> entry : mapServiceTypeList.entrySet()) {
                    if (entry.getKey().equals(selectedType)) {
                        getServiceList(Integer.parseInt(entry.getValue()));
                        break;
                    }
                }
                // Extra fields depend only on the tab position, not its name: 4 shows date of
                // birth alone, 3 shows account number and authentication code, 2 shows account
                // number alone, and 0 and 1 hide all three; a higher position leaves them as they
                // were.
                switch (position){
                    case 4:
                        tilDob.setVisibility(View.VISIBLE);
                        tilAccountNumber.setVisibility(View.GONE);
                        tilAuthenticationCode.setVisibility(View.GONE);
                        break;
                    case 3:
                        tilAuthenticationCode.setVisibility(View.VISIBLE);
                        tilAccountNumber.setVisibility(View.VISIBLE);
                        tilDob.setVisibility(View.GONE);
                        break;
                    case 2:
                        tilAccountNumber.setVisibility(View.VISIBLE);
                        tilAuthenticationCode.setVisibility(View.GONE);
                        tilDob.setVisibility(View.GONE);
                        break;
                    case 1:
                        tilAccountNumber.setVisibility(View.GONE);
                        tilAuthenticationCode.setVisibility(View.GONE);
                        tilDob.setVisibility(View.GONE);
                        break;
                    case 0:
                        tilAccountNumber.setVisibility(View.GONE);
                        tilAuthenticationCode.setVisibility(View.GONE);
                        tilDob.setVisibility(View.GONE);
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The root view must be focusable and hold focus to receive key events, so the back key
        // reaches the listener below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed on both down and up so nothing else handles it, but it acts
                // only on up, so one press closes any open tab popup and pops this fragment once.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (adapter != null) {
                            adapter.closeOpenPopUp();
                        }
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
                // The header back button closes the popup and leaves only when hideSoftKeyboard
                // returns false; when it returns true, the press does nothing more.
                if (!Utils.hideSoftKeyboard(getActivity())) {
                    if (adapter != null) {
                        adapter.closeOpenPopUp();
                    }
                    getFragmentManager().popBackStack();
                }
                break;
            case R.id.leftArrow:
                // The arrows move the pager one page, and the page change then runs
                // onPageSelected, which loads operators and adjusts the fields.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                break;
            case R.id.rightArrow:
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                break;
            case R.id.fragment_bill_payment_ll_root:
                Utils.hideSoftKeyboard(getActivity());
                break;
            case R.id.fragment_bill_payment_btn_submit:
                // The mobile number is checked first, then the amount; the request goes out only
                // when both checks return false.
                if (!ValidationUtils.checkEmptyField(etMobileNo, "Enter mobile number  please", getActivity())) {
                    if (!ValidationUtils.checkEmptyField(etAmount, "Enter Amount please", getActivity())) {
                        billPaymentApiCall();
                    }
                    break;
                }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        // Runs on every resume, so coming back to this screen refetches the types, rebuilds the
        // tabs and returns to the first one.
        if (Utils.isConnectingToInternet(getActivity())) {
            getServiceTypeResponse();
        } else {
            Utils.displayAlertNoInternetConnection(getActivity());
        }
    }

    @Override
    public void onStop() {
        // Restores the action bar hidden in onResume.
        super.onStop();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }



    /**
     * Requests the service types of category ID 2 and rebuilds the tabs from the reply's Result
     * array, whose objects must carry string Name and Value keys.
     */
    public void getServiceTypeResponse() {
        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("ServiceCategoryID", 2);
            Utils.getAPIResponse(1, getActivity(), jsonObject, URLConstant.SERVICE_TYPE_URL, new Utils.ResponseCallBack() {
                @Override
                public void onCallBackResponse(String responce) {
                    Log.d("responsep", "" + responce);
                    try {
                        JSONObject jsonObject = new JSONObject(responce);
                        JSONArray jsonArray = jsonObject.getJSONArray("Result");
                        // items and the map are filled in one pass, so items[i] is the Name of
                        // Result[i]; a missing key throws JSONException, which the catch below
                        // handles.
                        items = new String[jsonArray.length()];
                        Log.d("Result", "" + jsonArray);
                        mapServiceTypeList = new HashMap<>();
                        for (int i = 0; i < items.length; i++) {
                            JSONObject explrObject = jsonArray.getJSONObject(i);
                            mapServiceTypeList.put(explrObject.getString("Name"), explrObject.getString("Value"));
                            items[i] = explrObject.getString("Name");
                        }
                        // Each reply creates a new adapter that replaces the old one, and the
                        // pager goes back to the first tab.
                        adapter = new CustomTabSelectionAdapter(getActivity(), viewPager, mainlayout, items);
                        viewPager.setAdapter(adapter);
                        viewPager.setCurrentItem(0);
                        // The first type's service list is fetched here directly, not through
                        // onPageSelected. An empty Result makes items[0] throw; the catch below
                        // logs it and shows a message.
                        for (Map.Entry<String, String> entry : mapServiceTypeList.entrySet()) {
                            if (entry.getKey() == items[0]) {
                                getServiceList(Integer.parseInt(entry.getValue()));
                                break;
                            }
                        }
                    } catch (Exception e) {
                        Log.d("exc", e.toString());
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Unable to load service types", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        } catch (JSONException e) {
            // Only the put of ServiceCategoryID is covered here; errors in parsing the reply are
            // handled inside the callback.
            e.printStackTrace();
        }
    }

    /**
     * Stores serviceTypeId for the next submit together with its operator list, when the reply
     * arrives. If several replies are pending, only the reply for the last type asked for is shown.
     */
    public void getServiceList(int serviceTypeId){
        // Set before the request so the reply can be matched: asking for type 5 and then 7 leaves
        // this at 7, so a reply for 5 that arrives later sees 5 != 7 and returns.
        requestedServiceTypeId=serviceTypeId;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ServiceTypeID", serviceTypeId);
            Utils.getAPIResponse(1, getActivity(), jsonObject, URLConstant.SERVICE_LIST_URL, new Utils.ResponseCallBack() {
                @Override
                public void onCallBackResponse(String responce) {
                    Log.d("responsep", "" + responce);
                    if (serviceTypeId != requestedServiceTypeId) {
                        return;
                    }

                    try {

                        Gson gson = new Gson();

                        // Gson parses the reply into PrepaidListResponse, and its Result list
                        // becomes the spinner's data, replacing the previous adapter.
                        com.zalrania.mpay.model.prepaid.servicelist.PrepaidListResponse prepaidListResponse = gson.fromJson(responce.toString(), com.zalrania.mpay.model.prepaid.servicelist.PrepaidListResponse.class);
                        List<com.zalrania.mpay.model.prepaid.servicelist.Result> result = prepaidListResponse.getResult();

                        servicelistAdapter = new ServicelistAdapter(getActivity(), result);
                        // Set only when a reply is accepted, so the type sent on submit matches
                        // the operators in the spinner; a reply that fails to parse leaves the
                        // previous type and list in place.
                        BillPaymentFragment.this.serviceTypeId = serviceTypeId;
                        spnOperator.setAdapter(servicelistAdapter);
                    } catch (Exception exc) {
                        Log.d("exc", exc.toString());
                    }

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts the bill payment. Any exception before the request is queued is logged and shown, and
     * nothing is sent.
     */
    private void billPaymentApiCall() {
        try {
            // The operator ID is the Value of the selected spinner item, parsed as an int;
            // servicelistAdapter stays null until the first operator reply is accepted.
            serviceId = Integer.parseInt(servicelistAdapter.getItem(spnOperator.getSelectedItemPosition()).getValue());
            Log.d("ServiceTypeID ", "" + serviceTypeId);
            Log.d("serviceId ", "" + serviceId);
            JSONObject jsonObject = new JSONObject();
            // This is the type of the last accepted operator reply, which can differ from the tab
            // on screen while a reply is still pending.
            jsonObject.put("ServiceTypeID", serviceTypeId);
            jsonObject.put("ServiceID", serviceId);
            // Number, Amount, Account, AuthenticationCode and DOB are sent as trimmed strings.
            // FName is always 1 and Term_ID is a fixed string.
            jsonObject.put("Number", etMobileNo.getText().toString().trim());
            jsonObject.put("Amount", etAmount.getText().toString().trim());
            // Fields hidden by the current tab are still sent with whatever text they hold, which
            // may be empty.
            jsonObject.put("Account", etAccountnumber.getText().toString().trim());
            jsonObject.put("Term_ID", "AG000001");
            jsonObject.put("FName",1);
            jsonObject.put("AuthenticationCode", etAuthenticationCode.getText().toString().trim());
            jsonObject.put("DOB", etDob.getText().toString().trim());
            CustomJsonObjectRequest customJsonObjectRequest = new CustomJsonObjectRequest(getActivity());

            // Neither callback clears the inputs, so pressing submit again resends the same
            // values.
            AppController.getInstance().addToRequestQueue(customJsonObjectRequest.getJSONObject(Request.Method.POST, URLConstant.CYBER_TRANSACT_URL, jsonObject, new VolleyCallback() {
                @Override
                public void onSuccessResponse(JSONObject result) {
                    Log.d("response", result.toString());
                    try {
                        // getContext() returns null once the fragment is detached; the surrounding
                        // catch absorbs any exception this causes.
                        Toast.makeText(getContext(), "Transaction  is successful", Toast.LENGTH_SHORT).show();

                    } catch (Exception e) {

                    }

                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Failures are logged and the user sees a message.
                    Log.d("error", String.valueOf(error.getMessage()));
                    try {
                        Toast.makeText(getContext(), "Transaction failed, please try again", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {

                    }
                }
            }));
        } catch (Exception exception) {
            Log.d("exception", exception.toString());
            Toast.makeText(getActivity(), "Unable to send request, please try again", Toast.LENGTH_SHORT).show();
        }

    }

}
