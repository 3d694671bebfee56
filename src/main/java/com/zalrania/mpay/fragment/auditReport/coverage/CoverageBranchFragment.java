/*
 * Builds a coverage report screen where the user narrows the report through picker dialogs and
 * optional from and to dates, then posts the choices and shows the returned rows twenty at a time
 * with summary totals and three proportional bars. The pickers form a chain: FGMO, then zone for
 * that FGMO, then branch for that zone, plus a service provider picker that depends on nothing.
 * Each picker click fetches its list over Retrofit, stores it in a field and opens a dialog
 * through openCustomDialogue, and onDropDownItemClickListener then records the chosen name and ID.
 * An ID of "0" means nothing is selected, and choosing a level resets the levels below it.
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
 * Serves as the OnFinishAndRestart for the session-expired dialog and as the
 * DropDownItemClickListener passed to every list adapter, so selections from any dialog come back
 * through the single onDropDownItemClickListener method.
 */
public class CoverageBranchFragment extends BaseFragment implements OnFinishAndRestart, DropDownItemClickListener {

    RecyclerView rv_audit_list;
    LinearLayout linearbottom;
    TextView tv_total_high, tv_total_medium, tv_total_low, tv_fromdate, tv_todate, spinner_fgmo, spinner_zone
            , spinner_branck, spinner_serviceprovider, tv_fgmo, tv_zone, tvprice1, tvprice2, tvprice3, tv_previous, tv_next, tv_total_item;

    Button btn_show_report;
    RelativeLayout relative_next_options;

    /**
     * Both lists use the zone-list model. Each one is replaced wholesale by its fetch and then
     * indexed by position in onDropDownItemClickListener, so a position must refer to the list
     * that was shown in the open dialog.
     */
    List<ResultItem> mResultZone = new ArrayList<>();
    List<ResultItem> mResultfgmo = new ArrayList<>();
    List<com.zalrania.mpay.model.branchList.ResultItem> mResultBranlist = new ArrayList<>();
    List<com.zalrania.mpay.model.serviceprovider.ResultItem> resultServiceProviderList = new ArrayList<>();
    /**
     * Page list given to CoverageReportAdapter. It is cleared and refilled in place and never
     * reassigned, with notifyDataSetChanged after each change.
     */
    List<com.zalrania.mpay.model.coverageReport.ResultItem> resultItems = new ArrayList<>();
    /**
     * Full report result from the last successful request. The pager copies windows of it into
     * resultItems.
     */
    List<com.zalrania.mpay.model.coverageReport.ResultItem> resultItems1 = new ArrayList<>();
    CoverageReportAdapter reportAdapter;

    ProgressBar vertical_progressbar1, vertical_progressbar2, vertical_progressbar3;

    /**
     * These IDs go into the report request exactly as they are, so any level left unselected is
     * sent as "0". fgmoname and zonename only feed the header labels once a report has loaded.
     */
    String mFgmoid = "0", mResultid = "0", mBranchid = "0", mServiceid = "0", fgmoname = "", zonename = "";
    Dialog dialog;

    /**
     * The dates stay "" until the user picks one and are sent as "" if never picked. mMasterValue
     * is sent as the report type ID.
     */
    String mFromDate = "", mTodate = "", mMasterValue = "";

    /**
     * "1" sends the picked date to the from field and "2" to the to field. Each date view's click
     * listener sets this just before opening the shared picker.
     */
    String mDatePickerType = "";
    int intValue = 0;
    Handler handler = new Handler();

    /**
     * Half-open window [mSubListStart, mSubListEnd) into resultItems1 with a page size of 20. The
     * Show Report button resets it to 0 and 20 before each request.
     */
    int mSubListStart = 0;
    int mSubListEnd = 20;

