/*
 * Lists bank branding options as rows with a name and a checkbox, built from the list given to the
 * constructor. Each tick is written straight into the BankBranding item's selected flag, so the
 * caller reads the choices back from its own list. The OnItemClick listener is told which position
 * changed.
 */
package com.zalrania.mpay.adapter.auditnew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrania.mpay.Interfaces.OnItemClick;
import com.zalrania.mpay.R;
import com.zalrania.mpay.model.auditnew.BankBranding;

import java.util.ArrayList;
import java.util.List;

public class BankBrandingAdapter extends RecyclerView.Adapter<BankBrandingAdapter.MyViewHolder> {

    /**
     * Held by reference; the selected flags set by the checkboxes land in the caller's items.
     */
    List<BankBranding> brandingArrayList;
    Context mContext;
    String type;
    OnItemClick onItemClick;

    public BankBrandingAdapter(Context mContext, ArrayList<BankBranding> brandingArrayList, OnItemClick onItemClick, String type) {
        this.brandingArrayList = brandingArrayList;
        this.mContext = mContext;
        this.type = type;
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_item_with_checkbox, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The name and the tick are bound; a tick is kept in the item and reported by position.
        final BankBranding item = brandingArrayList.get(position);
        holder.tv_item_name.setText(item.getBrandingName());
        // The previous listener is dropped before setChecked; otherwise restoring this item's tick
        // on a recycled holder would fire the listener of the item it showed before and overwrite
        // that item's flag.
        holder.checkbox.setOnCheckedChangeListener(null);
        holder.checkbox.setChecked(item.isSelected());
        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setSelected(isChecked);
                // Fires for both ticking and unticking, and the listener gets only the position,
                // so it has to read isSelected on the item to tell which.
                onItemClick.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return brandingArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_item_name;
        CheckBox checkbox;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_item_name = itemView.findViewById(R.id.tv_item_name);
            checkbox = itemView.findViewById(R.id.checkbox);
        }
    }
}
