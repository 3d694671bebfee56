/*
 * Loads the operational-control audit questions from the server, shows them in a list, checks the
 * user's answers, and then posts them and moves on to the information security screen. Question
 * data lands in resultItemList once the fetch succeeds. Adapter callbacks (updateQuestionModel,
 * openCamera) and the camera result change items in that list in place. On submit,
 * checkAllQuestionSelected walks the same list in three passes: answers, then images, then
 * remarks. Only when all three pass does postAuditData turn the list into the request body and
 * send it. A session-expired error from either call goes to finishAndRestart, which sends the user
 * back to login.
 */
package com.zalrania.mpay.fragment.auditNew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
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
import com.zalrania.mpay.adapter.auditnew.QuestionAdapter;
import com.zalrania.mpay.base.BaseFragment;
import com.zalrania.mpay.constant.AppConstant;
import com.zalrania.mpay.model.AuditPostResponse;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment passes itself to the adapter and to the session dialog as the listener for several
 * interfaces, so answer changes, camera requests and restarts all come back into this class.
 */
public class OperationalControlFragment extends BaseFragment implements View.OnClickListener, OnItemClick, OnFinishAndRestart, UpdateQuestionModel, OpenCamera {
    Context mContext;
    TextView headerText;
    Button fragment_header_back_btn;
    NestedScrollView scrollViewNew;
    Button btn_submit;
    QuestionAdapter questionAdapter;
    RecyclerView recyclerView;
    /**
     * These hold the question index and option index of the pending camera request, between
     * openCamera and onActivityResult.
     */
    int gPosition, cPosition;

    /**
     * Holds the fetched questions that the adapter shows. It is also the only store of answers,
     * selected options, remarks and photos that validation and posting read.
     */
    List<ResultItem> resultItemList = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain a header text, a back button, a NestedScrollView, a submit
        // button and a RecyclerView, because each is looked up by id and used without a null
        // check.
        View view = inflater.inflate(R.layout.fragment_operational_control, container, false);
        mContext = getActivity();
        headerText = view.findViewById(R.id.fragment_header_tv);
        headerText.setText("Operational Control");
        fragment_header_back_btn = view.findViewById(R.id.fragment_header_back_btn);
        scrollViewNew = view.findViewById(R.id.scrollViewNew);
        btn_submit = view.findViewById(R.id.btn_submit);
        recyclerView = view.findViewById(R.id.recycler_view);

        // callApi
        getDataFromApi();