    /**
     * Binds the views, wires every click listener, attaches the adapter to the empty page list and
     * seeds the date picker with today's date. No request is sent until the user taps a picker or
     * the report button.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_coverage_branch, container, false);

        rv_audit_list = view.findViewById(R.id.rv_audit_list);
        linearbottom = view.findViewById(R.id.linearbottom);
        tv_total_high = view.findViewById(R.id.tv_total_high);
        tv_total_medium = view.findViewById(R.id.tv_total_medium);
        tv_total_low = view.findViewById(R.id.tv_total_low);
        tv_fromdate = view.findViewById(R.id.tv_fromdate);
        tv_todate = view.findViewById(R.id.tv_todate);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_audit_list.setLayoutManager(linearLayoutManager);
        rv_audit_list.setNestedScrollingEnabled(false);

        // The "matertypr" argument carries the value later sent as the report type ID. With no
        // arguments mMasterValue stays "", and Bundle.getString returns null when the key is
        // absent.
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
        tv_previous = view.findViewById(R.id.tv_previous);
        tv_next = view.findViewById(R.id.tv_next);
        tv_total_item = view.findViewById(R.id.tv_total_item);

        relative_next_options = view.findViewById(R.id.relative_next_options);

        // Clears zone, branch and provider before fetching, so those lower choices are lost even
        // if the fetch fails or the dialog is cancelled. mFgmoid keeps its old value until a new
        // FGMO is actually picked.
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

        spinner_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The zone list is requested by FGMO ID, so a zone needs an FGMO first. Changing
                // the zone clears branch and provider but keeps the FGMO.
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
            public void onClick(View v) {
                // The branch list is requested by zone ID (mResultid), which is why a zone is
                // required here. Re-picking a branch clears only the provider.
                if (mResultid.equals("0")) {
                    showAlertDialog("Please Select ZONE First");
                } else {
                    mServiceid = "0";
                    spinner_serviceprovider.setText("Select Service Provider");
                    getBranch(mResultid);
                }
            }
        });

        // The provider list is requested with no parameters, so this picker has no precondition
        // and resets nothing.
        spinner_serviceprovider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getServiceproviderList();
            }
        });

        btn_show_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only an FGMO is required for a report. The window reset below must happen before
                // the call, because showFianlData reads mSubListStart and mSubListEnd when the
                // response arrives.
                if (mFgmoid.equals("0")) {
                    showAlertDialog("Please Select FGMO First");
                } else {
                    mSubListStart = 0;
                    mSubListEnd = 20;
                    showFianlData();
                }
            }
        });

        tv_fromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type has to be set before the dialog opens, since onDateSet reads it only
                // later, when the user confirms a date.
                mDatePickerType = "1";
                openDatePickerDialogForDob();
            }
        });

        tv_todate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDatePickerType = "2";
                openDatePickerDialogForDob();
            }
        });

        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Advances the window by one page before the remaining count is checked.
                mSubListStart += 20;
                resultItems.clear();

                // mSubListEnd still holds the old end here, so the difference is the number of
                // rows after the current page. With 45 rows and end 20, 25 remain, so end becomes
                // 40 and rows 20 to 39 show. On the next tap start is 40 and 45 - 40 = 5 ≤ 20, so
                // end becomes 45, rows 40 to 44 show and Next is hidden.
                if (resultItems1.size() - mSubListEnd <= 20) {
                    mSubListEnd = resultItems1.size();
                    resultItems.addAll(resultItems1.subList(mSubListStart, resultItems1.size()));

                    tv_next.setVisibility(View.INVISIBLE);

                } else {
                    mSubListEnd += 20;
                    resultItems.addAll(resultItems1.subList(mSubListStart, mSubListEnd));
                }

                // The label shows the exclusive end over the total, for example "40/45", rather
                // than a page number.
                tv_total_item.setText(String.valueOf(mSubListEnd + "/" + resultItems1.size()));
                reportAdapter.notifyDataSetChanged();
                // Any forward move leaves an earlier page, so Previous is always shown after Next.
                tv_previous.setVisibility(View.VISIBLE);

            }
        });

        tv_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                resultItems.clear();

                // Steps back one page: the old start becomes the new end. From the last page of 45
                // rows (start 40, end 45), end becomes 40 and start becomes 20, so rows 20 to 39
                // show again.
                mSubListEnd = mSubListStart;
                mSubListStart -= 20;

                // Previous hides only when the window returns to row 0. Next is shown in both
                // cases, because stepping back always leaves a later page.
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

        // The adapter is created with the empty page list before any report loads. Later report
        // responses and pager taps refill the same list object.
        reportAdapter = new CoverageReportAdapter(resultItems);
        rv_audit_list.setAdapter(reportAdapter);
        getCurrentdate();
        return view;
    }

    /**
     * Seeds mYear, mMonth (0-based, as Calendar.MONTH returns it) and mDay, so the first date
     * dialog opens on today.
     */
    private void getCurrentdate() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Shared by the from and to pickers. Every confirmed pick overwrites them, so the next dialog
     * opens on the last picked date whichever field it is for.
     */
    int mYear, mMonth, mDay;

