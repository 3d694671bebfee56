/*
 * Shows a risk audit report screen. The user narrows the query with cascading pickers (FGMO, then
 * zone, then branch) and a separate service provider picker. The screen then fetches the matching
 * report rows and pages them twenty at a time, with high and medium risk totals drawn on two
 * vertical bars. Each picker tap calls a Retrofit endpoint, stores the returned list in a field
 * and opens a list dialog, whose adapter calls back onDropDownItemClickListener to record the
 * chosen name and id. Chosen ids are Strings where "0" means nothing is selected, and tapping a
 * higher-level picker resets the lower ones to "0". Every network callback shares one error path,
 * where a credentials error ends the session through finishAndRestart.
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
 * Acts as its own OnFinishAndRestart for the session-expired dialog and its own
 * DropDownItemClickListener for every picker dialog, so both callbacks come back to this instance.
 */
public class RiskBranchFragment extends BaseFragment implements OnFinishAndRestart, DropDownItemClickListener {
    /**
     * Holds only the most recently opened picker dialog, because each openCustomDialogue call
     * overwrites it; onDropDownItemClickListener dismisses whichever dialog is stored here.
     */
    Dialog dialog;
    RecyclerView rv_audit_list;
    Button btn_show_report;
    TextView spinner_fgmo, spinner_zone, spinner_branck, spinner_serviceprovider, tv_fgmo, tv_zone,
            tv_total_high, tv_total_medium, tv_total_low, tv_total_audit, tv_next, tv_previous,
            tvprice1, tvprice2, tv_total_item;
    ReportRiskAdapter reportAdapter;
    ProgressBar vertical_progressbar1, vertical_progressbar2;
    LinearLayout linearbottom;
    RelativeLayout relative_next_options;

    /**
     * FGMO and zone entries share the zoneList ResultItem type, which is why openCustomDialogue
     * shows both with ZoneAdapter; each list is replaced by the next response for its endpoint.
     */
    List<ResultItem> mResultZone = new ArrayList<>();
    List<ResultItem> mResultfgmo = new ArrayList<>();
    List<com.zalrania.mpay.model.branchList.ResultItem> mResultBranlist = new ArrayList<>();
    List<com.zalrania.mpay.model.serviceprovider.ResultItem> resultServiceProviderList = new ArrayList<>();
    /**
     * Backing list handed to ReportRiskAdapter; it is only changed in place with clear and addAll
     * followed by notifyDataSetChanged, and holds just the visible page.
     */
    List<com.zalrania.mpay.model.finalReport.ResultItem> resultItems = new ArrayList<>();
    /**
     * Full report returned by the last successful request; the paging handlers and the risk totals
     * read from it, and it is reassigned on each new report.
     */
    List<com.zalrania.mpay.model.finalReport.ResultItem> resultItems1 = new ArrayList<>();
    /**
     * Ids start at "0", which the click guards read as nothing chosen and which is sent as-is in
     * the report request for any level left unselected.
     */
    String mFgmoid = "0", mResultid = "0", mBranchid = "0", mServiceid = "0",
            fgmoname = "", zonename = "", mMasterValue = "";

