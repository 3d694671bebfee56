/*
 * Shows a dashboard list fetched from the server and opens a report screen for the tapped entry.
 * onCreateView sets up the header and a vertical RecyclerView, then calls getDashBoardList. Its
 * asynchronous callback stores the returned items in result and binds a DashboardListAdpater,
 * which reports taps back through onItemClick. onItemClick reads result and replaces this fragment
 * in R.id.frame with MisBcWiseReportFragment or ReportFragment, keeping this fragment on the back
 * stack.
 */
package com.zalrania.mpay.fragment.auditReport;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrania.mpay.Interfaces.OnFinishAndRestart;
import com.zalrania.mpay.Interfaces.OnItemClick;
import com.zalrania.mpay.R;
import com.zalrania.mpay.activity.LoginActivity;
import com.zalrania.mpay.adapter.auditReport.DashboardListAdpater;
import com.zalrania.mpay.base.BaseFragment;
import com.zalrania.mpay.fragment.auditReport.mis.MisBcWiseReportFragment;
import com.zalrania.mpay.model.dashboardList.ResponseFromServerDashBoardList;
import com.zalrania.mpay.model.dashboardList.ResultItem;
import com.zalrania.mpay.newtworking.ApiClient;
import com.zalrania.mpay.newtworking.ApiService;
import com.zalrania.mpay.utils.UtilityMethods;
import com.zalrania.mpay.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashBoardReportFragment extends BaseFragment implements OnItemClick, OnFinishAndRestart {
    View header;
    private TextView headerText;
    Button btnHeaderBack;
    FrameLayout frame_back;
    RecyclerView rv_dashboardlist;
    /**
     * Items from the last successful load; starts empty, is replaced whole in onResponse and is
     * indexed by the tapped adapter position in onItemClick.
     */
    List<ResultItem> result = new ArrayList<>();

    public DashBoardReportFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dash_board_report, container, false);

        header = view.findViewById(R.id.fragment_audit_list_header);
        headerText = (TextView) view.findViewById(R.id.fragment_header_tv);
        frame_back = (FrameLayout) view.findViewById(R.id.frame_back);
        btnHeaderBack = (Button) header.findViewById(R.id.fragment_header_back_btn);
        headerText.setText("Dashboard");
        rv_dashboardlist = view.findViewById(R.id.rv_dashboardlist);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv_dashboardlist.setLayoutManager(layoutManager);

        btnHeaderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the host activity only when Utils.hideSoftKeyboard returns false, so a
                // true result leaves this screen open.
                if (!Utils.hideSoftKeyboard(getActivity())) {
                    getActivity().finish();
                }
            }
        });
        // Runs on every view creation, so coming back from the back stack, which recreates the
        // view, fetches the list again.
        getDashBoardList();


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void getDashBoardList() {
        showProgressDialog();
        // Clears the shared static ApiClient.retrofit field before getClientWithToken is asked for
        // a client; this request passes "2", where ReportFragment passes "1".
        ApiClient.retrofit = null;
        Call<ResponseFromServerDashBoardList> call = ApiClient.getClientWithToken().create(ApiService.class).getDashboardList("2");

        call.enqueue(new Callback<ResponseFromServerDashBoardList>() {
            @Override
            public void onResponse(Call<ResponseFromServerDashBoardList> call, Response<ResponseFromServerDashBoardList> response) {
                try {
                    ResponseFromServerDashBoardList res = response.body();
                    // The progress dialog is closed before the body is checked, so it also closes
                    // for error bodies; a null body, as Retrofit gives for a non-2xx response,
                    // shows the generic errorMessage snackbar.
                    hideProgressDialog();
                    if (res != null) {
                        if (res.isHasError()) {
                            // Only the first error's message is used: a case-insensitive match of
                            // the credentials text opens the session-expired dialog with this
                            // fragment as the OnFinishAndRestart callback, and any other text goes
                            // to a plain error dialog.
                            String msg = res.getErrors().get(0).getErrorMessage();
                            if (msg.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit",
                                        "Your session has been expire please try again.", DashBoardReportFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(),"Error", msg);

                            }
                        } else {
                            // An empty list binds no adapter and shows only a snackbar, so any
                            // list already on screen stays.
                            if (res.getResult().size() > 0) {
                                result = res.getResult();
                                DashboardListAdpater dashboardListAdpater = new DashboardListAdpater(result, DashBoardReportFragment.this);
                                rv_dashboardlist.setAdapter(dashboardListAdpater);
                            } else {
                                showSnackBar("Maping Not  Found");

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
            public void onFailure(Call<ResponseFromServerDashBoardList> call, Throwable t) {
                t.printStackTrace();
                // On a network failure the dialog is closed and nothing is shown to the user.
                call.cancel();
                hideProgressDialog();

            }
        });
    }

    @Override
    public void finishAndRestart() {
        // Callback handed to SessionExpireDialog; clearAndRestart restarts at LoginActivity.
        clearAndRestart(getActivity(), LoginActivity.class);
    }

    @Override
    public void onItemClick(int po) {
        // Position 2 opens MisBcWiseReportFragment with that item's value under "matertypr". Every
        // other position opens ReportFragment with the position under "reportTypePosition"; for
        // example, tapping item 3 passes 3, which ReportFragment maps to its risk fragments.
        if(po==2){
            MisBcWiseReportFragment misBcWiseReportFragment = new MisBcWiseReportFragment();
            Bundle b = new Bundle();
            b.putString("matertypr", result.get(po).getValue());
            misBcWiseReportFragment.setArguments(b);
            replaceFragment(misBcWiseReportFragment);
        }else {

            ReportFragment reportFragment = new ReportFragment();

            Bundle b = new Bundle();

            int counter = po;
            b.putInt("reportTypePosition", counter);
            reportFragment.setArguments(b);

            replaceFragment(reportFragment);
        }

    }


    /**
     * Uses the manager this fragment belongs to and adds a back stack entry, so ReportFragment's
     * popBackStack returns here.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frame, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }
}
