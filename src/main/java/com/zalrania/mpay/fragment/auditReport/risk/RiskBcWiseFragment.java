/*
 * Shows a risk audit report filtered by a chain of pickers: FGMO, then zone, then branch, plus an
 * optional service provider. Tapping a picker fetches its list through ApiService with a token
 * client and opens a dialog whose adapter gets this fragment as its DropDownItemClickListener;
 * onDropDownItemClickListener then stores the picked id and name in fields. Ids hold "0" until
 * picked: a zone needs an FGMO, a branch needs a zone, and the report needs an FGMO. The report
 * call posts every id with the report type from the fragment arguments, pages the result 20 rows
 * at a time, and draws the high and medium risk totals as two vertical bars.
 */
package com.zalrania.mpay.fragment.auditReport.risk;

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
import com.zalrania.mpay.adapter.auditReport.ReportRiskAdapter;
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
 * Implements OnFinishAndRestart so the session expiry dialogs can send the user back to login, and
 * DropDownItemClickListener so the picker adapters can report a selection.
 */
public class RiskBcWiseFragment extends BaseFragment implements OnFinishAndRestart, DropDownItemClickListener {
    ReportRiskAdapter reportAdapter;
    TextView tv_fgmo, tv_zone;
    RelativeLayout relative_next_options;
    TextView tv_total_high, tv_total_medium, tv_total_low, tv_total_audit;
    RecyclerView rv_audit_list;
    LinearLayout linearbottom;
    Button btn_show_report;
    Dialog dialog;
    TextView tv_previous, tv_next, tv_total_item;
    /**
     * The FGMO and zone lists share the zone list model, so both are shown with ZoneAdapter in
     * openCustomDialogue.
     */
    List<ResultItem> mResultZone = new ArrayList<>();
    List<ResultItem> mResultfgmo = new ArrayList<>();
    List<com.zalrania.mpay.model.branchList.ResultItem> mResultBranlist = new ArrayList<>();
    List<com.zalrania.mpay.model.serviceprovider.ResultItem> resultServiceProviderList = new ArrayList<>();
    /**
     * resultItems is the page that ReportRiskAdapter displays and is refilled in place;
     * resultItems1 holds the whole report result, and each page is cut from it with subList.
     */
    List<com.zalrania.mpay.model.finalReport.ResultItem> resultItems = new ArrayList<>();
    List<com.zalrania.mpay.model.finalReport.ResultItem> resultItems1 = new ArrayList<>();
    /**
     * "0" marks a level that has not been picked. The click handlers check for it, and it is also
     * the value posted in the report request for any level left unpicked.
     */
    String mFgmoid = "0";
    String mResultid = "0";
    String mBranchid = "0";
    String mServiceid = "0";

    /**
     * Display names of the picked FGMO and zone, shown in the header label once a report loads.
     */
    String fgmoname = "";
    String zonename = "";
    /**
     * Report type id from the "matertypr" argument, posted with every report request.
     */
    String mMasterValue = "";


