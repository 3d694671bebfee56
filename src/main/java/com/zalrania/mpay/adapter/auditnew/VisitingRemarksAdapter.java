/*
 * Displays visiting-official questions with a radio group and a remark box. When the checked
 * button's text is "Yes" the remark is hidden, and any other choice shows it. Question numbers are
 * set but kept hidden, and the shown code writes no choice or remark back to the VisitingRemarks
 * objects.
 */
package com.zalrania.mpay.adapter.auditnew;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrania.mpay.R;
import com.zalrania.mpay.fragment.auditNew.VisitingOfficialRemarksFragment;
import com.zalrania.mpay.model.auditnew.VisitingRemarks;

import java.util.ArrayList;
import java.util.List;

public class VisitingRemarksAdapter extends RecyclerView.Adapter<VisitingRemarksAdapter.MyViewHolder> {
    private List<VisitingRemarks> visitingRemarksList;

    /**
     * The fragment argument is accepted but not stored; only the list reference is kept and read
     * by position.
     */
    public VisitingRemarksAdapter(ArrayList<VisitingRemarks> visitingRemarksList, VisitingOfficialRemarksFragment visitingOfficialRemarksFragment) {
        this.visitingRemarksList = visitingRemarksList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_question_number;
        TextView tv_question;
        EditText edit_remark;
        RadioGroup radioGroup;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.tv_question_number = (TextView) itemView.findViewById(R.id.tv_question_number);
            this.tv_question = (TextView) itemView.findViewById(R.id.tv_question);
            this.edit_remark = (EditText) itemView.findViewById(R.id.edit_remark);
            this.radioGroup = (RadioGroup) itemView.findViewById(R.id.radioGroup);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.question_item_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tv_question_number.setText(visitingRemarksList.get(position).getQuestionNumber());
        // The number is filled in yet hidden, so only the question text appears.
        holder.tv_question_number.setVisibility(View.GONE);
        holder.tv_question.setText(visitingRemarksList.get(position).getQuestionName());
        // Clears any check left from the row this holder showed before; if a button was checked,
        // the still-attached old listener fires with id -1, gets no button and takes the branch
        // that shows the remark.
        holder.radioGroup.clearCheck();
        holder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = group.findViewById(checkedId);
                // The null check covers the cleared case, and the comparison ignores case, so
                // "YES" also hides the remark.
                if (radioButton != null && radioButton.getText().toString().equalsIgnoreCase("Yes")) {
                    holder.edit_remark.setVisibility(View.GONE);
                    holder.edit_remark.requestFocus();

                } else {
                    holder.edit_remark.setVisibility(View.VISIBLE);
                    holder.edit_remark.requestFocus();

                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // One row per entry in the supplied list.
        return visitingRemarksList.size();
    }
}
