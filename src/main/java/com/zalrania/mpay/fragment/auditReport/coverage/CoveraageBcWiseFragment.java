/*
 * Builds a coverage report screen. The user narrows it by FGMO, then zone, then branch and service
 * provider, plus a from and to date, then posts the filter to the server. Each selector click
 * fetches its options over Retrofit and shows them in a list dialog. A pick comes back through
 * onDropDownItemClickListener and is stored as an id string, where "0" means not chosen. The
 * report response fills a paged RecyclerView 20 rows at a time, and totals are summed from the
 * whole response. Three vertical progress bars are then scaled so the largest total fills its bar.
 */
package com.zalrania.mpay.fragment.auditReport.coverage;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrania.mpay.Interfaces.DropDownItemClickListener;
import com.zalrania.mpay.Interfaces.OnFinishAndRestart;
import com.zalrania.mpay.R;
import com.zalrania.mpay.activity.LoginActivity;
import com.zalrania.mpay.adapter.auditReport.BranchAdapter;
import com.zalrania.mpay.adapter.auditReport.CoverageReportAdapter;
import com.zalrania.mpay.adapter.auditReport.ServiceProviderAdapter;
import com.zalrania.mpay.adapter.auditReport.ZoneAdapter;
import com.zalrania.mpay.base.BaseFragment;
import com.zalrania.mpay.model.branchList.ResponseFromServerBranchList;
import com.zalrania.mpay.model.coverageReport.ResponseFromServerCoverageReport;
import com.zalrania.mpay.model.coverageReport.SendCoverageReport;
import com.zalrania.mpay.model.serviceprovider.ResponseFromServerServiceProvider;
import com.zalrania.mpay.model.zoneList.ResponseFromServerForZoneList;
import com.zalrania.mpay.model.zoneList.ResultItem;
import com.zalrania.mpay.newtworking.ApiClient;
import com.zalrania.mpay.newtworking.ApiService;
import com.zalrania.mpay.utils.UtilityMethods;
import com.zalrania.mpay.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click callback for every list dialog it opens, and passes itself to the
 * session-expiry dialog as the OnFinishAndRestart target.
 */