    // db selects which of the three bars are drawn full (100)
    private void progress1(int micriprogeess, int process2, int total, int db) {

        // Called as progress1(result, result1, result2, Pass). A db outside 1..10, including the
        // Pass value 0, leaves every bar unchanged.
        if (db == 1) {
            vertical_progressbar1.setProgress(100);
            vertical_progressbar2.setProgress(process2);
            vertical_progressbar3.setProgress(total);
        }

        if (db == 2) {
            vertical_progressbar1.setProgress(micriprogeess);
            vertical_progressbar2.setProgress(100);
            vertical_progressbar3.setProgress(total);
        }

        if (db == 3) {
            vertical_progressbar1.setProgress(micriprogeess);
            vertical_progressbar2.setProgress(process2);
            vertical_progressbar3.setProgress(100);
        }

        if (db == 4) {
            vertical_progressbar1.setProgress(100);
            vertical_progressbar2.setProgress(100);
            vertical_progressbar3.setProgress(100);
        }

        // Cases 5 and 7 set identical bars, as do 6 and 9, and 8 and 10, so either number of a
        // pair gives the same display.
        if (db == 5) {
            vertical_progressbar1.setProgress(100);
            vertical_progressbar2.setProgress(100);
            vertical_progressbar3.setProgress(total);
        }

        if (db == 6) {
            vertical_progressbar1.setProgress(100);
            vertical_progressbar2.setProgress(process2);
            vertical_progressbar3.setProgress(100);
        }

        if (db == 7) {
            vertical_progressbar1.setProgress(100);
            vertical_progressbar2.setProgress(100);
            vertical_progressbar3.setProgress(total);
        }
        if (db == 8) {
            vertical_progressbar1.setProgress(micriprogeess);
            vertical_progressbar2.setProgress(100);
            vertical_progressbar3.setProgress(100);
        }

        if (db == 9) {
            vertical_progressbar1.setProgress(100);
            vertical_progressbar2.setProgress(process2);
            vertical_progressbar3.setProgress(100);
        }

        if (db == 10) {
            vertical_progressbar1.setProgress(micriprogeess);
            vertical_progressbar2.setProgress(100);
            vertical_progressbar3.setProgress(100);
        }
    }

    /**
     * Opens the picker at mYear/mMonth/mDay. onDateSet runs only when the user confirms a date, so
     * cancelling leaves the stored dates and fields unchanged.
     */
    private void openDatePickerDialogForDob() {
        DatePickerDialog datePickerDialogForDob = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                mDay = dayOfMonth;
                mMonth = monthOfYear;
                mYear = year;
                // monthOfYear is 0-based, hence the + 1. The parts are not zero-padded, so the
                // eighth day of the third month becomes year + "/3/8". The same string is shown in
                // the field and sent to the server.
                String date = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;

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
        datePickerDialogForDob.show();
    }

    /**
     * Builds a new Dialog on each call and stores it in dialog, the field that
     * onDropDownItemClickListener dismisses. value chooses the list and adapter and is passed to
     * the adapter together with this fragment as the listener. A tag other than the four below
     * leaves the RecyclerView without an adapter.
     */
    private void openCustomDialogue(String title, String value) {

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_with_list);
        dialog.setCancelable(true);