        // The fetch has already been queued above, but its callback comes later on the main
        // thread, so setting the listeners after it still comes before any response is handled.
        btn_submit.setOnClickListener(this);
        fragment_header_back_btn.setOnClickListener(this);
        return view;
    }


    /**
     * Fetches the question set on a background thread with a progress dialog showing. The callback
     * hides the dialog, and on success it builds the list. On a server-side error it shows either
     * the session-expired dialog or a plain error dialog.
     */
    private void getDataFromApi() {
        showProgressDialog();
        ApiClient.retrofit = null;
        ApiService apiService = ApiClient.getClientWithToken().create(ApiService.class);
        Call<StatutoryComplianceResponse> call = apiService.getStatutoryComplianceData("3");
        call.enqueue(new Callback<StatutoryComplianceResponse>() {
            @Override
            public void onResponse(Call<StatutoryComplianceResponse> call, Response<StatutoryComplianceResponse> response) {
                try {
                    final StatutoryComplianceResponse operationalControlResponse = response.body();
                    // The dialog is hidden and the scroll view shown before the body is examined,
                    // so the content area becomes visible even when an error follows.
                    hideProgressDialog();
                    scrollViewNew.setVisibility(View.VISIBLE);
                    if (operationalControlResponse != null) {
                        // Only the first error in the list is read, and an empty error list throws
                        // here. The catch below then swallows it, and no dialog appears.
                        if (operationalControlResponse.isHasError()) {
                            final String errorMessage = operationalControlResponse.getErrors().get(0).getErrorMessage();
                            if (errorMessage.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                // This exact message, compared without regard to case, is treated
                                // as an expired session. Passing this fragment as the callback
                                // means the dialog's action ends in finishAndRestart.
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", OperationalControlFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", errorMessage);
                            }
                        } else {
                            // The old list is cleared and then the field is pointed at the
                            // server's list. From then on every other method reads and changes the
                            // items of this new list.
                            resultItemList.clear();
                            resultItemList=operationalControlResponse.getResult();
                            // A new adapter is built on each successful load, and it is given the
                            // same list object that validation and posting read.
                            questionAdapter = new QuestionAdapter(mContext,resultItemList,OperationalControlFragment.this,OperationalControlFragment.this);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext.getApplicationContext());
                            recyclerView.setLayoutManager(linearLayoutManager);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(questionAdapter);
                            // Turning off nested scrolling lets the outer NestedScrollView do all
                            // the scrolling, so the list scrolls as one piece with the submit
                            // button.
                            recyclerView.setNestedScrollingEnabled(false);
                        }
                    } else
                        showSnackBar(getResources().getString(R.string.errorMessage));
                } catch (Exception e) {
                    // Any exception in handling the response, for example an item with a null
                    // field, is only printed. No message reaches the user.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<StatutoryComplianceResponse> call, Throwable t) {
                // On a network or parsing failure the progress dialog is hidden but nothing is
                // shown to the user, so the list stays empty.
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
    public void onItemClick(int pos) {

    }

    @Override
    public void onClick(View v) {
        // Back asks for confirmation through dialogWithDismiss, with an empty title. It only does
        // so while the fragment is attached, because getResources needs an activity. Submit starts
        // validation.
        switch (v.getId()) {
            case R.id.fragment_header_back_btn:
                if (getActivity() == null) {
                } else {
                    String message = getResources().getString(R.string.exit_confirmation);
                    dialogWithDismiss("", message);
                }
                break;

            case R.id.btn_submit:
                checkAllQuestionSelected();
                break;
        }
    }



    /*finding question missing options and remarks*/
    private void checkAllQuestionSelected() {
        // isAllAnswerSelected starts true, so an empty question list passes the first pass.
        // isImageRequired becomes true only if at least one question has photoYN "Y".
        boolean isAllAnswerSelected = true, isAllImagesAttached = false, isImageRequired = false;
        boolean isRemarkRequired = true;
        int position = 0;
        // These record the 1-based question number shown in the alert. The value is i + 1, so the
        // third question (index 2) is reported as number 3.
        int currentPositionForImage = 0, currentPositionForRemark = 0;
        // step first check option selected or not
        for (int i = 0; i < resultItemList.size(); i++) {
            // Type 4 questions count as answered through their own answered flag, and every other
            // type needs all of its sub-questions answered. A question of another type with no
            // sub-questions leaves isAllAnswerSelected unchanged. So an empty list, or one made
            // only of such questions, passes.
            if (resultItemList.get(i).getQuestionTypeID() == 4) {
                if (resultItemList.get(i).isAnswered()) {
                    isAllAnswerSelected = true;
                } else {
                    position = i + 1;
                    isAllAnswerSelected = false;
                    break;
                }
            } else {
                List<SubQuestionsItem> subQuestionsItems = resultItemList.get(i).getSubQuestions();
                // For a question with sub-questions, the first unanswered sub-question records the
                // question's number and breaks out of the inner loop. The check below then breaks
                // the outer loop as well, so only the first gap is reported.
                if (subQuestionsItems.size() > 0) {
                    for (int j = 0; j < subQuestionsItems.size(); j++) {
                        if (subQuestionsItems.get(j).isAnswered()) {
                            isAllAnswerSelected = true;
                        } else {
                            position = i + 1;
                            isAllAnswerSelected = false;
                            break;
                        }
                    }
                    if (isAllAnswerSelected) {
                        /* do nothing*/
                    } else {
                        break;
                    }
                }
            }
        }

        // step second check image required or not
        if (isAllAnswerSelected) {
            // Only questions with photoYN "Y" are checked, and only their first option is looked
            // at. A photo is needed when that option reads "Yes", is selected, and has an empty
            // photoBase64 string. The loop stops at the first question that is missing one.
            for (int i = 0; i < resultItemList.size(); i++) {
                if (resultItemList.get(i).getPhotoYN().equalsIgnoreCase("Y")) {
                    List<QuestionOptions> optionsItemList = resultItemList.get(i).getOptions();
                    if (optionsItemList.size() > 0) {
                        // Example: options [Yes selected with photo "", No] at index 4 give
                        // currentPositionForImage = 5 and isAllImagesAttached = false. A selected
                        // "No" counts as attached.
                        if (optionsItemList.size() > 0 && optionsItemList.get(0).getOptionText().equalsIgnoreCase("Yes") && optionsItemList.get(0).isSelected() && optionsItemList.get(0).getPhotoBase64().equalsIgnoreCase("")) {
                            currentPositionForImage = i + 1;
                            isAllImagesAttached = false;
                        } else if (optionsItemList.size() > 0 && optionsItemList.get(0).getOptionText().equalsIgnoreCase("Yes") && optionsItemList.get(0).isSelected() && !optionsItemList.get(0).getPhotoBase64().equalsIgnoreCase("")) {
                            isAllImagesAttached = true;
                        } else {
                            isAllImagesAttached = true;
                        }
                    }
                    // This is set for every photo question that is reached, whatever its state. It
                    // tells the final decision to check isAllImagesAttached before it checks
                    // remarks.
                    isImageRequired = true;
                    if (isAllImagesAttached) {
                        /* do nothing*/
                    } else
                        break;
                }
            }
        } else {
            // The first pass failed, so the user is told the 1-based number of the first
            // unanswered question, and no image or remark check runs.
            showAlertDialog("Please select question number " + position + ".");
            return;
        }


        // step third check remark required or not
        if (isAllAnswerSelected) {
            // The remark pass looks only at questions whose getIsRemarkMandatory is true, and it
            // handles types 4, 5 and 1 separately. It runs even when the image pass failed, but
            // the decision below reports the image problem first.
            for (int i = 0; i < resultItemList.size(); i++) {
                if (resultItemList.get(i).getIsRemarkMandatory()) {
                    if (resultItemList.get(i).getQuestionTypeID() == 4) {
                        // When remarkOn is "Y", the remark belongs to a "Yes" answer. A selected
                        // "Yes" with an empty remark fails, and a selected "Yes" that has a remark
                        // stops the scan as passed.
                        if (resultItemList.get(i).getRemarkOn().equalsIgnoreCase("Y")) {
                            List<QuestionOptions> optionsItemList = resultItemList.get(i).getOptions();
                            if (optionsItemList.size() > 0) {
                                for (int j = 0; j < optionsItemList.size(); j++) {
                                    if (optionsItemList.get(j).getOptionText().equalsIgnoreCase("Yes") && optionsItemList.get(j).isSelected() && optionsItemList.get(j).getRemark().equalsIgnoreCase("")) {
                                        currentPositionForRemark = i + 1;
                                        isRemarkRequired = false;
                                        break;
                                    } else if (optionsItemList.get(j).getOptionText().equalsIgnoreCase("Yes") && optionsItemList.get(j).isSelected() && !optionsItemList.get(j).getRemark().equalsIgnoreCase("")) {
                                        isRemarkRequired = true;
                                        break;
                                    } else {
                                        isRemarkRequired = true;
                                    }
                                }
                            }
                        } else {
                            // When remarkOn is not "Y", the remark belongs to a "No" answer. A
                            // selected "No" with an empty remark fails, unless the question also
                            // takes a photo.
                            List<QuestionOptions> optionsItemList = resultItemList.get(i).getOptions();
                            if (optionsItemList.size() > 0) {
                                for (int j = 0; j < optionsItemList.size(); j++) {
                                    if (optionsItemList.get(j).getOptionText().equalsIgnoreCase("No") && optionsItemList.get(j).isSelected() && optionsItemList.get(j).getRemark().equalsIgnoreCase("")) {
                                        // For a photo question, a selected "No" without a remark
                                        // is accepted, so only questions without a photo report a
                                        // missing remark here.
                                        if (resultItemList.get(i).getPhotoYN().equalsIgnoreCase("Y")) {
                                            isRemarkRequired = true;
                                            break;
                                        } else {
                                            currentPositionForRemark = i + 1;
                                            isRemarkRequired = false;
                                            break;
                                        }
                                    } else if (optionsItemList.get(j).getOptionText().equalsIgnoreCase("No") && optionsItemList.get(j).isSelected() && !optionsItemList.get(j).getRemark().equalsIgnoreCase("")) {
                                        isRemarkRequired = true;
                                        break;
                                    } else {
                                        isRemarkRequired = true;
                                    }
                                }
                            }
                        }
                        if (!isRemarkRequired) {
                            break;
                        }
                    } else if (resultItemList.get(i).getQuestionTypeID() == 5) {
                        // Type 5 applies the same Yes/No remark rules to each sub-question, using
                        // that sub-question's own remarkOn and photoYN. A failure reports the
                        // number of the parent question, not of the sub-question.
                        List<SubQuestionsItem> subQuestionsItems = resultItemList.get(i).getSubQuestions();
                        if (subQuestionsItems.size() > 0) {
                            for (int j = 0; j < subQuestionsItems.size(); j++) {
                                if (subQuestionsItems.get(j).getRemarkOn().equalsIgnoreCase("Y")) {
                                    List<OptionsItem> optionsItemList = subQuestionsItems.get(j).getOptions();
                                    if (optionsItemList.size() > 0) {
                                        for (int k = 0; k < optionsItemList.size(); k++) {
                                            if (optionsItemList.get(k).getOptionText().equalsIgnoreCase("Yes") && optionsItemList.get(k).isSelected() && optionsItemList.get(k).getRemark().equalsIgnoreCase("")) {
                                                currentPositionForRemark = i + 1;
                                                isRemarkRequired = false;
                                                break;
                                            } else if (optionsItemList.get(k).getOptionText().equalsIgnoreCase("Yes") && optionsItemList.get(k).isSelected() && !optionsItemList.get(k).getRemark().equalsIgnoreCase("")) {
                                                isRemarkRequired = true;
                                                break;
                                            } else {
                                                isRemarkRequired = true;
                                            }
                                        }
                                    }
                                } else {
                                    List<OptionsItem> optionsItemList = subQuestionsItems.get(j).getOptions();
                                    if (optionsItemList.size() > 0) {
                                        for (int k = 0; k < optionsItemList.size(); k++) {
                                            if (optionsItemList.get(k).getOptionText().equalsIgnoreCase("No") && optionsItemList.get(k).isSelected() && optionsItemList.get(k).getRemark().equalsIgnoreCase("")) {
                                                // The photo exemption here uses the sub-question's
                                                // photoYN, not the parent question's.
                                                if (subQuestionsItems.get(j).getPhotoYN().equalsIgnoreCase("Y")) {
                                                    isRemarkRequired = true;
                                                    break;
                                                } else {
                                                    currentPositionForRemark = i + 1;
                                                    isRemarkRequired = false;
                                                    break;
                                                }
                                            } else if (optionsItemList.get(k).getOptionText().equalsIgnoreCase("No") && optionsItemList.get(k).isSelected() && !optionsItemList.get(k).getRemark().equalsIgnoreCase("")) {
                                                isRemarkRequired = true;
                                                break;
                                            } else {
                                                isRemarkRequired = true;
                                            }
                                        }
                                    }
                                }
                                if (!isRemarkRequired) {
                                    break;
                                }
                            }
                        }
                        if (!isRemarkRequired) {
                            break;
                        }
                    }
                    else if (resultItemList.get(i).getQuestionTypeID() == 1) {
                        // Type 1 questions keep the remark on the question itself, so any
                        // mandatory type 1 question with an empty remark fails at once.
                        if (resultItemList.get(i).getRemark().equalsIgnoreCase("")) {
                            currentPositionForRemark = i + 1;
                            isRemarkRequired = false;
                            break;
                        } else {
                            isRemarkRequired = true;
                        }
                    }
                }
            }
        }

        // These log the three flags that the decision below depends on.
        Log.e("isImageRequired", "" + isImageRequired);
        Log.e("allImageAttached", "" + isAllImagesAttached);
        Log.e("isRemarkRequired", "" + isRemarkRequired);

        // Order of checks: a missing image is reported before a missing remark. The audit is
        // posted only when every check that applies has passed. With no photo questions, only the
        // remark flag decides.
        if (isImageRequired) {
            if (isAllImagesAttached) {
                if (isRemarkRequired) {
                    postAuditData();
                } else
                    showAlertDialog("Please input remark for question number " + currentPositionForRemark + ".");
            } else {
                showAlertDialog("Please attach image for question number " + currentPositionForImage + ".");
            }
        } else if (isRemarkRequired) {
            postAuditData();
        } else {
            showAlertDialog("Please input remark for question number " + currentPositionForRemark + ".");
        }

    }

    /*post audit answer data*/
    private void postAuditData() {
        // Builds one answer entry per question, in list order, wraps them with the audit id and
        // status, and hands the result to callApiToPostData. The progress dialog opened here is
        // hidden in that call's callbacks.
        showProgressDialog();
        PostAuditData postAuditData = new PostAuditData();
        AuditAnswerDetail auditAnswerDetail = new AuditAnswerDetail();
        Param param = new Param();
        param.setAuditID(AppConstant.AUDITID);
        // The audit id is read from the shared AppConstant field, so it must have been set before
        // this screen submits.
        param.setStatusID(3);


        List<AnsdetailItem> ansdetailItemList = new ArrayList<>();
        for (int i = 0; i < resultItemList.size(); i++) {
            AnsdetailItem ansdetailItem = new AnsdetailItem();
            ansdetailItem.setQuestionID(resultItemList.get(i).getQuestionID());
            // Type 5 entries start with empty remark and photo, and type 1 entries carry the
            // question-level remark with option id and score 0. Any selected option below
            // overwrites these fields.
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


            // The option loop does not break, so if more than one option were selected the last
            // one would win. Score is always sent as 0.
            List<QuestionOptions> optionsItemList = resultItemList.get(i).getOptions();
            if (optionsItemList.size() > 0) {
                for (int j = 0; j < optionsItemList.size(); j++) {
                    if (optionsItemList.get(j).isSelected()) {
                        ansdetailItem.setOptionID(optionsItemList.get(j).getOptionsID());
                        ansdetailItem.setScore(0);
                        ansdetailItem.setRemark(optionsItemList.get(j).getRemark());
                        ansdetailItem.setPhotoFileExtension(optionsItemList.get(j).getPhotoFileExtension());
                        ansdetailItem.setPhotoBase64String(optionsItemList.get(j).getPhotoBase64());
                    }
                }
            }

            List<SubQuestionsItem> subQuestionsItemList = resultItemList.get(i).getSubQuestions();
            List<SubansItem> subansItemList = new ArrayList<>();
            // Every sub-question gets an entry even if none of its options is selected. In that
            // case its option id, score and remark are left at the SubansItem defaults.
            if (subQuestionsItemList.size() > 0) {
                for (int k = 0; k < subQuestionsItemList.size(); k++) {
                    SubansItem subansItem = new SubansItem();
                    subansItem.setSQuestionID(subQuestionsItemList.get(k).getQuestionID());
                    subansItem.setSSubQuestionID(subQuestionsItemList.get(k).getSubQuestionID());
                    List<OptionsItem> optionsItems = subQuestionsItemList.get(k).getOptions();
                    if (optionsItems.size() > 0) {
                        for (int l = 0; l < optionsItems.size(); l++) {
                            if (optionsItems.get(l).isSelected()) {
                                subansItem.setSOptionID(optionsItems.get(l).getOptionsID());
                                subansItem.setSScore(0);
                                subansItem.setSRemark(optionsItems.get(l).getRemark());
                            }
                        }
                    }

                    subansItemList.add(subansItem);
                }
            }
            // An empty sub-answer list is still attached, so questions without sub-questions send
            // an empty list.
            ansdetailItem.setSubans(subansItemList);
            ansdetailItemList.add(ansdetailItem);
        }


        // The payload is nested as PostAuditData, then AuditAnswerDetail, then Param plus the
        // answer list.
        auditAnswerDetail.setParam(param);
        auditAnswerDetail.setAnsdetail(ansdetailItemList);
        postAuditData.setAuditAnswerDetail(auditAnswerDetail);

        callApiToPostData(postAuditData);
    }

    // call api to post audit answer
    private void callApiToPostData(PostAuditData postAuditData) {
        // Sends the built answers. On success it moves to the next audit screen if the fragment is
        // still attached. Errors are handled the same way as in the fetch.
        ApiClient.retrofit = null;
        ApiService apiService = ApiClient.getClientWithToken().create(ApiService.class);
        Call<AuditPostResponse> call = apiService.postDataForAudit(postAuditData);
        call.enqueue(new Callback<AuditPostResponse>() {
            @Override
            public void onResponse(Call<AuditPostResponse> call, Response<AuditPostResponse> response) {
                try {
                    final AuditPostResponse operationalControlResponse = response.body();
                    // The dialog is hidden before the body is checked, so it closes on every
                    // response path, including a null body.
                    hideProgressDialog();
                    if (operationalControlResponse != null) {
                        if (operationalControlResponse.isHasError()) {
                            final String errorMessage = operationalControlResponse.getErrors().get(0).getErrorMessage();
                            if (errorMessage.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", OperationalControlFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", errorMessage);
                            }
                        } else if (getActivity() != null) {
                            // Going to the next screen needs the activity's fragment manager, so
                            // it only happens while the fragment is attached.
                            moveToFragment();
                        } else {
                            // If the fragment was detached before the reply came, the success is
                            // only shown as a toast. It uses the application context taken from
                            // the activity saved in onCreateView.
                            Toast.makeText(mContext.getApplicationContext(), "Audit posted successfully.", Toast.LENGTH_SHORT).show();
                        }
                    } else
                        showSnackBar(getResources().getString(R.string.errorMessage));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<AuditPostResponse> call, Throwable t) {
                t.printStackTrace();
                call.cancel();
                hideProgressDialog();
            }
        });
    }


    // move to the information security fragment
    private void moveToFragment() {
        // Replaces whatever is in the audit_frame container with a new
        // InformationSecurityFragment, sliding it in from the right.
        InformationSecurityFragment informationSecurityFragment = new InformationSecurityFragment();
        final FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left);
        ft.replace(R.id.audit_frame, informationSecurityFragment);
        // The response may arrive after the activity has saved its state. commitAllowingStateLoss
        // avoids the IllegalStateException that commit would throw then, at the cost of losing
        // this change if the state is restored.
        ft.commitAllowingStateLoss();
    }


    /**
     * This request code links the camera launch to its result in onActivityResult.
     */
    static final int REQUEST_IMAGE_CAPTURE = 100;
    /**
     * This is the file the camera writes into. It is kept here because the result intent is not
     * used to find the image.
     */
    File photoFile;
    private Uri photoUri;


    // code to open camera
    private void takePictureIntent() {
        // Launches the camera only when some activity can handle the capture intent. Otherwise
        // nothing happens and no error is shown.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(mContext.getPackageManager()) != null) {
            try {
                // 1 = image media type
                photoFile = ImageUtils.getOutputMediaFile(1);
            } catch (IOException ex) {
                ex.printStackTrace();
                return;
            }
            // FileProvider.getUriForFile needs a provider declared in the manifest under the
            // package name plus ".provider". Otherwise it throws instead of returning a URI.
            photoUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", photoFile);
            // With EXTRA_OUTPUT set, the full-size image is written to photoFile, which is why the
            // result handler reads the file and not the returned intent.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        }
    }





    //    get image and encode into String and set into option Item
    private String imageFilePath = "";

    /**
     * On a successful capture, the image is encoded and stored on the option chosen by gPosition
     * and cPosition. A cancel only shows a toast, and other request codes are passed over.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            if (resultCode == Activity.RESULT_OK) {
                // photoFile is null if no capture file was made in this fragment instance. The
                // method then returns without changing any option.
                if (photoFile == null) {
                    return;
                }
                imageFilePath = photoFile.getAbsolutePath();
                String mainImagePath = ImageUtils.encodeImage(imageFilePath);
                // The indices saved by openCamera pick the option. An index outside the current
                // list throws IndexOutOfBoundsException here.
                resultItemList.get(gPosition).getOptions().get(cPosition).setPhotoFileExtension(".png");
                resultItemList.get(gPosition).getOptions().get(cPosition).setPhotoBase64(mainImagePath);

            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getActivity(), "You cancelled the operation", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private String encodeImage(String path) {
        File imagefile = new File(path);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(imagefile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Bitmap bm = BitmapFactory.decodeStream(fis);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 70, baos); //bm is the bitmap object
        byte[] b = baos.toByteArray();
        String encImage = Base64.encodeToString(b, Base64.DEFAULT);
        return encImage;
    }


    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".png", storageDir);
        imageFilePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Records the adapter's choice for one question: it marks the question answered, clears every
     * option's photo, extension, selection and remark, and then sets only option cPosition.
     * Example: options [Yes, No] with cPosition 1 leave Yes cleared and No selected with the given
     * photo and remark.
     */
    @Override
    public void updateQuestionModel(int gPosition, int cPosition, String photoBase64, String remark) {
        for (int i = 0; i < resultItemList.size(); i++) {
            if (i == gPosition) {
                resultItemList.get(gPosition).setAnswered(true);
                List<QuestionOptions> optionsItemList = resultItemList.get(gPosition).getOptions();
                for (int j = 0; j < optionsItemList.size(); j++) {

                    // The extension is cleared for the chosen option too, and only a later camera
                    // result sets it to ".png" again.
                    optionsItemList.get(j).setPhotoFileExtension("");
                    optionsItemList.get(j).setPhotoBase64("");
                    optionsItemList.get(j).setSelected(false);
                    optionsItemList.get(j).setRemark("");
                    // Only one option can be selected after this call. If cPosition is outside the
                    // options, none is selected, yet the question still counts as answered.
                    if (j == cPosition) {
                        optionsItemList.get(j).setPhotoBase64(photoBase64);
                        optionsItemList.get(j).setRemark(remark);
                        optionsItemList.get(j).setSelected(true);
                    }
                }
            }
        }
    }

    /**
     * Launches the camera, then saves which question and option the photo belongs to.
     */
    @Override
    public void openCamera(int gPosition, int cPosition) {
        takePictureIntent();
        // These are set after the launch, but the result is only delivered after this method
        // returns, so onActivityResult still sees these values.
        this.gPosition = gPosition;
        this.cPosition = cPosition;
    }

    /**
     * Called from the session-expired dialog. It clears the current screens and opens
     * LoginActivity through the base class helper.
     */
    @Override
    public void finishAndRestart() {
        clearAndRestart(getActivity(), LoginActivity.class);
    }
}
