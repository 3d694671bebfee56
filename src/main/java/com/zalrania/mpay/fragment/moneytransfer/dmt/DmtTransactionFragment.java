/*
 * Inflates the DMT transaction layout and returns it, binding no views and setting no listeners.
 */
package com.zalrania.mpay.fragment.moneytransfer.dmt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zalrania.mpay.R;

public class DmtTransactionFragment extends Fragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_dmt_transaction, container, false);

        return view;
    }
}
