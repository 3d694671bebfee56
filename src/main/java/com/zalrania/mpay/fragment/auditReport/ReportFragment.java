/*
 * Hosts one report screen whose kind comes from the reportTypePosition argument and whose tabs
 * come from the server. onCreateView stores that position in mReportPosition, sets up a horizontal
 * RecyclerView and calls getReportSeenList. On a non-empty reply the tabs are bound to a
 * ReportSeenAdapter, and the view for the first tab is opened at once. Later taps arrive in
 * onItemClick, which combines the tab index (0, 1 or 2) with mReportPosition (0, 1 or 3) to pick a
 * zone, branch or BcWise fragment from the plain, coverage or risk set, shown in R.id.fr_id_report
 * with the tab's value under "matertypr".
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
import com.zalrania.mpay.adapter.auditReport.ReportSeenAdapter;
import com.zalrania.mpay.base.BaseFragment;
import com.zalrania.mpay.fragment.auditReport.coverage.CoveraageBcWiseFragment;
import com.zalrania.mpay.fragment.auditReport.coverage.CoverageBranchFragment;
import com.zalrania.mpay.fragment.auditReport.coverage.CoverageZoneFragment;
import com.zalrania.mpay.fragment.auditReport.risk.RiskBcWiseFragment;
import com.zalrania.mpay.fragment.auditReport.risk.RiskBranchFragment;
import com.zalrania.mpay.fragment.auditReport.risk.RiskZoneFragment;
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

public class ReportFragment extends BaseFragment implements OnFinishAndRestart, OnItemClick {
    Button btnHeaderBack;
    private TextView headerText;
    View header;
    RecyclerView rv_report_type;
    /**
     * Tab adapter, recreated on every successful load with this fragment as its click callback.
     */
    ReportSeenAdapter dashboardListAdpater;
    /**
     * Tabs from the last load; onItemClick indexes it by the tapped position, so the server's
     * order decides which value goes to the zone, branch or BcWise view.
     */
    List<ResultItem> result = new ArrayList<>();
    FrameLayout frame_back;
    /**
     * Report kind chosen on the dashboard: 0 picks the ZoneFragment family, 1 the coverage family
     * and 3 the risk family; any other value opens no detail view.
     */
    private int mReportPosition;

    public ReportFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_report, container, false);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // A missing bundle or key leaves 0, which selects the ZoneFragment family.
            mReportPosition = bundle.getInt("reportTypePosition",0);

        }

        rv_report_type = view.findViewById(R.id.rv_report_type);
        // Horizontal layout, so the returned tabs scroll sideways as one row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rv_report_type.setLayoutManager(layoutManager);

        header = view.findViewById(R.id.fragment_audit_list_header);
        headerText = (TextView) view.findViewById(R.id.fragment_header_tv);
        frame_back = (FrameLayout) view.findViewById(R.id.frame_back);
        btnHeaderBack = (Button) header.findViewById(R.id.fragment_header_back_btn);
        headerText.setText("Report for CGMO");

        btnHeaderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the back stack of the manager that added this fragment, returning to the
                // dashboard; the child fragments in fr_id_report are removed along with it.
                if (!Utils.hideSoftKeyboard(getActivity())) {
                    getFragmentManager().popBackStack();


                }
            }
        });

        getReportSeenList();


        return view;
    }


    @Override
    public void finishAndRestart() {
        // Callback handed to SessionExpireDialog; clearAndRestart restarts at LoginActivity.
        clearAndRestart(getActivity(), LoginActivity.class);
    }

    private void getReportSeenList() {
        showProgressDialog();
        // Same reset of ApiClient.retrofit as on the dashboard, but this request passes "1" to
        // getDashboardList.
        ApiClient.retrofit = null;
        Call<ResponseFromServerDashBoardList> call = ApiClient.getClientWithToken().create(ApiService.class).getDashboardList("1");

        call.enqueue(new Callback<ResponseFromServerDashBoardList>() {
            @Override
            public void onResponse(Call<ResponseFromServerDashBoardList> call, Response<ResponseFromServerDashBoardList> response) {
                try {
                    ResponseFromServerDashBoardList res = response.body();
                    // As on the dashboard: the dialog closes first, a null body shows the
                    // errorMessage snackbar, and an error body is routed by its first message to
                    // the session or common dialog.
                    hideProgressDialog();
                    if (res != null) {
                        if (res.isHasError()) {
                            String msg = res.getErrors().get(0).getErrorMessage();
                            if (msg.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit",
                                        "Your session has been expire please try again.", ReportFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", msg);

                            }
                        } else {
                            if (res.getResult().size() > 0) {
                                result = res.getResult();
                                dashboardListAdpater = new ReportSeenAdapter(result, ReportFragment.this);
                                rv_report_type.setAdapter(dashboardListAdpater);


                                // Opens the first tab's view without waiting for a tap. For
                                // example, with mReportPosition 1 and a first value V,
                                // CoverageZoneFragment opens with "matertypr" = V, the same as
                                // tapping tab 0. For any mReportPosition other than 0, 1 or 3,
                                // nothing opens here and no alert is shown.
                                String vale = result.get(0).getValue();
                                Bundle b = new Bundle();
                                b.putString("matertypr", vale);
                                if (0 == mReportPosition) {
                                    ZoneFragment zoneFragment = new ZoneFragment();
                                    zoneFragment.setArguments(b);
                                    replaceFragment(zoneFragment);
                                } else if (1==mReportPosition) {
                                    CoverageZoneFragment coverageZoneFragment=new CoverageZoneFragment();
                                    coverageZoneFragment.setArguments(b);
                                    replaceFragment(coverageZoneFragment);
                                }else if (3==mReportPosition) {
                                    RiskZoneFragment riskZoneFragment=new RiskZoneFragment();
                                    riskZoneFragment.setArguments(b);
                                    replaceFragment(riskZoneFragment);
                                }
                            } else {
                                // Empty list: no adapter and no detail fragment, only a snackbar.
                                showSnackBar("Maping Not  Found");

                            }
                        }

                    } else {
                        showSnackBar(getResources().getString(R.string.errorMessage));
                    }

                } catch (Exception e) {
                    // Exceptions in the callback are only printed, leaving the screen without
                    // tabs.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseFromServerDashBoardList> call, Throwable t) {
                t.printStackTrace();
                // On a network failure the dialog is closed and nothing else is shown.
                call.cancel();
                hideProgressDialog();

            }
        });
    }


    @Override
    public void onItemClick(int po) {
        // Tab 0 opens the zone view of the current report kind; an mReportPosition other than 0, 1
        // or 3 gets a work-in-progress alert instead.
        if (po == 0) {
            String vale = result.get(po).getValue();
            Bundle b = new Bundle();
            b.putString("matertypr", vale);
            if (0 == mReportPosition) {
                ZoneFragment zoneFragment = new ZoneFragment();
                zoneFragment.setArguments(b);
                replaceFragment(zoneFragment);
            }else if (1==mReportPosition)
            {
                CoverageZoneFragment coverageZoneFragment=new CoverageZoneFragment();
                coverageZoneFragment.setArguments(b);
                replaceFragment(coverageZoneFragment);

            }else if (3==mReportPosition) {
                RiskZoneFragment riskZoneFragment=new RiskZoneFragment();
                riskZoneFragment.setArguments(b);
                replaceFragment(riskZoneFragment);
            }else {
                showAlertDialog("Work in Progress");
            }
        }
        // Tab 1 opens the branch view of the same report kind, with the same fallback alert.
        if (po == 1) {

            String vale = result.get(po).getValue();
            Bundle b = new Bundle();
            b.putString("matertypr", vale);
            if (0 == mReportPosition) {
                BranchFragment branchFragment = new BranchFragment();
                branchFragment.setArguments(b);
                replaceFragment(branchFragment);
            }else if (1==mReportPosition)
            {
                CoverageBranchFragment coverageBranchFragment=new CoverageBranchFragment();
                coverageBranchFragment.setArguments(b);
                replaceFragment(coverageBranchFragment);
            }
            else if (3==mReportPosition) {
                RiskBranchFragment riskBranchFragment=new RiskBranchFragment();
                riskBranchFragment.setArguments(b);
                replaceFragment(riskBranchFragment);
            }else {
                showAlertDialog("Work in Progress");
            }

        }

        // Tab 2 opens the BcWise view; for example, mReportPosition 3 and tab 2 give
        // RiskBcWiseFragment with result.get(2).getValue(). Tabs at index 3 or above match no
        // check and do nothing.
        if (po == 2) {

            String vale = result.get(po).getValue();
            Bundle b = new Bundle();
            b.putString("matertypr", vale);
            if (0 == mReportPosition) {
                BcWiseFragment bcWiseFragment = new BcWiseFragment();
                bcWiseFragment.setArguments(b);
                replaceFragment(bcWiseFragment);
            }else if (1==mReportPosition)
            {
                CoveraageBcWiseFragment coveraageBcWiseFragment=new CoveraageBcWiseFragment();
                coveraageBcWiseFragment.setArguments(b);
                replaceFragment(coveraageBcWiseFragment);
            }
            else if (3==mReportPosition) {
                RiskBcWiseFragment riskBcWiseFragment=new RiskBcWiseFragment();
                riskBcWiseFragment.setArguments(b);
                replaceFragment(riskBcWiseFragment);
            }else {
                showAlertDialog("Work in Progress");
            }

        }

    }

    private void replaceFragment(Fragment fragment) {

        // Uses the child manager and a container inside this fragment, with no back stack entry.
        // Switching tabs replaces the detail view in place, and the back button leaves the whole
        // report screen rather than returning to the previous tab.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fr_id_report, fragment);

        ft.commit();
    }

}
