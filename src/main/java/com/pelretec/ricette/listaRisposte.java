/*
 * Shows, for each of five quiz questions, the user's answer next to the correct one. onCreate
 * reads titolo1 to titolo5, risposta1 to risposta5 and rispostaEsatta1 to rispostaEsatta5 from the
 * TestSiciliano shared preferences. It wraps each set of three, together with its number, in a
 * QuizAnswer and turns each QuizAnswer into a map. A SimpleAdapter then binds those maps into the
 * riga_lista row layout.
 */
package com.pelretec.ricette;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mikepenz.iconics.context.IconicsContextWrapper;

import java.util.ArrayList;
import java.util.HashMap;

public class listaRisposte extends AppCompatActivity{

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wrapping happens in attachBaseContext so the wrapped context is in place before onCreate
		// inflates the layout.
		super.attachBaseContext(IconicsContextWrapper.wrap(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.lista_risposte);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.risposte));


        // The banner is loaded here without any build check.
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        //Create a new SharedPreferences object for reading our preferences
        SharedPreferences preferenze = this.getSharedPreferences("TestSiciliano",
                Context.MODE_PRIVATE);

     
        
        QuizAnswer row;

        ArrayList<QuizAnswer> quizList = new ArrayList<QuizAnswer>();
        
        // A missing key reads as an empty string, so a question with nothing saved still gets a
        // row that shows only the two label prefixes followed by ": ".
        row = new QuizAnswer(preferenze.getString("titolo1","")
				  		,getString(R.string.tua_risposta)+": "+preferenze.getString("risposta1","")
				  		,getString(R.string.risposta_esatta)+": "+preferenze.getString("rispostaEsatta1",""),"1");
        quizList.add(row);
        
        row = new QuizAnswer(preferenze.getString("titolo2","")
				  		,getString(R.string.tua_risposta)+": "+preferenze.getString("risposta2","")
				  		,getString(R.string.risposta_esatta)+": "+preferenze.getString("rispostaEsatta2",""),"2");
        quizList.add(row);

        row = new QuizAnswer(preferenze.getString("titolo3","")
				  		,getString(R.string.tua_risposta)+": "+preferenze.getString("risposta3","")
				  		,getString(R.string.risposta_esatta)+": "+preferenze.getString("rispostaEsatta3",""),"3");
        quizList.add(row);

        row = new QuizAnswer(preferenze.getString("titolo4","")
				  		,getString(R.string.tua_risposta)+": "+preferenze.getString("risposta4","")
				  		,getString(R.string.risposta_esatta)+": "+preferenze.getString("rispostaEsatta4",""),"4");
        quizList.add(row);

        row = new QuizAnswer(preferenze.getString("titolo5","")
				  		,getString(R.string.tua_risposta)+": "+preferenze.getString("risposta5","")
				  		,getString(R.string.risposta_esatta)+": "+preferenze.getString("rispostaEsatta5",""),"5");
        quizList.add(row);



        // One map per answer, in question order from 1 to 5. Its keys must match the from array
        // below.
        ArrayList<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
        
        for (int i = 0; i < quizList.size(); i++) {
            QuizAnswer answer = quizList.get(i);
            HashMap<String, String> hm = new HashMap<String, String>();
            hm.put("image", answer.getImage());
            hm.put("domanda", answer.getQuestion());
            hm.put("risposta", answer.getAnswer());
            hm.put("rispostaEsatta", answer.getCorrectAnswer());
            aList.add(hm);
        }

        // Keys used in Hashmap
        String[] from = {"image","domanda","risposta","rispostaEsatta"};

        // Ids of views in riga_lista
        int[] to = {R.id.tvIndice,R.id.txtCategoria,R.id.textView1,R.id.textView2};

        // Instantiating an adapter to store each items
        // R.layout.riga_lista defines the layout of each item
        SimpleAdapter adapter = new SimpleAdapter(this, aList, R.layout.riga_lista, from, to);


        // SimpleAdapter pairs from and to by index: image goes to tvIndice, domanda to
        // txtCategoria, risposta to textView1 and rispostaEsatta to textView2.
        ListView listRisposte = (ListView)findViewById(R.id.listView1);


        listRisposte.setAdapter(adapter);
      
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId())
		{
			case android.R.id.home:
				// The up arrow starts the menu activity rather than finishing this screen, and
				// true is returned for every item.
				Intent intent = new Intent(listaRisposte.this,menu.class);
				startActivity(intent);
				break;
		}
		return true;

	}

	@Override
	protected void onStart() {
		super.onStart();
	}


	  
	@Override
	public void onStop() {
		super.onStop();
	}
}
