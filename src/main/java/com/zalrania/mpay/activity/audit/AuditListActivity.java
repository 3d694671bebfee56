/*
 * Shows the audit history as a list fetched from the server and sends each tap to the audit form
 * or a "completed" toast. onResume calls getAuditList, whose callback replaces both the result
 * list and the adapter. onItemClick reads that same list by position, so the two must always be
 * swapped together. A connectivity receiver is registered in onCreate and unregistered in
 * onDestroy, while the static listener slot in ConnectivityReceiver is claimed on every resume and
 * cleared on destroy only if this instance still holds it. A session-expired error reaches
 * finishAndRestart, which clears back to LoginActivity.
 */
package com.zalrania.mpay.activity.audit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrania.mpay.Interfaces.OnFinishAndRestart;
import com.zalrania.mpay.Interfaces.OnItemClick;
import com.zalrania.mpay.R;
import com.zalrania.mpay.activity.LoginActivity;
import com.zalrania.mpay.adapter.auditnew.AuditListAdapter;
import com.zalrania.mpay.base.BaseActivity;
import com.zalrania.mpay.constant.AppConstant;
import com.zalrania.mpay.model.ErrorsItem;
import com.zalrania.mpay.model.auditList.ResponseFromAuditList;
import com.zalrania.mpay.model.auditList.ResultItem;
import com.zalrania.mpay.newtworking.ApiClient;
import com.zalrania.mpay.newtworking.ApiService;
import com.zalrania.mpay.receiver.ConnectivityReceiver;
import com.zalrania.mpay.utils.CustomToast;
import com.zalrania.mpay.utils.UtilityMethods;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Actiivity for Audit list
 * */

public class AuditListActivity extends BaseActivity implements OnItemClick, OnFinishAndRestart , View.OnClickListener, ConnectivityReceiver.ConnectivityReceiverListener{

    /**
     * Opens the audit form with no extras, so CreateNewAuditActivity reads statusID 0 and loads
     * its default profiling section.
     */
    private FloatingActionButton floating_button;

    /**
     * Backing list for the adapter and for onItemClick; each fetch replaces it as a whole and
     * never appends to it.
     */
    List<ResultItem> result = new ArrayList<>();

    private BroadcastReceiver mNetworkReceiver;

    private RecyclerView recycler_view_audit_list;
    private TextView nodata;
    /**
     * This activity itself, used as the Context for the layout manager, dialogs, toasts and
     * intents.
     */
    Context mContext;

    Button fragment_header_back_btn;
    private TextView fragment_header_tv;

