/*
 * Renders each IngredientItem as a row with its label and a cart icon: carrello_on when the item
 * is checked and carrello_off otherwise. A new row is inflated on every getView call and
 * convertView is ignored. A change to an item's checked state therefore shows only once the list
 * redraws that row.
 */
package com.pelretec.ricette;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class IngredientAdapter extends ArrayAdapter<IngredientItem> {

	public IngredientAdapter(Context context, int textViewResourceId, List objects) {
		super(context, textViewResourceId, objects);		
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.riga_ingrediente, null);
		
		TextView tvTitolo = (TextView) view.findViewById(R.id.tvTitolo);
		ImageView imgRiga = (ImageView) view.findViewById(R.id.imageView1);
		
		IngredientItem item = getItem(position);
		
		tvTitolo.setText(item.getLabel());
		
		if(item.isChecked()) {
			imgRiga.setImageResource(R.drawable.carrello_on);
		} else {
			imgRiga.setImageResource(R.drawable.carrello_off);
		}
		
		return view;
	}

}