        TextView dialogueTitle = dialog.findViewById(R.id.dialogTitle);
        dialogueTitle.setText(title);
        RecyclerView rv = dialog.findViewById(R.id.recyclerViewDropDown);
        // The tag comparisons ignore case, so "Zone" and "zone" pick the same list.
        // onDropDownItemClickListener matches on the same four tags.
        if (value.equalsIgnoreCase("fgmo")) {
            rv.setAdapter(new ZoneAdapter(mResultfgmo, this, value));
        }
        if (value.equalsIgnoreCase("Zone")) {
            rv.setAdapter(new ZoneAdapter(mResultZone, this, value));
        }
        if (value.equalsIgnoreCase("branch")) {
            rv.setAdapter(new BranchAdapter(mResultBranlist, this, value));
        }
        if (value.equalsIgnoreCase("service")) {
            rv.setAdapter(new ServiceProviderAdapter(resultServiceProviderList, this, value));

        }
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(linearLayoutManager1);
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fetches the FGMO list, stores it in mResultfgmo and opens its picker dialog. The zone,
     * branch and provider fetches follow the same flow: progress dialog, response checks, then
     * store and open the dialog, or else show a message.
     */
    private void getFgmoList() {

        showProgressDialog();
        ApiClient.retrofit = null;
        ApiService apiService = ApiClient.getClientWithToken().create(ApiService.class);
        Call<ResponseFromServerForZoneList> call = apiService.getfgmoList();
        call.enqueue(new Callback<ResponseFromServerForZoneList>() {
            @Override
            public void onResponse(Call<ResponseFromServerForZoneList> call, Response<ResponseFromServerForZoneList> response) {

                try {
                    ResponseFromServerForZoneList responseFromServerUserList = response.body();
                    // The progress dialog is hidden before any check, so it closes for every
                    // response outcome, including the null body Retrofit gives for a non-2xx
                    // response.
                    hideProgressDialog();

                    if (responseFromServerUserList != null) {
                        if (responseFromServerUserList.isHasError()) {
                            // Only the first error's message is used. An error flag with an empty
                            // error list would throw here, and the catch below would print and
                            // swallow it.
                            String responseMessage = responseFromServerUserList.getErrors().get(0).getErrorMessage();
                            // Only this exact message, ignoring case, leads to the session-expired
                            // dialog. That dialog is given this fragment so it can call
                            // finishAndRestart, and every other error text is shown as a plain
                            // error dialog.
                            if (responseMessage.equalsIgnoreCase("Please verify that the provided credentials are correct"))
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit",
                                        "Your session has been expire please try again.", CoverageBranchFragment.this);
                            else
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", responseMessage);

                        } else {
                            // FGMO and zone only need a non-null result, so an empty list opens an
                            // empty dialog. The branch and provider fetches also require at least
                            // one item.
                            if (responseFromServerUserList.getResult() != null) {

                                mResultfgmo = responseFromServerUserList.getResult();
                                openCustomDialogue("Select FGMO", "fgmo");
                            } else {
                                showSnackBar("No Fgmo Found");
                            }
                        }

                    } else {
                        showSnackBar(getResources().getString(R.string.errorMessage));
                    }
                } catch (Exception e) {
                    // An exception while handling the response is printed and swallowed. The
                    // progress dialog was already hidden above, so the screen stays usable.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseFromServerForZoneList> call, Throwable t) {
                t.printStackTrace();
                call.cancel();
                hideProgressDialog();
                // After a failed FGMO or zone request, the fragment pops the back stack when
                // Utils.hideSoftKeyboard returns false. Failed branch, provider and report
                // requests only hide the progress dialog.
                if (!Utils.hideSoftKeyboard(getActivity()))
                    getFragmentManager().popBackStack();
            }
        });
    }

