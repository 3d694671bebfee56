/*
 * Collects customer feedback for an audit through two parallel forms, each with name, phone
 * number, account number and free text, plus an optional camera video and an optional microphone
 * recording. Submitting a form validates its fields into the shared m* fields, picks an upload
 * type from which of pathToStoredVideo and fileName are non-empty, and posts one multipart
 * request. A reply with no error and a result above 1 marks that form done and hides its button;
 * once both are done, the audit-done button posts a status update, then clears the back stack and
 * finishes the activity. Both forms share one recorder, one toggle flag and one pair of media
 * paths, so a clip captured on either form goes with whichever form is submitted next.
 */
package com.zalrania.mpay.fragment.auditNew;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import com.zalrania.mpay.Interfaces.OnFinishAndRestart;
import com.zalrania.mpay.Interfaces.OnRefreshDialogInterface;
import com.zalrania.mpay.R;
import com.zalrania.mpay.activity.LoginActivity;
import com.zalrania.mpay.base.BaseFragment;
import com.zalrania.mpay.constant.AppConstant;
import com.zalrania.mpay.model.AuditStatus;
import com.zalrania.mpay.model.ErrorsItem;
import com.zalrania.mpay.model.UpdateAuditStatus;
import com.zalrania.mpay.model.feedback.ResponseFromServerCustomerFeedback;
import com.zalrania.mpay.newtworking.ApiClient;
import com.zalrania.mpay.newtworking.ApiService;
import com.zalrania.mpay.utils.UtilityMethods;
import com.zalrania.mpay.utils.ValidationUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackFragment extends BaseFragment implements View.OnClickListener, OnFinishAndRestart, OnRefreshDialogInterface {

    Context mContext;
    TextView headerText;
    Button fragment_header_back_btn,btn_submit,btn_feedback_one,btn_feedback_two,btn_audit_done;
    private VideoView videoView;
    private Uri uri;
    MediaController media_Controller;
    DisplayMetrics dm;
    RelativeLayout video_frame;
    ImageView image_play;
    TextView btn_video_recording,btn_video_recording2;
    /**
     * Request code for the camera intent; onActivityResult only accepts results that carry this
     * code.
     */
    final int REQUEST_VIDEO_CAPTURE = 1;
    /**
     * Request code used by recordAudio; onActivityResult does not check for it, so a result with
     * this code changes nothing.
     */
    final int ACTIVITY_RECORD_SOUND = 0;
    ImageView img_play_pause,img_start_stop_record;
    LinearLayout linear_play,linear_start_stop_recording,linear_start_stop_recording2;
    TextView btn_audio_recording,btn_audio_recording2,btn_play;
    /**
     * Absolute path of the latest audio recording, or empty when there is none. startRecording
     * sets it, a failed prepare resets it, and a successful upload clears it. startPlaying and the
     * upload both read it.
     */
    private String fileName = "";
    /**
     * True means the next tap on either record toggle starts recording. Both toggles share this
     * flag, so a tap on the second form's toggle stops a recording that was started from the
     * first.
     */
    boolean mStartRecording = true;
    /**
     * True means the next tap on the play toggle starts playback of fileName.
     */
    boolean mStartPlaying = true;
    private MediaRecorder mRecorder;
    private MediaPlayer   mPlayer;
    /**
     * File path resolved from the camera result, or empty when there is no video. The upload type
     * depends on whether it is empty.
     */
    private String pathToStoredVideo = "";
    EditText et_account_number,et_customer_name,et_number,et_user_feedback,et_account_number2,et_customer_name2,et_number2,et_user_feedback2;
    /**
     * The m* fields hold the values of whichever form was validated last, and these are what the
     * upload sends. disable holds "1" or "2" for the form being submitted. disabledone1 and
     * disabledone2 become "done1" and "done2" only after a successful upload.
     */
    String mNumber = "",mCustomerName = "",mFeedBack = "",mAccountNumber = "",disable = "",disabledone1 = "",disabledone2 = "";

    public FeedbackFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);

        mContext = getActivity();
        // Only RECORD_AUDIO is checked. When it is missing, audio and both storage permissions are
        // requested together with code 0. The request is asynchronous, so the view is built
        // whatever the user answers.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},
                    0);
        }

        headerText = (TextView)view.findViewById(R.id.fragment_header_tv);
        headerText.setText("Customer Feedback");
        fragment_header_back_btn = (Button)view.findViewById(R.id.fragment_header_back_btn);
        btn_submit = (Button)view.findViewById(R.id.btn_submit);
        btn_feedback_one = (Button)view.findViewById(R.id.btn_feedback_one);
        btn_feedback_two = (Button)view.findViewById(R.id.btn_feedback_two);
        btn_audit_done = (Button)view.findViewById(R.id.btn_audit_done);
        fragment_header_back_btn.setOnClickListener(this);
        btn_video_recording = (TextView)view.findViewById(R.id.btn_video_recording);
        btn_video_recording2 = (TextView)view.findViewById(R.id.btn_video_recording2);
        btn_audio_recording = (TextView)view.findViewById(R.id.btn_audio_recording);
        btn_audio_recording2 = (TextView)view.findViewById(R.id.btn_audio_recording2);

        et_customer_name = (EditText)view.findViewById(R.id.et_customer_name);
        et_number = (EditText)view.findViewById(R.id.et_number);
        et_account_number = (EditText)view.findViewById(R.id.et_account_number);
        et_user_feedback = (EditText)view.findViewById(R.id.et_user_feedback);
        et_customer_name2 = (EditText)view.findViewById(R.id.et_customer_name2);
        et_number2 = (EditText)view.findViewById(R.id.et_number2);
        et_account_number2 = (EditText)view.findViewById(R.id.et_account_number2);
        et_user_feedback2 = (EditText)view.findViewById(R.id.et_user_feedback2);

        btn_play = (TextView)view.findViewById(R.id.btn_play);
        img_play_pause = (ImageView)view.findViewById(R.id.img_play_pause);
        img_start_stop_record = (ImageView)view.findViewById(R.id.img_start_stop_record);
        linear_play = (LinearLayout) view.findViewById(R.id.linear_play);
        linear_start_stop_recording = (LinearLayout)view.findViewById(R.id.linear_start_stop_recording);
        linear_start_stop_recording2 = (LinearLayout)view.findViewById(R.id.linear_start_stop_recording2);

        video_frame = (RelativeLayout)view.findViewById(R.id.video_frame);
        image_play = (ImageView)view.findViewById(R.id.image_play);
        videoView = (VideoView)view.findViewById(R.id.video_display);

        // Launches capture and keeps any earlier video path until a successful result replaces it.
        btn_video_recording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dispatchTakeVideoIntent();
            }
        });

        btn_video_recording2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the path first means a cancelled capture leaves no video attached,
                // because onActivityResult only sets the path on RESULT_OK.
                pathToStoredVideo = "";
                dispatchTakeVideoIntent();
            }
        });

        linear_start_stop_recording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onRecord(mStartRecording);
                // startRecording sets mRecorder to null when prepare fails. Returning here leaves
                // the label and flag as they were, so the next tap tries to start again instead of
                // stopping a recorder that does not exist.
                if (mStartRecording && mRecorder == null) {
                    return;
                }
                if (mStartRecording) {
                    btn_audio_recording.setText("Stop recording");
                } else {
                    btn_audio_recording.setText("Start recording");
                }
                // The flag flips after the label is set, so the label always names the action the
                // next tap will take. Only this form's label changes, even though the flag is
                // shared.
                mStartRecording = !mStartRecording;
            }
        });

        linear_start_stop_recording2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRecord(mStartRecording);
                // Same guard as the first toggle: a failed start leaves the flag set to start, so
                // no stop is attempted.
                if (mStartRecording && mRecorder == null) {
                    return;
                }
                if (mStartRecording) {
                    btn_audio_recording2.setText("Stop recording");
                } else {
                    btn_audio_recording2.setText("Start recording");
                }
                mStartRecording = !mStartRecording;
            }
        });

        linear_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // play audio
                onPlay(mStartPlaying);
                // When playback ends on its own, only the icon is reset, not this flag or label.
                // The next tap then calls stopPlaying, which releases the finished player.
                if (mStartPlaying) {
                    btn_play.setText("Stop playing");
                } else {
                    btn_play.setText("Start playing");
                }
                mStartPlaying = !mStartPlaying;
            }
        });

        btn_feedback_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The validator returns true on the first error, so the upload runs only when
                // every field passes. disable is set before the call so the response handler knows
                // which form to mark done.
                if (!validationForfeedBack()){
                    disable = "1";
                    // Type codes: "1" means no media, "2" video only, "3" audio only, "4" both.
                    // Example: a video was captured and nothing was recorded, so pathToStoredVideo
                    // is non-empty and fileName is "", which selects "2". The four conditions
                    // cover every combination, so exactly one call is made.
                    if (pathToStoredVideo.length() < 1 && fileName.length() < 1){
                        uplaoadFeedBAck("1");
                    } else if (pathToStoredVideo.length() > 0 && fileName.length() < 1){
                        uplaoadFeedBAck("2");
                    } else if (pathToStoredVideo.length() < 1 && fileName.length() > 0){
                        uplaoadFeedBAck("3");
                    } else if (pathToStoredVideo.length() > 0 && fileName.length() > 0){
                        uplaoadFeedBAck("4");
                    }
                }
            }
        });

        btn_feedback_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same type selection as the first form, but it reads the second form's fields,
                // and disable "2" marks the second form on success.
                if (!validationForfeedBack1()){
                    disable = "2";
                    if (pathToStoredVideo.length() < 1 && fileName.length() < 1){
                        uplaoadFeedBAck("1");
                    } else if (pathToStoredVideo.length() > 0 && fileName.length() < 1){
                        uplaoadFeedBAck("2");
                    } else if (pathToStoredVideo.length() < 1 && fileName.length() > 0){
                        uplaoadFeedBAck("3");
                    } else if (pathToStoredVideo.length() > 0 && fileName.length() > 0){
                        uplaoadFeedBAck("4");
                    }
                }
            }
        });

        btn_audit_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set only inside a successful upload response, so the status
                // update needs two successful submissions, one from each form.
                if (disabledone1.equals("done1") && disabledone2.equals("done2")){
                    updateAuditStatus();
                } else {
                    showAlertDialog("Your Audit is not Done Please Do Feedback");
                }
            }
        });

        return view;
    }

    /**
     * Posts status 7 for AppConstant.AUDITID. A reply without errors leads to moveToFragment. On
     * an error, only the first error message is examined: the credentials text opens the
     * session-expiry dialog, and any other text opens a generic error dialog. A null body shows a
     * snackbar. On network failure the progress dialog is hidden and no message is shown.
     */
    private void updateAuditStatus(){
        showProgressDialog();
        AuditStatus auditStatus = new AuditStatus();
        auditStatus.setAuditID(AppConstant.AUDITID);
        auditStatus.setStatus(7);
        ApiClient.retrofit = null;
        ApiService apiService = ApiClient.getClientWithToken().create(ApiService.class);
        apiService.postAuditStatus(auditStatus).enqueue(new Callback<UpdateAuditStatus>() {
            @Override
            public void onResponse(Call<UpdateAuditStatus> call, Response<UpdateAuditStatus> response) {
                // Any exception while handling the reply is only printed. The progress dialog has
                // already been hidden by then.
                try {
                    UpdateAuditStatus processResult = response.body();
                    hideProgressDialog();
                    if (processResult!=null){
                        if (processResult.isHasError()) {
                            ErrorsItem errorsItem = processResult.getErrors().get(0);
                            String msg = errorsItem.getErrorMessage();
                            if (msg.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.",FeedbackFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", msg);
                            }
                        } else {
                            moveToFragment();
                        }
                    } else {
                        showSnackBar(getResources().getString(R.string.errorMessage));
                    }
                } catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<UpdateAuditStatus> call, Throwable t) {
                t.printStackTrace();
                call.cancel();
                hideProgressDialog();
            }
        });
    }

    /**
     * type chooses which file parts are built: video for "2" and "4", audio for "3" and "4".
     * Number, name and account parts stay null when their text is empty. Both validators reject
     * empty values, so after validation these parts are normally filled.
     */
    private void uplaoadFeedBAck(String type){

        showProgressDialog();
        String auditID = String.valueOf(AppConstant.AUDITID);
        RequestBody Rb_auditId = RequestBody.create(MediaType.parse("text/plain"), auditID);
        RequestBody Rb_feedBack = RequestBody.create(MediaType.parse("text/plain"), mFeedBack);
        // The status part is always "7", the same number that updateAuditStatus sends.
        RequestBody Rb_status = RequestBody.create(MediaType.parse("text/plain"), "7");
        RequestBody Rb_number=null;
        if (mNumber.length() < 1){

        } else {
            Rb_number = RequestBody.create(MediaType.parse("text/plain"), mNumber);
        }
        RequestBody Rb_name=null;
        if (mCustomerName.length() < 1){

        } else {
            Rb_name = RequestBody.create(MediaType.parse("text/plain"), mCustomerName);
        }
        RequestBody Rb_account=null;
        if (mAccountNumber.length() < 1){

        } else {
            Rb_account = RequestBody.create(MediaType.parse("text/plain"), mAccountNumber);
        }
        MultipartBody.Part video = null;
        if (type.equals("2")){
            File fileVideo = new File(pathToStoredVideo);
            RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), fileVideo);
            video = MultipartBody.Part.createFormData("VideofileName",fileVideo.getName(),requestBody);
        }
        MultipartBody.Part audio = null;
        if (type.equals("3")){
            File fileAudio = new File(fileName);
            RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), fileAudio);
            audio = MultipartBody.Part.createFormData("AudioFileName",fileAudio.getName(),requestBody);

        }

        if (type.equals("4")){
            File fileVideo = new File(pathToStoredVideo);
            RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), fileVideo);
            video = MultipartBody.Part.createFormData("VideofileName",fileVideo.getName(),requestBody);

            File fileAudio = new File(fileName);
            RequestBody requestBody2 = RequestBody.create(MediaType.parse("*/*"), fileAudio);
            audio = MultipartBody.Part.createFormData("AudioFileName",fileAudio.getName(),requestBody2);

        }
        ApiClient.retrofit = null;
        ApiService apiService = ApiClient.getClientWithToken().create(ApiService.class);
        apiService.uploadCustomerFeedback(video,audio,Rb_auditId,Rb_number,Rb_name,Rb_account,Rb_feedBack,Rb_status).enqueue(new Callback<ResponseFromServerCustomerFeedback>() {
            @Override
            public void onResponse(Call<ResponseFromServerCustomerFeedback> call, Response<ResponseFromServerCustomerFeedback> response) {
                try {
                    ResponseFromServerCustomerFeedback processResult = response.body();
                    hideProgressDialog();
                    if (processResult!=null){
                        // Errors are handled the same way as in updateAuditStatus: the first
                        // error's message decides between the session-expiry dialog and a generic
                        // error dialog.
                        if (processResult.isHasError()) {
                            ErrorsItem errorsItem = processResult.getErrors().get(0);
                            String msg = errorsItem.getErrorMessage();
                            if (msg.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.",FeedbackFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(), "Error", msg);
                            }
                        } else if (processResult!=null){
                            // Success requires getResult() above 1. A result of 0 or 1 with no
                            // error changes no flag and shows no dialog. Example: disable is "2"
                            // and the result is 5, so disabledone2 becomes "done2" and button two
                            // is hidden, while button one stays hidden if form one finished
                            // earlier.
                            if (processResult.getResult() > 1){
                                if (disable.equals("1")){
                                    disabledone1 = "done1";
                                }
                                if (disabledone1.equals("done1")){
                                    btn_feedback_one.setVisibility(View.GONE);
                                }
                                if (disable.equals("2")){
                                    disabledone2 = "done2";
                                }
                                if (disabledone2.equals("done2")){
                                    btn_feedback_two.setVisibility(View.GONE);
                                }
                                // The next form sends only its own recording.
                                fileName = "";
                                pathToStoredVideo = "";
                                // Shows the success dialog with this fragment passed as its
                                // refresh callback.
                                UtilityMethods.omRefresHdialog(getActivity(),"Success",FeedbackFragment.this);
                            }
                        } else{
                            showSnackBar(getResources().getString(R.string.errorMessage));
                        }
                    } else {
                        showSnackBar(getResources().getString(R.string.errorMessage));
                    }
                } catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseFromServerCustomerFeedback> call, Throwable t) {
                t.printStackTrace();
                call.cancel();
                // Unlike updateAuditStatus, a failed upload shows the throwable's localized
                // message.
                showSnackBar(t.getLocalizedMessage());
                hideProgressDialog();
            }
        });

    }

    /**
     * Copies form one into the shared m* fields before checking anything, so even a failing call
     * overwrites them. The checks run in this order: name, number non-empty, number of at least 10
     * characters, account non-empty, account of at least 11 characters, feedback. The first
     * failure sets an error, focuses that field and returns true. Example: a number "98765" passes
     * the empty check, then fails the length check.
     */
    boolean validationForfeedBack(){
        mNumber = et_number.getText().toString();
        mCustomerName = et_customer_name.getText().toString();
        mFeedBack = et_user_feedback.getText().toString();
        mAccountNumber = et_account_number.getText().toString();
        if (ValidationUtils.checkEmptyField(mCustomerName)) {
            et_customer_name.setError("Please provide Customer Name");
            et_customer_name.requestFocus();
            return true;
        }
        if (ValidationUtils.checkEmptyField(mNumber)) {
            et_number.setError("Please provide Customer Number");
            et_number.requestFocus();
            return true;
        }
        if (mNumber.length() < 10) {
            et_number.setError("Please provide Valid Customer Number");
            et_number.requestFocus();
            return true;
        }
        if (ValidationUtils.checkEmptyField(mAccountNumber)) {
            et_account_number.setError("Please provide Customer Account Number");
            et_account_number.requestFocus();
            return true;
        }
        if (mAccountNumber.length() < 11) {
            et_account_number.setError("Please provide Valid Account Number");
            et_account_number.requestFocus();
            return true;
        }
        if (ValidationUtils.checkEmptyField(mFeedBack)) {
            et_user_feedback.setError("Please provide Customer FeedBack");
            et_user_feedback.requestFocus();
            return true;
        }
        return false;
    }

    /**
     * Same checks in the same order as validationForfeedBack, applied to the second form's fields
     * and written into the same m* fields.
     */
    boolean validationForfeedBack1(){
        mNumber = et_number2.getText().toString();
        mCustomerName = et_customer_name2.getText().toString();
        mFeedBack = et_user_feedback2.getText().toString();
        mAccountNumber = et_account_number2.getText().toString();
        if (ValidationUtils.checkEmptyField(mCustomerName)) {
            et_customer_name2.setError("Please provide Customer Name");
            et_customer_name2.requestFocus();
            return true;
        }
        if (ValidationUtils.checkEmptyField(mNumber)) {
            et_number2.setError("Please provide Customer Number");
            et_number2.requestFocus();
            return true;
        }
        if (mNumber.length() < 10) {
            et_number2.setError("Please provide Valid Customer Number");
            et_number2.requestFocus();
            return true;
        }
        if (ValidationUtils.checkEmptyField(mAccountNumber)) {
            et_account_number2.setError("Please provide Customer Account Number");
            et_account_number2.requestFocus();
            return true;
        }
        if (mAccountNumber.length() < 11) {
            et_account_number2.setError("Please provide Valid Account Number");
            et_account_number2.requestFocus();
            return true;
        }
        if (ValidationUtils.checkEmptyField(mFeedBack)) {
            et_user_feedback2.setError("Please provide Customer FeedBack");
            et_user_feedback2.requestFocus();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful video capture is handled. The returned URI is kept for initPlayer and
        // turned into a file path for the upload.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_VIDEO_CAPTURE) {
            uri = data.getData();
            pathToStoredVideo = getRealPathFromURIPath(uri,mContext);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops any VideoView playback whenever the fragment leaves the screen.
        releasePlayer();
    }

    private void releasePlayer() {
        videoView.stopPlayback();
    }

    @Override
    public void onDestroy() {
        // Releases a recorder or player that is still held. This ends an unfinished recording
        // before the fragment is destroyed.
        if (mRecorder != null) {
            stopRecording();
        }
        if (mPlayer != null) {
            stopPlaying();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Below API 24 the video is paused here; on every version onStop stops playback.
        if (Build.VERSION.SDK_INT < 24) {
            videoView.pause();
        }
    }

    /**
     * Queries the content resolver for the URI. A null cursor falls back to the URI's own path;
     * otherwise the DATA column of the first row is returned. The cursor is closed in the finally
     * block on every path through the else branch.
     */
    private String getRealPathFromURIPath(Uri uri, Context context) {
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        } else {
            try {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                return cursor.getString(idx);
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Shows the video frame, sizes the VideoView to at least the display's pixel size and loads
     * the captured URI. Starting, seeking to 1 ms and pausing leaves the view paused at that
     * position.
     */
    private void initPlayer(){
        video_frame.setVisibility(View.VISIBLE);
        media_Controller = new MediaController(mContext);
        dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        videoView.setMinimumWidth(width);
        videoView.setMinimumHeight(height);
        videoView.setMediaController(media_Controller);
        videoView.setVideoURI(uri);
        videoView.start();
        videoView.seekTo(1);
        videoView.pause();
    }

    private void onRecord(boolean start) {
        if (start) {
            startRecording();
        } else {
            stopRecording();
        }
    }

    private void onPlay(boolean start) {
        if (start) {
            startPlaying();
        } else {
            stopPlaying();
        }
    }

    /**
     * Creates a new MediaPlayer on each start and plays the latest recording from fileName. An
     * IOException from setDataSource or prepare is only logged, and the icon switches to pause
     * either way. The completion listener switches it back to play.
     */
    private void startPlaying() {
        mPlayer = new MediaPlayer();
        Log.d("instartPlaying", fileName);
        try {
            mPlayer.setDataSource(fileName);
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException e) {
            Log.e("LOG_TAG", "prepare() failed");
        }
        img_play_pause.setImageResource(R.drawable.pause);
        //showing the pause button

        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                img_play_pause.setImageResource(R.drawable.play);
            }
        });
    }

    private void stopPlaying() {
        // Release errors are only printed. The field is cleared afterwards so onDestroy does not
        // release the same player again.
        try {
            mPlayer.release();
        } catch (Exception ex){
            ex.printStackTrace();
        }
        mPlayer = null;
        img_play_pause.setImageResource(R.drawable.play);
    }

    /**
     * Records from the microphone as 3GPP with the AMR_NB encoder to external storage under
     * VoiceRecorder/Audios/<currentTimeMillis>.mp3, creating the folder if needed. MediaRecorder
     * requires the source before the output format, the encoder after it, and prepare before
     * start, which is the order used here.
     */
    private void startRecording() {
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        File folder = Environment.getExternalStorageDirectory();
        File file = new File(folder.getAbsolutePath() + "/" + "VoiceRecorder/Audios");
        if (!file.exists()) {
            file.mkdirs();
        }

        fileName = folder.getAbsolutePath() + "/" + "VoiceRecorder/Audios/" + String.valueOf(System.currentTimeMillis() + ".mp3");
        Log.d("filename", fileName);
        mRecorder.setOutputFile(fileName);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        try {
            mRecorder.prepare();
            mRecorder.start();
            img_start_stop_record.setImageResource(R.drawable.recording_start);
            Toast.makeText(mContext, "Recording Started", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            mRecorder.release();
            mRecorder = null;
            fileName = "";
        }
    }

    /**
     * stop can throw, for example right after start; the exception is only printed and the stop
     * icon is left unchanged. The finally block releases the recorder whenever it is non-null. The
     * field is then cleared so a later onDestroy skips it.
     */
    private void stopRecording() {
        try {
            mRecorder.stop();
            img_start_stop_record.setImageResource(R.drawable.recording_stop);
        } catch (Exception ex){
            ex.printStackTrace();
        } finally {
            if (mRecorder != null) {
                mRecorder.release();
            }
        }
        mRecorder = null;

    }

    /**
     * Asks the camera app for a 3-second clip at quality 0 with the byte size limit given. The
     * height and width extras are plain extras, and their effect depends on the receiving app. If
     * no activity can handle the intent, nothing happens.
     */
    private void dispatchTakeVideoIntent() {
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        takeVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 3);
        takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        takeVideoIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 5491520L);
        takeVideoIntent.putExtra("height", 320);
        takeVideoIntent.putExtra("width", 240);

        if (takeVideoIntent.resolveActivity(mContext.getPackageManager()) != null) {
            startActivityForResult(takeVideoIntent, REQUEST_VIDEO_CAPTURE);
        }
    }

    /**
     * Launches the system sound recorder when one resolves; otherwise shows a toast.
     */
    private void recordAudio(){
        Intent intent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            startActivityForResult(intent, ACTIVITY_RECORD_SOUND);
        } else {
            Toast.makeText(mContext, "No App For Handling Audio record", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // The back button is registered in onCreateView with this fragment as its listener. A
        // click on image_play plays the video and then, by the fall-through, also asks for exit
        // confirmation.
        switch (v.getId()){
            case R.id.image_play:
                playVideo();
                // falls through to the exit confirmation
            case R.id.fragment_header_back_btn:
                // getResources needs an attached fragment, so the dialog is shown only while the
                // activity exists.
                if (getActivity()!=null){
                    dialogWithDismiss("",getResources().getString(R.string.exit_confirmation));
                }
                break;
            default:
                break;
        }
    }

    private void playVideo(){
        image_play.setVisibility(View.GONE);
        videoView.start();
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Toast.makeText(mContext, "Video completed", Toast.LENGTH_SHORT).show();
                videoView.seekTo(1);
                image_play.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Clears the back stack, then finishes the hosting activity if it is still attached.
     */
    private void moveToFragment(){
        clearBackStack();
        if (getActivity() != null){
            getActivity().finish();
        }
    }

    private void clearBackStack(){
        FragmentManager fm = getActivity().getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            // Popping inclusively by the id of entry 0 removes every entry on the stack. When the
            // stack is already empty, nothing is popped.
            fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Matches the request code 0 used in onCreateView.
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                int writeResult = grantResults[1];
            }
        }
    }

    @Override
    public void finishAndRestart() {
        // Reached from the session-expiry dialog, which receives this fragment; it clears and
        // restarts at LoginActivity.
        clearAndRestart(getActivity(), LoginActivity.class);
    }

    @Override
    public void onDialogrefresh() {

    }
}
