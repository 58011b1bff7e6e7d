/*
 * Screen where the user fills in a form and submits a recipe. onCreate pre-fills name and email
 * from the saved preferences. Pressing btnInvia saves those two values again and runs
 * SendRecipeTask with the five fields. The task percent-encodes every field and sends them as one
 * GET query through RecipeApiClient. On the main thread it then either shows a success Toast and
 * starts menu, or shows an error Toast and leaves the form open.
 */
package com.pelretec.ricette;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;

public class collabora extends AppCompatActivity implements View.OnClickListener {
	
	private class SendRecipeTask extends AsyncTask {

		/**
		 * Returns the first element of the reply list, or KO when an IOException left the list
		 * null.
		 */
		protected String sendRecipe(String... params) {
			
			// All five values are free text that can hold spaces, ampersands or line breaks, so
			// each is encoded before it goes into the query.
			String nome = Uri.encode(params[0]);
			String email = Uri.encode(params[1]);
			String titolo = Uri.encode(params[2]);
			String ingredienti = Uri.encode(params[3]);
			String esecuzione = Uri.encode(params[4]);
			
			String urlAddress = "http://www.recipes.example/android/ricette_invia.asp?nome=" + nome + "&"
					+ "email=" + email + "&titolo=" + titolo + "&ingredienti=" + ingredienti
					+ "&esecuzione=" + esecuzione;

			RecipeApiClient client = new RecipeApiClient();
			
			List<String> result = null;
			
			try {
				// loadAuthors is used only to fetch the reply lines; an IOException is logged and
				// result stays null.
				result = client.loadAuthors(urlAddress);
			}
			catch (IOException e) {
				e.printStackTrace();
			}
			
			if (result == null)
				return "KO";
			else
				return result.get(0);
		}
		
		protected void showSendResult(String status)
		{
			Intent intent = new Intent(collabora.this, menu.class);
			
			// An empty first reply element counts as a failure just like KO, and in that case the
			// form stays open so the user can send again.
			if (!status.isEmpty() && !status.equals("KO")) {
				Toast.makeText(collabora.this, R.string.invio_ricetta_ok, Toast.LENGTH_LONG).show();
				// Starts menu without finishing this activity, so the form stays on the back
				// stack.
				startActivity(intent);
			}
			else
			{
				Toast.makeText(collabora.this, R.string.errore_invio_ricetta, Toast.LENGTH_LONG).show();	
			}
		}
		
		@Override
		protected Object doInBackground(Object... params) {
			return sendRecipe((String[]) params);
		}
		
		@Override
		protected void onPostExecute(Object result) {
			showSendResult((String) result);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_form_collabora);
		
		Button btnInvia = (Button) findViewById(R.id.btnInvia);
		btnInvia.setOnClickListener(this);
		
		((EditText) findViewById(R.id.etNome)).setText(AppUtils.getStringPref(this, "NomeUtente"));
		((EditText) findViewById(R.id.etEmail)).setText(AppUtils.getStringPref(this, "EmailUtente"));
		
    	Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.mandaci_ricetta));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.btnInvia:
				
				String nome = ((EditText) findViewById(R.id.etNome)).getText().toString();
				String email = ((EditText) findViewById(R.id.etEmail)).getText().toString();
				String titolo = ((EditText) findViewById(R.id.etTitolo)).getText().toString();
				String ingredienti = ((EditText) findViewById(R.id.etIngredienti)).getText().toString();
				String esecuzione = ((EditText) findViewById(R.id.etEsecuzione)).getText().toString();
				
				// Name and email are saved before sending, even if the send later fails, so this
				// form and the comment dialog start filled next time.
				AppUtils.saveString(this, "NomeUtente", nome);
				AppUtils.saveString(this, "EmailUtente", email);
						
				// The array order must match the params indices in sendRecipe; no field is checked
				// for emptiness before sending.
				new SendRecipeTask().execute(new String[] {nome, email, titolo, ingredienti, esecuzione});
			default:
				break;
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
	    case android.R.id.home:
	    	// The Up arrow starts menu as a new activity rather than finishing this one.
	    	startActivity(new Intent(this, menu.class));
	        break;
	    default:
	        break;
		}
		
		return true;
	}

}
