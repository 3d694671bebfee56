/*
 * Shows service quality questions, each with a radio group and a remark box, and keeps the user's
 * input per row position outside the views. The checked radio button id goes in checkedAnswers and
 * the remark text in remarks. Holders are recycled, so each bind restores both from these maps,
 * and the remark box shows for any answer other than "Yes".
 */
package com.zalrania.mpay.adapter.auditnew;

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

import com.zalrania.mpay.R;
import com.zalrania.mpay.fragment.auditNew.ServiceQualityFragment;
import com.zalrania.mpay.model.auditnew.ServiceQuality;

import java.util.ArrayList;
import java.util.List;

public class ServiceQualityAdapter extends RecyclerView.Adapter<ServiceQualityAdapter.MyViewHolder> {

    private List<ServiceQuality> serviceQualityList;
    /**
     * Maps row position to the checked RadioButton id. Every row inflates the same layout, so an
     * id saved from one holder still matches a button in any other holder.
     */
    private final SparseIntArray checkedAnswers = new SparseIntArray();
    private final SparseArray<String> remarks = new SparseArray<>();

    public ServiceQualityAdapter(ArrayList<ServiceQuality> arrayList, ServiceQualityFragment NewEmpPhotoFragment) {
        this.serviceQualityList = arrayList;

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
            // The watcher is attached once per holder and looks up the holder's current position
            // on each edit, so it follows the holder across rebinds. Edits made while the holder
            // has no adapter position are dropped.
            edit_remark.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    int pos = getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        remarks.put(pos, s.toString());
                    }
                }
            });

        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.question_item_layout, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.tv_question_number.setText(serviceQualityList.get(position).getQuestionNumber());
        holder.tv_question.setText(serviceQualityList.get(position).getQuestionName());
        // -1 marks a row with no saved answer, since SparseIntArray returns the given default for
        // a missing key.
        int savedAnswer = checkedAnswers.get(position, -1);
        // Setting the saved text also fires the holder's watcher, which stores the same value back
        // under this position.
        holder.edit_remark.setText(remarks.get(position, ""));
        // The group is cleared before the new listener is attached, and the saved answer is
        // checked only afterwards. Restoring it therefore runs the listener, which sets the remark
        // visibility for that answer.
        holder.radioGroup.clearCheck();

        holder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    checkedAnswers.put(pos, checkedId);
                }

                // A "Yes" answer, compared ignoring case, hides the remark; any other answer, or a
                // cleared group where no button is found, shows it.
                if (radioButton != null && radioButton.getText().toString().equalsIgnoreCase("Yes")) {
                    holder.edit_remark.setVisibility(View.GONE);
                    holder.edit_remark.requestFocus();
                } else {
                    holder.edit_remark.setVisibility(View.VISIBLE);
                    holder.edit_remark.requestFocus();

                }
            }
        });
        if (savedAnswer != -1) {
            holder.radioGroup.check(savedAnswer);
        }
    }

    @Override
    public int getItemCount() {
        return serviceQualityList.size();
    }
}