    ProgressBar vertical_progressbar1, vertical_progressbar2;
    TextView tvprice1, tvprice2;
    int intValue = 0;
    TextView spinner_zone, spinner_branck, spinner_serviceprovider, spinner_fgmo;


    Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_risk_bc_wise, container, false);
        rv_audit_list = view.findViewById(R.id.rv_audit_list);
        linearbottom = view.findViewById(R.id.linearbottom);
        tv_total_high = view.findViewById(R.id.tv_total_high);
        tv_total_medium = view.findViewById(R.id.tv_total_medium);
        tv_total_low = view.findViewById(R.id.tv_total_low);
        tv_total_audit = view.findViewById(R.id.tv_total_audit);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv_audit_list.setLayoutManager(layoutManager);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Bundle.getString returns null when the key is absent, and that null replaces the
            // empty default.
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
        tvprice1 = view.findViewById(R.id.tvprice1);
        tvprice2 = view.findViewById(R.id.tvprice2);
        spinner_fgmo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picking an FGMO invalidates every level below it, so the lower labels and ids
                // are reset as soon as this picker is tapped, before the list arrives. Cancelling
                // the dialog does not restore them. mFgmoid keeps its old value until a new row is
                // picked.
                spinner_zone.setText("Select Zone");
                spinner_branck.setText("Select Branch");
                spinner_serviceprovider.setText("Select Service Provider");
                mResultid = "0";
                mBranchid = "0";
                mServiceid = "0";
                getFgmoList();
            }
        });
        spinner_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Zones are fetched per FGMO, so this picker cannot open while mFgmoid is still
                // "0". The current zone id is not reset here; only branch and service provider
                // are.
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

        spinner_branck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Branches are fetched per zone id. Only the service provider is cleared; the old
                // branch id stays until a new branch is picked.
                if (mResultid.equals("0")) {
                    showAlertDialog("Please Select ZONE First");
                } else {
                    mServiceid = "0";
                    spinner_serviceprovider.setText("Select Service Provider");
                    getBranch(mResultid);
                }

            }
        });

        spinner_serviceprovider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The service provider list needs no earlier pick and clears nothing.
                getServiceproviderList();
            }
        });

        btn_show_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the FGMO is required. Zone, branch and service provider may still be "0".
                // The window is reset to rows 0 to 20 before the request, so showFianlData cuts
                // the first page.
                if (mFgmoid.equals("0")) {
                    showAlertDialog("Please Select FGMO First");
                }  else {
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
                // Moves the window forward by 20. When at most 20 rows remain past the old end,
                // the end clamps to the list size and Next hides. With 45 rows the windows go
                // 0–20, 20–40, then 40–45, and Next hides on the last one. With exactly 40 rows
                // the second window is 20–40 and Next hides there.
                mSubListStart = mSubListStart + 20;
                resultItems.clear();
                if (resultItems1.size() - mSubListEnd <= 20) {
                    mSubListEnd = resultItems1.size();
                    resultItems.addAll(resultItems1.subList(mSubListStart, resultItems1.size()));
                    tv_next.setVisibility(View.INVISIBLE);

                } else {
                    mSubListEnd = mSubListEnd + 20;
                    resultItems.addAll(resultItems1.subList(mSubListStart, mSubListEnd));

                }
                // The label shows the window end over the total, for example "40/45".
                tv_total_item.setText(String.valueOf(mSubListEnd + "/" + resultItems1.size()));
                reportAdapter.notifyDataSetChanged();
                tv_previous.setVisibility(View.VISIBLE);
            }
        });
        tv_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps back one window. The new end is the old start, so leaving the short last
                // page of 45 rows gives 20–40, not 25–45. When the start reaches 0, Previous
                // hides. Next is made visible in both branches because there is always a later
                // window to return to.
                resultItems.clear();
                mSubListEnd = mSubListStart;
                mSubListStart = mSubListStart - 20;
                if (mSubListStart == 0) {
                    tv_previous.setVisibility(View.INVISIBLE);
                    tv_next.setVisibility(View.VISIBLE);
                } else {
                    tv_next.setVisibility(View.VISIBLE);
                }
                resultItems.addAll(resultItems1.subList(mSubListStart, mSubListEnd));
                tv_total_item.setText(String.valueOf(mSubListEnd + "/" + resultItems1.size()));
                reportAdapter.notifyDataSetChanged();
            }
        });
        // The adapter keeps this resultItems list. Every page change clears and refills it and
        // then calls notifyDataSetChanged.
        reportAdapter = new ReportRiskAdapter(resultItems);
        rv_audit_list.setAdapter(reportAdapter);
        return view;
    }

    /**
     * Opens a list dialog for one picker. The type string chooses the adapter and list, and it is
     * also passed to the adapter. onDropDownItemClickListener matches the same strings to decide
     * which list the picked position indexes.
     */
    private void openCustomDialogue(String title, final String type) {
        // Each call replaces the dialog field, and onDropDownItemClickListener dismisses whichever
        // dialog is stored there.
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_with_list);
        dialog.setCancelable(true);
        TextView text = (TextView) dialog.findViewById(R.id.dialogTitle);
        text.setText(title);
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerViewDropDown);

        // Matching ignores case. These checks are independent ifs, so an unknown type sets no
        // adapter and the dialog opens empty.
        if (type.equalsIgnoreCase("fgmo")) {
            ZoneAdapter dropDownAdapter = new ZoneAdapter(mResultfgmo, this, type);
            recyclerView.setAdapter(dropDownAdapter);
        }
        if (type.equalsIgnoreCase("Zone")) {
            ZoneAdapter dropDownAdapter = new ZoneAdapter(mResultZone, this, type);
            recyclerView.setAdapter(dropDownAdapter);
        }
        if (type.equalsIgnoreCase("branch")) {
            BranchAdapter dropDownAdapter = new BranchAdapter(mResultBranlist, this, type);
            recyclerView.setAdapter(dropDownAdapter);
        }
        if (type.equalsIgnoreCase("service")) {
            ServiceProviderAdapter dropDownAdapter = new ServiceProviderAdapter(resultServiceProviderList, this, type);
            recyclerView.setAdapter(dropDownAdapter);
        }
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fetches the FGMO list and opens the FGMO picker dialog with it. The progress dialog shown
     * here is hidden on every path of onResponse and onFailure.
     */
    private void getFgmoList() {
        showProgressDialog();
        // Clears the shared ApiClient.retrofit field before asking for a token client. Every
        // request in this class does this.
        ApiClient.retrofit = null;
        ApiService mApiService = ApiClient.getClientWithToken().create(ApiService.class);
        Call<ResponseFromServerForZoneList> mService = mApiService.getfgmoList();
        mService.enqueue(new Callback<ResponseFromServerForZoneList>() {
            @Override
            public void onResponse(Call<ResponseFromServerForZoneList> call, Response<ResponseFromServerForZoneList> response) {

                try {
                    ResponseFromServerForZoneList mResponseFromServer = response.body();

                    hideProgressDialog();
                    // Retrofit returns a null body for non-success HTTP responses, and that case
                    // falls through to the generic error snackbar.
                    if (mResponseFromServer != null) {
                        if (mResponseFromServer.isHasError()) {
                            List<ErrorsItem> mErrorsList = mResponseFromServer.getErrors();
                            // Only the first error message is used. An exact, case-insensitive
                            // match on the credential message starts the session expiry flow, with
                            // this fragment as the OnFinishAndRestart callback. Any other message
                            // goes to a plain error dialog.
                            String mMessage = mErrorsList.get(0).getErrorMessage();
                            if (mMessage.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", RiskBcWiseFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", mMessage);
                            }


                        } else {
                            // Only a null result is rejected. An empty list still opens an empty
                            // dialog, unlike getBranch and getServiceproviderList, which require
                            // at least one item.
                            if (mResponseFromServer.getResult() != null) {

                                mResultfgmo = mResponseFromServer.getResult();
                                String title = "Select FGMO";
                                String type = "fgmo";
                                openCustomDialogue(title, type);
                            } else {
                                showSnackBar("No FGMO Found");
                            }

                        }
                    } else {
                        showSnackBar(getResources().getString(R.string.errorMessage));
                    }
                } catch (Exception e) {
                    // Exceptions thrown while handling the response are only printed, and the user
                    // gets no message.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseFromServerForZoneList> call, Throwable t) {
                t.printStackTrace();
                call.cancel();
                hideProgressDialog();
                // When Utils.hideSoftKeyboard returns false, the fragment manager pops the back
                // stack and leaves this screen.
                if (!Utils.hideSoftKeyboard(getActivity())) {
                    getFragmentManager().popBackStack();
                }
            }
        });
    }

    /**
     * Fetches the zones for the given FGMO id and opens the zone picker. Its error handling
     * matches getFgmoList.
     */
    private void getZoneList(String mFgmoId) {
        showProgressDialog();
        ApiClient.retrofit = null;
        ApiService mApiService = ApiClient.getClientWithToken().create(ApiService.class);
        Call<ResponseFromServerForZoneList> mService = mApiService.getZoneList(mFgmoId);
        mService.enqueue(new Callback<ResponseFromServerForZoneList>() {
            @Override
            public void onResponse(Call<ResponseFromServerForZoneList> call, Response<ResponseFromServerForZoneList> response) {

                try {
                    ResponseFromServerForZoneList mResponseFromServer = response.body();

                    hideProgressDialog();
                    if (mResponseFromServer != null) {
                        if (mResponseFromServer.isHasError()) {
                            List<ErrorsItem> mErrorsList = mResponseFromServer.getErrors();
                            String mMessage = mErrorsList.get(0).getErrorMessage();
                            if (mMessage.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", RiskBcWiseFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", mMessage);
                            }


                        } else {
                            if (mResponseFromServer.getResult() != null) {
                                // Replaces the zone list that onDropDownItemClickListener indexes
                                // by position, so a later pick reads from this new list.
                                mResultZone = mResponseFromServer.getResult();
                                String title = "Select Zone";
                                String type = "Zone";
                                openCustomDialogue(title, type);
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
                // The same keyboard check as for the FGMO request decides whether to leave the
                // screen.
                if (!Utils.hideSoftKeyboard(getActivity())) {
                    getFragmentManager().popBackStack();
                }
            }
        });
    }

    /**
     * Runs when the session expiry dialog calls back. It clears the activity stack and restarts at
     * LoginActivity.
     */
    @Override
    public void finishAndRestart() {
        clearAndRestart(getActivity(), LoginActivity.class);
    }


    /**
     * Fetches the branches for a zone id and opens the branch picker. The dialog opens only when
     * the result has at least one item.
     */
    private void getBranch(String zoneid) {
        showProgressDialog();
        ApiClient.retrofit = null;
        ApiService mApiService = ApiClient.getClientWithToken().create(ApiService.class);
        Call<ResponseFromServerBranchList> mService = mApiService.getBranchList(zoneid);
        mService.enqueue(new Callback<ResponseFromServerBranchList>() {
            @Override
            public void onResponse(Call<ResponseFromServerBranchList> call, Response<ResponseFromServerBranchList> response) {

                try {
                    ResponseFromServerBranchList mResponseFromServer = response.body();

                    hideProgressDialog();
                    if (mResponseFromServer != null) {
                        if (mResponseFromServer.isHasError()) {
                            List<ErrorsItem> mErrorsList = mResponseFromServer.getErrors();
                            String mMessage = mErrorsList.get(0).getErrorMessage();
                            if (mMessage.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", RiskBcWiseFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", mMessage);
                            }


                        } else {

                            // Null and empty results both end in the "No Branch Found!" snackbar.
                            if (mResponseFromServer.getResult() != null && mResponseFromServer.getResult().size() > 0) {
                                mResultBranlist = mResponseFromServer.getResult();
                                String title = "Select Branch";
                                String type = "branch";
                                openCustomDialogue(title, type);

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

            // A network failure here only hides the progress dialog and the screen stays open,
            // unlike the FGMO and zone requests.
            @Override
            public void onFailure(Call<ResponseFromServerBranchList> call, Throwable t) {
                t.printStackTrace();
                call.cancel();
                hideProgressDialog();
            }
        });
    }

    /**
     * Fetches all service providers with no filter and opens their picker when the list is
     * non-empty.
     */
    private void getServiceproviderList() {
        showProgressDialog();
        ApiClient.retrofit = null;
        ApiService mApiService = ApiClient.getClientWithToken().create(ApiService.class);
        Call<ResponseFromServerServiceProvider> mService = mApiService.getServiceProvider();
        mService.enqueue(new Callback<ResponseFromServerServiceProvider>() {
            @Override
            public void onResponse(Call<ResponseFromServerServiceProvider> call, Response<ResponseFromServerServiceProvider> response) {

                try {
                    ResponseFromServerServiceProvider mResponseFromServer = response.body();

                    hideProgressDialog();
                    if (mResponseFromServer != null) {
                        if (mResponseFromServer.isHasError()) {
                            List<ErrorsItem> mErrorsList = mResponseFromServer.getErrors();
                            String mMessage = mErrorsList.get(0).getErrorMessage();
                            if (mMessage.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", RiskBcWiseFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", mMessage);
                            }


                        } else {

                            if (mResponseFromServer.getResult() != null && mResponseFromServer.getResult().size() > 0) {

                                // Replaces the service provider list that
                                // onDropDownItemClickListener indexes.
                                resultServiceProviderList = mResponseFromServer.getResult();
                                String title = "Please Select Service Provider";
                                String type = "service";
                                openCustomDialogue(title, type);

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
     * Posts the current selection and shows the report. It fills the first page, the paging bar,
     * the risk totals, the two bars and the FGMO or zone header. It relies on mSubListStart and
     * mSubListEnd already being reset to 0 and 20 by the Show Report button.
     */
    private void showFianlData() {
        showProgressDialog();
        // Every id is sent as stored, so any level left unpicked is posted as "0".
        SendFinalReport mReportData = new SendFinalReport();
        mReportData.setZoneID(mResultid);
        mReportData.setBranchID(mBranchid);
        mReportData.setServiceProviderID(mServiceid);
        mReportData.setReportTypeID(mMasterValue);
        mReportData.setFgmoid(mFgmoid);

        ApiClient.retrofit = null;
        ApiService mApiService = ApiClient.getClientWithToken().create(ApiService.class);
        Call<ResponseFromServerForFinalreport> mService = mApiService.postDataForCspLocation(mReportData);
        mService.enqueue(new Callback<ResponseFromServerForFinalreport>() {
            @Override
            public void onResponse(Call<ResponseFromServerForFinalreport> call, Response<ResponseFromServerForFinalreport> response) {

                try {
                    ResponseFromServerForFinalreport mResponseFromServer = response.body();
                    hideProgressDialog();
                    // 0 means neither bar is set by progress(); the equal-count branch below sets
                    // both bars itself.
                    int mValue = 0;

                    if (mResponseFromServer != null) {
                        if (mResponseFromServer.isHasError()) {
                            List<ErrorsItem> mErrorsList = mResponseFromServer.getErrors();
                            String mMessage = mErrorsList.get(0).getErrorMessage();
                            if (mMessage.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", RiskBcWiseFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", mMessage);
                            }


                        } else {


                            if (mResponseFromServer.getResult() != null) {
                                if (mResponseFromServer.getResult().size() > 0) {

                                    // The old page is cleared only when a non-empty result
                                    // arrives. Error and null-result paths leave the previous
                                    // report on screen.
                                    resultItems.clear();
                                    List<com.zalrania.mpay.model.finalReport.ResultItem> resultItemList = mResponseFromServer.getResult();
                                    // Above 20 rows the paging bar appears, with Previous hidden
                                    // and Next shown, and the first window subList(0, 20) is
                                    // displayed. At 20 rows or fewer everything is shown and the
                                    // paging bar is hidden.
                                    if (resultItemList.size() > 20) {
                                        relative_next_options.setVisibility(View.VISIBLE);
                                        tv_previous.setVisibility(View.INVISIBLE);
                                        tv_next.setVisibility(View.VISIBLE);
                                        tv_total_item.setVisibility(View.VISIBLE);
                                        // resultItems1 is set in both branches, because the Next
                                        // and Previous handlers and the totals loop all read it.
                                        resultItems1 = resultItemList;
                                        resultItems.addAll(resultItemList.subList(mSubListStart, mSubListEnd));
                                    } else {
                                        relative_next_options.setVisibility(View.GONE);
                                        tv_total_item.setVisibility(View.GONE);
                                        resultItems1 = resultItemList;
                                        resultItems.addAll(resultItemList);
                                    }
                                    // For 45 rows this shows "20/45". When all rows fit on one
                                    // page the label is set but hidden.
                                    tv_total_item.setText(String.valueOf(mSubListEnd + "/" + resultItems1.size()));
                                    reportAdapter.notifyDataSetChanged();
                                    linearbottom.setVisibility(View.VISIBLE);
                                    // Totals are summed over all of resultItems1, not only the
                                    // first window. Only high and medium are summed, and the low
                                    // total is left blank.
                                    int high = 0, medium = 0, total_audit = 0;
                                    for (int i = 0; i < resultItems1.size(); i++) {
                                        com.zalrania.mpay.model.finalReport.ResultItem mModel = resultItems1.get(i);
                                        high = high + mModel.getHighRisk();
                                        medium = medium + mModel.getMediumRisk();
                                        total_audit = total_audit + mModel.getTotalAudit();
                                    }
                                    tv_total_high.setText(String.valueOf(high));
                                    tv_total_medium.setText(String.valueOf(medium));
                                    tv_total_low.setText("");
                                    tv_total_audit.setText(String.valueOf(total_audit));
                                    // The larger risk count fills its bar; the smaller one is scaled relative to it
                                    int vertical_progress1 = 0;
                                    int vertical_progress2 = 0;
                                    // Integer division, so high 8 and medium 6 give bars of 100
                                    // and 75. The divisor is always the strictly larger count.
                                    // Equal counts fill both bars, or leave both empty at 0.
                                    if (high > medium) {
                                        vertical_progress2 = medium * 100 / high;
                                        vertical_progress1 = 100;
                                        mValue = 1;
                                    } else if (medium > high) {
                                        vertical_progress1 = high * 100 / medium;
                                        vertical_progress2 = 100;
                                        mValue = 2;
                                    } else {
                                        vertical_progressbar1.setProgress(high > 0 ? 100 : 0);
                                        vertical_progressbar2.setProgress(high > 0 ? 100 : 0);
                                    }
                                    tvprice1.setText(String.valueOf(high));
                                    tvprice2.setText(String.valueOf(medium));
                                    // With high 8 and medium 6, mValue is 1, so progress() sets
                                    // bar one to 100 and bar two to 75.
                                    progress(vertical_progress1, vertical_progress2, mValue);

                                    // The Show Report button requires mFgmoid to be set, so the
                                    // first check holds whenever this runs. If no zone is picked,
                                    // the header shows the FGMO name and clears the zone line.
                                    if (!mFgmoid.equals("0")) {
                                        if (mResultid.equals("0")) {
                                            tv_fgmo.setText("FGMO NAME:-  " + fgmoname);
                                            tv_zone.setText("");
                                        }

                                    }
                                    // Once a zone is picked, the zone name replaces the FGMO name
                                    // in the header.
                                    if (!mFgmoid.equals("0") && !mResultid.equals("0")) {
                                        tv_zone.setText("ZONE NAME:-  " + zonename);
                                        tv_fgmo.setText("");
                                    }
                                } else {
                                    // An empty result hides the totals and the paging bar, empties
                                    // the visible list and shows an alert. resultItems1 keeps the
                                    // previous full result.
                                    linearbottom.setVisibility(View.GONE);
                                    resultItems.clear();
                                    reportAdapter.notifyDataSetChanged();
                                    relative_next_options.setVisibility(View.GONE);
                                    showAlertDialog("No Report found");
                                }

                            } else {
                                // A result field that is null, as opposed to an empty list, is
                                // reported with the generic error snackbar.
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
            public void onFailure(Call<ResponseFromServerForFinalreport> call, Throwable t) {
                t.printStackTrace();
                call.cancel();
                hideProgressDialog();
            }
        });
    }

    /**
     * mValue 1 means high is larger and 2 means medium is larger. Any other value leaves both bars
     * as they were; equal counts set the bars before this is called.
     */
    private void progress(int progress1, int progress2, int mValue) {
        if (mValue == 1) {
            vertical_progressbar1.setProgress(100);
            vertical_progressbar2.setProgress(progress2);

        }
        if (mValue == 2) {
            vertical_progressbar1.setProgress(progress1);
            vertical_progressbar2.setProgress(100);
        }
    }

    /**
     * Paging window over resultItems1. The start is inclusive and the end is exclusive, as in
     * subList. The start moves in steps of 20 and the end is clamped to the list size on the last
     * page.
     */
    int mSubListStart = 0;
    int mSubListEnd = 20;

    /**
     * Called with the position of the picked row and the type string given to openCustomDialogue.
     * The position indexes whichever list field belongs to that type. Each match dismisses the
     * stored dialog, sets the picker label and stores the id, and the FGMO and zone picks also
     * store the name for the report header. The branch and service provider names are shown on
     * their pickers but not kept elsewhere.
     */
    @Override
    public void onDropDownItemClickListener(int position, String mClickData) {

        if (mClickData.equalsIgnoreCase("fgmo")) {
            dialog.dismiss();
            spinner_fgmo.setText(mResultfgmo.get(position).getName());
            fgmoname = mResultfgmo.get(position).getName();
            // Storing the FGMO id here does not clear the zone; that reset happened when the FGMO
            // picker was tapped.
            mFgmoid = mResultfgmo.get(position).getValue();
        }
        if (mClickData.equalsIgnoreCase("Zone")) {
            dialog.dismiss();
            spinner_zone.setText(mResultZone.get(position).getName());
            zonename = mResultZone.get(position).getName();
            mResultid = mResultZone.get(position).getValue();
        }
        if (mClickData.equalsIgnoreCase("branch")) {
            dialog.dismiss();
            spinner_branck.setText(mResultBranlist.get(position).getName());
            mBranchid = mResultBranlist.get(position).getValue();

        }
        if (mClickData.equalsIgnoreCase("service")) {
            dialog.dismiss();
            spinner_serviceprovider.setText(resultServiceProviderList.get(position).getName());
            mServiceid = resultServiceProviderList.get(position).getValue();
        }

    }
}
