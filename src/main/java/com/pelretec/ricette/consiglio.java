/*
 * Screen with three buttons: one opens a dialog for sending a suggestion, and the other two lead
 * back to menu. Every click writes to the RicetteSiciliane preferences and commits them; the first
 * two buttons set flagScore to N, and the third leaves it alone. The suggestion dialog starts
 * SendSuggestionTask with email and text and opens menu right away. The task's result Toast
 * therefore appears while menu is showing.
 */
package com.pelretec.ricette;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;

public class consiglio extends Activity implements View.OnClickListener {
	
	private class SendSuggestionTask extends AsyncTask {
		
		/**
		 * Null when the request failed; set in the background and read only through the returned
		 * status.
		 */
		List<String> result;
				
		protected String sendSuggestion(String... params) {
			
			RecipeApiClient client = new RecipeApiClient();
			
			//Create Url Address 
			String urlAddress = "http://www.recipes.example/android/ricette/suggerimenti.asp?email=" + Uri.encode(params[0]) +
									"&testo=" + Uri.encode(params[1]);
			
			try {
				// loadTitles is used only to fetch the reply lines; an IOException is logged and
				// leaves result null.
				result = client.loadTitles(urlAddress);
			}
			catch (IOException e) {
				e.printStackTrace();
			}
			
			// An empty status makes showSuggestionResult report a connection error
			if (result == null)
				return "";
			
			// The first reply element is the status; any non-empty value is treated as success by
			// showSuggestionResult.
			return result.get(0);
		}
		
		protected void showSuggestionResult(String status) {
			// Only an empty status is an error; every non-empty reply produces the success Toast.
			if (status.isEmpty())
				Toast.makeText(consiglio.this, R.string.errore_connessione, Toast.LENGTH_LONG).show();
			else
				Toast.makeText(consiglio.this, R.string.suggerimenti_ok, Toast.LENGTH_LONG).show();
		}
		
		@Override
		protected Object doInBackground(Object... params) {
			return sendSuggestion((String[]) params);
		}
		
		@Override
		protected void onPostExecute(Object result){
			showSuggestionResult((String) result);
		}
	}
	

	/**
	 * Builds a new dialog on each call; the positive button always sends and closes it, with no
	 * check that the fields are filled.
	 */
	public void showSuggestionDialog() 
	{
		AlertDialog.Builder ricettaBuilder = new AlertDialog.Builder(this);
		final LayoutInflater inflater = getLayoutInflater();
		final View dialogView = inflater.inflate(R.layout.dialog_suggerimenti, null);
				
		ricettaBuilder.setTitle(R.string.suggerimenti_titolo);
		ricettaBuilder.setMessage(R.string.suggerimenti_testo);
		ricettaBuilder.setView(dialogView)
				.setPositiveButton(R.string.invia, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
									
						// editText3 holds the email and editText1 the text, matching
						// sendSuggestion, which reads params[0] as email and params[1] as text.
						EditText editText1 = (EditText) dialogView.findViewById(R.id.editText3); //email
						EditText editText2 = (EditText) dialogView.findViewById(R.id.editText1); //Suggerimento
						
						String email = editText1.getText().toString();
						String testo = editText2.getText().toString();
		            
		            	new SendSuggestionTask().execute(new String[] {email, testo});
						
						// menu is started right after execute returns, without waiting for the
						// task, so the result Toast shows over menu.
						Intent intent_menu = new Intent(consiglio.this, menu.class);
	            		consiglio.this.startActivity(intent_menu);
					}
				})
				.setNegativeButton(R.string.annulla, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// User cancelled the dialog
					}
				});
		AlertDialog alertDialog = ricettaBuilder.create();
		alertDialog.show();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consiglio);
		
		Button button1 = (Button)findViewById(R.id.button1);
		Button button2 = (Button)findViewById(R.id.button2);
		Button button3 = (Button)findViewById(R.id.button3);

		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		button3.setOnClickListener(this);
	}

	@Override
	 public void onClick(View v) {		
		// The editor is fetched on every click and committed after the switch, so each branch only
		// has to put its values.
		SharedPreferences.Editor e = getSharedPreferences("RicetteSiciliane", MODE_PRIVATE).edit();  		// Get shared prefs
			
		switch (v.getId()) {

	    	case R.id.button1: // Manda suggerimento
	    		// flagScore N is written for button1 and button2 only; button3 returns to menu
	    		// without touching it.
	    		e.putString("flagScore", "N");
	    		showSuggestionDialog();
	    		break;
	    		
	    	case R.id.button2:
	    		e.putString("flagScore", "N");
	    		Intent intent_menu2 = new Intent(this, menu.class);
	    		startActivity(intent_menu2);	    		
	    		break;
	    		
	    	case R.id.button3: // Torna al menu
	    		Intent intent_menu3 = new Intent(this, menu.class);
	    		startActivity(intent_menu3);
	    		break;
		}
		// commit writes synchronously; for button3 it commits an editor with no changes.
		e.commit();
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
