/*
 * Builds an audit-report screen where the user picks an FGMO, zone, branch and service provider
 * from list dialogs, fetches a report for that choice, and shows it as a paged list with risk
 * totals and three bars. Each picker click fetches its list through ApiService, stores it in a
 * field and opens openCustomDialogue; the adapter then calls onDropDownItemClickListener, which
 * stores the chosen name and ID. Opening a higher-level picker resets the IDs below it to "0", and
 * the show-report button posts all IDs plus the report type taken from the fragment arguments.
 * showFianlData keeps the full result in resultItems1 and copies a 20-item window into
 * resultItems, which the adapter renders; the next and previous buttons move that window.
 * Responses that carry an error open an error dialog, or a session-expired dialog that leads back
 * to LoginActivity.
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
 * Implements OnFinishAndRestart so it can be handed to the session-expired dialog. Implements
 * DropDownItemClickListener so the list adapters built in openCustomDialogue can report the picked
 * row back to it.
 */
public class ZoneFragment extends BaseFragment implements OnFinishAndRestart, DropDownItemClickListener {


    Button btn_show_report;
    RecyclerView rv_audit_list;

    TextView tv_total_high, tv_total_medium, tv_total_low, tv_total_audit, tv_fgmo, tv_zone;

    RelativeLayout relative_next_options;
    LinearLayout linearbottom;
    TextView tv_previous, tv_next, tv_total_item;

    /**
     * Both lists hold zoneList.ResultItem because the FGMO and zone requests both return
     * ResponseFromServerForZoneList. Each response replaces the list, and the pos given to
     * onDropDownItemClickListener indexes whichever list was loaded last.
     */
    List<ResultItem> mResultZone = new ArrayList<>();
    List<ResultItem> mResultfgmo = new ArrayList<>();
    List<com.zalrania.mpay.model.branchList.ResultItem> mResultBranlist = new ArrayList<>();
    List<com.zalrania.mpay.model.serviceprovider.ResultItem> resultServiceProviderList = new ArrayList<>();
    /**
     * This is the list the ReportAdapter renders. It is only cleared and refilled, never
     * reassigned, so the adapter keeps seeing the current page after notifyDataSetChanged.
     */
    List<com.zalrania.mpay.model.finalReport.ResultItem> resultItems = new ArrayList<>();
    /**
     * Holds the full report from the last successful response. The pager buttons slice their pages
     * out of it.
     */
    List<com.zalrania.mpay.model.finalReport.ResultItem> resultItems1 = new ArrayList<>();
    ReportAdapter reportAdapter;

    /**
     * "0" marks an unselected level. The click handlers test for it before opening lower pickers
     * and reset to it, and showFianlData sends these values as they are.
     */
    String mFgmoid = "0";
    String mResultid = "0";
    String mBranchid = "0";
    String mServiceid = "0";
    /**
     * Set when an FGMO or zone is picked, and shown in the header labels once a report arrives.
     */
    String fgmoname = "";
    String zonename = "";
    /**
     * The list dialog that is currently open. onDropDownItemClickListener dismisses it, so
     * openCustomDialogue must have assigned it before any row can be picked.
     */
    Dialog dialog;
    String mMasterValue = "";
    TextView spinner_fgmo, spinner_zone, spinner_branck, spinner_serviceprovider;
    int intValue = 0;
    ProgressBar vertical_progressbar1;
    ProgressBar vertical_progressbar2;
    ProgressBar vertical_progressbar3;
    TextView tvprice1;
    TextView tvprice2;
    TextView tvprice3;
    int intValue1 = 0;
    int intValue2 = 0;
    Handler handler = new Handler();
    /**
     * Half-open window [mSubListStart, mSubListEnd) into resultItems1. The show-report button
     * resets it to [0, 20) before each request, because showFianlData takes its first page from
     * these values.
     */
    int mSubListStart = 0;
    int mSubListEnd = 20;

