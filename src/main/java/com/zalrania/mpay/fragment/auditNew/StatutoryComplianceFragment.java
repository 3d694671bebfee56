/*
 * Loads the statutory compliance questions (question type "2") from the API and shows them in a
 * list through QuestionAdapter. The adapter reports each answer back through updateQuestionModel
 * and asks for photos through openCamera. openCamera stores the question and option positions that
 * onActivityResult then uses to attach the captured photo. Answers, photos and remarks all live in
 * the shared resultItemList. Submit runs checkAllQuestionSelected over that list, and only if
 * every check passes does it build and post the audit payload. A successful post replaces this
 * screen with OperationalControlFragment, and a credentials error sends the user back to login.
 */
package com.zalrania.mpay.fragment.auditNew;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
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
import com.zalrania.mpay.adapter.auditnew.BankBrandingAdapter;
import com.zalrania.mpay.adapter.auditnew.CertificateAdapter;
import com.zalrania.mpay.adapter.auditnew.QuestionAdapter;
import com.zalrania.mpay.base.BaseFragment;
import com.zalrania.mpay.constant.AppConstant;
import com.zalrania.mpay.model.AuditPostResponse;
import com.zalrania.mpay.model.auditnew.BankBranding;
import com.zalrania.mpay.model.auditnew.Certificates;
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
 * Implements the listener interfaces so that the adapters and the utility dialogs can call back
 * into this fragment, which holds all answer state.
 */
