/*
 * Fills the recipe detail card from the hosting RicettaDettaglio's ricetta. It loads the photo
 * with Picasso only when the photo is not the bare folder URL, and turns the difficulty text into
 * a star rating.
 */
package com.pelretec.ricette;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Scheda della ricetta: foto, nome, portata, difficolta', dosi, preparazione e segnalato.
 */
public class RecipeInfoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_1, container, false);
        Recipe ricetta = ((RicettaDettaglio) getActivity()).ricetta;

        // La cartella senza nome del file indica una ricetta senza foto
        if (!ricetta.photo.equals("http://www.recipes.example/foto/")) {
            com.squareup.picasso.Picasso.with(getActivity()).load(ricetta.photo).into((ImageView) view.findViewById(R.id.imgFoto));
        }
        ((TextView) view.findViewById(R.id.tvTitolo)).setText(ricetta.name);
        ((TextView) view.findViewById(R.id.tvPortata)).setText(AppUtils.getCourseName(getActivity(), ricetta.course));
        // difficulty may be non-numeric or null; Float.valueOf then throws and the rating stays 0.
        // For example, 3 gives three stars and an empty string gives none.
        float rating = 0f;
        try {
            rating = Float.valueOf(ricetta.difficulty);
        } catch (Exception ex) {
        }
        ((RatingBar) view.findViewById(R.id.ratingBar)).setRating(rating);
        ((TextView) view.findViewById(R.id.tvDosi)).setText(ricetta.servings);
        ((TextView) view.findViewById(R.id.tvPreparazione)).setText(ricetta.preparation);
        // Senza segnalato mostra il ricettario
        TextView segnalato = (TextView) view.findViewById(R.id.tvSegnalato);
        // Hiding the label keeps the book name from reading as a reporter's name; any other value,
        // even an empty string, is shown after the label.
        if (ricetta.flagged.equals("-")) {
            view.findViewById(R.id.tvSegnalatoLabel).setVisibility(View.GONE);
            segnalato.setText(R.string.ricettario_snm);
        } else {
            segnalato.setText(ricetta.flagged);
        }
        return view;
    }
}
