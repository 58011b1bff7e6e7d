package com.pelretec.ricette;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Alla ricezione dell'allarme scarica la ricetta del giorno e, se l'utente
 * ha abilitato l'avviso, mostra una notifica quando la ricetta e' cambiata.
 */
public class AlarmBroadcastReceiver extends BroadcastReceiver {

    // Variabili locali
	String recipeTitle;
	/**
	 * Receiver fields filled by the task in deliverResult and passed to the notification.
	 */
	String recipeId;
	String recipeImage;
	Context context;

	@Override
    public void onReceive(Context context, Intent intent) {
    	
    	this.context = context;
    	
    	/* Cerco se ho la preferenza di visualizzare la notifica*/
		// Accedo alle preferenze
		SharedPreferences prefs = this.context.getSharedPreferences("RicetteSiciliane", Context.MODE_PRIVATE);
				
		// Lista delle preferenze da utente
		String sPreferences = prefs.getString("AlertRicetta", "S");
        	    	        	    	
		// The default "S" means the notification is on unless the user saved another value under
		// AlertRicetta.
		if (sPreferences.equals("S"))
			{
				// The argument becomes the categoria parameter of the request; onReceive returns
				// at once and the download runs on the task.
				new FetchRecipeTask().execute("5");
			}

    }
    
    
    // Task per lo scaricamento della ricetta del giorno
    private class FetchRecipeTask extends AsyncTask<String, Void, String> {
        
		// Dichiarazioni Globali
		List<Recipe> recipes = null;
		/**
		 * The requested category.
		 */
		String category;
		
		
		protected String loadRecipes(String... categories) {
    	
        	
        	// Tipologia di ricetta che desidero
        	category =  categories[0];
        	
        	// URL di connesione alle ricette
        	String apiUrl = "http://www.recipes.example/android/ricette/elenco_ricette_nuove2.asp?categoria=" + category + "&lingua=" + Locale.getDefault().getLanguage();            		
            	          

            // Accedo alla lista delle ricette disponibili
            RecipeApiClient apiClient = new RecipeApiClient();
            
            try {
                // On IOException recipes stays null, so deliverResult does nothing. "Ok" is
                // returned in every case and is not read.
                recipes = apiClient.loadRecipes(apiUrl);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return "Ok";
        }
		
		protected void deliverResult(String result) {
        	
        	if (recipes != null)
        		{
	        		
        		// An empty list is only logged; no notification is shown and the preferences are
        		// left unchanged.
        		if (recipes.size() == 0)
        			{
	        			Log.d("Errore", "Errore nel caricamento della ricetta del giorno");
        			}        			
	        		else
	        			{
	        			
		        		// Ricavo il titolo della ricetta
		        		recipeTitle = recipes.get(0).name;
		        		// The notification takes its title from name, its id from id and its
		        		// image from photo.
		        		recipeId = recipes.get(0).id;
		        		recipeImage = recipes.get(0).photo;
		        		
			            // Accedo alle preferenze
			            SharedPreferences prefs = context.getSharedPreferences("RicetteSiciliane", Context.MODE_PRIVATE);
			            
			            // Definisco l'editor
			            SharedPreferences.Editor editor = prefs.edit();
	        			      			            
			            // Titolo della ricetta del giorno
			            String RecipeoftheDay = prefs.getString("RICETTADELGIORNO", "NA");

			            Log.d("Debug", recipeTitle);
			            Log.d("Debug", RecipeoftheDay);
			            
				        // A notification is shown only when the title differs from the saved one.
				        // On the first run the saved value is "NA", so the first recipe fetched
				        // always triggers one.
				        if (!RecipeoftheDay.equals(recipeTitle))
							{

                            Log.d("Debug", recipeTitle);
	            		
					        // Richiamo la notifica
					        AppUtils.showRecipeNotification(context, recipeTitle, recipeImage, recipeId);
					        
					        // Aggiorno il titolo della ricetta del giorno
				            editor.putString("RICETTADELGIORNO", recipeTitle);
				            // Title, id and photo are saved in the same commit, so the three keys
				            // always describe the same recipe.
				            editor.putString("IDRICETTADELGIORNO", recipeId);
				            editor.putString("FOTORICETTADELGIORNO", recipeImage);
				            editor.commit();
	            		
							}

	        			}
        		}
        }

        @Override
        protected String doInBackground(String... recipeTypes) {
            return loadRecipes(recipeTypes);
        }

        @Override
        protected void onPostExecute(String result) {
            deliverResult(result);
        }
    }
	
}