    /**
     * Inflates the layout, binds the views, reads the report type from the arguments and wires the
     * picker, report and pager clicks. Finally it attaches one ReportAdapter backed by
     * resultItems.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zone, container, false);

        rv_audit_list = (RecyclerView) view.findViewById(R.id.rv_audit_list);

        linearbottom = (LinearLayout) view.findViewById(R.id.linearbottom);
        tv_total_high = (TextView) view.findViewById(R.id.tv_total_high);

        tv_total_medium = (TextView) view.findViewById(R.id.tv_total_medium);

        tv_total_low = (TextView) view.findViewById(R.id.tv_total_low);

        tv_total_audit = (TextView) view.findViewById(R.id.tv_total_audit);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        rv_audit_list.setLayoutManager(linearLayoutManager);

        Bundle arguments = getArguments();

        if (arguments != null) {

            // Bundle.getString returns null when the key is absent, and that value is what goes
            // into the report request as the report type ID. With no arguments at all, the field
            // keeps "".
            mMasterValue = arguments.getString("matertypr");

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

        spinner_fgmo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reopening the FGMO picker clears every lower level, because those IDs belong to
                // the earlier FGMO. mFgmoid itself is not reset here, so closing the dialog
                // without a pick keeps the old FGMO.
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

                // Zones are fetched by FGMO ID, so the zone picker refuses to open until an FGMO
                // is chosen. Opening it also resets branch and service.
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

                // Branches are fetched by zone ID, so a zone must be chosen first. Only the
                // service provider below it is reset.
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

                // Service providers are requested without a parent ID. This picker has no
                // precondition and resets nothing before opening.
                getServiceproviderList();


            }
        });

        btn_show_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Only the FGMO is required. Zone, branch and service may stay "0". The window
                // returns to the first page before the request.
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
            public void onClick(View v) {

                // Moves the window forward by 20. Example with 45 items: from [0,20), start
                // becomes 20; 45-20=25 is more than 20, so end becomes 40 and rows 20..39 show.
                // The next press sets start to 40; 45-40=5 is at most 20, so end clamps to 45 and
                // rows 40..44 show.
                mSubListStart += 20;

                resultItems.clear();
                // When at most 20 items remain past the current end, this is the last page. The
                // end is clamped to the list size and the next button is hidden.
                if (resultItems1.size() - mSubListEnd <= 20) {

                    mSubListEnd = resultItems1.size();
                    resultItems.addAll(resultItems1.subList(mSubListStart, resultItems1.size()));
                    tv_next.setVisibility(View.INVISIBLE);

                } else {

                    mSubListEnd += 20;

                    resultItems.addAll(resultItems1.subList(mSubListStart, mSubListEnd));
                }


                // Shows the window end over the total, for example "40/45" on the second page of
                // 45 items.
                tv_total_item.setText(String.valueOf(mSubListEnd + "/" + resultItems1.size()));
                reportAdapter.notifyDataSetChanged();
                // Any forward step leaves start at 20 or more, so the previous button is always
                // offered afterwards.
                tv_previous.setVisibility(View.VISIBLE);


            }
        });

        tv_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                resultItems.clear();
                // Steps back by one page: the old start becomes the end and start drops by 20.
                // From [40,45) this gives [20,40), and the counter reads "40/45". Reaching start 0
                // hides previous; both branches show next again because a later page now exists.
                mSubListEnd = mSubListStart;
                mSubListStart -= 20;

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


        // The adapter is created once. Pages change by mutating resultItems and calling
        // notifyDataSetChanged, not by making a new adapter.
        reportAdapter = new ReportAdapter(resultItems);

        rv_audit_list.setAdapter(reportAdapter);


        return view;

    }

    /**
     * Shows a titled list dialog. The operator string picks which stored list and which adapter to
     * use. The same string goes to the adapter and comes back through onDropDownItemClickListener,
     * where it is matched again case-insensitively. An operator that matches none of the four
     * leaves the list without an adapter.
     */
    private void openCustomDialogue(String titleName, String opretor) {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_with_list);
        dialog.setCancelable(true);
        TextView title = dialog.findViewById(R.id.dialogTitle);
        title.setText(titleName);
        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerViewDropDown);

        if (opretor.equalsIgnoreCase("fgmo")) {
            ZoneAdapter recyclerView_adapter = new ZoneAdapter(mResultfgmo, this, opretor);
            recyclerView.setAdapter(recyclerView_adapter);
        }
        if (opretor.equalsIgnoreCase("Zone")) {
            ZoneAdapter recyclerView_adapter = new ZoneAdapter(mResultZone, this, opretor);
            recyclerView.setAdapter(recyclerView_adapter);
        }

        if (opretor.equalsIgnoreCase("branch")) {
            BranchAdapter recyclerView_adapter = new BranchAdapter(mResultBranlist, this, opretor);
            recyclerView.setAdapter(recyclerView_adapter);
        }

        if (opretor.equalsIgnoreCase("service")) {
            ServiceProviderAdapter recyclerView_adapter = new ServiceProviderAdapter(resultServiceProviderList, this, opretor);
            recyclerView.setAdapter(recyclerView_adapter);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        dialog.show();
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    private void getFgmoList() {

        showProgressDialog();
        ApiClient.retrofit = null;

        // enqueue runs the request asynchronously, and Retrofit on Android delivers the callbacks
        // on the main thread. The progress dialog shown above is hidden in both the response and
        // the failure callback.
        ApiService service = ApiClient.getClientWithToken().create(ApiService.class);
        Call<ResponseFromServerForZoneList> dataResponseCall = service.getfgmoList();
        dataResponseCall.enqueue(new Callback<ResponseFromServerForZoneList>() {
            @Override
            public void onResponse(Call<ResponseFromServerForZoneList> call, Response<ResponseFromServerForZoneList> response) {
                try {
                    ResponseFromServerForZoneList data = response.body();
                    hideProgressDialog();
                    if (data != null) {
                        // Only the first error's message is used. The exact credentials text
                        // switches to the session-expired dialog, with this fragment as its
                        // OnFinishAndRestart listener. Any other message is shown as a generic
                        // error.
                        if (data.isHasError()) {
                            String eMsg = data.getErrors().get(0).getErrorMessage();

                            if (eMsg.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(),
                                        "Exit", "Your session has been expire please try again.", ZoneFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", eMsg);
                            }
                            return;
                        } else {

                            // Only null is checked here, so an empty list still opens the dialog
                            // with no rows. The branch and service handlers also reject empty
                            // lists.
                            if (data.getResult() != null) {
                                mResultfgmo = data.getResult();

                                openCustomDialogue("Select FGMO", "fgmo");
                            } else {
                                showSnackBar("No Fgmo Found");
                            }
                        }
                    } else {
                        // Retrofit gives a null body for unsuccessful HTTP statuses and for empty
                        // bodies; both show the generic error string.
                        showSnackBar(getResources().getString(R.string.errorMessage));
                    }
                } catch (Exception e) {
                    // Exceptions thrown while handling the response are only printed. The progress
                    // dialog has already been hidden if the body was read.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseFromServerForZoneList> call, Throwable t) {
                t.printStackTrace();
                call.cancel();
                hideProgressDialog();
                // After a network failure, the fragment is popped from the back stack whenever
                // Utils.hideSoftKeyboard returns false. The branch and service failure handlers do
                // not pop.
                if (!Utils.hideSoftKeyboard(getActivity()))
                    getFragmentManager().popBackStack();

            }
        });
    }

    /**
     * Same flow as getFgmoList, but the request carries the chosen FGMO ID and the result fills
     * mResultZone for the "Zone" dialog.
     */
    private void getZoneList(String fgmoid) {

        showProgressDialog();
        ApiClient.retrofit = null;

        ApiService service = ApiClient.getClientWithToken().create(ApiService.class);
        Call<ResponseFromServerForZoneList> dataResponseCall = service.getZoneList(fgmoid);
        dataResponseCall.enqueue(new Callback<ResponseFromServerForZoneList>() {
            @Override
            public void onResponse(Call<ResponseFromServerForZoneList> call, Response<ResponseFromServerForZoneList> response) {
                try {
                    ResponseFromServerForZoneList data = response.body();
                    hideProgressDialog();
                    if (data != null) {
                        if (data.isHasError()) {
                            String eMsg = data.getErrors().get(0).getErrorMessage();

                            if (eMsg.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(),
                                        "Exit", "Your session has been expire please try again.", ZoneFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", eMsg);
                            }
                            return;
                        } else {

                            if (data.getResult() != null) {
                                mResultZone = data.getResult();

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
                if (!Utils.hideSoftKeyboard(getActivity()))
                    getFragmentManager().popBackStack();

            }
        });

    }

    @Override
    public void finishAndRestart() {

        // This fragment is the listener passed to SessionExpireDialog in every response handler.
        // This method leaves the screen through clearAndRestart with LoginActivity as the target.
        clearAndRestart(getActivity(), LoginActivity.class);

    }

    /**
     * Fetches branches for the chosen zone ID. It differs from the FGMO and zone fetches in two
     * ways: an empty list counts as not found, and a failure only hides the progress dialog.
     */
    private void getBranch(String resultid) {

        showProgressDialog();
        ApiClient.retrofit = null;

        ApiService service = ApiClient.getClientWithToken().create(ApiService.class);
        Call<ResponseFromServerBranchList> dataResponseCall = service.getBranchList(resultid);
        dataResponseCall.enqueue(new Callback<ResponseFromServerBranchList>() {
            @Override
            public void onResponse(Call<ResponseFromServerBranchList> call, Response<ResponseFromServerBranchList> response) {
                try {
                    ResponseFromServerBranchList data = response.body();
                    hideProgressDialog();
                    if (data != null) {
                        if (data.isHasError()) {
                            String eMsg = data.getErrors().get(0).getErrorMessage();

                            if (eMsg.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(),
                                        "Exit", "Your session has been expire please try again.", ZoneFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", eMsg);
                            }
                            return;

                        } else {

                            // The branch result is checked for null and for size. Either case
                            // shows the "not found" message.
                            if (data.getResult() != null && data.getResult().size() > 0) {
                                mResultBranlist = data.getResult();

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

            @Override
            public void onFailure(Call<ResponseFromServerBranchList> call, Throwable t) {
                t.printStackTrace();
                call.cancel();
                hideProgressDialog();


            }
        });

    }

    /**
     * Fetches the service providers with no parent ID. It uses the same error handling and also
     * treats an empty list as not found.
     */
    private void getServiceproviderList() {

        showProgressDialog();
        ApiClient.retrofit = null;
        ApiService service = ApiClient.getClientWithToken().create(ApiService.class);
        Call<ResponseFromServerServiceProvider> dataResponseCall = service.getServiceProvider();
        dataResponseCall.enqueue(new Callback<ResponseFromServerServiceProvider>() {
            @Override
            public void onResponse(Call<ResponseFromServerServiceProvider> call, Response<ResponseFromServerServiceProvider> response) {
                try {
                    ResponseFromServerServiceProvider data = response.body();
                    hideProgressDialog();
                    if (data != null) {
                        if (data.isHasError()) {
                            String eMsg = data.getErrors().get(0).getErrorMessage();

                            if (eMsg.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(),
                                        "Exit", "Your session has been expire please try again.", ZoneFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", eMsg);
                            }
                            return;

                        } else {

                            if (data.getResult() != null && data.getResult().size() > 0) {
                                resultServiceProviderList = data.getResult();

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
     * Posts the current selection as a SendFinalReport. On success it pages the rows, sums the
     * risk totals over the whole report, scales the three bars and sets the header label.
     */
    private void showFianlData() {

        showProgressDialog();

        SendFinalReport sendFinalReport = new SendFinalReport();

        // Levels the user left unselected are sent as "0", the reset value from the click
        // handlers.
        sendFinalReport.setZoneID(mResultid);

        sendFinalReport.setBranchID(mBranchid);

        sendFinalReport.setServiceProviderID(mServiceid);

        sendFinalReport.setReportTypeID(mMasterValue);

        sendFinalReport.setFgmoid(mFgmoid);


        ApiClient.retrofit = null;
        ApiService service = ApiClient.getClientWithToken().create(ApiService.class);
        Call<ResponseFromServerForFinalreport> dataResponseCall = service.postDataForCspLocation(sendFinalReport);
        dataResponseCall.enqueue(new Callback<ResponseFromServerForFinalreport>() {
            @Override
            public void onResponse(Call<ResponseFromServerForFinalreport> call, Response<ResponseFromServerForFinalreport> response) {
                try {
                    ResponseFromServerForFinalreport data = response.body();
                    hideProgressDialog();
                    if (data != null) {
                        if (data.isHasError()) {
                            String eMsg = data.getErrors().get(0).getErrorMessage();

                            if (eMsg.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(),
                                        "Exit", "Your session has been expire please try again.", ZoneFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", eMsg);
                            }
                            return;

                        } else {

                            if (data.getResult() != null) {

                                // A non-null but empty result goes to the else branch below, which
                                // clears the screen instead of paging.
                                if (data.getResult().size() > 0) {

                                    resultItems.clear();
                                    List<com.zalrania.mpay.model.finalReport.ResultItem> listFgmo = data.getResult();

                                    // More than 20 rows turns the pager on. The first page comes
                                    // from the window reset by the button, so 45 rows show items
                                    // 0..19 with the counter "20/45" and previous hidden.
                                    if (listFgmo.size() > 20) {

                                        relative_next_options.setVisibility(View.VISIBLE);
                                        tv_previous.setVisibility(View.INVISIBLE);
                                        tv_next.setVisibility(View.VISIBLE);
                                        tv_total_item.setVisibility(View.VISIBLE);
                                        resultItems1 = listFgmo;
                                        resultItems.addAll(listFgmo.subList(mSubListStart, mSubListEnd));
                                    } else {
                                        relative_next_options.setVisibility(View.GONE);
                                        tv_total_item.setVisibility(View.GONE);
                                        resultItems1 = listFgmo;
                                        resultItems.addAll(listFgmo);
                                    }


                                    // The counter text is written in both branches, but it is
                                    // visible only in the paged case.
                                    tv_total_item.setText(String.valueOf(mSubListEnd + "/" + resultItems1.size()));
                                    reportAdapter.notifyDataSetChanged();

                                    linearbottom.setVisibility(View.VISIBLE);

                                    // Four running sums start at zero; each report row adds its
                                    // high, medium, low and total audit counts.
                                    int totalhigh = 0;
                                    int totalmidium = 0;
                                    int totalLow = 0;
                                    int totlalaudit = 0;

                                    // The totals and the bars are summed over the whole report in
                                    // resultItems1, so the pager buttons need not recompute them.
                                    for (int i = 0; i < resultItems1.size(); i++) {

                                        com.zalrania.mpay.model.finalReport.ResultItem modelzone = resultItems1.get(i);

                                        int high = modelzone.getHighRisk();

                                        totalhigh += high;

                                        int midium = modelzone.getMediumRisk();

                                        totalmidium += midium;

                                        int low = modelzone.getLowRisk();

                                        totalLow += low;

                                        int audit = modelzone.getTotalAudit();

                                        totlalaudit += audit;

                                    }
                                    tv_total_high.setText(String.valueOf(totalhigh));
                                    tv_total_medium.setText(String.valueOf(totalmidium));
                                    tv_total_low.setText(String.valueOf(totalLow));
                                    tv_total_audit.setText(String.valueOf(totlalaudit));

                                    // The raw totals are also written as the labels beside the
                                    // three bars.
                                    tvprice1.setText(String.valueOf(totalhigh));
                                    tvprice2.setText(String.valueOf(totalmidium));
                                    tvprice3.setText(String.valueOf(totalLow));


                                    // Bar heights are percentages of the largest total; modevalue selects which bars are full
                                    int pro1 = 0;
                                    int pro2 = 0;
                                    int pro3 = 0;
                                    boolean condition = true;
                                    int modevalue = 0;

                                    // A strictly largest total gets 100, and the other two become
                                    // integer percentages of it, truncated. Example: high 50,
                                    // medium 30, low 10 gives 100, 60 and 20; a medium of 7 would
                                    // give 14.
                                    if (totalhigh > totalmidium && totalhigh > totalLow) {

                                        condition = false;

                                        pro2 = (100 * totalmidium) / totalhigh;

                                        pro3 = (100 * totalLow) / totalhigh;

                                        pro1 = 100;

                                        modevalue = 1;
                                    }
                                    if (totalmidium > totalhigh && totalmidium > totalLow) {

                                        condition = false;

                                        pro1 = (100 * totalhigh) / totalmidium;

                                        pro3 = (100 * totalLow) / totalmidium;

                                        pro2 = 100;

                                        modevalue = 2;

                                    }

                                    // The three strict tests exclude each other, so at most one of
                                    // them runs and clears condition.
                                    if (totalLow > totalhigh && totalLow > totalmidium) {

                                        condition = false;

                                        pro1 = (100 * totalhigh) / totalLow;

                                        pro2 = (100 * totalmidium) / totalLow;

                                        pro3 = 100;

                                        modevalue = 3;
                                    }

                                    // condition is still true only when no total is strictly
                                    // larger than both others, that is, when there is a tie for
                                    // the top. If all three are zero this is mode 4, so no
                                    // division by zero can occur.
                                    if (condition) {

                                        // When all three are equal, every later inner inequality
                                        // test fails, so mode 4 stands.
                                        if (totalhigh == totalmidium && totalhigh == totalLow) {

                                            pro1 = 100;

                                            pro2 = 100;

                                            pro3 = 100;

                                            modevalue = 4;
                                        }

                                        // With high equal to medium and low different, low must be
                                        // the smaller value, since otherwise it would be a strict
                                        // maximum. So high is above zero and the division is
                                        // defined. Example: 40, 40, 10 gives 100, 100, 25.
                                        if (totalhigh == totalmidium) {

                                            if (totalhigh != totalLow) {

                                                pro1 = 100;

                                                pro2 = 100;

                                                pro3 = (100 * totalLow) / totalhigh;

                                                modevalue = 5;
                                            }

                                        }

                                        // High equal to low with a smaller medium gives 100, a
                                        // percentage, 100. Example: 20, 5, 20 gives 100, 25, 100.
                                        // The test further down on low and high matches the same
                                        // pair and sets the same values as mode 9.
                                        if (totalhigh == totalLow) {

                                            if (totalhigh != totalmidium) {

                                                pro1 = 100;

                                                pro3 = 100;

                                                pro2 = (100 * totalmidium) / totalhigh;

                                                modevalue = 6;
                                            }
                                        }

                                        // Tests the same pair as the high-and-medium check above
                                        // and sets the same values. When it passes, mode 5 becomes
                                        // 7, and progress1 treats the two alike.
                                        if (totalmidium == totalhigh) {

                                            if (totalmidium != totalLow) {

                                                pro1 = 100;

                                                pro2 = 100;

                                                pro3 = (100 * totalLow) / totalhigh;

                                                modevalue = 7;
                                            }

                                        }

                                        // Medium equal to low with a smaller high scales only the
                                        // high bar, for example 3, 12, 12 gives 25, 100, 100. The
                                        // last test repeats this pair and sets mode 10 with the
                                        // same values.
                                        if (totalmidium == totalLow) {

                                            if (totalmidium != totalhigh) {

                                                pro2 = 100;

                                                pro3 = 100;

                                                pro1 = (100 * totalhigh) / totalmidium;

                                                modevalue = 8;
                                            }
                                        }


                                        if (totalLow == totalhigh) {

                                            if (totalLow != totalmidium) {

                                                pro1 = 100;

                                                pro3 = 100;

                                                pro2 = (100 * totalmidium) / totalhigh;

                                                modevalue = 9;
                                            }
                                        }


                                        if (totalLow == totalmidium) {

                                            if (totalLow != totalhigh) {

                                                pro2 = 100;

                                                pro3 = 100;

                                                pro1 = (100 * totalhigh) / totalmidium;

                                                modevalue = 10;
                                            }
                                        }

                                    }
                                    // Every branch above leaves modevalue between 1 and 10, so
                                    // progress1 always sets all three bars.
                                    progress1(pro1, pro2, pro3, modevalue);
                                    // A report with an FGMO but no zone labels the FGMO. Once a
                                    // zone is chosen, the zone name replaces it and the FGMO label
                                    // is cleared. Branch and service choices do not change either
                                    // label.
                                    if (!mFgmoid.equals("0")&&mResultid.equals("0")){

                                        tv_fgmo.setText("FGMO NAME:-  "+fgmoname);
                                        tv_zone.setText("");

                                    }
                                    if (!mFgmoid.equals("0")&&!mResultid.equals("0")){

                                        tv_zone.setText("ZONE NAME:-  "+zonename);
                                        tv_fgmo.setText("");

                                    }
                                } else {

                                    // An empty report hides the totals bar and the pager, and
                                    // clears the visible page before the alert.
                                    linearbottom.setVisibility(View.GONE);
                                    resultItems.clear();
                                    reportAdapter.notifyDataSetChanged();
                                    relative_next_options.setVisibility(View.GONE);

                                    showAlertDialog("No Report found");
                                }


                            } else {

                                // A null result list gets the same generic message as a null body.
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

                // On failure only the progress dialog is hidden; the page and totals from the
                // previous report stay on screen.
                t.printStackTrace();
                call.cancel();
                hideProgressDialog();

            }
        });


    }


    /**
     * Applies the scaled values to the three bars. modevalue picks which bars are forced to 100;
     * the others take the percentage passed in. A modevalue outside 1 to 10 leaves every bar
     * unchanged.
     */
    private void progress1(int pro1, int pro2, int pro3, int modevalue) {

        if (modevalue == 1) {
            vertical_progressbar1.setProgress(100);
            vertical_progressbar2.setProgress(pro2);
            vertical_progressbar3.setProgress(pro3);
        }
        if (modevalue == 2) {
            vertical_progressbar1.setProgress(pro1);
            vertical_progressbar2.setProgress(100);
            vertical_progressbar3.setProgress(pro3);
        }
        if (modevalue == 3) {
            vertical_progressbar1.setProgress(pro1);
            vertical_progressbar2.setProgress(pro2);
            vertical_progressbar3.setProgress(100);
        }
        if (modevalue == 4) {
            vertical_progressbar1.setProgress(100);
            vertical_progressbar2.setProgress(100);
            vertical_progressbar3.setProgress(100);
        }
        if (modevalue == 5) {
            vertical_progressbar1.setProgress(100);
            vertical_progressbar2.setProgress(100);
            vertical_progressbar3.setProgress(pro3);

        }

        if (modevalue == 6) {

            vertical_progressbar1.setProgress(100);
            vertical_progressbar2.setProgress(pro2);
            vertical_progressbar3.setProgress(100);

        }
        if (modevalue == 7) {
            vertical_progressbar1.setProgress(100);
            vertical_progressbar2.setProgress(100);
            vertical_progressbar3.setProgress(pro3);

        }

        if (modevalue == 8) {

            vertical_progressbar1.setProgress(pro1);
            vertical_progressbar2.setProgress(100);
            vertical_progressbar3.setProgress(100);

        }
        if (modevalue == 9) {

            vertical_progressbar1.setProgress(100);
            vertical_progressbar2.setProgress(pro2);
            vertical_progressbar3.setProgress(100);

        }
        if (modevalue == 10) {
            vertical_progressbar1.setProgress(pro1);
            vertical_progressbar2.setProgress(100);
            vertical_progressbar3.setProgress(100);

        }
    }



    /**
     * Matches the operator string used to open the dialog, dismisses it and stores the picked
     * row's name and Value. It does not reset lower levels; that happened when the picker was
     * opened.
     */
    @Override
    public void onDropDownItemClickListener(int pos, String opretor) {
        if (opretor.equalsIgnoreCase("fgmo")) {
            dialog.dismiss();
            spinner_fgmo.setText(mResultfgmo.get(pos).getName());
            fgmoname = (mResultfgmo.get(pos).getName());
            // The Value of the picked row becomes the ID that later requests and the report use,
            // while the Name is shown on the picker and in the header.
            mFgmoid = mResultfgmo.get(pos).getValue();
        }

        if (opretor.equalsIgnoreCase("Zone")) {
            dialog.dismiss();
            spinner_zone.setText(mResultZone.get(pos).getName());
            zonename =(mResultZone.get(pos).getName());
            mResultid = mResultZone.get(pos).getValue();
        }

        if (opretor.equalsIgnoreCase("branch")) {
            dialog.dismiss();
            spinner_branck.setText(mResultBranlist.get(pos).getName());
            mBranchid = mResultBranlist.get(pos).getValue();
        }

        if (opretor.equalsIgnoreCase("service")) {
            dialog.dismiss();
            spinner_serviceprovider.setText(resultServiceProviderList.get(pos).getName());
            mServiceid = resultServiceProviderList.get(pos).getValue();

        }


    }

}
