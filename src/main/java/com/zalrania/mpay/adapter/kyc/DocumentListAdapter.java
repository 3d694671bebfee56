/*
 * Supplies rows for a spinner of uploaded KYC document results, showing each entry's document type
 * in the shared default spinner row layout. The list is kept by reference and not copied, and
 * getItem returns the typed result so a selection listener can read the chosen document directly.
 */
package com.zalrania.mpay.adapter.kyc;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrania.mpay.R;
import com.zalrania.mpay.model.kyc.uploadeddata.Result;

import java.util.List;

public class DocumentListAdapter extends BaseAdapter {
    Context context;
    List<Result> documentList;


    public DocumentListAdapter(Context context, List<Result> documentList) {
        this.context = context;
        this.documentList = documentList;
    }

    @Override
    public int getCount() {
        return documentList.size();
    }

    @Override
    public Result getItem(int position) {
        return documentList.get(position);
    }

    /**
     * Every row reports id 0, so callers must identify the chosen document by its position.
     */
    @Override
    public long getItemId(int position){
        return 0;
    }

    @Override
    public View getView(int position, View vieww, ViewGroup viewGroup) {
        // A fresh row is inflated on each call from the Activity's inflater, so the adapter must
        // be built with an Activity context or the cast throws ClassCastException.
        Result rowItem = (Result) getItem(position);
        LayoutInflater mInflater = ((Activity) context).getLayoutInflater();
        View convertView = mInflater.inflate(R.layout.layout_spinner_default, viewGroup,
                false);
        TextView txtTitle = convertView.findViewById(R.id.txt_item_spinner);
        txtTitle.setText(rowItem.getDocumentType());
        return convertView;
    }
}
