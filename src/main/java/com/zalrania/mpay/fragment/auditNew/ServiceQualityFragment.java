/*
 * Loads the service-quality questions for the current audit from the API, shows them through
 * QuestionAdapter, and records answers, remarks and camera photos in resultItemList. The adapter
 * reaches the fragment through its UpdateQuestionModel and OpenCamera methods, and both write into
 * that list. On submit the list is checked for unanswered questions, then images, then remarks,
 * and the first failure is shown with a 1-based question number. When all checks pass, the list is
 * turned into a PostAuditData request and posted, and success replaces this screen with
 * VisitingOfficialRemarksFragment. A camera capture depends on openCamera storing photoFile,
 * gPosition and cPosition before onActivityResult reads them.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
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
import com.zalrania.mpay.adapter.auditnew.ServiceQualityAdapter;
import com.zalrania.mpay.base.BaseFragment;
import com.zalrania.mpay.constant.AppConstant;
import com.zalrania.mpay.model.AuditPostResponse;
import com.zalrania.mpay.model.auditnew.ServiceQuality;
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
 * The fragment is its own click listener, camera callback, answer callback and session-restart
 * callback, so adapter, button and dialog events all land on the methods below and act on
 * resultItemList.
 */
public class ServiceQualityFragment extends BaseFragment implements View.OnClickListener, OnFinishAndRestart,
        OpenCamera, UpdateQuestionModel {
    /**
     * Set to the hosting activity in onCreateView and used later for the adapter, the layout
     * manager, the camera lookup and the FileProvider URI, so those calls rely on onCreateView
     * having run first.
     */
    Context mContext;

    TextView headerText;
    Button fragment_header_back_btn;
    NestedScrollView scrollViewNew;
    RecyclerView recyclerView;
    Button btn_submit;

    ArrayList<ServiceQuality> serviceQualityArrayList = new ArrayList<>();
    ServiceQualityAdapter serviceQualityAdapter;

    /**
     * Holds the question model for the screen. The API result replaces it, updateQuestionModel and
     * onActivityResult write to it, and the submit checks and postAuditData read it, so they all
     * see what the user last entered.
     */
    List<ResultItem> resultItemList = new ArrayList<>();
    QuestionAdapter questionAdapter;

    private String imageFilePath = "";
    /**
     * Request code that onActivityResult matches to pick out the camera result from any other
     * result delivered to this fragment.
     */
    static final int REQUEST_IMAGE_CAPTURE = 100;

    private Uri photoUri;

    /**
     * Target file for the current capture. takePictureIntent creates it and onActivityResult reads
     * it back, and each new capture replaces it.
     */
    File photoFile;

    /**
     * Question index (gPosition) and option index (cPosition) of the pending photo. openCamera
     * stores them and onActivityResult uses them to choose which option receives the image.
     */
    int cPosition, gPosition;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_service_quality, container, false);
        // Read once while the view is built; the rest of the class uses this reference instead of
        // calling getActivity() again.
        mContext = getActivity();
        headerText = rootView.findViewById(R.id.fragment_header_tv);
        headerText.setText("Service Quality");
        fragment_header_back_btn = rootView.findViewById(R.id.fragment_header_back_btn);
        scrollViewNew = rootView.findViewById(R.id.scrollViewNew);
        btn_submit = rootView.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        fragment_header_back_btn.setOnClickListener(this);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        // The questions are requested every time the view is created, so a fresh list replaces any
        // answers held in the previous one.
        getDataFromApi();
        return rootView;
    }

    /**
     * Fetches the question set with a fixed argument and, on success, builds a new adapter around
     * the returned list. Both callbacks hide the progress dialog shown here.
     */
    private void getDataFromApi() {
        showProgressDialog();
        // Resets ApiClient's static retrofit field just before getClientWithToken is called;
        // callApiToPostData does the same before posting.
        ApiClient.retrofit = null;
        ApiClient.getClientWithToken().create(ApiService.class).getStatutoryComplianceData("5")
                .enqueue(new Callback<StatutoryComplianceResponse>() {
                    @Override
                    public void onResponse(Call<StatutoryComplianceResponse> call, Response<StatutoryComplianceResponse> response) {
                        // Any exception while handling the body is caught and only printed,
                        // leaving the screen as it is. Examples are an empty error list, or
                        // getResources() after the fragment has detached.
                        try {
                            StatutoryComplianceResponse statutoryComplianceResponse = response.body();
                            hideProgressDialog();
                            // Made visible on every delivered HTTP response, whether it carries
                            // questions or an error; onFailure leaves it unchanged.
                            scrollViewNew.setVisibility(View.VISIBLE);
                            if (statutoryComplianceResponse != null) {
                                if (statutoryComplianceResponse.isHasError()) {
                                    String error = statutoryComplianceResponse.getErrors().get(0).getErrorMessage();
                                    // Only this exact message, compared ignoring case, counts as
                                    // an expired session. The dialog receives this fragment as its
                                    // OnFinishAndRestart, which leads to finishAndRestart. Any
                                    // other first error message is shown as it is.
                                    if (error.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                        UtilityMethods.SessionExpireDialog(getActivity(),
                                                "Exit", "Your session has been expire please try again.", ServiceQualityFragment.this);
                                    } else {
                                        UtilityMethods.showCommonErrorDialog(getActivity(), "Error", error);
                                    }
                                } else {
                                    // clear() empties the list object the previous adapter was
                                    // built on; the field is then pointed at the response's own
                                    // list, which the new adapter receives.
                                    resultItemList.clear();
                                    resultItemList = statutoryComplianceResponse.getResult();
                                    // The fragment fills two callback parameters; it implements
                                    // both UpdateQuestionModel and OpenCamera, whose methods write
                                    // into resultItemList.
                                    questionAdapter = new QuestionAdapter(mContext, resultItemList, ServiceQualityFragment.this,
                                            ServiceQualityFragment.this);
                                    LinearLayoutManager layoutManager =
                                            new LinearLayoutManager(mContext.getApplicationContext());
                                    recyclerView.setLayoutManager(layoutManager);
                                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                                    recyclerView.setAdapter(questionAdapter);
                                    // Nested scrolling is turned off so the list scrolls with the
                                    // surrounding NestedScrollView instead of on its own.
                                    recyclerView.setNestedScrollingEnabled(false);
                                }
                            } else {
                                // A null body only shows the generic error snackbar. Retrofit
                                // leaves body() null for a non-2xx status.
                                showSnackBar(getResources().getString(R.string.errorMessage));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<StatutoryComplianceResponse> call, Throwable t) {
                        // Network or conversion failures print the stack trace and hide the
                        // progress dialog; no message is shown and the question list stays as it
                        // was.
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

    /**
     * Submit runs the full validation, which posts only when every check passes; back asks for
     * exit confirmation through dialogWithDismiss.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                checkAllQuestionSelected();
                break;
            case R.id.fragment_header_back_btn:
                // getResources() throws IllegalStateException on a detached fragment, so the
                // dialog is built only while an activity is attached.
                if (getActivity() != null) {
                    dialogWithDismiss("", getResources().getString(R.string.exit_confirmation));
                }
                break;
        }
    }

    // Checks that every question is answered and that required images and remarks are present before posting
    private void checkAllQuestionSelected() {

        // isSelected stays true for an empty question list, which passes this pass.
        // Question numbers in the messages are 1-based list positions.
        boolean isSelected = true;
        // Stays 0 unless an unanswered question is found; only the failing branch reads it.
        int questionPosition = 0;
        for (int i = 0; i < resultItemList.size(); i++) {
            // Type 4 questions carry their own answered flag. Every other type counts as answered
            // only when all of its sub-questions are. One without sub-questions leaves the flag as
            // it was.
            if (resultItemList.get(i).getQuestionTypeID() == 4) {
                if (resultItemList.get(i).isAnswered()) {
                    isSelected = true;
                } else {
                    questionPosition = i + 1;
                    isSelected = false;
                    break;
                }
            } else {
                List<SubQuestionsItem> subQuestionArray = resultItemList.get(i).getSubQuestions();
                // Example: question 1 is type 4 and answered, and question 2 has sub-questions
                // [answered, unanswered]. The inner loop breaks at k = 1 with questionPosition =
                // 2, the outer loop breaks as well, and the alert reads "Please select question
                // number 2."
                if (subQuestionArray.size() > 0) {
                    for (int k = 0; k < subQuestionArray.size(); k++) {
                        if (subQuestionArray.get(k).isAnswered()) {
                            isSelected = true;
                        } else {
                            questionPosition = i + 1;
                            isSelected = false;
                            break;
                        }
                    }
                    // The inner break only leaves the sub-question loop. This second break stops
                    // the outer loop, so a later answered type 4 question cannot set isSelected
                    // back to true.
                    if (!isSelected) {
                        break;
                    }
                }
            }
        }
        if (isSelected) {

            // isImageRequired becomes true at the first question whose photoYN is "Y" and is never
            // reset. isImageSelected holds the result for the last photo question checked, and the
            // loop stops at the first missing photo.
            boolean isImageRequired = false;
            boolean isImageSelected = false;
            int questionPosition1 = 0;
            for (int i = 0; i < resultItemList.size(); i++) {
                // Only the first option of a photo question is inspected. A photo is demanded when
                // that option's text is "Yes", it is selected and its stored Base64 string is
                // empty; any other state of that option counts as satisfied.
                if (resultItemList.get(i).getPhotoYN().equalsIgnoreCase("Y")) {
                    List<QuestionOptions> questionOptionsArrayList = resultItemList.get(i).getOptions();
                    if (questionOptionsArrayList.size() > 0) {
                        if (questionOptionsArrayList.size() > 0) {
                            if (questionOptionsArrayList.get(0).getOptionText().equalsIgnoreCase("Yes") &&
                                    questionOptionsArrayList.get(0).isSelected() && questionOptionsArrayList.get(0).getPhotoBase64().equalsIgnoreCase("")) {
                                questionPosition1 = i + 1;
                                isImageSelected = false;
                            } else if (questionOptionsArrayList.get(0).getOptionText().equalsIgnoreCase("Yes") &&
                                    questionOptionsArrayList.get(0).isSelected() && questionOptionsArrayList.get(0).getPhotoBase64().equalsIgnoreCase("")) {
                                isImageSelected = true;
                            } else {
                                isImageSelected = true;
                            }
                        }
                    }
                    // Example: questions 1 and 3 need photos. Question 1's selected "Yes" has an
                    // image and question 3's does not, so at i = 2 questionPosition1 becomes 3,
                    // isImageSelected is false and the loop breaks.
                    isImageRequired = true;
                    if (!isImageSelected) {
                        break;
                    }
                }
            }

            // isRemarkMandatory is true when the remark rules hold so far, and false at the first
            // question that breaks one. It starts true, so a section with no remark-mandatory
            // question passes.
            boolean isRemarkMandatory = true;
            // Like questionPosition, this stays 0 until a failure. The message uses the 1-based
            // index of the top-level question even when the failing item is a sub-question.
            int remarkQuestionPosition = 0;
            for (int i = 0; i < resultItemList.size(); i++) {
                // Only remark-mandatory questions are examined. Type 4 and type 5 check the remark
                // on the selected option, type 1 checks the question's own remark, and other types
                // pass.
                if (resultItemList.get(i).getIsRemarkMandatory()) {
                    if (resultItemList.get(i).getQuestionTypeID() == 4) {
                        // With remarkOn "Y" the remark belongs to a selected "Yes" option. The
                        // first selected "Yes" decides: it fails if its remark is empty and passes
                        // otherwise. Unselected or non-"Yes" options keep the flag true.
                        if (resultItemList.get(i).getRemarkOn().equalsIgnoreCase("Y")) {
                            List<QuestionOptions> questionOptionsArrayList = resultItemList.get(i).getOptions();
                            if (questionOptionsArrayList.size() > 0) {
                                for (int k = 0; k < questionOptionsArrayList.size(); k++) {
                                    if (questionOptionsArrayList.get(k).getOptionText().equalsIgnoreCase("Yes") &&
                                            questionOptionsArrayList.get(k).isSelected() && questionOptionsArrayList.get(k).getRemark().equalsIgnoreCase("")) {
                                        remarkQuestionPosition = i + 1;
                                        isRemarkMandatory = false;
                                        break;
                                    } else if (questionOptionsArrayList.get(k).getOptionText().equalsIgnoreCase("Yes") &&
                                            questionOptionsArrayList.get(k).isSelected() && !questionOptionsArrayList.get(k).getRemark().equalsIgnoreCase("")) {
                                        isRemarkMandatory = true;
                                        break;
                                    } else {
                                        isRemarkMandatory = true;
                                    }
                                }
                            }
                        } else {
                            // With any other remarkOn value the remark belongs to a selected "No"
                            // option instead, and an empty remark is excused when the question
                            // takes photos (photoYN "Y").
                            List<QuestionOptions> questionOptionsArrayList = resultItemList.get(i).getOptions();
                            if (questionOptionsArrayList.size() > 0) {
                                for (int k = 0; k < questionOptionsArrayList.size(); k++) {
                                    if (questionOptionsArrayList.get(k).getOptionText().equalsIgnoreCase("No") &&
                                            questionOptionsArrayList.get(k).isSelected() && questionOptionsArrayList.get(k).getRemark().equalsIgnoreCase("")) {
                                        // Example: photoYN "N", and option "No" is selected with
                                        // remark "" at i = 2. remarkQuestionPosition becomes 3 and
                                        // the message reads "Please input remark for question
                                        // number 3." With photoYN "Y" the same answer passes.
                                        if (resultItemList.get(i).getPhotoYN().equalsIgnoreCase("Y")) {
                                            isRemarkMandatory = true;
                                            break;
                                        } else {
                                            remarkQuestionPosition = i + 1;
                                            isRemarkMandatory = false;
                                            break;
                                        }
                                    } else if (questionOptionsArrayList.get(k).getOptionText().equalsIgnoreCase("No") &&
                                            questionOptionsArrayList.get(k).isSelected() && !questionOptionsArrayList.get(k).getRemark().equalsIgnoreCase("")) {
                                        isRemarkMandatory = true;
                                        break;
                                    } else {
                                        isRemarkMandatory = true;
                                    }
                                }
                            }
                        }
                        // Stops the question loop at the first failure so remarkQuestionPosition
                        // names that question.
                        if (!isRemarkMandatory) {
                            break;
                        }
                    } else if (resultItemList.get(i).getQuestionTypeID() == 5) {
                        // Type 5 applies the same Yes/No rules to each sub-question, using that
                        // sub-question's own remarkOn, options and photoYN.
                        List<SubQuestionsItem> questionOptionsArrayList1 = resultItemList.get(i).getSubQuestions();
                        if (questionOptionsArrayList1.size() > 0) {
                            for (int l = 0; l < questionOptionsArrayList1.size(); l++) {
                                if (questionOptionsArrayList1.get(l).getRemarkOn().equalsIgnoreCase("Y")) {
                                    List<OptionsItem> questionOptionsArrayList = questionOptionsArrayList1.get(l).getOptions();
                                    if (questionOptionsArrayList.size() > 0) {
                                        for (int k = 0; k < questionOptionsArrayList.size(); k++) {
                                            if (questionOptionsArrayList.get(k).getOptionText().equalsIgnoreCase("Yes") &&
                                                    questionOptionsArrayList.get(k).isSelected() && questionOptionsArrayList.get(k).getRemark().equalsIgnoreCase("")) {
                                                remarkQuestionPosition = i + 1;
                                                isRemarkMandatory = false;
                                                break;
                                            } else if (questionOptionsArrayList.get(k).getOptionText().equalsIgnoreCase("Yes") &&
                                                    questionOptionsArrayList.get(k).isSelected() && !questionOptionsArrayList.get(k).getRemark().equalsIgnoreCase("")) {
                                                isRemarkMandatory = true;
                                                break;
                                            } else {
                                                isRemarkMandatory = true;
                                            }
                                        }
                                    }
                                } else {
                                    List<OptionsItem> questionOptionsArrayList = questionOptionsArrayList1.get(l).getOptions();
                                    if (questionOptionsArrayList.size() > 0) {
                                        for (int k = 0; k < questionOptionsArrayList.size(); k++) {
                                            if (questionOptionsArrayList.get(k).getOptionText().equalsIgnoreCase("No") &&
                                                    questionOptionsArrayList.get(k).isSelected() && questionOptionsArrayList.get(k).getRemark().equalsIgnoreCase("")) {
                                                if (questionOptionsArrayList1.get(l).getPhotoYN().equalsIgnoreCase("Y")) {
                                                    isRemarkMandatory = true;
                                                    break;
                                                } else {
                                                    remarkQuestionPosition = i + 1;
                                                    isRemarkMandatory = false;
                                                    break;
                                                }
                                            } else if (questionOptionsArrayList.get(k).getOptionText().equalsIgnoreCase("No") &&
                                                    questionOptionsArrayList.get(k).isSelected() && !questionOptionsArrayList.get(k).getRemark().equalsIgnoreCase("")) {
                                                isRemarkMandatory = true;
                                                break;
                                            } else {
                                                isRemarkMandatory = true;
                                            }
                                        }
                                    }
                                }
                                // Leaves the sub-question loop at the first failing sub-question;
                                // the check below then leaves the question loop.
                                if (!isRemarkMandatory) {
                                    break;
                                }
                            }
                        }
                        if (!isRemarkMandatory) {
                            break;
                        }
                    } else if (resultItemList.get(i).getQuestionTypeID() == 1) {
                        // Type 1 questions keep their remark on the question itself, and an empty
                        // remark fails.
                        if (resultItemList.get(i).getRemark().equalsIgnoreCase("")) {
                            remarkQuestionPosition = i + 1;
                            isRemarkMandatory = false;
                            break;
                        } else {
                            isRemarkMandatory = true;
                        }
                    }
                }
            }
            // Logs the three results at error level under fixed tags.
            Log.e("isImageRequired", "" + isImageRequired);
            Log.e("allImageAttached", "" + isImageSelected);
            Log.e("isRemarkRequired", "" + isRemarkMandatory);
            // Unanswered questions have already been handled by the outer else. When any question
            // takes photos, the image check is reported before the remark check. When none do,
            // isImageSelected is ignored and only remarks decide. Posting happens only when
            // everything passes.
            if (isImageRequired) {
                if (isImageSelected) {
                    if (isRemarkMandatory) {
                        postAuditData();
                    } else {
                        showAlertDialog("Please input remark for question number " + remarkQuestionPosition + ".");
                    }
                } else {
                    showAlertDialog("Please attach image for question number " + questionPosition1 + ".");
                }
            } else {
                if (isRemarkMandatory) {
                    postAuditData();
                } else {
                    showAlertDialog("Please input remark for question number " + remarkQuestionPosition + ".");
                }
            }
        } else {
            // Reached when the answer check found an unanswered question; the image and remark
            // results are not reported.
            showAlertDialog("Please select question number " + questionPosition + ".");
        }
    }

    /**
     * Builds the request body from resultItemList. It holds one Param with AppConstant.AUDITID and
     * a fixed status, plus one answer entry per question in list order, each with its sub-answers.
     * The callbacks in callApiToPostData hide the progress dialog shown here.
     */
    private void postAuditData() {
        showProgressDialog();

        PostAuditData postAuditData = new PostAuditData();
        AuditAnswerDetail auditAnswerDetail = new AuditAnswerDetail();
        Param param = new Param();
        param.setAuditID(AppConstant.AUDITID);
        param.setStatusID(5);
        List<AnsdetailItem> ansdetailItemArrayList = new ArrayList<>();
        for (int i = 0; i < resultItemList.size(); i++) {
            AnsdetailItem ansdetailItem = new AnsdetailItem();
            ansdetailItem.setQuestionID(resultItemList.get(i).getQuestionID());
            // Type 5 and type 1 entries get defaults first. The option loop below overwrites them
            // when the question has a selected option, and other types receive values only from
            // that loop.
            if (resultItemList.get(i).getQuestionTypeID() == 5) {
                ansdetailItem.setRemark("");
                ansdetailItem.setPhotoFileExtension("");
                ansdetailItem.setPhotoBase64String("");
            } else if (resultItemList.get(i).getQuestionTypeID() == 1) {
                // Type 1 sends option 0, score 0 and the question-level remark, since its answer
                // is the remark text.
                ansdetailItem.setOptionID(0);
                ansdetailItem.setScore(0);
                ansdetailItem.setRemark(resultItemList.get(i).getRemark());
                ansdetailItem.setPhotoFileExtension("");
                ansdetailItem.setPhotoBase64String("");
            }
            List<QuestionOptions> questionOptionsArrayList = resultItemList.get(i).getOptions();
            if (questionOptionsArrayList.size() > 0) {
                for (int k = 0; k < questionOptionsArrayList.size(); k++) {
                    // Every selected option writes its ID, remark and photo fields, so when
                    // several are selected the last one in the list wins. updateQuestionModel
                    // leaves exactly one selected in each question it touches. Score is always
                    // sent as 0.
                    if (questionOptionsArrayList.get(k).isSelected()) {
                        ansdetailItem.setOptionID(questionOptionsArrayList.get(k).getOptionsID());
                        ansdetailItem.setScore(0);
                        ansdetailItem.setRemark(questionOptionsArrayList.get(k).getRemark());
                        ansdetailItem.setPhotoFileExtension(questionOptionsArrayList.get(k).getPhotoFileExtension());
                        ansdetailItem.setPhotoBase64String(questionOptionsArrayList.get(k).getPhotoBase64());
                    }
                }
            }
            // One SubansItem is sent per sub-question, answered or not. Its option and remark come
            // from the last selected option and stay unset when none is selected.
            List<SubQuestionsItem> questionOptionsArrayList1 = resultItemList.get(i).getSubQuestions();
            List<SubansItem> subansItemArrayList = new ArrayList<>();
            if (questionOptionsArrayList1.size() > 0) {
                for (int k = 0; k < questionOptionsArrayList1.size(); k++) {
                    SubansItem subansItem = new SubansItem();
                    subansItem.setSQuestionID(questionOptionsArrayList1.get(k).getQuestionID());
                    subansItem.setSSubQuestionID(questionOptionsArrayList1.get(k).getSubQuestionID());
                    List<OptionsItem> optionsItemList = questionOptionsArrayList1.get(k).getOptions();
                    if (optionsItemList.size() > 0) {
                        for (int l = 0; l < optionsItemList.size(); l++) {
                            if (optionsItemList.get(l).isSelected()) {
                                subansItem.setSOptionID(optionsItemList.get(l).getOptionsID());
                                subansItem.setSScore(0);
                                subansItem.setSRemark(optionsItemList.get(l).getRemark());
                            }
                        }
                    }
                    subansItemArrayList.add(subansItem);
                }
            }
            // Questions without sub-questions still get an empty sub-answer list.
            ansdetailItem.setSubans(subansItemArrayList);
            ansdetailItemArrayList.add(ansdetailItem);
        }
        auditAnswerDetail.setParam(param);
        auditAnswerDetail.setAnsdetail(ansdetailItemArrayList);
        postAuditData.setAuditAnswerDetail(auditAnswerDetail);
        callApiToPostData(postAuditData);
    }

    /**
     * Posts the assembled answers and moves to the next audit screen on success. Error handling
     * matches getDataFromApi, including the session-expiry path to finishAndRestart.
     */
    private void callApiToPostData(PostAuditData postAuditData) {
        ApiClient.retrofit = null;
        ApiClient.getClientWithToken().create(ApiService.class).postDataForAudit(postAuditData)
                .enqueue(new Callback<AuditPostResponse>() {
                    @Override
                    public void onResponse(Call<AuditPostResponse> call, Response<AuditPostResponse> response) {
                        try {
                            AuditPostResponse auditPostResponse = response.body();
                            // The dialog is hidden before the body is inspected, so an exception
                            // thrown below cannot leave it showing.
                            hideProgressDialog();
                            if (auditPostResponse != null) {
                                if (auditPostResponse.isHasError()) {
                                    String error = auditPostResponse.getErrors().get(0).getErrorMessage();
                                    if (error.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                        UtilityMethods.SessionExpireDialog(getActivity(),
                                                "Exit", "Your session has been expire please try again.", ServiceQualityFragment.this);
                                    } else {
                                        UtilityMethods.showCommonErrorDialog(getActivity(), "Error", error);
                                    }
                                } else {
                                    // Only a non-null body without hasError moves on.
                                    moveToFragment();
                                }
                            } else {
                                showSnackBar(getResources().getString(R.string.errorMessage));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Nothing was posted. The dialog is hidden and the user stays on this screen
                    // with the answers intact, so submit can be pressed again.
                    @Override
                    public void onFailure(Call<AuditPostResponse> call, Throwable t) {
                        t.printStackTrace();
                        call.cancel();
                        hideProgressDialog();
                    }
                });
    }

    /**
     * Replaces the audit container with VisitingOfficialRemarksFragment. If the fragment has
     * already detached, only a toast through the application context confirms the post.
     */
    private void moveToFragment() {
        Fragment mFragment;
        mFragment = new VisitingOfficialRemarksFragment();
        if (getActivity() == null) {
            Toast.makeText(mContext.getApplicationContext(), "Audit posted successfully.", Toast.LENGTH_SHORT).show();
            return;
        }
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left);
        transaction.replace(R.id.audit_frame, mFragment);
        // commitAllowingStateLoss lets the replacement run even when the response arrives after
        // the activity has saved its state, where commit() would throw. Such a transaction can be
        // lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Launches the camera so that it writes a full-size image into a new file.
     */
    private void takePictureIntent() {
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no app handles ACTION_IMAGE_CAPTURE; nothing is
        // launched then, and no result comes back.
        if (pictureIntent.resolveActivity(mContext.getPackageManager()) != null) {
            try {
                // If the file cannot be created the capture is abandoned, and photoFile keeps its
                // previous value.
                photoFile = ImageUtils.getOutputMediaFile(1);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // The authority must match a FileProvider declared in the manifest. getUriForFile
            // throws IllegalArgumentException when the file lies outside that provider's
            // configured paths.
            photoUri = FileProvider.getUriForFile(mContext,
                    mContext.getPackageName() + ".provider",
                    photoFile);

            // With EXTRA_OUTPUT the camera writes to photoUri and the returned Intent may carry no
            // data, so onActivityResult reads photoFile instead of data.
            pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(pictureIntent, REQUEST_IMAGE_CAPTURE);
        }
    }

    /**
     * Stores a captured photo as Base64 on the option that openCamera recorded; a cancel only
     * shows a toast, and other result codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            if (resultCode == Activity.RESULT_OK) {
                // photoFile and the positions are plain fields that are not kept in saved state,
                // so a result arriving without a prepared file is ignored.
                if (photoFile == null) {
                    return;
                }
                imageFilePath = photoFile.getAbsolutePath();
                String base64 = ImageUtils.encodeImage(imageFilePath);
                // Every capture gets the extension ".png". gPosition and cPosition must still
                // point to the same question and option as when the camera opened.
                resultItemList.get(gPosition).getOptions().get(cPosition).setPhotoFileExtension(".png");
                resultItemList.get(gPosition).getOptions().get(cPosition).setPhotoBase64(base64);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getActivity(), "You cancelled the operation", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Records the answer chosen in the adapter. It marks the question at resultItemListPosition
     * answered and clears photo, extension, remark and selection on all its options. It then sets
     * the Base64 string, remark and selection on the option at questionOptionsPosition.
     */
    @Override
    public void updateQuestionModel(int resultItemListPosition, int questionOptionsPosition, String base64, String remarkET) {
        // The loop acts only when i equals resultItemListPosition, so a position outside the list
        // changes nothing. An option position outside the option list leaves every option cleared
        // but still marks the question answered.
        for (int i = 0; i < resultItemList.size(); i++) {

            if (i == resultItemListPosition) {
                resultItemList.get(resultItemListPosition).setAnswered(true);
                List<QuestionOptions> questionOptionsArrayList = resultItemList.get(resultItemListPosition).getOptions();
                for (int j = 0; j < questionOptionsArrayList.size(); j++) {
                    questionOptionsArrayList.get(j).setPhotoFileExtension("");
                    questionOptionsArrayList.get(j).setPhotoBase64("");
                    questionOptionsArrayList.get(j).setSelected(false);
                    questionOptionsArrayList.get(j).setRemark("");
                    // Example: options [Yes, No], called with positions (2, 1), base64 "" and
                    // remark "r". Question 3's "Yes" loses any photo or remark, and "No" becomes
                    // selected with remark "r". Its extension stays empty until onActivityResult
                    // sets one.
                    if (j == questionOptionsPosition) {
                        questionOptionsArrayList.get(j).setPhotoBase64(base64);
                        questionOptionsArrayList.get(j).setRemark(remarkET);
                        questionOptionsArrayList.get(j).setSelected(true);
                    }
                }
            }
        }
    }

    @Override
    public void openCamera(int resultItemListPosition, int questionOptionsPosition) {
        // startActivityForResult only schedules the camera, so the positions set just after are in
        // place before onActivityResult runs. They are stored even when no camera app or file was
        // available.
        takePictureIntent();
        gPosition = resultItemListPosition;
        cPosition = questionOptionsPosition;
    }

    @Override
    public void finishAndRestart() {
        // Sends the user to LoginActivity through BaseFragment's clearAndRestart; both API
        // callbacks pass this fragment to SessionExpireDialog as its OnFinishAndRestart.
        clearAndRestart(getActivity(), LoginActivity.class);
    }
}
