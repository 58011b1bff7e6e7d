/*
 * Shows the recipe's execution text in a single TextView, taking the Recipe from the hosting
 * activity's ricetta field.
 */
package com.pelretec.ricette;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Testo dell'esecuzione della ricetta.
 */
public class ExecutionFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // The cast of getActivity() means this fragment works only inside RicettaDettaglio once
        // ricetta is set; any other host throws ClassCastException.
        View view = inflater.inflate(R.layout.fragment_3, container, false);
        ((TextView) view.findViewById(R.id.tvTesto)).setText(((RicettaDettaglio) getActivity()).ricetta.execution);
        return view;
    }
}
