/*
 * Feeds a spinner with FIA accounts, showing each one's name, and maps a numeric account value
 * back to its position in the list.
 */
package com.zalrania.mpay.adapter.audit.signon;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrania.mpay.R;
import com.zalrania.mpay.model.audit.signon.lstFIAAccounts;

import java.util.List;

public class FiaAccountListAdapter extends BaseAdapter {
    Context context;
    List<lstFIAAccounts> accountList;

    public FiaAccountListAdapter(Context context, List<lstFIAAccounts> accountList) {
        this.context = context;
        this.accountList = accountList;
    }

    @Override
    public int getCount() {
        return accountList.size();
    }

    @Override
    public lstFIAAccounts getItem(int i) {
        return accountList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        lstFIAAccounts instance = accountList.get(i);

        // Each call inflates a new row, and the cast requires context to be an Activity.
        view = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_spinner_default, viewGroup, false);
        TextView name = (TextView) view.findViewById(R.id.txt_item_spinner);
        name.setText(instance.getName());
        return view;
    }

    /**
     * Linear scan that parses each entry's value as an int and returns the first matching index;
     * with values "4", "7", an id of 7 gives 1. No match also gives 0, the same as a match at the
     * first entry, and a non-numeric value throws NumberFormatException.
     */
    public int getPositionById(int i) {

        for (int k = 0; k < accountList.size(); k++) {

            if (i == Integer.parseInt(accountList.get(k).getValue())) {
                return k;
            }

        }
        return 0;
    }

}
