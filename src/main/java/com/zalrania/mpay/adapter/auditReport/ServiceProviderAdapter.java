/*
 * Lists service provider names, one layout_spinner_default row each, and forwards a tapped row's
 * position with the stored key to the DropDownItemClickListener. The key lets one listener shared
 * by several pickers tell them apart. The position refers to this adapter's list, which is held as
 * given and must not be null, since getItemCount reads its size.
 */
package com.zalrania.mpay.adapter.auditReport;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrania.mpay.Interfaces.DropDownItemClickListener;
import com.zalrania.mpay.R;
import com.zalrania.mpay.model.serviceprovider.ResultItem;

import java.util.List;

/**
 * Rows of the service provider picker dialog, one name each. Tapping a row reports its position and the
 * key the adapter was made with through DropDownItemClickListener.
 */
public class ServiceProviderAdapter extends RecyclerView.Adapter<ServiceProviderAdapter.ViewHolder> {

    List<ResultItem> list;
    private DropDownItemClickListener listener;
    private String key;

    public ServiceProviderAdapter(List<ResultItem> list, DropDownItemClickListener listener, String key) {
        this.list = list;
        this.listener = listener;
        this.key = key;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row takes its layout params from the parent without being attached; RecyclerView
        // adds it when it places the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_spinner_default, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.txt_item_spinner.setText(list.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is called when the tap happens, so a shifted row reports its
                // current index; during removal it gives NO_POSITION (-1) instead.
                listener.onDropDownItemClickListener(holder.getAdapterPosition(), key);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txt_item_spinner;

        public ViewHolder(View itemView) {
            super(itemView);
            // Caching the view here means each bind only sets text rather than searching the row
            // again.
            txt_item_spinner = itemView.findViewById(R.id.txt_item_spinner);
        }
    }
}
