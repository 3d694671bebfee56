/*
 * Loads a list of audit questions and the audit's risk category from the server, lets the user
 * answer them in a RecyclerView, checks the answers and posts them. onCreateView starts two
 * independent requests: getRisk fills the risk field, and getDataFromApi replaces resultItemList
 * and binds a QuestionAdapter to it. resultItemList is the shared state. Adapter callbacks
 * (updateQuestionModel, openCamera) and the camera result write selections, photos and remarks
 * into it. checkAllQuestionSelected reads it to validate, and postAuditData turns it into the
 * request body. A successful post swaps in FeedbackFragment, and a credentials error leads back to
 * login through finishAndRestart.
 */
package com.zalrania.mpay.fragment.auditNew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrania.mpay.Interfaces.OnFinishAndRestart;
import com.zalrania.mpay.Interfaces.OpenCamera;
import com.zalrania.mpay.Interfaces.UpdateQuestionModel;
import com.zalrania.mpay.R;
import com.zalrania.mpay.activity.LoginActivity;
import com.zalrania.mpay.adapter.auditnew.QuestionAdapter;
import com.zalrania.mpay.adapter.auditnew.VisitingRemarksAdapter;
import com.zalrania.mpay.base.BaseFragment;
import com.zalrania.mpay.constant.AppConstant;
import com.zalrania.mpay.model.AuditPostResponse;
import com.zalrania.mpay.model.auditnew.VisitingRemarks;
import com.zalrania.mpay.model.postAuditAnswer.AnsdetailItem;
import com.zalrania.mpay.model.postAuditAnswer.AuditAnswerDetail;
import com.zalrania.mpay.model.postAuditAnswer.Param;
import com.zalrania.mpay.model.postAuditAnswer.PostAuditData;
import com.zalrania.mpay.model.postAuditAnswer.SubansItem;
import com.zalrania.mpay.model.risktype.ResponseFromServerForRisk;
import com.zalrania.mpay.model.statutoryComplianceData.OptionsItem;
import com.zalrania.mpay.model.statutoryComplianceData.QuestionOptions;
import com.zalrania.mpay.model.statutoryComplianceData.ResultItem;
import com.zalrania.mpay.model.statutoryComplianceData.StatutoryComplianceResponse;
import com.zalrania.mpay.model.statutoryComplianceData.SubQuestionsItem;
import com.zalrania.mpay.newtworking.ApiClient;
import com.zalrania.mpay.newtworking.ApiService;
import com.zalrania.mpay.utils.ImageUtils;
import com.zalrania.mpay.utils.UtilityMethods;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for its two buttons, is passed twice to QuestionAdapter as a
 * callback target, and is handed to the session-expiry dialog, which calls finishAndRestart.
 */
public class VisitingOfficialRemarksFragment extends BaseFragment implements View.OnClickListener, OnFinishAndRestart, UpdateQuestionModel, OpenCamera {

    TextView headerText, tv_risk_severity;
    Button fragment_header_back_btn, btn_submit;
    EditText edit_risk_type;
    RecyclerView recyclerView;
    Context mContext;
    VisitingRemarksAdapter visitingRemarksAdapter;
    QuestionAdapter questionAdapter;
    NestedScrollView scrollViewNew;
    /**
     * Request code that onActivityResult matches to recognise results coming back from the camera
     * intent.
     */
    static final int REQUEST_IMAGE_CAPTURE = 100;
    /**
     * Output file for the camera app, created in takePictureIntent before launch and read back in
     * onActivityResult.
     */
    File photoFile;
    /**
     * Question index and option index in resultItemList that the next captured photo is stored on;
     * openCamera sets them.
     */
    int gPosition, cPosition;

