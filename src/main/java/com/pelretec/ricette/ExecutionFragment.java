package com.pelretec.ricette;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Testo dell'esecuzione della ricetta.
 */
public class ExecutionFragment extends android.support.v4.app.p {

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_3, container, false);
        ((TextView) view.findViewById(R.id.tvTesto)).setText(((RicettaDettaglio) j()).ricetta.image);
        return view;
    }
}
