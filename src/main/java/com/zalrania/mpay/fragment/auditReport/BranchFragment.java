/*
 * Drives an audit report screen where the user narrows a report by FGMO, zone, branch and service
 * provider, then fetches the result and pages through it. Each selector tap sends an ApiService
 * list request through Retrofit. A successful reply stores the list in a field and opens a dialog
 * whose adapter reports the picked row to onDropDownItemClickListener, which records the chosen
 * name and id. The ids are shared string fields where "0" means nothing chosen, and the zone and
 * branch taps refuse to run until the level above is set. The report button posts every id, keeps
 * the full reply, shows it twenty rows at a time, and sums its risk counts into totals and three
 * scaled bars drawn by progress1.
 */
package com.zalrania.mpay.fragment.auditReport;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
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
import com.zalrania.mpay.adapter.auditReport.ReportAdapter;
import com.zalrania.mpay.adapter.auditReport.ServiceProviderAdapter;
import com.zalrania.mpay.adapter.auditReport.ZoneAdapter;
import com.zalrania.mpay.base.BaseFragment;
import com.zalrania.mpay.model.ErrorsItem;
import com.zalrania.mpay.model.branchList.ResponseFromServerBranchList;
import com.zalrania.mpay.model.finalReport.ResponseFromServerForFinalreport;
import com.zalrania.mpay.model.finalReport.SendFinalReport;
import com.zalrania.mpay.model.serviceprovider.ResponseFromServerServiceProvider;
import com.zalrania.mpay.model.zoneList.ResponseFromServerForZoneList;
import com.zalrania.mpay.model.zoneList.ResultItem;
import com.zalrania.mpay.newtworking.ApiClient;
import com.zalrania.mpay.newtworking.ApiService;
import com.zalrania.mpay.utils.UtilityMethods;
import com.zalrania.mpay.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the restart target for UtilityMethods.SessionExpireDialog and as the click listener
 * for every dropdown adapter, so each dialog and session error path calls back into this one
 * instance.
 */
public class BranchFragment extends BaseFragment implements OnFinishAndRestart, DropDownItemClickListener {

    /**
     * The spinner_* views are plain TextViews used as tap targets that display the current choice;
     * tv_total_* and tvprice* receive the summed risk counts of the last report.
     */
    TextView spinner_branck, spinner_serviceprovider, spinner_fgmo, spinner_zone, tv_fgmo, tv_zone, tvprice1, tvprice2, tvprice3, tv_total_high, tv_total_medium, tv_total_low, tv_total_audit,tv_total_item;
    RecyclerView rv_audit_list;
    Button btn_show_report;
    ReportAdapter reportAdapter;
    TextView tv_next;
    TextView tv_previous;
    LinearLayout linearbottom;
    RelativeLayout relative_next_options;
    /**
     * The zone and FGMO lists share the zoneList ResultItem type because both replies arrive as
     * ResponseFromServerForZoneList; each list is replaced by the latest reply and indexed by the
     * position its dialog reports.
     */
    List<ResultItem> mResultZone = new ArrayList<>();
    List<ResultItem> mResultfgmo = new ArrayList<>();
    List<com.zalrania.mpay.model.branchList.ResultItem> mResultBranlist = new ArrayList<>();
    List<com.zalrania.mpay.model.serviceprovider.ResultItem> resultServiceProviderList = new ArrayList<>();
    /**
     * Holds the rows currently shown. This list object is the one handed to ReportAdapter, so
     * pages are swapped in with clear and addAll and the field is never reassigned.
     */
    List<com.zalrania.mpay.model.finalReport.ResultItem> resultItems = new ArrayList<>();
    /**
     * Holds the full report from the last non-empty reply; pages are copied out of it with
     * subList, and the totals are summed over all of it.
     */
    List<com.zalrania.mpay.model.finalReport.ResultItem> resultItems1 = new ArrayList<>();
    /**
     * Selected FGMO id. "0" means none chosen, which blocks both the zone selector and the report
     * button; the value is posted as is in the report request.
     */
    String mFgmoid = "0";

