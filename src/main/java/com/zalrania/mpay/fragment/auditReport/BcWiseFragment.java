/*
 * Lets the user narrow an audit report by FGMO, zone, branch and service provider, then fetches
 * and shows that report with its risk totals and three comparison bars. Each selector opens a
 * dropdown dialog filled by its own asynchronous Retrofit call. A pick comes back through
 * onDropDownItemClickListener, which stores the chosen name and id in shared fields. The ids start
 * at "0", meaning nothing is chosen, and FGMO must be chosen before zone, and zone before branch.
 * The report button posts all the ids, keeps the full result in resultItems1, and pages it 20 rows
 * at a time into resultItems, which the report adapter displays.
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

import androidx.annotation.NonNull;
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
 * Acts as the session-expire callback passed to the utility dialogs and as the click listener that
 * every dropdown adapter receives as this.
 */
public class BcWiseFragment extends BaseFragment implements OnFinishAndRestart, DropDownItemClickListener {
    LinearLayout linearbottom;
    RecyclerView rv_audit_list;
    RelativeLayout relative_next_options;
    /**
     * Holds the dropdown dialog opened most recently, so onDropDownItemClickListener can dismiss
     * whichever list the pick came from.
     */
    Dialog dialog;
    TextView spinner_fgmo,tv_fgmo,tv_zone,spinner_zone,spinner_branck,spinner_serviceprovider,tvprice1,
            tvprice2,tvprice3,tv_previous,tv_next,tv_total_item,tv_total_high,tv_total_medium,tv_total_low,tv_total_audit;
    ProgressBar vertical_progressbar1,vertical_progressbar2,vertical_progressbar3;
    Button btn_show_report;
    /**
     * These four lists are replaced by each successful list response, and the dropdown adapters
     * and the click handler index into them by position.
     */
    List<ResultItem> mResultZone = new ArrayList<>();
    List<ResultItem> mResultfgmo = new ArrayList<>();
    List<com.zalrania.mpay.model.branchList.ResultItem> mResultBranlist = new ArrayList<>();
    List<com.zalrania.mpay.model.serviceprovider.ResultItem> resultServiceProviderList = new ArrayList<>();
    /**
     * resultItems is the list the report adapter holds, so it is always cleared and refilled in
     * place rather than reassigned; resultItems1 keeps every row of the last report for paging and
     * totals.
     */
    List<com.zalrania.mpay.model.finalReport.ResultItem> resultItems = new ArrayList<>();
    List<com.zalrania.mpay.model.finalReport.ResultItem> resultItems1 = new ArrayList<>();
    /**
     * "0" stands for no selection; any level left unselected is sent to the report request as "0".
     */
    String mFgmoid = "0";
    String mResultid = "0";
    String mBranchid = "0";
    String mServiceid = "0";
    String fgmoname = "";
    String zonename = "";
    /**
     * Report type id taken from the "matertypr" fragment argument; it stays "" when the fragment
     * has no arguments.
     */
    String mMasterValue = "";
    int intValue = 0;
    Handler handler = new Handler();
    ReportAdapter reportAdapter;
    /**
     * The current page is the half-open range [mSubListStart, mSubListEnd) of resultItems1,
     * starting as rows 0 to 19.
     */
    int mSubListStart = 0;
    int mSubListEnd = 20;
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_bc_wise, container, false);
        rv_audit_list = v.findViewById(R.id.rv_audit_list);

        linearbottom = v.findViewById(R.id.linearbottom);
        tv_total_high = v.findViewById(R.id.tv_total_high);
        tv_total_medium = v.findViewById(R.id.tv_total_medium);
        tv_total_low = v.findViewById(R.id.tv_total_low);
        tv_total_audit = v.findViewById(R.id.tv_total_audit);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv_audit_list.setLayoutManager(layoutManager);

        // getArguments returns null when none were set, so the read is guarded.
        Bundle getValue = getArguments();
        if(getValue!=null){
            mMasterValue=getValue.getString("matertypr");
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
        vertical_progressbar3 = v.findViewById(R.id.vertical_progressbar3);
        tvprice1 = v.findViewById(R.id.tvprice1);
        tvprice2 = v.findViewById(R.id.tvprice2);
        tvprice3 = v.findViewById(R.id.tvprice3);

        //fgmo list---------------
        spinner_fgmo.setOnClickListener(v1 -> {
            // A new FGMO makes every lower choice stale, so the zone, branch and service provider
            // labels and ids go back to their defaults before the list is fetched; mFgmoid itself
            // changes only when an item is picked.
            spinner_zone.setText("Select Zone");
            spinner_branck.setText("Select Branch");
            spinner_serviceprovider.setText("Select Service Provider");
            mResultid = "0";
            mBranchid = "0";
            mServiceid = "0";
            getFgmoList();
        });

        //zone list---------------
        spinner_zone.setOnClickListener(v12 -> {
            // Zones are requested for the chosen FGMO id, so the request is blocked until one is
            // set; branch and service provider are reset because they depend on the zone.
            if(mFgmoid.equals("0")){
              showAlertDialog("Please Select FGMO First");
            }else{
                spinner_branck.setText("Select Branch");
                spinner_serviceprovider.setText("Select Service Provider");
                mBranchid = "0";
                mServiceid = "0";
                getZoneList(mFgmoid);
            }

        });

        //branch list--------------
        spinner_branck.setOnClickListener(v13 -> {
            // Branches are requested for the chosen zone id, so a zone is required first; only the
            // service provider choice is reset here.
            if(mResultid.equals("0")){
                showAlertDialog("Please Select ZONE First");

            }else{
                mServiceid = "0";
                spinner_serviceprovider.setText("Select Service Provider");
                getBranch(mResultid);
            }
        });

        //ServiceProvider list --------------
        spinner_serviceprovider.setOnClickListener(v12 -> {
            // The service provider list takes no id and has no prerequisite, and opening it resets
            // no other choice.
            getServiceproviderList();
        });

        //button click--
        btn_show_report.setOnClickListener((v14 -> {
            // Only the FGMO is required, so zone, branch and service provider may still be "0".
            // The paging bounds go back to the first page before the request, because the response
            // handler slices the result with mSubListStart and mSubListEnd.
            if(mFgmoid.equals("0")){
                showAlertDialog("Please Select FGMO First");
            }
            else{
                intValue = 0;
                mSubListStart = 0;
                mSubListEnd = 20;
                showFianlData();
            }

        }));

        tv_previous = v.findViewById(R.id.tv_previous);
        tv_next = v.findViewById(R.id.tv_next);
        tv_total_item = v.findViewById(R.id.tv_total_item);
        relative_next_options = v.findViewById(R.id.relative_next_options);

        // pages of 20 report rows
        tv_next.setOnClickListener(v15 -> {
            // The next page starts 20 rows on. With 45 rows, the first click gives start=20;
            // 45-20=25 is more than 20, so end=40 and rows 20 to 39 show as "40/45". The second
            // click gives start=40; 45-40=5, so end=45, rows 40 to 44 show and next is hidden.
            mSubListStart = mSubListStart+20;
            resultItems.clear();

            // This compares the rows left after the current page end; 20 or fewer left means this
            // page is the last one, so it runs to the list size.
            if (resultItems1.size() - mSubListEnd <= 20) {
                mSubListEnd = resultItems1.size();
                resultItems.addAll(resultItems1.subList(mSubListStart, resultItems1.size() ));
                tv_next.setVisibility(View.INVISIBLE);
            } else {
                mSubListEnd = mSubListEnd + 20;
                resultItems.addAll(resultItems1.subList(mSubListStart, mSubListEnd));
            }

            // The label shows the end of the current page over the total, such as "40/45".
            tv_total_item.setText(String.valueOf(mSubListEnd+"/"+resultItems1.size()));
            reportAdapter.notifyDataSetChanged();
            tv_previous.setVisibility(View.VISIBLE);
        });

        // Going back sets the end to the old start instead of end-20, because the last page may be
        // shorter than 20; this keeps pages on multiples of 20. From start=40, end=45 with 45
        // rows, one click gives rows 20 to 39 and a second click gives rows 0 to 19, hiding
        // previous.
        tv_previous.setOnClickListener(v150 -> {
            resultItems.clear();
            mSubListEnd = mSubListStart;
            mSubListStart = mSubListStart -20;
            if (mSubListStart==0){
                tv_previous.setVisibility(View.INVISIBLE);
                tv_next.setVisibility(View.VISIBLE);
            }else {
                tv_next.setVisibility(View.VISIBLE);
            }
            resultItems.addAll(resultItems1.subList(mSubListStart, mSubListEnd ));
            tv_total_item.setText(String.valueOf(mSubListEnd+"/"+resultItems1.size()));
            reportAdapter.notifyDataSetChanged();
            });

        // The adapter wraps the resultItems list itself, so the paging and report handlers only
        // need to mutate that list and call notifyDataSetChanged.
        reportAdapter = new ReportAdapter(resultItems);
        rv_audit_list.setAdapter(reportAdapter);

        return v;
    }
    /**
     * Builds the dropdown for one level. The type string chooses the list and adapter and is
     * passed to the adapter together with this, so a tapped row reaches
     * onDropDownItemClickListener with the same type. Matching ignores case, and FGMO and zone
     * share ZoneAdapter because both lists hold the zoneList ResultItem model. A type matching
     * none of the four shows the dialog with no adapter set.
     */
    private void openCustomDialogue(String titleMSG,String type) {
        // Assigning a new Dialog to the shared field replaces the reference to any earlier one.
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_with_list);
        dialog.setCancelable(true);
        TextView titleHeading = dialog.findViewById(R.id.dialogTitle);
        titleHeading.setText(titleMSG);
        RecyclerView myList = dialog.findViewById(R.id.recyclerViewDropDown);

        if(type.equalsIgnoreCase("fgmo")){
            ZoneAdapter adapter = new ZoneAdapter(mResultfgmo,this,type);
            myList.setAdapter(adapter);
        }

        if(type.equalsIgnoreCase("Zone")){
            ZoneAdapter adapter = new ZoneAdapter(mResultZone,this,type);
            myList.setAdapter(adapter);
        }

        if(type.equalsIgnoreCase("branch")){
            BranchAdapter adapter = new BranchAdapter(mResultBranlist,this,type);
            myList.setAdapter(adapter);
        }

        if(type.equalsIgnoreCase("service")){
            ServiceProviderAdapter adapter = new ServiceProviderAdapter(resultServiceProviderList,this,type);
            myList.setAdapter(adapter);
        }
        myList.setLayoutManager(new LinearLayoutManager(getActivity()));
        dialog.show();
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fetches the FGMO list and opens its dropdown. The call is enqueued, so the result arrives
     * later in onResponse. A response with hasError shows its first error message, or the
     * session-expire dialog for the credentials message; a non-null result is stored and shown.
     * Every exception inside the handler, such as an empty errors list, is caught and printed
     * after the progress dialog is already hidden.
     */
    private void getFgmoList() {
        showProgressDialog();
        // The shared ApiClient.retrofit is cleared before asking for a client with the token; each
        // fetch method in this class does the same.
        ApiClient.retrofit = null;
        ApiService service = ApiClient.getClientWithToken().create(ApiService.class);
        Call<ResponseFromServerForZoneList> call = service.getfgmoList();

        call.enqueue(new Callback<ResponseFromServerForZoneList>() {
            @Override
            public void onResponse(Call<ResponseFromServerForZoneList> call, Response<ResponseFromServerForZoneList> response) {
                try {
                    ResponseFromServerForZoneList getandlerPaymentOptionResponse = response.body();
                    hideProgressDialog();
                    if (getandlerPaymentOptionResponse != null) {
                        if (getandlerPaymentOptionResponse.isHasError()) {
                            String errorMsg = getandlerPaymentOptionResponse.getErrors().get(0).getErrorMessage();

                            if (errorMsg.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                // Passing this fragment means the session-expire dialog ends in
                                // finishAndRestart, which restarts at the login screen.
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", BcWiseFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", errorMsg);
                            }

                        } else {
                            if (getandlerPaymentOptionResponse.getResult() != null) {
                                mResultfgmo = getandlerPaymentOptionResponse.getResult();
                                openCustomDialogue("Select FGMO","fgmo");
                            } else {
                                // Only a null result reaches this snack bar; an empty list still
                                // opens an empty dialog.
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
                // On a network failure the fragment is popped off the back stack whenever
                // Utils.hideSoftKeyboard returns false.
                if (!Utils.hideSoftKeyboard(getActivity())) {
                    getFragmentManager().popBackStack();
                }
            }
        });
    }

    /**
     * Fetches zones for the FGMO id passed in and opens the zone dropdown, handling errors the
     * same way as getFgmoList, including popping the back stack on failure.
     */
    private void getZoneList(String id) {
        showProgressDialog();
        ApiClient.retrofit = null;
        ApiService service = ApiClient.getClientWithToken().create(ApiService.class);
        Call<ResponseFromServerForZoneList> call = service.getZoneList(id);

        call.enqueue(new Callback<ResponseFromServerForZoneList>() {
            @Override
            public void onResponse(Call<ResponseFromServerForZoneList> call, Response<ResponseFromServerForZoneList> response) {
                try {
                    ResponseFromServerForZoneList getandlerPaymentOptionResponse = response.body();
                    hideProgressDialog();
                    if (getandlerPaymentOptionResponse != null) {
                        if (getandlerPaymentOptionResponse.isHasError()) {
                            String errorMsg = getandlerPaymentOptionResponse.getErrors().get(0).getErrorMessage();

                            if (errorMsg.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", BcWiseFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", errorMsg);
                            }

                        } else {
                            if (getandlerPaymentOptionResponse.getResult() != null) {
                                mResultZone = getandlerPaymentOptionResponse.getResult();
                                openCustomDialogue("Select Zone","Zone");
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
     * Called back from the session-expire dialog; clearAndRestart from the base fragment moves to
     * LoginActivity.
     */
    @Override
    public void finishAndRestart() {
        clearAndRestart(getActivity(), LoginActivity.class);
    }
    /**
     * Fetches branches for the zone id passed in. Unlike the FGMO and zone fetches, a failure here
     * only hides the progress dialog and leaves the fragment in place.
     */
    private void getBranch(String id) {
        showProgressDialog();
        ApiClient.retrofit = null;
        ApiService service = ApiClient.getClientWithToken().create(ApiService.class);
        Call<ResponseFromServerBranchList> call = service.getBranchList(id);

        call.enqueue(new Callback<ResponseFromServerBranchList>() {
            @Override
            public void onResponse(Call<ResponseFromServerBranchList> call, Response<ResponseFromServerBranchList> response) {
                try {
                    ResponseFromServerBranchList getandlerPaymentOptionResponse = response.body();
                    hideProgressDialog();
                    if (getandlerPaymentOptionResponse != null) {
                        if (getandlerPaymentOptionResponse.isHasError()) {
                            String errorMsg = getandlerPaymentOptionResponse.getErrors().get(0).getErrorMessage();

                            if (errorMsg.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", BcWiseFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", errorMsg);
                            }

                        } else {
                            // A null or empty list shows a snack bar instead of an empty dialog.
                            if (getandlerPaymentOptionResponse.getResult() != null && getandlerPaymentOptionResponse.getResult().size() > 0) {
                                mResultBranlist = getandlerPaymentOptionResponse.getResult();
                                openCustomDialogue("Select Branch","branch");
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
     * Fetches every service provider with no filter id; like getBranch, a null or empty list shows
     * a snack bar, and a failure only hides the progress dialog.
     */
    private void getServiceproviderList() {
        showProgressDialog();
        ApiClient.retrofit = null;
        ApiService service = ApiClient.getClientWithToken().create(ApiService.class);
        Call<ResponseFromServerServiceProvider> call = service.getServiceProvider();

        call.enqueue(new Callback<ResponseFromServerServiceProvider>() {
            @Override
            public void onResponse(Call<ResponseFromServerServiceProvider> call, Response<ResponseFromServerServiceProvider> response) {
                try {
                    ResponseFromServerServiceProvider getandlerPaymentOptionResponse = response.body();
                    hideProgressDialog();
                    if (getandlerPaymentOptionResponse != null) {
                        if (getandlerPaymentOptionResponse.isHasError()) {
                            String errorMsg = getandlerPaymentOptionResponse.getErrors().get(0).getErrorMessage();

                            if (errorMsg.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", BcWiseFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", errorMsg);
                            }

                        } else {
                            if (getandlerPaymentOptionResponse.getResult() != null && getandlerPaymentOptionResponse.getResult().size() > 0) {
                                resultServiceProviderList = getandlerPaymentOptionResponse.getResult();
                                openCustomDialogue("Please Select Service Provider","service");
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
     * Posts every current id and the report type, then fills the table, totals and bars from the
     * response. The first page is sliced with the bounds the report button set to 0 and 20, so
     * this should run only after that reset.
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
        ApiService service = ApiClient.getClientWithToken().create(ApiService.class);
        Call<ResponseFromServerForFinalreport> call = service.postDataForCspLocation(sendFinalReport);

        call.enqueue(new Callback<ResponseFromServerForFinalreport>() {
            @Override
            public void onResponse(Call<ResponseFromServerForFinalreport> call, Response<ResponseFromServerForFinalreport> response) {
                try {
                    ResponseFromServerForFinalreport getandlerPaymentOptionResponse = response.body();
                    hideProgressDialog();
                    if (getandlerPaymentOptionResponse != null) {
                        if (getandlerPaymentOptionResponse.isHasError()) {
                            String errorMsg = getandlerPaymentOptionResponse.getErrors().get(0).getErrorMessage();

                            if (errorMsg.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", BcWiseFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", errorMsg);
                            }

                        } else {
                            if (getandlerPaymentOptionResponse.getResult() != null) {
                                if (getandlerPaymentOptionResponse.getResult().size() >0){
                                    // The adapter list is emptied before refilling so rows from an
                                    // earlier report or page do not remain.
                                    resultItems.clear();
                                    List<com.zalrania.mpay.model.finalReport.ResultItem> integers = getandlerPaymentOptionResponse.getResult();
                                    // With more than 20 rows the pager appears and only the first
                                    // slice is shown; with 20 or fewer every row is shown and the
                                    // pager is hidden.
                                    if (integers.size() >20){
                                        relative_next_options.setVisibility(View.VISIBLE);
                                        tv_previous.setVisibility(View.INVISIBLE);
                                        tv_next.setVisibility(View.VISIBLE);
                                        tv_total_item.setVisibility(View.VISIBLE);
                                    
                                        resultItems1 = integers;
                                        // This relies on mSubListStart being 0 and mSubListEnd
                                        // being 20 here, giving rows 0 to 19.
                                        resultItems.addAll(integers .subList(mSubListStart, mSubListEnd));
                                    }else {
                                        relative_next_options.setVisibility(View.GONE);
                                        tv_total_item.setVisibility(View.GONE);
                                        resultItems1 = integers;
                                        resultItems.addAll(integers);
                                    }
                                    // The label is also set for short reports, but it stays hidden
                                    // in that case.
                                    tv_total_item.setText(String.valueOf(mSubListEnd+"/"+resultItems1.size()));
                                    reportAdapter.notifyDataSetChanged();
                                    linearbottom.setVisibility(View.VISIBLE);
                                    // The totals and bars add up every row of the report in
                                    // resultItems1, not only the page shown.
                                    int high = 0, medium = 0, low = 0, audit = 0;
                                    for (int i = 0; i < resultItems1.size(); i++) {
                                        com.zalrania.mpay.model.finalReport.ResultItem ss = resultItems1.get(i);
                                        high = high + ss.getHighRisk();
                                        medium = medium + ss.getMediumRisk();
                                        low = low + ss.getLowRisk();
                                        audit = audit + ss.getTotalAudit();
                                    }
                                    tv_total_high.setText(String.valueOf(high));
                                    tv_total_medium.setText(String.valueOf(medium));
                                    tv_total_low.setText(String.valueOf(low));
                                    tv_total_audit.setText(String.valueOf(audit));

                                    // These labels show the raw counts beside the bars, which only
                                    // show relative size.
                                    tvprice1.setText(String.valueOf(high));
                                    tvprice2.setText(String.valueOf(medium));
                                    tvprice3.setText(String.valueOf(low));

                                    // bar heights relative to the largest risk count; "no" picks the bar layout
                                    int p1 = 0, p2 = 0, p3 = 0, no = 0;
                                    boolean xx = false;
                                    // The bar heights are percentages of the largest count, using
                                    // the multiply before integer division. For example, high=3,
                                    // medium=2, low=1 gives p2=100*2/3=66 and p3=33.
                                    if (high > medium && high > low) {

                                        p2 = 100 * medium / high;
                                        p3 = 100 * low / high;
                                        p1 = 100;
                                        xx = true;
                                        no = 1;
                                    } else if (medium > high && medium > low) {

                                        p1 = 100 * high / medium;
                                        p3 = 100 * low / medium;
                                        p2 = 100;
                                        xx= true;
                                        no = 2;
                                    } else if (low > high && low > medium) {

                                        p1 = 100 * high / low;
                                        p2 = 100 * medium / low;
                                        p3 = 100;
                                        xx = true;
                                        no = 3;
                                    }

                                    // If there is no strict maximum, the largest value is shared
                                    // by at least two counts. Each pair test that also requires
                                    // the third to differ therefore matches the tied maximum pair
                                    // and divides by that maximum. The tests run in order and a
                                    // later match overwrites no.
                                    if (!xx) {

                                        // All three equal, including all zero, gives full bars;
                                        // none of the later pair tests match because each needs
                                        // the third count to differ.
                                        if (high == medium && high == low) {
                                            p1 = 100;
                                            p2 = 100;
                                            p3 = 100;
                                            no = 4;
                                        }

                                        if (high == medium) {
                                            if (high != low) {
                                                p3 = 100 * low / high;
                                                p1 = 100;
                                                p2 = 100;
                                                no = 5;
                                            }
                                        }
                                        // The same condition is tested again in the low==high
                                        // branch below, so this no=6 is overwritten with no=9.
                                        if (high == low) {
                                            if (high != medium) {
                                                p2 = 100 * medium / high;
                                                p1 = 100;
                                                p3 = 100;
                                                no = 6;
                                            }
                                        }
                                        // This test repeats the high==medium test above with the
                                        // same values, so it overwrites no=5 with no=7. For
                                        // example, high=medium=4, low=2 gives p3=100*2/4=50 and
                                        // no=7.
                                        if (medium == high) {
                                            if (medium != low) {
                                                p3 = 100 * low / high;
                                                p1 = 100;
                                                p2 = 100;
                                                no = 7;
                                            }
                                        }
                                        // The same condition returns in the low==medium branch,
                                        // which overwrites no=8 with no=10. For example,
                                        // medium=low=6 and high=3 give p1=100*3/6=50.
                                        if (medium == low) {
                                            if (medium != high) {
                                                p1 = 100 * high / medium;
                                                p2 = 100;
                                                p3 = 100;
                                                no = 8;
                                            }
                                        }
                                        // For example, high=low=5 and medium=2 give p2=100*2/5=40
                                        // and no=9.
                                        if (low == high) {
                                            if (low != medium) {
                                                p2 = 100 * medium / high;
                                                p1 = 100;
                                                p3 = 100;
                                                no = 9;
                                            }
                                        }

                                        if (low == medium) {
                                            if (low != high) {
                                                p1 = 100 * high / medium;
                                                p2 = 100;
                                                p3 = 100;
                                                no = 10;
                                            }
                                        }

                                    }

                                    // Every count combination leaves no between 1 and 10, so
                                    // progress1 always sets all three bars.
                                    progress1(p1, p2, p3, no);

// With only an FGMO chosen the heading shows the FGMO name; once a zone is chosen the zone name
// replaces it.
if ( !mFgmoid.equals("0") && mResultid.equals("0")) {
    tv_fgmo.setText("FGMO NAME:-  " + fgmoname);
    tv_zone.setText("");
}

                                    if ( !mFgmoid.equals("0") &&  !mResultid.equals("0")) {
                                        tv_zone.setText("ZONE NAME:-  " + zonename);
                                        tv_fgmo.setText("");
                                    }
                                }else {
                                    // An empty row list hides the totals and pager and clears the
                                    // shown rows before alerting.
                                    linearbottom.setVisibility(View.GONE);
                                    resultItems.clear();
                                    reportAdapter.notifyDataSetChanged();
                                    relative_next_options.setVisibility(View.GONE);
                                    showAlertDialog("No Report found");
                                }
                            } else {
                                // A null result gets the generic error snack bar, the same one
                                // used for a missing body.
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
     * Sets the three bars to p1, p2 and p3. For each no, the bars fixed at 100 are the ones
     * showFianlData already set to 100, so every case gives the same heights as using p1, p2 and
     * p3 directly. A value outside 1 to 10 would leave the bars unchanged.
     */
    private void progress1(int p1, int p2, int p3, int no) {

        if (no == 1) {
            vertical_progressbar1.setProgress(100);
            vertical_progressbar2.setProgress(p2);
            vertical_progressbar3.setProgress(p3);
        }
        if (no == 2) {
            vertical_progressbar1.setProgress(p1);
            vertical_progressbar2.setProgress(100);
            vertical_progressbar3.setProgress(p3);
        }
        if (no == 3) {
            vertical_progressbar1.setProgress(p1);
            vertical_progressbar2.setProgress(p2);
            vertical_progressbar3.setProgress(100);
        }
        if (no == 4) {
            vertical_progressbar1.setProgress(100);
            vertical_progressbar2.setProgress(100);
            vertical_progressbar3.setProgress(100);
        }
        if (no == 5) {
            vertical_progressbar1.setProgress(100);
            vertical_progressbar2.setProgress(100);
            vertical_progressbar3.setProgress(p3);
        }
        if (no == 6) {
            vertical_progressbar1.setProgress(100);
            vertical_progressbar2.setProgress(p2);
            vertical_progressbar3.setProgress(100);
        }
        if (no == 7) {
            vertical_progressbar1.setProgress(100);
            vertical_progressbar2.setProgress(100);
            vertical_progressbar3.setProgress(p3);
        }
        if (no == 8) {
            vertical_progressbar1.setProgress(p1);
            vertical_progressbar2.setProgress(100);
            vertical_progressbar3.setProgress(100);
        }
        if (no == 9) {
            vertical_progressbar1.setProgress(100);
            vertical_progressbar2.setProgress(p2);
            vertical_progressbar3.setProgress(100);
        }
        if (no == 10) {
            vertical_progressbar1.setProgress(p1);
            vertical_progressbar2.setProgress(100);
            vertical_progressbar3.setProgress(100);
        }

    }
    /**
     * Receives the pick from whichever dropdown is open, using the type string passed through
     * openCustomDialogue. The position indexes the list that was shown, which stays in place until
     * the next response for that level replaces it. Lower-level ids are not reset here, because
     * the selector click handlers do that before each list is opened.
     */
    @Override
    public void onDropDownItemClickListener(int position, String type) {
        if(type.equalsIgnoreCase("fgmo")){
            dialog.dismiss();
            spinner_fgmo.setText(mResultfgmo.get(position).getName());
            // The name is kept so the report heading can show it later.
            fgmoname = mResultfgmo.get(position).getName();
            mFgmoid = mResultfgmo.get(position).getValue();

        }

        if(type.equalsIgnoreCase("Zone")){
            dialog.dismiss();
            spinner_zone.setText(mResultZone.get(position).getName());
            // The zone name is kept so the report heading can show it once a zone is chosen.
            zonename = mResultZone.get(position).getName();
            mResultid = mResultZone.get(position).getValue();

        }

        if(type.equalsIgnoreCase("branch")){
            dialog.dismiss();
            spinner_branck.setText(mResultBranlist.get(position).getName());
            // Only the branch id is kept; it goes to the report request as BranchID.
            mBranchid = mResultBranlist.get(position).getValue();

        }

        if(type.equalsIgnoreCase("service")){
            dialog.dismiss();
            spinner_serviceprovider.setText(resultServiceProviderList.get(position).getName());
            // Only the service provider id is kept; it goes to the report request as
            // ServiceProviderID.
            mServiceid = resultServiceProviderList.get(position).getValue();

        }
    }
}
