/*
 * Shows a seasonal special page whose toolbar title and text are chosen by a key stored in the
 * RicetteSiciliane preferences. A button opens the event list, passing along the shown title. A
 * banner ad loads only when the app_ver string equals "FREE", so adView may stay null for the
 * activity's whole life. Analytics screen views are sent on each resume, and the up arrow returns
 * to the menu.
 */
package com.pelretec.ricette;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class speciali extends AppCompatActivity implements View.OnClickListener
{
	private AdView adView;
    private Tracker tracker;

	public void onClick(View v) {
        // The clicked view is ignored, because btnInvia is the only view given this listener. ID
        // is always 1, and the current toolbar title is forwarded as TITOLO.
        Intent intent = new Intent(this, listaEventiSpeciali.class);
        intent.putExtra("ID", 1);
        intent.putExtra("TITOLO", getSupportActionBar().getTitle());
        startActivity(intent);

	}
  
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_speciale);
        //-------------- REGISTRA ANALYTICS
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        // Read here and used in onResume, which runs only after onCreate.
        tracker = application.getTracker();


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // abilita l'icona visualizzata nella toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		//--------------- ADS
		String tipo = getString(R.string.app_ver);
		// adView is assigned only inside this branch, so in any other version it stays null and
		// onDestroy has to check for that.
		if (tipo.equals("FREE")) {
			adView = (AdView) this.findViewById(R.id.adView);
			adView.setVisibility(View.VISIBLE);
			adView.loadAd(new AdRequest.Builder().build());
		}				
		
		Button b = (Button) findViewById(R.id.btnInvia);
		b.setOnClickListener(this);
		
		//----------- RECUPERO VALORI
		SharedPreferences registro = getSharedPreferences("RicetteSiciliane", Context.MODE_PRIVATE);
		// Defaults to "-" when no key was saved, which falls through to the final else branch.
		String SPECIALE = registro.getString("SPECIALE", "-");
		TextView test = (TextView) findViewById(R.id.textView1);	
		test = (TextView) findViewById(R.id.textView7);
		
		// Keys are matched exactly and case-sensitively. For example, "natale" selects the
		// Christmas title and text, while "Natale" falls through to the default branch.
		if (SPECIALE.equals("2nov")) {
            getSupportActionBar().setTitle(this.getString(R.string.speciale_2novembre));
			test.setText(R.string.testo_2novembre);
		}
		else if (SPECIALE.equals("s_martino")) {
            getSupportActionBar().setTitle(this.getString(R.string.speciale_sanmartino));
            test.setText(R.string.testo_sanmartino);
        }
		else if (SPECIALE.equals("s_lucia")) {
            getSupportActionBar().setTitle(this.getString(R.string.speciale_santalucia));
            test.setText(R.string.testo_santalucia);
        }
		else if (SPECIALE.equals("natale")) {
            getSupportActionBar().setTitle(this.getString(R.string.speciale_natale));
            test.setText(R.string.testo_natale);
        }
		else if (SPECIALE.equals("pasqua")) {
            getSupportActionBar().setTitle(this.getString(R.string.speciale_pasqua));
            test.setText(R.string.testo_pasqua);
        }
		else {getSupportActionBar().setTitle("-");test.setText("-");}
		
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onResume(){
		super.onResume();
        // Set on every resume, so each return to this screen records another screen view.
        tracker.setScreenName("Pagina eventi speciali");
        tracker.enableAdvertisingIdCollection(true);


        tracker.send(new HitBuilders.ScreenViewBuilder().build());



    }
	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// Null when the app_ver string is not "FREE", since no ad view was fetched then.
		if (adView != null)
		{
			adView.destroy();
		}	
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) 
		{    	
			case android.R.id.home: {
					// The up arrow starts the menu activity; every item is reported as consumed by
					// returning true.
					Intent intent = new Intent(this, menu.class);
					startActivity(intent);
					break;
			}
			}
		
        return true;
    }

}