    /**
     * Selected zone id. "0" means none chosen and blocks the branch selector.
     */
    String mResultid = "0";
    /**
     * Branch and service provider ids. Both fall back to "0" when a level above them is tapped
     * again, and "0" is still posted in the report for an unset level.
     */
    String mBranchid = "0";
    String mServiceid = "0";
    /**
     * fgmoname and zonename feed the header shown above the report. mMasterValue comes from the
     * "matertypr" argument and is sent as the report type id.
     */
    String fgmoname = "", zonename = "", mMasterValue = "";
    int intValue = 0;
    ProgressBar vertical_progressbar1, vertical_progressbar2, vertical_progressbar3;
    Handler handler = new Handler();
    /**
     * Half-open window [mSubListStart, mSubListEnd) into resultItems1. The next and previous
     * handlers move it in steps of 20, and the report button resets it to 0..20 before every
     * request.
     */
    int mSubListStart = 0;
    int mSubListEnd = 20;
    /**
     * Most recent selection dialog; onDropDownItemClickListener dismisses whichever dialog was
     * stored here last.
     */
    Dialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_branch, container, false);
        rv_audit_list = view.findViewById(R.id.rv_audit_list);
        linearbottom = view.findViewById(R.id.linearbottom);
        tv_total_high = view.findViewById(R.id.tv_total_high);
        tv_total_medium = view.findViewById(R.id.tv_total_medium);
        tv_total_low = view.findViewById(R.id.tv_total_low);
        tv_total_audit = view.findViewById(R.id.tv_total_audit);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_audit_list.setLayoutManager(linearLayoutManager);
        // With no arguments, mMasterValue keeps its empty default. A bundle that lacks the key
        // makes getString return null, and that null is later sent as the report type id.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mMasterValue = bundle.getString("matertypr");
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
        // Tapping the FGMO selector clears every lower choice before the list loads. A dismissed
        // dialog therefore still leaves zone, branch and provider reset, while mFgmoid keeps its
        // old value.
        spinner_fgmo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinner_zone.setText("Select Zone");
                spinner_branck.setText("Select Branch");
                spinner_serviceprovider.setText("Select Service Provider");
                mResultid = "0";
                mBranchid = "0";
                mServiceid = "0";
                getFgmoList();
            }
        });

        // A zone requires an FGMO. The zone list is requested for mFgmoid, and the branch and
        // provider choices are cleared first.
        spinner_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFgmoid.equals("0")) {
                    showAlertDialog("Please Select FGMO First");
                } else {
                    spinner_branck.setText("Select Branch");
                    spinner_serviceprovider.setText("Select Service Provider");
                    mBranchid = "0";
                    mServiceid = "0";
                    getZoneList(mFgmoid);
                }
            }
        });

        // A branch requires a zone, and its list is requested for mResultid; only the provider
        // choice below it is cleared.
        spinner_branck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mResultid.equals("0")) {
                    showAlertDialog("Please Select ZONE First");
                } else {
                    mServiceid = "0";
                    spinner_serviceprovider.setText("Select Service Provider");
                    getBranch(mResultid);
                }
            }
        });

        // The provider list request takes no id, so this selector has no prerequisite and clears
        // nothing.
        spinner_serviceprovider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getServiceproviderList();
            }
        });

        // Running a report requires only an FGMO. The page window is reset so that the first page
        // of the new reply starts at row 0.
        btn_show_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFgmoid.equals("0")) {
                    showAlertDialog("Please Select FGMO First");
                } else {
                    intValue = 0;
                    mSubListStart = 0;
                    mSubListEnd = 20;
                    showFianlData();
                }
            }
        });

        tv_previous = view.findViewById(R.id.tv_previous);
        tv_next = view.findViewById(R.id.tv_next);
        tv_total_item = view.findViewById(R.id.tv_total_item);
        relative_next_options = view.findViewById(R.id.relative_next_options);

        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The start advances first, and resultItems is cleared so the new window replaces
                // the old rows instead of adding to them.
                mSubListStart = mSubListStart + 20;
                resultItems.clear();

                // When 20 rows or fewer remain past the old end, the window runs to the last row
                // and next is hidden. With 45 rows, the first tap gives rows 20 to 39 and "40/45"
                // (45 - 20 = 25 rows remain). The second tap gives rows 40 to 44 and "45/45" (45 -
                // 40 = 5 rows remain) and hides next.
                if (resultItems1.size() - mSubListEnd <= 20) {
                    mSubListEnd = resultItems1.size();
                    resultItems.addAll(resultItems1.subList(mSubListStart, resultItems1.size()));
                    tv_next.setVisibility(View.INVISIBLE);
                }

                else {

                    mSubListEnd = mSubListEnd + 20;
                    resultItems.addAll(resultItems1.subList(mSubListStart, mSubListEnd));
                }

                // The label shows the window end over the total, such as "40/45".
                tv_total_item.setText(String.valueOf(mSubListEnd + "/" + resultItems1.size()));
                reportAdapter.notifyDataSetChanged();
                tv_previous.setVisibility(View.VISIBLE);
            }
        });

        // Steps back by 20, using the old start as the new end. Continuing the 45-row example from
        // rows 40 to 44, one tap gives rows 20 to 39 and a second gives rows 0 to 19, hiding
        // previous once the start reaches 0.
        tv_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resultItems.clear();
                mSubListEnd = mSubListStart;
                mSubListStart = mSubListStart - 20;

                // Next is shown again in both branches because moving back leaves rows after the
                // window.
                if (mSubListStart == 0) {
                    tv_previous.setVisibility(View.INVISIBLE);
                    tv_next.setVisibility(View.VISIBLE);
                } else
                    tv_next.setVisibility(View.VISIBLE);

                // subList only views resultItems1; addAll copies the rows of [start, end) into the
                // adapter's list.
                resultItems.addAll(resultItems1.subList(mSubListStart, mSubListEnd));

                tv_total_item.setText(String.valueOf(mSubListEnd + "/" + resultItems1.size()));
                reportAdapter.notifyDataSetChanged();

            }

        });


        reportAdapter = new ReportAdapter(resultItems);
        rv_audit_list.setAdapter(reportAdapter);
        return view;
    }


    /**
     * Builds a titled list dialog and chooses the adapter from path. The path given here is passed
     * to the adapter and comes back in onDropDownItemClickListener, so both methods must use the
     * same four tags. FGMO and zone share ZoneAdapter because their rows have the same type. An
     * unknown path leaves the list without any adapter.
     */
    private void openCustomDialogue(String title, String path) {

        // Stored in the field so that the selection callback can dismiss it.
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_with_list);
        dialog.setCancelable(true);
        TextView textView = dialog.findViewById(R.id.dialogTitle);
        textView.setText(title);
        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerViewDropDown);
        if (path.equalsIgnoreCase("fgmo")) {
            ZoneAdapter dropDownAdapter = new ZoneAdapter(mResultfgmo, this, path);
            recyclerView.setAdapter(dropDownAdapter);
        }

        if (path.equalsIgnoreCase("Zone")) {
            ZoneAdapter dropDownAdapter = new ZoneAdapter(mResultZone, this, path);
            recyclerView.setAdapter(dropDownAdapter);
        }
        if (path.equalsIgnoreCase("branch")) {
            BranchAdapter branchAdapter = new BranchAdapter(mResultBranlist, this, path);
            recyclerView.setAdapter(branchAdapter);
        }
        if (path.equalsIgnoreCase("service")) {
            ServiceProviderAdapter serviceProviderAdapter = new ServiceProviderAdapter(resultServiceProviderList, this, path);
            recyclerView.setAdapter(serviceProviderAdapter);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        dialog.show();

    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Fetches the FGMO list and opens the selection dialog on success. When the call fails,
     * onFailure hides the progress dialog and, if hiding the keyboard returns false, pops this
     * fragment off the back stack.
     */
    private void getFgmoList() {
        showProgressDialog();
        // Each of the five request methods nulls the shared ApiClient.retrofit field before
        // getClientWithToken builds the service.
        ApiClient.retrofit = null;
        final ApiService retrofit_Api = ApiClient.getClientWithToken().create(ApiService.class);
        Call<ResponseFromServerForZoneList> responseFromServerForCSPDetailsCall = retrofit_Api.getfgmoList();
        responseFromServerForCSPDetailsCall.enqueue(new Callback<ResponseFromServerForZoneList>() {
            @Override
            public void onResponse(Call<ResponseFromServerForZoneList> call, Response<ResponseFromServerForZoneList> response) {
                try {
                    ResponseFromServerForZoneList serverResponse = response.body();
                    hideProgressDialog();
                    // A null body, which Retrofit returns for a non-success HTTP status, shows the
                    // generic errorMessage string.
                    if (serverResponse != null) {

                        if (serverResponse.isHasError()) {

                            // Only the first error is read. An empty error list makes get(0)
                            // throw, and the catch block below just prints the exception.
                            List<ErrorsItem> errorList = serverResponse.getErrors();
                            ErrorsItem errors = errorList.get(0);
                            String errorMessage = errors.getErrorMessage();
                            // A case-insensitive match on this exact server text is treated as an
                            // expired session. This fragment is passed as the OnFinishAndRestart,
                            // so finishAndRestart can send the user back to login.
                            if (errorMessage.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", BranchFragment.this);
                            } else
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", errorMessage);
                        } else {
                            // Only a null result is rejected here; an empty list still opens a
                            // dialog with no rows.
                            if (serverResponse.getResult() != null) {
                                mResultfgmo = serverResponse.getResult();
                                openCustomDialogue("Select FGMO", "fgmo");
                            } else {
                                showSnackBar("No Fgmo Found");
                            }
                        }
                    } else {
                        String errorMessage = getResources().getString(R.string.errorMessage);
                        showSnackBar(errorMessage);
                    }
                } catch (Exception e) {
                    // Any exception thrown while handling the reply is printed and the screen is
                    // left as it is. The progress dialog was hidden before the branches, so it
                    // does not stay up.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseFromServerForZoneList> call, Throwable t) {
                t.printStackTrace();
                call.cancel();
                hideProgressDialog();
                // Leaves this screen by popping the back stack when hiding the keyboard returns
                // false.
                boolean handled = Utils.hideSoftKeyboard(getActivity());
                if (handled == false) {
                    getFragmentManager().popBackStack();
                }
            }
        });
    }

    /**
     * Follows the same flow as getFgmoList, with the FGMO id as the request argument and the reply
     * stored in mResultZone for the Zone dialog.
     */
    private void getZoneList(String mfgmoid) {
        showProgressDialog();
        ApiClient.retrofit = null;
        final ApiService retrofit_Api = ApiClient.getClientWithToken().create(ApiService.class);
        Call<ResponseFromServerForZoneList> responseFromServerForCSPDetailsCall = retrofit_Api.getZoneList(mfgmoid);
        responseFromServerForCSPDetailsCall.enqueue(new Callback<ResponseFromServerForZoneList>() {
            @Override
            public void onResponse(Call<ResponseFromServerForZoneList> call, Response<ResponseFromServerForZoneList> response) {
                try {
                    ResponseFromServerForZoneList serverResponse = response.body();
                    hideProgressDialog();
                    if (serverResponse != null) {

                        if (serverResponse.isHasError()) {

                            List<ErrorsItem> errorList = serverResponse.getErrors();
                            ErrorsItem errors = errorList.get(0);
                            String errorMessage = errors.getErrorMessage();
                            if (errorMessage.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", BranchFragment.this);
                            } else
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", errorMessage);
                        } else {
                            // As with the FGMO list, only a null result is rejected, so an empty
                            // zone list opens an empty dialog.
                            if (serverResponse.getResult() != null) {
                                mResultZone = serverResponse.getResult();
                                openCustomDialogue("Select Zone", "Zone");
                            } else {
                                showSnackBar("No Zone Found");
                            }
                        }
                    } else {
                        String errorMessage = getResources().getString(R.string.errorMessage);
                        showSnackBar(errorMessage);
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
                boolean handled = Utils.hideSoftKeyboard(getActivity());
                if (handled == false) {
                    getFragmentManager().popBackStack();
                }
            }
        });
    }

    /**
     * Passed as the restart target to SessionExpireDialog; hands off to clearAndRestart with
     * LoginActivity.
     */
    @Override
    public void finishAndRestart() {
        clearAndRestart(getActivity(), LoginActivity.class);
    }

    /**
     * Requests the branches for the given zone id. Unlike the FGMO and zone requests, an empty
     * list is reported by snackbar instead of opening a dialog. A failed call only hides the
     * progress dialog and does not leave the screen.
     */
    private void getBranch(String ZoneId) {

        showProgressDialog();
        ApiClient.retrofit = null;
        final ApiService retrofit_Api = ApiClient.getClientWithToken().create(ApiService.class);
        Call<ResponseFromServerBranchList> responseFromServerForCSPDetailsCall = retrofit_Api.getBranchList(ZoneId);
        responseFromServerForCSPDetailsCall.enqueue(new Callback<ResponseFromServerBranchList>() {
            @Override
            public void onResponse(Call<ResponseFromServerBranchList> call, Response<ResponseFromServerBranchList> response) {
                try {
                    ResponseFromServerBranchList serverResponse = response.body();
                    hideProgressDialog();
                    if (serverResponse != null) {

                        if (serverResponse.isHasError()) {

                            List<ErrorsItem> errorList = serverResponse.getErrors();
                            ErrorsItem errors = errorList.get(0);
                            String errorMessage = errors.getErrorMessage();
                            if (errorMessage.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", BranchFragment.this);
                            } else
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", errorMessage);
                        } else {
                            if (serverResponse.getResult() != null && serverResponse.getResult().size() > 0) {
                                mResultBranlist = serverResponse.getResult();
                                openCustomDialogue("Select Branch", "branch");
                            } else {
                                showSnackBar("No Branch  Found!");
                            }
                        }
                    } else {
                        String errorMessage = getResources().getString(R.string.errorMessage);
                        showSnackBar(errorMessage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseFromServerBranchList> call, Throwable t) {
                t.printStackTrace();
                call.cancel();
                hideProgressDialog();
            }
        });

    }


    /**
     * Requests the provider list with no filter and opens the service dialog only when the list
     * has rows; failures are handled the same way as in getBranch.
     */
    private void getServiceproviderList() {

        showProgressDialog();
        ApiClient.retrofit = null;
        final ApiService retrofit_Api = ApiClient.getClientWithToken().create(ApiService.class);
        Call<ResponseFromServerServiceProvider> responseFromServerForCSPDetailsCall = retrofit_Api.getServiceProvider();
        responseFromServerForCSPDetailsCall.enqueue(new Callback<ResponseFromServerServiceProvider>() {
            @Override
            public void onResponse(Call<ResponseFromServerServiceProvider> call, Response<ResponseFromServerServiceProvider> response) {
                try {
                    ResponseFromServerServiceProvider serverResponse = response.body();
                    hideProgressDialog();
                    if (serverResponse != null) {

                        if (serverResponse.isHasError()) {

                            List<ErrorsItem> errorList = serverResponse.getErrors();
                            ErrorsItem errors = errorList.get(0);
                            String errorMessage = errors.getErrorMessage();
                            if (errorMessage.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", BranchFragment.this);
                            } else
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", errorMessage);
                        } else {
                            if (serverResponse.getResult() != null && serverResponse.getResult().size() > 0) {
                                resultServiceProviderList = serverResponse.getResult();
                                openCustomDialogue("Please Select Service Provider", "service");
                            } else {
                                showSnackBar("No Service Provider Found");
                            }
                        }
                    } else {
                        String errorMessage = getResources().getString(R.string.errorMessage);
                        showSnackBar(errorMessage);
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
     * Posts the current selection and report type, then fills the page, totals, bars and header
     * from the reply, with unset levels sent as "0". A non-empty result goes whole into
     * resultItems1, with its first window copied into resultItems. An empty result hides the
     * bottom panel, clears the rows and shows an alert. A null result or a null body shows the
     * generic error snackbar.
     */
    private void showFianlData() {
        showProgressDialog();
        SendFinalReport sendFinalReport = new SendFinalReport();
        sendFinalReport.setZoneID(mResultid);
        sendFinalReport.setBranchID(mBranchid);
        sendFinalReport.setServiceProviderID(mServiceid);
        sendFinalReport.setReportTypeID(mMasterValue);
        sendFinalReport.setFgmoid(mFgmoid);
        ApiClient.retrofit = null;
        final ApiService retrofit_Api = ApiClient.getClientWithToken().create(ApiService.class);
        Call<ResponseFromServerForFinalreport> responseFromServerForCSPDetailsCall = retrofit_Api.postDataForCspLocation(sendFinalReport);
        responseFromServerForCSPDetailsCall.enqueue(new Callback<ResponseFromServerForFinalreport>() {
            @Override
            public void onResponse(Call<ResponseFromServerForFinalreport> call, Response<ResponseFromServerForFinalreport> response) {
                try {
                    ResponseFromServerForFinalreport serverResponse = response.body();
                    hideProgressDialog();
                    if (serverResponse != null) {

                        if (serverResponse.isHasError()) {

                            List<ErrorsItem> errorList = serverResponse.getErrors();
                            ErrorsItem errors = errorList.get(0);
                            String errorMessage = errors.getErrorMessage();
                            if (errorMessage.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", BranchFragment.this);
                            } else
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", errorMessage);
                        } else {
                            if (serverResponse.getResult() != null) {
                                if (serverResponse.getResult().size() > 0) {
                                    // Cleared before either branch runs so that rows from the
                                    // previous report are not mixed with the new ones.
                                    resultItems.clear();
                                    List<com.zalrania.mpay.model.finalReport.ResultItem> resultReport = serverResponse.getResult();
                                    // More than 20 rows turns on paging with previous hidden; the
                                    // first window uses the 0..20 values set by the report button.
                                    if (resultReport.size() > 20) {
                                        relative_next_options.setVisibility(View.VISIBLE);
                                        tv_previous.setVisibility(View.INVISIBLE);
                                        tv_next.setVisibility(View.VISIBLE);
                                        tv_total_item.setVisibility(View.VISIBLE);

                                        // Kept whole so that the next and previous handlers and
                                        // the totals loop can read every row.
                                        resultItems1 = resultReport;
                                        resultItems.addAll(resultReport.subList(mSubListStart, mSubListEnd));
                                    }
                                    else {
                                        // Twenty rows or fewer fit on one page, so the paging
                                        // controls and the count label are hidden.
                                        relative_next_options.setVisibility(View.GONE);
                                        tv_total_item.setVisibility(View.GONE);

                                        resultItems1 = resultReport;
                                        resultItems.addAll(resultReport);
                                    }

                                    // For a short report this text is set while the label is
                                    // hidden, so its value is not seen.
                                    tv_total_item.setText(String.valueOf(mSubListEnd + "/" + resultItems1.size()));
                                    reportAdapter.notifyDataSetChanged();
                                    linearbottom.setVisibility(View.VISIBLE);
                                    // mprogressValue, mmidmediumValue and mlowValue hold each bar
                                    // as a percentage of the largest risk count, and number tells
                                    // progress1 which bars to pin at 100.
                                    int high = 0, medium = 0, low = 0, audit = 0;
                                    int mprogressValue = 0, number = 0, mmidmediumValue = 0, mlowValue = 0;
                                    // Totals are summed over every row in resultItems1, not only
                                    // the page shown.
                                    for (int i = 0; i < resultItems1.size(); i++) {
                                        com.zalrania.mpay.model.finalReport.ResultItem reportdata = resultItems1.get(i);
                                        high = high + reportdata.getHighRisk();
                                        medium = medium + reportdata.getMediumRisk();
                                        low = low + reportdata.getLowRisk();
                                        audit = audit + reportdata.getTotalAudit();

                                    }
                                    tv_total_high.setText(String.valueOf(high));
                                    tv_total_medium.setText(String.valueOf(medium));
                                    tv_total_low.setText(String.valueOf(low));
                                    tv_total_audit.setText(String.valueOf(audit));

                                    tvprice1.setText(String.valueOf(high));
                                    tvprice2.setText(String.valueOf(medium));
                                    tvprice3.setText(String.valueOf(low));

                                    // Bars are scaled against the largest risk count; ties are handled in the else block
                                    if (high > medium && high > low) {
                                        // The multiply runs before the integer division, so only
                                        // the result is truncated: high 30, medium 10 and low 5
                                        // give bars of 100, 33 and 16. The divisor is always the
                                        // strict maximum here, so it is above zero.
                                        mprogressValue = 100 * high / high;
                                        mmidmediumValue = 100 * medium / high;
                                        mlowValue = 100 * low / high;
                                        number = 1;
                                        progress1(mprogressValue, mmidmediumValue, mlowValue, number);

                                    } else if (medium > high && medium > low) {
                                        mprogressValue = 100 * high / medium;
                                        mmidmediumValue = 100 * medium / medium;
                                        mlowValue = 100 * low / medium;
                                        number = 2;
                                        progress1(mprogressValue, mmidmediumValue, mlowValue, number);

                                    } else if (low > high && low > medium) {
                                        mprogressValue = 100 * high / low;
                                        mmidmediumValue = 100 * medium / low;
                                        mlowValue = 100 * low / low;
                                        number = 3;
                                        progress1(mprogressValue, mmidmediumValue, mlowValue, number);

                                    } else {

                                        // This block is reached only when the largest count is
                                        // shared. Cases 5 and 7, 6 and 9, and 8 and 10 each test
                                        // the same tie, so both calls of a pair run with equal
                                        // values. For example, high 12, medium 12 and low 3 run
                                        // cases 5 and 7 and give bars of 100, 100 and 25. When all
                                        // three counts are equal, zero included, only case 4 runs
                                        // and every bar is full with no division.
                                        if (high == medium && high == low) {

                                            mprogressValue = 100;
                                            mmidmediumValue = 100;
                                            mlowValue = 100;
                                            number = 4;
                                            progress1(mprogressValue, mmidmediumValue, mlowValue, number);

                                        }
                                        if (high == medium && high != low) {

                                            mprogressValue = 100 * high / high;
                                            mmidmediumValue = 100 * medium / high;
                                            mlowValue = 100 * low / high;
                                            number = 5;
                                            progress1(mprogressValue, mmidmediumValue, mlowValue, number);
                                        }
                                        // high and low are tied above medium: high 8, medium 2 and
                                        // low 8 give 100, 25 and 100 through cases 6 and 9.
                                        if (high == low && high != medium) {
                                            mprogressValue = 100 * high / high;
                                            mmidmediumValue = 100 * medium / high;
                                            mlowValue = 100 * low / high;
                                            number = 6;
                                            progress1(mprogressValue, mmidmediumValue, mlowValue, number);
                                        }
                                        if (medium == high && medium != low) {
                                            mprogressValue = 100 * high / medium;
                                            mmidmediumValue = 100 * medium / medium;
                                            mlowValue = 100 * low / medium;
                                            number = 7;
                                            progress1(mprogressValue, mmidmediumValue, mlowValue, number);
                                        }
                                        // medium and low are tied above high and divided by
                                        // medium: high 5, medium 10 and low 10 give 50, 100 and
                                        // 100 through cases 8 and 10.
                                        if (medium == low && medium != high) {
                                            mprogressValue = 100 * high / medium;
                                            mmidmediumValue = 100 * medium / medium;
                                            mlowValue = 100 * low / medium;
                                            number = 8;
                                            progress1(mprogressValue, mmidmediumValue, mlowValue, number);
                                        }
                                        if (low == high && low != medium) {
                                            mprogressValue = 100 * high / high;
                                            mmidmediumValue = 100 * medium / high;
                                            mlowValue = 100 * low / high;
                                            number = 9;
                                            progress1(mprogressValue, mmidmediumValue, mlowValue, number);
                                        }
                                        if (low == medium && low != high) {
                                            mprogressValue = 100 * high / medium;
                                            mmidmediumValue = 100 * medium / medium;
                                            mlowValue = 100 * low / medium;
                                            number = 10;
                                            progress1(mprogressValue, mmidmediumValue, mlowValue, number);
                                        }
                                    }

                                    // The header names the deepest chosen level of FGMO or zone
                                    // and blanks the other one; the names come from the dialog
                                    // picks.
                                    if (!mFgmoid.equals("0") && mResultid.equals("0")) {
                                        tv_fgmo.setText("FGMO NAME:-  " + fgmoname);
                                        tv_zone.setText("");
                                    }
                                    if (!mFgmoid.equals("0") && !mResultid.equals("0")) {
                                        tv_zone.setText("ZONE NAME:-  " + zonename);
                                        tv_fgmo.setText("");
                                    }
                                } else {
                                    // An empty result list hides the totals panel and clears the
                                    // visible rows instead of leaving the previous report on
                                    // screen.
                                    linearbottom.setVisibility(View.GONE);
                                    resultItems.clear();
                                    reportAdapter.notifyDataSetChanged();
                                    relative_next_options.setVisibility(View.GONE);
                                    showAlertDialog("No Report found");
                                }
                            } else {
                                // A null result with no error flag gets the same generic message
                                // as a null body.
                                String errorMessage = getResources().getString(R.string.errorMessage);
                                showSnackBar(errorMessage);
                            }
                        }
                    } else {
                        String errorMessage = getResources().getString(R.string.errorMessage);
                        showSnackBar(errorMessage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseFromServerForFinalreport> call, Throwable t) {
                t.printStackTrace();
                call.cancel();
                hideProgressDialog();
            }
        });

    }

    /**
     * Applies the three percentages to the vertical bars. number picks which bars are set to 100
     * directly, so the values passed for those slots are ignored. Cases 5 and 7, 6 and 9, and 8
     * and 10 set the same bars, and a number outside 1 to 10 leaves every bar unchanged.
     */
    private void progress1(int priceprogress1, int priceprogress2, int priceprogress3, int number) {

        if (number == 1) {
            vertical_progressbar1.setProgress(100);
            vertical_progressbar2.setProgress(priceprogress2);
            vertical_progressbar3.setProgress(priceprogress3);
        }

        if (number == 2) {

            vertical_progressbar1.setProgress(priceprogress1);
            vertical_progressbar2.setProgress(100);
            vertical_progressbar3.setProgress(priceprogress3);
        }
        if (number == 3) {
            vertical_progressbar1.setProgress(priceprogress1);
            vertical_progressbar2.setProgress(priceprogress2);
            vertical_progressbar3.setProgress(100);
        }
        if (number == 4) {
            vertical_progressbar1.setProgress(100);
            vertical_progressbar2.setProgress(100);
            vertical_progressbar3.setProgress(100);
        }
        if (number == 5) {
            vertical_progressbar1.setProgress(100);
            vertical_progressbar2.setProgress(100);
            vertical_progressbar3.setProgress(priceprogress3);
        }
        if (number == 6) {
            vertical_progressbar1.setProgress(100);
            vertical_progressbar2.setProgress(priceprogress2);
            vertical_progressbar3.setProgress(100);
        }
        if (number == 7) {
            vertical_progressbar1.setProgress(100);
            vertical_progressbar2.setProgress(100);
            vertical_progressbar3.setProgress(priceprogress3);
        }
        if (number == 8) {
            vertical_progressbar1.setProgress(priceprogress1);
            vertical_progressbar2.setProgress(100);
            vertical_progressbar3.setProgress(100);
        }
        if (number == 9) {
            vertical_progressbar1.setProgress(100);
            vertical_progressbar2.setProgress(priceprogress2);
            vertical_progressbar3.setProgress(100);
        }
        if (number == 10) {
            vertical_progressbar1.setProgress(priceprogress1);
            vertical_progressbar2.setProgress(100);
            vertical_progressbar3.setProgress(100);
        }
    }

    @Override
    public void onDropDownItemClickListener(int position, String path) {

        if (path.equalsIgnoreCase("fgmo")) {

            dialog.dismiss();
            spinner_fgmo.setText(mResultfgmo.get(position).getName());
            fgmoname = mResultfgmo.get(position).getName();
            // getValue supplies the id that is later sent in the report, while getName fills the
            // selector text and the report header.
            mFgmoid = mResultfgmo.get(position).getValue();
        }
        if (path.equalsIgnoreCase("Zone")) {

            dialog.dismiss();
            spinner_zone.setText(mResultZone.get(position).getName());
            zonename = mResultZone.get(position).getName();
            // The chosen zone id goes into mResultid, which both the branch tap and the report
            // request read.
            mResultid = mResultZone.get(position).getValue();

        }

        if (path.equalsIgnoreCase("branch")) {

            dialog.dismiss();
            spinner_branck.setText(mResultBranlist.get(position).getName());
            // Picking a branch clears nothing, so a provider chosen earlier stays selected.
            mBranchid = mResultBranlist.get(position).getValue();
        }

        if (path.equalsIgnoreCase("service")) {

            dialog.dismiss();
            spinner_serviceprovider.setText(resultServiceProviderList.get(position).getName());
            mServiceid = resultServiceProviderList.get(position).getValue();
        }
    }


}