    ArrayList<VisitingRemarks> visitingRemarksArrayList = new ArrayList<>();
    /**
     * Replaced by the server's list in getDataFromApi. Until then it is empty, so every validation
     * pass succeeds and postAuditData would send no answer items.
     */
    List<ResultItem> resultItemList = new ArrayList<>();
    private Uri photoUri;
    /**
     * Absolute path of the most recent captured photo, set in onActivityResult just before the
     * file is encoded.
     */
    private String imageFilePath = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_visiting_official_remarks, container, false);

        // Keeps the soft keyboard hidden when the screen opens, even though the layout holds an
        // EditText.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mContext = getActivity();
        headerText = view.findViewById(R.id.fragment_header_tv);
        headerText.setText("Visiting Official's Remarks");
        tv_risk_severity = view.findViewById(R.id.tv_risk_severity);
        edit_risk_type = view.findViewById(R.id.edit_risk_type);
        fragment_header_back_btn = view.findViewById(R.id.fragment_header_back_btn);
        scrollViewNew = view.findViewById(R.id.scrollViewNew);
        btn_submit = view.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        fragment_header_back_btn.setOnClickListener(this);
        recyclerView = view.findViewById(R.id.recycler_view);

        // The two requests run in parallel and may complete in either order. Neither callback
        // reads anything the other one writes.
        getRisk();
        getDataFromApi();
        return view;
    }

    private void getRisk() {
        ApiClient.retrofit = null;
        ApiService apiService = ApiClient.getClientWithToken().create(ApiService.class);
        // AppConstant.AUDITID selects the audit whose risk is fetched; it is sent as a string here
        // but set as a number in postAuditData.
        Call<ResponseFromServerForRisk> call = apiService.getRiskDetails(String.valueOf(AppConstant.AUDITID));
        call.enqueue(new Callback<ResponseFromServerForRisk>() {
            @Override
            public void onResponse(Call<ResponseFromServerForRisk> call, Response<ResponseFromServerForRisk> response) {
                try {
                    ResponseFromServerForRisk serverResponse = response.body();
                    if (serverResponse != null) {
                        if (serverResponse.isHasError()) {
                            // Only the first error's message is used. The exact credentials text
                            // opens the session-expiry dialog, and any other text is shown in a
                            // generic error dialog.
                            String message = serverResponse.getErrors().get(0).getErrorMessage();

                            if (message.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", VisitingOfficialRemarksFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", message);
                            }
                        } else {
                            if (serverResponse.getResult() != null) {
                                // Only the first result's risk label is shown. The three known
                                // labels colour the text red, umber or green, and any other label
                                // keeps the field's default colour.
                                String riskCategory = serverResponse.getResult().get(0).getRisk();
                                edit_risk_type.setText(riskCategory);
                                if (riskCategory.equals("High Risk")) {
                                    edit_risk_type.setTextColor(getResources().getColor(R.color.red));
                                } else if (riskCategory.equals("Medium Risk")) {
                                    edit_risk_type.setTextColor(getResources().getColor(R.color.umber));
                                } else if (riskCategory.equals("Low Risk")) {
                                    edit_risk_type.setTextColor(getResources().getColor(R.color.green));
                                }
                            } else {
                                showSnackBar("No Csp Found!");
                            }
                        }
                    } else {
                        showSnackBar(getResources().getString(R.string.errorMessage));
                    }

                } catch (Exception e) {

                    // Any exception while handling the response, such as from an empty error or
                    // result list, is printed and otherwise ignored, so the screen stays as it
                    // was.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseFromServerForRisk> call, Throwable t) {
                // A network failure is only printed. The user sees no message, and the risk field
                // stays unfilled.
                t.printStackTrace();
                call.cancel();
                hideProgressDialog();
            }
        });
    }

    private void getDataFromApi() {
        // The progress dialog opened here is closed in both the response and the failure callback.
        showProgressDialog();
        ApiClient.retrofit = null;
        ApiService apiService = ApiClient.getClientWithToken().create(ApiService.class);
        // The same value, 6, is also set as the status ID in postAuditData.
        Call<StatutoryComplianceResponse> call = apiService.getStatutoryComplianceData("6");
        call.enqueue(new Callback<StatutoryComplianceResponse>() {
            @Override
            public void onResponse(Call<StatutoryComplianceResponse> call, Response<StatutoryComplianceResponse> response) {
                try {
                    StatutoryComplianceResponse serverResponse = response.body();
                    hideProgressDialog();
                    // The content is made visible once any response body arrives, including an
                    // error response.
                    scrollViewNew.setVisibility(View.VISIBLE);
                    if (serverResponse != null) {
                        if (serverResponse.isHasError()) {
                            String message = serverResponse.getErrors().get(0).getErrorMessage();

                            if (message.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", VisitingOfficialRemarksFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", message);
                            }
                        } else {

                            // The old list is emptied before the reference is pointed at the
                            // server's list, and the new adapter is built on that new list.
                            resultItemList.clear();
                            resultItemList = serverResponse.getResult();

                            questionAdapter = new QuestionAdapter(mContext, resultItemList, VisitingOfficialRemarksFragment.this, VisitingOfficialRemarksFragment.this);
                            // Each successful response creates a fresh adapter and layout manager
                            // rather than refreshing existing ones.
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext.getApplicationContext());
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(questionAdapter);
                            // With nested scrolling off, the list scrolls as part of the enclosing
                            // NestedScrollView instead of on its own.
                            recyclerView.setNestedScrollingEnabled(false);
                        }
                    } else {
                        showSnackBar(getResources().getString(R.string.errorMessage));
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<StatutoryComplianceResponse> call, Throwable t) {
                t.printStackTrace();
                call.cancel();
                hideProgressDialog();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View view) {

        // Only the submit and back buttons have listeners set in onCreateView, so these two cases
        // cover every click this fragment receives.
        switch (view.getId()) {
            case R.id.btn_submit:
                checkAllQuestionSelected();
                break;
            case R.id.fragment_header_back_btn:

                if (getActivity() != null) {
                    // Back asks for confirmation with the exit message instead of leaving at once,
                    // and does nothing if the fragment is detached.
                    dialogWithDismiss("", getResources().getString(R.string.exit_confirmation));
                }
                break;

        }

    }

    /**
     * Runs three passes over resultItemList in order: answers, then photos, then remarks. Each
     * pass stops at its first failure and records a 1-based question number. Only when every check
     * passes is postAuditData called; otherwise one alert names the first failing question.
     */
    private void checkAllQuestionSelected() {
        // The flag starts true, so a list with nothing to select (empty, or only free-text
        // questions) passes this pass.
        boolean allMatched = true;
        // A 1-based question number for the alert; it stays 0 while every question passes.
        int answerMissing = 0;
        for (int i = 0; i < resultItemList.size(); i++) {


            // Type 4 questions carry their own answered flag. Every other type is judged by its
            // sub-questions. A question with no sub-questions leaves the flag as it was.
            if (resultItemList.get(i).getQuestionTypeID() == 4) {
                if (resultItemList.get(i).isAnswered()) {
                    allMatched = true;
                } else {
                    // For example, an unanswered third question (i = 2) produces "Please select
                    // question number 3."
                    answerMissing = i + 1;
                    allMatched = false;
                    break;
                }
            } else {
                // The sub-question loop stops at the first unanswered sub-question. The check
                // below then ends the outer loop with the parent question's number.
                List<SubQuestionsItem> listSubQuestion = resultItemList.get(i).getSubQuestions();

                if (listSubQuestion.size() > 0) {
                    for (int j = 0; j < listSubQuestion.size(); j++) {
                        if (listSubQuestion.get(j).isAnswered()) {
                            allMatched = true;
                        } else {
                            answerMissing = i + 1;
                            allMatched = false;
                            break;
                        }
                    }

                    if (!allMatched) {
                        break;
                    }
                }
            }
        }


        if (allMatched) {
            // isImageAttachRequire becomes true once any question with photoYN "Y" is reached.
            // allImageAttached holds the result for the last such question examined.
            boolean allImageAttachYN = false;
            boolean allImageAttached = false;
            boolean isImageAttachRequire = false;
            int questionImageMissing = 0;
            for (int i = 0; i < resultItemList.size(); i++) {

                if (resultItemList.get(i).getPhotoYN().equalsIgnoreCase("Y")) {
                    allImageAttachYN = true;
                } else {
                    allImageAttachYN = false;
                }

                if (allImageAttachYN) {

                    isImageAttachRequire = true;
                    List<QuestionOptions> listOption = resultItemList.get(i).getOptions();

                    // Only the first option is inspected. A photo is demanded only when that
                    // option reads "Yes" (ignoring case) and is selected, and then its photoBase64
                    // must be non-empty.
                    if (listOption.size() > 0) {

                        if (listOption.size() > 0) {
                            if (listOption.get(0).getOptionText().equalsIgnoreCase("Yes") && listOption.get(0).isSelected()) {

                                if (!listOption.get(0).getPhotoBase64().equalsIgnoreCase("")) {
                                    allImageAttached = true;
                                } else {
                                    // Records the 1-based number, for example 2 for i = 1, and
                                    // ends the photo pass.
                                    questionImageMissing = i + 1;
                                    allImageAttached = false;
                                    break;
                                }
                            } else if (listOption.get(0).getOptionText().equalsIgnoreCase("Yes") && listOption.get(0).isSelected()) {
                                if (!listOption.get(0).getPhotoBase64().equalsIgnoreCase("")) {
                                    allImageAttached = true;
                                } else {
                                    allImageAttached = true;
                                }
                            } else {
                                allImageAttached = true;
                            }
                        }


                    }
                    // A photo question whose options list is empty leaves allImageAttached
                    // unchanged before this check.
                    if (!allImageAttached) {
                        break;
                    }
                }

            }

            int questionRemarkMissing = 0;
            // The remark pass starts as passed and only looks at questions whose isRemarkMandatory
            // is true.
            boolean allRemarkAttached = true;

            for (int i = 0; i < resultItemList.size(); i++) {
                if (resultItemList.get(i).getIsRemarkMandatory()) {
                    // For type 4, remarkOn "Y" means a remark is needed when "Yes" is selected.
                    // Any other remarkOn value means it is needed when "No" is selected.
                    if (resultItemList.get(i).getQuestionTypeID() == 4) {
                        if (resultItemList.get(i).getRemarkOn().equalsIgnoreCase("Y")) {
                            List<QuestionOptions> listOption = resultItemList.get(i).getOptions();

                            if (listOption.size() > 0) {
                                for (int j = 0; j < listOption.size(); j++) {
                                    // The option loop stops at the first selected option with the
                                    // matching label. Unselected or differently labelled options
                                    // set the flag to true and the loop continues.
                                    if (listOption.get(j).getOptionText().equalsIgnoreCase("Yes") && listOption.get(j).isSelected()) {

                                        if (!listOption.get(j).getRemark().equalsIgnoreCase("")) {
                                            allRemarkAttached = true;
                                            break;
                                        } else {
                                            questionRemarkMissing = i + 1;
                                            allRemarkAttached = false;
                                            break;
                                        }
                                    } else if (listOption.get(j).getOptionText().equalsIgnoreCase("Yes") && listOption.get(j).isSelected()) {

                                        if (!listOption.get(j).getRemark().equalsIgnoreCase("")) {
                                            allRemarkAttached = true;
                                            break;
                                        }
                                    } else {
                                        allRemarkAttached = true;
                                    }
                                }
                            }


                        } else {
                            List<QuestionOptions> listOption = resultItemList.get(i).getOptions();

                            if (listOption.size() > 0) {
                                for (int j = 0; j < listOption.size(); j++) {
                                    if (listOption.get(j).getOptionText().equalsIgnoreCase("No") && listOption.get(j).isSelected()) {

                                        if (!listOption.get(j).getRemark().equalsIgnoreCase("")) {
                                            allRemarkAttached = true;
                                            break;
                                        } else {
                                            // An empty remark on a selected "No" is accepted when
                                            // the question takes a photo (photoYN "Y").
                                            if (resultItemList.get(i).getPhotoYN().equalsIgnoreCase("Y")) {
                                                allRemarkAttached = true;
                                                break;
                                            } else {
                                                questionRemarkMissing = i + 1;
                                                allRemarkAttached = false;
                                                break;
                                            }

                                        }
                                    } else if (listOption.get(j).getOptionText().equalsIgnoreCase("No") && listOption.get(j).isSelected()) {

                                        if (!listOption.get(j).getRemark().equalsIgnoreCase("")) {
                                            allRemarkAttached = true;
                                            break;
                                        }
                                    } else {
                                        allRemarkAttached = true;
                                    }
                                }
                            }
                        }
                        // Stops the whole remark pass at the first question found missing a
                        // remark.
                        if (!allRemarkAttached) {
                            break;
                        }

                    } else if (resultItemList.get(i).getQuestionTypeID() == 5) {
                        // Type 5 applies the same Yes/No rules to each sub-question, using the
                        // sub-question's own remarkOn and photoYN. A failing sub-question reports
                        // its parent question's number.
                        List<SubQuestionsItem> listSubQuestion = resultItemList.get(i).getSubQuestions();

                        if (listSubQuestion.size() > 0) {
                            for (int j = 0; j < listSubQuestion.size(); j++) {
                                if (listSubQuestion.get(j).getRemarkOn().equalsIgnoreCase("Y")) {
                                    List<OptionsItem> optionList = listSubQuestion.get(j).getOptions();

                                    if (optionList.size() > 0) {
                                        for (int k = 0; k < optionList.size(); k++) {
                                            if (optionList.get(k).getOptionText().equalsIgnoreCase("Yes") && optionList.get(k).isSelected()) {

                                                if (!optionList.get(k).getRemark().equalsIgnoreCase("")) {
                                                    allRemarkAttached = true;
                                                    break;
                                                } else {
                                                    questionRemarkMissing = i + 1;
                                                    allRemarkAttached = false;
                                                    break;
                                                }
                                            } else if (optionList.get(k).getOptionText().equalsIgnoreCase("Yes") && optionList.get(k).isSelected()) {

                                                if (!optionList.get(k).getRemark().equalsIgnoreCase("")) {
                                                    allRemarkAttached = true;
                                                    break;
                                                }
                                            } else {
                                                allRemarkAttached = true;
                                            }

                                        }
                                    }


                                } else {
                                    List<OptionsItem> optionList = listSubQuestion.get(j).getOptions();
                                    if (optionList.size() > 0) {
                                        for (int k = 0; k < optionList.size(); k++) {
                                            if (optionList.get(k).getOptionText().equalsIgnoreCase("No") && optionList.get(k).isSelected()) {

                                                if (!optionList.get(k).getRemark().equalsIgnoreCase("")) {
                                                    allRemarkAttached = true;
                                                    break;
                                                } else {
                                                    if (listSubQuestion.get(j).getPhotoYN().equalsIgnoreCase("Y")) {
                                                        allRemarkAttached = true;
                                                        break;
                                                    } else {
                                                        questionRemarkMissing = i + 1;
                                                        allRemarkAttached = false;
                                                        break;
                                                    }

                                                }
                                            } else if (optionList.get(k).getOptionText().equalsIgnoreCase("No") && optionList.get(k).isSelected()) {

                                                if (!optionList.get(k).getRemark().equalsIgnoreCase("")) {
                                                    allRemarkAttached = true;
                                                    break;
                                                }
                                            } else {
                                                allRemarkAttached = true;
                                            }
                                        }
                                    }

                                }
                                // Ends the sub-question loop at the first sub-question missing a
                                // remark; the check further down then ends the question loop.
                                if (!allRemarkAttached) {
                                    break;
                                }
                            }
                        }

                        if (!allRemarkAttached) {
                            break;
                        }

                    } else if (resultItemList.get(i).getQuestionTypeID() == 1) {

                        // Type 1 questions hold their answer as a remark on the question itself,
                        // which must be non-empty.
                        if (!resultItemList.get(i).getRemark().equalsIgnoreCase("")) {
                            allRemarkAttached = true;
                        } else {
                            questionRemarkMissing = i + 1;
                            allRemarkAttached = false;
                            break;
                        }

                    }
                }
            }

            // The three flags are logged at error level on every submit attempt.
            Log.e("isImageRequired", "" + isImageAttachRequire);
            Log.e("allImageAttached", "" + allImageAttached);
            Log.e("isRemarkRequired", "" + allRemarkAttached);

            // When any photo question was seen, the photo result is checked before the remark
            // result. For example, if question 2 lacks a photo and question 4 lacks a remark, only
            // the message for question 2 is shown.
            if (isImageAttachRequire) {
                if (allImageAttached) {
                    if (allRemarkAttached) {
                        postAuditData();
                    } else {
                        showAlertDialog("Please input remark for question number " + questionRemarkMissing + ".");
                    }
                } else {
                    showAlertDialog("Please attach image for question number " + questionImageMissing + ".");
                }

            } else {
                if (allRemarkAttached) {
                    postAuditData();
                } else {
                    showAlertDialog("Please input remark for question number " + questionRemarkMissing + ".");
                }
            }
        } else {
            showAlertDialog("Please select question number " + answerMissing + ".");
        }
    }


    /**
     * Builds one AnsdetailItem per question, in list order, inside a Param carrying the audit ID
     * and status ID, then sends it. The progress dialog opened here is closed in the post
     * callbacks.
     */
    private void postAuditData() {
        showProgressDialog();

        PostAuditData postAuditData = new PostAuditData();
        AuditAnswerDetail auditAnswerDetail = new AuditAnswerDetail();
        Param param = new Param();
        param.setAuditID(AppConstant.AUDITID);
        param.setStatusID(6);
        List<AnsdetailItem> ansdetailItemList = new ArrayList<>();
        for (int i = 0; i < resultItemList.size(); i++) {
            AnsdetailItem ansdetailItem = new AnsdetailItem();
            ansdetailItem.setQuestionID(resultItemList.get(i).getQuestionID());
            // Types 5 and 1 get default values first, and type 1 takes its remark from the
            // question itself. The option loop below then overwrites these fields for any question
            // with a selected option.
            if (resultItemList.get(i).getQuestionTypeID() == 5) {
                ansdetailItem.setRemark("");
                ansdetailItem.setPhotoFileExtension("");
                ansdetailItem.setPhotoBase64String("");
            } else if (resultItemList.get(i).getQuestionTypeID() == 1) {
                ansdetailItem.setOptionID(0);
                ansdetailItem.setScore(0);
                ansdetailItem.setRemark(resultItemList.get(i).getRemark());
                ansdetailItem.setPhotoFileExtension("");
                ansdetailItem.setPhotoBase64String("");
            }


            List<QuestionOptions> listOption = resultItemList.get(i).getOptions();

            if (listOption.size() > 0) {
                for (int j = 0; j < listOption.size(); j++) {
                    // If several options were selected, the last one wins. With none selected, the
                    // fields keep whatever the type branch set.
                    if (listOption.get(j).isSelected()) {
                        ansdetailItem.setOptionID(listOption.get(j).getOptionsID());
                        ansdetailItem.setScore(0);
                        ansdetailItem.setRemark(listOption.get(j).getRemark());
                        ansdetailItem.setPhotoFileExtension(listOption.get(j).getPhotoFileExtension());
                        ansdetailItem.setPhotoBase64String(listOption.get(j).getPhotoBase64());
                    }
                }
            }


            // Each sub-question yields one SubansItem. If it has no selected option, the item
            // carries only the question and sub-question IDs.
            List<SubQuestionsItem> listSubQuestion = resultItemList.get(i).getSubQuestions();
            List<SubansItem> listSubAnswer = new ArrayList<>();
            if (listSubQuestion.size() > 0) {
                for (int j = 0; j < listSubQuestion.size(); j++) {
                    SubansItem subansItem = new SubansItem();
                    subansItem.setSQuestionID(listSubQuestion.get(j).getQuestionID());
                    subansItem.setSSubQuestionID(listSubQuestion.get(j).getSubQuestionID());

                    List<OptionsItem> listSubOption = listSubQuestion.get(j).getOptions();
                    if (listSubOption.size() > 0) {
                        for (int k = 0; k < listSubOption.size(); k++) {

                            if (listSubOption.get(k).isSelected()) {
                                subansItem.setSOptionID(listSubOption.get(k).getOptionsID());
                                subansItem.setSScore(0);
                                subansItem.setSRemark(listSubOption.get(k).getRemark());

                            }
                        }
                    }

                    listSubAnswer.add(subansItem);
                }


            }
            // Questions without sub-questions get an empty subans list, not null.
            ansdetailItem.setSubans(listSubAnswer);
            ansdetailItemList.add(ansdetailItem);
        }

        auditAnswerDetail.setParam(param);
        auditAnswerDetail.setAnsdetail(ansdetailItemList);
        postAuditData.setAuditAnswerDetail(auditAnswerDetail);
        callApiToPostData(postAuditData);
    }

    private void callApiToPostData(PostAuditData postAuditData) {
        ApiClient.retrofit = null;
        ApiService apiService = ApiClient.getClientWithToken().create(ApiService.class);
        // The whole answer set goes out in a single request.
        Call<AuditPostResponse> call = apiService.postDataForAudit(postAuditData);
        call.enqueue(new Callback<AuditPostResponse>() {
            @Override
            public void onResponse(Call<AuditPostResponse> call, Response<AuditPostResponse> response) {
                try {
                    AuditPostResponse serverResponse = response.body();
                    hideProgressDialog();
                    if (serverResponse != null) {
                        if (serverResponse.isHasError()) {
                            String message = serverResponse.getErrors().get(0).getErrorMessage();

                            if (message.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", VisitingOfficialRemarksFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", message);
                            }
                        } else {

                            // Leaves the question screen only when the server reports no error.
                            moveToFragment();
                        }
                    } else {
                        showSnackBar(getResources().getString(R.string.errorMessage));
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<AuditPostResponse> call, Throwable t) {
                t.printStackTrace();
                call.cancel();
                // Hides the progress dialog from postAuditData; the user sees no failure message
                // and can submit again.
                hideProgressDialog();
            }
        });

    }

    /**
     * Runs from the post callback, so the fragment may already be detached. In that case only a
     * toast is shown, using the application context. Otherwise audit_frame's content is replaced,
     * and commitAllowingStateLoss lets the commit go ahead even if the activity has already saved
     * its state.
     */
    private void moveToFragment() {
        Fragment fragment = new FeedbackFragment();
        if (getActivity() == null) {
            Toast.makeText(mContext.getApplicationContext(), "Audit posted successfully.", Toast.LENGTH_SHORT).show();
            return;
        }
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Transition Animation for Fragment Opening
        ft.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left);
        ft.replace(R.id.audit_frame, fragment);
        ft.commitAllowingStateLoss();
    }


    /**
     * Launches the camera only when an app can handle the capture intent. The output file is
     * created first and shared through a FileProvider URI with authority packageName +
     * ".provider". Through EXTRA_OUTPUT the camera writes the full image into that file.
     */
    private void takePictureIntent() {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(mContext
                .getPackageManager()) != null) {
            try {
                photoFile = ImageUtils.getOutputMediaFile(1);
            } catch (IOException e1) {
                e1.printStackTrace();
                // If the file cannot be created, no camera is launched, and photoFile keeps its
                // previous value.
                return;
            }

            photoUri = FileProvider.getUriForFile(mContext,
                    mContext.getPackageName() + ".provider", photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);

        }
    }

    /**
     * On RESULT_OK, encodes the file at photoFile and stores it on option cPosition of question
     * gPosition, with the extension always recorded as ".png". A cancel shows a toast, and any
     * other result code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            if (resultCode == Activity.RESULT_OK) {
                // Nothing is stored when no output file was ever created.
                if (photoFile == null) {
                    return;
                }
                imageFilePath = photoFile.getAbsolutePath();
                String imageEncodedString = ImageUtils.encodeImage(imageFilePath);

                resultItemList.get(gPosition).getOptions().get(cPosition).setPhotoFileExtension(".png");
                resultItemList.get(gPosition).getOptions().get(cPosition).setPhotoBase64(imageEncodedString);

            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getActivity(), "You cancelled the operation", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Marks the question at questionIndex as answered. It then resets the photo, selection and
     * remark on every one of its options before setting the chosen option, so at most one option
     * per question ends up selected.
     */
    @Override
    public void updateQuestionModel(int questionIndex, int optionIndex, String base64, String remark) {

        for (int i = 0; i < resultItemList.size(); i++) {

            // Only the index equal to questionIndex is acted on, so an index outside the list
            // changes nothing.
            if (i == questionIndex) {
                resultItemList.get(questionIndex).setAnswered(true);
                List<QuestionOptions> listOption = resultItemList.get(questionIndex).getOptions();

                for (int j = 0; j < listOption.size(); j++) {
                    listOption.get(j).setPhotoFileExtension("");
                    listOption.get(j).setPhotoBase64("");
                    listOption.get(j).setSelected(false);
                    listOption.get(j).setRemark("");

                    // If optionIndex matches no option, the question stays marked answered with
                    // every option cleared. A photo stored earlier by onActivityResult is replaced
                    // by the base64 value passed in here.
                    if (j == optionIndex) {
                        listOption.get(j).setPhotoBase64(base64);
                        listOption.get(j).setRemark(remark);

                        listOption.get(j).setSelected(true);

                    }
                }


            }
        }


    }

    @Override
    public void openCamera(int groupPosition, int childPosition) {
        takePictureIntent();
        gPosition = groupPosition;
        cPosition = childPosition;

    }


    @Override
    public void finishAndRestart() {
        // Called back from the session-expiry dialog; clearAndRestart is given LoginActivity as
        // the screen to restart at.
        clearAndRestart(getActivity(), LoginActivity.class);
    }

}
