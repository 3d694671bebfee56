/*
 * Drives a report screen whose filters cascade FGMO, then zone, then branch, and whose report is
 * paged 20 rows at a time. Each filter click fetches its option list from the server, keeps it in
 * a field and opens a list dialog. The dialog's adapter reports the tapped row back through
 * onDropDownItemClickListener, which stores that row's value as the selected id. The show-report
 * button sends those ids, the dates, the CSP code and the report type from the arguments. It keeps
 * the full result in one list and copies the current 20-row window into the list the adapter
 * displays.
 */
package com.zalrania.mpay.fragment.auditReport.mis;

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
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.zalrania.mpay.adapter.auditReport.MisReportAdapter;
import com.zalrania.mpay.adapter.auditReport.ServiceProviderAdapter;
import com.zalrania.mpay.adapter.auditReport.ZoneAdapter;
import com.zalrania.mpay.base.BaseFragment;
import com.zalrania.mpay.model.ErrorsItem;
import com.zalrania.mpay.model.branchList.ResponseFromServerBranchList;
import com.zalrania.mpay.model.misReport.ResponseFromServerMisreport;
import com.zalrania.mpay.model.misReport.SendMisreport;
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

public class MisBcWiseReportFragment extends BaseFragment implements OnFinishAndRestart,DropDownItemClickListener {

