/*
 * Inflates the static kiosk-limit layout and adds no views, listeners or arguments of its own.
 */
package com.zalrania.mpay.fragment.limit.sbikiosk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zalrania.mpay.R;

public class KioskLimitFragment extends Fragment {


    /**
     * The public no-argument constructor lets the fragment manager re-create this fragment.
     */
    public KioskLimitFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_kiosk_limit, container, false);

        return rootView;
    }
}
