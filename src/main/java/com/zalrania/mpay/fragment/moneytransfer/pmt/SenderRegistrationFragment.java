/*
 * Shows a sender registration form, fills five linked location spinners from master-data GET
 * requests and posts the entered sender details as JSON. Loading runs top-down: the region list is
 * fetched when the view is created, and each spinner's selection triggers the request for the
 * level below, using the selected item's value from that level's adapter. Submit runs a fixed
 * chain of field checks before it sends the registration request. A nested date-picker dialog
 * writes the chosen date into the date-of-birth field through a static reference. The action bar
 * is hidden while the fragment is resumed and shown again when it stops.
 */
package com.zalrania.mpay.fragment.moneytransfer.pmt;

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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zalrania.mpay.R;
import com.zalrania.mpay.adapter.pmt.masterdata.DistrictListAdapter;
import com.zalrania.mpay.adapter.pmt.masterdata.RegionListAdapter;
import com.zalrania.mpay.adapter.pmt.masterdata.StateListAdapter;
import com.zalrania.mpay.adapter.pmt.masterdata.SubDistrictListAdapter;
import com.zalrania.mpay.adapter.pmt.masterdata.TownListAdapter;
import com.zalrania.mpay.app.AppController;
import com.zalrania.mpay.constant.URLConstant;
import com.zalrania.mpay.model.pmt.masterdata.districtlist.DistrictListResponse;
import com.zalrania.mpay.model.pmt.masterdata.regionlist.RegionListResponse;
import com.zalrania.mpay.model.pmt.masterdata.statelist.StateListResponse;
import com.zalrania.mpay.model.pmt.masterdata.subdistrictlist.SubDistrictResponse;
import com.zalrania.mpay.model.pmt.masterdata.townlist.TownListResponse;
import com.zalrania.mpay.utils.Utils;
import com.zalrania.mpay.utils.ValidationUtils;
import com.zalrania.mpay.volley.CustomJsonObjectRequest;
import com.zalrania.mpay.volley.VolleyCallback;
import com.google.gson.Gson;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Form screen whose click handling for back, submit and the calendar icon is routed through the
 * single onClick below.
 */
public class SenderRegistrationFragment extends Fragment implements View.OnClickListener {

    View header;
    TextView tvHeaderText;
    Button btnHeaderBack,btnSubmit;
    EditText etFirstName,etMiddleName,etLastName,etMobile,etEmail,etAadharNo,etPancardNo,etAddress1,etAddress2,etPincode;
    /**
     * Static so that the static DatePickerFragment can write the chosen date here; it holds
     * whichever field the most recent onCreateView found, until that view is destroyed.
     */
    static EditText etDOB;
    ImageView imgvDOB;
    Spinner spnRegion,spnState,spnDistrict,spnSubDistrict,spnTown;
    /**
     * Each adapter is replaced whenever its list arrives, and the next level's URL reads the
     * selected item's value from it, so a level cannot load until the one above it has.
     */
    RegionListAdapter regionListAdapter;
    StateListAdapter stateListAdapter;
    DistrictListAdapter districtListAdapter;
    SubDistrictListAdapter subDistrictListAdapter;
    TownListAdapter townListAdapter;
    RadioGroup rgGender;
    RadioButton rbMale,rbFemale;
    /**
     * URL of the latest state-list request; state callbacks compare their own URL to it so that
     * only the newest response fills the spinner.
     */
    String stateListUrl;
    public static SenderRegistrationFragment newInstance(String param1, String param2) {
        SenderRegistrationFragment fragment = new SenderRegistrationFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sender_registration, container, false);