    /**
     * mSubListStart (inclusive) and mSubListEnd (exclusive) bound the current page within
     * resultItems1; mSubListEnd is also the left number of the "shown/total" counter.
     */
    int intValue = 0, mSubListStart = 0, mSubListEnd = 20;
    Handler handler = new Handler();

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; input
     * arrives through getArguments in onCreateView instead.
     */
    public RiskBranchFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_risk_branch, container, false);
        rv_audit_list = (RecyclerView) rootView.findViewById(R.id.rv_audit_list);
        linearbottom = (LinearLayout) rootView.findViewById(R.id.linearbottom);
        tv_total_high = (TextView) rootView.findViewById(R.id.tv_total_high);
        tv_total_medium = (TextView) rootView.findViewById(R.id.tv_total_medium);
        tv_total_low = (TextView) rootView.findViewById(R.id.tv_total_low);
        tv_total_audit = (TextView) rootView.findViewById(R.id.tv_total_audit);

        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_audit_list.setLayoutManager(linearLayoutManager);
        // The "matertypr" argument becomes the report type id sent by showFianlData; without
        // arguments mMasterValue stays empty.
        Bundle args = getArguments();
        if (args != null) {
            mMasterValue = args.getString("matertypr");
        }

        spinner_fgmo = (TextView) rootView.findViewById(R.id.spinner_fgmo);
        spinner_zone = (TextView) rootView.findViewById(R.id.spinner_zone);
        btn_show_report = (Button) rootView.findViewById(R.id.btn_show_report);
        spinner_branck = (TextView) rootView.findViewById(R.id.spinner_branck);
        spinner_serviceprovider = (TextView) rootView.findViewById(R.id.spinner_serviceprovider);
        tv_fgmo = (TextView) rootView.findViewById(R.id.tv_fgmo);
        tv_zone = (TextView) rootView.findViewById(R.id.tv_zone);
        vertical_progressbar1 = (ProgressBar) rootView.findViewById(R.id.vertical_progressbar1);
        vertical_progressbar2 = (ProgressBar) rootView.findViewById(R.id.vertical_progressbar2);
        tvprice1 = (TextView) rootView.findViewById(R.id.tvprice1);
        tvprice2 = (TextView) rootView.findViewById(R.id.tvprice2);

        // Choosing a new FGMO invalidates everything below it, so zone, branch and service
        // provider labels and ids are reset on the tap itself, before the list arrives and even if
        // the dialog is then dismissed without a pick.
        spinner_fgmo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spinner_zone.setText("Select Zone");
                spinner_branck.setText("Select Branch");
                spinner_serviceprovider.setText("Select Service Provider");
                mResultid = "0";
                mBranchid = "0";
                mServiceid = "0";
                getFgmoList();
            }
        });

        // A zone list needs an FGMO id to query, so the tap is refused while mFgmoid is still "0";
        // otherwise branch and service provider selections are cleared before fetching zones for
        // the chosen FGMO.
        spinner_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // Branches are fetched per zone, so a zone must be picked first; only the service provider
        // below it is reset.
        spinner_branck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mResultid.equals("0")) {
                    showAlertDialog("Please Select ZONE First");
                } else {
                    mServiceid = "0";
                    spinner_serviceprovider.setText("Select Service Provider");
                    getBranch(mResultid);
                }
            }
        });


        // The service provider list is requested without any id and has no prerequisite, so this
        // tap clears no other selection.
        spinner_serviceprovider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getServiceproviderList();
            }
        });

        // Only an FGMO is required; zone, branch and service provider may stay "0". Paging is
        // reset to the first 0..20 window before the request, because the response handler slices
        // the first page using these fields.
        btn_show_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        tv_previous = (TextView) rootView.findViewById(R.id.tv_previous);
        tv_next = (TextView) rootView.findViewById(R.id.tv_next);
        tv_total_item = (TextView) rootView.findViewById(R.id.tv_total_item);
        relative_next_options = (RelativeLayout) rootView.findViewById(R.id.relative_next_options);

        // Moves the window forward by 20. With 45 rows: from 0..20, start becomes 20 and 45 − 20 =
        // 25 is more than 20, so end becomes 40 and the counter shows "40/45"; the next tap gives
        // start 40, and 45 − 40 = 5 ends the window at 45, shows "45/45" and hides Next.
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSubListStart = mSubListStart + 20;
                resultItems.clear();
                // Compares the rows left after the current end with one page; when 20 or fewer
                // remain, this is the last page, so end snaps to the list size instead of growing
                // by 20.
                if (resultItems1.size() - mSubListEnd <= 20) {
                    mSubListEnd = resultItems1.size();
                    resultItems.addAll(resultItems1.subList(mSubListStart, resultItems1.size()));
                    tv_next.setVisibility(View.INVISIBLE);
                } else {
                    mSubListEnd = mSubListEnd + 20;
                    resultItems.addAll(resultItems1.subList(mSubListStart, mSubListEnd));
                }
                tv_total_item.setText(String.valueOf(mSubListEnd + "/" + resultItems1.size()));
                reportAdapter.notifyDataSetChanged();
                tv_previous.setVisibility(View.VISIBLE);
            }
        });

        // Steps the window back: the old start becomes the new end and start drops by 20. From
        // 40..45 with 45 rows this gives 20..40 and "40/45"; from 20..40 it gives 0..20 and hides
        // Previous.
        tv_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resultItems.clear();
                mSubListEnd = mSubListStart;
                mSubListStart = mSubListStart - 20;
                // Reaching start 0 means the first page, so Previous is hidden; Next is shown
                // either way, since moving back always leaves a later page.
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

        // Created after the listeners but before any request completes; the Next and Previous
        // handlers and the report callback all notify this adapter after refilling resultItems.
        reportAdapter = new ReportRiskAdapter(resultItems);
        rv_audit_list.setAdapter(reportAdapter);

        return rootView;
    }


    /**
     * Builds a fresh titled list dialog for one picker. The type string is given to the adapter
     * and comes back unchanged in onDropDownItemClickListener, which uses it to tell which list
     * the clicked position indexes.
     */
    private void openCustomDialogue(String query, String type) {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_with_list);
        dialog.setCancelable(true);
        TextView dialogTitle = dialog.findViewById(R.id.dialogTitle);
        dialogTitle.setText(query);
        RecyclerView recyclerViewDropDown = dialog.findViewById(R.id.recyclerViewDropDown);
        // Types are matched case-insensitively, and "fgmo", "Zone", "branch" and "service" are the
        // only ones handled; any other type leaves the RecyclerView without an adapter.
        if (type.equalsIgnoreCase("fgmo")) {
            recyclerViewDropDown.setAdapter(new ZoneAdapter(mResultfgmo, this, type));
        }
        if (type.equalsIgnoreCase("Zone")) {
            recyclerViewDropDown.setAdapter(new ZoneAdapter(mResultZone, this, type));
        }
        if (type.equalsIgnoreCase("branch")) {
            recyclerViewDropDown.setAdapter(new BranchAdapter(mResultBranlist, this, type));
        }
        if (type.equalsIgnoreCase("service")) {
            recyclerViewDropDown.setAdapter(new ServiceProviderAdapter(resultServiceProviderList, this, type));
        }
        recyclerViewDropDown.setLayoutManager(new LinearLayoutManager(getActivity()));
        dialog.show();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fetches the FGMO list with the stored token, saves it in mResultfgmo and opens the FGMO
     * picker; the progress dialog is hidden in both callbacks.
     */
    private void getFgmoList() {
        showProgressDialog();
        // The shared ApiClient.retrofit field is cleared before each request in this screen, ahead
        // of getClientWithToken.
        ApiClient.retrofit = null;
        ApiService apiService = ApiClient.getClientWithToken().create(ApiService.class);
        Call<ResponseFromServerForZoneList> call = apiService.getfgmoList();
        call.enqueue(new Callback<ResponseFromServerForZoneList>() {
            @Override
            public void onResponse(Call<ResponseFromServerForZoneList> call, Response<ResponseFromServerForZoneList> response) {
                try {
                    ResponseFromServerForZoneList responseFromServer = response.body();
                    hideProgressDialog();
                    if (responseFromServer != null) {
                        // With hasError set, only the first error is read; if the errors list is
                        // empty, get(0) throws, and the catch below swallows it after the progress
                        // dialog is already hidden.
                        if (responseFromServer.isHasError()) {
                            String errorMessage = ((ErrorsItem) responseFromServer.getErrors().get(0)).getErrorMessage();
                            // This exact server message (case-insensitive) is treated as an
                            // expired login; the dialog gets this fragment as its callback, which
                            // leads to finishAndRestart. Any other message is shown as a plain
                            // error.
                            if (errorMessage.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", RiskBranchFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", errorMessage);
                            }
                        } else {
                            // Any non-null result opens the dialog, so an empty FGMO list opens an
                            // empty picker rather than the snackbar.
                            if (responseFromServer.getResult() != null) {
                                mResultfgmo = responseFromServer.getResult();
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

            // On a transport failure the call is cancelled and the spinner hidden; the back stack
            // is popped only when Utils.hideSoftKeyboard returns false.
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
     * Same flow as getFgmoList, but queries zones for the given FGMO id and fills mResultZone; an
     * empty non-null result still opens the picker.
     */
    private void getZoneList(String id) {
        showProgressDialog();
        ApiClient.retrofit = null;
        ApiService apiService = ApiClient.getClientWithToken().create(ApiService.class);
        Call<ResponseFromServerForZoneList> call = apiService.getZoneList(id);
        call.enqueue(new Callback<ResponseFromServerForZoneList>() {
            @Override
            public void onResponse(Call<ResponseFromServerForZoneList> call, Response<ResponseFromServerForZoneList> response) {
                try {
                    ResponseFromServerForZoneList responseFromServer = response.body();
                    hideProgressDialog();
                    if (responseFromServer != null) {
                        if (responseFromServer.isHasError()) {
                            String errorMessage = ((ErrorsItem) responseFromServer.getErrors().get(0)).getErrorMessage();
                            if (errorMessage.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", RiskBranchFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", errorMessage);
                            }
                        } else {
                            if (responseFromServer.getResult() != null) {
                                mResultZone = responseFromServer.getResult();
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
     * Invoked through the session-expired dialog; clearAndRestart from BaseFragment starts
     * LoginActivity.
     */
    @Override
    public void finishAndRestart() {
        clearAndRestart(getActivity(), LoginActivity.class);
    }

    /**
     * Requests branches of the given zone id. Unlike the FGMO and zone requests, an empty result
     * counts as none found and no dialog opens.
     */
    private void getBranch(String id) {
        showProgressDialog();
        ApiClient.retrofit = null;
        ApiService apiService = ApiClient.getClientWithToken().create(ApiService.class);
        Call<ResponseFromServerBranchList> call = apiService.getBranchList(id);
        call.enqueue(new Callback<ResponseFromServerBranchList>() {
            @Override
            public void onResponse(Call<ResponseFromServerBranchList> call, Response<ResponseFromServerBranchList> response) {
                try {
                    ResponseFromServerBranchList responseFromServer = response.body();
                    hideProgressDialog();
                    if (responseFromServer != null) {
                        if (responseFromServer.isHasError()) {
                            String errorMessage = ((ErrorsItem) responseFromServer.getErrors().get(0)).getErrorMessage();
                            if (errorMessage.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", RiskBranchFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", errorMessage);
                            }
                        } else {
                            if (responseFromServer.getResult() != null && responseFromServer.getResult().size() > 0) {
                                mResultBranlist = responseFromServer.getResult();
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

            // A failure here only cancels the call and hides the spinner; it does not pop the back
            // stack as the FGMO and zone requests may.
            @Override
            public void onFailure(Call<ResponseFromServerBranchList> call, Throwable t) {

                t.printStackTrace();
                call.cancel();
                hideProgressDialog();
            }
        });
    }

    /**
     * Fetches all service providers with no filter id; only a non-empty result opens the picker,
     * otherwise a snackbar is shown.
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
                    ResponseFromServerServiceProvider responseFromServer = response.body();
                    hideProgressDialog();
                    if (responseFromServer != null) {

                        if (responseFromServer.isHasError()) {
                            String errorMessage = ((ErrorsItem) responseFromServer.getErrors().get(0)).getErrorMessage();
                            if (errorMessage.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", RiskBranchFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", errorMessage);
                            }
                        } else {
                            if (responseFromServer.getResult() != null && responseFromServer.getResult().size() > 0) {
                                resultServiceProviderList = responseFromServer.getResult();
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
     * Posts the current selections and shows the report: it pages the rows, computes totals over
     * all rows, scales the two risk bars and labels the header with the FGMO or zone name.
     */
    private void showFianlData() {
        showProgressDialog();

        // Every id goes out as a String, so unselected levels are sent as "0" together with the
        // report type from the fragment arguments.
        SendFinalReport sendFinalReport = new SendFinalReport();
        sendFinalReport.setZoneID(mResultid);
        sendFinalReport.setBranchID(mBranchid);
        sendFinalReport.setServiceProviderID(mServiceid);
        sendFinalReport.setReportTypeID(mMasterValue);
        sendFinalReport.setFgmoid(mFgmoid);

        ApiClient.retrofit = null;
        ApiService apiService = ApiClient.getClientWithToken().create(ApiService.class);
        Call<ResponseFromServerForFinalreport> call = apiService.postDataForCspLocation(sendFinalReport);
        call.enqueue(new Callback<ResponseFromServerForFinalreport>() {
            @Override
            public void onResponse(Call<ResponseFromServerForFinalreport> call, Response<ResponseFromServerForFinalreport> response) {
                try {

                    ResponseFromServerForFinalreport responseFromServer = response.body();
                    hideProgressDialog();
                    if (responseFromServer != null) {
                        if (responseFromServer.isHasError()) {
                            String errorMessage = ((ErrorsItem) responseFromServer.getErrors().get(0)).getErrorMessage();
                            if (errorMessage.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", RiskBranchFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", errorMessage);
                            }
                        } else {
                            // A null result gives the generic error snackbar, while an empty list
                            // falls to the "No Report found" branch that hides the totals and
                            // clears the list.
                            if (responseFromServer.getResult() != null) {
                                if (responseFromServer.getResult().size() > 0) {
                                    resultItems.clear();
                                    List<com.zalrania.mpay.model.finalReport.ResultItem> result = responseFromServer.getResult();
                                    // More than 20 rows switches on paging; with 20 or fewer
                                    // everything is shown at once and the paging bar is gone.
                                    if (result.size() > 20) {
                                        relative_next_options.setVisibility(View.VISIBLE);
                                        tv_previous.setVisibility(View.INVISIBLE);
                                        tv_next.setVisibility(View.VISIBLE);
                                        tv_total_item.setVisibility(View.VISIBLE);
                                        resultItems1 = result;
                                        // Relies on the show-report button having reset the window
                                        // to 0..20, so the first page is rows 0 to 19; the size
                                        // check above ensures 20 rows exist.
                                        resultItems.addAll(result.subList(mSubListStart, mSubListEnd));
                                    } else {
                                        relative_next_options.setVisibility(View.GONE);
                                        tv_total_item.setVisibility(View.GONE);
                                        resultItems1 = result;
                                        resultItems.addAll(result);
                                    }
                                    // Written even for short reports; in that case tv_total_item
                                    // is GONE, so the "20/N" text stays hidden.
                                    tv_total_item.setText(String.valueOf(mSubListEnd + "/" + resultItems1.size()));
                                    reportAdapter.notifyDataSetChanged();
                                    linearbottom.setVisibility(View.VISIBLE);
                                    // These totals sum every row in resultItems1, not only the page.
                                    int totalHigh = 0, TotalMedium = 0, FinalValue = 0;
                                    for (int i = 0; i < resultItems1.size(); i++) {
                                        com.zalrania.mpay.model.finalReport.ResultItem finalmodel = resultItems1.get(i);
                                        totalHigh = totalHigh + finalmodel.getHighRisk();
                                        TotalMedium = TotalMedium + finalmodel.getMediumRisk();
                                        FinalValue += finalmodel.getTotalAudit();
                                    }
                                    tv_total_high.setText(String.valueOf(totalHigh));
                                    tv_total_medium.setText(String.valueOf(TotalMedium));
                                    // Only high and medium counts are summed, so the low total is
                                    // blanked rather than shown.
                                    tv_total_low.setText("");
                                    tv_total_audit.setText(String.valueOf(FinalValue));
                                    // the larger of the two totals fills its bar, the other is scaled to it
                                    int highProgress = 0, mediumProgress = 100, biggerRisk;
                                    // Example: high 8 and medium 2 give mediumProgress 100 * 2 / 8
                                    // = 25, so the high bar is full and the medium bar a quarter.
                                    // Integer division truncates, so 1 against 3 gives 33. The
                                    // divisor is the larger total and cannot be zero here.
                                    if (totalHigh > TotalMedium) {
                                        mediumProgress = 100 * TotalMedium / totalHigh;
                                        biggerRisk = 1;
                                        highProgress = 100;
                                    } else if (TotalMedium > totalHigh) {
                                        // Example: high 3 and medium 12 give highProgress 100 * 3
                                        // / 12 = 25 with the medium bar full.
                                        highProgress = 100 * totalHigh / TotalMedium;
                                        biggerRisk = 2;
                                    } else {
                                        // Equal totals are set directly, both full or both empty
                                        // when they are zero, and biggerRisk 0 makes progress()
                                        // leave these settings as they are.
                                        vertical_progressbar1.setProgress(totalHigh > 0 ? 100 : 0);
                                        vertical_progressbar2.setProgress(totalHigh > 0 ? 100 : 0);
                                        biggerRisk = 0;
                                    }
                                    tvprice1.setText(String.valueOf(totalHigh));
                                    tvprice2.setText(String.valueOf(TotalMedium));
                                    // Passes both percentages; progress() applies only the one for
                                    // the smaller total and sets the other bar to 100.
                                    progress(highProgress, mediumProgress, biggerRisk);

                                    // An FGMO is always set here because the button requires it,
                                    // so the header shows the FGMO name when no zone is chosen and
                                    // the zone name once one is, clearing the other label.
                                    if (!mFgmoid.equals("0") && mResultid.equals("0")) {
                                        tv_fgmo.setText("FGMO NAME:-  " + fgmoname);
                                        tv_zone.setText("");
                                    }
                                    if (!mFgmoid.equals("0") && !mResultid.equals("0")) {
                                        tv_zone.setText("ZONE NAME:-  " + zonename);
                                        tv_fgmo.setText("");
                                    }
                                } else {
                                    // An empty report hides the totals area and paging bar and
                                    // empties the visible list, but resultItems1 keeps the
                                    // previous report until the next non-empty response replaces
                                    // it.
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
            public void onFailure(Call<ResponseFromServerForFinalreport> call, Throwable t) {
                t.printStackTrace();
                call.cancel();
                hideProgressDialog();
            }

        });

    }

    /**
     * Sets the two bars from a code: 1 fills bar one and sets bar two to progress1, 2 sets bar one
     * to progress and fills bar two, and any other value changes neither bar.
     */
    private void progress(int progress, int progress1, int decimalValue) {
        if (decimalValue == 1) {
            vertical_progressbar1.setProgress(100);
            vertical_progressbar2.setProgress(progress1);
        }
        if (decimalValue == 2) {
            vertical_progressbar1.setProgress(progress);
            vertical_progressbar2.setProgress(100);
        }
    }


    /**
     * The position indexes the list last stored for that type, which is the same list the open
     * dialog was built from, since lists are replaced only just before a new dialog opens.
     */
    @Override
    public void onDropDownItemClickListener(int position, String type) {
        if (type.equalsIgnoreCase("fgmo")) {
            // The stored dialog is dismissed only for a recognised type; the shown name and its id
            // are both kept, the FGMO and zone names for the report header.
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
