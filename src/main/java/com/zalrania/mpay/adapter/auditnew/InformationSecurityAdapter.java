/*
 * Shows audit questions, each with a radio-group answer and a remark box, and keeps what the user
 * enters in two sparse maps keyed by the position captured at bind time rather than in the
 * InformationSecurity items. Each bind detaches the holder's previous listeners, restores the
 * saved remark and answer for the new position, then attaches fresh listeners that write back
 * under that position. Picking an answer whose label is "Yes" hides the remark box; any other
 * answer shows it. Saved answers and remarks exist only in this adapter instance.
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
import com.zalrania.mpay.model.auditnew.InformationSecurity;

import java.util.ArrayList;
import java.util.List;

public class InformationSecurityAdapter extends RecyclerView.Adapter<InformationSecurityAdapter.MyViewHolder>{

    private List<InformationSecurity> informationSecurityList;
    private OnItemClick onItemClick;
    /**
     * Checked radio button id per position; a missing key means no answer and reads back as -1.
     */
    private final SparseIntArray checkedIds = new SparseIntArray();
    /**
     * Remark text per position; a missing key reads back as an empty string.
     */
    private final SparseArray<String> remarks = new SparseArray<>();

    public InformationSecurityAdapter(ArrayList<InformationSecurity> informationSecurityList, OnItemClick onItemClick) {
        this.informationSecurityList = informationSecurityList;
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

        viewHolder.tv_question_number.setText(informationSecurityList.get(i).getQuestionNumber());
        viewHolder.tv_question.setText(informationSecurityList.get(i).getQuestionName());

        // Captured once per bind; the listeners below keep writing under this value until the
        // holder is bound again, even if the row moves.
        final int position = i;
        // Listeners from an earlier bind of this holder are detached first, so restoring this row
        // does not change the answer or remark saved for the row it showed before.
        viewHolder.radioGroup.setOnCheckedChangeListener(null);
        viewHolder.edit_remark.removeTextChangedListener(viewHolder.remarkWatcher);
        // Loaded while no watcher is attached, so restoring the text does not store it a second
        // time.
        viewHolder.edit_remark.setText(remarks.get(position, ""));
        // Kept on the holder so the next bind can remove exactly this watcher instance.
        viewHolder.remarkWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                remarks.put(position, s.toString());
            }
        };
        viewHolder.edit_remark.addTextChangedListener(viewHolder.remarkWatcher);
        // Read before clearCheck below, because clearing runs the new listener with id -1, which
        // would store -1 for this position and lose the saved answer.
        final int savedCheckedId = checkedIds.get(position, -1);
        // Remark is only needed when the answer is not "Yes"
        viewHolder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Also stores -1 when the group is cleared, which reads back the same as no
                // answer.
                checkedIds.put(position, i);
                RadioButton radioButton = (RadioButton) radioGroup.findViewById(i);
                // For id -1 findViewById returns null, so a cleared group takes the else branch
                // and shows the remark box.
                if (null != radioButton && radioButton.getText().toString().equalsIgnoreCase("Yes")){
                    viewHolder.edit_remark.setVisibility(View.GONE);
                    viewHolder.edit_remark.requestFocus();
                } else {
                    viewHolder.edit_remark.setVisibility(View.VISIBLE);
                    viewHolder.edit_remark.requestFocus();
                }

            }
        });
        // Clearing runs the listener with -1, storing -1 and showing the remark box; a saved id is
        // then checked again, which runs the listener once more to set the box for that answer.
        viewHolder.radioGroup.clearCheck();
        if (savedCheckedId != -1) {
            viewHolder.radioGroup.check(savedCheckedId);
        }
    }

    @Override
    public int getItemCount() {
        return informationSecurityList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_question_number, tv_question;
        EditText edit_remark;
        RadioGroup radioGroup;
        /**
         * The watcher currently attached to edit_remark, replaced on each bind.
         */
        TextWatcher remarkWatcher;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_question_number = itemView.findViewById(R.id.tv_question_number);
            tv_question = itemView.findViewById(R.id.tv_question);
            edit_remark = itemView.findViewById(R.id.edit_remark);
            radioGroup = itemView.findViewById(R.id.radioGroup);

        }
    }
}
