/*
 * Shows a list of sub-questions, each with a letter label, its text, a radio group built from its
 * options and a remark box, and writes the user's choices back into the same SubQuestionsItem
 * objects it was given. onBindViewHolder rebuilds the row's radio buttons, then attaches a check
 * listener that marks the item answered, flags one option as selected and shows or hides the
 * remark box. It also attaches a text watcher that copies the remark onto one of the first two
 * options. Because holders are recycled, each bind removes old buttons and the previous watcher
 * before adding new ones.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrania.mpay.R;
import com.zalrania.mpay.model.statutoryComplianceData.OptionsItem;
import com.zalrania.mpay.model.statutoryComplianceData.SubQuestionsItem;

import java.util.List;

public class SubQuestionAdapter extends RecyclerView.Adapter<SubQuestionAdapter.MyViewHolder> {
    /**
     * The caller's list itself is kept, so the answered, selected and remark values set here are
     * visible to whoever holds the same list.
     */
    List<SubQuestionsItem> subQuestionsItemList;
    Context mContext;
    /**
     * Overwritten on every bind with the options of the row being bound; the listeners below read
     * the options from subQuestionsItemList instead.
     */
    List<OptionsItem> optionsItemList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_question_number;
        TextView tv_question;
        EditText edit_remark;
        RadioGroup radioGroup;
        /**
         * Kept on the holder so the next bind can detach it; otherwise a recycled row would keep
         * the old watchers writing into earlier positions.
         */
        TextWatcher remarkWatcher;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.tv_question_number = (TextView) itemView.findViewById(R.id.tv_question_number);
            this.tv_question = (TextView) itemView.findViewById(R.id.tv_question);
            this.edit_remark = (EditText) itemView.findViewById(R.id.edit_remark);
            this.radioGroup = (RadioGroup) itemView.findViewById(R.id.radioGroup);
        }
    }

    public SubQuestionAdapter(List<SubQuestionsItem> subQuestionsItemList, Context mContext) {
        this.subQuestionsItemList = subQuestionsItemList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sub_question_item_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Sub-questions are labelled A) to O)
        switch ((position + 1)) {
            // Worked example: position 0 gives case 1 and "A)", position 14 gives case 15 and
            // "O)"; position 15 or beyond matches no case, so the label keeps its previous text.
            case 1:
                holder.tv_question_number.setText("A)");
                break;
            case 2:
                holder.tv_question_number.setText("B)");
                break;
            case 3:
                holder.tv_question_number.setText("C)");
                break;
            case 4:
                holder.tv_question_number.setText("D)");
                break;
            case 5:
                holder.tv_question_number.setText("E)");
                break;
            case 6:
                holder.tv_question_number.setText("F)");
                break;
            case 7:
                holder.tv_question_number.setText("G)");
                break;
            case 8:
                holder.tv_question_number.setText("H)");
                break;
            case 9:
                holder.tv_question_number.setText("I)");
                break;
            case 10:
                holder.tv_question_number.setText("J)");
                break;
            case 11:
                holder.tv_question_number.setText("K)");
                break;
            case 12:
                holder.tv_question_number.setText("L)");
                break;
            case 13:
                holder.tv_question_number.setText("M)");
                break;
            case 14:
                holder.tv_question_number.setText("N)");
                break;
            case 15:
                holder.tv_question_number.setText("O)");
                break;
        }

        holder.tv_question.setText(subQuestionsItemList.get(position).getSubQuestionName());

        optionsItemList = subQuestionsItemList.get(position).getOptions();

        // Exactly two options are laid out side by side; any other count is stacked.
        if (optionsItemList.size() == 2) {
            holder.radioGroup.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            holder.radioGroup.setOrientation(LinearLayout.VERTICAL);
        }

        // A recycled holder still holds the previous row's buttons, which would pile up without
        // this.
        holder.radioGroup.removeAllViews();
        for (int i = 0; i < optionsItemList.size(); i++) {
            RadioButton rdbtn = new RadioButton(mContext);
            // Each button needs its own id, because the group reports the checked button by id and
            // the listener looks it up with findViewById.
            rdbtn.setId(View.generateViewId());
            rdbtn.setText(optionsItemList.get(i).getOptionText());
            // Weight 1.0 makes the buttons share the row equally when the group is horizontal.
            rdbtn.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1.0f));
            holder.radioGroup.addView(rdbtn);
        }

        holder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                String checkedRadioText = radioButton.getText().toString();
                // Any check counts as answered, whichever option it is.
                subQuestionsItemList.get(position).setAnswered(true);

                // Every selected flag is cleared first, so after the branch below exactly one
                // option is flagged.
                for (int i = 0; i < subQuestionsItemList.get(position).getOptions().size(); i++) {
                    subQuestionsItemList.get(position).getOptions().get(i).setSelected(false);
                }

                if (subQuestionsItemList.get(position).getOptions().size() == 2) {
                    // The choice is matched by case-insensitive text against option 0; in the
                    // two-option case any other text falls through to option 1.
                    if (radioButton != null && checkedRadioText.equalsIgnoreCase(subQuestionsItemList.get(position).getOptions().get(0).getOptionText())) {
                        Log.e("subgroup", " " + position + "  subchild  0");
                        subQuestionsItemList.get(position).getOptions().get(0).setSelected(true);

                        // remarkOn "Y" (any case) means the remark belongs to the first option, so
                        // the box is shown only when that option is picked.
                        if (subQuestionsItemList.get(position).getRemarkOn().equalsIgnoreCase("Y")) {
                            holder.edit_remark.setVisibility(View.VISIBLE);
                            // Clearing the text fires the watcher, which stores an empty remark
                            // for this row.
                            holder.edit_remark.setText("");
                        } else {
                            holder.edit_remark.setVisibility(View.GONE);
                        }

                    } else {
                        Log.e("subgroup", " " + position + "  subchild  1");
                        subQuestionsItemList.get(position).getOptions().get(1).setSelected(true);

                        // remarkOn "N" ties the remark to the second option instead.
                        if (subQuestionsItemList.get(position).getRemarkOn().equalsIgnoreCase("N")) {
                            holder.edit_remark.setVisibility(View.VISIBLE);
                            holder.edit_remark.setText("");
                        } else {
                            holder.edit_remark.setVisibility(View.GONE);
                        }
                    }
                } else { /*3 option*/
                    // For any count other than two, the remark box is always hidden; text that
                    // matches neither option 0 nor option 1 selects option 2.
                    if (radioButton != null && checkedRadioText.equalsIgnoreCase(subQuestionsItemList.get(position).getOptions().get(0).getOptionText())) {
                        Log.e("subgroup", " " + position + "  subchild  0");
                        subQuestionsItemList.get(position).getOptions().get(0).setSelected(true);
                        holder.edit_remark.setVisibility(View.GONE);
                    } else if (radioButton != null && checkedRadioText.equalsIgnoreCase(subQuestionsItemList.get(position).getOptions().get(1).getOptionText())) {
                        Log.e("subgroup", " " + position + "  subchild  1");
                        subQuestionsItemList.get(position).getOptions().get(1).setSelected(true);
                        holder.edit_remark.setVisibility(View.GONE);
                    } else {
                        Log.e("subgroup", " " + position + "  subchild  2");
                        subQuestionsItemList.get(position).getOptions().get(2).setSelected(true);
                        holder.edit_remark.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Detach the previous row's watcher before adding one bound to this position.
        if (holder.remarkWatcher != null) {
            holder.edit_remark.removeTextChangedListener(holder.remarkWatcher);
        }
        holder.remarkWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // store the remark on the option the remark belongs to, clear the other
                if (subQuestionsItemList.get(position).getRemarkOn().equalsIgnoreCase("Y")) {
                    subQuestionsItemList.get(position).getOptions().get(0).setRemark(holder.edit_remark.getText().toString().trim());
                    subQuestionsItemList.get(position).getOptions().get(1).setRemark("");
                } else {
                    //set remark 1
                    subQuestionsItemList.get(position).getOptions().get(0).setRemark("");
                    subQuestionsItemList.get(position).getOptions().get(1).setRemark(holder.edit_remark.getText().toString().trim());
                }
            }
        };
        holder.edit_remark.addTextChangedListener(holder.remarkWatcher);

    }

    @Override
    public int getItemCount() {
        // One row per sub-question in the supplied list.
        return subQuestionsItemList.size();
    }
}
