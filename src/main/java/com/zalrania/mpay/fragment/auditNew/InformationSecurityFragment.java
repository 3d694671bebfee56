/*
 * Loads a set of audit questions from the server, shows them in a RecyclerView through
 * QuestionAdapter, and posts the answers back. The adapter reports choices through
 * updateQuestionModel and photo requests through openCamera, and both write into resultItemList,
 * the list that the submit check and the payload builder later read. Submit runs three checks in
 * order (answered, photo, remark). Only when all pass does postAuditData build the request and
 * callApiToPostData send it, after which the frame is replaced by ServiceQualityFragment. A
 * credential error from either request opens a session dialog that is given this fragment so it
 * can call finishAndRestart.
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
import android.widget.Button;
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
import com.zalrania.mpay.Interfaces.OnItemClick;
import com.zalrania.mpay.Interfaces.OpenCamera;
import com.zalrania.mpay.Interfaces.UpdateQuestionModel;
import com.zalrania.mpay.R;
import com.zalrania.mpay.activity.LoginActivity;
import com.zalrania.mpay.adapter.auditnew.InformationSecurityAdapter;
import com.zalrania.mpay.adapter.auditnew.QuestionAdapter;
import com.zalrania.mpay.base.BaseFragment;
import com.zalrania.mpay.constant.AppConstant;
import com.zalrania.mpay.model.AuditPostResponse;
import com.zalrania.mpay.model.ErrorsItem;
import com.zalrania.mpay.model.auditnew.InformationSecurity;
import com.zalrania.mpay.model.postAuditAnswer.AnsdetailItem;
import com.zalrania.mpay.model.postAuditAnswer.AuditAnswerDetail;
import com.zalrania.mpay.model.postAuditAnswer.Param;
import com.zalrania.mpay.model.postAuditAnswer.PostAuditData;
import com.zalrania.mpay.model.postAuditAnswer.SubansItem;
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
 * This fragment is passed twice to QuestionAdapter and once to the session dialog, so the callback
 * methods it implements are how those objects reach its question list.
 */
