/*
 * Shows operational control questions, each with a radio-group answer and a remark box, numbered
 * from the row position. Answers and remarks are kept in two sparse maps keyed by the holder's
 * adapter position at the moment of each change. The remark watcher is attached once per holder,
 * while the radio listener is replaced on each bind after the group has been cleared and before
 * the saved answer is restored. Picking an answer labelled "Yes" hides the remark box; any other
 * answer, or none, shows it.
 */
package com.zalrania.mpay.adapter.auditnew;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrania.mpay.Interfaces.OnItemClick;
import com.zalrania.mpay.R;
import com.zalrania.mpay.model.auditnew.OperationalControl;

import java.util.ArrayList;
import java.util.List;

public class OperationalControlAdapter extends RecyclerView.Adapter<OperationalControlAdapter.MyViewHolder>{

    private List<OperationalControl> operationalControlList;
    private OnItemClick onItemClick;
    /**
     * Checked radio button id per adapter position; a missing key reads as -1, meaning no answer.
     */
    private final SparseIntArray checkedIds = new SparseIntArray();
    /**
     * Remark text per adapter position; a missing key reads as an empty string.
     */
    private final SparseArray<String> remarks = new SparseArray<>();

    public OperationalControlAdapter(ArrayList<OperationalControl> operationalControlList, OnItemClick onItemClick) {
        this.operationalControlList = operationalControlList;
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.question_item_layout,parent,false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder viewHolder, @SuppressLint("RecyclerView") int i) {

        // i+1 is added before the string join, so position 0 shows "1. ".
        viewHolder.tv_question_number.setText(i+1 + ". ");
        viewHolder.tv_question.setText(operationalControlList.get(i).getQuestionName());

            // This text change also reaches the watcher added in the holder constructor, which
            // stores it only when the holder has a valid adapter position.
            viewHolder.edit_remark.setText(remarks.get(i, ""));
            // Any listener from an earlier bind of this holder is removed before the group is cleared.
            viewHolder.radioGroup.setOnCheckedChangeListener(null);
            // Cleared with no listener attached, so the stored answer is not overwritten with -1.
            viewHolder.radioGroup.clearCheck();
            // Remark is only needed when the answer is not "Yes"
            viewHolder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // The position is read when the answer changes rather than captured at bind; a
                    // change made while the holder has no position updates the view but is not
                    // stored.
                    int position = viewHolder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        checkedIds.put(position, i);
                    }
                    RadioButton radioButton = (RadioButton) radioGroup.findViewById(i);
                    if (null != radioButton && radioButton.getText().toString().equalsIgnoreCase("Yes")) {
                        viewHolder.edit_remark.setVisibility(View.GONE);
                        viewHolder.edit_remark.requestFocus();
                    } else {
                        viewHolder.edit_remark.setVisibility(View.VISIBLE);
                        viewHolder.edit_remark.requestFocus();
                    }

                }
            });
            // With no saved answer the group stays empty and the remark box is shown; a saved id
            // is checked, and the listener then sets the box for that answer.
            int checkedId = checkedIds.get(i, -1);
            if (checkedId != -1) {
                viewHolder.radioGroup.check(checkedId);
            } else {
                viewHolder.edit_remark.setVisibility(View.VISIBLE);
            }

    }

    @Override
    public int getItemCount() {
        return operationalControlList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_question_number, tv_question;
        EditText edit_remark;
        RadioGroup radioGroup;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_question_number = itemView.findViewById(R.id.tv_question_number);
            tv_question = itemView.findViewById(R.id.tv_question);
            edit_remark = itemView.findViewById(R.id.edit_remark);
            radioGroup = itemView.findViewById(R.id.radioGroup);
            // Added once per holder, so it keeps working across binds and is never stacked.
            edit_remark.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The current adapter position is used, so the remark lands under whatever row
                    // this holder shows now.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        remarks.put(position, s.toString());
                    }
                }
            });

        }
    }
}
