/*
 * Drives a coverage report screen. The user narrows the report by picking an FGMO, then a zone,
 * then a branch, plus an optional service provider and a from/to date, and the fragment posts
 * those choices to the server and lists the rows that come back. Each picker click fetches its
 * options over Retrofit and shows them in a list dialog, and the dialog adapter reports the chosen
 * row back through onDropDownItemClickListener, which stores its name and id in fields. The picked
 * ids, reset to "0" whenever a higher level is reopened, are what showFianlData sends. The
 * response is split into pages of 20 for the RecyclerView, and its CSP and audit totals plus their
 * ratio are shown as text and as three vertical progress bars.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.zalrania.mpay.model.ErrorsItem;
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
 * Serves as the OnFinishAndRestart target handed to the session-expiry dialog and as the
 * DropDownItemClickListener handed to every picker adapter, so both callbacks land back in this
 * instance.
 */
public class CoverageZoneFragment extends BaseFragment implements OnFinishAndRestart, DropDownItemClickListener {
    TextView spinner_fgmo;
    TextView spinner_zone;
    TextView spinner_branck;
    Button btn_show_report;
    /**
     * Option lists for the pickers. Each is replaced only when its fetch returns a usable result,
     * and onDropDownItemClickListener indexes the current list by the clicked position. The FGMO
     * and zone lists share the zoneList ResultItem type and are both shown with ZoneAdapter.
     */
    List<ResultItem> mResultZone = new ArrayList<>();
    List<ResultItem> mResultfgmo = new ArrayList<>();
    List<com.zalrania.mpay.model.branchList.ResultItem> mResultBranlist = new ArrayList<>();
    List<com.zalrania.mpay.model.serviceprovider.ResultItem> resultServiceProviderList = new ArrayList<>();
    /**
     * resultItems is the page the adapter shows and is only cleared and refilled in place.
     * resultItems1 holds the whole response list that pages are cut from.
     */
    List<com.zalrania.mpay.model.coverageReport.ResultItem> resultItems = new ArrayList<>();
    List<com.zalrania.mpay.model.coverageReport.ResultItem> resultItems1 = new ArrayList<>();
    /**
     * Selected ids, where "0" means nothing is picked. The zone and branch clicks refuse to open
     * until the level above is not "0", and the ids go into the request as they stand, "0"
     * included.
     */
    String mFgmoid = "0";
    String mResultid = "0";
    String mBranchid = "0";
    String mServiceid = "0";
    String fgmoname = "";
    String zonename = "";
    /**
     * Dates in year/month/day form as built by the date picker. They stay empty until the user
     * picks one and are passed into the request empty in that case.
     */
    String mFromDate = "";
    String mTodate = "";
    /**
     * Report type read from the fragment arguments and sent as the report type id.
     */
    String mMasterValue = "";
    /**
     * Set to "1" when the from field opened the picker and "2" for the to field, so the shared
     * onDateSet callback knows which field to fill.
     */
    String mDatePickerType = "";
    RecyclerView rv_audit_list;
    TextView tv_total_item;
    RelativeLayout relative_next_options;
    TextView tv_fromdate;
    TextView tv_todate;
    ProgressBar vertical_progressbar1;
    ProgressBar vertical_progressbar2;
    ProgressBar vertical_progressbar3;
    TextView tvprice1;
    TextView tvprice2;
    TextView tvprice3;
    TextView tv_fgmo;
    TextView tv_zone;
    CoverageReportAdapter reportAdapter;
    LinearLayout linearbottom;
    TextView tv_next, tv_previous;
    TextView tv_total_high, tv_total_medium, tv_total_low;
    /**
     * Day, month (0-based, as Calendar and DatePicker use) and year that the next picker opens on.
     * They are seeded with today and overwritten by each pick, so both date fields share the last
     * chosen date as their starting point.
     */
    int mDay, mMonth, mYear;
    /**
     * The most recently opened list dialog, kept so the selection callback can dismiss it.
     */
    Dialog dialog;
    /**
     * Step counter shared by the animation thread in progress and the runnables it posts. It is
     * reset to 0 when a report is requested.
     */
    int intValue = 0;
    /**
     * Created with the fragment, so its posts run on the looper of the thread that constructed the
     * fragment.
     */
    Handler handler = new Handler();
    /**
     * Half-open bounds [start, end) of the page currently copied from resultItems1 into
     * resultItems. The page size of 20 is written out here and again in the paging listeners.
     */
    int mSubListStart = 0, mSubListEnd = 20;

