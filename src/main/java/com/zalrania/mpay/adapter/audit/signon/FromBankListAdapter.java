/*
 * Supplies spinner rows for the list of source banks, one name per entry, and finds a bank's
 * position from its numeric value.
 */
package com.zalrania.mpay.adapter.audit.signon;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrania.mpay.R;
import com.zalrania.mpay.model.audit.signon.lstFromBanks;

import java.util.List;

public class FromBankListAdapter extends BaseAdapter {
    Context context;
    List<lstFromBanks> fromBanksList;

    public FromBankListAdapter(Context context, List<lstFromBanks> fromBanksList) {
        this.context = context;
        this.fromBanksList = fromBanksList;
    }

    @Override
    public int getCount() {
        return fromBanksList.size();
    }

    @Override
    public lstFromBanks getItem(int i) {
        return fromBanksList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        lstFromBanks instance = fromBanksList.get(i);

        // Inflates a fresh row per call instead of reusing view; the Activity cast fails if
        // context is any other kind of Context.
        view = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_spinner_default, viewGroup, false);
        TextView name = (TextView) view.findViewById(R.id.txt_item_spinner);
        name.setText(instance.getName());
        return view;
    }

    /**
     * Returns the index of the first bank whose value parses to i; for example, values "12", "30"
     * with i = 30 give 1. No match returns 0, which cannot be told apart from a hit on the first
     * bank, and a value that is not an int throws NumberFormatException.
     */
    public int getPositionById(int i) {

        for (int k = 0; k < fromBanksList.size(); k++) {

            if (i == Integer.parseInt(fromBanksList.get(k).getValue())) {
                return k;
            }

        }
        return 0;
    }

}
