package com.zalrania.mpay.adapter.auditReport;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrania.mpay.Interfaces.OnItemClick;
import com.zalrania.mpay.R;
import com.zalrania.mpay.model.dashboardList.ResultItem;

import java.util.List;

/**
 * Lists dashboard items by name in dashboard_item rows and reports a row click to the OnItemClick
 * passed in, giving the row's position. Each bind fills the name from the item at that position
 * and sets a new click listener on the row view.
 */
public class DashboardListAdpater  extends RecyclerView.Adapter<DashboardListAdpater.AuditListViewHolder> {

    List<ResultItem> result;
    private OnItemClick mOnItemClick;

    public DashboardListAdpater(List<ResultItem> result, OnItemClick mOnItemClick) {
        this.result = result;
        this.mOnItemClick = mOnItemClick;
    }

    @Override
    public AuditListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_item, parent, false);

        return new AuditListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AuditListViewHolder holder, int position) {

        ResultItem auditDetailsModel = result.get(position);

        holder.tvzone.setText(auditDetailsModel.getName());


        // A recycled row view gets a new listener on every bind, which replaces the one left from
        // its last item, so only the newest listener fires.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens, not when the row was bound.
                // mOnItemClick must be non-null, since it is called without a check.
                mOnItemClick.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return result.size();
    }

    public class AuditListViewHolder extends RecyclerView.ViewHolder {

        TextView tvzone, tvbase_branch;

        public AuditListViewHolder(View itemView) {
            super(itemView);

            tvzone = itemView.findViewById(R.id.tvzone);
        }
    }
}
