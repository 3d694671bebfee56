package com.zalrania.mpay.adapter.auditReport;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrania.mpay.R;
import com.zalrania.mpay.model.misReport.ResultItem;
import com.zalrania.mpay.utils.UtilityMethods;

import java.util.List;

/**
 * Shows MIS report items in report_item_mis rows, with eight text fields per row.
 * onCreateViewHolder inflates the row, and the holder looks up all eight text views once.
 * onBindViewHolder then fills them from the item at the holder's adapter position.
 */
public class MisReportAdapter extends RecyclerView.Adapter<MisReportAdapter.AuditListViewHolder> {
    LayoutInflater inflator;
    List<ResultItem> listAuditDetails;

    public MisReportAdapter(List<ResultItem> listAuditDetails) {
        this.listAuditDetails = listAuditDetails;
    }

    @Override
    public AuditListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // The inflater is built from the context of the first parent seen and kept for every later
        // row of this adapter.
        if (inflator == null)
            inflator = LayoutInflater.from(parent.getContext());

        View view = inflator.inflate(R.layout.report_item_mis, parent, false);

        return new AuditListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AuditListViewHolder holder, int position) {

        // Reads the item through the holder's adapter position; it has to be a valid index into
        // the list, or get throws IndexOutOfBoundsException.
        ResultItem auditDetailsModel = listAuditDetails.get(holder.getAdapterPosition());

        holder.tvbase_branch.setText(auditDetailsModel.getCspCode());
        // The created-on value is passed through UtilityMethods.convertStringDateToDateFormat
        // before it is shown, and String.valueOf turns the result into text.
        holder.tvhighrisk.setText(String.valueOf(UtilityMethods.convertStringDateToDateFormat(auditDetailsModel.getCreatedOn())));
        holder.tvmediumrisk.setText(String.valueOf(auditDetailsModel.getMobileNo()));
        holder.tvlowrisk.setText(String.valueOf(auditDetailsModel.getCspName()));
        // The second group of four views, whose ids end in 1, holds the display name, the service
        // provider name, the zone name and the getFGMoName value, in that order.
        holder.tvbase_branch1.setText(auditDetailsModel.getDisplayName());
        holder.tvhighrisk1.setText(String.valueOf(auditDetailsModel.getServiceProviderName()));
        holder.tvmediumrisk1.setText(String.valueOf(auditDetailsModel.getZoneName()));
        holder.tvlowrisk1.setText(String.valueOf(auditDetailsModel.getFGMoName()));
    }

    @Override
    public int getItemCount() {
        // Reads the size of the caller's own list on each call, so a null list throws
        // NullPointerException here.
        return listAuditDetails.size();
    }

    public class AuditListViewHolder extends RecyclerView.ViewHolder {

        TextView tvbase_branch,tvhighrisk1, tvmediumrisk1, tvlowrisk1,tvhighrisk, tvmediumrisk, tvlowrisk,tvbase_branch1;

        public AuditListViewHolder(View itemView) {
            super(itemView);

            tvbase_branch = itemView.findViewById(R.id.tvbase_branch);
            tvhighrisk = itemView.findViewById(R.id.tvhighrisk);
            tvmediumrisk = itemView.findViewById(R.id.tvmediumrisk);
            tvlowrisk = itemView.findViewById(R.id.tvlowrisk);

            tvbase_branch1 = itemView.findViewById(R.id.tvbase_branch1);
            tvhighrisk1 = itemView.findViewById(R.id.tvhighrisk1);
            tvmediumrisk1 = itemView.findViewById(R.id.tvmediumrisk1);
            tvlowrisk1 = itemView.findViewById(R.id.tvlowrisk1);
        }
    }
}
