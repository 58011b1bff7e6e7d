/*
 * Shows the course categories of the traditional recipes as an image-and-title list and opens the
 * list activity for a tapped category. onCreate sets up the toolbar, the analytics tracker and, in
 * the FREE build, the ad banner. onResume builds the rows, sends a screen view and installs the
 * click listener, so the list is rebuilt on each resume. A tap passes the row position to lista as
 * the Portata extra. Back and Up both start the menu activity.
 */
package com.pelretec.ricette;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class menu_portata extends AppCompatActivity {
    private Tracker tracker;
    private AdView adView;
	
	@Override
	public void onBackPressed() {
		// Back starts the menu activity as a new screen instead of popping this one.
		startActivity(new Intent(this, menu.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_portata);
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
	    tracker = application.getTracker();
		LinearLayout listLayout = (LinearLayout) findViewById(R.id.linearLayout1);
		// Only the FREE build shows and loads the banner; otherwise adView stays null, which
		// onDestroy checks.
		if (getString(R.string.app_ver).equals("FREE")) {
			// Look up the AdView as a resource and load a request.
			adView = (AdView) this.findViewById(R.id.adView);
			adView.setVisibility(View.VISIBLE);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.ricette_tradizionali));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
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
        // Up always starts the menu activity, and every item is reported as consumed.
        switch (item.getItemId()) {
            case android.R.id.home:
                startActivity(new Intent(this, menu.class));
        }
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Titles come from string resources, so the rows follow the device language.
		final String antipasti = (String) getResources().getText(R.string.antipasti);
		final String primi = (String) getResources().getText(R.string.primi);
		final String secondi = (String) getResources().getText(R.string.secondi);	
		final String dolci = (String) getResources().getText(R.string.dolci);
		final String vostreRicette = (String) getResources().getText(R.string.vostre_ricette);
        final String ricettaGiorno = (String) getResources().getText(R.string.ricetta_giorno);
		List<CategoryItem> categorie = new ArrayList<CategoryItem>();
		
		CategoryItem rigaAntipasti = new CategoryItem(antipasti, R.drawable.antipasti);
		CategoryItem rigaPrimi = new CategoryItem(primi, R.drawable.primi);
		CategoryItem rigaSecondi = new CategoryItem(secondi, R.drawable.secondi);
		CategoryItem rigaDolci = new CategoryItem(dolci, R.drawable.dolci);
		CategoryItem rigaRicettaGiorno = new CategoryItem(ricettaGiorno, R.drawable.trinacria);
		CategoryItem rigaVostreRicette = new CategoryItem(vostreRicette, R.drawable.gruppo);
		
		// Row order fixes the position sent to lista: 0 antipasti, 1 primi, 2 secondi, 3 dolci.
		categorie.add(rigaAntipasti);
		categorie.add(rigaPrimi);
		categorie.add(rigaSecondi);
		categorie.add(rigaDolci);
		// A screen-view hit is sent on every resume, not only when the activity is first created.
		tracker.setScreenName("Menu portata");
	    tracker.enableAdvertisingIdCollection(true);
	    tracker.send(new HitBuilders.ScreenViewBuilder().build());
		
		// Each map holds the drawable id under image and the title under nome; SimpleAdapter binds
		// them by the index of from and to, image to imgRiga and nome to txtCategoria.
		ArrayList<HashMap<String, Object>> mylist = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < categorie.size(); i++) {
            CategoryItem cat = categorie.get(i);
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("image", cat.getImage());
            map.put("nome", cat.getName());
            mylist.add(map);
        }
		String[] from = {"image", "nome"};
    	int[] to = {R.id.imgRiga, R.id.txtCategoria};
		
		SimpleAdapter adapter = new SimpleAdapter(menu_portata.this, mylist, R.layout.riga, from, to);
    	final ListView catList = (ListView) findViewById(R.id.catListView);
    	catList.setAdapter(adapter);
    	 
		catList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    public void onItemClick(AdapterView<?> parent, View view,
				  final int position, long id) {
		    	Intent intent = new Intent(menu_portata.this, lista.class);
		        // Positions 0 through 5 start lista with the position as Portata, and any other
		        // position does nothing; a tap on the dolci row, for example, sends 3.
		        switch (position) {
		        case 0:
		        case 1:
		        case 2:
		        case 3:
		        case 4:
		        case 5:
		        	intent.putExtra("Portata", position);
		        	startActivity(intent);
				    break;
	        }
		    }
		});
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