public class CoveraageBcWiseFragment extends BaseFragment implements OnFinishAndRestart, DropDownItemClickListener {
    RecyclerView rv_audit_list;
    LinearLayout linearbottom;
    CoverageReportAdapter reportAdapter;
    int mYear, mMonth, mDay;
    TextView spinner_fgmo, spinner_zone, spinner_branck, spinner_serviceprovider, tv_fgmo, tv_zone;
    Button btn_show_report;
    /**
     * Replaced with the server list on each zone fetch; onDropDownItemClickListener indexes into
     * it by the clicked position.
     */
    List<ResultItem> mResultZone = new ArrayList<>();
    TextView tv_fromdate, tv_todate;
    List<ResultItem> mResultfgmo = new ArrayList<>();
    /**
     * Branch options from the last getBranch response, read back by position when a branch row is
     * clicked.
     */
    List<com.zalrania.mpay.model.branchList.ResultItem> mResultBranlist = new ArrayList<>();
    List<com.zalrania.mpay.model.serviceprovider.ResultItem> resultServiceProviderList = new ArrayList<>();
    /**
     * The single list instance handed to CoverageReportAdapter, holding only the rows of the
     * current page. It is always cleared and refilled in place and never reassigned, because the
     * adapter keeps this reference.
     */
    List<com.zalrania.mpay.model.coverageReport.ResultItem> resultItems = new ArrayList<>();
    /**
     * The full report from the last response, which paging slices and the totals loop sums. It is
     * reassigned on every non-empty response.
     */
    List<com.zalrania.mpay.model.coverageReport.ResultItem> resultItems1 = new ArrayList<>();
    TextView tv_total_high, tv_total_medium, tv_total_low, tv_total_item;
    /**
     * Selected ids are kept as strings, with "0" meaning nothing chosen; they are sent to the
     * server as is. fgmoname and zonename hold the display names used in the report header.
     */
    String mFgmoid = "0", mResultid = "0", mBranchid = "0", mServiceid = "0", fgmoname = "", zonename = "";
    Dialog dialog;
    /**
     * mFromDate and mTodate stay empty until a date is picked, and are posted empty in that case.
     * mDatePickerType is "1" for the from field and "2" for the to field, so the shared picker
     * callback knows which one to fill.
     */
    String mFromDate = "", mTodate = "", mMasterValue = "", mDatePickerType = "";
    int intValue = 0;
    TextView tvprice1, tvprice2, tvprice3, tv_previous, tv_next;
    ProgressBar vertical_progressbar1, vertical_progressbar2, vertical_progressbar3;
    Handler handler = new Handler();
    RelativeLayout relative_next_options;
    /**
     * Half-open bounds [mSubListStart, mSubListEnd) of the page shown from resultItems1, moving in
     * steps of 20.
     */
    int mSubListStart = 0;
    int mSubListEnd = 20;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coveraage_bc_wise, container, false);

        rv_audit_list = view.findViewById(R.id.rv_audit_list);
        linearbottom = view.findViewById(R.id.linearbottom);
        tv_total_high = view.findViewById(R.id.tv_total_high);
        tv_total_medium = view.findViewById(R.id.tv_total_medium);
        tv_total_low = view.findViewById(R.id.tv_total_low);
        tv_fromdate = view.findViewById(R.id.tv_fromdate);
        tv_todate = view.findViewById(R.id.tv_todate);
        LinearLayoutManager mLinearmanager = new LinearLayoutManager(getActivity());
        rv_audit_list.setLayoutManager(mLinearmanager);
        rv_audit_list.setNestedScrollingEnabled(false);
        // The "matertypr" argument becomes the report type id posted by showFianlData; without
        // arguments it stays empty.
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            mMasterValue = mBundle.getString("matertypr");
        }
        spinner_fgmo = view.findViewById(R.id.spinner_fgmo);
        spinner_zone = view.findViewById(R.id.spinner_zone);
        btn_show_report = view.findViewById(R.id.btn_show_report);
        spinner_branck = view.findViewById(R.id.spinner_branck);
        spinner_serviceprovider = view.findViewById(R.id.spinner_serviceprovider);
        tv_fgmo = view.findViewById(R.id.tv_fgmo);
        tv_zone = view.findViewById(R.id.tv_zone);
        vertical_progressbar1 = view.findViewById(R.id.vertical_progressbar1);
        vertical_progressbar2 = view.findViewById(R.id.vertical_progressbar2);
        vertical_progressbar3 = view.findViewById(R.id.vertical_progressbar3);
        tvprice1 = view.findViewById(R.id.tvprice1);
        tvprice2 = view.findViewById(R.id.tvprice2);
        tvprice3 = view.findViewById(R.id.tvprice3);
        tv_previous = view.findViewById(R.id.tv_previous);
        tv_next = view.findViewById(R.id.tv_next);
        tv_total_item = view.findViewById(R.id.tv_total_item);
        relative_next_options = view.findViewById(R.id.relative_next_options);
        // Picking a new FGMO makes every lower selection stale, so zone, branch and service are
        // reset to "0" and their labels restored before the FGMO list is fetched.
        spinner_fgmo.setOnClickListener(view1 -> {
            spinner_zone.setText("Select Zone");
            spinner_branck.setText("Select Branch");
            spinner_serviceprovider.setText("Select Service Provider");
            mResultid = "0";
            mBranchid = "0";
            mServiceid = "0";
            getFgmoList();
        });
        // The zone list is fetched for the chosen FGMO id, so a zone cannot be opened before an
        // FGMO is picked; choosing again clears branch and service.
        spinner_zone.setOnClickListener(view1 -> {
            if (mFgmoid.equals("0")) {
                showAlertDialog("Please Select FGMO First");
            } else {
                spinner_branck.setText("Select Branch");
                spinner_serviceprovider.setText("Select Service Provider");
                mBranchid = "0";
                mServiceid = "0";
                getZoneList(mFgmoid);
            }
        });
        // The branch list depends on the zone id, and opening it clears only the service provider,
        // leaving FGMO and zone intact.
        spinner_branck.setOnClickListener(view1 -> {
            if (mResultid.equals("0")) {
                showAlertDialog("Please Select ZONE First");
            } else {
                mServiceid = "0";
                spinner_serviceprovider.setText("Select Service Provider");
                getBranch(mResultid);
            }
        });
        // The service provider list depends on no other selection and clears nothing, so it can be
        // opened at any time.
        spinner_serviceprovider.setOnClickListener(view1 -> {
            getServiceproviderList();
        });
        // Only the FGMO is required for a report. Paging is reset to the first page before the
        // request, because onResponse slices the new list with the current bounds.
        btn_show_report.setOnClickListener(view1 -> {
            if (mFgmoid.equals("0")) {
                showAlertDialog("Please Select FGMO First");
            } else {
                intValue = 0;
                mSubListStart = 0;
                mSubListEnd = 20;
                showFianlData();
            }

        });
        // Both date fields share one picker and one callback; mDatePickerType is set first so
        // onDateSet writes to the right field.
        tv_fromdate.setOnClickListener(view1 -> {
            mDatePickerType = "1";
            openDatePickerDialogForDob();
        });
        tv_todate.setOnClickListener(view1 -> {
            mDatePickerType = "2";
            openDatePickerDialogForDob();
        });
        // Pages through the full result list 20 items at a time
        tv_next.setOnClickListener(view1 -> {

            // Advance one page. For a 45-item list: start 20, 45-20=25 is more than 20, so end
            // becomes 40 and rows 20..39 show. Next time start is 40, 45-40=5 is at most 20, so
            // end becomes 45, rows 40..44 show, and next is hidden.
            mSubListStart += 20;
            resultItems.clear();
            // When at most 20 items remain past the old end, this is the last page: the end is
            // clamped to the list size so subList stays in range.
            if ((resultItems1.size() - mSubListEnd) <= 20) {
                mSubListEnd = resultItems1.size();
                resultItems.addAll(resultItems1.subList(mSubListStart, resultItems1.size()));
                tv_next.setVisibility(View.INVISIBLE);
            } else {
                mSubListEnd += 20;
                resultItems.addAll(resultItems1.subList(mSubListStart, mSubListEnd));
            }
            // The counter shows the end index of the page over the total, such as "40/45".
            tv_total_item.setText(String.valueOf(mSubListEnd + "/" + resultItems1.size()));
            reportAdapter.notifyDataSetChanged();
            tv_previous.setVisibility(View.VISIBLE);

        });
        // Step back one page: the old start becomes the new end and the start moves back 20. From
        // start 40 and end 45 this gives rows 20..39, so a short last page returns to a full
        // 20-row page.
        tv_previous.setOnClickListener(view1 -> {

            resultItems.clear();
            mSubListEnd = mSubListStart;
            mSubListStart -= 20;
            // On reaching the first page, previous is hidden; in either branch next is shown,
            // since a later page now exists.
            if (mSubListStart == 0) {
                tv_previous.setVisibility(View.INVISIBLE);
                tv_next.setVisibility(View.VISIBLE);
            } else {
                tv_next.setVisibility(View.VISIBLE);
            }
            resultItems.addAll(resultItems1.subList(mSubListStart, mSubListEnd));
            tv_total_item.setText(String.valueOf(mSubListEnd + "/" + resultItems1.size()));
            reportAdapter.notifyDataSetChanged();

        });
        // The adapter shares resultItems with the paging handlers and showFianlData, which change
        // its contents and then notify.
        reportAdapter = new CoverageReportAdapter(resultItems);
        rv_audit_list.setAdapter(reportAdapter);
        getCurrentdate();
        return view;
    }

    /**
     * Seeds the date picker with today's date; the same fields then hold the last picked date.
     */
    private void getCurrentdate() {
        final Calendar mCalender = Calendar.getInstance();
        mYear = mCalender.get(Calendar.YEAR);
        mMonth = mCalender.get(Calendar.MONTH);
        mDay = mCalender.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The picker opens on mYear/mMonth/mDay, which onDateSet overwrites. So the from and to
     * pickers both start from whichever date was picked last.
     */
    private void openDatePickerDialogForDob() {
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                mDay = dayOfMonth;
                mMonth = month;
                mYear = year;
                // Calendar months are zero-based, so 1 is added. Month and day are not
                // zero-padded, giving strings of the form year/month/day with one or two digit
                // parts.
                String date = mYear + "/" + (mMonth + 1) + "/" + mDay;
                if (mDatePickerType.equals("1")) {
                    mFromDate = date;
                    tv_fromdate.setText(date);
                }
                if (mDatePickerType.equals("2")) {
                    mTodate = date;
                    tv_todate.setText(date);
                }
            }
        }, mYear, mMonth, mDay);
        dialog.show();
    }

    /**
     * Opens one list dialog for the given type key. The dialog is kept in a field so
     * onDropDownItemClickListener can dismiss it. The same type string goes to the adapter and is
     * what the click callback receives back.
     */
    private void openCustomDialogue(String title, String type) {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_with_list);
        dialog.setCancelable(true);
        TextView dialogTitle = dialog.findViewById(R.id.dialogTitle);
        dialogTitle.setText(title);
        RecyclerView mRecyclerViewFilter = dialog.findViewById(R.id.recyclerViewDropDown);
        // The type keys are matched case-insensitively here and in onDropDownItemClickListener.
        // FGMO and zone share ZoneAdapter because both lists use the zoneList ResultItem type.
        if (type.equalsIgnoreCase("fgmo")) {
            ZoneAdapter serviceAdapter = new ZoneAdapter(mResultfgmo, this, type);
            mRecyclerViewFilter.setAdapter(serviceAdapter);
        }
        if (type.equalsIgnoreCase("Zone")) {
            ZoneAdapter serviceAdapter = new ZoneAdapter(mResultZone, this, type);
            mRecyclerViewFilter.setAdapter(serviceAdapter);
        }
        if (type.equalsIgnoreCase("branch")) {
            BranchAdapter serviceAdapter = new BranchAdapter(mResultBranlist, this, type);
            mRecyclerViewFilter.setAdapter(serviceAdapter);
        }
        if (type.equalsIgnoreCase("service")) {
            ServiceProviderAdapter providerAdapter = new ServiceProviderAdapter(resultServiceProviderList, this, type);
            mRecyclerViewFilter.setAdapter(providerAdapter);
        }
        mRecyclerViewFilter.setLayoutManager(new LinearLayoutManager(getActivity()));
        dialog.show();
    }

    /**
     * Fetches the FGMO options and, on success, opens the FGMO dialog. The dialog opens only after
     * the response arrives, so the list shown is always the freshly assigned mResultfgmo.
     */
    private void getFgmoList() {
        showProgressDialog();
        // The shared static Retrofit instance is cleared before each request, and a client is then
        // taken from getClientWithToken.
        ApiClient.retrofit = null;
        ApiService apiService = ApiClient.getClientWithToken().create(ApiService.class);
        Call<ResponseFromServerForZoneList> call = apiService.getfgmoList();
        call.enqueue(new Callback<ResponseFromServerForZoneList>() {
            @Override
            public void onResponse(Call<ResponseFromServerForZoneList> call, Response<ResponseFromServerForZoneList> response) {
                try {
                    ResponseFromServerForZoneList model = (ResponseFromServerForZoneList) response.body();
                    // The progress dialog is hidden right after the body is read, before any
                    // branch that might throw, so the catch below does not leave it showing.
                    hideProgressDialog();
                    if (model != null) {
                        if (model.isHasError()) {
                            String error = model.getErrors().get(0).getErrorMessage();
                            // A server error whose first message matches the credentials text
                            // case-insensitively is treated as an expired session. Any other error
                            // is shown in a generic dialog. The lookup reads only the first error
                            // in the list.
                            if (error.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", CoveraageBcWiseFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", error);
                            }
                        } else {
                            if (model.getResult() != null) {
                                // Only null is rejected here, so an empty FGMO list still opens a
                                // dialog with no rows.
                                mResultfgmo = model.getResult();
                                openCustomDialogue("Select FGMO", "fgmo");
                            } else {
                                showSnackBar("No Fgmo Found");
                            }
                        }
                    } else {
                        showSnackBar(getResources().getString(R.string.errorMessage));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseFromServerForZoneList> call, Throwable t) {
                t.printStackTrace();
                call.cancel();
                hideProgressDialog();
                // On a network failure the back stack is popped when Utils.hideSoftKeyboard
                // returns false; when it returns true the user stays on this screen.
                if (!Utils.hideSoftKeyboard(getActivity())) {
                    getFragmentManager().popBackStack();
                }
            }
        });
    }

    /**
     * Called back through OnFinishAndRestart; clearAndRestart is given LoginActivity as the
     * target.
     */
    @Override
    public void finishAndRestart() {
        clearAndRestart(getActivity(), LoginActivity.class);
    }

    /**
     * Same request and response handling as getFgmoList, but for zones under the given FGMO id.
     * Success fills mResultZone and opens the "Zone" dialog.
     */
    private void getZoneList(String fgmoId) {
        showProgressDialog();
        ApiClient.retrofit = null;
        ApiService apiService = ApiClient.getClientWithToken().create(ApiService.class);
        Call<ResponseFromServerForZoneList> call = apiService.getZoneList(fgmoId);
        call.enqueue(new Callback<ResponseFromServerForZoneList>() {
            @Override
            public void onResponse(Call<ResponseFromServerForZoneList> call, Response<ResponseFromServerForZoneList> response) {
                try {
                    ResponseFromServerForZoneList model = (ResponseFromServerForZoneList) response.body();
                    hideProgressDialog();
                    if (model != null) {
                        if (model.isHasError()) {
                            String error = model.getErrors().get(0).getErrorMessage();
                            if (error.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", CoveraageBcWiseFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", error);
                            }
                        } else {
                            if (model.getResult() != null) {
                                mResultZone = model.getResult();
                                openCustomDialogue("Select Zone", "Zone");
                            } else {
                                showSnackBar("No Zone Found");
                            }
                        }
                    } else {
                        showSnackBar(getResources().getString(R.string.errorMessage));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseFromServerForZoneList> call, Throwable t) {
                t.printStackTrace();
                call.cancel();
                hideProgressDialog();
                if (!Utils.hideSoftKeyboard(getActivity())) {
                    getFragmentManager().popBackStack();
                }
            }
        });
    }

    /**
     * Fetches the branches of the given zone id. Unlike the FGMO and zone calls, it reports an
     * empty list as not found instead of opening an empty dialog, and a failure only hides the
     * progress dialog.
     */
    private void getBranch(String zone) {
        showProgressDialog();
        ApiClient.retrofit = null;
        ApiService apiService = ApiClient.getClientWithToken().create(ApiService.class);
        Call<ResponseFromServerBranchList> call = apiService.getBranchList(zone);
        call.enqueue(new Callback<ResponseFromServerBranchList>() {
            @Override
            public void onResponse(Call<ResponseFromServerBranchList> call, Response<ResponseFromServerBranchList> response) {
                try {
                    ResponseFromServerBranchList model = (ResponseFromServerBranchList) response.body();
                    hideProgressDialog();
                    if (model != null) {
                        if (model.isHasError()) {
                            String error = model.getErrors().get(0).getErrorMessage();
                            if (error.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", CoveraageBcWiseFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", error);
                            }
                        } else {
                            if (model.getResult() != null && model.getResult().size() > 0) {
                                mResultBranlist = model.getResult();
                                openCustomDialogue("Select Branch", "branch");
                            } else {
                                showSnackBar("No Branch  Found!");
                            }
                        }
                    } else {
                        showSnackBar(getResources().getString(R.string.errorMessage));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failure here leaves the screen as it is; it does not try the back-stack pop used by
            // the FGMO and zone calls.
            @Override
            public void onFailure(Call<ResponseFromServerBranchList> call, Throwable t) {
                t.printStackTrace();
                call.cancel();
                hideProgressDialog();


            }
        });
    }

    /**
     * Fetches the service providers, with no filter argument. An empty or null result shows a
     * snackbar, and any other result opens the "service" dialog.
     */
    private void getServiceproviderList() {
        showProgressDialog();
        ApiClient.retrofit = null;
        ApiService apiService = ApiClient.getClientWithToken().create(ApiService.class);
        Call<ResponseFromServerServiceProvider> call = apiService.getServiceProvider();
        call.enqueue(new Callback<ResponseFromServerServiceProvider>() {
            @Override
            public void onResponse(Call<ResponseFromServerServiceProvider> call, Response<ResponseFromServerServiceProvider> response) {
                try {
                    ResponseFromServerServiceProvider model = (ResponseFromServerServiceProvider) response.body();
                    hideProgressDialog();
                    if (model != null) {
                        if (model.isHasError()) {
                            String error = model.getErrors().get(0).getErrorMessage();
                            if (error.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", CoveraageBcWiseFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", error);
                            }
                        } else {
                            if (model.getResult() != null && model.getResult().size() > 0) {
                                resultServiceProviderList = model.getResult();
                                openCustomDialogue("Please Select Service Provider", "service");
                            } else {
                                showSnackBar("No Service Provider Found");
                            }
                        }
                    } else {
                        showSnackBar(getResources().getString(R.string.errorMessage));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseFromServerServiceProvider> call, Throwable t) {
                t.printStackTrace();
                call.cancel();
                hideProgressDialog();
            }
        });
    }

    /**
     * Posts every current selection as a SendCoverageReport. Unset ids go as "0" and unset dates
     * as empty strings. The response fills the first page, the totals, the percentage and the
     * bars, or clears the report when the list is empty.
     */
    private void showFianlData() {
        showProgressDialog();
        SendCoverageReport coverageReport = new SendCoverageReport();
        coverageReport.setZoneID(mResultid);
        coverageReport.setBranchID(mBranchid);
        coverageReport.setServiceProviderID(mServiceid);
        // The report type comes from the fragment argument read in onCreateView, not from any
        // selector.
        coverageReport.setReportTypeID(mMasterValue);
        coverageReport.setFgmoid(mFgmoid);
        coverageReport.setToDate(mTodate);
        coverageReport.setFromDate(mFromDate);
        ApiClient.retrofit = null;
        ApiService apiService = ApiClient.getClientWithToken().create(ApiService.class);
        Call<ResponseFromServerCoverageReport> call = apiService.postDataForCoverage(coverageReport);
        call.enqueue(new Callback<ResponseFromServerCoverageReport>() {
            @Override
            public void onResponse(Call<ResponseFromServerCoverageReport> call, Response<ResponseFromServerCoverageReport> response) {
                try {
                    ResponseFromServerCoverageReport model = (ResponseFromServerCoverageReport) response.body();
                    hideProgressDialog();
                    if (model != null) {
                        if (model.isHasError()) {
                            String error = model.getErrors().get(0).getErrorMessage();
                            if (error.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", CoveraageBcWiseFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", error);
                            }
                        } else {
                            if (model.getResult() != null) {
                                // Only a non-empty list draws a report; an empty one goes to the
                                // else branch below, which hides the totals panel.
                                if (model.getResult().size() > 0) {
                                    resultItems.clear();
                                    List<com.zalrania.mpay.model.coverageReport.ResultItem> mItems = model.getResult();

                                    // More than 20 rows turns on the pager with previous hidden,
                                    // and shows the page at the current bounds, which the
                                    // show-report button reset to 0..20. With 20 or fewer rows the
                                    // whole list is shown and the pager is hidden.
                                    if (mItems.size() > 20) {
                                        relative_next_options.setVisibility(View.VISIBLE);
                                        tv_previous.setVisibility(View.INVISIBLE);
                                        tv_next.setVisibility(View.VISIBLE);
                                        tv_total_item.setVisibility(View.VISIBLE);
                                        resultItems1 = mItems;
                                        resultItems.addAll(mItems.subList(mSubListStart, mSubListEnd));
                                    } else {
                                        relative_next_options.setVisibility(View.GONE);
                                        tv_total_item.setVisibility(View.GONE);
                                        resultItems1 = mItems;
                                        resultItems.addAll(mItems);
                                    }
                                    // The counter text is set in both cases, but with 20 or fewer
                                    // rows it was hidden just above.
                                    tv_total_item.setText(String.valueOf(mSubListEnd + "/" + resultItems1.size()));

                                    reportAdapter.notifyDataSetChanged();

                                    linearbottom.setVisibility(View.VISIBLE);
                                    // Totals are summed over the full list in resultItems1, not
                                    // only the current page, so next and previous need not
                                    // recompute them.
                                    int totalCsp = 0, totalAudit = 0;
                                    for (int i = 0; i < resultItems1.size(); i++) {
                                        com.zalrania.mpay.model.coverageReport.ResultItem ResultItemms = resultItems1.get(i);
                                        totalCsp = totalCsp + ResultItemms.getTotalCsp();
                                        totalAudit = totalAudit + ResultItemms.getTotalAudit();
                                    }
                                    tv_total_high.setText(String.valueOf(totalCsp));
                                    tv_total_medium.setText(String.valueOf(totalAudit));

                                    // Audit coverage as a float percentage: 150 audits over 200
                                    // CSPs gives 75.0. valueb truncates it to an int, while the
                                    // labels use Math.round, so 74.6 shows as 75 but compares as
                                    // 74.
                                    float totalLow = ((float) totalAudit / totalCsp) * 100;
                                    int valueb = (int) totalLow;
                                    tv_total_low.setText(String.valueOf(Math.round(totalLow) + "%"));
                                    tvprice1.setText(String.valueOf(totalCsp));
                                    tvprice2.setText(String.valueOf(totalAudit));
                                    tvprice3.setText(String.valueOf(Math.round(totalLow)));
                                    int progress1st = 0;
                                    int progress2nd = 0;
                                    int progress3rd = 0;
                                    int mFlagNormal = 0;
                                    boolean mFlags = false;
                                    // Scale the bars against the largest of the three totals
                                    if ((totalCsp > totalAudit) && (totalCsp > valueb)) {
                                        progress1st = 100;
                                        progress2nd = 100 * valueb / totalCsp;
                                        progress3rd = 100 * totalAudit / totalCsp;
                                        mFlagNormal = 1;
                                        mFlags = true;
                                    } else if ((totalAudit > totalCsp) && (totalAudit > valueb)) {
                                        progress1st = 100 * totalCsp / totalAudit;
                                        progress2nd = 100 * valueb / totalAudit;
                                        progress3rd = 100;
                                        mFlagNormal = 2;
                                        mFlags = true;
                                    } else if ((valueb > totalCsp) && (valueb > totalAudit)) {
                                        progress1st = 100 * totalCsp / valueb;
                                        progress2nd = 100;
                                        progress3rd = 100 * totalAudit / valueb;
                                        mFlagNormal = 3;
                                        mFlags = true;
                                    }
                                    // No single largest total: handle the ties
                                    if (mFlags == false) {
                                        // valueb is already an int, so Math.round(valueb) here
                                        // returns it unchanged. These checks are separate ifs
                                        // rather than else-ifs, so when several match, the last
                                        // one's values and flag win.
                                        if ((totalCsp == totalAudit) && (totalCsp == Math.round(valueb))) {
                                            progress1st = 100;
                                            progress2nd = 100;
                                            progress3rd = 100;
                                            mFlagNormal = 4;
                                        }
                                        if ((totalCsp == totalAudit) && (totalCsp != Math.round(valueb))) {
                                            progress1st = 100;
                                            progress2nd = 100 * valueb / totalCsp;
                                            progress3rd = 100;
                                            mFlagNormal = 5;
                                        }
                                        if ((totalCsp == Math.round(valueb)) && (totalCsp != totalAudit)) {
                                            progress1st = 100;
                                            progress2nd = 100;
                                            progress3rd = 100 * totalAudit / totalCsp;
                                            mFlagNormal = 6;
                                        }
                                        // Its condition is the same as the one two checks above,
                                        // so whenever that case matches, this one runs too and
                                        // leaves mFlagNormal at 7.
                                        if ((totalAudit == totalCsp) && (totalAudit != Math.round(valueb))) {
                                            progress1st = 100;
                                            progress2nd = 100 * valueb / totalCsp;
                                            progress3rd = 100;
                                            mFlagNormal = 7;
                                        }
                                        if ((totalAudit == Math.round(valueb)) && (totalAudit != totalCsp)) {
                                            progress1st = 100 * totalCsp / totalAudit;
                                            progress2nd = 100;
                                            progress3rd = 100;
                                            mFlagNormal = 8;
                                        }
                                        if ((Math.round(valueb) == totalCsp) && (Math.round(valueb) != totalAudit)) {
                                            progress1st = 100;
                                            progress2nd = 100;
                                            progress3rd = 100 * totalAudit / totalCsp;
                                            mFlagNormal = 9;
                                        }
                                        if ((Math.round(valueb) == totalAudit) && (Math.round(valueb) != totalCsp)) {
                                            progress1st = 100 * totalCsp / totalAudit;
                                            progress2nd = 100;
                                            progress3rd = 100;
                                            mFlagNormal = 10;
                                        }
                                    }

                                    // mFlagNormal stays 0 if no case above matched, and progress1
                                    // then leaves the bars as they were.
                                    progress1(progress1st, progress3rd, progress2nd, mFlagNormal);
                                    // The header names the narrowest area chosen: only the FGMO
                                    // name when no zone is set, or only the zone name once a zone
                                    // is chosen. Branch and service selections are not named.
                                    if (!mFgmoid.equals("0") && mResultid.equals("0")) {
                                        tv_fgmo.setText("FGMO NAME:-  " + fgmoname);
                                        tv_zone.setText("");
                                    }
                                    if (!mFgmoid.equals("0") && !mResultid.equals("0")) {
                                        tv_zone.setText("ZONE NAME:-  " + zonename);
                                        tv_fgmo.setText("");

                                    }
                                } else {
                                    // An empty report clears the shared page list and hides both
                                    // the totals panel and the pager, so no rows from an earlier
                                    // report remain on screen.
                                    linearbottom.setVisibility(View.GONE);
                                    resultItems.clear();
                                    reportAdapter.notifyDataSetChanged();
                                    relative_next_options.setVisibility(View.GONE);
                                    showAlertDialog("No Report found");
                                }
                            } else {
                                showSnackBar(getResources().getString(R.string.errorMessage));
                            }
                        }
                    } else {
                        showSnackBar(getResources().getString(R.string.errorMessage));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseFromServerCoverageReport> call, Throwable t) {
                t.printStackTrace();
                call.cancel();
                hideProgressDialog();
            }
        });
    }

    /**
     * Sets all three bars from the flag chosen in showFianlData. Each flag from 1 to 10 fixes one
     * or more bars at 100 and ignores their matching arguments. Any other flag value sets nothing.
     */
    private void progress1(int progress1st, int progress2nd, int progres3rd, int mFlagNormal) {
        if (mFlagNormal == 1) {
            vertical_progressbar1.setProgress(100);
            vertical_progressbar2.setProgress(progress2nd);
            vertical_progressbar3.setProgress(progres3rd);
        }
        if (mFlagNormal == 2) {
            vertical_progressbar1.setProgress(progress1st);
            vertical_progressbar2.setProgress(100);
            vertical_progressbar3.setProgress(progres3rd);
        }
        if (mFlagNormal == 3) {
            vertical_progressbar1.setProgress(progress1st);
            vertical_progressbar2.setProgress(progress2nd);
            vertical_progressbar3.setProgress(100);
        }
        if (mFlagNormal == 4) {
            vertical_progressbar1.setProgress(100);
            vertical_progressbar2.setProgress(100);
            vertical_progressbar3.setProgress(100);
        }
        if (mFlagNormal == 5) {
            vertical_progressbar1.setProgress(100);
            vertical_progressbar2.setProgress(100);
            vertical_progressbar3.setProgress(progres3rd);
        }
        if (mFlagNormal == 6) {
            vertical_progressbar1.setProgress(100);
            vertical_progressbar2.setProgress(progress2nd);
            vertical_progressbar3.setProgress(100);
        }
        if (mFlagNormal == 7) {
            vertical_progressbar1.setProgress(100);
            vertical_progressbar2.setProgress(100);
            vertical_progressbar3.setProgress(progres3rd);
        }
        if (mFlagNormal == 8) {
            vertical_progressbar1.setProgress(progress1st);
            vertical_progressbar2.setProgress(100);
            vertical_progressbar3.setProgress(100);
        }
        if (mFlagNormal == 9) {
            vertical_progressbar1.setProgress(100);
            vertical_progressbar2.setProgress(progress2nd);
            vertical_progressbar3.setProgress(100);
        }
        if (mFlagNormal == 10) {
            vertical_progressbar1.setProgress(progress1st);
            vertical_progressbar2.setProgress(100);
            vertical_progressbar3.setProgress(100);
        }

    }

    @Override
    public void onDropDownItemClickListener(int position, String type) {
        if (type.equalsIgnoreCase("fgmo")) {
            // dialog is the field set by openCustomDialogue, so this closes the dialog that
            // delivered the click.
            dialog.dismiss();
            spinner_fgmo.setText(mResultfgmo.get(position).getName());
            fgmoname = mResultfgmo.get(position).getName();
            mFgmoid = mResultfgmo.get(position).getValue();
        }
        if (type.equalsIgnoreCase("Zone")) {
            dialog.dismiss();
            spinner_zone.setText(mResultZone.get(position).getName());
            zonename = mResultZone.get(position).getName();
            mResultid = mResultZone.get(position).getValue();
        }
        if (type.equalsIgnoreCase("branch")) {
            dialog.dismiss();
            spinner_branck.setText(mResultBranlist.get(position).getName());
            mBranchid = mResultBranlist.get(position).getValue();

        }
        if (type.equalsIgnoreCase("service")) {
            dialog.dismiss();
            spinner_serviceprovider.setText(resultServiceProviderList.get(position).getName());
            mServiceid = resultServiceProviderList.get(position).getValue();
        }
    }
}