    /**
     * Inflates the layout, binds the views, reads the report type argument, wires every click
     * listener and hooks the report adapter to resultItems. Today's date is stored last so the
     * first date picker opens on it.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coverage_zone, container, false);
        rv_audit_list = view.findViewById(R.id.rv_audit_list);
        linearbottom = view.findViewById(R.id.linearbottom);
        tv_total_high = view.findViewById(R.id.tv_total_high);
        tv_total_medium = view.findViewById(R.id.tv_total_medium);
        tv_total_low = view.findViewById(R.id.tv_total_low);
        tv_fromdate = view.findViewById(R.id.tv_fromdate);
        tv_todate = view.findViewById(R.id.tv_todate);
        tv_previous = view.findViewById(R.id.tv_previous);
        tv_next = view.findViewById(R.id.tv_next);
        relative_next_options = view.findViewById(R.id.relative_next_options);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rv_audit_list.setLayoutManager(mLayoutManager);
        rv_audit_list.setNestedScrollingEnabled(false);
        // Arguments are optional; without them mMasterValue stays empty and is sent that way.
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

        // Opening the top picker clears every level beneath it, both label and id, so lower
        // choices made under the previous FGMO are dropped. This happens on the click itself,
        // before the fetch, so the lower levels stay cleared even if the dialog is dismissed.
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
                // Zones are fetched per FGMO, so the click is refused with an alert until an FGMO
                // id is set. Otherwise branch and provider are cleared and the zone list for that
                // id is requested.
                if(mFgmoid.equals("0")) {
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
                // Applies the same rule one level down: branches need a zone id, and opening this
                // picker again clears only the service provider.
                if(mResultid.equals("0")) {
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
            public void onClick(View v) {
                // The provider list does not depend on the other pickers, so it is fetched without
                // any id and without clearing anything.
                getServiceproviderList();
            }
        });

        btn_show_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the FGMO is required for a report. Paging and the animation counter go back
                // to the first page before the request so the response is cut from index 0.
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

        tv_fromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type flag must be set before the picker opens, since onDateSet reads it when
                // the user confirms.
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
                // Advances one page. Example with 45 rows: from start 0, end 20 the click sets
                // start to 20, and since 45 - 20 = 25 is over 20, end becomes 40 and rows 20 to 39
                // are shown as "40/45". The next click sets start to 40 and finds 45 - 40 = 5, so
                // end becomes 45, rows 40 to 44 are shown as "45/45" and Next is hidden.
                mSubListStart = mSubListStart + 20;

                resultItems.clear();
                // The test counts the rows remaining past the current end before mSubListEnd
                // moves. A remainder of 20 or fewer means the new page is the last one.
                if ((resultItems1.size() - mSubListEnd) <= 20) {
                    mSubListEnd = resultItems1.size();
                    resultItems.addAll(resultItems1.subList(mSubListStart, resultItems1.size()));
                    tv_next.setVisibility(View.INVISIBLE);
                } else {
                    mSubListEnd = mSubListEnd + 20;
                    resultItems.addAll(resultItems1.subList(mSubListStart, mSubListEnd));
                }

                // The counter shows the index just past the last visible row, over the total.
                tv_total_item.setText(String.valueOf(mSubListEnd + "/" + resultItems1.size()));
                reportAdapter.notifyDataSetChanged();
                tv_previous.setVisibility(View.VISIBLE);

            }
        });

        tv_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Steps back by one page: the old start becomes the end and the start moves 20
                // lower. Continuing the 45-row example, from start 40, end 45 the click gives
                // start 20, end 40, so the short last page is replaced by a full one and "40/45"
                // is shown.
                resultItems.clear();
                mSubListEnd = mSubListStart;
                mSubListStart = mSubListStart - 20;

                // Reaching start 0 hides Previous. Next is shown in both branches because going
                // back always leaves a later page.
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

        // The adapter receives resultItems once, here. Every later change to the shown rows clears
        // and refills that same list and then calls notifyDataSetChanged.
        reportAdapter = new CoverageReportAdapter(resultItems);
        rv_audit_list.setAdapter(reportAdapter);



        getCurrentdate();
        return view;
    }

    /**
     * Seeds the picker fields from the device calendar; Calendar.MONTH is 0-based, matching what
     * DatePickerDialog expects.
     */
    private void getCurrentdate() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Opens a date picker on the stored day, month and year. When a date is set, it stores the
     * date back into those fields and writes it to whichever date field mDatePickerType names.
     */
    private void openDatePickerDialogForDob() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        mDay = dayOfMonth;
                        mMonth = monthOfYear;
                        mYear = year;
                        // The month is shifted by one for display because DatePicker reports
                        // 0-based months, so a picked month index of 2 appears as 3. No zero
                        // padding is added.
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
        datePickerDialog.show();
    }

    /**
     * Builds a list dialog whose adapter depends on type. The same type string is passed into the
     * adapter and comes back in onDropDownItemClickListener, so the strings used here and there
     * must match, ignoring case. A type that matches none of them leaves the list without an
     * adapter.
     */
    private void openCustomDialogue(@NonNull String title, @NonNull String type) {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_with_list);
        dialog.setCancelable(true);
        TextView mTextViewTitle = dialog.findViewById(R.id.dialogTitle);
        mTextViewTitle.setText(title);
        RecyclerView mRecyclerViewDropDown = dialog.findViewById(R.id.recyclerViewDropDown);
        if (type.equalsIgnoreCase("fgmo")) {
            ZoneAdapter mDropDownAdapter = new ZoneAdapter(mResultfgmo, this, type);
            mRecyclerViewDropDown.setAdapter(mDropDownAdapter);
        }
        if (type.equalsIgnoreCase("Zone")) {
            ZoneAdapter mDropDownAdapter = new ZoneAdapter(mResultZone, this, type);
            mRecyclerViewDropDown.setAdapter(mDropDownAdapter);
        }
        if (type.equalsIgnoreCase("branch")) {
            BranchAdapter mDropDownAdapter = new BranchAdapter(mResultBranlist, this, type);
            mRecyclerViewDropDown.setAdapter(mDropDownAdapter);
        }

        if (type.equalsIgnoreCase("service")) {
            ServiceProviderAdapter mDropDownAdapter = new ServiceProviderAdapter(resultServiceProviderList, this, type);
            mRecyclerViewDropDown.setAdapter(mDropDownAdapter);
        }

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerViewDropDown.setLayoutManager(mLayoutManager);
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fetches the FGMO options with the token client and opens the FGMO dialog on success. Error
     * replies follow the pattern shared by every fetch here: the first server error message is
     * checked, and the credentials message leads to the session-expiry dialog, whose restart goes
     * through finishAndRestart. Any other message is shown in a general error dialog.
     */
    private void getFgmoList() {
        showProgressDialog();
        ApiClient.retrofit = null;
        ApiService mApiService = ApiClient.getClientWithToken().create(ApiService.class);
        Call<ResponseFromServerForZoneList> mCall = mApiService.getfgmoList();
        mCall.enqueue(new Callback<ResponseFromServerForZoneList>() {
            @Override
            public void onResponse(Call<ResponseFromServerForZoneList> call, Response<ResponseFromServerForZoneList> response) {
                // Exceptions raised while handling the body, including one from an empty error
                // list, are caught and only printed.
                try {
                    ResponseFromServerForZoneList mResposeBody = response.body();
                    // The progress dialog is hidden before the body is inspected, so every branch
                    // below, including an error dialog, runs with it gone.
                    hideProgressDialog();
                    if (mResposeBody != null) {
                        if (mResposeBody.isHasError()) {
                            List<ErrorsItem> mErrorList = mResposeBody.getErrors();
                            String mErrorMessage = mErrorList.get(0).getErrorMessage();
                            if (mErrorMessage.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", CoverageZoneFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", mErrorMessage);
                            }
                        } else {
                            if (mResposeBody.getResult() != null) {
                                // The whole result list replaces the old one. An empty list still
                                // opens the dialog, since only null is checked here, unlike the
                                // branch and provider fetches, which also require at least one
                                // row.
                                mResultfgmo = mResposeBody.getResult();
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
                // On a transport failure the soft keyboard is hidden, and when
                // Utils.hideSoftKeyboard returns false the fragment is popped off the back stack.
                // The zone fetch does the same, while the branch, provider and report fetches only
                // hide the progress dialog.
                call.cancel();
                hideProgressDialog();
                if (!Utils.hideSoftKeyboard(getActivity())) {
                    getFragmentManager().popBackStack();
                }
            }
        });
    }

    /**
     * Fetches the zones under the given FGMO id and opens the zone dialog. Error, empty and
     * failure handling mirror getFgmoList.
     */
    private void getZoneList(String fgmoId) {
        showProgressDialog();
        ApiClient.retrofit = null;
        ApiService mApiService = ApiClient.getClientWithToken().create(ApiService.class);
        Call<ResponseFromServerForZoneList> mCall = mApiService.getZoneList(fgmoId);
        mCall.enqueue(new Callback<ResponseFromServerForZoneList>() {
            @Override
            public void onResponse(Call<ResponseFromServerForZoneList> call, Response<ResponseFromServerForZoneList> response) {
                try {
                    ResponseFromServerForZoneList mResposeBody = response.body();
                    hideProgressDialog();
                    if (mResposeBody != null) {
                        if (mResposeBody.isHasError()) {
                            List<ErrorsItem> mErrorList = mResposeBody.getErrors();
                            String mErrorMessage = mErrorList.get(0).getErrorMessage();
                            if (mErrorMessage.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", CoverageZoneFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", mErrorMessage);
                            }
                        } else {
                            if (mResposeBody.getResult() != null) {
                                mResultZone = mResposeBody.getResult();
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
     * Called back by the session-expiry dialog; it clears the task and starts LoginActivity
     * through clearAndRestart.
     */
    @Override
    public void finishAndRestart() {
        clearAndRestart(getActivity(), LoginActivity.class);
    }

    /**
     * Fetches the branches for a zone id. A null or empty result shows a snackbar instead of an
     * empty dialog.
     */
    private void getBranch(String id) {
        showProgressDialog();
        ApiClient.retrofit = null;
        ApiService mApiService = ApiClient.getClientWithToken().create(ApiService.class);
        Call<ResponseFromServerBranchList> mCall = mApiService.getBranchList(id);
        mCall.enqueue(new Callback<ResponseFromServerBranchList>() {
            @Override
            public void onResponse(Call<ResponseFromServerBranchList> call, Response<ResponseFromServerBranchList> response) {
                try {
                    ResponseFromServerBranchList mResposeBody = response.body();
                    hideProgressDialog();
                    if (mResposeBody != null) {
                        if (mResposeBody.isHasError()) {
                            List<ErrorsItem> mErrorList = mResposeBody.getErrors();
                            String mErrorMessage = mErrorList.get(0).getErrorMessage();
                            if (mErrorMessage.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", CoverageZoneFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", mErrorMessage);
                            }
                        } else {
                            if (mResposeBody.getResult() != null && mResposeBody.getResult().size() > 0) {
                                mResultBranlist = mResposeBody.getResult();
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

    TextView spinner_serviceprovider;

    /**
     * Fetches the service provider list, which takes no parameters. Like getBranch, it opens the
     * dialog only when at least one provider comes back.
     */
    private void getServiceproviderList() {
        showProgressDialog();
        ApiClient.retrofit = null;
        ApiService mApiService = ApiClient.getClientWithToken().create(ApiService.class);
        Call<ResponseFromServerServiceProvider> mCall = mApiService.getServiceProvider();
        mCall.enqueue(new Callback<ResponseFromServerServiceProvider>() {
            @Override
            public void onResponse(Call<ResponseFromServerServiceProvider> call, Response<ResponseFromServerServiceProvider> response) {
                try {
                    ResponseFromServerServiceProvider mResposeBody = response.body();
                    hideProgressDialog();
                    if (mResposeBody != null) {
                        if (mResposeBody.isHasError()) {
                            List<ErrorsItem> mErrorList = mResposeBody.getErrors();
                            String mErrorMessage = mErrorList.get(0).getErrorMessage();
                            if (mErrorMessage.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", CoverageZoneFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", mErrorMessage);
                            }
                        } else {
                            if (mResposeBody.getResult() != null && mResposeBody.getResult().size() > 0) {
                                resultServiceProviderList = mResposeBody.getResult();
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
     * Posts the current picks and dates as a SendCoverageReport. On a non-empty result it fills
     * the first page, the totals, the ratio and the bars, then sets the FGMO or zone header. An
     * empty result clears the list and hides the paging row, the counter and the totals block.
     */
    private void showFianlData() {
        showProgressDialog();
        SendCoverageReport mDatatobeSend = new SendCoverageReport();
        mDatatobeSend.setZoneID(mResultid);
        mDatatobeSend.setBranchID(mBranchid);
        mDatatobeSend.setServiceProviderID(mServiceid);
        mDatatobeSend.setReportTypeID(mMasterValue);
        mDatatobeSend.setFgmoid(mFgmoid);
        mDatatobeSend.setToDate(mTodate);
        mDatatobeSend.setFromDate(mFromDate);

        ApiClient.retrofit = null;
        ApiService mApiService = ApiClient.getClientWithToken().create(ApiService.class);
        Call<ResponseFromServerCoverageReport> mCall = mApiService.postDataForCoverage(mDatatobeSend);
        mCall.enqueue(new Callback<ResponseFromServerCoverageReport>() {
            @Override
            public void onResponse(Call<ResponseFromServerCoverageReport> call, Response<ResponseFromServerCoverageReport> response) {
                try {
                    ResponseFromServerCoverageReport mResposeBody = response.body();
                    hideProgressDialog();
                    if (mResposeBody != null) {
                        if (mResposeBody.isHasError()) {
                            List<ErrorsItem> mErrorList = mResposeBody.getErrors();
                            String mErrorMessage = mErrorList.get(0).getErrorMessage();
                            if (mErrorMessage.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", CoverageZoneFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", mErrorMessage);
                            }
                        } else {
                            // A null result shows the generic error snackbar, while an empty list
                            // is handled by the else branch further down as no report found.
                            if (mResposeBody.getResult() != null) {
                                if (mResposeBody.getResult().size() > 0) {
                                    // This clears the field list that the adapter shows. The local
                                    // declared next shadows that field for the rest of the block,
                                    // so the field is reached through CoverageZoneFragment.this.
                                    resultItems.clear();

                                    List<com.zalrania.mpay.model.coverageReport.ResultItem> resultItems = mResposeBody.getResult();

                                    // More than 20 rows turns on paging: Previous starts hidden,
                                    // Next is shown, and the first page [mSubListStart,
                                    // mSubListEnd), which is 0 to 20 after a report click, is
                                    // copied into the shown list. With 20 or fewer rows every row
                                    // is shown and the paging row and counter are hidden.
                                    if (resultItems.size() > 20) {
                                        relative_next_options.setVisibility(View.VISIBLE);
                                        tv_previous.setVisibility(View.INVISIBLE);
                                        tv_next.setVisibility(View.VISIBLE);
                                        tv_total_item.setVisibility(View.VISIBLE);
                                        // Both branches keep the full response in resultItems1 so
                                        // the paging listeners can cut later pages from it.
                                        resultItems1 = resultItems;
                                        CoverageZoneFragment.this.resultItems.addAll(resultItems.subList(mSubListStart, mSubListEnd));
                                    } else {
                                        relative_next_options.setVisibility(View.GONE);
                                        tv_total_item.setVisibility(View.GONE);
                                        resultItems1 = resultItems;
                                        CoverageZoneFragment.this.resultItems.addAll(resultItems);
                                    }

                                    tv_total_item.setText(String.valueOf(mSubListEnd + "/" + resultItems1.size()));

                                    reportAdapter.notifyDataSetChanged();

                                    linearbottom.setVisibility(View.VISIBLE);

                                    int high = 0, medium = 0, low;
                                    // The totals run over the full response, not just the visible
                                    // page: high sums getTotalCsp and medium sums getTotalAudit
                                    // across every row.
                                    for (int i = 0; i < resultItems.size(); i++) {
                                        com.zalrania.mpay.model.coverageReport.ResultItem audit = resultItems.get(i);
                                        high = high + audit.getTotalCsp();
                                        medium = medium + audit.getTotalAudit();
                                    }

                                    tv_total_high.setText(String.valueOf(high));
                                    tv_total_medium.setText(String.valueOf(medium));
                                    // The cast to float keeps the fraction: 20 audits over 50 CSPs
                                    // gives 0.4, then 40. Integer division would give 0.
                                    float percentage = (float) medium / high;
                                    percentage = percentage * 100;
                                    // low keeps the truncated percentage for the bar scaling,
                                    // while the labels round it. For example, 2 over 3 gives
                                    // 66.67, so low is 66 and the label reads "67%".
                                    low = (int) (percentage);
                                    tv_total_low.setText(String.valueOf(Math.round(percentage)) + "%");

                                    tvprice1.setText(String.valueOf(high));
                                    tvprice2.setText(String.valueOf(medium));
                                    tvprice3.setText(String.valueOf(Math.round(percentage)));

                                    // Scale the three bars against the largest total; "progress" tells progress1 which bars are full
                                    boolean high_value = false;
                                    int h, m, l, progress = 0;
                                    // The branch picks the strictly largest of the three values
                                    // and scales the others to it with integer arithmetic.
                                    // Example: 50 CSPs and 20 audits give low 40, so high is
                                    // largest, with progress 1, h 100, m 100*20/50 = 40 and l
                                    // 100*40/50 = 80. Because low is a percentage compared against
                                    // raw counts, 10 CSPs and 10 audits give low 100, which wins
                                    // as progress 3, with h and m both 100*10/100 = 10.
                                    if (high > medium && high > low) {
                                        progress = 1;
                                        high_value = true;
                                        h = 100;
                                        m = 100 * medium / high;
                                        l = 100 * low / high;


                                    } else if (medium > high && medium > low) {
                                        progress = 2;
                                        high_value = true;
                                        h = 100 * high / medium;
                                        m = 100;
                                        l = 100 * low / medium;

                                    } else if (low > high && low > medium) {
                                        progress = 3;
                                        high_value = true;
                                        h = 100 * high / low;
                                        m = 100 * medium / low;
                                        l = 100;

                                    } else {
                                        // No strictly largest value means at least two values tie
                                        // for the top. The zeroes here are always replaced by one
                                        // of the tie cases below.
                                        h = 0;
                                        m = 0;
                                        l = 0;
                                    }

                                    // high_value is false only when the final else above ran, so
                                    // only the tie cases reach here.
                                    if (high_value == false) {
                                        // All three equal fills every bar, as progress 4. The
                                        // later checks all require an inequality, so they leave
                                        // this case alone.
                                        if (high == medium && high == low) {
                                            h = 100;
                                            m = 100;
                                            l = 100;
                                            progress = 4;
                                        }


                                        // Blocks 5 and 7 test the same pair, as do 6 and 9 and 8
                                        // and 10, so when one block of a pair matches, the later
                                        // one runs too. progress therefore ends as 7, 9 or 10,
                                        // with the same bar values as its twin. Example: 200 CSPs
                                        // and 200 audits give low 100, high and medium tie, and
                                        // progress ends as 7 with h 100, m 100 and l 100*100/200 =
                                        // 50.
                                        if (high == medium && high != low) {
                                            progress = 5;

                                            h = 100;
                                            m = 100;
                                            l = 100 * low / high;
                                        }

                                        // Example for this pair: 50 CSPs and 25 audits give low
                                        // 50, equal to high, so progress ends as 9 with h 100, m
                                        // 100*25/50 = 50 and l 100.
                                        if (high == low && high != medium) {
                                            progress = 6;
                                            h = 100;
                                            m = 100 * medium / high;
                                            l = 100;
                                        }

                                        if (medium == high && medium != low) {
                                            progress = 7;
                                            h = 100;
                                            m = 100;
                                            l = 100 * low / high;

                                        }

                                        // Example for this pair: 100 CSPs and 200 audits give low
                                        // 200, equal to medium, so progress ends as 10 with m and
                                        // l at 100 and h 100*100/200 = 50.
                                        if (medium == low && medium != high) {
                                            progress = 8;
                                            m = 100;
                                            l = 100;
                                            h = 100 * high / medium;
                                        }

                                        if (low == high && low != medium) {
                                            progress = 9;
                                            h = 100;
                                            m = 100 * medium / high;
                                            l = 100;

                                        }

                                        if (low == medium && low != high) {
                                            progress = 10;
                                            m = 100;
                                            l = 100;
                                            h = 100 * high / medium;

                                        }
                                    }

                                    // Sets the three bars at once; progress only chooses which of
                                    // them are forced to 100.
                                    progress1(h, m, l, progress);
                                    // The header names the deepest level picked at the time the
                                    // response arrives, either the FGMO alone or the zone once one
                                    // is set, and clears the other label.
                                    if (!mFgmoid.equals("0") && mResultid.equals("0")) {
                                        tv_fgmo.setText("FGMO NAME:-  " + fgmoname);
                                        tv_zone.setText("");
                                    }
                                    if (!mFgmoid.equals("0") && !mResultid.equals("0")) {
                                        tv_zone.setText("ZONE NAME:-  " + zonename);
                                        tv_fgmo.setText("");
                                    }
                                } else {
                                    // Here resultItems is the field again, since the local exists
                                    // only in the non-empty branch.
                                    resultItems.clear();
                                    reportAdapter.notifyDataSetChanged();
                                    relative_next_options.setVisibility(View.GONE);
                                    tv_total_item.setVisibility(View.GONE);
                                    linearbottom.setVisibility(View.GONE);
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
     * Writes the scaled values into the three bars. Each progress code from 1 to 10 forces the bar
     * or bars it marks as largest to 100 and uses the computed values for the rest. Any other
     * code, including 0, changes nothing.
     */
    private void progress1(int h, int m, int l, int progress) {
        if (progress == 1) {
            vertical_progressbar1.setProgress(100);
            vertical_progressbar2.setProgress(m);
            vertical_progressbar3.setProgress(l);
        }

        if (progress == 2) {
            vertical_progressbar1.setProgress(h);
            vertical_progressbar2.setProgress(100);
            vertical_progressbar3.setProgress(l);
        }

        if (progress == 3) {
            vertical_progressbar1.setProgress(h);
            vertical_progressbar2.setProgress(m);
            vertical_progressbar3.setProgress(100);
        }

        if (progress == 4) {
            vertical_progressbar1.setProgress(100);
            vertical_progressbar2.setProgress(100);
            vertical_progressbar3.setProgress(100);
        }
        if (progress == 5) {
            vertical_progressbar1.setProgress(100);
            vertical_progressbar2.setProgress(100);
            vertical_progressbar3.setProgress(l);
        }

        if (progress == 6) {
            vertical_progressbar1.setProgress(100);
            vertical_progressbar2.setProgress(m);
            vertical_progressbar3.setProgress(100);
        }

        if (progress == 7) {
            vertical_progressbar1.setProgress(100);
            vertical_progressbar2.setProgress(100);
            vertical_progressbar3.setProgress(l);
        }

        if (progress == 8) {
            vertical_progressbar1.setProgress(h);
            vertical_progressbar2.setProgress(100);
            vertical_progressbar3.setProgress(100);
        }

        if (progress == 9) {
            vertical_progressbar1.setProgress(100);
            vertical_progressbar2.setProgress(m);
            vertical_progressbar3.setProgress(100);
        }

        if (progress == 10) {
            vertical_progressbar1.setProgress(h);
            vertical_progressbar2.setProgress(100);
            vertical_progressbar3.setProgress(100);
        }
    }

    /**
     * Receives the picked row from the dialog adapters. The type says which list the position
     * belongs to; the row's name goes to the picker label and its value becomes the id sent with
     * the report. The FGMO and zone names are also kept for the report header.
     */
    @Override
    public void onDropDownItemClickListener(int position, String type) {
        if (type.equalsIgnoreCase("fgmo")) {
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

    /**
     * Animates the three bars on a background thread: intValue climbs one step every 10 ms up to
     * 100, and each step is posted to handler so the bar updates run on its looper. A bar follows
     * intValue while the counter is at or below that bar's target, and the bar flagged by progress
     * 1, 2 or 3 is set straight to 100.
     */
    private void progress(int h, int m, int l, int progress) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // intValue is a field, so the loop resumes from its current value. It runs from 0
                // only after the show-report click resets it.
                while (intValue < 100) {

                    intValue = intValue + 1;

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (intValue <= h) {
                                if (progress == 1) {
                                    vertical_progressbar1.setProgress(100);
                                } else {
                                    vertical_progressbar1.setProgress(intValue);
                                }

                            }

                            if (intValue <= m) {
                                if (progress == 2) {
                                    vertical_progressbar2.setProgress(100);
                                } else {
                                    vertical_progressbar2.setProgress(intValue);
                                }
                            }

                            if (intValue <= l) {
                                if (progress == 3) {
                                    vertical_progressbar3.setProgress(100);
                                } else {
                                    vertical_progressbar3.setProgress(intValue);
                                }
                            }

                        }
                    });
                    try {
                        // The 10 ms pause spreads the 100 steps over roughly one second.
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();  // Start the operation
    }

}
