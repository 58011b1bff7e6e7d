/*
 * Lists the recipe's ingredients from the hosting RicettaDettaglio and, on a tap, inserts that
 * ingredient with the recipe name into the shopping-list database and shows the row as checked.
 * The rows are built once, one per ingredient in list order, so a list position indexes both items
 * and ricetta.ingredientList.
 */
package com.pelretec.ricette;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Ingredienti della ricetta; un tocco aggiunge l'ingrediente alla lista della spesa.
 */
public class IngredientsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        LinearLayout mainLayout = (LinearLayout) inflater.inflate(
                R.layout.fragment_2, container, false);
        final Recipe ricetta = ((RicettaDettaglio) getActivity()).ricetta;
        final List<IngredientItem> items = new ArrayList<IngredientItem>();
        for (Ingredient ingrediente : ricetta.ingredientList) {
            String label = ingrediente.element;
            // The quantity is appended only when it is non-empty: element Farina with quantity 200
            // g gives the label Farina - 200 g, and with no quantity the label is just Farina.
            if (ingrediente.quantity != null && !ingrediente.quantity.equals("")) {
                label += " - " + ingrediente.quantity;
            }
            items.add(new IngredientItem(label, false));
        }
        final IngredientAdapter adapter = new IngredientAdapter(getActivity(), R.layout.riga_ingrediente, items);
        ListView listView = (ListView) mainLayout.findViewById(R.id.listView1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Aggiunge l'ingrediente alla lista della spesa
                ShoppingListDao shoppingListDao = new ShoppingListDao(getActivity());
                // The DAO is opened and closed on every tap, and each tap inserts a new row, so
                // tapping the same ingredient twice lists it twice.
                shoppingListDao.open();
                shoppingListDao.addItem(ricetta.ingredientList.get(position).element, ricetta.name);
                shoppingListDao.close();
                // The checked mark lives only in items, so rebuilding the fragment shows every row
                // unchecked again even though the database kept the rows.
                items.get(position).setChecked(true);
                adapter.notifyDataSetChanged();
            }
        });
        return mainLayout;
    }
}
