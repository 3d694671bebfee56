/*
 * Runs a mobile prepaid recharge: a swipeable row of service types picks the type, a spinner picks
 * the operator, and submit posts the recharge. Each onResume hides the action bar and, when
 * online, loads service types for category 1. It fills the items array and name-to-value map, sets
 * up the tab pager, then loads the operator list for the first type. Swiping to another page looks
 * up that page's type value and reloads the operators. Submit checks that both fields are filled,
 * then posts the selected operator's value with the stored type id. The header back button and the
 * hardware back key both close the tab adapter's popup and pop the back stack, and onStop shows
 * the action bar again.
 */
package com.zalrania.mpay.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zalrania.mpay.adapter.ServicelistAdapter;
import com.zalrania.mpay.app.AppController;
import com.zalrania.mpay.constant.URLConstant;
import com.zalrania.mpay.model.prepaid.servicelist.PrepaidListResponse;
import com.zalrania.mpay.model.prepaid.servicelist.Result;
import com.zalrania.mpay.utils.Utils;
import com.zalrania.mpay.utils.ValidationUtils;
import com.zalrania.mpay.volley.CustomJsonObjectRequest;
import com.zalrania.mpay.volley.VolleyCallback;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrepaidFragment extends Fragment implements View.OnClickListener {
    View rootView;
    View header, customSelectionView;
    Button btnHeaderBack, btnSubmit;
    TextView tvHeaderText, tvImageHeader;
    ImageView imgCustomControlLeft, imgCustomControlRight;
    LinearLayout llRoot;
    /**
     * Maps each service type's display Name to its Value text. Keys are names, so a repeated name
     * keeps only the last value.
     */
    HashMap<String, String> mapServiceTypeList;
    HashMap<String, String> mapServiceList;
    EditText etMobileNo, etAmount;
    Spinner spnOperator;
    RelativeLayout main_layout;
    RelativeLayout mainlayout;
    ViewPager viewPager;
    CustomTabSelectionAdapter adapter;
    /**
     * Type names in server order. The index matches the ViewPager page, so the page listener reads
     * items[position].
     */
    String[] items = null;
    /**
     * Parsed from the selected operator's Value at submit time.
     */
    int serviceId;
    /**
     * Stays 0 until the first operator list has loaded.
     */
    int serviceTypeId;

    public PrepaidFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_prepaid, container, false);
        main_layout = rootView.findViewById(R.id.prepaid_main_view);
        etMobileNo = (EditText) rootView.findViewById(R.id.fragment_prepaid_et_mobile_number);
        etAmount = (EditText) rootView.findViewById(R.id.fragment_prepaid_et_amount);
        btnSubmit = (Button) rootView.findViewById(R.id.fragment_prepaid_btn_submit);
        customSelectionView = (View) rootView.findViewById(R.id.fragment_prepaid_custom_selection_view);  //all the features are in this view
        mainlayout = customSelectionView.findViewById(R.id.mainlayout);
        viewPager = customSelectionView.findViewById(R.id.layout_custom_viewpager);
        imgCustomControlLeft = customSelectionView.findViewById(R.id.leftArrow);
        imgCustomControlRight = customSelectionView.findViewById(R.id.rightArrow);
        header = (View) rootView.findViewById(R.id.fragment_prepaid_header);
        btnHeaderBack = (Button) header.findViewById(R.id.fragment_header_back_btn);
        tvHeaderText = (TextView) header.findViewById(R.id.fragment_header_tv);
        llRoot = (LinearLayout) rootView.findViewById(R.id.fragment_prepaid_ll_root);
        spnOperator = (Spinner) rootView.findViewById(R.id.fragment_prepaid_spn_operator);
        tvHeaderText.setText("Prepaid");
        btnHeaderBack.setOnClickListener(this);
        llRoot.setOnClickListener(this);
        btnHeaderBack.setOnClickListener(this);
        llRoot.setOnClickListener(this);
        imgCustomControlRight.setOnClickListener(this);
        imgCustomControlLeft.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Arrows track the edges: page 0 hides the left arrow and page count-1 hides the
                // right one. With three types, page 2 shows only the left arrow.
                imgCustomControlLeft.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
                imgCustomControlRight.setVisibility(position == adapter.getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void onPageSelected(int position) {
                // The page's name is looked up in the map to find its type value, which must be
                // numeric text for parseInt.
                String str = items[position];

                for (Map.Entry<String, String> entry : mapServiceTypeList.entrySet()) {
                    if (entry.getKey().equals(str)) {
                        getServiceList(Integer.parseInt(entry.getValue()));

                        break;
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return rootView;
    }

    @Override

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_header_back_btn:
                // The stack is popped only when Utils.hideSoftKeyboard returns false, so a press
                // that hides the keyboard does not also leave the screen.
                if (!Utils.hideSoftKeyboard(getActivity())) {
                    if (adapter != null) {
                        adapter.closeOpenPopUp();
                    }
                    getFragmentManager().popBackStack();
                }
                break;

            case R.id.fragment_prepaid_btn_submit:
                // The mobile number is checked first, and the amount only when the number is
                // filled, so at most one message is shown.
                if (!ValidationUtils.checkEmptyField(etMobileNo, "Enter mobile number " + " please", getActivity())) {
                    if (!ValidationUtils.checkEmptyField(etAmount, "Enter Amount please", getActivity())) {
                        prepaidRechargeApiCall();
                    }
                }
                break;

            case R.id.fragment_prepaid_ll_root:
                Utils.hideSoftKeyboard(getActivity());
                break;
            case R.id.leftArrow: {
                // The arrows step the pager one page at a time; ViewPager clamps out-of-range
                // indexes to the first or last page.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                break;
            }

            case R.id.rightArrow: {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                break;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The root view must be focusable in touch mode and hold focus, or its OnKeyListener
        // receives no key events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Both the down and up back events are consumed so the activity does not handle
                // back too, and the pop happens only on up, so one press pops once.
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
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        // Service types reload on every resume, which rebuilds the pager at its first tab and
        // reloads the first type's operators.
        if (Utils.isConnectingToInternet(getActivity())) {
            getServiceTypeResponse();
        } else {
            Utils.displayAlertNoInternetConnection(getActivity());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }


    public void getServiceTypeResponse() {
        JSONObject input = new JSONObject();
        try {
            input.put("ServiceCategoryID", 1);
            Utils.getAPIResponse(Request.Method.POST, getActivity(), input, URLConstant.SERVICE_TYPE_URL, new Utils.ResponseCallBack() {
                @Override
                public void onCallBackResponse(String response) {
                    Log.d("responsep", response + "");
                    try {
                        mapServiceTypeList = new HashMap<>();
                        JSONObject resultObject = new JSONObject(response);
                        JSONArray Result = resultObject.getJSONArray("Result");
                        // An empty "Result" gives a zero-length items array. The items[0] read
                        // below then throws, and the catch logs it and shows a message, so no
                        // operator list is loaded.
                        items = new String[Result.length()];
                        Log.d("Result", Result + "");
                        // The map takes name to value, while items keeps the server's order for
                        // page indexes.
                        for (int i = 0; i < items.length; i++) {
                            JSONObject object = Result.getJSONObject(i);
                            mapServiceTypeList.put(object.getString("Name"), object.getString("Value"));
                            items[i] = object.getString("Name");
                        }

                        // The tab adapter is given the pager and the custom selection layout it
                        // draws into.
                        adapter = new CustomTabSelectionAdapter(getActivity(), viewPager, mainlayout, items);
                        viewPager.setAdapter(adapter);
                        // The loop below loads the first type's operators directly instead of
                        // relying on the page listener.
                        viewPager.setCurrentItem(0);
                        for (Map.Entry<String, String> entry : mapServiceTypeList.entrySet()) {
                            if (entry.getKey() == items[0]) {
                                getServiceList(Integer.parseInt(entry.getValue()));
                                break;
                            }
                        }
                    } catch (Exception e) {
                        Log.d("exc", e.toString());
                        // getActivity() is null if the fragment was detached before the response
                        // arrived, so the toast is skipped.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Unable to load service types", Toast.LENGTH_SHORT).show();
                        }
                    }
                }


            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void getServiceList(int serviceTypeID) {
        // Stored together with its operator list when the response arrives, so the recharge
        // always sends a type matching the operators shown.
        JSONObject input = new JSONObject();
        try {
            input.put("ServiceTypeID", serviceTypeID);
            Utils.getAPIResponse(Request.Method.POST, getActivity(), input, URLConstant.SERVICE_LIST_URL, new Utils.ResponseCallBack() {
                @Override
                public void onCallBackResponse(String response) {
                    Log.d("responsep", response + "");
                    try {
                        Gson gson = new Gson();
                        // Gson maps the response onto PrepaidListResponse, and its result list
                        // becomes the spinner's operator entries.
                        PrepaidListResponse responseApi = gson.fromJson(response.toString(), PrepaidListResponse.class);
                        List<Result> list = responseApi.getResult();
                        // This local adapter shadows the field, so the field keeps the tab adapter
                        // whose popup the back handlers close.
                        ServicelistAdapter adapter = new ServicelistAdapter(getActivity(), list);
                        PrepaidFragment.this.serviceTypeId = serviceTypeID;
                        spnOperator.setAdapter(adapter);

                    } catch (Exception e) {
                        // When parsing fails, both the spinner and serviceTypeId keep their
                        // previous values.
                        Log.d("exc", e.toString());
                    }
                }


            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void prepaidRechargeApiCall() {
        try {
            // If no operator is selected or its Value is not numeric, the catch at the end shows
            // "Select a valid operator please" and nothing is sent.
            serviceId = Integer.parseInt(((Result) spnOperator.getSelectedItem()).getValue());
            Log.d("ServiceTypeID ", serviceTypeId + "");
            Log.d("serviceId ", serviceId + "");

            JSONObject jsonRequest = new JSONObject();
            jsonRequest.put("ServiceTypeID", serviceTypeId);
            jsonRequest.put("ServiceID", serviceId);
            // Number and Amount are sent as trimmed strings, with no numeric conversion.
            jsonRequest.put("Number", etMobileNo.getText().toString().trim());
            jsonRequest.put("Amount", etAmount.getText().toString().trim());
            jsonRequest.put("Account", 1);
            jsonRequest.put("Term_ID", "AG000001");
            jsonRequest.put("FName", 1);
            jsonRequest.put("AuthenticationCode", 1);

            CustomJsonObjectRequest objectRequest = new CustomJsonObjectRequest(getActivity());
            AppController.getInstance().addToRequestQueue(objectRequest.getJSONObject(
                    Request.Method.POST, URLConstant.CYBER_TRANSACT_URL, jsonRequest, new VolleyCallback() {
                        @Override
                        public void onSuccessResponse(JSONObject response) {
                            Log.d("response", response.toString());
                            try {
                                // The success toast shows for any successful HTTP response; the
                                // body is only logged, never inspected.
                                Toast.makeText(getContext(), "Transaction " + " is successful", Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {

                            Log.d("error", error.getMessage() + "");
                            try {
                                // Any Volley error, whether network or server status, shows the
                                // same failure message.
                                Toast.makeText(getContext(), "Transaction failed, please try again", Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                            }
                        }
                    }
            ));


        } catch (Exception e) {
            Log.d("exception", e.toString());
            Toast.makeText(getActivity(), "Select a valid operator please", Toast.LENGTH_LONG).show();
        }
    }

}
