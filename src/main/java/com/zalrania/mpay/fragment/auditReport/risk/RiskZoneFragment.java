/*
 * Lets the user narrow a risk report through a chain of list dialogs, then fetches and shows that
 * report. Each selector click resets the selections below it and calls the server through
 * Retrofit. The returned list is stored in a field and shown in a dialog built by
 * openCustomDialogue. The picked row comes back through onDropDownItemClickListener, which records
 * its display name and id. The report button posts the stored ids with the report type from the
 * fragment arguments. It then shows the rows in windows of 20 through resultItems and
 * resultItems1, and sums the high and medium totals into text views and two vertical progress
 * bars. When a server error carries the credentials message, a session dialog is shown, and
 * finishAndRestart is the callback that returns to LoginActivity.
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
 * The fragment passes itself as the click listener to each dialog adapter, and as the restart
 * callback to UtilityMethods.SessionExpireDialog.
 */
public class RiskZoneFragment extends BaseFragment implements OnFinishAndRestart, DropDownItemClickListener {
    /**
     * Both lists use the zone-list item model. They are replaced wholesale by each server
     * response, and a dialog click position indexes whichever one the open dialog was built from.
     */
    List<ResultItem> mResultZone = new ArrayList<>();
    List<ResultItem> mResultfgmo = new ArrayList<>();
    List<com.zalrania.mpay.model.branchList.ResultItem> mResultBranlist = new ArrayList<>();
    List<com.zalrania.mpay.model.serviceprovider.ResultItem> resultServiceProviderList = new ArrayList<>();
    /**
     * resultItems is the list the report adapter was built with, so it is only changed in place
     * (clear/addAll), never reassigned; notifyDataSetChanged then sees the new rows. resultItems1
     * holds the full server result that the paging windows are cut from.
     */
    List<com.zalrania.mpay.model.finalReport.ResultItem> resultItems = new ArrayList<>();
    List<com.zalrania.mpay.model.finalReport.ResultItem> resultItems1 = new ArrayList<>();
    RecyclerView rv_audit_list;
    ReportRiskAdapter reportAdapter;
    Button btn_show_report;
    TextView spinner_fgmo, spinner_zone, spinner_branck, spinner_serviceprovider;
    TextView tv_total_high, tv_total_medium, tv_total_low, tv_total_audit, tv_zone, tv_fgmo;
    TextView tvprice1, tvprice2;
    ProgressBar vertical_progressbar1, vertical_progressbar2;
    LinearLayout linearbottom;
    /**
     * Selected ids, where "0" means nothing chosen. They are posted as-is, so an unpicked filter
     * reaches the server as "0", and the click guards test for "0" to enforce the selection order.
     */
    String mFgmoid = "0";
    String mResultid = "0";
    String mBranchid = "0";
    String mServiceid = "0";
    /**
     * Display names kept from the last pick, used only in the heading labels after a report loads.
     */
    String fgmoname = "";
    String zonename = "";
    /**
     * Report type id read from the "matertypr" argument. It stays "" when the fragment has no
     * arguments.
     */
    String mMasterValue = "";
    int intValue = 0;
    Handler handler = new Handler();
    /**
     * Holds only the most recently opened dialog, which onDropDownItemClickListener dismisses.
     */
    Dialog dialog;
    TextView tv_previous, tv_next, tv_total_item;
    RelativeLayout relative_next_options;
    /**
     * Half-open window [mSubListStart, mSubListEnd) into resultItems1, which moves in steps of 20.
     */
    int mSubListStart = 0, mSubListEnd = 20;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_risk_zone, container, false);
        rv_audit_list = v.findViewById(R.id.rv_audit_list);
        linearbottom = v.findViewById(R.id.linearbottom);
        tv_total_high = v.findViewById(R.id.tv_total_high);
        tv_total_medium = v.findViewById(R.id.tv_total_medium);
        tv_total_low = v.findViewById(R.id.tv_total_low);
        tv_total_audit = v.findViewById(R.id.tv_total_audit);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_audit_list.setLayoutManager(linearLayoutManager);

        // The report type must be read before any report request, since showFianlData copies
        // mMasterValue into the request.
        Bundle argument = getArguments();
        if (argument != null) {
            mMasterValue = argument.getString("matertypr");
        }
        spinner_fgmo = v.findViewById(R.id.spinner_fgmo);
        spinner_zone = v.findViewById(R.id.spinner_zone);
        btn_show_report = v.findViewById(R.id.btn_show_report);
        spinner_branck = v.findViewById(R.id.spinner_branck);
        spinner_serviceprovider = v.findViewById(R.id.spinner_serviceprovider);
        tv_fgmo = v.findViewById(R.id.tv_fgmo);
        tv_zone = v.findViewById(R.id.tv_zone);
        vertical_progressbar1 = v.findViewById(R.id.vertical_progressbar1);
        vertical_progressbar2 = v.findViewById(R.id.vertical_progressbar2);
        tvprice1 = v.findViewById(R.id.tvprice1);
        tvprice2 = v.findViewById(R.id.tvprice2);
        // Picking from the top list clears zone, branch and service provider, both label and id,
        // before fetching. That way no lower id chosen under an earlier value survives. mFgmoid
        // itself keeps its old value until a new row is picked.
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
        // A zone can only be fetched for a chosen mFgmoid, which is passed to the request. Opening
        // it resets branch and service provider but leaves the top selection alone.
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


        // Branches are fetched for the chosen zone id. Only the service provider selection is
        // reset here.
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

        // The service provider list has no precondition and resets nothing, so it can be picked at
        // any point in the chain.
        spinner_serviceprovider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getServiceproviderList();

            }
        });
        // Only the top selection is required for a report. The window is reset to rows 0..20
        // before the request because showFianlData cuts its first page using mSubListStart and
        // mSubListEnd.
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
        tv_previous = (TextView) v.findViewById(R.id.tv_previous);
        tv_next = (TextView) v.findViewById(R.id.tv_next);

        tv_total_item = (TextView) v.findViewById(R.id.tv_total_item);
        relative_next_options = (RelativeLayout) v.findViewById(R.id.relative_next_options);

        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace with 55 rows, starting at 0..20. The first click sets start to 20, and
                // 55-20=35 is over 20, so the end becomes 40, rows 20..40 show, and the label
                // reads "40/55". The second click sets start to 40, and 55-40=15 is at most 20, so
                // the end becomes 55, rows 40..55 show, and next is hidden.
                mSubListStart = mSubListStart + 20;

                resultItems.clear();
                // last page reached: show the remaining items and hide "next"
                if (resultItems1.size() - mSubListEnd <= 20) {
                    mSubListEnd = resultItems1.size();
                    resultItems.addAll(resultItems1.subList(mSubListStart, resultItems1.size()));
                    tv_next.setVisibility(View.INVISIBLE);
                } else {
                    mSubListEnd = mSubListEnd + 20;
                    resultItems.addAll(resultItems1.subList(mSubListStart, mSubListEnd));
                }
                // The label shows the end of the current window over the full count, not the page
                // number.
                tv_total_item.setText(String.valueOf(mSubListEnd + "/" + resultItems1.size()));
                reportAdapter.notifyDataSetChanged();
                tv_previous.setVisibility(View.VISIBLE);
            }


        });
        tv_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                resultItems.clear();
                // Stepping back makes the old start the new end. From 40..55 this gives 20..40
                // with label "40/55". From 20..40 it gives 0..20, and previous is hidden.
                mSubListEnd = mSubListStart;
                mSubListStart = mSubListStart - 20;
                if (mSubListStart == 0) {
                    tv_previous.setVisibility(View.INVISIBLE);
                    tv_next.setVisibility(View.VISIBLE);
                } else {

                    // Next is shown again on any step back, since at least one later window now
                    // exists.
                    tv_next.setVisibility(View.VISIBLE);
                }
                resultItems.addAll(resultItems1.subList(mSubListStart, mSubListEnd));
                tv_total_item.setText(String.valueOf(mSubListEnd + "/" + resultItems1.size()));
                reportAdapter.notifyDataSetChanged();

            }
        });
        // The adapter is created after the listeners, which is fine because they only run on later
        // clicks, once reportAdapter is set.
        reportAdapter = new ReportRiskAdapter(resultItems);
        rv_audit_list.setAdapter(reportAdapter);
        return v;
    }

    /**
     * Builds a fresh list dialog and keeps it in dialog so onDropDownItemClickListener can dismiss
     * it. The type string, matched ignoring case, picks both the list and the adapter, and the
     * adapter is given the same type for the click callback. The title is display text only and
     * does not affect which selection a click sets.
     */
    private void openCustomDialogue(String dialogTitle, String type) {
        // A new Dialog is built on every call and replaces the previous reference.
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_with_list);
        dialog.setCancelable(true);

        TextView tvDialogTitle = (TextView) dialog.findViewById(R.id.dialogTitle);
        tvDialogTitle.setText(dialogTitle);

        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerViewDropDown);

        // The type strings checked here must match the ones onDropDownItemClickListener tests. A
        // type that matches none leaves the RecyclerView without an adapter, so the dialog opens
        // empty.
        if (type.equalsIgnoreCase("fgmo")) {
            ZoneAdapter adapter = new ZoneAdapter(mResultfgmo, this, type);
            recyclerView.setAdapter(adapter);
        }

        if (type.equalsIgnoreCase("Zone")) {
            ZoneAdapter adapter = new ZoneAdapter(mResultZone, this, type);
            recyclerView.setAdapter(adapter);
        }
        if (type.equalsIgnoreCase("branch")) {
            BranchAdapter adapter = new BranchAdapter(mResultBranlist, this, type);
            recyclerView.setAdapter(adapter);
        }
        if (type.equalsIgnoreCase("service")) {
            ServiceProviderAdapter adapter = new ServiceProviderAdapter(resultServiceProviderList, this, type);
            recyclerView.setAdapter(adapter);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void getFgmoList() {
        // The progress dialog is hidden in both callbacks, so every path after enqueue ends with
        // it closed.
        showProgressDialog();
        // The shared static retrofit field is cleared before getClientWithToken is asked for a
        // client.
        ApiClient.retrofit = null;
        ApiService service = ApiClient.getClientWithToken().create(ApiService.class);
        Call<ResponseFromServerForZoneList> call = service.getfgmoList();
        call.enqueue(new Callback<ResponseFromServerForZoneList>() {
            @Override
            public void onResponse(Call<ResponseFromServerForZoneList> call, Response<ResponseFromServerForZoneList> response) {
                try {
                    // Retrofit gives a null body for unsuccessful HTTP responses, which falls to
                    // the generic error snackbar below.
                    ResponseFromServerForZoneList serverResponse = response.body();
                    // Hiding before parsing means an exception while reading the response still
                    // leaves the progress dialog closed.
                    hideProgressDialog();
                    if (serverResponse != null) {
                        if (serverResponse.isHasError()) {
                            // Only the first error is read. An empty error list throws here, and
                            // the catch below just prints the stack trace.
                            String errMsg = serverResponse.getErrors().get(0).getErrorMessage();
                            // This exact message, compared ignoring case, is treated as an expired
                            // session. Any other message is shown as a plain error dialog.
                            if (errMsg.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", RiskZoneFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", errMsg);
                            }
                        } else if (serverResponse.getResult() != null) {
                            // Unlike the branch and service provider requests, an empty list is
                            // not rejected here, so an empty dialog can open.
                            mResultfgmo = serverResponse.getResult();
                            openCustomDialogue("Select FGMO", "fgmo");
                        } else {
                            showSnackBar("No Fgmo Found");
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
                // The back stack is popped, leaving this screen, only when hideSoftKeyboard
                // returns false.
                boolean keyboardVisiblity = Utils.hideSoftKeyboard(getActivity());
                if (!keyboardVisiblity) {
                    getFragmentManager().popBackStack();
                }

            }
        });
    }

    private void getZoneList(String fId) {
        showProgressDialog();
        ApiClient.retrofit = null;
        ApiService service = ApiClient.getClientWithToken().create(ApiService.class);
        // The chosen top-level id is passed to the request, so the zones listed depend on that
        // selection.
        Call<ResponseFromServerForZoneList> call = service.getZoneList(fId);
        call.enqueue(new Callback<ResponseFromServerForZoneList>() {
            @Override
            public void onResponse(Call<ResponseFromServerForZoneList> call, Response<ResponseFromServerForZoneList> response) {
                try {
                    ResponseFromServerForZoneList serverResponse = response.body();
                    hideProgressDialog();
                    if (serverResponse != null) {
                        if (serverResponse.isHasError()) {
                            String errMsg = serverResponse.getErrors().get(0).getErrorMessage();
                            if (errMsg.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", RiskZoneFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", errMsg);
                            }
                        } else if (serverResponse.getResult() != null) {
                            // The zone list is swapped in before the dialog opens, so click
                            // positions index this new list.
                            mResultZone = serverResponse.getResult();
                            openCustomDialogue("Select Zone", "Zone");
                        } else {
                            showSnackBar("No Zone Found");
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
                boolean keyboardVisiblity = Utils.hideSoftKeyboard(getActivity());
                if (!keyboardVisiblity) {
                    getFragmentManager().popBackStack();
                }

            }
        });
    }

    @Override
    public void finishAndRestart() {
        // Invoked through the session-expired dialog; clears back to LoginActivity.
        clearAndRestart(getActivity(), LoginActivity.class);
    }

    private void getBranch(String zoneId) {
        showProgressDialog();
        ApiClient.retrofit = null;
        ApiService service = ApiClient.getClientWithToken().create(ApiService.class);
        Call<ResponseFromServerBranchList> call = service.getBranchList(zoneId);
        call.enqueue(new Callback<ResponseFromServerBranchList>() {
            @Override
            public void onResponse(Call<ResponseFromServerBranchList> call, Response<ResponseFromServerBranchList> response) {
                try {
                    ResponseFromServerBranchList serverResponse = response.body();
                    hideProgressDialog();
                    if (serverResponse != null) {
                        if (serverResponse.isHasError()) {
                            String errMsg = serverResponse.getErrors().get(0).getErrorMessage();
                            if (errMsg.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", RiskZoneFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", errMsg);
                            }
                        } else if (serverResponse.getResult() != null && serverResponse.getResult().size() > 0) {
                            mResultBranlist = serverResponse.getResult();
                            openCustomDialogue("Select Branch", "branch");
                        } else {
                            showSnackBar("No Branch  Found!");
                        }
                    } else {
                        showSnackBar(getResources().getString(R.string.errorMessage));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Unlike the top-level and zone requests, a failure here only hides progress and keeps
            // the user on the screen.
            @Override
            public void onFailure(Call<ResponseFromServerBranchList> call, Throwable t) {
                t.printStackTrace();
                call.cancel();
                hideProgressDialog();

            }
        });
    }

    private void getServiceproviderList() {
        showProgressDialog();
        ApiClient.retrofit = null;
        ApiService service = ApiClient.getClientWithToken().create(ApiService.class);
        // The provider list takes no selection id, so the same list is fetched whatever else is
        // chosen.
        Call<ResponseFromServerServiceProvider> call = service.getServiceProvider();
        call.enqueue(new Callback<ResponseFromServerServiceProvider>() {
            @Override
            public void onResponse(Call<ResponseFromServerServiceProvider> call, Response<ResponseFromServerServiceProvider> response) {
                try {
                    ResponseFromServerServiceProvider serverResponse = response.body();
                    hideProgressDialog();
                    if (serverResponse != null) {
                        if (serverResponse.isHasError()) {
                            String errMsg = serverResponse.getErrors().get(0).getErrorMessage();
                            if (errMsg.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", RiskZoneFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", errMsg);
                            }
                        } else if (serverResponse.getResult() != null && serverResponse.getResult().size() > 0) {
                            resultServiceProviderList = serverResponse.getResult();
                            openCustomDialogue("Please Select Service Provider", "service");
                        } else {
                            showSnackBar("No Service Provider Found");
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
     * Sends all five current selections, including any still at "0", in one SendFinalReport. It
     * then rebuilds the table, paging controls, totals, bars and heading from the response.
     */
    private void showFianlData() {
        showProgressDialog();
        SendFinalReport report = new SendFinalReport();
        report.setZoneID(mResultid);
        report.setBranchID(mBranchid);
        report.setServiceProviderID(mServiceid);
        report.setReportTypeID(mMasterValue);
        report.setFgmoid(mFgmoid);
        ApiClient.retrofit = null;
        ApiService service = ApiClient.getClientWithToken().create(ApiService.class);
        Call<ResponseFromServerForFinalreport> call = service.postDataForCspLocation(report);
        call.enqueue(new Callback<ResponseFromServerForFinalreport>() {
            @Override
            public void onResponse(Call<ResponseFromServerForFinalreport> call, Response<ResponseFromServerForFinalreport> response) {
                try {
                    ResponseFromServerForFinalreport serverResponse = response.body();
                    hideProgressDialog();
                    if (serverResponse != null) {
                        if (serverResponse.isHasError()) {
                            String errMsg = serverResponse.getErrors().get(0).getErrorMessage();
                            if (errMsg.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", RiskZoneFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", errMsg);
                            }
                        } else if (serverResponse.getResult() != null) {
                            if (serverResponse.getResult().size() > 0) {
                                resultItems.clear();
                                List<com.zalrania.mpay.model.finalReport.ResultItem> resultItemses = serverResponse.getResult();
                                // With more than 20 rows the paging controls appear and only the
                                // first window is copied. For 55 rows that is rows 0..20, labelled
                                // "20/55". With 20 or fewer rows all of them are copied and the
                                // controls are hidden.
                                if (resultItemses.size() > 20) {
                                    relative_next_options.setVisibility(View.VISIBLE);
                                    tv_previous.setVisibility(View.INVISIBLE);
                                    tv_next.setVisibility(View.VISIBLE);
                                    tv_total_item.setVisibility(View.VISIBLE);
                                    // resultItems1 takes the response list itself, and later
                                    // next/previous clicks cut their windows from it.
                                    resultItems1 = resultItemses;
                                    resultItems.addAll(resultItems1.subList(mSubListStart, mSubListEnd));
                                } else {
                                    relative_next_options.setVisibility(View.GONE);
                                    tv_total_item.setVisibility(View.GONE);
                                    resultItems1 = resultItemses;
                                    resultItems.addAll(resultItems1);
                                }
                                // This is set in both branches, but it is visible only when paging
                                // controls are shown.
                                tv_total_item.setText(String.valueOf(mSubListEnd + "/" + resultItems1.size()));
                                reportAdapter.notifyDataSetChanged();
                                linearbottom.setVisibility(View.VISIBLE);
                                int mTotalHRisk = 0;
                                int mTotalMRisk = 0;
                                int mTotalAudit = 0;
                                // Totals are summed over the whole of resultItems1, not only the
                                // first window of at most 20 rows.
                                for (int i = 0; i < resultItems1.size(); i++) {
                                    com.zalrania.mpay.model.finalReport.ResultItem resultItem = resultItems1.get(i);
                                    mTotalHRisk = mTotalHRisk + resultItem.getHighRisk();
                                    mTotalMRisk = mTotalMRisk + resultItem.getMediumRisk();
                                    mTotalAudit = mTotalAudit + resultItem.getTotalAudit();
                                }
                                tv_total_high.setText(String.valueOf(mTotalHRisk));
                                tv_total_medium.setText(String.valueOf(mTotalMRisk));
                                // No low-risk total is computed; the field is cleared.
                                tv_total_low.setText("");
                                tv_total_audit.setText(String.valueOf(mTotalAudit));
                                tvprice1.setText(String.valueOf(mTotalHRisk));
                                tvprice2.setText(String.valueOf(mTotalMRisk));

                                // the larger total fills its bar, the other is scaled in percent of it
                                if (mTotalHRisk > mTotalMRisk) {
                                    // The divisor is the strictly larger total, so it is never
                                    // zero. With high 8 and medium 2, bar two gets 2*100/8=25.
                                    // Integer division truncates, so high 3 and medium 1 gives 33.
                                    progress(100, mTotalMRisk * 100 / mTotalHRisk, 1);
                                } else if (mTotalMRisk > mTotalHRisk) {
                                    // With high 1 and medium 4, bar one gets 1*100/4=25 and bar
                                    // two is full.
                                    progress(mTotalHRisk * 100 / mTotalMRisk, 100, 2);
                                } else {
                                    // Equal totals fill both bars, or leave both empty when zero.
                                    vertical_progressbar1.setProgress(mTotalHRisk > 0 ? 100 : 0);
                                    vertical_progressbar2.setProgress(mTotalHRisk > 0 ? 100 : 0);
                                }
                                // When only the top level is chosen, the heading names it and the
                                // zone label is cleared. Once a zone is chosen, the zone heading
                                // replaces it. The two checks are exclusive, so exactly one
                                // applies whenever a report loads.
                                if (!mFgmoid.equals("0") && mResultid.equals("0")) {

                                    tv_fgmo.setText("FGMO NAME:-  " + fgmoname);
                                    tv_zone.setText("");
                                }

                                if (!mFgmoid.equals("0") && !mResultid.equals("0")) {
                                    tv_zone.setText("ZONE NAME:-  " + zonename);
                                    tv_fgmo.setText("");
                                }
                            } else {
                                // An empty result clears the table and hides the totals and paging
                                // before the alert, so rows from an earlier report are not left on
                                // screen.
                                linearbottom.setVisibility(View.GONE);
                                resultItems.clear();
                                reportAdapter.notifyDataSetChanged();
                                relative_next_options.setVisibility(View.GONE);
                                tv_total_item.setVisibility(View.GONE);

                                showAlertDialog("No Report found");


                            }

                        } else {
                            // A response without a result list gets the generic error snackbar,
                            // and the previous table is left as it was.
                            showSnackBar(getResources().getString(R.string.errorMessage));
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
     * In type 1 bar one is always full and bar two takes the first argument, while the first
     * parameter is unused. In type 2 bar one takes the first parameter and bar two is full. Any
     * other type leaves both bars unchanged.
     */
    private void progress(int second, int first, int type) {
        if (type == 1) {
            vertical_progressbar1.setProgress(100);
            vertical_progressbar2.setProgress(first);
        }
        if (type == 2) {
            vertical_progressbar1.setProgress(second);
            vertical_progressbar2.setProgress(100);

        }

    }


    @Override
    public void onDropDownItemClickListener(int pos, String type) {
        if (type.equalsIgnoreCase("fgmo")) {
            dialog.dismiss();
            spinner_fgmo.setText(mResultfgmo.get(pos).getName());
            // Only the top-level and zone names are kept, because only they appear in the report
            // heading.
            fgmoname = mResultfgmo.get(pos).getName();
            mFgmoid = mResultfgmo.get(pos).getValue();
        }
        if (type.equalsIgnoreCase("Zone")) {
            dialog.dismiss();
            spinner_zone.setText(mResultZone.get(pos).getName());
            zonename = mResultZone.get(pos).getName();
            mResultid = mResultZone.get(pos).getValue();
        }
        if (type.equalsIgnoreCase("branch")) {
            dialog.dismiss();
            spinner_branck.setText(mResultBranlist.get(pos).getName());
            mBranchid = mResultBranlist.get(pos).getValue();
        }
        if (type.equalsIgnoreCase("service")) {
            dialog.dismiss();
            spinner_serviceprovider.setText(resultServiceProviderList.get(pos).getName());
            mServiceid = resultServiceProviderList.get(pos).getValue();
        }
    }
}
