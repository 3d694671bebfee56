/*
 * Supplies spinner rows for payment modes and offers two reverse lookups from a numeric mode
 * value: one to its list position and one to its display name. Both lookups scan the list in order
 * and parse each value with Integer.parseInt.
 */
package com.zalrania.mpay.adapter.audit.signon;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrania.mpay.R;
import com.zalrania.mpay.model.audit.signon.lstPaymentModes;

import java.util.List;

public class PaymentModeListAdapter extends BaseAdapter {
    Context context;
    List<lstPaymentModes> paymentModes;

    public PaymentModeListAdapter(Context context, List<lstPaymentModes> paymentModes) {
        this.context = context;
        this.paymentModes = paymentModes;
    }

    @Override
    public int getCount() {
        return paymentModes.size();
    }

    @Override
    public lstPaymentModes getItem(int i) {
        return paymentModes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        lstPaymentModes instance = paymentModes.get(i);

        // A new row is made on each call, and context must be an Activity for the cast to succeed.
        view = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_spinner_default, viewGroup, false);
        TextView name = (TextView) view.findViewById(R.id.txt_item_spinner);
        name.setText(instance.getName());
        return view;
    }

    /**
     * The first matching index wins; with no match the result is 0, the same as a match on the
     * first mode.
     */
    public int getPositionById(int i) {

        for (int k = 0; k < paymentModes.size(); k++) {

            if (i == Integer.parseInt(paymentModes.get(k).getValue())) {
                return k;
            }

        }
        return 0;
    }


    /**
     * Returns null when no mode has value i, so a caller must check before using the name; a
     * non-numeric value throws NumberFormatException before later entries are reached.
     */
    public String getNameById(int i) {

        for (int k = 0; k < paymentModes.size(); k++) {

            lstPaymentModes instance = paymentModes.get(k);
            if (i == Integer.parseInt(instance.getValue())) {
                return instance.getName();
            }

        }
        return null;
    }
}
