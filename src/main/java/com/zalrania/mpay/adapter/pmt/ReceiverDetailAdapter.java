/*
 * Lists payment receivers in a RecyclerView with a radio button per row and keeps a single
 * selection. The selection is stored as a receiver user ID, not as a list position. A row click
 * records that ID and rebinds every row, and each bind checks the radio button only when the row's
 * user ID equals the stored one. getSelectedItem and selectedPosition let the screen read the
 * chosen receiver or its ID afterwards.
 */
package com.zalrania.mpay.adapter.pmt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrania.mpay.R;
import com.zalrania.mpay.model.pmt.ContactReceiver;
import com.zalrania.mpay.model.pmt.Receiver;

import java.util.List;

public class ReceiverDetailAdapter extends RecyclerView.Adapter<ReceiverDetailAdapter.ReceiverDetailViewHolder> {
    /**
     * Starts at -1, so no row is checked before the first click unless some receiver has user ID
     * -1.
     */
    private int lastCheckedPosition = -1;
    private Context context;
    private List<Receiver> receiverList;

    public ReceiverDetailAdapter(Context context, List<Receiver> receiverList) {
        this.context = context;
        this.receiverList = receiverList;
    }
    @NonNull
    @Override
    public ReceiverDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View receiverDetailView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pmt_receiver_item, parent, false);
        return new ReceiverDetailViewHolder(receiverDetailView);
    }

    @Override
    public void onBindViewHolder(@NonNull ReceiverDetailViewHolder holder, int position) {
        initializeViews(receiverList.get(position), holder, position);
    }

    public void initializeViews(final Receiver receiver, ReceiverDetailViewHolder holder, int position) {
        holder.tvName.setText(receiver.getDisplayName());
        // Each receiver needs at least two contacts, both of type ContactReceiver. Index 1 fills
        // the mobile field and index 0 fills the field named tvEmail. Fewer contacts throw
        // IndexOutOfBoundsException.
        holder.tvMobileNo.setText(((ContactReceiver) receiver.getContacts().get(1)).getContactValue());
        holder.tvEmail.setText(((ContactReceiver) receiver.getContacts().get(0)).getContactValue());
        if (receiver.getUserID() == lastCheckedPosition) {
            holder.rbReceiverDetail.setChecked(true);
        } else {
            holder.rbReceiverDetail.setChecked(false);
        }
        // The whole row takes the click, not only the radio button. Example: with receivers of
        // user IDs 7 and 9 and 7 checked, tapping the row for 9 stores 9 and rebinds both rows, so
        // 9 becomes checked and 7 unchecked.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lastCheckedPosition = receiver.getUserID();
                notifyItemRangeChanged(0, receiverList.size());
            }
        });

    }
    // lastCheckedPosition holds the user ID of the checked receiver
    public Receiver getSelectedItem(){
        // Returns the first receiver with a non-null user ID that matches the stored one. It
        // returns null when nothing has been picked or the picked receiver is no longer in the
        // list.
        for (Receiver receiver : receiverList) {
            if (receiver.getUserID() != null && receiver.getUserID() == lastCheckedPosition) {
                return receiver;
            }
        }
        return null;
      }
    /**
     * Returns the stored user ID of the selection, not an adapter position; -1 means nothing has
     * been chosen yet.
     */
    public int selectedPosition(){
        return lastCheckedPosition;
    }
    @Override
    public int getItemCount() {
        return receiverList.size();
    }

    public class ReceiverDetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_pmt_receiver_item_tv_receiver_name_value)
        TextView tvName;
        @BindView(R.id.layout_pmt_receiver_item_tv_mobile_number_value)
        TextView tvMobileNo;
        @BindView(R.id.layout_pmt_receiver_item_tv_city_value)
        TextView tvEmail;
        @BindView(R.id.fragment_layout_pmt_receiver_item_rb_select)
        RadioButton rbReceiverDetail;
        public ReceiverDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
