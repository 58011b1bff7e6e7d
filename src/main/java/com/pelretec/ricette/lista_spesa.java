/*
 * Shows the shopping list stored through ShoppingListDao and lets the user cross items off, clear
 * entries, add items and share the list as text. onResume opens a fresh DAO and reads every row
 * into CarrelloItem records for a ShoppingCartAdapter; onStop closes that DAO, so it is open from
 * resume to stop. A tap toggles an item's crossed-off flag both in storage and in the row's
 * checkbox image. The two buttons delegate to AppUtils. The share action reopens the DAO to build
 * a text body. Back and Up both start the main menu activity.
 */
package com.pelretec.ricette;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.LinkedList;
import java.util.List;

public class lista_spesa extends AppCompatActivity implements View.OnClickListener {
	private ShoppingListDao shoppingListDao;
	Cursor cursor;
	LinearLayout listLayout;
	ListView listView;
    private AdView adView;

	/**
	 * Back starts the menu activity as a new screen instead of popping this one.
	 */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, menu.class));
	}
	
	/**
	 * Both buttons hand AppUtils the DAO opened in onResume; clicks arrive while the activity is
	 * resumed, when that DAO is open.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			AppUtils.deleteShoppingItems(this, shoppingListDao);
			break;
		case R.id.button2:
			AppUtils.clearShoppingList(this, shoppingListDao);
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lista_spesa);
		Bundle extras = getIntent().getExtras();
		// The launcher must supply a MSG extra; the value "-" means no message, and anything else
		// is shown as a long toast.
		String message = extras.getString("MSG");
		if (!message.equals("-")) {
			Toast.makeText(lista_spesa.this, message, Toast.LENGTH_LONG).show();
		}
		
		((Button) findViewById(R.id.button1)).setOnClickListener(this);
		((Button) findViewById(R.id.button2)).setOnClickListener(this);

		//Initialise the List view
		listView = new ListView(this);

		listLayout = (LinearLayout) findViewById(R.id.linearLayout1);
		if (getString(R.string.app_ver).equals("FREE")) {
		  // Look up the AdView as a resource and load a request.
		  adView = (AdView) this.findViewById(R.id.adView);
		  adView.setVisibility(View.VISIBLE);
		  AdRequest adRequest = new AdRequest.Builder().build();
		  adView.loadAd(adRequest);
		}
		listLayout.addView(listView);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
	    setSupportActionBar(toolbar);
	    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	    getSupportActionBar().setTitle(getString(R.string.lista_spesa));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_add, menu);
		return true;
	}
	
	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			startActivity(new Intent(this, menu.class));
			break;
		case R.id.addVoce:
			startActivity(new Intent(this, AggiungiAlimento.class));
			break;
		case R.id.condividi:
			final Intent share = new Intent(android.content.Intent.ACTION_SEND);
			share.setType("text/plain");
			// The current DAO is closed and replaced by a freshly opened one just for this read,
			// and that one is closed once the text is built.
			shoppingListDao.close();
			shoppingListDao = new ShoppingListDao(this);
			shoppingListDao.open();
			cursor = shoppingListDao.getAllItems();
			String testo = "";
			if (cursor != null && cursor.moveToFirst()) {
				do {
					String alimento = cursor.getString(cursor.getColumnIndex("alimento"));
					String ricetta = cursor.getString(cursor.getColumnIndex("ricetta"));
					// Each row becomes one line of item and recipe joined by a dash and ended by a
					// semicolon and newline, e.g. "milk - tiramisu;"; an empty list shares an
					// empty body.
					testo += alimento + " - " + ricetta + ";\n";
				} while (cursor.moveToNext());
			}
			cursor.close();
			shoppingListDao.close();
			share.putExtra(Intent.EXTRA_TEXT, testo);
			share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.ml) + " - " + getString(R.string.tda)); 
			startActivity(Intent.createChooser(share, getString(R.string.condividi)));
			break;
		}
		return true;
	}	
	
	@Override
	public void onResume() {
		super.onResume();
		// The list is rebuilt from storage on every resume, so changes made on other screens show
		// up when returning here.
		List<CarrelloItem> records = new LinkedList<CarrelloItem>();
		ShoppingCartAdapter adapter = new ShoppingCartAdapter(lista_spesa.this, R.layout.riga_carrello, records);
		shoppingListDao = new ShoppingListDao(this);
		shoppingListDao.open();
		cursor = shoppingListDao.getAllItems();
		if (cursor != null && cursor.moveToFirst()) {
			do {
				String alimento = cursor.getString(cursor.getColumnIndex("alimento"));
				String ricetta = cursor.getString(cursor.getColumnIndex("ricetta"));
				// barrato holds the crossed-off flag, which the tap handler below compares with N
				// and S.
				String barrato = cursor.getString(cursor.getColumnIndex("barrato"));
				records.add(new CarrelloItem(alimento, ricetta, barrato));
				
			} while (cursor.moveToNext());
		}
		cursor.close();
		
		try {
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					CarrelloItem record = (CarrelloItem) parent.getItemAtPosition(position);
					// Storage is toggled first, then the checkbox image and the in-memory record
					// are flipped to match, so the row updates without reloading the cursor.
					shoppingListDao.toggleCrossedOff(record.getItemName(), record.getRecipeName());
					ImageView imgView = (ImageView) view.findViewById(R.id.imageView1);
					// N becomes S with the checked box, and any other value becomes N with the
					// empty box.
					if (record.getCrossedOff().equals("N")) {
						imgView.setImageResource(R.drawable.checkbox);
						record.setCrossedOff("S");
					}
					else {
						imgView.setImageResource(R.drawable.checkbox_off);
						record.setCrossedOff("N");
					}
				}
			});
	    }
		catch(NullPointerException exception) {
		      Toast.makeText(lista_spesa.this, R.string.errore_connessione, Toast.LENGTH_LONG).show();		    			
	    }
		// The progress bar is hidden once the list is built, even when the list is empty.
		ProgressBar progress = (ProgressBar)findViewById(R.id.progressBar1);
		progress.setVisibility(View.GONE);
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		// Closes the DAO opened in onResume, keeping opening and closing paired across resume and
		// stop.
		shoppingListDao.close();
		super.onStop();
	}
}
