package com.pelretec.ricette;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

/**
 * Full-size photos in a pager that opens at the tapped image. Every page change adds to the same
 * nBannerGalleria counter that Galleria reads.
 */
public class GalleryDetail extends AppCompatActivity {
	
    // The tracker class
    private Tracker tracker;
    
	// Definiamo i parametri dell'activity
	Toolbar toolbar;
	int position;
	
	/* Lista dele foto per il pager */
	public ArrayList<ImageModel> images = new ArrayList<ImageModel>();
	
	// Il viewpager
    private GalleryPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    
    private void trackScreen() {
	    // Definizione della chiamata verso Google Analytics
        tracker.setScreenName("Galleria - Dettaglio foto");
        tracker.enableAdvertisingIdCollection(true);

        // Inviamo il traccia paggine
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_detail);
        
        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        tracker = application.getTracker();
        
        // Impostiamo la toolbar di questa activity
        toolbar = (Toolbar) findViewById(R.id.detail_toolbar);
        setSupportActionBar(toolbar);
	
	    // Impostazione del pulsante Indietro nella barra principale 
	    getSupportActionBar().setDisplayHomeAsUpEnabled(true);        

	    // Ricevo una lista delle foto da pager
	    images = getIntent().getParcelableArrayListExtra("data");
	    position = getIntent().getIntExtra("pos", 0); 

	    // Imposto il nome del layout
	    setTitle(images.get(position).getName());
	    
	    // Iniziamo a definire il pager
        pagerAdapter = new GalleryPagerAdapter(getSupportFragmentManager(), images);
        viewPager = (ViewPager) findViewById(R.id.container);
        viewPager.setPageTransformer(true, new GalleryPageTransformer());

        // Set up the ViewPager with the sections adapter.
        viewPager.setAdapter(pagerAdapter);
        
        // Impostiamo la posizione selezionata dell'immagine
        viewPager.setCurrentItem(position);
        // Registered after setCurrentItem, so the starting image does not add to the counter. Its
        // screen hit comes from onResume.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps the title in step with the image now shown.
                setTitle(images.get(position).getName());
                
                // Contatore per i banner
				AppUtils.incrementCounter(getApplicationContext(), "nBannerGalleria");

                // Tracciamo ogni volta la pagina selezionata
        	    trackScreen();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
        	case android.R.id.home:
	    		// Up starts a new Galleria, which rebuilds its list from the database, and closes
	    		// this screen.
	    		Intent openGallery = new Intent(this, Galleria.class);
	    		startActivity(openGallery);
	    		finish();
            	break;
        }
        
        // Returns true for menu items handled elsewhere as well as for home.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
	    // Definizione della chiamata verso Google Analytics
	    trackScreen();
    }
    
	/* L'adapter per il pager */
	public class GalleryPagerAdapter extends FragmentPagerAdapter {
		
		// Definiamo la lista delle immagini
	    public ArrayList<ImageModel> images = new ArrayList<ImageModel>();
	    
	    // Costruttore
		public GalleryPagerAdapter(FragmentManager fm, ArrayList<ImageModel> images) {
			super(fm);
			this.images = images;
		}

		// Popoliamo il singolo fragment
		@Override
		public Fragment getItem(int position) {
			// Only the id, name and url reach the fragment, through its arguments.
			return GalleryFragment.newInstance(position, images.get(position).getId(), images.get(position).getName(), images.get(position).getUrl());
		}

		@Override
		public int getCount() {
			// The page count always equals the list size.
			return images.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return images.get(position).getName();
		}
	}
	
	/* Il fragment per visualizzare le singole immagini */
	public static class GalleryFragment extends Fragment {
	    /* Variabili della activity */
		String imageId;
		String imageTitle;
		String imageUrl;
	    
	    /* Variabili globali della frazione */
	    int sectionNumber;
	    
	    /**
	     * An empty public constructor lets the framework recreate the fragment; its data comes
	     * from the arguments Bundle.
	     */
	    public GalleryFragment() {
	        
	    }

		/* Inserisco i parametri per il fragment */
		public static GalleryFragment newInstance(int sectionNumber, String imageId, String imageTitle, String imageUrl) {
			GalleryFragment fragment = new GalleryFragment();
	        Bundle args = new Bundle();
	        args.putInt("section_number", sectionNumber);
	        args.putString("image_id", imageId);
	        args.putString("image_title", imageTitle);
	        args.putString("image_url", imageUrl);
	        // setArguments is overridden below so that it also copies these values into the fragment's
	        // fields.
	        fragment.setArguments(args);
	        return fragment;
		}
		
	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	        // attachToRoot is false because the pager adds the returned view itself; attaching
	        // here would add it twice.
	        View rootView = inflater.inflate(R.layout.fragment_gallery, container, false);
	        ImageButton imageView = (ImageButton) rootView.findViewById(R.id.imageButton);
	        
	        // Click listener per aprire la ricetta
	        imageView.setOnClickListener(new View.OnClickListener() {

	            @Override
	            public void onClick(View v) {
	    	    		
	    				Intent openRicetta = new Intent(getActivity().getApplicationContext(), RicettaDettaglio.class);
	    		        // imageId comes from the arguments copied in setArguments.
	    		        openRicetta.putExtra("IDRICETTA", imageId);
	    		        openRicetta.putExtra("FROM", "GALLERIA");
	    		        
	    		        // Apriamo l'activity della ricetta
	    		        startActivity(openRicetta);
	    	    	}
			
	        });
	        
			// Carichiamo l'immagine con un'anteprima ridotta
			Glide.with(getActivity())
			.load(imageUrl)
		    .thumbnail(0.1f)
	        .into(imageView);
			
	        return rootView;
	    }

		@Override
		public void onDestroy() {
			super.onDestroy();
		}

	    @Override
	    public void setArguments(Bundle argumentos) {
	        super.setArguments(argumentos);
	        // argumentos must not be null. These fields feed the click handler and the image
	        // loader in onCreateView.
	        sectionNumber = argumentos.getInt("section_number");
	        imageId = argumentos.getString("image_id");
	        imageTitle = argumentos.getString("image_title");
	        imageUrl = argumentos.getString("image_url");

	    }
		
	}

}
