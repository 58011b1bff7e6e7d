/*
 * One question screen of a five-question quiz; answering starts a new instance of this activity
 * with the domanda extra raised by one. onCreate reads the question number, sets the progress bar,
 * loads the banner ad, prepares an interstitial that is loaded only on question 5, and starts
 * LoadQuestionTask. The task fetches the question from RecipeApiClient in the background. On the
 * main thread it fills in the title, text, optional photo and a three-row answer list. Tapping an
 * answer stores it through AppUtils.saveAnswer; after question 5 the loaded interstitial is shown
 * and its close handler opens risultato, otherwise risultato opens at once.
 */
package com.pelretec.ricette;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.miracleshed.hpb.HorizontalProgressBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class domanda extends AppCompatActivity {

	private Tracker tracker;
	int timeLimit = 15;
	ImageView photo;
	ProgressBar progressBar;
	/**
	 * One-based question number taken from the domanda extra; values under 5 lead to the next
	 * question and 5 ends the test.
	 */
	int questionIndex;
	String questionTitle;
	/**
	 * Zero-based index of the correct answer, kept as the string received in quiz.answer.
	 */
	String correctPosition;
	String answer1;
	String answer2;
	String answer3;
	/**
	 * Text of the correct answer, picked from answer1 to answer3 by correctPosition.
	 */
	String correctAnswer;
	InterstitialAd interstitialAd;

	private void loadInterstitial() {
		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder().build();
		// Begin loading your interstitial.
		interstitialAd.loadAd(adRequest);
    }
	
	/**
	 * Stops the test timer through AppUtils and then opens risultato. It is reached from the
	 * interstitial close handler and from the answer click when no ad is loaded.
	 */
	private void openResults() {	
		AppUtils.stopTestTimer(this);
		
		Intent intent = new Intent(this, risultato.class);
		startActivity(intent);
	}
	
	/**
	 * Asks before leaving the test; only the confirm button starts menu, and cancelling keeps the
	 * current question open.
	 */
	private void confirmExit() {
		try {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
            .setTitleText(getString(R.string.attenzione))
            .setContentText(getString(R.string.conferma_uscita_test))
            .setConfirmText(getString(R.string.si))
            .setCancelText(getString(R.string.no))
            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                	Intent intent = new Intent(domanda.this, menu.class);
                	startActivity(intent);
                    sweetAlertDialog.dismissWithAnimation();
                }
            }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                }
            })
            .show();
            
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	/**
	 * Back goes to menu only on the first question. From question 2 on it shows a Toast and stays,
	 * because each question is a separate activity on the back stack and going back would reopen
	 * an answered one.
	 */
	@Override
	public void onBackPressed() {
		if (this.questionIndex == 1) {
			Intent intent = new Intent(this, menu.class);
			startActivity(intent);
		}
		else {
			Toast.makeText(this, this.getString(R.string.no_back), Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.domanda);
		
		Intent i = getIntent();
		// getExtras must not be null, so every start of this activity has to carry the domanda
		// extra.
		this.questionIndex = i.getExtras().getInt("domanda");
	
        tracker = ((AnalyticsApplication) getApplication()).getTracker();
        
        HorizontalProgressBar pb = (HorizontalProgressBar) findViewById(R.id.progressDomanda);
        // The bar shows the question number directly, for example 3 on the third question.
        pb.setProgress(this.questionIndex);
        
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        
		AdView mAdView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
	    
	    interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
		
		// Only the fifth question loads the interstitial, since only its answer can show it.
		if (questionIndex == 5) {
			loadInterstitial();			
		}
		
		// When the ad closes, a new ad is requested and then risultato opens, so both paths after
		// question 5 end in openResults.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				loadInterstitial();
				openResults();
			}
		});
	    
		// onPostExecute runs later on the main thread, after onCreate has returned, so the toolbar
		// below is set up before the question is shown.
		new LoadQuestionTask().execute(new Void[0]);
		
    	Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.test));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
	    case android.R.id.home:
	    	confirmExit();
	        break;
	    default:
	        break;
		}
		
		return true;
	}
	
    @Override
    public void onResume() {
        super.onResume();
        tracker.setScreenName("Domanda test");
        tracker.enableAdvertisingIdCollection(true);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
    
	@Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
	
    public class LoadQuestionTask extends AsyncTask {
    	
		/**
		 * Stays null if loadQuestions throws; showQuestion uses this to tell a connection error
		 * apart from an empty reply.
		 */
		List<Quiz> questions;
    	
    	protected String loadQuestions(Void... params) {
    		
    		RecipeApiClient client = new RecipeApiClient();
			try {
				this.questions = client.loadQuestions(questionIndex);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Always returns Ok, so the outcome is judged from questions rather than from the
			// status string.
			return "Ok";
    	}
    	
    	protected void showQuestion(String status) 
    	{
    		// On null the spinner is hidden here; on an empty list the Toast shows and the spinner
    		// is hidden at the end of the else branch.
    		if (this.questions == null) {
    			Toast.makeText(domanda.this, R.string.errore_connessione, Toast.LENGTH_LONG).show();    			
    			progressBar.setVisibility(ProgressBar.GONE);
    		}
    		else {
    			if (this.questions.size() == 0) {
    				Toast.makeText(domanda.this, R.string.errore_connessione, Toast.LENGTH_LONG).show();
    			}
    			else {
		    		// Only the first Quiz in the list is used.
		    		Quiz quiz = this.questions.get(0);
		    		
		    		questionTitle = quiz.title;
		    		String description = quiz.question;
		    		// Each + in the photo path becomes %20, the percent form of a space, before
		    		// the path is handed to Picasso.
		    		String photoUrl = quiz.photo.replace("+", "%20");
		    		correctPosition = quiz.answer;
		    		answer1 = quiz.answer1;
		    		answer2 = quiz.answer2;
		    		answer3 = quiz.answer3;
		    		
					// correctPosition is zero-based, so adding one maps it onto the cases below: a
					// value of 1 gives 2 and picks answer2. A value outside 0 to 2 leaves
					// correctAnswer unchanged.
					int correctAnswerIndex = Integer.valueOf(correctPosition) + 1;
					
					switch (correctAnswerIndex) {
					
						case 1: correctAnswer = answer1;
							break;
						case 2: correctAnswer = answer2;
							break;
						case 3: correctAnswer = answer3;
							break;
					}
		    		
		    		((TextView) findViewById(R.id.textView3)).setText(questionTitle);
		    		((TextView) findViewById(R.id.textView1)).setText(description);
		    		
		    		// An empty photo path leaves imgFoto untouched and photo null.
		    		if (!photoUrl.equals("")) {
		    			photo = (ImageView) findViewById(R.id.imgFoto);
		    	        com.squareup.picasso.Picasso.with(domanda.this).load(photoUrl).into(photo);
		    		}
		    		
		        	// Every row uses ic_launcher as its image; the order answer1, answer2, answer3
		        	// ties list positions 0 to 2 to the answers checked in the click listener.
		        	CategoryItem[] data = new CategoryItem[] {
		    			new CategoryItem(answer1, R.drawable.ic_launcher),
		    			new CategoryItem(answer2, R.drawable.ic_launcher),
		    			new CategoryItem(answer3, R.drawable.ic_launcher)
		    		};
		    		
		    		ArrayList<CategoryItem> rowItems = new ArrayList<CategoryItem>();
		    		rowItems.add(data[0]);
		    		rowItems.add(data[1]);
		    		rowItems.add(data[2]);
		    		
		    		final List<HashMap<String, Object>> listaRighe = new ArrayList<HashMap<String, Object>>();
		        	
		    		for (int i = 0; i < rowItems.size(); i++) {
		    			
		    			CategoryItem ci = rowItems.get(i);
		    			
		     		   	HashMap<String, Object> map = new HashMap<String, Object>();
		    			map.put("image", ci.getImage());
		    			map.put("nome", ci.getName());
		    			
		    			listaRighe.add(map);
		    		} 
		    		
		    		// SimpleAdapter puts each map's image value into imgRiga and its nome value
		    		// into txtCategoria, pairing the keys in from with the ids in to by index.
		    		String[] from = new String[] {"image", "nome"};
		    		int[] to = new int[] {R.id.imgRiga, R.id.txtCategoria};
		    		
		    		SimpleAdapter adapter = new SimpleAdapter(domanda.this, listaRighe, R.layout.riga_base, from, to);
		    		final ListView lista = (ListView) findViewById(R.id.listView1);
		    		lista.setAdapter(adapter);
		    		
		    		lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    			
		    			@Override
		    			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		    						
		    				// Reads the activity's question number when the click happens.
		    				int index = domanda.this.questionIndex;
		    				String userAnswer = "";

		    				// Positions 0 to 2 map to answer1 to answer3, the same order in which
		    				// the rows were added.
		    				switch (position) {
							
		    					case 0: userAnswer = answer1;
		    						break;
		    					case 1: userAnswer = answer2;
		    						break;
		    					case 2: userAnswer = answer3;
		    						break;
		    				}						

		    				// Save the user's answer
		    				AppUtils.saveAnswer(domanda.this, index, position, Integer.valueOf(correctPosition),
		    								questionTitle, userAnswer, correctAnswer);
		    				
		    				// Questions 1 to 4 start a new domanda with the number plus one;
		    				// answering question 3, for example, opens question 4. The current
		    				// activity is not finished, so earlier questions stay on the back
		    				// stack.
		    				if (index < 5) {
		    					Intent intent = new Intent(domanda.this, domanda.class);
		    					intent.putExtra("domanda", index + 1);
		    					startActivity(intent);
		    				}
		    				else {
								// When the ad is not loaded, the results open directly; otherwise
								// openResults waits for onAdClosed.
								if (interstitialAd.isLoaded()) {
									interstitialAd.show();
								} else {
									openResults();
								}
							}
		    			}
		    		});
    			}
    			
    			// Hidden after both an empty list and a filled question, so the spinner stays
    			// visible only while the task runs.
    			progressBar.setVisibility(ProgressBar.GONE);
    		}
    	}
    	
    	@Override
    	protected Object doInBackground(Object... params) {
    		return loadQuestions((Void[]) params);
    	}
    	
    	@Override
    	protected void onPostExecute(Object result) {
    		showQuestion((String) result);
    	}
    }
}
