/*
 * Screen listing eight special menu categories, each shown as an icon and a localized label;
 * tapping one opens listaSpeciali with the tapped row's position as its ID. Build strings decide
 * the extras: app_ver equal to FREE loads a banner ad and the free options menu, and app_market
 * equal to SAMSUNG inflates no options menu at all. The list and the analytics screen hit are
 * rebuilt in onResume, so both refresh each time the screen comes back to the foreground. onResume
 * relies on the tracker that onCreate takes from the application object.
 */
package com.pelretec.ricette;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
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
import java.util.Map;

public class MenuSpeciali extends AppCompatActivity
{
	ListView listView;
	private Tracker tracker;
	private AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_speciali);
		
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		tracker = application.getTracker();

		listView = new ListView(this);
		LinearLayout ll=(LinearLayout)findViewById(R.id.linearLayout1);
		// Only the free build shows and loads the banner; in other builds adView stays null, which
		// onDestroy checks before destroying it.
		if(getString(R.string.app_ver).equals("FREE")){
			adView=(AdView)findViewById(R.id.adView);
			adView.setVisibility(View.VISIBLE);
		    AdRequest adRequest = new AdRequest.Builder().build();
		    adView.loadAd(adRequest);
		}
		ll.addView(listView);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);                          
		getSupportActionBar().setTitle(getString(R.string.menu_speciali));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();

		// For the Samsung market nothing is inflated, so the vote and remove-ads items never
		// appear on this screen.
		if(!getString(R.string.app_market).equals("SAMSUNG")){
			if(getString(R.string.app_ver).equals("FREE")){
				inflater.inflate(R.menu.menu_base, menu);
			}
			else {
				inflater.inflate(R.menu.menu_base_pay, menu);
			}
		}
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
	public boolean onOptionsItemSelected(MenuItem item)
	{

		switch (item.getItemId()) {
		case android.R.id.home:
			// Up navigation starts the main menu activity as a new launch instead of finishing
			// this one.
			Intent intent = new Intent(this, menu.class);
			startActivity(intent);
			break;
		case R.id.votaci:
			Dialog dialog = new Dialog(this);
			AppUtils.showVoteDialog(dialog, this);
			break;
		case R.id.adv:
			Dialog dialog2 = new Dialog(this);
			AppUtils.showRemoveAdsDialog(dialog2, this);
			break;
		}
		// Returns true for every item, including ids this switch does not handle.
		return true;
	}
	@Override
	public void onResume()
	{
		super.onResume();
		tracker.setScreenName("Menu Speciali");
		tracker.enableAdvertisingIdCollection(true);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
		ArrayList<CategoryItem> listDettagli = new ArrayList<CategoryItem>();
		String mare,terra,elaborato,sfizioso,ricotta,semplice,bambini,vegetariano;

		mare= (String)getResources().getText(R.string.mare);
		terra= (String)getResources().getText(R.string.terra);
		vegetariano= (String)getResources().getText(R.string.vegetariano);
		sfizioso= (String)getResources().getText(R.string.sfizioso);
		elaborato= (String)getResources().getText(R.string.elaborato);
		ricotta= (String)getResources().getText(R.string.ricotta);
		semplice= (String)getResources().getText(R.string.semplice);
		bambini= (String)getResources().getText(R.string.bambini);

		// The array order sets the ID sent on tap: mare 0, terra 1, vegetariano 2, elaborato 3,
		// sfizioso 4, ricotta 5, semplice 6, bambini 7. Reordering these entries changes which
		// list listaSpeciali opens.
		CategoryItem[] aPortate={
				new CategoryItem(mare, R.drawable.mare),
				new CategoryItem(terra, R.drawable.terra),
				new CategoryItem(vegetariano, R.drawable.vegetariano),
				new CategoryItem(elaborato, R.drawable.elaborato),
				new CategoryItem(sfizioso, R.drawable.sfizioso),
				new CategoryItem(ricotta, R.drawable.ricotta),
				new CategoryItem(semplice, R.drawable.semplice),
				new CategoryItem(bambini, R.drawable.bambini)
		};

		listDettagli.add(aPortate[0]);
		listDettagli.add(aPortate[1]);
		listDettagli.add(aPortate[2]);
		listDettagli.add(aPortate[3]);
		listDettagli.add(aPortate[4]);
		listDettagli.add(aPortate[5]);
		listDettagli.add(aPortate[6]);
		listDettagli.add(aPortate[7]);

		ArrayList<Map<String,Object>> listadett= new ArrayList<Map<String,Object>>();
		for (int i=0;i<listDettagli.size();i++){
			CategoryItem item = listDettagli.get(i);
			Map<String,Object> dettaglio=new HashMap<String,Object>();
			// SimpleAdapter binds the Integer under image to imgRiga as a drawable resource and
			// the text under nome to txtCategoria, pairing the reference array and the id array by
			// index.
			dettaglio.put("image", item.getImage());
			dettaglio.put("nome", item.getName());
			listadett.add(dettaglio);
		}
		String[] reference = {"image", "nome" };
		SimpleAdapter sa = new SimpleAdapter(this,listadett,R.layout.riga,reference, new int[]{R.id.imgRiga,R.id.txtCategoria});
		ListView listDettagliView = (ListView)findViewById(R.id.catListView);
		listDettagliView.setAdapter(sa);

		listDettagliView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MenuSpeciali.this, listaSpeciali.class);
				// position is the row index in listadett, which equals the matching index in
				// aPortate above.
				intent.putExtra("ID", position);
				startActivity(intent);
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
