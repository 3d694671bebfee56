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
 * Binds final report items into report_item_risk rows, one row per item. The holder finds its six
 * text views once. Each bind writes the branch name, the three risk counts, the total audit count
 * and the high risk percent value into them. The layout is inflated from the parent's context on
 * each onCreateViewHolder call.
 */
public class ReportRiskAdapter extends RecyclerView.Adapter<ReportRiskAdapter.AuditListViewHolder> {

    /**
     * Held by reference from the constructor; its current size is what getItemCount returns, so an
     * item added to it shows only after the adapter is notified.
     */
    List<ResultItem> listAuditDetails;

    public ReportRiskAdapter(List<ResultItem> listAuditDetails) {
        this.listAuditDetails = listAuditDetails;
    }

    @Override
    public AuditListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_item_risk, parent, false);

        return new AuditListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AuditListViewHolder holder, int position) {

ResultItem auditDetailsModel = listAuditDetails.get(position);

        holder.tvbase_branch.setText(auditDetailsModel.getBranchName());
        // Each count is made into text with String.valueOf; for example, a medium risk count of 5
        // appears as "5".
        holder.tvhighrisk.setText(String.valueOf(auditDetailsModel.getHighRisk() ));
        holder.tvmediumrisk.setText(String.valueOf(auditDetailsModel.getMediumRisk() ));
        holder.tvlowrisk.setText(String.valueOf(auditDetailsModel.getLowRisk()));
        holder.tvtotalaudit.setText(String.valueOf(auditDetailsModel.getTotalAudit()));
        // The percent value goes to setText unchanged, not through String.valueOf as the counts
        // above do.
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
