/*
 * Shows a scrollable list of CSP results, one row each with code, name and distance plus a map
 * button. Tapping a row's button hands that row's current position to the OnItemClick callback
 * given at construction, leaving the caller to look the item up in its own list.
 */
package com.zalrania.mpay.cspLocator.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrania.mpay.Interfaces.OnItemClick;
import com.zalrania.mpay.R;
import com.zalrania.mpay.cspLocator.modol.TrackData.ResultItem;

import java.util.List;

public class CspTrackerListAdapter extends RecyclerView.Adapter<CspTrackerListAdapter.MyViewHolder> {
    /**
     * Holds the caller's list itself, not a copy; a change to it shows only after the adapter is
     * notified.
     */
    List<ResultItem> brandingArrayList;
    OnItemClick onItemClick;

    String type;

    /**
     * The list must not be null, since getItemCount calls size on it.
     */
    public CspTrackerListAdapter(List<ResultItem> brandingArrayList,OnItemClick onItemClick) {
        this.brandingArrayList = brandingArrayList;
        this.type = type;
        this.onItemClick=onItemClick;
    }

    @Override
    public CspTrackerListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row use the parent's layout params while
        // RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_item_with_csptarck, parent, false);

        return new CspTrackerListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Each value is joined to its label by string concatenation, so a null value shows as the
        // text null.
        holder.tv_cspcode.setText("CSP Code: "+ brandingArrayList.get(position).getCSPCode());
        holder.tv_cspnmae.setText("CSP Name: "+ brandingArrayList.get(position).getCSPName());
        // A distance of 2.5 shows as "Distance(Km) from your loaction: 2.5 km".
        holder.tv_distance.setText("Distance(Km) from your loaction: "+ brandingArrayList.get(position).getDistanceKM() +" km");



        holder.btn_onmap.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The position is read at click time rather than captured at bind, so it follows
                // moved rows; it can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed.
                onItemClick.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return brandingArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_cspcode, tv_cspnmae,tv_distance;
        Button btn_onmap;

        public MyViewHolder(View view) {
            super(view);
            tv_cspcode = view.findViewById(R.id.tv_cspcode);
            tv_cspnmae = view.findViewById(R.id.tv_cspnmae);
            tv_distance = view.findViewById(R.id.tv_distance);
            btn_onmap = view.findViewById(R.id.btn_onmap);
        }
    }
}
