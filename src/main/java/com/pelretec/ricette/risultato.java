/*
 * Shows the outcome of a finished test: the score out of five, a verbal judgment chosen from the
 * score, and the elapsed time, read from shared preferences and AppUtils. It also loads a banner
 * ad and reports a screen view to the analytics tracker on each resume. Three buttons share one
 * click handler: retake the test, list the answers, or share the score. Back is blocked with a
 * toast, and the toolbar's up arrow opens the menu activity.
 */
package com.pelretec.ricette;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class risultato extends AppCompatActivity implements View.OnClickListener {

    ImageView resultImage ;
    private Tracker tracker;
    private AdView adView;

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so Back cannot leave this screen; only the toast
        // appears.
        Toast.makeText(this, getString(R.string.no_back), Toast.LENGTH_SHORT).show();
    }


    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.risultato);


        //------------ REGISTRA ANALYTICS

        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        // Set here and used in onResume, which the activity lifecycle runs after onCreate.
        tracker = application.getTracker();


        //--------------- ADS
        adView = (AdView) this.findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());

        // Six judgments at indices 0 to 5. The score goes through AppUtils.clampToFive before
        // indexing, so that helper's result must stay in this range.
        String[] arrayGiudizi = {"'Unn'è cosa","Scarsu","Fiacculiddru","Giustu giustu","Bonu","Eccellenti"};

        //----------- RECUPERO VALORI
        SharedPreferences registro = getSharedPreferences("TestSiciliano", Context.MODE_PRIVATE);
        // Defaults to 0 when no score has been stored under "punteggio".
        int punteggio = registro.getInt("punteggio", 0);

        float s = AppUtils.getTestDurationSeconds(this);
        TextView test = (TextView) findViewById(R.id.textView1);
        // For example, a score of 4 shows "4" followed by a space and the su5 string.
        test.setText("" + punteggio + " " + getString(R.string.su5));
        test = (TextView) findViewById(R.id.textView4);
        test.setText(arrayGiudizi[AppUtils.clampToFive(punteggio)]);
        test = (TextView) findViewById(R.id.textView5);
        // Shows the float duration in parentheses, for example "(42.5 secondi)".
        test.setText("(" + s + " " + "secondi" + ")");

        resultImage = (ImageView) findViewById(R.id.imageView1);
        ImageButton but = (ImageButton)findViewById(R.id.imageButton1);
        // All three buttons route to onClick in this activity, which tells them apart by view id.
        but.setOnClickListener(this);
        but = (ImageButton)findViewById(R.id.imageButton2);
        but.setOnClickListener(this);
        but = (ImageButton)findViewById(R.id.imageButton3);
        but.setOnClickListener(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // abilita l'icona visualizzata nella toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //recupera stringa dallo strings.xml
        getSupportActionBar().setTitle(this.getString(R.string.risultati));

    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Runs on every resume, so each return to this screen records another screen view.
        tracker.setScreenName("Risultato test");
        tracker.enableAdvertisingIdCollection(true);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

    }
    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The ad view is released before super.onDestroy tears down the activity.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are added, so the options menu has no entries of its own.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:  {
                // The up arrow starts the menu activity. Every item, handled or not, is reported
                // as consumed by returning true.
                Intent intent = new Intent(this, menu.class);
                startActivity(intent);
                break;
            }
        }
        return true;
    }

    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.imageButton1: {

                // FORZA NUOVO TEST
                AppUtils.resetTestScore(this);
                // Resetting the score and starting the timer come before launching the question
                // screen, so the new test begins from zero with a fresh clock.
                AppUtils.startTestTimer(this);

                Intent intent = new Intent(this, domanda.class);
                intent.putExtra("domanda", 1);
                startActivity(intent);

                break; }
            case R.id.imageButton2: {
                // Opens the answer list with no extras.
                Intent intent = new Intent(this, listaRisposte.class);
                startActivity(intent);
                break; }
            case R.id.imageButton3: {
                // Delegates sharing of the stored score to AppUtils.
                AppUtils.shareTestScore(this);
                break; } }

    }



}
