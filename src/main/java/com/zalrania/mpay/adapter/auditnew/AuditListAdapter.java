/*
 * Shows a list of audit results in a RecyclerView, one row per ResultItem from the list given to
 * the constructor. onCreateViewHolder inflates the row layout and the holder looks up its views
 * once; onBindViewHolder then fills in status, code, name and reformatted date, picks a status
 * marker and sets a click handler. A tap reaches the OnItemClick listener as the row's adapter
 * position after a short delay. The list is held by reference, so the caller must notify the
 * adapter after it changes the list.
 */
package com.zalrania.mpay.adapter.auditnew;

import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrania.mpay.Interfaces.OnItemClick;
import com.zalrania.mpay.R;
import com.zalrania.mpay.model.auditList.ResultItem;
import com.zalrania.mpay.utils.UtilityMethods;

import java.util.List;

public class AuditListAdapter extends RecyclerView.Adapter<AuditListAdapter.AuditListViewHolder>{

    /**
     * Rows in display order; adapter position n shows element n of this list.
     */
    private List<ResultItem> listAuditDetails;
    private OnItemClick mOnItemClick;


    public AuditListAdapter(List<ResultItem> listAuditDetails, OnItemClick mOnItemClick) {
        this.listAuditDetails = listAuditDetails;
        this.mOnItemClick = mOnItemClick;
    }

    @NonNull
    @Override
    public AuditListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_audit_list_item,parent,false);

        return new AuditListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AuditListAdapter.AuditListViewHolder holder, int position) {

        ResultItem resultItem = listAuditDetails.get(position);

        // Both audit buttons get the same fixed text colour on every bind, so a recycled holder
        // always starts from that colour.
        holder.btn_branchAudit.setTextColor(Color.parseColor("#9E9E9E"));
        holder.btn_cspAudit.setTextColor(Color.parseColor("#9E9E9E"));

        holder.tvAuditStatus.setText(resultItem.getStatusName());
        holder.tvKOCode.setText(resultItem.getCSPCode());
        holder.tvCSPName.setText(resultItem.getCspName());
        holder.tvAuditDate.setText(UtilityMethods.changeDateFormat(resultItem.getAuditDate()));

        // The status is matched against the text just set, ignoring case: exactly "Audit In
        // Process" gets one left drawable, and any other status, including an empty one, gets the
        // other.
        if (holder.tvAuditStatus.getText().toString().equalsIgnoreCase("Audit In Process")) {
            holder.tvAuditStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.yellow_shape_drawable, 0, 0, 0);
        } else {
            holder.tvAuditStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.green_shape_drawable, 0, 0, 0);
        }

            // Disable the row briefly to ignore repeated taps before notifying the listener
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clickable stays off until the delayed task runs, so further taps in the 300
                    // ms after the first one are dropped.
                    holder.itemView.setClickable(false);
                    // The Handler binds to the thread that handles the click, which is the main
                    // thread, so the listener also runs there 300 ms later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The position is read when the delay ends rather than at the tap, so
                            // it reflects any moves made in between.
                            mOnItemClick.onItemClick(holder.getAdapterPosition());
                            holder.itemView.setClickable(true);
                        }
                    }, 300);
                }
            });

    }

    @Override
    public int getItemCount() {
        return listAuditDetails.size();
    }


    /**
     * Looks up the row's views once per inflated layout, so binding only sets values.
     */
    public class AuditListViewHolder extends RecyclerView.ViewHolder {

        TextView tvKOCode,tvAuditDate,tvAuditStatus,tvCSPName;
        Button btn_cspAudit,btn_branchAudit;

        public AuditListViewHolder(@NonNull View itemView) {
            super(itemView);

            tvAuditStatus = itemView.findViewById(R.id.layout_audit_list_item_tv_audit_status_value);
            tvKOCode  = itemView.findViewById(R.id.layout_audit_list_item_tv_ko_code_value);
            tvCSPName  = itemView.findViewById(R.id.layout_audit_list_item_tv_csp_name_value);
            tvAuditDate  = itemView.findViewById(R.id.layout_audit_list_item_tv_audit_date_value);
            btn_branchAudit = itemView.findViewById(R.id.btn_branch_audit);
            btn_cspAudit = itemView.findViewById(R.id.btn_csp_audit);
        }
    }
}