    /**
     * Fetches the zones for the given FGMO ID and opens the zone picker, with the same handling as
     * getFgmoList.
     */
    private void getZoneList(String fgmoid) {

        showProgressDialog();
        ApiClient.retrofit = null;
        ApiService apiService = ApiClient.getClientWithToken().create(ApiService.class);
        Call<ResponseFromServerForZoneList> call = apiService.getZoneList(fgmoid);
        call.enqueue(new Callback<ResponseFromServerForZoneList>() {
            @Override
            public void onResponse(Call<ResponseFromServerForZoneList> call, Response<ResponseFromServerForZoneList> response) {

                try {
                    ResponseFromServerForZoneList responseFromServerUserList = response.body();
                    hideProgressDialog();

                    if (responseFromServerUserList != null) {
                        if (responseFromServerUserList.isHasError()) {
                            String responseMessage = responseFromServerUserList.getErrors().get(0).getErrorMessage();
                            if (responseMessage.equalsIgnoreCase("Please verify that the provided credentials are correct"))
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit",
                                        "Your session has been expire please try again.", CoverageBranchFragment.this);
                            else
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", responseMessage);

                        } else {
                            if (responseFromServerUserList.getResult() != null) {

                                mResultZone = responseFromServerUserList.getResult();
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

    /**
     * Called back from the session-expired dialog. It uses BaseFragment's clearAndRestart to leave
     * for LoginActivity.
     */
    @Override
    public void finishAndRestart() {
        clearAndRestart(getActivity(), LoginActivity.class);
    }

    /**
     * Fetches the branches for the given zone ID. An empty list shows "No Branch Found!" instead
     * of opening the dialog.
     */
    private void getBranch(String resultid) {

        showProgressDialog();
        ApiClient.retrofit = null;
        ApiService apiService = ApiClient.getClientWithToken().create(ApiService.class);
        Call<ResponseFromServerBranchList> call = apiService.getBranchList(resultid);
        call.enqueue(new Callback<ResponseFromServerBranchList>() {
            @Override
            public void onResponse(Call<ResponseFromServerBranchList> call, Response<ResponseFromServerBranchList> response) {

                try {
                    ResponseFromServerBranchList responseFromServerUserList = response.body();
                    hideProgressDialog();

                    if (responseFromServerUserList != null) {
                        if (responseFromServerUserList.isHasError()) {
                            String responseMessage = responseFromServerUserList.getErrors().get(0).getErrorMessage();
                            if (responseMessage.equalsIgnoreCase("Please verify that the provided credentials are correct"))
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit",
                                        "Your session has been expire please try again.", CoverageBranchFragment.this);
                            else
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", responseMessage);

                        } else {
                            if (responseFromServerUserList.getResult() != null && responseFromServerUserList.getResult().size() > 0) {

                                mResultBranlist = responseFromServerUserList.getResult();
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
     * Fetches the service providers, which do not depend on the other selections. An empty list
     * shows a message instead of an empty dialog.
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
                    ResponseFromServerServiceProvider responseFromServerUserList = response.body();
                    hideProgressDialog();

                    if (responseFromServerUserList != null) {
                        if (responseFromServerUserList.isHasError()) {
                            String responseMessage = responseFromServerUserList.getErrors().get(0).getErrorMessage();
                            if (responseMessage.equalsIgnoreCase("Please verify that the provided credentials are correct"))
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit",
                                        "Your session has been expire please try again.", CoverageBranchFragment.this);
                            else
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", responseMessage);

                        } else {
                            if (responseFromServerUserList.getResult() != null && responseFromServerUserList.getResult().size() > 0) {

                                resultServiceProviderList = responseFromServerUserList.getResult();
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
     * Posts the current selection and fills the page list, the totals, the percentage and the
     * three bars from the response. It reads the pager window fields, which the report button
     * resets beforehand.
     */
    private void showFianlData() {
        showProgressDialog();

        // Every ID is sent as a string, "0" when that level is unselected. The dates are sent as
        // "" when they were never picked.
        SendCoverageReport coverageReport = new SendCoverageReport();
        coverageReport.setZoneID(mResultid);
        coverageReport.setBranchID(mBranchid);
        coverageReport.setServiceProviderID(mServiceid);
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
                    ResponseFromServerCoverageReport responseFromServerUserList = response.body();
                    hideProgressDialog();

                    if (responseFromServerUserList != null) {
                        if (responseFromServerUserList.isHasError()) {
                            String responseMessage = responseFromServerUserList.getErrors().get(0).getErrorMessage();
                            if (responseMessage.equalsIgnoreCase("Please verify that the provided credentials are correct"))
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit",
                                        "Your session has been expire please try again.", CoverageBranchFragment.this);
                            else
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", responseMessage);

                        } else {
                            if (responseFromServerUserList.getResult() != null) {

                                // An empty result hides the summary and the pager, clears the
                                // table and shows "No Report found". A null result only shows the
                                // generic error message.
                                if (responseFromServerUserList.getResult().size() > 0) {
                                    resultItems.clear();

                                    List<com.zalrania.mpay.model.coverageReport.ResultItem> mList = responseFromServerUserList.getResult();

                                    // With more than 20 rows the pager appears with the first
                                    // window [0, 20) and Previous hidden. Otherwise all rows are
                                    // shown and the pager is hidden.
                                    if (mList.size() > 20) {
                                        relative_next_options.setVisibility(View.VISIBLE);
                                        tv_previous.setVisibility(View.INVISIBLE);
                                        tv_next.setVisibility(View.VISIBLE);
                                        tv_total_item.setVisibility(View.VISIBLE);
                                        resultItems1 = mList;
                                        resultItems.addAll(mList.subList(mSubListStart, mSubListEnd));

                                    } else {
                                        relative_next_options.setVisibility(View.GONE);
                                        tv_total_item.setVisibility(View.GONE);
                                        resultItems1 = mList;
                                        resultItems.addAll(mList);
                                    }

                                    // The label is set in both branches but is visible only with
                                    // the pager. For 45 rows it reads "20/45".
                                    tv_total_item.setText(String.valueOf(mSubListEnd + "/" + resultItems1.size()));
                                    reportAdapter.notifyDataSetChanged();
                                    linearbottom.setVisibility(View.VISIBLE);

                                    int total = 0;
                                    int total1 = 0;

                                    // The sums run over the full result, not just the visible
                                    // page, so the totals do not change when the user pages.
                                    for (int i = 0; i < mList.size(); i++) {
                                        com.zalrania.mpay.model.coverageReport.ResultItem item = mList.get(i);
                                        total = total + item.getTotalCsp();
                                        total1 = total1 + item.getTotalAudit();
                                    }

                                    tv_total_high.setText(String.valueOf(total));
                                    tv_total_medium.setText(String.valueOf(total1));

                                    // Float division keeps the fraction. For example, 50 audits
                                    // out of 200 gives 25.0, shown as "25%". If both sums are 0,
                                    // 0/0 is NaN and Math.round gives 0, so the screen shows "0%".
                                    float res = ((float) total1 / total) * 100;

                                    tv_total_low.setText(String.valueOf(Math.round(res)) + "%");

                                    tvprice1.setText(String.valueOf(total));
                                    tvprice2.setText(String.valueOf(total1));
                                    tvprice3.setText(String.valueOf(Math.round(res)));

                                    // The bars compare total, total1 and the integer percentage as
                                    // if they shared one scale. The single largest value gets 100
                                    // and the others an integer share of it. (int) res truncates
                                    // while the text rounds, so 66.7 is shown as 67 but compared
                                    // as 66.
                                    int result = 0, result1 = 0, result2 = 0, Pass = 0, Passaudit = 0;

                                    if (total > total1 && total > (int) res) {
                                        result = 100;
                                        // Example: total 200, total1 50 and res 25 give result
                                        // 100, result1 100 * 50 / 200 = 25 and result2 100 * 25 /
                                        // 200 = 12 (12.5 truncated), so Pass is 1.
                                        result1 = 100 * total1 / total;
                                        result2 = 100 * (int) res / total;
                                        Pass = 1;
                                        Passaudit = 1;

                                    } else if (total1 > total && total1 > (int) res) {
                                        result1 = 100;
                                        result = 100 * total / total1;
                                        result2 = 100 * (int) res / total1;
                                        Pass = 2;
                                        Passaudit = 1;

                                    } else if ((int) res > total && (int) res > total1) {
                                        result2 = 100;
                                        result = 100 * total / (int) res;
                                        result1 = 100 * total1 / (int) res;
                                        Pass = 3;
                                        Passaudit = 1;

                                    } else {
                                        // Reached only when two or three of the values share the
                                        // maximum. Passaudit 0 sends control to the tie checks
                                        // below.
                                        result = 0;
                                        result1 = 0;
                                        result2 = 0;
                                        Pass = 0;
                                        Passaudit = 0;

                                    }

                                    // No single largest value: handle the tied cases
                                    if (Passaudit == 0) {

                                        // These checks are independent ifs. Pairs 5 and 7, 6 and
                                        // 9, and 8 and 10 test the same condition, so the later
                                        // one overwrites Pass and the tie cases end with Pass 4,
                                        // 7, 9 or 10. Example: total = total1 = 200 gives res 100,
                                        // so cases 5 and then 7 match and result2 = 100 * 100 /
                                        // 200 = 50, giving bars 100, 100 and 50. total = total1 =
                                        // 100 makes all three equal, which gives Pass 4.
                                        if (total == total1 && total == (int) res) {
                                            result2 = 100;
                                            result1 = 100;
                                            result = 100;
                                            Pass = 4;
                                        }

                                        if (total == total1 && total != (int) res) {
                                            result2 = 100 * (int) res / total;
                                            result = 100;
                                            result1 = 100;
                                            Pass = 5;
                                        }

                                        if (total == (int) res && total != total1) {
                                            result1 = 100 * total1 / total;
                                            result = 100;
                                            result2 = 100;
                                            Pass = 6;
                                        }

                                        if (total1 == total && total1 != (int) res) {
                                            result2 = 100 * (int) res / total;
                                            result = 100;
                                            result1 = 100;
                                            Pass = 7;
                                        }

                                        if (total1 == (int) res && total1 != total) {
                                            result = 100 * total / total1;
                                            result1 = 100;
                                            result2 = 100;
                                            Pass = 8;
                                        }

                                        if ((int) res == total && (int) res != total1) {
                                            result1 = 100 * total1 / total;
                                            result = 100;
                                            result2 = 100;
                                            Pass = 9;
                                        }

                                        if ((int) res == total1 && (int) res != total) {
                                            result = 100 * total / total1;
                                            result1 = 100;
                                            result2 = 100;
                                            Pass = 10;
                                        }
                                    }

                                    // Argument order matters: result, then result1, then result2,
                                    // matching progress1's parameters.
                                    progress1(result, result1, result2, Pass);

                                    // A report always has an FGMO, so exactly one of these two
                                    // applies. The header shows the FGMO name when no zone is
                                    // chosen and the zone name otherwise, and clears the other
                                    // label.
                                    if (!mFgmoid.equals("0") && mResultid.equals("0")) {
                                        tv_fgmo.setText("FGMO NAME:-  " + fgmoname);
                                        tv_zone.setText("");
                                    }

                                    if (!mFgmoid.equals("0") && !mResultid.equals("0")) {
                                        tv_zone.setText("ZONE NAME:-  " + zonename);
                                        tv_fgmo.setText("");
                                    }
                                } else {
                                    // Clears the table left from any earlier report so that stale
                                    // rows do not remain under the alert.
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
     * position indexes the list that was last fetched for the matching tag, and the dialog
     * dismissed is the one last stored by openCustomDialogue.
     */
    @Override
    public void onDropDownItemClickListener(int position, String value) {

        if (value.equalsIgnoreCase("fgmo")) {
            dialog.dismiss();
            spinner_fgmo.setText(mResultfgmo.get(position).getName());
            fgmoname = mResultfgmo.get(position).getName();
            // getValue becomes the ID sent with the report. No lower level is reset here, because
            // the picker click already cleared those levels before the fetch.
            mFgmoid = mResultfgmo.get(position).getValue();
        }

        if (value.equalsIgnoreCase("Zone")) {
            dialog.dismiss();
            spinner_zone.setText(mResultZone.get(position).getName());
            zonename = mResultZone.get(position).getName();
            mResultid = mResultZone.get(position).getValue();
        }

        if (value.equalsIgnoreCase("branch")) {
            dialog.dismiss();
            spinner_branck.setText(mResultBranlist.get(position).getName());
            mBranchid = mResultBranlist.get(position).getValue();
        }

        if (value.equalsIgnoreCase("service")) {
            dialog.dismiss();
            spinner_serviceprovider.setText(resultServiceProviderList.get(position).getName());
            mServiceid = resultServiceProviderList.get(position).getValue();
        }
    }
}
