/*
 * Drives the PMT sender lookup. The mobile number the user types is checked and then sent as the
 * senderMobile query parameter through Utils.getAPIResponse. When the JSON reply reports
 * TotalRecords 0, the registration row is shown. Otherwise the reply is parsed with Gson into
 * pmtSenderDetailResponse: its first result fills the sender fields, and that result's children
 * feed the receiver list adapter. Tapping a receiver row reveals the receiver control, from which
 * Send opens SendMoneyFragment with the selected receiver's ID, and the new-receiver link opens
 * ReceiverRegistrationFragment with the sender's ID. Both read state that a lookup must have set
 * first.
 */
package com.zalrania.mpay.fragment.moneytransfer.pmt;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrania.mpay.R;
import com.zalrania.mpay.activity.DashBoardActivity;
import com.zalrania.mpay.adapter.pmt.ReceiverDetailAdapter;
import com.zalrania.mpay.constant.URLConstant;
import com.zalrania.mpay.model.pmt.Contact;
import com.zalrania.mpay.model.pmt.PmtSenderDetailResponse;
import com.zalrania.mpay.model.pmt.Result;
import com.zalrania.mpay.utils.Utils;
import com.zalrania.mpay.utils.ValidationUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

public class PmtFragment extends Fragment implements View.OnClickListener
{

    View header;
    Button btnHeaderBack, btnNumberSearch, btnSenderRegistration, btnSend;
    EditText etName, etEmail, etMobile, etMobileNumber;
    TextView tvNewReceiver, tvUserNotExists;
    /**
     * rlReceiverControl and llRowReceiverControl are looked up from the same id, so both refer to
     * one view. The same holds for rlReceiverList and rlRecyclerList, and for cvSenderInfo and
     * cvSenderDetails.
     */
    LinearLayout rlReceiverControl, llRowRegistration, llRowReceiverControl;
    RelativeLayout rlReceiverList, rlRecyclerList;
    TextView tvHeaderText;
    CardView cvSenderDetails, cvSenderInfo;
    RecyclerView rvReceiverDetail;
    /**
     * Both stay null until a lookup returns a non-zero TotalRecords and parses cleanly. The Send
     * and new-receiver handlers read them.
     */
    ReceiverDetailAdapter receiverDetailAdapter;
    PmtSenderDetailResponse pmtSenderDetailResponse;

    public PmtFragment()
    {
        // Required empty public constructor
    }

    public static PmtFragment newInstance(String param1, String param2)
    {
        PmtFragment fragment = new PmtFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pmt, container, false);

        //Headers
        header = (View) view.findViewById(R.id.fragment_pmt_header);
        // The header is an included layout, so its title and back button are searched inside it
        // rather than in the root view.
        tvHeaderText = (TextView) header.findViewById(R.id.fragment_header_tv);
        btnHeaderBack = (Button) header.findViewById(R.id.fragment_header_back_btn);
        rvReceiverDetail = view.findViewById(R.id.fragment_pmt_rv_receiver_detail);

        rlReceiverControl = (LinearLayout) view.findViewById(R.id.fragment_pmt_receiver_control);
        rlReceiverList = view.findViewById(R.id.fragment_pmt_rl_ReceiverList);

        btnNumberSearch = (Button) view.findViewById(R.id.fragment_pmt_btn_search);
        btnSenderRegistration = (Button) view.findViewById(R.id.fragment_pmt_btn_sender_registration);

        cvSenderInfo = view.findViewById(R.id.fragment_pmt_cv_sender_details);

        etMobileNumber = view.findViewById(R.id.fragment_pmt_et_mobile_number);
        tvUserNotExists = view.findViewById(R.id.fragment_pmt_tv_user_not_exists);
        llRowRegistration = view.findViewById(R.id.fragment_pmt_ll_row_registration);
        rlRecyclerList = view.findViewById(R.id.fragment_pmt_rl_ReceiverList);

