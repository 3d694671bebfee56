package com.zalrania.mpay.adapter.auditReport;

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
 * Service tiles. Each tile shows the service name and an icon drawable looked up by that name.
 */
public class DashBoardAdapter extends RecyclerView.Adapter<DashBoardAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private ArrayList<String> services;
    Context context;
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    public DashBoardAdapter(Context context, ArrayList<String> services) {
        this.mInflater = LayoutInflater.from(context);
        this.services = services;
        this.context = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public DashBoardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_dashboard_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the textview in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String serviceName = services.get(position);
        holder.itemHeader.setText(serviceName);
        // imageBackgroundColor below runs after this line, so the colour it picks is the one that
        // stays.
        holder.imageBackground.setBackground(ContextCompat.getDrawable(context, R.drawable.round_circle_purple));

        imageBackgroundColor(holder,position);

        // icon drawable is named after the service, without spaces and in lower case
        Resources resources = context.getResources();
        // For example, "Mini Statement" looks up the drawable "ministatement". An id of 0 means no
        // drawable has that name, and the icon background is left unchanged.
        final int resourceId = resources.getIdentifier(serviceName.replaceAll(" ", "").toLowerCase(), "drawable",
                context.getPackageName());
        if (resourceId != 0) {
            holder.itemImage.setBackground(resources.getDrawable(resourceId));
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
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an update is pending.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    static boolean background = false;

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }


    // purple for the positions in the alternating +3 / +1 sequence, green otherwise
    private void imageBackgroundColor(ViewHolder holder,int position){
          // The sequence starts at 0 and grows by 3 and 1 in turn, so positions 0, 3, 4, 7, 8, 11, ... are
          // purple. That is every position whose remainder by 4 is 0 or 3, so the colour depends only
          // on the position and holds for binds in any order.
          if (position%4==0 || position%4==3){
            holder.imageBackground.setBackgroundResource(R.drawable.round_circle_purple);

          }else {
          holder.imageBackground.setBackgroundResource(R.drawable.round_circle_green);
      }


    }
}
