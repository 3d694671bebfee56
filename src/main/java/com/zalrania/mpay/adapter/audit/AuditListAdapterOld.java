/*
 * Binds a list of audit Result records to RecyclerView rows that show status, CSP code, display
 * name and creation date, with two action buttons per row. onBindViewHolder enables or greys out
 * the CSP-audit and branch-audit buttons according to the record's status text and updated flag.
 * The accessors at the end let callers read a record, its status or its audit UID by adapter
 * position.
 */
package com.zalrania.mpay.adapter.audit;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrania.mpay.R;
import com.zalrania.mpay.model.audit.list.Result;

import java.util.List;

public class AuditListAdapterOld extends RecyclerView.Adapter<AuditListAdapterOld.AuditListViewHolder> {

    private Context context;
    private List<Result> listAuditDetails;

    public AuditListAdapterOld(Context context, List<Result> listAuditDetails) {
        this.context = context;
        this.listAuditDetails = listAuditDetails;
    }

    /**
     * Looks up the row's views once per holder, so binding does not repeat findViewById.
     */
    public class AuditListViewHolder extends RecyclerView.ViewHolder {
        TextView tvAuditStatus, tvKOCode, tvCSPName, tvAuditDate;
        Button btn_branchAudit, btn_cspAudit;

        public AuditListViewHolder(View itemView) {
            super(itemView);
            tvAuditStatus = itemView.findViewById(R.id.layout_audit_list_item_tv_audit_status_value);
            tvKOCode = itemView.findViewById(R.id.layout_audit_list_item_tv_ko_code_value);
            tvCSPName = itemView.findViewById(R.id.layout_audit_list_item_tv_csp_name_value);
            tvAuditDate = itemView.findViewById(R.id.layout_audit_list_item_tv_audit_date_value);
            btn_branchAudit = itemView.findViewById(R.id.btn_branch_audit);
            btn_cspAudit = itemView.findViewById(R.id.btn_csp_audit);
        }
    }

    @Override
    public AuditListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_audit_list_item, parent, false);
        return new AuditListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AuditListViewHolder holder, int position) {

        Result listAudit = listAuditDetails.get(position);

        // Both buttons are reset to grey first because holders are reused; without this, a
        // recycled row could keep the colour of the record it showed before.
        holder.btn_branchAudit.setTextColor(Color.parseColor("#9E9E9E"));
        holder.btn_cspAudit.setTextColor(Color.parseColor("#9E9E9E"));

        holder.tvAuditStatus.setText(listAudit.getStatusName().toString());

        // The CSP-audit button is enabled and green when the audit is marked updated or the status
        // reads Audit Initiated, compared case-insensitively.
        if (listAudit.getAuditUpdated() || listAudit.getStatusName().equalsIgnoreCase("Audit Initiated")) {
            holder.btn_cspAudit.setClickable(true);
            holder.btn_cspAudit.setEnabled(true);
            holder.btn_cspAudit.setTextColor(Color.parseColor("#388E3C"));
        } else {
            holder.btn_cspAudit.setClickable(false);
            holder.btn_cspAudit.setEnabled(false);
        }

        // The branch-audit button is enabled only while the status is Audit Inprocess.
        if (listAudit.getStatusName().equalsIgnoreCase("Audit Inprocess")) {
            holder.btn_branchAudit.setClickable(true);
            holder.btn_branchAudit.setEnabled(true);
            holder.btn_branchAudit.setTextColor(Color.parseColor("#783884"));
        } else {
            holder.btn_branchAudit.setClickable(false);
            holder.btn_branchAudit.setEnabled(false);
        }

        // Runs last, so it overrides both rules above and disables both buttons even when the
        // updated flag is set. For example, updated = true with status Audit Submitted first turns
        // the CSP button green, then this block greys it out again.
        if (listAudit.getStatusName().equalsIgnoreCase("Audit Submitted")){
            holder.btn_branchAudit.setClickable(false);
            holder.btn_branchAudit.setEnabled(false);

            holder.btn_cspAudit.setClickable(false);
            holder.btn_cspAudit.setEnabled(false);

            holder.btn_branchAudit.setTextColor(Color.parseColor("#9E9E9E"));
            holder.btn_cspAudit.setTextColor(Color.parseColor("#9E9E9E"));
        }

        holder.tvKOCode.setText(listAudit.getCSPCode().toString());
        holder.tvCSPName.setText(listAudit.getDisplayName());
        holder.tvAuditDate.setText(listAudit.getCreatedOn());

    }

    @Override
    public int getItemCount() {
        return listAuditDetails.size();
    }

    public String getAuditID(int position) {
        // Returns the record's status value as text, not its UID; getAuditUID gives the UID.
        return listAuditDetails.get(position).getStatus().toString();
    }

    public Result getListItem(int position) {
        // Returns the element held in the list itself, so changes made to it are seen the next
        // time that row is bound.
        Result currentItem = listAuditDetails.get(position);
        return currentItem;
    }

    public String getAuditUID(int position) {
        return listAuditDetails.get(position).getAuditUID().toString();
    }
}
