/*
 * Shows the start screen: it inflates the fragment_blank layout and wires its createInvoice view
 * so that a tap launches the CreateInvoice activity. It keeps no state between calls.
 */
package com.calvalin.pdfinvoicegenerator.activity.fragment.main_activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvalin.pdfinvoicegenerator.R;
import com.calvalin.pdfinvoicegenerator.activity.CreateInvoice;

public class MainFragment extends Fragment {


    public MainFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        View mainFragment = inflater.inflate(R.layout.fragment_blank, container, false);

        mainFragment.findViewById(R.id.createInvoice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host activity from getActivity() is the Context for this explicit Intent to
                // CreateInvoice.
                startActivity(new Intent(getActivity(), CreateInvoice.class));
            }
        });
        return mainFragment;
    }


}
