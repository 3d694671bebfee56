/*
 * Supplies the rows of a spinner-style list, one TextView per Result showing its name.
 */
package com.zalrania.mpay.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrania.mpay.R;
import com.zalrania.mpay.model.prepaid.servicelist.Result;

import java.util.List;

public class ServicelistAdapter extends BaseAdapter {
    Context context;
    List<Result> serviceList;
    public ServicelistAdapter(Context context, List<Result> serviceList){
        this.context=context;
        this.serviceList=serviceList;
    }
    @Override
    public int getCount() {
        return serviceList.size();
    }

    @Override
    public Result getItem(int i) {
        return serviceList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so only the position identifies a row.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Result instance = serviceList.get(i);

        // A new row is inflated on every call and the recycled view is not reused; the cast means
        // context must be an Activity, otherwise it throws ClassCastException.
        view = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_spinner_default, viewGroup, false);
        TextView name = (TextView) view.findViewById(R.id.txt_item_spinner);
        name.setText(instance.getName());
        return view;
    }
}