public class InformationSecurityFragment extends BaseFragment implements View.OnClickListener, OnItemClick,
        OnFinishAndRestart, OpenCamera, UpdateQuestionModel {

    ArrayList<InformationSecurity> informationSecurityArrayList = new ArrayList<>();
    private InformationSecurityAdapter informationSecurityAdapter;
    NestedScrollView scrollViewNew;
    RecyclerView recyclerView;

    TextView headerText;
    Context mContext;
    Button fragment_header_back_btn, btn_submit;

    QuestionAdapter questionAdapter;
    /**
     * Holds the question models from the fetch response. The field is replaced with the response's
     * list, then changed in place by updateQuestionModel and onActivityResult, and read by
     * checkAllQuestionSelected and postAuditData.
     */
    List<ResultItem> resultItemList = new ArrayList<>();

    /**
     * Request code sent with the camera intent; onActivityResult ignores results that carry any
     * other code.
     */
    static final int REQUEST_IMAGE_CAPTURE = 100;
    /**
     * Output file for the current camera capture, created in takePictureIntent and read back in
     * onActivityResult.
     */
    File photoFile;
    private String imageFilePath = "";
    private Uri photoUri;

    /**
     * Question index and option index of the pending camera request, recorded by openCamera and
     * used by onActivityResult to pick which option receives the photo.
     */
    int gPosition, cPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflates the layout, wires both buttons to onClick and starts the fetch; the list has no
        // adapter until the fetch response arrives.
        View view = inflater.inflate(R.layout.fragment_information_security, container, false);
        mContext = getActivity();

        headerText = (TextView) view.findViewById(R.id.fragment_header_tv);
        headerText.setText("Information & Financial Security");

        fragment_header_back_btn = (Button) view.findViewById(R.id.fragment_header_back_btn);
        scrollViewNew = (NestedScrollView) view.findViewById(R.id.scrollViewNew);
        btn_submit = (Button) view.findViewById(R.id.btn_submit);

        btn_submit.setOnClickListener(this);
        fragment_header_back_btn.setOnClickListener(this);

        recyclerView = view.findViewById(R.id.recycler_view);

        // Runs on every view creation, so each new view refetches the questions and replaces
        // whatever answers resultItemList held.
        getDataFromApi();

        return view;
    }

    private void getDataFromApi() {

        // The dialog is hidden in both callbacks: in onResponse right after the body is read, and
        // in onFailure after the call is cancelled.
        showProgressDialog();

        // Clears the static client field on ApiClient before asking for a client with the token;
        // callApiToPostData does the same before its request.
        ApiClient.retrofit = null;
        Call<StatutoryComplianceResponse> call = ApiClient.getClientWithToken().create(ApiService.class).
                getStatutoryComplianceData("4");
        call.enqueue(new Callback<StatutoryComplianceResponse>() {
            @Override
            public void onResponse(Call<StatutoryComplianceResponse> call, Response<StatutoryComplianceResponse> response) {

                try {

                    StatutoryComplianceResponse appResponseVo = response.body();
                    hideProgressDialog();
                    // The content becomes visible on any response that reaches this callback, even
                    // one with a null body or an error flag.
                    scrollViewNew.setVisibility(View.VISIBLE);

                    if (appResponseVo != null) {
                        if (appResponseVo.isHasError()) {
                            // Only the first error is shown. An empty error list makes get(0)
                            // throw, which the catch below prints, so no dialog appears in that
                            // case.
                            String error = appResponseVo.getErrors().get(0).getErrorMessage();
                            // This exact message, compared ignoring case, is treated as an expired
                            // session; the dialog is given this fragment as its OnFinishAndRestart
                            // so it can reach finishAndRestart.
                            if (error.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", InformationSecurityFragment.this);
                            } else
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", error);

                        } else {

                            // Clearing empties the previous list object before the field is
                            // pointed at the new list from the body, so earlier answers are
                            // dropped.
                            resultItemList.clear();
                            resultItemList = response.body().getResult();

                            // Set adapter to RecyclerView
                            questionAdapter = new QuestionAdapter(mContext, resultItemList, InformationSecurityFragment.this, InformationSecurityFragment.this);
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext.getApplicationContext());
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(questionAdapter);
                            // Turning off nested scrolling lets the enclosing NestedScrollView
                            // carry the scroll instead of the RecyclerView scrolling on its own.
                            recyclerView.setNestedScrollingEnabled(false);

                        }
                    } else
                        showSnackBar(getResources().getString(R.string.errorMessage));

                } catch (Exception e) {
                    // Exceptions here, such as a null result list or getResources on a fragment no
                    // longer attached, are only printed; the progress dialog has already been
                    // hidden by then.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<StatutoryComplianceResponse> call, Throwable t) {
                // A transport failure only hides the dialog; no message is shown and the content
                // stays as it was.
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
    public void onClick(View v) {
        // Submit runs the validation chain, which posts only when every check passes. Back asks
        // for confirmation through dialogWithDismiss, and is skipped when the fragment has no
        // activity.
        switch (v.getId()) {
            case R.id.btn_submit:
                checkAllQuestionSelected();
                break;
            case R.id.fragment_header_back_btn:
                if (getActivity() != null)
                    dialogWithDismiss("", getResources().getString(R.string.exit_confirmation));
                break;
        }
    }

    /**
     * Validates the answers and either shows one alert naming a 1-based question number or calls
     * postAuditData. The answered pass runs first and decides alone if it fails; otherwise the
     * photo and remark passes both run, and a photo failure is reported ahead of a remark failure.
     * For example, if question 2 is unanswered, the alert reads "Please select question number 2."
     * and nothing else is reported.
     */
    private void checkAllQuestionSelected() {

        // Starts true, so an empty question list passes this check and moves on to the photo and
        // remark passes.
        boolean isQuestionSelected = true;
        int questionUnselected = 0;
        for (int k = 0; k < resultItemList.size(); k++) {
            // Type 4 questions use the question-level answered flag. Other types require every
            // sub-question to be answered. A non-type-4 question with no sub-questions leaves the
            // flag as it was, so an empty list passes.
            if (resultItemList.get(k).getQuestionTypeID() == 4) {
                if (resultItemList.get(k).isAnswered()) {
                    isQuestionSelected = true;
                } else {
                    isQuestionSelected = false;
                    // Reported numbers are index plus one, so the third question (index 2) appears
                    // as number 3.
                    questionUnselected = k + 1;
                    break;
                }
            } else {
                List<SubQuestionsItem> subQuestionsItemList = resultItemList.get(k).getSubQuestions();
                if (subQuestionsItemList.size() > 0) {
                    for (int i = 0; i < subQuestionsItemList.size(); i++) {
                        if (subQuestionsItemList.get(i).isAnswered()) {
                            isQuestionSelected = true;
                        } else {
                            isQuestionSelected = false;
                            questionUnselected = k + 1;
                            break;
                        }
                    }

                    // The inner break leaves only the sub-question loop, so this second break is
                    // what stops the scan at the first unanswered question.
                    if (!isQuestionSelected) {
                        break;
                    }
                }
            }
        }

        if (isQuestionSelected) {

            // isimageRequired turns true as soon as any question has PhotoYN "Y", compared
            // ignoring case. allImageAttached is only consulted when that happens, so its false
            // start value matters only for photo questions.
            boolean isimageRequired = false;
            boolean allImageAttached = false;
            int unattachedImageQuestionNumber = 0;
            for (int i = 0; i < resultItemList.size(); i++) {
                if (resultItemList.get(i).getPhotoYN().equalsIgnoreCase("Y")) {
                    isimageRequired = true;

                    List<QuestionOptions> options = resultItemList.get(i).getOptions();
                    if (options.size() > 0) {

                        if (options.size() > 0) {
                                // Only the first option is examined. A photo is demanded when that
                                // option reads "Yes" and is selected; any other first option text,
                                // or "Yes" left unselected, counts as satisfied.
                                if (options.get(0).getOptionText().equalsIgnoreCase("Yes")) {
                                    if (options.get(0).isSelected()) {
                                        // An empty Base64 string means no photo is stored on the
                                        // option; onActivityResult and updateQuestionModel are the
                                        // places in this class that set it.
                                        if (options.get(0).getPhotoBase64().equalsIgnoreCase("")) {
                                            allImageAttached = false;
                                            unattachedImageQuestionNumber = i + 1;

                                        } else if (options.get(0).getPhotoBase64().equalsIgnoreCase("")) {
                                            allImageAttached = false;
                                            unattachedImageQuestionNumber = i + 1;
                                        } else {
                                            allImageAttached = true;
                                        }
                                    } else {
                                        allImageAttached = true;
                                    }
                                } else {
                                    allImageAttached = true;
                                }

                                if (!allImageAttached) {
                                    allImageAttached = false;
                                    unattachedImageQuestionNumber = i + 1;

                                } else {
                                    allImageAttached = true;
                                }
                            }
                    }

                    // Stopping at the first failing question keeps its number in
                    // unattachedImageQuestionNumber and leaves allImageAttached false; if none
                    // fails, the last photo question leaves it true.
                    if (!allImageAttached) {
                        break;
                    }
                }
            }

            // Remark pass, only for questions whose IsRemarkMandatory is set.
            // allRemarkAttached being true means the check passed. For type 4 with RemarkOn "Y", a
            // remark is needed when "Yes" is selected. Otherwise it is needed when "No" is
            // selected, unless the question also takes a photo. Type 5 applies the same rule to
            // each sub-question, using that sub-question's RemarkOn and PhotoYN. Type 1 needs a
            // non-empty question-level remark. If no question is remark-mandatory, the flag stays
            // true and the answers are posted.
            boolean allRemarkAttached = true;
            int noRemarkQueioNumber = 0;
            for (int i = 0; i < resultItemList.size(); i++) {
                if (resultItemList.get(i).getIsRemarkMandatory()) {

                    if (resultItemList.get(i).getQuestionTypeID() == 4) {
                        if (resultItemList.get(i).getRemarkOn().equalsIgnoreCase("Y")) {
                            List<QuestionOptions> options = resultItemList.get(i).getOptions();
                            if (options.size() > 0) {
                                // Options are scanned in order. A non-matching option keeps the
                                // flag true and the scan continues; the first selected "Yes"
                                // decides and ends the scan. For example, with "Yes" selected with
                                // remark "" and "No" unselected, the question fails and i + 1 is
                                // recorded.
                                for (int j = 0; j < options.size(); j++) {
                                    if (options.get(j).getOptionText().equalsIgnoreCase("Yes")
                                            && options.get(j).isSelected()) {
                                        if (options.get(j).getRemark().equalsIgnoreCase("")) {

                                            noRemarkQueioNumber = i + 1;
                                            allRemarkAttached = false;
                                            break;
                                        } else {
                                            allRemarkAttached = true;
                                            break;
                                        }
                                    } else {
                                        allRemarkAttached = true;
                                    }
                                }
                            }
                        } else {
                            List<QuestionOptions> options = resultItemList.get(i).getOptions();
                            if (options.size() > 0) {
                                for (int j = 0; j < options.size(); j++) {
                                    if (options.get(j).getOptionText().equalsIgnoreCase("No")
                                            && options.get(j).isSelected()) {
                                        if (options.get(j).getRemark().equalsIgnoreCase("")) {

                                            // An empty remark on a selected "No" is accepted when
                                            // the question takes a photo, so for such questions
                                            // the photo pass is the one that applies.
                                            if (resultItemList.get(i).getPhotoYN().equalsIgnoreCase("Y")) {
                                                allRemarkAttached = true;
                                                break;
                                            } else {
                                                noRemarkQueioNumber = i + 1;
                                                allRemarkAttached = false;
                                                break;
                                            }
                                        } else {
                                            allRemarkAttached = true;
                                            break;
                                        }
                                    } else {
                                        allRemarkAttached = true;
                                    }
                                }
                            }
                        }

                        // Ends the question scan on the first failure so noRemarkQueioNumber keeps
                        // that question's number.
                        if (!allRemarkAttached) {
                            break;
                        }
                    } else if (resultItemList.get(i).getQuestionTypeID() == 5) {

                        List<SubQuestionsItem> subQuestionsItems = resultItemList.get(i).getSubQuestions();
                        if (subQuestionsItems.size() > 0) {
                            for (int j = 0; j < subQuestionsItems.size(); j++) {
                                if (subQuestionsItems.get(j).getRemarkOn().equalsIgnoreCase("Y")) {
                                    List<OptionsItem> optionsItems = subQuestionsItems.get(j).getOptions();
                                    if (optionsItems.size() > 0) {
                                        for (int k = 0; k < optionsItems.size(); k++) {
                                            if (optionsItems.get(k).getOptionText().equalsIgnoreCase("Yes")
                                                    && optionsItems.get(k).isSelected()) {
                                                if (optionsItems.get(k).getRemark().equalsIgnoreCase("")) {
                                                    // Failures inside sub-questions report the parent
                                                    // question's number, not the sub-question's
                                                    // position.
                                                    noRemarkQueioNumber = i + 1;
                                                    allRemarkAttached = false;
                                                    break;

                                                } else {
                                                    allRemarkAttached = true;
                                                    break;
                                                }
                                            } else
                                                allRemarkAttached = true;
                                        }
                                    }
                                } else {
                                    List<OptionsItem> optionsItems = subQuestionsItems.get(j).getOptions();
                                    if (optionsItems.size() > 0) {
                                        for (int k = 0; k < optionsItems.size(); k++) {
                                            if (optionsItems.get(k).getOptionText().equalsIgnoreCase("No")
                                                    && optionsItems.get(k).isSelected()) {
                                                if (optionsItems.get(k).getRemark().equalsIgnoreCase("")) {

                                                    if (subQuestionsItems.get(j).getPhotoYN().equalsIgnoreCase("Y")) {
                                                        allRemarkAttached = true;
                                                        break;
                                                    } else {
                                                        noRemarkQueioNumber = i + 1;
                                                        allRemarkAttached = false;
                                                        break;
                                                    }
                                                } else {
                                                    allRemarkAttached = true;
                                                    break;
                                                }
                                            } else {
                                                allRemarkAttached = true;
                                            }
                                        }
                                    }
                                }

                                // Two breaks are needed: this one leaves the sub-question loop,
                                // and the check after it leaves the question loop.
                                if (!allRemarkAttached) {
                                    break;
                                }
                            }
                        }

                        if (!allRemarkAttached) {
                            break;
                        }
                    } else if (resultItemList.get(i).getQuestionTypeID() == 1) {
                        // Type 1 questions keep their remark on the question itself rather than on
                        // an option, and an empty string fails. Remark-mandatory questions of
                        // types other than 1, 4 and 5 are not checked.
                        if (resultItemList.get(i).getRemark().equalsIgnoreCase("")) {
                            noRemarkQueioNumber = i + 1;
                            allRemarkAttached = false;
                            break;
                        } else
                            allRemarkAttached = true;
                    }
                }
            }


            Log.e("isImageRequired", "" + isimageRequired);
            Log.e("allImageAttached", "" + allImageAttached);
            Log.e("isRemarkRequired", "" + allRemarkAttached);

            // With any photo question present, a missing photo is reported before a missing
            // remark, even though both passes have run. For example, if question 3 lacks a photo
            // and question 5 lacks a remark, only the question 3 photo message appears. Without
            // photo questions, the remark result alone decides.
            if (isimageRequired) {
                if (allImageAttached) {

                    if (allRemarkAttached) {
                        postAuditData();
                    } else {
                        showAlertDialog("Please input remark for question number " + noRemarkQueioNumber + ".");
                    }

                } else {
                    showAlertDialog("Please attach image for question number " + unattachedImageQuestionNumber + ".");
                }
            } else {
                if (allRemarkAttached) {
                    postAuditData();
                } else {
                    showAlertDialog("Please input remark for question number " + noRemarkQueioNumber + ".");
                }
            }


        } else {
            showAlertDialog("Please select question number " + questionUnselected + ".");
        }

    }

    /**
     * Builds the request from resultItemList in list order, one AnsdetailItem per question, under
     * a Param carrying AppConstant.AUDITID and status 4. Scores are always sent as 0.
     */
    private void postAuditData() {

        // Shown here and hidden by the callbacks in callApiToPostData, so it stays up across both
        // the build and the request.
        showProgressDialog();

        PostAuditData postAuditData = new PostAuditData();

        AuditAnswerDetail auditAnswerDetail = new AuditAnswerDetail();
        Param param = new Param();
        param.setAuditID(AppConstant.AUDITID);
        param.setStatusID(4);

        List<AnsdetailItem> ansdetailItems = new ArrayList<>();
        for (int i = 0; i < resultItemList.size(); i++) {

            AnsdetailItem ansdetailItem = new AnsdetailItem();
            ansdetailItem.setQuestionID(resultItemList.get(i).getQuestionID());

            // Type 5 answers carry their content in sub-answers, so the question-level remark and
            // photo fields are blanked; type 1 sends option 0 and the question-level remark. Other
            // types get these fields only from a selected option below.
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

            List<QuestionOptions> optionsList = resultItemList.get(i).getOptions();
            if (optionsList.size() > 0) {
                // For any question type, a selected option overwrites these fields. The loop does
                // not stop, so with more than one selected option the last one would set them;
                // updateQuestionModel leaves one option selected per question.
                for (int j = 0; j < optionsList.size(); j++) {
                    if (optionsList.get(j).isSelected()) {
                        ansdetailItem.setOptionID(optionsList.get(j).getOptionsID());
                        ansdetailItem.setScore(0);
                        ansdetailItem.setRemark(optionsList.get(j).getRemark());
                        ansdetailItem.setPhotoFileExtension(optionsList.get(j).getPhotoFileExtension());
                        ansdetailItem.setPhotoBase64String(optionsList.get(j).getPhotoBase64());
                    }
                }
            }

            List<SubQuestionsItem> subQuestionsItemList = resultItemList.get(i).getSubQuestions();
            List<SubansItem> subansItemList = new ArrayList<>();

            // One SubansItem is added per sub-question whether or not it was answered; an
            // unanswered one carries only its question and sub-question IDs. For example, two
            // sub-questions with only the second answered yield two items, the second also holding
            // its option ID and remark.
            if (subQuestionsItemList.size() > 0) {
                for (int j = 0; j < subQuestionsItemList.size(); j++) {
                    SubansItem subansItem = new SubansItem();
                    subansItem.setSQuestionID(subQuestionsItemList.get(j).getQuestionID());
                    subansItem.setSSubQuestionID(subQuestionsItemList.get(j).getSubQuestionID());

                    List<OptionsItem> optionsItems = subQuestionsItemList.get(j).getOptions();
                    if (optionsItems.size() > 0) {
                        for (int k = 0; k < optionsItems.size(); k++) {
                            if (optionsItems.get(k).isSelected()) {
                                subansItem.setSOptionID(optionsItems.get(k).getOptionsID());
                                subansItem.setSScore(0);
                                subansItem.setSRemark(optionsItems.get(k).getRemark());
                            }
                        }
                    }

                    subansItemList.add(subansItem);
                }
            }

            // Always set, so questions without sub-questions get an empty list.
            ansdetailItem.setSubans(subansItemList);

            ansdetailItems.add(ansdetailItem);
        }

        auditAnswerDetail.setParam(param);
        auditAnswerDetail.setAnsdetail(ansdetailItems);
        postAuditData.setAuditAnswerDetail(auditAnswerDetail);

        callApiToPostData(postAuditData);
    }

    private void callApiToPostData(PostAuditData postAuditData) {

        ApiClient.retrofit = null;
        Call<AuditPostResponse> call = ApiClient.getClientWithToken().create(ApiService.class).
                postDataForAudit(postAuditData);
        call.enqueue(new Callback<AuditPostResponse>() {
            @Override
            public void onResponse(Call<AuditPostResponse> call, Response<AuditPostResponse> response) {

                try {

                    // Error handling mirrors the fetch: the first error message is shown, or the
                    // session dialog opens for the credential message, and only a body without
                    // errors moves on.
                    AuditPostResponse appResponseVo = response.body();
                    hideProgressDialog();

                    if (appResponseVo != null) {
                        if (appResponseVo.isHasError()) {
                            String error = appResponseVo.getErrors().get(0).getErrorMessage();
                            if (error.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", InformationSecurityFragment.this);
                            } else
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", error);

                        } else {
                            // Navigation happens only after the server returns a body without
                            // errors.
                            moveToFragment();
                        }

                    } else
                        showSnackBar(getResources().getString(R.string.errorMessage));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<AuditPostResponse> call, Throwable t) {
                // On a transport failure the dialog is hidden with no message, leaving the user on
                // this screen with answers intact so submit can be pressed again.
                t.printStackTrace();
                call.cancel();
                hideProgressDialog();

            }
        });
    }

    /**
     * Replaces the audit frame with ServiceQualityFragment. The transaction is not added to the
     * back stack, so back does not undo it to return here.
     */
    private void moveToFragment() {
        Fragment fragment = new ServiceQualityFragment();
        // When the response arrives after the fragment has left its activity there is no
        // FragmentManager to use, so only a toast with the application context confirms the post.
        if (getActivity() == null) {
            Toast.makeText(mContext.getApplicationContext(), "Audit posted successfully.", Toast.LENGTH_SHORT).show();
            return;
        }
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left);
        fragmentTransaction.replace(R.id.audit_frame, fragment);
        // commitAllowingStateLoss lets the replacement commit even after the activity has saved
        // its state, where commit would throw; the change may then be lost if that state is
        // restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onItemClick(int position) {

    }

    private void takePictureIntent() {
        // Proceeds only when some activity can handle the capture intent; otherwise nothing is
        // launched and no result comes back.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(mContext.getPackageManager()) != null) {
            // Create the File where the photo should go

            try {
                // Creates the target file before launching; if that fails the capture is abandoned
                // and photoFile keeps any earlier value.
                photoFile = ImageUtils.getOutputMediaFile(1);
            } catch (IOException e) {
                // Error occurred while creating the File
                e.printStackTrace();
                return;
            }
            // The authority is the package name plus ".provider", which has to match a
            // FileProvider the app declares or getUriForFile throws. Passing the URI as
            // EXTRA_OUTPUT makes the camera write the full image to that file, which is why
            // onActivityResult reads photoFile instead of the returned intent.
            photoUri = FileProvider.getUriForFile(mContext,
                    mContext.getPackageName() + ".provider",
                    photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            if (resultCode == Activity.RESULT_OK) {
                if (photoFile == null) {
                    return;
                }
                // Reads the image from the file handed to the camera, encodes it with ImageUtils
                // and stores it on the option picked by openCamera; answered and selected flags
                // are not changed.
                imageFilePath = photoFile.getAbsolutePath();

                String image = ImageUtils.encodeImage(imageFilePath);

                // The extension is always recorded as ".png". A later updateQuestionModel call for
                // the same question resets every option's photo and extension, so this photo
                // survives only if the adapter passes it back as photoBase64.
                resultItemList.get(gPosition).getOptions().get(cPosition).setPhotoFileExtension(".png");
                resultItemList.get(gPosition).getOptions().get(cPosition).setPhotoBase64(image);

            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled capture leaves the option's stored photo as it was.
                Toast.makeText(getActivity(), "You cancelled the operation", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void updateQuestionModel(int questionPosition, int optionPosition, String photoBase64, String remark) {

        // Only the index equal to questionPosition is touched, so an out-of-range position changes
        // nothing. Every option of that question is reset, then only optionPosition gets the given
        // photo, remark and selection. For example, with three options and optionPosition 1,
        // options 0 and 2 end up unselected and empty. Every extension, the chosen one's included,
        // ends empty; sub-question answers are not touched.
        for (int i = 0; i < resultItemList.size(); i++) {
            if (i == questionPosition) {
                // The answered flag is set even when optionPosition matches no option, in which
                // case no option is left selected.
                resultItemList.get(questionPosition).setAnswered(true);
                List<QuestionOptions> optionsItemList = resultItemList.get(questionPosition).getOptions();
                for (int j = 0; j < optionsItemList.size(); j++) {
                    optionsItemList.get(j).setPhotoFileExtension("");
                    optionsItemList.get(j).setPhotoBase64("");
                    optionsItemList.get(j).setSelected(false);
                    optionsItemList.get(j).setRemark("");

                    if (j == optionPosition) {
                        optionsItemList.get(optionPosition).setPhotoBase64(photoBase64);
                        optionsItemList.get(optionPosition).setRemark(remark);
                        optionsItemList.get(optionPosition).setSelected(true);
                    }
                }

            }
        }

    }

    @Override
    public void openCamera(int groupPosition, int childPosition) {
        // Starts the camera before storing the positions; this is still in time because the result
        // only arrives in a later onActivityResult call. The positions are stored even when no
        // camera activity resolves.
        takePictureIntent();
        gPosition = groupPosition;
        cPosition = childPosition;
    }

    @Override
    public void finishAndRestart() {
        // Reached through the session-expiry dialog; clearAndRestart from BaseFragment is given
        // LoginActivity as the target.
        clearAndRestart(getActivity(), LoginActivity.class);
    }
}
