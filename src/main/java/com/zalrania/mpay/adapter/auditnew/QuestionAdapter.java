/*
 * Renders a list of audit questions in three row layouts chosen by question type: radio options
 * for type 4, a nested list of sub questions for type 5, and a free-text box for all other types.
 * Rows read from and write back into the shared resultItemList. Radio choices are reported by
 * option index through the updateQuestionModel callback, camera taps go to the openCamera callback
 * with the question position, and typed remarks are stored straight on the model items. Because
 * holders are recycled, each bind rebuilds the radio buttons and replaces the holder's remark
 * watcher, and every listener uses the position it was bound at.
 */
package com.zalrania.mpay.adapter.auditnew;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrania.mpay.Interfaces.OpenCamera;
import com.zalrania.mpay.Interfaces.UpdateQuestionModel;
import com.zalrania.mpay.R;
import com.zalrania.mpay.model.statutoryComplianceData.QuestionOptions;
import com.zalrania.mpay.model.statutoryComplianceData.ResultItem;
import com.zalrania.mpay.model.statutoryComplianceData.SubQuestionsItem;
import com.zalrania.mpay.utils.UtilityMethods;

import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter {

    /**
     * Backing list shared with the caller; the remark watchers and the text-type binding write
     * into its items directly, so the caller sees typed remarks without any callback.
     */
    List<ResultItem> resultItemList;

    UpdateQuestionModel updateQuestionModel;
    OpenCamera openCamera;
    /**
     * Working field overwritten with the bound item's options on every type-4 bind, so it only
     * ever holds the most recently bound row's options.
     */
    List<QuestionOptions> questionOptionsList;
    Context mContext;


    /**
     * Full constructor for lists whose type-4 rows must report radio choices and camera taps.
     */
    public QuestionAdapter(Context mContext, List<ResultItem> resultItemList, UpdateQuestionModel updateQuestionModel,OpenCamera openCamera) {
        this.resultItemList = resultItemList;
        this.mContext = mContext;
        this.updateQuestionModel = updateQuestionModel;
        this.openCamera = openCamera;
    }

    /**
     * Leaves updateQuestionModel and openCamera null; both are only called from the type-4 radio
     * and camera listeners.
     */
    public QuestionAdapter(Context mContext, List<ResultItem> resultItemList) {
        this.resultItemList = resultItemList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType, which only returns 1, 2 or 3, so the null
        // after the switch is not reached for this adapter's rows.
        switch (viewType) {
            case 1:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.question_item_layout, parent, false);
                return new MyViewHolder(v);
            case 2:
                View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.question_item_layout_drop_down, parent, false);
                return new MyViewHolderDropDown(v2);
            case 3:
                View v3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.question_type_text_layout, parent, false);
                return new MyViewHolderTextType(v3);
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // One-based number shown in the row: position 0 displays "1", and position 9 displays
        // "10".
        final int pos = position + 1;

        if (resultItemList.get(position).getQuestionTypeID() == 4) {
            final MyViewHolder viewHolder = (MyViewHolder) holder;
            viewHolder.tv_question_number.setText(String.valueOf(pos));
            viewHolder.tv_question.setText(resultItemList.get(position).getQuestionText());

            // Camera and remark visibility are set for answered questions; both are hidden when
            // the question is unanswered.
            if(resultItemList.get(position).getPhotoYN().equalsIgnoreCase("Y") && resultItemList.get(position).isAnswered())
            {
                viewHolder.img_camera.setVisibility(View.VISIBLE);
                viewHolder.edit_remark.setVisibility(View.GONE);

            }
           else if(!resultItemList.get(position).getPhotoYN().equalsIgnoreCase("Y") && resultItemList.get(position).isAnswered())
            {
                viewHolder.edit_remark.setVisibility(View.VISIBLE);
                viewHolder.img_camera.setVisibility(View.GONE);

            }
            else
            {
                viewHolder.edit_remark.setVisibility(View.GONE);
                viewHolder.img_camera.setVisibility(View.GONE);
            }

            questionOptionsList = resultItemList.get(position).getOptions();

            // Exactly two options are laid out side by side; any other count, including one or
            // three, stacks them vertically.
            if (questionOptionsList.size() == 2) {
                viewHolder.radioGroup.setOrientation(LinearLayout.HORIZONTAL);

            }
            else {
                viewHolder.radioGroup.setOrientation(LinearLayout.VERTICAL);
            }

            // Options are rebuilt on each bind because the holder may have shown another question;
            // the new buttons start unchecked, so the group shows no choice after binding,
            // whatever the model holds.
            viewHolder.radioGroup.removeAllViews();
            for (int i = 0; i < questionOptionsList.size(); i++) {
                RadioButton rdbtn = new RadioButton(mContext);
                // Generated ids keep each button distinct, so the listener can find the checked
                // one by id. The weight of 1.0 splits horizontal space evenly when two options
                // share a row.
                rdbtn.setId(View.generateViewId());
                rdbtn.setText(questionOptionsList.get(i).getOptionText());
                rdbtn.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

                viewHolder.radioGroup.addView(rdbtn);
            }
            // Each choice is matched back to an option by its text, compared ignoring case, and
            // the first matching option wins. The resulting index is passed to updateQuestionModel
            // along with two empty strings.
            viewHolder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                    final String value = radioButton.getText().toString();
                    // Photo questions always hide the remark and only decide whether the camera
                    // icon shows.
                    if (resultItemList.get(position).getPhotoYN().equalsIgnoreCase("Y")) {
                        viewHolder.edit_remark.setVisibility(View.GONE);
                        // For question ID 1 the camera stays visible whichever option is picked;
                        // only the reported index changes, 0 for the first option and 1 for any
                        // other.
                        if (resultItemList.get(position).getQuestionID() == 1)
                        {
                            if (radioButton != null && value.equalsIgnoreCase(resultItemList.get(position).getOptions().get(0).getOptionText())) {
                            Log.e("camera group", "  " + position + "  child  0");
                            viewHolder.img_camera.setVisibility(View.VISIBLE);
                            updateQuestionModel.updateQuestionModel(position, 0, "","");
                            }
                            else {
                                Log.e("camera group", "  " + position + "  child  1");
                                viewHolder.img_camera.setVisibility(View.VISIBLE);
                                updateQuestionModel.updateQuestionModel(position, 1, "","");
                            }

                        }

                        else {
                            // For other photo questions the camera appears only for the first
                            // option; picking any other option hides it and reports index 1.
                            if (radioButton != null && value.equalsIgnoreCase(resultItemList.get(position).getOptions().get(0).getOptionText())) {
                                Log.e("camera group", "  " + position + "  child  0");


                                viewHolder.img_camera.setVisibility(View.VISIBLE);
                                updateQuestionModel.updateQuestionModel(position, 0, "","");
                            }
                            else {
                                Log.e("camera group", "  " + position + "  child  1");
                                viewHolder.img_camera.setVisibility(View.GONE);
                                updateQuestionModel.updateQuestionModel(position, 1, "","");
                            }
                        }



                    }
                    else
                    {
                        viewHolder.img_camera.setVisibility(View.GONE);
                        // Two-option questions report 0 or 1 and show an emptied remark box for
                        // one side only, chosen by the RemarkOn flag.
                        if (resultItemList.get(position).getOptions().size()==2)
                        {
                            if (radioButton != null && value.equalsIgnoreCase(resultItemList.get(position).getOptions().get(0).getOptionText())) {
                                Log.e("group", "  " + position + "  child  0");

                                updateQuestionModel.updateQuestionModel(position, 0, "","");

                                // RemarkOn "Y" asks for a remark on the first option. Picking it
                                // shows the box cleared; setText("") also fires the watcher added
                                // below, which stores the empty text on option 0.
                                if(resultItemList.get(position).getRemarkOn().equalsIgnoreCase("Y"))
                                {
                                    viewHolder.edit_remark.setVisibility(View.VISIBLE);
                                    viewHolder.edit_remark.setText("");
                                }
                                else
                                {
                                    viewHolder.edit_remark.setVisibility(View.GONE);
                                }

                            }
                            else {
                                Log.e("group", "  " + position + "  child  1");
                                updateQuestionModel.updateQuestionModel(position, 1, "","");
                                // The second option shows the remark only when RemarkOn is "N".
                                // For example, RemarkOn "N" with a pick of the second option
                                // reports 1 and shows an empty box whose text the watcher then
                                // stores on option 1.
                                if(resultItemList.get(position).getRemarkOn().equalsIgnoreCase("N"))
                                {
                                    viewHolder.edit_remark.setVisibility(View.VISIBLE);
                                    viewHolder.edit_remark.setText("");
                                }
                                else
                                {
                                    viewHolder.edit_remark.setVisibility(View.GONE);
                                }

                            }

                        }
                        else
                        {
                            // With more than two options, each option is reported by its own index.
                            // The remark stays hidden.
                            if (radioButton != null && value.equalsIgnoreCase(resultItemList.get(position).getOptions().get(0).getOptionText())) {
                                Log.e("group", "  " + position + "  child  0");
                                updateQuestionModel.updateQuestionModel(position, 0, "","");
                                viewHolder.edit_remark.setVisibility(View.GONE);
                            }
                            else if (radioButton != null && value.equalsIgnoreCase(resultItemList.get(position).getOptions().get(1).getOptionText())) {
                                Log.e("group", "  " + position + "  child  0");
                                updateQuestionModel.updateQuestionModel(position, 1, "","");
                                viewHolder.edit_remark.setVisibility(View.GONE);
                            }

                            else {
                                Log.e("group", "  " + position + "  child  1");
                                // Options past the second fall through to their child index in the
                                // group, so picking the third of four options reports 2. Because
                                // matching is by text, an option whose text equals an earlier
                                // one's reports the earlier index.
                                updateQuestionModel.updateQuestionModel(position, group.indexOfChild(radioButton), "","");
                                viewHolder.edit_remark.setVisibility(View.GONE);
                            }

                        }
                    }

                }
            });

            // The info icon shows only when the item has reference text; the click handler checks
            // again before opening the dialog.
            if(resultItemList.get(position).getRference().equalsIgnoreCase(""))
                viewHolder.tv_info.setVisibility(View.GONE);
            else
                viewHolder.tv_info.setVisibility(View.VISIBLE);

            viewHolder.tv_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!resultItemList.get(position).getRference().equalsIgnoreCase(""))
                    UtilityMethods.showCustomDialog(mContext, resultItemList.get(position).getRference());
                }
            });

           viewHolder.img_camera.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // The index sent to openCamera comes from the model's selected flag on the
                   // first option, not from the RadioGroup: 0 when the first option is selected,
                   // otherwise 1.
                   if (resultItemList.get(position).getOptions().get(0).isSelected())
                   openCamera.openCamera(position,0);
                   else
                       openCamera.openCamera(position,1);
               }
           });


            // The previous watcher must be detached before the new one is added; otherwise edits
            // would also run the old closure and write into the item this holder showed before.
            if (viewHolder.remarkWatcher != null)
                viewHolder.edit_remark.removeTextChangedListener(viewHolder.remarkWatcher);
            viewHolder.remarkWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Assumes the item has at least two options. The trimmed remark goes on the
                    // option RemarkOn points at, option 0 for "Y" and option 1 otherwise, and the
                    // other option's remark is blanked, so after each edit at most one of the two
                    // carries text.
                    if(resultItemList.get(position).getRemarkOn().equalsIgnoreCase("Y"))
                    {
                        resultItemList.get(position).getOptions().get(0).setRemark(viewHolder.edit_remark.getText().toString().trim());
                        resultItemList.get(position).getOptions().get(1).setRemark("");
                    }
                    else
                    {
                        resultItemList.get(position).getOptions().get(0).setRemark("");
                        resultItemList.get(position).getOptions().get(1).setRemark(viewHolder.edit_remark.getText().toString().trim());
                    }
                }
            };
            viewHolder.edit_remark.addTextChangedListener(viewHolder.remarkWatcher);

        } else if (resultItemList.get(position).getQuestionTypeID() == 5) {

            MyViewHolderDropDown viewDropDown = (MyViewHolderDropDown) holder;
            viewDropDown.tv_question_number.setText(String.valueOf(pos));
            viewDropDown.tv_question.setText(resultItemList.get(position).getQuestionText());
            // A new SubQuestionAdapter and layout manager are created on every bind, so the nested
            // list always shows the current item's sub questions rather than those of the row the
            // holder showed before.
            List<SubQuestionsItem> data = resultItemList.get(position).getSubQuestions();
            SubQuestionAdapter adapter = new SubQuestionAdapter(data, mContext);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext.getApplicationContext());
            viewDropDown.recycler_view_subQuestion.setLayoutManager(layoutManager);
            viewDropDown.recycler_view_subQuestion.setItemAnimator(new DefaultItemAnimator());
            viewDropDown.recycler_view_subQuestion.setAdapter(adapter);
            // Nested scrolling is off so the inner list does not scroll on its own inside the
            // outer list.
            viewDropDown.recycler_view_subQuestion.setNestedScrollingEnabled(false);

            viewDropDown.tv_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!resultItemList.get(position).getRference().equalsIgnoreCase(""))
                        UtilityMethods.showCustomDialog(mContext, resultItemList.get(position).getRference());
                }
            });


        } else {
            MyViewHolderTextType myViewHolderTextType = (MyViewHolderTextType) holder;
            myViewHolderTextType.tv_question_number.setText(String.valueOf(pos));
            myViewHolderTextType.tv_question.setText(resultItemList.get(position).getQuestionText());
            // The model remark is reset when an unanswered row binds; the EditText content is not
            // changed here.
            if (!resultItemList.get(position).isAnswered())
                resultItemList.get(position).setRemark("");
            myViewHolderTextType.tv_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!resultItemList.get(position).getRference().equalsIgnoreCase(""))
                        UtilityMethods.showCustomDialog(mContext, resultItemList.get(position).getRference());
                }
            });

            if (myViewHolderTextType.remarkWatcher != null)
                myViewHolderTextType.edit_remark.removeTextChangedListener(myViewHolderTextType.remarkWatcher);
            myViewHolderTextType.remarkWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Only a completely empty box marks the question unanswered. Text made only of
                    // spaces counts as answered but stores an empty remark after trimming.
                    if(editable.toString().equalsIgnoreCase(""))
                    {
                        resultItemList.get(position).setAnswered(false);
                        resultItemList.get(position).setRemark("");
                    }
                    else
                    {
                        resultItemList.get(position).setAnswered(true);
                        resultItemList.get(position).setRemark(myViewHolderTextType.edit_remark.getText().toString().trim());
                    }


                }
            };
            myViewHolderTextType.edit_remark.addTextChangedListener(myViewHolderTextType.remarkWatcher);
        }

    }

    // Question type 4 uses radio options, type 5 sub questions, any other type free text
    @Override
    public int getItemViewType(int position) {
        // The returned 1, 2 and 3 are the view types that onCreateViewHolder maps to the option,
        // sub question and text layouts.
        if (resultItemList.get(position).getQuestionTypeID() == 4) {
            return 1;
        } else if (resultItemList.get(position).getQuestionTypeID() == 5) {
            return 2;
        } else {
            return 3;
        }

    }

    @Override
    public int getItemCount() {
        return resultItemList.size();
    }

    public static class MyViewHolderDropDown extends RecyclerView.ViewHolder {

        TextView tv_question_number, tv_question, tv_info;
        RecyclerView recycler_view_subQuestion;

        public MyViewHolderDropDown(@NonNull View itemView) {
            super(itemView);
            tv_question_number = itemView.findViewById(R.id.tv_question_number);
            tv_question = itemView.findViewById(R.id.tv_question);
            tv_info = itemView.findViewById(R.id.tv_info);
            recycler_view_subQuestion = itemView.findViewById(R.id.recycler_view_subQuestion);


        }
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_question_number, tv_question, tv_info;
        EditText edit_remark;
        RadioGroup radioGroup;
        RadioButton radioButton1, radioButton2;
        ImageView img_camera;
        /**
         * Holds the watcher added by the last bind so that the next bind can remove it before
         * attaching its own.
         */
        TextWatcher remarkWatcher;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_question_number = itemView.findViewById(R.id.tv_question_number);
            tv_question = itemView.findViewById(R.id.tv_question);
            tv_info = itemView.findViewById(R.id.tv_info);
            edit_remark = itemView.findViewById(R.id.edit_remark);
            radioGroup = itemView.findViewById(R.id.radioGroup);
            img_camera = itemView.findViewById(R.id.img_camera);


        }
    }

    public static class MyViewHolderTextType extends RecyclerView.ViewHolder {

        /**
         * Same role as in MyViewHolder: lets the next bind detach the previous row's remark
         * watcher.
         */
        TextWatcher remarkWatcher;

        TextView tv_question_number, tv_question, tv_info;
        EditText edit_remark;


        public MyViewHolderTextType(@NonNull View itemView) {
            super(itemView);
            tv_question_number = itemView.findViewById(R.id.tv_question_number);
            tv_question = itemView.findViewById(R.id.tv_question);
            tv_info = itemView.findViewById(R.id.tv_info);
            edit_remark = itemView.findViewById(R.id.edit_remark);



        }
    }
}