public class StatutoryComplianceFragment extends BaseFragment implements View.OnClickListener, OnItemClick,
        OnFinishAndRestart, UpdateQuestionModel, OpenCamera {

    TextView headerText;
    Button fragment_header_back_btn, btn_submit;
    Context mContext;
    Dialog dialog;

    QuestionAdapter questionAdapter;
    RecyclerView recyclerView;
    NestedScrollView scrollViewNew;

    /**
     * The single question model shared by the adapter, the camera result, validation and posting.
     * A successful fetch replaces it with the server's list, so every later index refers to that
     * new list.
     */
    List<ResultItem> resultItemList = new ArrayList<>();

    CertificateAdapter certificateAdapter;
    BankBrandingAdapter bankBrandingAdapter;

    /**
     * Filled by createBrandingData and shown by openCommonDialog. Each fill call appends, so a
     * second call repeats every label.
     */
    ArrayList<BankBranding> bankBrandingList = new ArrayList<>();
    ArrayList<Certificates> certificatesArrayList = new ArrayList<>();

    /**
     * gPosition is an index into resultItemList, and cPosition is an option index within that
     * question. openCamera sets them and onActivityResult reads them.
     */
    int gPosition, cPosition;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_statutory_compliance, container, false);

        // The hosting activity, kept for use in network callbacks, adapters and the camera intent.
        mContext = getActivity();
        // Asks for camera and storage permissions together under request code 0, but only when
        // camera permission is missing.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        }

        headerText = root.findViewById(R.id.fragment_header_tv);
        fragment_header_back_btn = root.findViewById(R.id.fragment_header_back_btn);

        scrollViewNew = root.findViewById(R.id.scrollViewNew);
        btn_submit = root.findViewById(R.id.btn_submit);

        headerText.setText("Statutory Compliance");
        btn_submit.setOnClickListener(this);
        fragment_header_back_btn.setOnClickListener(this);

        recyclerView = root.findViewById(R.id.recycler_view);

        // The fetch starts each time the view is created. The list stays empty until the response
        // arrives.
        getDataFromApi();

        return root;
    }

    /**
     * Shows the progress dialog and fetches the questions. A good body replaces the list and
     * attaches a fresh adapter. An error body shows either a session-expiry dialog or a generic
     * error dialog, and a missing body shows a snack bar.
     */
    private void getDataFromApi() {

        showProgressDialog();
        // Clears the shared static Retrofit instance before asking ApiClient for a client that
        // carries the token.
        ApiClient.retrofit = null;
        ApiService api = ApiClient.getClientWithToken().create(ApiService.class);
        String questionTypeID = "2";
        Call<StatutoryComplianceResponse> call = api.getStatutoryComplianceData(questionTypeID);
        call.enqueue(new Callback<StatutoryComplianceResponse>() {
            @Override
            public void onResponse(Call<StatutoryComplianceResponse> call, Response<StatutoryComplianceResponse> response) {

                try {
                    StatutoryComplianceResponse data = response.body();
                    hideProgressDialog();
                    // The scroll view is shown for any response, including error responses and
                    // responses with no body.
                    scrollViewNew.setVisibility(View.VISIBLE);
                    if (data != null) {
                        if (data.isHasError()) {

                            // Only the first error in the list is shown or used to pick the
                            // dialog.
                            String errorMessage = data.getErrors().get(0).getErrorMessage();

                            // The session-expiry case is matched by this exact message, ignoring
                            // case. Passing this fragment as OnFinishAndRestart lets the dialog
                            // call finishAndRestart.
                            if (errorMessage.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", StatutoryComplianceFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", errorMessage);
                            }

                        } else {
                            // clear() empties the old list object before the field is pointed at
                            // the server's list. Anything still holding the old reference sees an
                            // empty list.
                            resultItemList.clear();
                            resultItemList = data.getResult();

                            // The fragment is passed in twice as the adapter's callback target, so
                            // the adapter's answer and camera events reach this class.
                            questionAdapter = new QuestionAdapter(mContext, resultItemList, StatutoryComplianceFragment.this, StatutoryComplianceFragment.this);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext.getApplicationContext());
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(questionAdapter);
                            // Nested scrolling is turned off so that the list scrolls with the
                            // enclosing NestedScrollView rather than by itself.
                            recyclerView.setNestedScrollingEnabled(false);
                        }

                    } else {
                        showSnackBar(getResources().getString(R.string.errorMessage));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<StatutoryComplianceResponse> call, Throwable t) {
                // On a network failure only the progress dialog is hidden. No message is shown and
                // the scroll view's visibility is not changed.
                t.printStackTrace();
                call.cancel();
                hideProgressDialog();
            }
        });
    }

    /**
     * Appends five fixed document labels for the "documents" dialog.
     */
    private void createCertificateData() {

        certificatesArrayList.add(new Certificates("Appointment Letter"));
        certificatesArrayList.add(new Certificates("Police Verification Report"));
        certificatesArrayList.add(new Certificates("IIBF Certfication"));
        certificatesArrayList.add(new Certificates("Identity Card"));
        certificatesArrayList.add(new Certificates("Complaints & Escalation Matrix"));
    }

    /**
     * Appends four fixed branding labels for the "branding" dialog.
     */
    private void createBrandingData() {

        bankBrandingList.add(new BankBranding("BC Dress : Uniform,Cap, Batch"));
        bankBrandingList.add(new BankBranding("Bank's Banner / Board / Flex - Displayed or not"));
        bankBrandingList.add(new BankBranding("Name of Base Branch  with address & Contact Number dispalyed or not"));
        bankBrandingList.add(new BankBranding("Working hours displayed ; PMJJBY,PMSBY.APY etc available"));
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v) {

        // Only the submit and back buttons register this listener, in onCreateView.
        switch (v.getId()) {

            case R.id.btn_submit:
                // Runs all the answer checks. The data is posted only if every check passes.
                checkAllQuestionSelected();
                break;

            case R.id.fragment_header_back_btn:
                // Asks for confirmation before leaving, with an empty title, and only while the
                // fragment is attached.
                if (getActivity() != null)
                    dialogWithDismiss("", getResources().getString(R.string.exit_confirmation));
                break;
        }

    }

    /**
     * Builds a list dialog for branding or document items. pageType is matched ignoring case. Any
     * other value leaves the dialog's list without an adapter, so the dialog shows only the title
     * and Done.
     */
    private void openCommonDialog(String title, String pageType) {

        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_with_list);
        dialog.setCancelable(true);

        TextView dialogTitle = dialog.findViewById(R.id.dialogTitle);
        dialogTitle.setText(title);

        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerViewDropDown);
        TextView tv_done = dialog.findViewById(R.id.tv_done);
        if (pageType.equalsIgnoreCase("branding")) {
            bankBrandingAdapter = new BankBrandingAdapter(mContext, bankBrandingList, this, pageType);
            recyclerView.setAdapter(bankBrandingAdapter);
        } else if (pageType.equalsIgnoreCase("documents")) {
            certificateAdapter = new CertificateAdapter(mContext, certificatesArrayList, this, pageType);
            recyclerView.setAdapter(certificateAdapter);
        }

        // Done only dismisses the dialog. Selections made inside it stay in the adapter's list
        // objects.
        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mLayoutManager);
        dialog.show();
    }

    /**
     * Item clicks from the dialog adapters need no action here.
     */
    @Override
    public void onItemClick(int i) {

    }


    // For Image capture...........

    static final int REQUEST_IMAGE_CAPTURE = 100;
    /**
     * Set from photoFile when a capture returns. It is not read anywhere else.
     */
    private String imageFilePath = "";
    private Uri photoUri;
    /**
     * Kept across the camera round trip because the camera writes to the EXTRA_OUTPUT URI and does
     * not return the file path.
     */
    File photoFile;

    /**
     * Launches the camera only when some activity can handle the capture intent. It creates the
     * output file first and returns without launching if creating the file throws.
     */
    private void takePictureIntent() {

        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (pictureIntent.resolveActivity(mContext.getPackageManager()) != null) {

            try {
                photoFile = ImageUtils.getOutputMediaFile(1);
            } catch (IOException ex) {
                ex.printStackTrace();
                return;
            }
            // The authority is the package name plus ".provider" and must match a FileProvider
            // declared in the manifest, otherwise getUriForFile throws IllegalArgumentException.
            photoUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", photoFile);
            // With EXTRA_OUTPUT the camera writes the full image to photoFile, so the result
            // intent is not needed to get the image.
            pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(pictureIntent, REQUEST_IMAGE_CAPTURE);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            if (resultCode == Activity.RESULT_OK) {

                // Guards against a result with no file created in this instance, and against a
                // position left over from before the list was replaced by a smaller one.
                if (photoFile == null || gPosition >= resultItemList.size()) {
                    return;
                }
                imageFilePath = photoFile.getAbsolutePath();
                // The whole image file is base64 encoded into memory and logged.
                String filEncode = ImageUtils.encodeImage(imageFilePath);
                Log.e("base64", filEncode);

                // The photo is stored on the option chosen in openCamera. No adapter refresh
                // happens here, so the row shows the photo only when it is next bound.
                resultItemList.get(gPosition).getOptions().get(cPosition).setPhotoFileExtension(".jpg");
                resultItemList.get(gPosition).getOptions().get(cPosition).setPhotoBase64(filEncode);

            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getActivity(), "You cancelled the operation", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Open Operational Control Fragment..........
    private void moveToFragment() {

        // If the fragment is detached, only a success toast is shown, using the application
        // context. Otherwise this screen is replaced inside audit_frame with a slide animation.
        OperationalControlFragment fragment = new OperationalControlFragment();
        if (getActivity() == null) {
            Toast.makeText(mContext.getApplicationContext(), "Audit posted successfully.", Toast.LENGTH_SHORT).show();
            return;
        }
        FragmentTransaction fragmentTransaction1 = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction1.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left);
        fragmentTransaction1.replace(R.id.audit_frame, fragment);
        // commitAllowingStateLoss does not throw when the post response arrives after the state
        // has been saved. The transaction can then be lost if the activity is restored.
        fragmentTransaction1.commitAllowingStateLoss();
    }

    /**
     * Runs three passes over resultItemList: answers, then photos, then remarks. The first failing
     * pass chooses the alert message. Numbers in the messages are 1-based list positions, not
     * QuestionIDs. For example, if the second question is type 5 and one of its sub-questions is
     * unanswered, unAnswerQuestion becomes 2 and the user sees "Please select question number 2.".
     */
    private void checkAllQuestionSelected() {

        boolean allQuestionAnswered = true;
        int unAnswerQuestion = 0;

        for (int i = 0; i < resultItemList.size(); i++) {
            // Type 4 questions are answered at the question level. Every other type counts as
            // answered only when all its sub-questions are. A question of another type with no
            // sub-questions leaves the flag as it was. With an empty list the flag stays true, so
            // the section is posted.
            if (resultItemList.get(i).getQuestionTypeID() == 4) {
                if (resultItemList.get(i).isAnswered()) {
                    allQuestionAnswered = true;
                } else {
                    allQuestionAnswered = false;
                    unAnswerQuestion = i + 1;
                    break;
                }

            } else {
                List<SubQuestionsItem> subQuestionsItemList = resultItemList.get(i).getSubQuestions();
                if (subQuestionsItemList.size() > 0) {

                    for (int j = 0; j < subQuestionsItemList.size(); j++) {

                        if (subQuestionsItemList.get(j).isAnswered()) {
                            allQuestionAnswered = true;
                        } else {
                            allQuestionAnswered = false;
                            unAnswerQuestion = i + 1;
                            break;
                        }
                    }

                    if (!allQuestionAnswered) {
                        break;
                    }
                }


            }
        }

        // The first unanswered question stops validation before the photo and remark passes run.
        if (!allQuestionAnswered) {
            showAlertDialog("Please select question number " + unAnswerQuestion + ".");
            return;
        }

        // Starts false, and imageRequired records whether any question asks for a photo. When no
        // question does, the photo result is ignored below.
        boolean allQuestionAnsweredWithImage = false;
        boolean imageRequired = false;
        int unAnswerImageQuestion = 0;
        for (int j = 0; j < resultItemList.size(); j++) {

            // Only questions with PhotoYN "Y" are checked here. For QuestionID 1, one option with
            // a photo is enough. For any other question only the first option is looked at, and it
            // fails only when it is a selected "Yes" with no photo. The outer loop stops at the
            // first photo question that fails.
            if (resultItemList.get(j).getPhotoYN().equalsIgnoreCase("Y")) {
                imageRequired = true;

                if (resultItemList.get(j).getQuestionID() == 1) {
                    List<QuestionOptions> data = resultItemList.get(j).getOptions();
                    if (data.size() > 0) {
                        // Scans options until one has a photo. For example, with options [no
                        // photo, photo], k=0 sets the flag false and records j+1, then k=1 sets it
                        // true and breaks, so the question passes.
                        for (int k = 0; k < data.size(); k++) {

                            if (data.get(k).getPhotoBase64().equalsIgnoreCase("")) {

                                allQuestionAnsweredWithImage = false;
                                unAnswerImageQuestion = j + 1;

                            } else {
                                allQuestionAnsweredWithImage = true;
                                break;
                            }

                        }
                    }
                } else {

                    List<QuestionOptions> data = resultItemList.get(j).getOptions();
                    if (data.size() > 0) {

                        if (data.size() > 0) {
                            // A first option that is not a selected "Yes" passes whatever its
                            // photo state.
                            if (data.get(0).getOptionText().equalsIgnoreCase("Yes") && data.get(0).isSelected() && data.get(0).getPhotoBase64().equalsIgnoreCase("")) {
                                allQuestionAnsweredWithImage = false;
                                unAnswerImageQuestion = j + 1;
                            } else if (data.get(0).getOptionText().equalsIgnoreCase("Yes") && data.get(0).isSelected() && !data.get(0).getPhotoBase64().equalsIgnoreCase("")) {
                                allQuestionAnsweredWithImage = true;
                            } else {
                                allQuestionAnsweredWithImage = true;
                            }
                        }

                    }
                }
                if (!allQuestionAnsweredWithImage) {
                    break;
                }
            }
        }


        // Starts true and only questions marked remark-mandatory are checked. Type 4 and type 5
        // follow RemarkOn: "Y" needs a remark on a selected "Yes", otherwise a selected "No" needs
        // one. Type 1 needs a question-level remark. Other types are not checked here.
        boolean allQuestionAnsweredWithRemark = true;
        int unAnswerRemarkQuestion = 0;
        for (int i = 0; i < resultItemList.size(); i++) {

            if (resultItemList.get(i).getIsRemarkMandatory()) {

                if (resultItemList.get(i).getQuestionTypeID() == 4) {

                    if (resultItemList.get(i).getRemarkOn().equalsIgnoreCase("Y")) {

                        List<QuestionOptions> data = resultItemList.get(i).getOptions();
                        if (data.size() > 0) {
                            for (int k = 0; k < data.size(); k++) {
                                // Stops at the first selected "Yes" option. Options that don't
                                // match reset the flag to true and the scan continues.
                                if (data.get(k).getOptionText().equalsIgnoreCase("Yes") && data.get(k).isSelected() && data.get(k).getRemark().equalsIgnoreCase("")) {
                                    allQuestionAnsweredWithRemark = false;
                                    unAnswerRemarkQuestion = i + 1;
                                    break;
                                } else if (data.get(k).getOptionText().equalsIgnoreCase("Yes") && data.get(k).isSelected() && !data.get(k).getRemark().equalsIgnoreCase("")) {
                                    allQuestionAnsweredWithRemark = true;
                                    break;
                                } else {
                                    allQuestionAnsweredWithRemark = true;
                                }
                            }
                        }


                    } else {
                        List<QuestionOptions> data = resultItemList.get(i).getOptions();
                        if (data.size() > 0) {
                            for (int k = 0; k < data.size(); k++) {
                                if (data.get(k).getOptionText().equalsIgnoreCase("No") && data.get(k).isSelected() && data.get(k).getRemark().equalsIgnoreCase("")) {

                                    // A photo question is exempt from the remark on a selected
                                    // "No" and passes as soon as it reaches that option.
                                    if (resultItemList.get(i).getPhotoYN().equalsIgnoreCase("Y")) {
                                        allQuestionAnsweredWithRemark = true;
                                        break;
                                    } else {

                                        allQuestionAnsweredWithRemark = false;
                                        unAnswerRemarkQuestion = i + 1;
                                        break;
                                    }
                                } else if (data.get(k).getOptionText().equalsIgnoreCase("No") && data.get(k).isSelected() && !data.get(k).getRemark().equalsIgnoreCase("")) {
                                    allQuestionAnsweredWithRemark = true;
                                    break;
                                } else {
                                    allQuestionAnsweredWithRemark = true;
                                }
                            }

                        }
                    }


                    if (!allQuestionAnsweredWithRemark) {
                        break;
                    }
                } else if (resultItemList.get(i).getQuestionTypeID() == 5) {

                    // Type 5 applies the same two rules to each sub-question, using that
                    // sub-question's own RemarkOn and PhotoYN.
                    List<SubQuestionsItem> data = resultItemList.get(i).getSubQuestions();
                    if (data.size() > 0) {

                        for (int k = 0; k < data.size(); k++) {

                            if (data.get(k).getRemarkOn().equalsIgnoreCase("Y")) {
                                List<OptionsItem> data1 = data.get(k).getOptions();
                                if (data1.size() > 0) {

                                    for (int l = 0; l < data1.size(); l++) {
                                        if (data1.get(l).getOptionText().equalsIgnoreCase("Yes") && data1.get(l).isSelected() && data1.get(l).getRemark().equalsIgnoreCase("")) {
                                            allQuestionAnsweredWithRemark = false;
                                            unAnswerRemarkQuestion = i + 1;

                                            break;
                                        } else if (data1.get(l).getOptionText().equalsIgnoreCase("Yes") && data1.get(l).isSelected() && !data1.get(l).getRemark().equalsIgnoreCase("")) {
                                            allQuestionAnsweredWithRemark = true;
                                            break;
                                        } else {
                                            allQuestionAnsweredWithRemark = true;
                                        }
                                    }
                                }
                            } else {

                                List<OptionsItem> data1 = data.get(k).getOptions();
                                if (data1.size() > 0) {
                                    for (int m = 0; m < data1.size(); m++) {
                                        if (data1.get(m).getOptionText().equalsIgnoreCase("No") && data1.get(m).isSelected() && data1.get(m).getRemark().equalsIgnoreCase("")) {

                                            if (data.get(k).getPhotoYN().equalsIgnoreCase("Y")) {
                                                allQuestionAnsweredWithRemark = true;
                                                break;
                                            } else {
                                                allQuestionAnsweredWithRemark = false;
                                                unAnswerRemarkQuestion = i + 1;
                                                break;
                                            }
                                        } else if (data1.get(m).getOptionText().equalsIgnoreCase("No") && data1.get(m).isSelected() && !data1.get(m).getRemark().equalsIgnoreCase("")) {
                                            allQuestionAnsweredWithRemark = true;
                                            break;
                                        } else {
                                            allQuestionAnsweredWithRemark = true;
                                        }
                                    }

                                }
                            }

                            // Stops the sub-question scan at the first failure so that
                            // unAnswerRemarkQuestion keeps the parent's position.
                            if (!allQuestionAnsweredWithRemark) {

                                break;
                            }

                        }

                    }

                    if (!allQuestionAnsweredWithRemark) {
                        break;
                    }

                } else if (resultItemList.get(i).getQuestionTypeID() == 1) {
                    // Type 1 questions carry the remark on the question itself rather than on an
                    // option.
                    if (resultItemList.get(i).getRemark().equalsIgnoreCase("")) {
                        allQuestionAnsweredWithRemark = false;
                        unAnswerRemarkQuestion = i + 1;
                        break;
                    } else {
                        allQuestionAnsweredWithRemark = true;
                    }
                }
            }
        }


        Log.e("isImageRequired", imageRequired + "");
        Log.e("allImageAttached", allQuestionAnsweredWithImage + "");
        Log.e("isRemarkRequired", allQuestionAnsweredWithRemark + "");

        // When photos are required, a photo failure is reported before a remark failure. For
        // example, with photos complete and a missing remark on the third question, the message is
        // "Please input remark for question number 3.".
        if (imageRequired) {
            if (allQuestionAnsweredWithImage) {
                if (allQuestionAnsweredWithRemark) {
                    postAuditData();

                } else {
                    showAlertDialog("Please input remark for question number " + unAnswerRemarkQuestion + ".");
                }

            } else {

                showAlertDialog("Please attach image for question number " + unAnswerImageQuestion + ".");
            }

        } else {
            if (allQuestionAnsweredWithRemark) {
                postAuditData();

            } else {
                showAlertDialog("Please input remark for question number " + unAnswerRemarkQuestion + ".");
            }
        }

    }

    /**
     * Builds one answer entry per question in list order, with the audit ID from AppConstant and
     * status 2, then posts it. The progress dialog shown here is hidden in the post callbacks.
     */
    private void postAuditData() {

        showProgressDialog();
        PostAuditData postAuditData = new PostAuditData();

        AuditAnswerDetail answerDetail = new AuditAnswerDetail();
        Param param = new Param();
        param.setAuditID(AppConstant.AUDITID);
        param.setStatusID(2);

        List<AnsdetailItem> ansdetailItemList = new ArrayList<>();
        for (int i = 0; i < resultItemList.size(); i++) {

            AnsdetailItem ansdetaildata = new AnsdetailItem();
            ansdetaildata.setQuestionID(resultItemList.get(i).getQuestionID());

            // Type 5 starts with empty remark and photo fields, and type 1 starts with option 0
            // and its question-level remark. Other types get their values only from the option
            // loop below.
            if (resultItemList.get(i).getQuestionTypeID() == 5) {
                ansdetaildata.setRemark("");
                ansdetaildata.setPhotoFileExtension("");
                ansdetaildata.setPhotoBase64String("");
            } else if (resultItemList.get(i).getQuestionTypeID() == 1) {
                ansdetaildata.setOptionID(0);
                ansdetaildata.setScore(0);
                ansdetaildata.setRemark(resultItemList.get(i).getRemark());
                ansdetaildata.setPhotoFileExtension("");
                ansdetaildata.setPhotoBase64String("");
            }

            List<QuestionOptions> data = resultItemList.get(i).getOptions();
            if (data.size() > 0) {

                // If several options are selected, the last one in list order wins. For any type,
                // a selected option overwrites the values set just above, including a type 1
                // remark.
                for (int j = 0; j < data.size(); j++) {

                    if (data.get(j).isSelected()) {
                        ansdetaildata.setOptionID(data.get(j).getOptionsID());
                        // Scores are sent as 0 for every option and sub-option.
                        ansdetaildata.setScore(0);
                        ansdetaildata.setRemark(data.get(j).getRemark());
                        ansdetaildata.setPhotoFileExtension(data.get(j).getPhotoFileExtension());
                        ansdetaildata.setPhotoBase64String(data.get(j).getPhotoBase64());
                    }
                }
            }


            List<SubQuestionsItem> subQuestionsItemList = resultItemList.get(i).getSubQuestions();
            List<SubansItem> subansItemList = new ArrayList<>();

            if (subQuestionsItemList.size() > 0) {

                // Adds one sub-answer for every sub-question, even one with no selected option.
                // Its option fields then keep whatever SubansItem holds by default.
                for (int k = 0; k < subQuestionsItemList.size(); k++) {


                    SubansItem subansItemdata = new SubansItem();
                    subansItemdata.setSQuestionID(subQuestionsItemList.get(k).getQuestionID());
                    subansItemdata.setSSubQuestionID(subQuestionsItemList.get(k).getSubQuestionID());


                    List<OptionsItem> data1 = subQuestionsItemList.get(k).getOptions();
                    if (data1.size() > 0) {

                        for (int l = 0; l < data1.size(); l++) {

                            if (data1.get(l).isSelected()) {
                                subansItemdata.setSOptionID(data1.get(l).getOptionsID());
                                subansItemdata.setSScore(0);
                                subansItemdata.setSRemark(data1.get(l).getRemark());
                            }
                        }

                    }

                    subansItemList.add(subansItemdata);

                }

            }

            // Set even when the question has no sub-questions, which gives an empty list.
            ansdetaildata.setSubans(subansItemList);

            ansdetailItemList.add(ansdetaildata);
        }

        answerDetail.setParam(param);
        answerDetail.setAnsdetail(ansdetailItemList);

        postAuditData.setAuditAnswerDetail(answerDetail);

        callApiToPostData(postAuditData);

    }

    /**
     * Posts the built payload using the same error handling as the fetch, and moves to the next
     * section when the post succeeds.
     */
    private void callApiToPostData(PostAuditData postAuditData) {

        ApiClient.retrofit = null;
        ApiService api = ApiClient.getClientWithToken().create(ApiService.class);

        Call<AuditPostResponse> call = api.postDataForAudit(postAuditData);
        call.enqueue(new Callback<AuditPostResponse>() {
            @Override
            public void onResponse(Call<AuditPostResponse> call, Response<AuditPostResponse> response) {

                try {
                    AuditPostResponse data = response.body();
                    hideProgressDialog();

                    if (data != null) {
                        if (data.isHasError()) {

                            // As in the fetch, only the first error message is used.
                            String errorMessage = data.getErrors().get(0).getErrorMessage();

                            if (errorMessage.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.", StatutoryComplianceFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", errorMessage);
                            }

                        } else {
                            moveToFragment();
                        }

                    } else {
                        showSnackBar(getResources().getString(R.string.errorMessage));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<AuditPostResponse> call, Throwable t) {
                // A network failure only hides the progress dialog. The user stays on this screen
                // and can submit again.
                t.printStackTrace();
                call.cancel();
                hideProgressDialog();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 0, used by both permission requests here, is considered. No state
        // changes in response.
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                int permissionCheck = grantResults[1];
            }
        }
    }

    @Override
    public void finishAndRestart() {
        // Called from the session-expiry dialog, and restarts the app at the login screen.
        clearAndRestart(getActivity(), LoginActivity.class);
    }

    @Override
    public void updateQuestionModel(int mainPosition, int childPosition, String imageData, String remark) {

        for (int i = 0; i < resultItemList.size(); i++) {

            if (i == mainPosition) {
                resultItemList.get(mainPosition).setAnswered(true);
                List<QuestionOptions> data = resultItemList.get(mainPosition).getOptions();
                for (int j = 0; j < data.size(); j++) {
                    data.get(j).setPhotoFileExtension("");
                    data.get(j).setPhotoBase64("");
                    data.get(j).setSelected(false);
                    data.get(j).setRemark("");
                    if (j == childPosition) {
                        data.get(j).setPhotoBase64(imageData);
                        data.get(j).setRemark(remark);
                        data.get(j).setSelected(true);
                    }
                }
            }
        }
    }

    // For open camera intent...............
    @Override
    public void openCamera(int gPosition, int cPosition) {

        // The positions are stored after the camera is launched. This still works because the
        // result arrives only after this method returns. Without the permissions the user sees
        // an alert, and the permissions are requested again.
        if (UtilityMethods.hasPermissions(mContext, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            takePictureIntent();
            this.gPosition = gPosition;
            this.cPosition = cPosition;
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            // The alert is shown while the system permission prompt is also being raised. The
            // camera is not opened on this tap.
            showAlertDialog("Allow permission for camera");
        }

    }
}
