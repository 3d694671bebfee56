/*
 * Binds a RecyclerView of KYC image records, each row showing the document date, a preview decoded
 * from Base64 file bytes and a delete button. The holder looks up its three views once per
 * inflated row. onBindViewHolder then sets every one of them on each bind, because rows are
 * recycled between items. Two position lookups let the owning screen read a row's media UID and
 * numeric status.
 */
package com.zalrania.mpay.adapter.kyc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrania.mpay.R;
import com.zalrania.mpay.model.kyc.Imagelist.Result;

import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.AuditListViewHolder> {
    private Context context;
    private List<Result> listKycImage;
    public ImageListAdapter(Context context, List<Result> listKycImage) {
        this.context=context;
        this.listKycImage = listKycImage;
    }
    @NonNull
    @Override
    public AuditListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View kycImageListView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_kyc_image, parent, false);
        return new AuditListViewHolder(kycImageListView);
    }

    @Override
    public void onBindViewHolder(@NonNull AuditListViewHolder holder, int position) {
        Result result=listKycImage.get(position);

        holder.tvDate.setText(result.getDocDate());
        // The preview is cleared when the file bytes are null.
        if(result.getFileBytes()!=null){
            // Base64.decode throws IllegalArgumentException on malformed input. decodeByteArray
            // returns null for bytes that are not a readable image, which leaves the preview
            // empty.
            byte[] imageAsBytes = Base64.decode(result.getFileBytes(), Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
            holder.imgPreview.setImageBitmap(bitmap);
        } else {
            holder.imgPreview.setImageDrawable(null);
        }
        // The button is hidden only when the status name equals "approve", ignoring case, as in
        // "Approve" or "APPROVE". Any other name, such as "approved", leaves it visible. Both
        // branches set visibility, so a recycled row never keeps the previous item's state.
        if(result.getStatusName().equalsIgnoreCase("approve")){
            holder.btnDelete.setVisibility(View.GONE);
        } else {
            holder.btnDelete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return listKycImage.size();
    }
    /**
     * Caches the date, preview and delete views so binding does not search the row's view tree
     * again.
     */
    public class AuditListViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;
        ImageView imgPreview;
        Button btnDelete;
        public AuditListViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDate=itemView.findViewById(R.id.fragment_kyc_image_document_date);
            imgPreview=itemView.findViewById(R.id.fragment_kyc_image_preview);
            btnDelete=itemView.findViewById(R.id.fragment_kyc_image_btn_delete);
        }
    }
    public String getDocumentMediaUid(int position){
        return listKycImage.get(position).getDocumentMediaUID();
    }


    /**
     * Returns the numeric status code, not the status name that onBindViewHolder compares.
     */
    public int getDocumentststsus(int position){
        return listKycImage.get(position).getStatus();
    }


}
