/*
 * Provides sub-district results to a spinner, putting each entry's name into the default spinner
 * row layout. The list passed to the constructor is kept by reference, and getItem returns the
 * typed result so the picked sub-district is available to a selection listener.
 */
package com.zalrania.mpay.adapter.pmt.masterdata;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrania.mpay.R;
import com.zalrania.mpay.model.pmt.masterdata.subdistrictlist.Result;

import java.util.List;

public class SubDistrictListAdapter extends BaseAdapter {
    Context context;
    List<Result> subDistrictList;
    public SubDistrictListAdapter(Context context, List<Result> subDistrictList) {
        this.context = context;
        this.subDistrictList = subDistrictList;
    }

    @Override
    public int getCount() {
        return subDistrictList.size();
    }

    @Override
    public Result getItem(int position) {
        return subDistrictList.get(position);
    }

    @Override
    public long getItemId(int position){
        // Returns 0 for every row, so the chosen sub-district must be looked up by position.
        return 0;
    }

    @Override
    public View getView(int position, View vieww, ViewGroup viewGroup) {
        // A new row comes from the Activity's inflater on each call. The context must be an
        // Activity, since any other kind makes the cast throw ClassCastException.
        Result rowItem = (Result) getItem(position);
        LayoutInflater mInflater = ((Activity) context).getLayoutInflater();
        View convertView = mInflater.inflate(R.layout.layout_spinner_default, viewGroup,
                false);
        TextView txtTitle = convertView.findViewById(R.id.txt_item_spinner);
        txtTitle.setText(rowItem.getName());
        return convertView;
    }
}
