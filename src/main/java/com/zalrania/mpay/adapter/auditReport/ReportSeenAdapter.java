package com.zalrania.mpay.adapter.auditReport;

import android.graphics.Color;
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
 * Lists dashboard items by name in report_seen_item rows and keeps one selected row, whose text is
 * coloured differently from the rest. A click passes the row's position to the OnItemClick from
 * the constructor, stores the bound position in row_index and rebinds every row. Each bind then
 * colours its text by comparing its position with row_index.
 */
public class ReportSeenAdapter extends RecyclerView.Adapter<ReportSeenAdapter.AuditListViewHolder> {
    /**
     * Index of the selected row; it starts at 0, so the first row shows as selected before any
     * click.
     */
    int row_index = 0;
    List<ResultItem> result;
    private OnItemClick mOnItemClick;
    public ReportSeenAdapter(List<ResultItem> result, OnItemClick mOnItemClick) {
        this.result = result;
        this.mOnItemClick = mOnItemClick;
    }

    @Override
    public AuditListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_seen_item, parent, false);

        return new AuditListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AuditListViewHolder holder, int position) {

        ResultItem auditDetailsModel = result.get(position);

        holder.tv_item.setText(auditDetailsModel.getName());

        if (position == 0) {
            holder.tv_item.setTextColor(Color.parseColor("#0000ff"));
        }
            holder.tv_item.setTextColor(Color.parseColor("#567845"));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position given to the callback is read at click time from the holder.
                mOnItemClick.onItemClick(holder.getAdapterPosition());
                row_index = position;
                // The full rebind is what moves the highlight: every visible row is bound again,
                // so the old row turns grey and the clicked one takes the selected colour.
                notifyDataSetChanged();
            }
        });

        // the selected row is highlighted, the others are grey
        if (row_index == position) {
            // This colour is set on every bind. For example, after a click on row 2, row_index is
            // 2, so row 2 binds to #0097A7 and rows 0 and 1 bind to #808080.
            holder.tv_item.setTextColor(Color.parseColor("#0097A7"));
        } else {
            holder.tv_item.setTextColor(Color.parseColor("#808080"));
        }

    }

    @Override
    public int getItemCount() {
        return result.size();
    }

    public class AuditListViewHolder extends RecyclerView.ViewHolder {

        TextView tv_item;
        View view;

        public AuditListViewHolder(View itemView) {
            super(itemView);

            tv_item = itemView.findViewById(R.id.tv_item);
            view = itemView.findViewById(R.id.view);
        }
    }
}
