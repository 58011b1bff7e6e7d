package com.pelretec.ricette;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import java.util.ArrayList;

/**
 * Grid of the recipes that have a photo. An interstitial ad may be shown when the user presses
 * Back.
 */
public class Galleria extends AppCompatActivity implements InterstitialAdListener {
	
	// Gestiamo il tracking
	private Tracker tracker;
	
    // The Apiclient
    private GoogleApiClient apiClient;
    
    // The database access
	Cursor cursor;
	private RecipeDatabase database;
	
	GalleryAdapter adapter;
	RecyclerView recyclerView;
	
	private ArrayList<String> imageIds = new ArrayList<>();
	ArrayList<ImageModel> images = new ArrayList<ImageModel>();

	
	// Definiamo l'oggetto del banner
	private InterstitialAd interstitialAd;
	boolean adLoaded;

	// Definizione del banner Facebook
	private void loadInterstitialAd() {
	    interstitialAd = new InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
	    interstitialAd.setAdListener(this);
        interstitialAd.loadAd();    
	}
	
	@Override
	public void onAdLoaded(Ad ad) {
		// Set only here. onCreate resets it to false before the ad is requested, and a shown ad
		// resets it too.
		adLoaded = true;
	}

	@Override
	public void onError(Ad ad, AdError adError) {
	}

	@Override
	public void onAdClicked(Ad ad) {
	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {
	}

	/**
	 * Starts menu, the same screen Back opens when no ad is shown.
	 */
	@Override
	public void onInterstitialDismissed(Ad ad) {
		// Questa parte gestisce la chiusura del banner
		Intent openmainactivity = new Intent(this, menu.class);
		startActivity(openmainactivity);
	}
	
	@Override
	public void onBackPressed() {
		// Gestiamo l'apertura dei banner
		int nBanner = AppUtils.getRecipeFlag(this, "nBannerGalleria");
		// Each tap in the grid and each page change in GalleryDetail adds one to nBannerGalleria.
		// From 10 onward, and only with an ad loaded, Back shows the ad. super is never called, so
		// Back does not finish this activity.
		if (nBanner >=10 && adLoaded == true)
			{ 
			// Resettiamo il contatore dei banner
			AppUtils.setRecipeFlag(this, "nBannerGalleria");
			adLoaded = false;
	
			// Vediamo il banner
			interstitialAd.show();
			} else
				{
				// Questa parte gestisce la chiusura del banner
				Intent openmainactivity = new Intent(this, menu.class);
				startActivity(openmainactivity);
				}    
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_galleria);
		
		// Inizializzazione viariabili globali
		database = new RecipeDatabase(this);
		database.open();
		
		// Definizione della lista delle ricette
		cursor = database.getRecipesWithPhoto();
		
		// Controllo l'esistenza dei record nel database
		if (cursor != null && cursor.moveToFirst())
			{

			do {
			
				// Defnizione del model
				ImageModel ricette = new ImageModel();
				
				// The columns _id, nome and foto must be present in the cursor from
				// getRecipesWithPhoto.
				ricette.setId(cursor.getString(cursor.getColumnIndex("_id")));
				ricette.setName(cursor.getString(cursor.getColumnIndex("nome")));
				ricette.setUrl(cursor.getString(cursor.getColumnIndex("foto")));
				
				images.add(ricette);
				
			} while (cursor.moveToNext() == true);
			
			}
		
		
        // Imposto la barra di navigazione
		Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(myToolbar);
	
	    // Impostazione del titolo nella barra principale; utilizzato per il pulsante Indietro
	    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	    getSupportActionBar().setTitle(getString(R.string.galleria));
	    
	    // Gestiamo la visualizzazione delle icone; definiamo la recycleview
	    recyclerView = (RecyclerView) findViewById(R.id.list);
	    // Three images per row.
	    recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
	    recyclerView.setHasFixedSize(true);
	    adapter = new GalleryAdapter(this, images);
	    recyclerView.setAdapter(adapter);
	    recyclerView.addOnItemTouchListener(new GestureTouchListener(this, new GestureTouchListener.OnItemTapListener() {
			
			@Override
			public void onItemTap(View v, int position) {
				// Contatore per i banner
				AppUtils.incrementCounter(getApplicationContext(), "nBannerGalleria");
				
				// Apriamo la lista delle immagine
	    		Intent openDetail = new Intent(Galleria.this, GalleryDetail.class);
	    		// The whole list and the tapped index are sent. GalleryDetail reads them back as
	    		// "data" and "pos".
	    		openDetail.putParcelableArrayListExtra("data", images);
	    		openDetail.putExtra("pos", position);
	    		startActivity(openDetail);
				
			}
		}));
	    
	    // Nessun banner ancora caricato
	    adLoaded = false;
	    
		// Facebook  Ads
		loadInterstitialAd();
			    		
		// Obtain the shared Tracker instance.
	    AnalyticsApplication application = (AnalyticsApplication) getApplication();
	    tracker = application.getTracker();
	    
	    // Chiudiamo il database
		cursor.close();
		database.close();
		
	    // Client delle API di Google
	    apiClient = new GoogleApiClient.Builder(this)
	      .addApi(AppIndex.API)
	      .build();
	    		
	}

	@Override
	protected void onDestroy() {
		if (interstitialAd != null) {
			interstitialAd.destroy();
		}
		super.onDestroy();
	}
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
        	case android.R.id.home:
	    		// Up starts menu as a new activity instead of returning to the previous screen.
	    		Intent openMenu = new Intent(this, menu.class);
	    		startActivity(openMenu);
            	break;
        }
        
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
		// Tracking
        tracker.setScreenName("Galleria");
        tracker.enableAdvertisingIdCollection(true);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

}
