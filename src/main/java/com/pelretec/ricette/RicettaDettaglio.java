/*
 * Shows one recipe, loaded from RecipeDatabase in onCreate using the IDRICETTA extra and split
 * across four tabs: info, ingredients, execution and comments. The FROM extra names the calling
 * screen; navigateBack uses it, together with extras such as NOME, TITOLO, ID and IDMENU, to
 * relaunch that screen and then finish. Back presses are counted in the RicetteSiciliane
 * preferences under nBannerRicetta, so an interstitial ad loaded in onCreate shows about every
 * third back press, and when it shows, navigation waits for onInterstitialDismissed. Adding or
 * removing a favorite writes to the database and relaunches this activity, so the menu shows the
 * new state.
 */
package com.pelretec.ricette;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.material_design_iconic_typeface_library.MaterialDesignIconic;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RicettaDettaglio extends AppCompatActivity implements InterstitialAdListener
{
	String url, recipeId;
	int menuId;
	Intent intent;
	private Tracker tracker;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	private InterstitialAd interstitialAd;
	boolean adLoaded;
	private Toolbar toolbar;
	private TabLayout tabLayout;
	private ViewPager viewPager;
	private RecipeDatabase db;
	/**
	 * Back-press count at which a loaded interstitial may be shown.
	 */
	final int bannerLimit=3;
	/**
	 * from starts empty but is replaced by the FROM extra in onCreate; navigateBack compares it
	 * with fixed origin tags.
	 */
	public Recipe ricetta=new Recipe();String from="";

	private void setupViewPager(ViewPager viewPager) {
		SectionsPagerAdapter adapter = new SectionsPagerAdapter(getSupportFragmentManager());
		// The order pages are added here is the tab order. onCreate sets icons on tabs 0 to 3, so
		// exactly four pages must be added before that runs.
		adapter.addFragment(new RecipeInfoFragment(), getString(R.string.ricetta));
		adapter.addFragment(new IngredientsFragment(), getString(R.string.ingredienti));
		adapter.addFragment(new ExecutionFragment(), getString(R.string.esecuzione));
		adapter.addFragment(new CommentiFragment(), getString(R.string.commenti));
		viewPager.setAdapter(adapter);
	}

	class SectionsPagerAdapter extends FragmentPagerAdapter {

		/**
		 * Two parallel lists kept in step by addFragment, so one page index selects both its
		 * fragment and its tab title.
		 */
		private final List<Fragment> fragments = new ArrayList<>();
		private final List<String> titles = new ArrayList<>();

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		public void addFragment(Fragment fragment, String title) {
			fragments.add(fragment);
			titles.add(title);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles.get(position);
		}
	}

	private void updateFavoriteMenu(Menu menu){

		MenuItem aggiungi = menu.findItem(R.id.addPreferiti);
		MenuItem rimuovi = menu.findItem(R.id.removePreferiti);

		db.open();
		// Only the value S counts as a favorite; any other value shows the add item and hides the
		// remove item.
		if(ricetta.favorite.equals("S")){
			aggiungi.setVisible(false);
			rimuovi.setVisible(true);
		}
		else {
			aggiungi.setVisible(true);
			rimuovi.setVisible(false);
		}
		db.close();
	}

	private void navigateBack() {

		// Each branch starts the origin screen again with the extras it needs, then reaches
		// finish(); a tag not listed here goes to menu_portata.
		if(from.equals("PREFERITI")){
			Intent intent = new Intent(this, listaPreferiti.class);
			startActivity(intent);
		}
		else if(from.equals("HOME")){
			Intent intent = new Intent(this, menu.class);
			startActivity(intent);
		}
		else if(from.equals("CERCA")){
			Intent intent = new Intent(this, lista.class);
			intent.putExtra("Portata", -1);
			// The search terms are copied from this activity's own launch intent, so they carry
			// through the visit to the detail screen.
			intent.putExtra("NOME", this.intent.getExtras().getString("NOME"));
			intent.putExtra("INGREDIENTE", this.intent.getExtras().getString("INGREDIENTE"));
			startActivity(intent);
		}
		else if(from.equals("SPECIALI")){
			Intent intent = new Intent(this, listaEventiSpeciali.class);
			intent.putExtra("TITOLO", this.intent.getExtras().getString("TITOLO"));
			startActivity(intent);
		}
		else if(from.equals("GALLERIA")){
			// Here the default back handling returns to the previous screen on the stack instead
			// of starting a new one.
			super.onBackPressed();
		}
		else if (from.equals("MENU")){
			Intent intent = new Intent(this, listaSpeciali.class);
			// menuId comes from the IDMENU extra and is 0 when that extra was not supplied.
			intent.putExtra("ID", menuId);
			startActivity(intent);
		}
		else if (from.equals("LISTA")){
			Intent intent = new Intent(this, lista.class);
			// For LISTA, the course id arrives as the ID extra and is passed on as Portata.
			intent.putExtra("Portata", this.intent.getExtras().getInt("ID"));
			startActivity(intent);
		}
		else{
			Intent intent = new Intent(this, menu_portata.class);
			startActivity(intent);
		}
		finish();

	}

	private void resetBannerCounter(){
		int nBanner=1;
		// Resets to 1, not 0, matching the default read when the key is absent, so two more back
		// presses reach the limit of 3 again.
		prefsEditor.putInt("nBannerRicetta", nBanner);
		prefsEditor.commit();
	}

	private boolean shouldShowBanner(){
		int nBanner=prefs.getInt("nBannerRicetta", 1);

		if(nBanner>=bannerLimit){
			return true;
		}
		else{
			return false;
		}

	}

	private void incrementBannerCounter(){
		int nBanner=prefs.getInt("nBannerRicetta", 1);
		// Counts every back press that does not show an ad, even while the ad is still loading, so
		// the stored value can go past bannerLimit.
		prefsEditor.putInt("nBannerRicetta", (nBanner+1));
		prefsEditor.commit();
	}

	private void loadInterstitialAd(){
		// The activity is its own listener: onAdLoaded sets adLoaded, and onInterstitialDismissed
		// performs the navigation that was put off.
		interstitialAd= new InterstitialAd(this, "YOUR_PLACEMENT_ID");

		interstitialAd.setAdListener(this);

		interstitialAd.loadAd();
	}

	@Override
	public void onAdLoaded(Ad ad) {
		// Interstitial ad is loaded and ready to be displayed
		adLoaded=true;
	}

	@Override
	public void onError(Ad ad, AdError error) {
		// Ad failed to load
       
	}

	@Override
	public void onAdClicked(Ad ad) {
	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {
	}

	@Override
	public void onInterstitialDismissed(Ad ad) {
		// Back navigation was skipped when the ad was shown, so it happens here once the user
		// closes the ad.
		navigateBack();
	}

	@Override
	public void onBackPressed() {
		
		// From a fresh start: backs 1 and 2 raise the counter to 3, back 3 resets it to 1 and
		// shows the ad if loaded. While the ad is not loaded the counter keeps growing, so it
		// shows on the first back after loading. Navigation after the ad is left to
		// onInterstitialDismissed, which calls navigateBack.
		if(adLoaded && shouldShowBanner()){
			resetBannerCounter();
			adLoaded=false;
			interstitialAd.show();
		}
		
		else {
			incrementBannerCounter();
			navigateBack();
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ricetta_dettaglio);
		// prefs and prefsEditor must exist before any back press, because the banner counter
		// methods use them.
		prefs=getSharedPreferences("RicetteSiciliane", MODE_PRIVATE);
		prefsEditor=prefs.edit();
		// Obtain the shared Tracker instance.
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		tracker = application.getTracker();
		
		adLoaded=false;
		// Loading starts at once so the ad may be ready by the third back press; if loading fails,
		// adLoaded stays false and back presses work without ads.
		loadInterstitialAd();

		intent = getIntent();
		// Extras are read without null checks, so this activity must be started with a bundle that
		// contains IDRICETTA and FROM.
		recipeId = intent.getExtras().getString("IDRICETTA");
		from= intent.getExtras().getString("FROM");
		menuId=intent.getExtras().getInt("IDMENU");
		url="http://www.recipes.example/android/ricette_dettaglio.asp?ID="+recipeId+"&lingua="+ Locale.getDefault().getLanguage();

		db=new RecipeDatabase(this);
		db.open();
		// recipeId must be a numeric string; otherwise Integer.valueOf throws
		// NumberFormatException.
		ricetta=db.getRecipeDetail(Integer.valueOf(recipeId));
		db.close();

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(ricetta.title);

		viewPager=(ViewPager)findViewById(R.id.viewpager);
		setupViewPager(viewPager);

		tabLayout=(TabLayout) findViewById(R.id.tabs);
		// setupWithViewPager creates one tab per adapter page, titled by getPageTitle, which is
		// why getTabAt below can use indexes 0 to 3.
		tabLayout.setupWithViewPager(viewPager);

		tabLayout.getTabAt(0).setIcon(new IconicsDrawable(this)
		.icon(MaterialDesignIconic.Icon.gmi_receipt).color(getResources().getColor(R.color.colorPrimaryLight)));		
		tabLayout.getTabAt(1).setIcon(new IconicsDrawable(this)
		.icon(MaterialDesignIconic.Icon.gmi_shopping_cart).color(getResources().getColor(R.color.colorPrimaryLight)));
		tabLayout.getTabAt(2).setIcon(new IconicsDrawable(this)
		.icon(MaterialDesignIconic.Icon.gmi_cutlery).color(getResources().getColor(R.color.colorPrimaryLight)));
		tabLayout.getTabAt(3).setIcon(new IconicsDrawable(this)
		.icon(MaterialDesignIconic.Icon.gmi_comment_alt).color(getResources().getColor(R.color.colorPrimaryLight)));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();

		inflater.inflate(R.menu.menu_ricetta, menu);
		// Which favorite item is visible is decided each time the menu is created, from the recipe
		// loaded in onCreate.
		updateFavoriteMenu(menu);

		return true;
	}


	@Override
	protected void onDestroy() {
		if (interstitialAd != null) {
			interstitialAd.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up bypasses onBackPressed, so it neither counts toward the interstitial nor shows
			// it.
			navigateBack();
			break;
		case R.id.addPreferiti:
			tracker.send(new HitBuilders.EventBuilder()
			.setCategory("Action")
			.setAction("Aggiungi ai preferiti")
			.build());
			db.open();

			db.markFavorite(Integer.valueOf(ricetta.id));

			db.close();
			Toast.makeText(this, R.string.aggiunta_preferiti, Toast.LENGTH_LONG).show();

			// finish() followed by starting the same intent rebuilds the screen with the same
			// extras, so the recipe and its menu reload with the new favorite state.
			finish();
			startActivity(getIntent());
			break;
		case R.id.removePreferiti:
			tracker.send(new HitBuilders.EventBuilder()
			.setCategory("Action")
			.setAction("Rimuovi dai preferiti")
			.build());
			db.open();

			db.unmarkFavorite(Integer.valueOf(ricetta.id));

			db.close();
			Toast.makeText(this, R.string.rimossa_preferiti, Toast.LENGTH_LONG).show();

			// Same relaunch as for adding, so the add item shows again after the removal.
			finish();
			startActivity(getIntent());
			break;
		}
		return true;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		tracker.setScreenName("Ricetta dettaglio");
		tracker.enableAdvertisingIdCollection(true);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
		// Sent on every resume, so coming back from another app counts this recipe view again.
		tracker.send(new HitBuilders.EventBuilder()
		.setCategory("Action")
		.setAction("Ricetta dettaglio: "+recipeId)
		.build());
	}


}
