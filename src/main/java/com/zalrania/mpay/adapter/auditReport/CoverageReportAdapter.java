package com.zalrania.mpay.adapter.auditReport;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrania.mpay.R;
import com.zalrania.mpay.model.coverageReport.ResultItem;

import java.util.List;

/**
 * Shows one row per coverage result item in report_item_coverage rows. The holder looks up its
 * text views once, and onBindViewHolder fills them from the item at the holder's adapter position.
 * The inflater is made on the first onCreateViewHolder call and reused for later rows.
 */
public class CoverageReportAdapter extends RecyclerView.Adapter<CoverageReportAdapter.AuditListViewHolder> {
    LayoutInflater inflator;
    /**
     * The caller's list itself, not a copy; getItemCount reads its size on each call, so a null
     * list throws NullPointerException there.
     */
    List<ResultItem> listAuditDetails;

    public CoverageReportAdapter(List<ResultItem> listAuditDetails) {
        this.listAuditDetails = listAuditDetails;
    }

    @Override
    public AuditListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        if (inflator == null)
            inflator = LayoutInflater.from(parent.getContext());

        View view = inflator.inflate(R.layout.report_item_coverage, parent, false);

        return new AuditListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AuditListViewHolder holder, int position) {

        // Reads the item through the holder's adapter position; it must be a valid index into the
        // list, or get throws IndexOutOfBoundsException.
        ResultItem auditDetailsModel = listAuditDetails.get(holder.getAdapterPosition());

        holder.tvbase_branch.setText(auditDetailsModel.getZoneName());
        // The view fields show getTotalCsp, getTotalAudit and getTotalCoverage in that order.
        // String.valueOf turns each value into text, so a count of 12 shows as "12".
        holder.tvhighrisk.setText(String.valueOf(auditDetailsModel.getTotalCsp() ));
        holder.tvmediumrisk.setText(String.valueOf(auditDetailsModel.getTotalAudit()));
        holder.tvlowrisk.setText(String.valueOf(auditDetailsModel.getTotalCoverage()));

    }

    @Override
    public int getItemCount() {
        return listAuditDetails.size();

    }

    public class AuditListViewHolder extends RecyclerView.ViewHolder {

        TextView tvbase_branch, tvhighrisk, tvmediumrisk, tvlowrisk, tvtotalaudit, tvhighrishpercent;

        public AuditListViewHolder(View itemView) {
            super(itemView);

            tvbase_branch = itemView.findViewById(R.id.tvbase_branch);
            tvhighrisk = itemView.findViewById(R.id.tvhighrisk);
            tvmediumrisk = itemView.findViewById(R.id.tvmediumrisk);
            tvlowrisk = itemView.findViewById(R.id.tvlowrisk);
        }
    }
}
