/*
 * Array adapter for shopping cart rows. It inflates a fresh row on every call, using the
 * struck-off layout when the item's crossed-off flag is S and the normal layout otherwise, then
 * shows the item name and the recipe the item came from.
 */
package com.pelretec.ricette;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class ShoppingCartAdapter extends ArrayAdapter<CarrelloItem> {
	
	public ShoppingCartAdapter(Context context, int textViewResourceId,List<CarrelloItem> items) {
		super(context, textViewResourceId, items);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		//utilizzo il mio layout per la riga
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View righeView;
			
		CarrelloItem item = getItem(position);
			
		// A new view is inflated each time instead of reusing convertView, because the row layout
		// depends on the item's state.
		if(item.getCrossedOff().equals("S")){	
			righeView = inflater.inflate(R.layout.riga_carrello_off, null);
		}
		else{
			righeView = inflater.inflate(R.layout.riga_carrello, null);
		}
		TextView tvNome=(TextView)righeView.findViewById(R.id.tvTitolo);
		TextView tvQuantità=(TextView)righeView.findViewById(R.id.tvSegnalato);
		TextView tvQuantitaLabel=(TextView)righeView.findViewById(R.id.tvSegnalatoLabel);
			
		tvNome.setText(item.getItemName());
		// The tvSegnalato field shows the name of the recipe the item came from.
		tvQuantità.setText(item.getRecipeName());

		return righeView;
	}

}