        etName = view.findViewById(R.id.fragment_pmt_et_name);
        etMobile = view.findViewById(R.id.fragment_pmt_et_mobile);
        etEmail = view.findViewById(R.id.fragment_pmt_et_email);
        cvSenderDetails = view.findViewById(R.id.fragment_pmt_cv_sender_details);
        llRowReceiverControl = view.findViewById(R.id.fragment_pmt_receiver_control);
        btnSend = view.findViewById(R.id.fragment_pmt_receiver_control_btn_send);
        tvNewReceiver = view.findViewById(R.id.fragment_pmt_tv_new_receiver);

        tvHeaderText.setText(R.string.header_pmt);

        btnHeaderBack.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        tvNewReceiver.setOnClickListener(this);

        // A default LinearLayoutManager lays receivers out in a vertical list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvReceiverDetail.setLayoutManager(layoutManager);
        rvReceiverDetail.setItemAnimator(new DefaultItemAnimator());

        btnNumberSearch.setOnClickListener(this);
        btnSenderRegistration.setOnClickListener(this);

        // RecyclerTouchListener reports a tap with its position, but the position is not used
        // here; the receiver used by Send comes from receiverDetailAdapter.getSelectedItem.
        rvReceiverDetail.addOnItemTouchListener(new Utils.RecyclerTouchListener(getActivity(), rvReceiverDetail, new Utils.ClickListener() {
            @Override
            public void onClick(View view, int position)
            {
                // The check leaves an already visible control as it is, so repeated taps only ever
                // reveal it.
                if (rlReceiverControl.getVisibility() == View.GONE)
                {
                    rlReceiverControl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        return view;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.fragment_header_back_btn:
                super.getActivity().onBackPressed();
                break;

            case R.id.fragment_pmt_btn_search:
                // The && short-circuits: the validity check runs only when the empty check returns
                // false, and the lookup starts only when both return false.
                if (!ValidationUtils.checkEmptyField(etMobileNumber, "Please enter mobile number", getActivity()) && !ValidationUtils.isValidPhone(etMobileNumber, "Please enter valid mobile number", getActivity()))
                {
                    ValidateUser(getActivity());
                    Utils.hideSoftKeyboard(getActivity());
                }
                break;

            case R.id.fragment_pmt_btn_sender_registration:
                SenderRegistrationFragment senderRegistrationFragment = new SenderRegistrationFragment();

                // Each navigating branch builds its own transaction, sets the animation before
                // replace so it applies, and adds the entry to the back stack so back returns to
                // this screen.
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.in_from_bottom, R.anim.out_to_top);
                transaction.replace(R.id.frame, senderRegistrationFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                break;

            case R.id.fragment_pmt_receiver_control_btn_send:
                SendMoneyFragment sendMoneyFragment = new SendMoneyFragment();
                Bundle receiverArgs = new Bundle();
                // receiverDetailAdapter is assigned only in the successful lookup branch. The
                // chosen receiver's user ID is passed under the key "ReceiverID".
                receiverArgs.putInt("ReceiverID", receiverDetailAdapter.getSelectedItem().getUserID());
                sendMoneyFragment.setArguments(receiverArgs);

                FragmentManager fragmentManager1 = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction1 = fragmentManager1.beginTransaction();
                transaction1.setCustomAnimations(R.anim.in_from_bottom, R.anim.out_to_top);
                transaction1.replace(R.id.frame, sendMoneyFragment);
                transaction1.addToBackStack(null);
                transaction1.commit();

                break;

            case R.id.fragment_pmt_tv_new_receiver:
                // This branch begins its transaction on the static
                // DashBoardActivity.fragmentManager, not on
                // getActivity().getSupportFragmentManager() as the other branches do.
                FragmentTransaction fragmentTransaction = DashBoardActivity.fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.in_from_bottom, R.anim.out_to_top);


                ReceiverRegistrationFragment receiverRegistrationFragment = new ReceiverRegistrationFragment();
                Bundle senderArgs = new Bundle();
                // The sender is taken as the first element of the result list, and its user ID is
                // passed under the key "ParentID". pmtSenderDetailResponse is set only by a
                // successful lookup.
                senderArgs.putInt("ParentID", pmtSenderDetailResponse.getResult().get(0).getUserID());
                receiverRegistrationFragment.setArguments(senderArgs);

                fragmentTransaction.replace(R.id.frame, receiverRegistrationFragment).addToBackStack(null).commit();
                break;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
    }

    @Override
    public void onStop()
    {
        super.onStop();

        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }

    private void ValidateUser(final Context context)
    {
        try
        {
            // The typed number is appended directly as the senderMobile query parameter, and the
            // reply reaches onCallBackResponse as a string.
            Utils.getAPIResponse(0, context, null, URLConstant.PMT_USER_VALIDATION_URL + "?senderMobile=" + etMobileNumber.getText().toString(), new Utils.ResponseCallBack()
            {
                @Override
                public void onCallBackResponse(String response)
                {

                    try
                    {
                        // A reply that is not a JSON object makes this constructor throw, which
                        // lands in the catch below.
                        JSONObject jsonObject = new JSONObject(response);
                        Log.d("pmtuser", response.toString());

                        // A TotalRecords value of 0 means no sender exists, so only the
                        // registration row is shown. getInt throws if the key is missing, and that
                        // lands in the catch below.
                        if (jsonObject.getInt("TotalRecords") == 0)
                        {
                            llRowRegistration.setVisibility(View.VISIBLE);
                            rlRecyclerList.setVisibility(View.GONE);
                            cvSenderDetails.setVisibility(View.GONE);
                            // The receiver control is hidden here; the success branch leaves it
                            // unchanged, and only a row tap makes it visible.
                            llRowReceiverControl.setVisibility(View.GONE);
                            tvUserNotExists.setText("User does not exist,Please Register to Continue");
                        } else
                        {
                            llRowRegistration.setVisibility(View.GONE);
                            rlRecyclerList.setVisibility(View.VISIBLE);
                            cvSenderDetails.setVisibility(View.VISIBLE);
                            // Gson maps the same reply onto PmtSenderDetailResponse. Contacts at
                            // index 0 and 1 are read as email and mobile, so a sender with one
                            // contact throws on get(1) and falls into the catch after the email is
                            // already set.
                            pmtSenderDetailResponse = new Gson().fromJson(response, PmtSenderDetailResponse.class);
                            etEmail.setText(pmtSenderDetailResponse.getResult().get(0).getContacts().get(0).getContactValue());
                            etMobile.setText(pmtSenderDetailResponse.getResult().get(0).getContacts().get(1).getContactValue());
                            etName.setText(pmtSenderDetailResponse.getResult().get(0).getDisplayName());

                            // A new adapter is built from the first result's children on each
                            // successful lookup and replaces any adapter set by an earlier search.
                            receiverDetailAdapter = new ReceiverDetailAdapter(getActivity(), pmtSenderDetailResponse.getResult().get(0).getChilds());
                            rvReceiverDetail.setAdapter(receiverDetailAdapter);
                            Log.d("pmtuser", "" + pmtSenderDetailResponse.toString());
                        }
                    } catch (Exception e)
                    {
                        // Parse and view errors are logged, the sender views are hidden and the
                        // user is shown a message.
                        Log.d("pmtexception", e.toString());
                        // The catch hides the list, the sender card and the receiver control but
                        // leaves the registration row as the last branch set it.
                        rlRecyclerList.setVisibility(View.GONE);
                        cvSenderDetails.setVisibility(View.GONE);
                        llRowReceiverControl.setVisibility(View.GONE);
                        Toast.makeText(context, "Unable to load sender details, please try again", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e)
        {

        }
    }
}
