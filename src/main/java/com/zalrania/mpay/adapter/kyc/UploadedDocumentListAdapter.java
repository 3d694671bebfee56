/*
 * Shows already uploaded KYC documents in a RecyclerView, one row per result with its type,
 * number, upload date and status name. The same result type also feeds DocumentListAdapter's
 * spinner. The lookup methods let a screen read a row's UID and status, or find the number already
 * on file for a document type.
 */
package com.zalrania.mpay.adapter.kyc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrania.mpay.R;
import com.zalrania.mpay.model.kyc.uploadeddata.Result;

import java.util.List;

public class UploadedDocumentListAdapter extends RecyclerView.Adapter<UploadedDocumentListAdapter.UploadedDocumentViewHolder> {
    private Context mcontext;
    private List<Result> uploadedDocumentLists;
    public UploadedDocumentListAdapter(Context mcontext, List<Result> uploadedDocumentLists) {
        this.mcontext=mcontext;
        this.uploadedDocumentLists = uploadedDocumentLists;
    }
    @NonNull
    @Override
    public UploadedDocumentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View uploadedDocumentLists = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_uploaded_document_list_item, parent, false);
        return new UploadedDocumentViewHolder(uploadedDocumentLists);
    }

    @Override
    public void onBindViewHolder(@NonNull UploadedDocumentViewHolder holder, int position) {
        // All four text views are rewritten on every bind, so a recycled row shows nothing from
        // its former item.
        Result result=uploadedDocumentLists.get(position);
        holder.tvDocumentType.setText(result.getDocumentType());
        holder.tvDocumentNo.setText(result.getDocumentNo());
        holder.tvUplodedDate.setText(result.getDocDate());
        holder.tvDocumentStatus.setText(result.getStatusName());
    }

    @Override
    public int getItemCount() {
        return uploadedDocumentLists.size();
    }
    public class UploadedDocumentViewHolder extends RecyclerView.ViewHolder {
        TextView tvDocumentType;
        TextView tvDocumentNo;
        TextView tvUplodedDate;
        TextView tvDocumentStatus;
        public UploadedDocumentViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDocumentType=itemView.findViewById(R.id.layout_uploaded_document_list_item_tv_document_type_value);
            tvDocumentNo =itemView.findViewById(R.id.layout_uploaded_document_list_item_tv_document_no_value);
            tvUplodedDate =itemView.findViewById(R.id.layout_uploaded_document_list_item_tv_uploaded_date_value);
            tvDocumentStatus =itemView.findViewById(R.id.layout_uploaded_document_list_item_tv_document_status_value);
        }
    }
    public String getDocumentUID(int position){
        // The UID is converted with toString, so the stored UID must not be null.
        return uploadedDocumentLists.get(position).getDocumentUID().toString();
    }
    public String getststusName(int position){
        return uploadedDocumentLists.get(position).getStatusName();
    }
    /**
     * Linear search returning the number of the first result whose type matches documentType,
     * ignoring case. It returns an empty string when nothing matches or the list is empty.
     * Example: with "Passport" (number A1) followed by "passport" (number B2), asking for
     * "PASSPORT" returns A1, because the loop stops at the first hit.
     */
    public String getDocumentNumber(String documentType){
        String documentNumber="";
        for (Result result :uploadedDocumentLists){
            if(result.getDocumentType().equalsIgnoreCase(documentType)){
                documentNumber=result.getDocumentNo();
                break;
            }
        }
        return documentNumber;
    }


}
