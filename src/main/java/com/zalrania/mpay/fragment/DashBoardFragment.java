/*
 * Shows a two-column grid of the services the server permits and opens the matching screen when
 * one is tapped. onResume sets the grid layout and fall-down animation, then posts a permission
 * request. The response is saved in shared preferences, turned into the grid's adapter, and used
 * to fill in the user name. A tap reads the label text of the cell and maps it to a fixed case
 * index. Most cases replace the activity's frame container with a new fragment and push a
 * back-stack entry named "Home". "Network Manager" starts a separate activity instead.
 */
package com.zalrania.mpay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zalrania.mpay.R;
import com.zalrania.mpay.adapter.dashboard.DashBoardAdapter;
import com.zalrania.mpay.app.AppController;
import com.zalrania.mpay.constant.URLConstant;
import com.zalrania.mpay.cspLocator.fragment.AuditDashBoardFragment;
import com.zalrania.mpay.fragment.kyc.KycSearchCspFragment;
import com.zalrania.mpay.fragment.moneytransfer.MoneyTransferFragment;
import com.zalrania.mpay.networkmanager.activity.NetworkManagerActivity;
import com.zalrania.mpay.preference.AppSharedPreference;
import com.zalrania.mpay.utils.Utils;
import com.zalrania.mpay.volley.CustomJsonObjectRequest;
import com.zalrania.mpay.volley.VolleyCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DashBoardFragment extends Fragment {
    public ArrayList<String> services = new ArrayList<>();
    DashBoardAdapter adapter;
    RecyclerView recyclerView;
    View rootView;
    /**
     * Layout animation resource, loaded and applied to the grid on every resume.
     */
    int resId;
    FragmentManager fragmentManager;
    /**
     * A new transaction is begun on every tap and kept here, but it is committed only when a case
     * added a replace to it.
     */
    FragmentTransaction transaction;
    private TextView tvUserName, tvMobileNo, tvWalletBalance;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dash_board, container, false);
        resId = R.anim.layout_animation_fall_down;
        // The grid gets no layout manager here; onResume sets one before the adapter arrives in
        // the permission callback.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_dashboard_recyclerDashBoard);
        tvUserName = (TextView) rootView.findViewById(R.id.dashboard_user_wallet_tv_user_name);
        tvMobileNo = (TextView) rootView.findViewById(R.id.dashboard_user_wallet_tv_mobile);
        // Taps are routed by the text shown in the tapped cell, not by adapter position, because
        // the order and set of cells come from the server's permission list.
        recyclerView.addOnItemTouchListener(new Utils.RecyclerTouchListener(getActivity(), recyclerView, new Utils.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                TextView tvTextName = (TextView) view.findViewById(R.id.dashboard_item_service_name);
                fragmentManager = getActivity().getSupportFragmentManager();
                transaction = fragmentManager.beginTransaction();

                // The incoming position is overwritten with a fixed index per label. For example,
                // "Audit" always becomes 3 wherever it sits in the grid. Labels must match
                // exactly, case included.
                switch (tvTextName.getText().toString()) {
                    case "Prepaid":
                        position = 0;
                        break;
                    case "Bill Payment":
                        position = 1;
                        break;
                    case "Money Transfer":
                        position = 2;
                        break;
                    case "Audit":
                        position = 3;
                        break;
                    case "Upload KYC":
                        position = 4;
                        break;
                    case "Swachata":
                        position = 5;
                        break;
                    case "Network Manager":
                        position = 6;
                        break;
                    default:
                        position = -1;
                }

                // Labels mapped to 5 ("Swachata") or -1 have no branch here, so nothing replaces the
                // frame.
                switch (position) {
                    case 0:
                        PrepaidFragment prepaidFragment = new PrepaidFragment();
                        transaction.replace(R.id.frame, prepaidFragment);
                        break;
                    case 1:
                        BillPaymentFragment billPaymentFragment = new BillPaymentFragment();
                        transaction.replace(R.id.frame, billPaymentFragment);
                        break;
                    case 2:
                        MoneyTransferFragment moneyTransferFragment = new MoneyTransferFragment();
                        transaction.replace(R.id.frame, moneyTransferFragment);
                        break;
                    case 3:
                        AuditDashBoardFragment auditDashBoardFragment = new AuditDashBoardFragment();
                        transaction.replace(R.id.frame, auditDashBoardFragment);
                        break;
                    case 4:
                        KycSearchCspFragment kycSearchFragment = new KycSearchCspFragment();
                        transaction.replace(R.id.frame, kycSearchFragment);
                        break;
                    // This case starts an activity and adds nothing to the transaction, so the
                    // isEmpty check below skips the commit.
                    case 6:
                        Intent networkIntent = new Intent(getActivity(), NetworkManagerActivity.class);
                        startActivity(networkIntent);
                        break;
                }
                // Skipping empty transactions keeps taps on unhandled labels ("Swachata", unknown
                // text) and Network Manager from pushing empty back-stack entries.
                if (!transaction.isEmpty()) {
                    // Each opened service adds one "Home" entry, so a single back-stack pop
                    // returns to this grid.
                    transaction.addToBackStack("Home");
                    transaction.commit();
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume runs every time the fragment comes back to the foreground, so the grid is
        // re-laid-out, the animation replays and the permissions are fetched again.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), resId);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setLayoutAnimation(controller);
        getPermissionList();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides any soft keyboard still open from the previous screen as soon as the dashboard
        // view exists.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    public void getPermissionList() {
        CustomJsonObjectRequest objectRequest = new CustomJsonObjectRequest(getActivity());
        // The POST is sent with a null body, and the request is queued through the app-wide
        // AppController.
        AppController.getInstance().addToRequestQueue(objectRequest.getJSONObject(Request.Method.POST, URLConstant.DASHBOARD_PERMISSION, null, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                Log.d("response", response.toString());
                try {
                    JSONArray jsonArray = response.getJSONArray("Result");
                    // The raw JSON array is stored under "permission_list" so later code can read
                    // it; getPermissionIds below reads it straight back from preferences.
                    AppSharedPreference.putString("permission_list", jsonArray.toString(), getActivity());
                    // Cell labels come from Utils.getPermissionsNameList. These strings are what
                    // the tap handler's switch compares against.
                    adapter = new DashBoardAdapter(getActivity(), Utils.getPermissionsNameList(jsonArray.toString()));
                    recyclerView.setAdapter(adapter);
                    tvUserName.setText(AppSharedPreference.getString("display_username", "", getActivity()));
                    Utils.getPermissionIds(AppSharedPreference.getString("permission_list", "", getActivity()));
                } catch (Exception e) {
                    Log.d("exception", e.getMessage() + "");
                }


            }

            // Network errors are ignored; on a first load the grid stays empty until the next
            // resume retries.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }));
    }
}