    /**
     * Option lists for the FGMO and zone dialogs. Both come from the same zone-list response type,
     * so they hold the same item class. Each fetch replaces the field, and a dialog position
     * indexes into it.
     */
    List<ResultItem>mResultZone=new ArrayList<>();
    List<ResultItem>mResultfgmo=new ArrayList<>();
    /**
     * Options for the branch dialog, replaced on each successful branch fetch that returns at
     * least one row.
     */
    List<com.zalrania.mpay.model.branchList.ResultItem>mResultBranlist=new ArrayList<>();
    List<com.zalrania.mpay.model.serviceprovider.ResultItem>resultServiceProviderList=new ArrayList<>();
    /**
     * The list handed to MisReportAdapter when the view is created. Paging and new results clear
     * and refill this same instance rather than reassigning it, and then notify the adapter.
     */
    List<com.zalrania.mpay.model.misReport.ResultItem>resultItems=new ArrayList<>();
    /**
     * Full report result from the last non-empty response. Paging cuts windows out of it with
     * subList.
     */
    List<com.zalrania.mpay.model.misReport.ResultItem>resultItems1=new ArrayList<>();
    /**
     * Selected ids use "0" for "nothing chosen", and the request sends them as is. mResultid holds
     * the zone id; the zone and branch clicks check it and the FGMO id against "0". Dates stay
     * empty until picked, and mDatePickerType records which date field the open picker will fill.
     */
    String mFgmoid="0",mResultid="0",mBranchid="0",mServiceid="0",fgmoname="",zonename="",
    mFromDate="",mTodate="",mMasterValue="",mDatePickerType="",mCspCode="";
    TextView spinner_zone,spinner_fgmo,spinner_branck,spinner_serviceprovider,tv_fromdate,tv_todate,
            tv_fgmo,tv_zone;
    /**
     * Seed for the date picker: set to today by getCurrentdate, then overwritten by each pick, so
     * the next picker opens on the last chosen date.
     */
    int mYear, mMonth, mDay;
    MisReportAdapter reportAdapter;
    RecyclerView rv_audit_list;
    Button btn_show_report;
    LinearLayout linearbottom;
    TextView tv_total_high,tv_total_medium,tv_total_low;
    View header;
    private TextView headerText;
    Button btnHeaderBack;
    FrameLayout frame_back;
    TextView tvprice1,tvprice2,tvprice3;
    EditText et_bc_code;
    ProgressBar vertical_progressbar1,vertical_progressbar2,vertical_progressbar3;
    Dialog dialog;
    /**
     * Shared counter for the progress-bar animation, stepped from 0 to 100 by the worker thread in
     * progress. The show-report click sets it back to 0 so a later run starts from the bottom.
     */
    int intValue=0;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that created
     * the fragment. The progress worker uses it to touch the bars from that thread.
     */
    Handler handler = new Handler();
    TextView tv_previous,tv_next,tv_total_item;
    RelativeLayout relative_next_options;
    /**
     * Half-open window [mSubListStart, mSubListEnd) into resultItems1 for the page being shown. It
     * always moves by 20.
     */
    int mSubListStart = 0;
    int mSubListEnd = 20;
   @Nullable
   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       View rootView = inflater.inflate(R.layout.fragment_mis_bc_wise_report, container, false);
       rv_audit_list = rootView.findViewById(R.id.rv_audit_list);
       linearbottom = rootView.findViewById(R.id.linearbottom);
       tv_total_high = rootView.findViewById(R.id.tv_total_high);
       tv_total_medium = rootView.findViewById(R.id.tv_total_medium);
       tv_total_low = rootView.findViewById(R.id.tv_total_low);
       tv_fromdate = rootView.findViewById(R.id.tv_fromdate);
       tv_todate = rootView.findViewById(R.id.tv_todate);
       et_bc_code = rootView.findViewById(R.id.et_bc_code);
       header = rootView.findViewById(R.id.fragment_audit_list_header);
       headerText = rootView.findViewById(R.id.fragment_header_tv);
       frame_back = rootView.findViewById(R.id.frame_back);
       btnHeaderBack = header.findViewById(R.id.fragment_header_back_btn);
       headerText.setText("Report for CGMO");
       // Pops the fragment only when Utils.hideSoftKeyboard returns false. On a true return the
       // tap does nothing else.
       btnHeaderBack.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               if (!Utils.hideSoftKeyboard(getActivity())) {
                   getFragmentManager().popBackStack();
               }
           }
       });


       LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
       rv_audit_list.setLayoutManager(layoutManager);
       rv_audit_list.setNestedScrollingEnabled(false);
       // The report type id comes from the argument key "matertypr" and is later sent as
       // ReportTypeID. Without arguments it stays empty.
       Bundle bundle11 = this.getArguments();
       if (bundle11 != null) {
           mMasterValue = bundle11.getString("matertypr");
       }
       spinner_fgmo = rootView.findViewById(R.id.spinner_fgmo);
       spinner_zone = rootView.findViewById(R.id.spinner_zone);
       btn_show_report = rootView.findViewById(R.id.btn_show_report);
       spinner_branck = rootView.findViewById(R.id.spinner_branck);
       spinner_serviceprovider = rootView.findViewById(R.id.spinner_serviceprovider);
       tv_fgmo = rootView.findViewById(R.id.tv_fgmo);
       tv_zone = rootView.findViewById(R.id.tv_zone);

       vertical_progressbar1 = rootView.findViewById(R.id.vertical_progressbar1);
       vertical_progressbar2 = rootView.findViewById(R.id.vertical_progressbar2);
       vertical_progressbar3 = rootView.findViewById(R.id.vertical_progressbar3);

       tvprice1= rootView.findViewById(R.id.tvprice1);
       tvprice2= rootView.findViewById(R.id.tvprice2);
       tvprice3= rootView.findViewById(R.id.tvprice3);


       // Choosing a new FGMO invalidates everything below it, so the zone, branch and service
       // labels and ids are reset before the fetch. mFgmoid itself only changes when a row is
       // picked. If the dialog is dismissed, the old FGMO stays selected with cleared children.
       spinner_fgmo.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               spinner_zone.setText("Select Zone");
               spinner_branck.setText("Select Branch");
               spinner_serviceprovider.setText("Select Service Provider");
               mResultid="0";
               mBranchid="0";
               mServiceid="0";
               getFgmoList();
           }
       });
       // Zones are fetched for the selected FGMO, so an unset FGMO ("0") only raises an alert. A
       // valid click clears the branch and service choices that depended on the previous zone.
       spinner_zone.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               if (mFgmoid.equals("0")){
                   showAlertDialog("Please Select FGMO First");
               }
               else {
                   spinner_branck.setText("Select Branch");
                   spinner_serviceprovider.setText("Select Service Provider");
                   mBranchid="0";
                   mServiceid="0";
                   getZoneList(mFgmoid);
               }
           }
       });
       // Branches are fetched by zone id, so the zone must be chosen first. Only the service
       // choice is cleared here.
       spinner_branck.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               if (mResultid.equals("0")){
                   showAlertDialog("Please Select ZONE First");
               }
               else {
                   mServiceid="0";
                   spinner_serviceprovider.setText("Select Service Provider");
                   getBranch(mResultid);
               }
           }
       });
       // The service-provider list does not depend on the other filters, so it is fetched without
       // checks or resets.
       spinner_serviceprovider.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               getServiceproviderList();
           }
       });

       // The CSP code is read and trimmed at click time, so text typed after the last fetch is
       // what gets sent.
       btn_show_report.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               mCspCode=et_bc_code.getText().toString().trim();
               // Both paths reset the page window and the bar counter before fetching, so
               // results start on the first page.
               mSubListStart = 0;
               mSubListEnd = 20;
               intValue=0;
               // A non-empty CSP code is enough on its own to request the report. Without one, an
               // FGMO must be chosen, while zone, branch and service may stay "0".
               if (mCspCode.length()>0){
                   showFianlData();
               }
               else {
                   if (mFgmoid.equals("0")){
                       showAlertDialog("Please Select FGMO First");
                   }
                   else {
                       showFianlData();
                   }
               }
           }
       });
       // Both date fields share one picker, and mDatePickerType tells onDateSet which field to
       // fill ("1" from, "2" to).
       tv_fromdate.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               mDatePickerType="1";
               openDatePickerDialogForDob();
           }
       });
       tv_todate.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               mDatePickerType="2";
               openDatePickerDialogForDob();
           }
       });
       // Seeds mYear, mMonth and mDay before any picker can open, so the first picker shows today.
       getCurrentdate();

       tv_previous = rootView.findViewById(R.id.tv_previous);
       tv_next = rootView.findViewById(R.id.tv_next);
       tv_total_item = rootView.findViewById(R.id.tv_total_item);
       relative_next_options = rootView.findViewById(R.id.relative_next_options);
       // Moves the window forward 20 rows. Example with 45 rows: from 0..20 the first tap gives
       // 20..40 with counter "40/45"; the second gives 40..45, shows "45/45" and hides Next.
       tv_next.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               mSubListStart += 20;
               resultItems.clear();
               // Compares the rows left after the old end with one page. If 20 or fewer remain,
               // this page is the last one and ends at the list size. With exactly 40 rows, the
               // first tap gives 40-20=20, so 20..40 is shown and Next disappears.
               if (((resultItems1.size() - mSubListEnd) <= 20)) {
                   mSubListEnd = resultItems1.size();
                   resultItems.addAll(resultItems1.subList(mSubListStart, resultItems1.size()));
                   tv_next.setVisibility(View.INVISIBLE);
               } else {
                   mSubListEnd += 20;
                   resultItems.addAll(resultItems1.subList(mSubListStart, mSubListEnd));
               }
               tv_total_item.setText(String.valueOf(mSubListEnd + "/" + resultItems1.size()));
               reportAdapter.notifyDataSetChanged();
               tv_previous.setVisibility(View.VISIBLE);
           }
       });
       // Moves the window back 20 rows and always shows Next again. Previous is hidden once the
       // window returns to the start.
       tv_previous.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               resultItems.clear();
               // The old start becomes the new end. Example: viewing 40..45 of 45, a tap shows
               // 20..40 with counter "40/45", and the partial last page is rebuilt by Next when
               // needed.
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

       // Created once, over resultItems. Every later refresh relies on changing that list's
       // contents and calling notifyDataSetChanged.
       reportAdapter = new MisReportAdapter(resultItems);
       rv_audit_list.setAdapter(reportAdapter);

       return rootView;
   }

    /**
     * Reads year, zero-based month and day of month from a fresh Calendar in the device's default
     * time zone.
     */
    private void getCurrentdate() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
    }
    /**
     * Opens on the stored year, month and day. The picked values are written back to those fields
     * before the text is built, so the next picker reopens on this choice.
     */
    private void openDatePickerDialogForDob() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        mDay = dayOfMonth;
                        mMonth = monthOfYear;
                        mYear = year;
                        // DatePicker months are zero-based, hence the +1. Parts are joined with
                        // "/" without zero padding, so month index 0 and day 5 become ".../1/5".
                        // This string is shown and sent unchanged.
                        String date = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
                        if (mDatePickerType.equals("1")){
                            mFromDate=date;
                            tv_fromdate.setText(date);
                        }if (mDatePickerType.equals("2")){
                            mTodate=date;
                            tv_todate.setText(date);
                        }
                    }
                }, mYear, mMonth, mDay);

        datePickerDialog.show();
    }
    /**
     * Builds a new cancelable list dialog each time and keeps it in the dialog field, which
     * onDropDownItemClickListener dismisses. The adapter receives the same key that it later
     * reports back, and that key decides which list the tapped position refers to.
     */
    private void openCustomDialogue(String title,String key) {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_with_list);
        dialog.setCancelable(true);
        TextView dialogTitle = dialog.findViewById(R.id.dialogTitle);
        dialogTitle.setText(title);
        RecyclerView recyclerViewDropDown = dialog.findViewById(R.id.recyclerViewDropDown);
        // Keys are matched case-insensitively, in the same way as in onDropDownItemClickListener.
        // A key matching none of these leaves the RecyclerView without an adapter.
        if (key.equalsIgnoreCase("fgmo")){
            recyclerViewDropDown.setAdapter(new ZoneAdapter(mResultfgmo, this,key));
        }
        if (key.equalsIgnoreCase("Zone")){
            recyclerViewDropDown.setAdapter(new ZoneAdapter(mResultZone, this,key));
        }
        if (key.equalsIgnoreCase("branch")){
            recyclerViewDropDown.setAdapter(new BranchAdapter(mResultBranlist, this,key));
        }
        if (key.equalsIgnoreCase("service")){
            recyclerViewDropDown.setAdapter(new ServiceProviderAdapter(resultServiceProviderList, this,key));
        }
        recyclerViewDropDown.setLayoutManager(new LinearLayoutManager(getActivity()));
        dialog.show();
    }
    /**
     * Every fetch in this class follows the same pattern. It shows progress, hides it in the
     * callback, and treats a body flagged with errors by its first error message. A non-error
     * result is stored and its dialog opened, and a null body gets a generic snackbar.
     */
    private void getFgmoList() {

        showProgressDialog();
        // The static ApiClient.retrofit field is cleared before each request, and the service is
        // then created from getClientWithToken.
        ApiClient.retrofit = null;
        Call<ResponseFromServerForZoneList> call = ApiClient.getClientWithToken().create(ApiService.class).getfgmoList();
        call.enqueue(new Callback<ResponseFromServerForZoneList>() {
            @Override
            public void onResponse(Call<ResponseFromServerForZoneList> call, Response<ResponseFromServerForZoneList> response) {
                try {
                    ResponseFromServerForZoneList data = response.body();
                    hideProgressDialog();
                    if (data != null) {
                        // Only the first error is read. The one credentials message opens the
                        // session-expired dialog with this fragment as the OnFinishAndRestart
                        // target; any other message opens a plain error dialog.
                        if (data.isHasError()) {
                            String errMsg = ((ErrorsItem) data.getErrors().get(0)).getErrorMessage();
                            if (errMsg.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", MisBcWiseReportFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", errMsg);

                            }


                        } else {
                            // Only null is rejected here, so an empty FGMO list still opens an
                            // empty dialog. The branch and service fetches also require at least
                            // one row.
                            if (data.getResult() != null) {
                                mResultfgmo = data.getResult();
                                openCustomDialogue("Select FGMO","fgmo");
                            } else {
                                showSnackBar("No FGMO Found");
                            }


                        }
                    } else {
                        showSnackBar(getResources().getString(R.string.errorMessage));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On a transport failure the FGMO and zone fetches also leave the screen, through the
            // same keyboard check as the back button. The branch, service and report fetches only
            // hide progress.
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
     * The parameter shadows the field of the same name, and the zone click passes that field in.
     * The request asks for the zones of that FGMO id.
     */
    private void getZoneList(String mFgmoid) {

        showProgressDialog();
        ApiClient.retrofit = null;
        Call<ResponseFromServerForZoneList> call = ApiClient.getClientWithToken().create(ApiService.class).getZoneList(mFgmoid);
        call.enqueue(new Callback<ResponseFromServerForZoneList>() {
            @Override
            public void onResponse(Call<ResponseFromServerForZoneList> call, Response<ResponseFromServerForZoneList> response) {
                try {
                    ResponseFromServerForZoneList data = response.body();
                    hideProgressDialog();
                    if (data != null) {
                        if (data.isHasError()) {
                            String errMsg = ((ErrorsItem) data.getErrors().get(0)).getErrorMessage();
                            if (errMsg.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", MisBcWiseReportFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", errMsg);

                            }


                        } else {
                            // Stores zones for the dialog. As with FGMO, a non-null empty list
                            // opens an empty dialog rather than the "No Zone Found" message.
                            if (data.getResult() != null) {
                                mResultZone = data.getResult();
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
     * Called back from the session-expired dialog. It clears the activity stack and restarts at
     * LoginActivity through the base fragment's helper.
     */
    @Override
    public void finishAndRestart() {
        clearAndRestart(getActivity(), LoginActivity.class);
    }
    /**
     * Fetches branches for the given zone id; the branch click passes mResultid.
     */
    private void getBranch(String mResultid) {
        showProgressDialog();
        ApiClient.retrofit = null;
        Call<ResponseFromServerBranchList> call = ApiClient.getClientWithToken().create(ApiService.class).getBranchList(mResultid);
        call.enqueue(new Callback<ResponseFromServerBranchList>() {
            @Override
            public void onResponse(Call<ResponseFromServerBranchList> call, Response<ResponseFromServerBranchList> response) {
                try {
                    ResponseFromServerBranchList data = response.body();
                    hideProgressDialog();
                    if (data != null) {
                        if (data.isHasError()) {
                            String errMsg = ((ErrorsItem) data.getErrors().get(0)).getErrorMessage();
                            if (errMsg.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", MisBcWiseReportFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", errMsg);

                            }


                        } else {
                            // A null or empty branch list both show the "No Branch Found!"
                            // snackbar and leave the previous branch options untouched.
                            if (data.getResult() != null && data.getResult().size() > 0) {
                              mResultBranlist = data.getResult();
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

            // On failure the screen stays put and the branch choice keeps its previous value.
            @Override
            public void onFailure(Call<ResponseFromServerBranchList> call, Throwable t) {
                t.printStackTrace();
                call.cancel();
                hideProgressDialog();
            }
        });
    }
    /**
     * Fetches the full service-provider list; an empty result shows a snackbar instead of opening
     * the dialog.
     */
    private void getServiceproviderList() {
        showProgressDialog();
        ApiClient.retrofit = null;
        Call<ResponseFromServerServiceProvider> call = ApiClient.getClientWithToken().create(ApiService.class).getServiceProvider();
        call.enqueue(new Callback<ResponseFromServerServiceProvider>() {
            @Override
            public void onResponse(Call<ResponseFromServerServiceProvider> call, Response<ResponseFromServerServiceProvider> response) {
                try {
                    ResponseFromServerServiceProvider data = response.body();
                    hideProgressDialog();
                    if (data != null) {
                        if (data.isHasError()) {
                            String errMsg = ((ErrorsItem) data.getErrors().get(0)).getErrorMessage();
                            if (errMsg.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", MisBcWiseReportFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", errMsg);

                            }


                        } else {
                            if (data.getResult() != null && data.getResult().size() > 0) {
                                resultServiceProviderList = data.getResult();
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
     * Collects the current selections into one SendMisreport, posts it, and rebuilds the first
     * page from the response. The show-report click resets the window to 0..20 before calling
     * this, so the initial slice below is always the first page.
     */
    private void showFianlData() {
        showProgressDialog();
        // Unchosen ids go out as "0", and unpicked dates and an empty CSP code go out as empty
        // strings.
        SendMisreport sendMisreport=new SendMisreport();
        sendMisreport.setZoneID(mResultid);
        sendMisreport.setBranchID(mBranchid);
        sendMisreport.setServiceProviderID(mServiceid);
        sendMisreport.setReportTypeID(mMasterValue);
        sendMisreport.setFgmoid(mFgmoid);
        sendMisreport.setToDate(mTodate);
        sendMisreport.setFromDate(mFromDate);
        sendMisreport.setCspCode(mCspCode);
        ApiClient.retrofit = null;
        Call<ResponseFromServerMisreport> call = ApiClient.getClientWithToken().create(ApiService.class).sendMisreport(sendMisreport);
        call.enqueue(new Callback<ResponseFromServerMisreport>() {
            @Override
            public void onResponse(Call<ResponseFromServerMisreport> call, Response<ResponseFromServerMisreport> response) {
                try {
                    ResponseFromServerMisreport data = response.body();
                    hideProgressDialog();
                    if (data != null) {
                        if (data.isHasError()) {
                            String errMsg = ((ErrorsItem) data.getErrors().get(0)).getErrorMessage();
                            if (errMsg.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", MisBcWiseReportFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", errMsg);

                            }


                        } else {
                            if (data.getResult() != null) {
                                if (data.getResult().size() > 0) {
                                    resultItems.clear();
                                    List<com.zalrania.mpay.model.misReport.ResultItem> mResult = data.getResult();
                                    // The pager appears only when there are more than 20 rows.
                                    // Example: 45 rows show rows 0..20 with Previous hidden, Next
                                    // visible and the counter "20/45".
                                    if (mResult.size()>20){
                                        relative_next_options.setVisibility(View.VISIBLE);
                                        tv_previous.setVisibility(View.INVISIBLE);
                                        tv_next.setVisibility(View.VISIBLE);
                                        tv_total_item.setVisibility(View.VISIBLE);
                                        resultItems1 = mResult;
                                        resultItems.addAll(mResult.subList(mSubListStart,mSubListEnd));
                                    }else
                                    {
                                        // With 20 or fewer rows the whole result is shown at once
                                        // and the pager and counter are hidden. The counter text
                                        // is still written below but stays invisible.
                                        relative_next_options.setVisibility(View.GONE);
                                        tv_total_item.setVisibility(View.GONE);
                                        resultItems1 = mResult;
                                        resultItems.addAll(mResult);
                                    }
                                    // The counter shows the window end over the total, so it reads
                                    // as "rows seen so far out of all rows".
                                    tv_total_item.setText(String.valueOf(mSubListEnd + "/" + resultItems1.size()));
                                    reportAdapter.notifyDataSetChanged();
                                    linearbottom.setVisibility(View.VISIBLE);
                                } else {
                                    // An empty result clears the displayed rows and hides both the
                                    // totals area and the pager. resultItems1 keeps the previous
                                    // result, but the pager is hidden so it cannot be paged.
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
            public void onFailure(Call<ResponseFromServerMisreport> call, Throwable t) {
                t.printStackTrace();
                call.cancel();
                hideProgressDialog();
            }
        });
    }
    /**
     * Animates three vertical bars on a background thread. The thread steps intValue from its
     * current value to 100, about 10 ms per step, and posts each step to the handler. Each bar
     * follows the counter while the counter is within its limit, so it stops at that limit. The
     * bar whose number equals greatest is set straight to 100 instead.
     */
    private void progress( int limit1, int limit2, int limit3,int greatest)
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop starts from whatever intValue holds. If the counter is already 100 the
                // thread ends at once, so the show-report reset to 0 is what allows another run.
                while (intValue < 100) {
                    intValue++;
                    // Update the progress bars on the main thread
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                                // Example: with limit1 = 40 and greatest = 3, bar 1 rises with the
                                // counter and stops at 40. Bar 3 is set to 100 on every step while
                                // the counter is within limit3.
                                if (intValue <= limit1) {
                                    if (greatest == 1) {
                                        vertical_progressbar1.setProgress(100);
                                    } else {
                                        vertical_progressbar1.setProgress(intValue);
                                    }
                                }
                            if (intValue <= limit2) {
                                if (greatest == 2) {
                                    vertical_progressbar2.setProgress(100);
                                } else {
                                    vertical_progressbar2.setProgress(intValue);
                                }
                            }
                            if (intValue <= limit3) {
                                if (greatest == 3) {
                                    vertical_progressbar3.setProgress(100);
                                } else {
                                    vertical_progressbar3.setProgress(intValue);
                                }
                            }



                        }
                    });
                    try {
                        // Sleep for 10 milliseconds to show the progress slowly.
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start(); }

    /**
     * Called by the dialog adapters with the tapped position and the key given in
     * openCustomDialogue. The position indexes the list that built that dialog, which is the list
     * fetched just before it opened. Each branch dismisses the dialog and stores the row's name in
     * its label and the row's value as the selected id.
     */
    @Override
    public void onDropDownItemClickListener(int positon, String key) {
     // The FGMO and zone picks also keep the display name in fgmoname or zonename. The branch and
     // service picks keep only the label text and id.
     if (key.equalsIgnoreCase("fgmo")){
        dialog.dismiss();
        spinner_fgmo.setText(mResultfgmo.get(positon).getName());
        fgmoname=mResultfgmo.get(positon).getName();
        mFgmoid=mResultfgmo.get(positon).getValue();

     }
        else if (key.equalsIgnoreCase("Zone")){
            dialog.dismiss();
            spinner_zone.setText(mResultZone.get(positon).getName());
            zonename=mResultZone.get(positon).getName();
            mResultid=mResultZone.get(positon).getValue();
     }
     else if (key.equalsIgnoreCase("branch")){
         dialog.dismiss();
         spinner_branck.setText(mResultBranlist.get(positon).getName());
         mBranchid=mResultBranlist.get(positon).getValue();
     }
     else if (key.equalsIgnoreCase("service")){
            dialog.dismiss();
         spinner_serviceprovider.setText(resultServiceProviderList.get(positon).getName());
       mServiceid=resultServiceProviderList.get(positon).getValue();
     }
    }
}
