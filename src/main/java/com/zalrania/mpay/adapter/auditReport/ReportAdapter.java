package com.zalrania.mpay.adapter.auditReport;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrania.mpay.R;
import com.zalrania.mpay.model.finalReport.ResultItem;

import java.util.List;

/**
 * Shows one row per final report item in report_item rows. The holder looks up its six text views
 * once. Each bind fills them with the branch name, the high, medium and low risk counts, the total
 * audits and the high risk percent value. Every onCreateViewHolder call gets an inflater from the
 * parent's context.
 */
public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.AuditListViewHolder> {

    /**
     * The caller's list itself, not a copy; getItemCount reads its size on each call, and the
     * index passed to bind must lie within it.
     */
    List<ResultItem> listAuditDetails;

    public ReportAdapter(List<ResultItem> listAuditDetails) {
        this.listAuditDetails = listAuditDetails;
    }

    @Override
    public AuditListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_item, parent, false);

        return new AuditListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AuditListViewHolder holder, int position) {

        ResultItem auditDetailsModel = listAuditDetails.get(position);

        holder.tvbase_branch.setText(auditDetailsModel.getBranchName());
        // String.valueOf turns each count into text, so a high risk count of 3 shows as "3".
        holder.tvhighrisk.setText(String.valueOf(auditDetailsModel.getHighRisk() ));
        holder.tvmediumrisk.setText(String.valueOf(auditDetailsModel.getMediumRisk() ));
        holder.tvlowrisk.setText(String.valueOf(auditDetailsModel.getLowRisk()));
        holder.tvtotalaudit.setText(String.valueOf(auditDetailsModel.getTotalAudit()));
        // Unlike the counts, the percent value is handed to setText just as it is returned, with
        // no String.valueOf.
        holder.tvhighrishpercent.setText(auditDetailsModel.getHightriskpercen());

    }

    @Override
    public int getItemCount() {
        return listAuditDetails.size();
    }

    public class AuditListViewHolder extends RecyclerView.ViewHolder {

        TextView tvbase_branch,tvhighrisk, tvmediumrisk, tvlowrisk, tvtotalaudit, tvhighrishpercent;

        public AuditListViewHolder(View itemView) {
            super(itemView);

            tvbase_branch = itemView.findViewById(R.id.tvbase_branch);
            tvhighrisk = itemView.findViewById(R.id.tvhighrisk);
            tvmediumrisk = itemView.findViewById(R.id.tvmediumrisk);
            tvlowrisk = itemView.findViewById(R.id.tvlowrisk);
            tvtotalaudit = itemView.findViewById(R.id.tvtotalaudit);
            tvhighrishpercent = itemView.findViewById(R.id.tvhighrishpercent);
        }
    }
}