        header = view.findViewById(R.id.fragment_sender_registration_header);
        tvHeaderText= (TextView) header.findViewById(R.id.fragment_header_tv);
        btnHeaderBack = (Button) header.findViewById(R.id.fragment_header_back_btn);
        etFirstName= (EditText) view.findViewById(R.id.fragment_sender_registration_et_first_name);
        etMiddleName= (EditText) view.findViewById(R.id.fragment_sender_registration_et_middle_name);
        etLastName= (EditText) view.findViewById(R.id.fragment_sender_registration_et_last_name);
        etDOB= (EditText) view.findViewById(R.id.fragment_sender_registration_et_dob);
        etEmail= (EditText) view.findViewById(R.id.fragment_sender_registration_et_email_id);
        etMobile= (EditText) view.findViewById(R.id.fragment_sender_registration_et_mobile);
        etAadharNo= (EditText) view.findViewById(R.id.fragment_sender_registration_et_aadhar_no);
        etPancardNo= (EditText) view.findViewById(R.id.fragment_sender_registration_et_pancard_no);
        etAddress1= (EditText) view.findViewById(R.id.fragment_sender_registration_et_address1);
        etAddress2= (EditText) view.findViewById(R.id.fragment_sender_registration_et_address2);
        etPincode= (EditText) view.findViewById(R.id.fragment_sender_registration_et_pincode);
        imgvDOB= (ImageView) view.findViewById(R.id.fragment_sender_registration_img_dob_calender);
        rgGender= (RadioGroup) view.findViewById(R.id.fragment_sender_registration_rg_gender);
        rbMale= (RadioButton) view.findViewById(R.id.fragment_sender_registration_rb_male);
        rbFemale= (RadioButton) view.findViewById(R.id.fragment_sender_registration_rb_female);
        btnSubmit= (Button) view.findViewById(R.id.fragment_sender_registration_btn_submit);

        spnRegion= (Spinner) view.findViewById(R.id.fragment_sender_registration_spn_region);
        spnState= (Spinner) view.findViewById(R.id.fragment_sender_registration_spn_state);
        spnDistrict= (Spinner) view.findViewById(R.id.fragment_sender_registration_spn_district);
        spnSubDistrict= (Spinner) view.findViewById(R.id.fragment_sender_registration_spn_subdistrict);
        spnTown= (Spinner) view.findViewById(R.id.fragment_sender_registration_spn_town);

        tvHeaderText.setText(R.string.fragment_sender_registration_header);
        btnHeaderBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        imgvDOB.setOnClickListener(this);

