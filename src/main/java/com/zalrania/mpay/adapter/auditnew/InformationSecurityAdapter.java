package com.zalrania.mpay.adapter.auditnew;

import android.annotation.SuppressLint;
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

/**
 * Shows one question per row, with a radio choice and a remark field.
 */
public class InformationSecurityAdapter extends RecyclerView.Adapter<InformationSecurityAdapter.MyViewHolder>{

    private List<InformationSecurity> informationSecurityList;
    private OnItemClick onItemClick;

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

        // The number text is taken from the model as it is, not worked out from the position.
        viewHolder.tv_question_number.setText(informationSecurityList.get(i).getQuestionNumber());
        viewHolder.tv_question.setText(informationSecurityList.get(i).getQuestionName());

        // This runs while any listener from an earlier bind of this holder is still attached, so
        // that listener sees the cleared group before the new one replaces it.
        viewHolder.radioGroup.clearCheck();
        // Remark is only needed when the answer is not "Yes"
        viewHolder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // After clearCheck the id is -1, no button is found, and the else branch shows the
                // remark.
                RadioButton radioButton = (RadioButton) radioGroup.findViewById(i);
                // The match is on the button label, ignoring case. Any other label, or no
                // selection, shows the remark.
                if (null != radioButton && radioButton.getText().toString().equalsIgnoreCase("Yes")){
                    viewHolder.edit_remark.setVisibility(View.GONE);
                    viewHolder.edit_remark.requestFocus();
                } else {
                    viewHolder.edit_remark.setVisibility(View.VISIBLE);
                    viewHolder.edit_remark.requestFocus();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return informationSecurityList.size();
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

        }
    }
}
