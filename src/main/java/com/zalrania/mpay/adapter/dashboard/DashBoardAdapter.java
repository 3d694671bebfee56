package com.zalrania.mpay.adapter.dashboard;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrania.mpay.R;

import java.util.ArrayList;

/**
 * Shows one dashboard tile per service name, with an icon looked up by name and a purple or green
 * circle behind it.
 */
public class DashBoardAdapter extends RecyclerView.Adapter<DashBoardAdapter.ViewHolder> {
    private ArrayList<String> services;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    Context context;

    static boolean background;

    // data is passed into the constructor
    public DashBoardAdapter(Context context, ArrayList<String> services) {
        this.mInflater = LayoutInflater.from(context);
        this.services = services;
        this.context = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = mInflater.inflate(R.layout.layout_dashboard_item, parent, false);
        return new ViewHolder(layoutView);
    }

    // binds the data to the view in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String serviceName = services.get(position);
        holder.itemHeader.setText(serviceName);
        // Overwritten straight away by imageBackgroundColor, which sets purple or green.
        holder.imageBackground.setBackground(ContextCompat.getDrawable(context, R.drawable.round_circle_purple));
        imageBackgroundColor(holder, position);

        Resources resources = context.getResources();
        // The drawable name is the service name without spaces, in lower case: "Bank Details"
        // becomes "bankdetails".
        final int resource_id = resources.getIdentifier(serviceName.replaceAll(" ", "").toLowerCase(), "drawable",
                context.getPackageName());
        // An id of 0 means no drawable has that name, and the icon is left unchanged.
        if (resource_id != 0) {
            holder.itemImage.setBackground(resources.getDrawable(resource_id));

        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return services.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView itemHeader;
        ImageView itemImage;
        RelativeLayout imageBackground;

        ViewHolder(View itemView) {
            super(itemView);
            itemHeader = itemView.findViewById(R.id.dashboard_item_service_name);
            itemImage = itemView.findViewById(R.id.item_image);
            imageBackground = itemView.findViewById(R.id.image_row);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the item's position
            // is not yet known.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // callback for item clicks
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /* Purple background at positions 0, 3, 4, 7, 8, ... (steps of 3 and 1 in turn),
       green elsewhere; worked out from the position alone, so rows may be bound in any order
     */
    private void imageBackgroundColor(ViewHolder holder, int position) {

        // Worked run: positions 0, 3, 4, 7 and 8 all match, as each leaves 0 or 3 after dividing by 4.
        if (position % 4 == 0 || position % 4 == 3) {
            holder.imageBackground.setBackgroundResource(R.drawable.round_circle_purple);

        } else
            holder.imageBackground.setBackgroundResource(R.drawable.round_circle_green);

    }


}