    /**
     * Each non-empty response builds a new adapter instead of notifying this one of changes.
     */
    AuditListAdapter auditListAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_list);
        mContext = AuditListActivity.this;

        fragment_header_tv = findViewById(R.id.fragment_header_tv);
        fragment_header_back_btn = findViewById(R.id.fragment_header_back_btn);

        fragment_header_tv.setText("Audit History");

        nodata = findViewById(R.id.fragment_audit_list_tv_nodata);

        floating_button = findViewById(R.id.floating_button);
        floating_button.setOnClickListener(this);

        recycler_view_audit_list = findViewById(R.id.recycler_view_audit_list);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        recycler_view_audit_list.setLayoutManager(mLayoutManager);
        recycler_view_audit_list.setItemAnimator(new DefaultItemAnimator());


        fragment_header_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Registered once here and unregistered in onDestroy, so the receiver stays registered
        // while the activity is paused behind the audit form.
        mNetworkReceiver = new ConnectivityReceiver();
        registerNetworkBroadcast();
    }

    /**
     * Listens for the platform's connectivity-change broadcast.
     */
    private void registerNetworkBroadcast() {
        registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refetching on every resume means returning from the audit form reloads the list from the
        // server; each call also shows the progress dialog.
        getAuditList();

        // register connection status listener
        ConnectivityReceiver.connectivityReceiverListener = this;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // CreateNewAuditActivity claims the same static slot when it resumes. Clearing the slot
        // unconditionally here could remove that screen's listener.
        if (ConnectivityReceiver.connectivityReceiverListener == this) {
            ConnectivityReceiver.connectivityReceiverListener = null;
        }
        unregisterNetworkChanges();
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
     * catching it lets onDestroy finish.
     */
    protected void unregisterNetworkChanges() {
        try {
            unregisterReceiver(mNetworkReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private void getAuditList() {
        showProgressDialog();

        ApiClient.retrofit = null;
        ApiService apiService = ApiClient.getClientWithToken().create(ApiService.class);
        Call<ResponseFromAuditList> call = apiService.getAuditList();

        call.enqueue(new Callback<ResponseFromAuditList>() {
            @Override
            public void onResponse(Call<ResponseFromAuditList> call, Response<ResponseFromAuditList> response) {
                try {
                    ResponseFromAuditList responseFromAuditList = response.body();

                    // Hiding the dialog before branching dismisses it on the error, empty and
                    // success paths alike; onFailure hides it on its own.
                    hideProgressDialog();
                    if (responseFromAuditList != null) {
                        if (responseFromAuditList.isHasError()) {
                            // Only the first error's message is used. An error response with an
                            // empty errors list throws here and lands in the catch below, with the
                            // dialog already hidden.
                            ErrorsItem error = responseFromAuditList.getErrors().get(0);
                            String errorMsg = error.getErrorMessage();

                            // This exact text, compared case-insensitively, is treated as an
                            // expired session. The activity is passed as the OnFinishAndRestart
                            // handler, and its finishAndRestart clears back to LoginActivity.
                            if (errorMsg.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(mContext,"Exit","Your session has been expire please try again.",AuditListActivity.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(mContext,"Error",errorMsg);
                            }
                        } else {
                            // A null or empty result clears the list and adapter and shows the
                            // no-data text.
                            if(responseFromAuditList.getResult() != null){
                                if (responseFromAuditList.getResult().size()>0){
                                    nodata.setVisibility(View.GONE);
                                    // The adapter gets the same list instance stored in result, so
                                    // adapter row positions and onItemClick indexes refer to the
                                    // same items.
                                    result = responseFromAuditList.getResult();
                                    auditListAdapter = new AuditListAdapter(result, AuditListActivity.this);
                                    recycler_view_audit_list.setAdapter(auditListAdapter);
                                }else {
                                    result = new ArrayList<>();
                                    recycler_view_audit_list.setAdapter(null);
                                    nodata.setVisibility(View.VISIBLE);
                                }
                            }else {
                                result = new ArrayList<>();
                                recycler_view_audit_list.setAdapter(null);
                                nodata.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // Retrofit leaves the body null for non-2xx responses, so those show the
                        // generic error snackbar and leave the list unchanged.
                        showSnackBar(getResources().getString(R.string.errorMessage));
                    }
                }catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseFromAuditList> call, Throwable t) {
                // A network failure only logs and hides the dialog, so whatever list was last
                // shown stays on screen.
                t.printStackTrace();
                call.cancel();
                hideProgressDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onItemClick(int pos) {
        // pos indexes result. AUDITID is written to the static AppConstant before the status
        // check, so it is set even when the audit turns out to be completed.
        ResultItem resultItem = result.get(pos);
        String strCSPCode = resultItem.getCSPCode();
        AppConstant.AUDITID = resultItem.getAuditID();
        int statusID = resultItem.getStatusID();

        // Status 7 is treated as completed. Any other value goes to the form, which picks the
        // section: for example, 3 opens InformationSecurityFragment, and 0 or 8 fall through to
        // MitraProfilingFragment.
        if (statusID == 7){
            CustomToast.showCustomToast(mContext,"Audit has been completed");
        }else {
            Intent i = new Intent(mContext, CreateNewAuditActivity.class);
            i.putExtra("statusID",statusID);
            i.putExtra("cspCode",strCSPCode);
            startActivity(i);
        }
    }

    @Override
    public void finishAndRestart() {
        clearAndRestart(mContext, LoginActivity.class);
    }

    @Override
    public void onClick(View view) {
        // Only floating_button registers this listener, so this is the only case that does
        // anything.
        switch (view.getId()) {
            case R.id.floating_button:
                startActivity(CreateNewAuditActivity.class);;
                break;
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is reported; regaining it does nothing.
        if(!isConnected) {
            showNetworkSnackBar(mContext, "No internet connection");
        }
    }


}
