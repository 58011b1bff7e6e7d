/*
 * Turns a list of FavoriteRecipe items into list rows. Each row is inflated from the riga_ricetta
 * layout and shows the item's title. It also shows the item's reported value with its label,
 * unless that value is "-".
 */
package com.pelretec.ricette;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class RecipeAdapter extends ArrayAdapter<FavoriteRecipe> {

    public RecipeAdapter(Context context, int textViewResourceId,
                         List objects) {
        super(context, textViewResourceId, objects);
    }

    /**
     * Inflates a fresh row with no parent on every call, so each row starts from the layout's
     * default visibility.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.riga_ricetta, null);

        TextView title =   (TextView)    view.findViewById(R.id.tvTitolo);
        TextView reported =   (TextView)    view.findViewById(R.id.tvSegnalato);
        TextView reportedLabel =   (TextView)    view.findViewById(R.id.tvSegnalatoLabel);

        FavoriteRecipe data = getItem(position);

        title.setText(data.getTitle());

        // A reported value of "-" means there is nothing to show, so both the label and the value
        // are hidden. Because the row is new each time, neither needs resetting to visible for
        // other items.
        if (data.getReported().equals("-")) {
            reportedLabel.setVisibility(View.GONE);
            reported.setVisibility(View.GONE);
        } else {
            reported.setText(data.getReported());
        }

        return view;
    }
}