        // Prefills the date-of-birth field with today's date, using the zero-based Calendar month,
        // which is the same convention DatePickerDialog passes to onDateSet.
        Calendar calendar = Calendar.getInstance();
        etDOB.setText(Utils.formatDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)));

        // The region list is requested only when connected; otherwise it is not requested again
        // here, so every spinner stays empty.
        if (Utils.isConnectingToInternet(getActivity())) {
           getRegionList(getActivity());
        }

        // Android calls onItemSelected when a spinner first gets an adapter with items, so setting
        // the region adapter starts the state fetch, and the chain runs on down to towns without
        // user input.
        spnRegion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (Utils.isConnectingToInternet(getActivity())) {
                  getStateList(getActivity());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spnState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (Utils.isConnectingToInternet(getActivity())) {
                    getDistrictList(getActivity());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spnDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (Utils.isConnectingToInternet(getActivity())) {
                   getSubDistrictList(getActivity());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spnSubDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (Utils.isConnectingToInternet(getActivity())) {
                    getTownList(getActivity());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity)getActivity()).getSupportActionBar().hide();
    }

    @Override
    public void onStop() {
        super.onStop();
        ((AppCompatActivity)getActivity()).getSupportActionBar().show();
    }

    @Override
    public void onDestroyView() {
        // Clears the static field only if it still points at this view's field, so a newer
        // instance's field set by a later onCreateView is left alone.
        if (getView() != null && etDOB == getView().findViewById(R.id.fragment_sender_registration_et_dob)) {
            etDOB = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; the three ids match the listeners set in
        // onCreateView.
        int id = v.getId();
        if (id == R.id.fragment_header_back_btn) {
                getFragmentManager().popBackStack();
        } else if (id == R.id.fragment_sender_registration_btn_submit) {
                // Checks run in order and the first one that returns true ends the handler:
                // emptiness for first name, date of birth, email, mobile, Aadhaar and PAN, then
                // format checks for those. Middle name, last name, address and pincode are not
                // checked.
                if (ValidationUtils.checkEmptyField(etFirstName,"Enter first name please",getActivity())) {
                    return;
                }
                if (ValidationUtils.checkEmptyField(etDOB,"Enter date of birth please",getActivity())) {
                    return;
                }
                if (ValidationUtils.checkEmptyField(etEmail,"Enter email please",getActivity())) {
                    return;
                }
                if (ValidationUtils.checkEmptyField(etMobile,"Enter mobile no. please",getActivity())) {
                    return;
                }
                if (ValidationUtils.checkEmptyField(etAadharNo,"Enter aadhar no. please",getActivity())) {
                    return;
                }
                if (ValidationUtils.checkEmptyField(etPancardNo,"Enter pancard no. please",getActivity())) {
                    return;
                }
                // As with the empty checks, a true result from each of these format checks stops
                // submission.
                if (ValidationUtils.isValidEmail(etEmail,"Please enter valid email address",getActivity())) {
                    return;
                }
                if (ValidationUtils.isValidPhone(etMobile,"Please enter valid mobile no",getActivity())) {
                    return;
                }
                if (ValidationUtils.isValidPancard(etPancardNo,"Please enter valid pancard no",getActivity())) {
                    return;
                }
                if (ValidationUtils.isValidAadhar(etAadharNo,"Please enter valid aadhar no",getActivity())) {
                    return;
                }

                // Submission needs a connection at click time; without one an alert is shown and
                // nothing is built.
                if (Utils.isConnectingToInternet(getActivity())) {
                    senderRegistration();
                } else {
                    Utils.displayAlertNoInternetConnection(getActivity());
                }
        } else if (id == R.id.fragment_sender_registration_img_dob_calender) {
               // The chosen date reaches the form through the static etDOB field, not through a
               // reference to this fragment.
               DatePickerFragment newFragment = new DatePickerFragment();
                newFragment.show(getFragmentManager(), "datePicker");
        }


    }

    /**
     * Fetches regions with a GET that has no body; when the region adapter is set, the spinner
     * selects its first item, which leads to getStateList.
     */
    public void getRegionList(final Context context)
    {
        try {

            Utils.getAPIResponse(Request.Method.GET, context, null, URLConstant.MASTER_REGION_LIST_URL, new Utils.ResponseCallBack() {
                @Override
                public void onCallBackResponse(String response) {
                    try {
                        // Throws if the response is not a JSON object
                        new JSONObject(response);
                        // Gson maps the body into RegionListResponse, and its result list backs
                        // the adapter; any parse or adapter error is only logged under the tag
                        // pmtexception.
                        RegionListResponse regionListResponse = new Gson().fromJson(response, RegionListResponse.class);
                        regionListAdapter = new RegionListAdapter(context, regionListResponse.getResult());
                        spnRegion.setAdapter(regionListAdapter);

                    } catch (Exception e)
                    {
                        Log.d("pmtexception",e.toString());
                    }
                }
            });

        }catch (Exception e){

        }
    }

    public void getStateList(final Context context)
    {
        try {
            // Builds the query from the selected region's value; for a value of 5 this appends
            // ?regionID=5&isRural=false. If regions have not loaded, regionListAdapter is null and
            // the outer catch silently drops the call.
            final String url = URLConstant.MASTER_STATE_LIST_URL+"?regionID="+regionListAdapter.getItem(spnRegion.getSelectedItemPosition()).getValue()+"&isRural=false";
            // Recorded before the request is queued so that a response arriving after a newer
            // selection sees a different stored URL.
            stateListUrl = url;
            Utils.getAPIResponse(Request.Method.GET, context, null, url, new Utils.ResponseCallBack() {
                @Override
                public void onCallBackResponse(String response) {
                    try {
                        // If region A is picked and then region B before A's reply arrives, A's
                        // callback finds stateListUrl set to B's URL and returns without touching
                        // the spinner.
                        if (!url.equals(stateListUrl)) {
                            return;
                        }
                        StateListResponse stateListResponse = new Gson().fromJson(response, StateListResponse.class);
                        stateListAdapter = new StateListAdapter(context, stateListResponse.getResult());
                        spnState.setAdapter(stateListAdapter);

                    } catch (Exception e)
                    {
                        Log.d("pmtexception",e.toString());
                    }
                }
            });

        }catch (Exception e){

        }
    }

    public void getDistrictList(final Context context)
    {
        try {
            // Reads the selected state's value from stateListAdapter; setting the district adapter
            // then leads to getSubDistrictList through the district spinner listener.
            String url = URLConstant.MASTER_DISTRICT_LIST_URL+"?StateID="+stateListAdapter.getItem(spnState.getSelectedItemPosition()).getValue()+"&isRural=false";
            Utils.getAPIResponse(Request.Method.GET, context, null, url, new Utils.ResponseCallBack() {
                @Override
                public void onCallBackResponse(String response) {
                    try {
                        DistrictListResponse districtListResponse = new Gson().fromJson(response, DistrictListResponse.class);
                        districtListAdapter = new DistrictListAdapter(context, districtListResponse.getResult());
                        spnDistrict.setAdapter(districtListAdapter);

                    } catch (Exception e)
                    {
                        Log.d("pmtexception",e.toString());
                    }
                }
            });

        }catch (Exception e){

        }
    }

    public void getSubDistrictList(final Context context)
    {
        try {
            // Uses the selected district's value in the same way; a missing district adapter ends
            // in the empty outer catch with no request sent.
            String url = URLConstant.MASTER_SUBDISTRICT_LIST_URL+"?districtID="+districtListAdapter.getItem(spnDistrict.getSelectedItemPosition()).getValue()+"&isRural=false";
            Utils.getAPIResponse(Request.Method.GET, context, null, url, new Utils.ResponseCallBack() {
                @Override
                public void onCallBackResponse(String response) {
                    try {
                        SubDistrictResponse subDistrictResponse = new Gson().fromJson(response, SubDistrictResponse.class);
                        subDistrictListAdapter = new SubDistrictListAdapter(context, subDistrictResponse.getResult());
                        spnSubDistrict.setAdapter(subDistrictListAdapter);

                    } catch (Exception e)
                    {
                        Log.d("pmtexception",e.toString());
                    }
                }
            });

        }catch (Exception e){

        }
    }

    public void getTownList(final Context context)
    {
        try {
            // Unlike the other levels, the town query carries only SubDistrictID, with no isRural
            // parameter.
            String url = URLConstant.MASTER_TOWN_LIST_URL+"?SubDistrictID="+subDistrictListAdapter.getItem(spnSubDistrict.getSelectedItemPosition()).getValue();
            Utils.getAPIResponse(Request.Method.GET, context, null, url, new Utils.ResponseCallBack() {
                @Override
                public void onCallBackResponse(String response) {
                    try {
                        TownListResponse townListResponse = new Gson().fromJson(response, TownListResponse.class);
                        townListAdapter = new TownListAdapter(context, townListResponse.getResult());
                        // The town spinner has no selection listener, so the cascade ends here.
                        spnTown.setAdapter(townListAdapter);

                    } catch (Exception e)
                    {
                        Log.d("pmtexception",e.toString());
                    }
                }
            });

        }catch (Exception e){

        }
    }

    /**
     * Static nested DialogFragment, so the fragment manager can recreate it without an outer
     * instance; that is why it reaches the form only through the static field.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker

            final Calendar c = Calendar.getInstance();
            // The picker always opens on today's date, not on the date currently in the field.
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Show the chosen date in the date of birth field
            String date=Utils.formatDate(year,month,day);
            // The field can be cleared by onDestroyView while the dialog is still open; in that
            // case the picked date is dropped.
            if (etDOB != null) {
                etDOB.setText(date);
            }
        }
    }

    /**
     * Builds the registration body from the form fields and posts it; the result is reported only
     * by a toast or a log entry.
     */
    private void senderRegistration()
    {
        try {
            JSONObject reqObj=new JSONObject();
            // On Android, org.json's put with a null value removes the key, so UserID, ParentID
            // and the other null-valued fields are left out of the body rather than sent as JSON
            // null.
            reqObj.put("UserID",null);
            reqObj.put("ParentID",null);
            reqObj.put("FirstName",etFirstName.getText().toString().trim());
            // An empty or blank middle name, and likewise last name, is passed as null, so that
            // key is left out of the body.
            if(etMiddleName.getText().toString().trim().isEmpty()) {
                reqObj.put("MiddleName", null);
            }
            else
            {
                reqObj.put("MiddleName", etMiddleName.getText().toString().trim());
            }

            if(etLastName.getText().toString().trim().isEmpty())
            {
                reqObj.put("LastName",null);
            }
            else
            {
                reqObj.put("LastName",etLastName.getText().toString().trim());
            }
            // Converts the field text from dd-MM-yyyy to yyyy-MM-dd, so the date text must be in
            // the first form for the conversion to apply.
            reqObj.put("DOB",Utils.changeDateFormat("dd-MM-yyyy","yyyy-MM-dd",etDOB.getText().toString().trim()));
            reqObj.put("UserName",null);
            reqObj.put("Password",null);
            reqObj.put("SourceID",2);
            // A checked male button sends GenderID 1 and TitleID 1; any other state, including
            // neither button checked, sends 2 for both.
            if(rbMale.isChecked())
            {
                reqObj.put("GenderID",1);
                reqObj.put("TitleID",1);
            }
            else
            {
                reqObj.put("GenderID",2);
                reqObj.put("TitleID",2);
            }
            reqObj.put("MaritalStatusID",null);
            reqObj.put("PanCard",etPancardNo.getText().toString().trim());
            reqObj.put("AadharCard",etAadharNo.getText().toString().trim());
            reqObj.put("Mobile1",etMobile.getText().toString().trim());
            reqObj.put("Mobile2",null);
            reqObj.put("Email1",etEmail.getText().toString().trim());
            reqObj.put("Email2",null);

            // UserTypes is sent as a one-element array holding 10.
            JSONArray usertypes = new JSONArray();
            usertypes.put(10);
            reqObj.put("UserTypes",usertypes);
            CustomJsonObjectRequest customJsonObjectRequest = new CustomJsonObjectRequest(getActivity());
            // The POST is queued on the app-wide request queue held by AppController, and the
            // callbacks run later, possibly after the fragment has been detached.
            AppController.getInstance().addToRequestQueue(customJsonObjectRequest.getJSONObject(Request.Method.POST, URLConstant.REGISTRATION_URL, reqObj, new VolleyCallback() {
                @Override
                public void onSuccessResponse(JSONObject result) {
                    Log.d("response",""+result.toString());
                    try
                    {
                        // Any exception from showing the success toast is swallowed, so the form
                        // is neither cleared nor closed after success.
                        Toast.makeText(getActivity(),"Registraion is successful",Toast.LENGTH_SHORT).show();
                    }
                    catch (Exception e)
                    {

                    }

                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Errors are logged and the user is told that registration failed.
                    Log.d("error",""+error.getMessage());
                    // Skips the toast when the fragment is no longer attached to an activity.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(),"Registration failed, please try again",Toast.LENGTH_SHORT).show();
                    }

                }
            }));
        } catch (Exception e) {
            // An exception thrown while building or queuing the request is only logged, so the
            // user gets no message and may not have sent anything.
            Log.d("exception",""+e.toString());
        }
    }
}
