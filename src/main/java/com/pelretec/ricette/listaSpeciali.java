/*
 * Shows the recipes of one special-menu category, chosen by the int extra ID, and opens a tapped
 * recipe's detail screen. onCreate maps that index to a category tag and a localized title, then
 * starts MenuLoadTask, which fetches recipe summaries in the background and fills the ListView
 * with name and course rows. A row tap starts RecipeLoadTask with the matching id from recipeIds.
 * That task fetches the full recipe, stores name, photo and ingredients in shared preferences and
 * the method text in a private file, then launches RicettaDettaglio. In the FREE build an AdView
 * banner is loaded and destroyed with the activity.
 */
package com.pelretec.ricette;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class listaSpeciali extends AppCompatActivity {
	LinearLayout listLayout;
	ListView listView;
	/**
	 * Rows built by MenuLoadTask; their positions line up with recipeIds, and the click listener
	 * relies on that to map a row to its id.
	 */
	ArrayList<MenuEntry> menuItems = new ArrayList<MenuEntry>();
    public String[] recipeKeys;
    /**
     * Index into the category arrays built in onCreate, taken from the launching intent and sent
     * on to the detail screen as IDMENU.
     */
    int menuId;
    public String[] recipeIds;
    private AdView adView;
	private Tracker tracker;
	
	/**
	 * Replaces ricetta.txt in the app's private storage with the method text. RecipeLoadTask calls
	 * this just before opening the detail screen. Write errors are printed and swallowed, so the
	 * caller goes on regardless.
	 */
	public void writeRecipeFile(Context context, String recipeText) {
	    FileOutputStream fos = null;
		OutputStreamWriter osw = null;
	    try{
	         fos = openFileOutput("ricetta.txt", Context.MODE_PRIVATE);
	         osw = new OutputStreamWriter(fos);
	         osw.write(recipeText);
	         osw.flush();
	     }
	     catch (Exception e) {
	         e.printStackTrace();
	     }
	    finally {
            try {
         	    osw.close();
            	fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
	    }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lista_speciali);
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
	    tracker = application.getTracker();
		listView = new ListView(this);
		listLayout = (LinearLayout) findViewById(R.id.linearLayout1);
		// The FREE string resource selects the ad-supported build; only then is the banner made
		// visible and loaded, otherwise adView stays null, which onDestroy checks.
		if (getString(R.string.app_ver).equals("FREE")) {
		  // Look up the AdView as a resource and load a request.
		  adView = (AdView) this.findViewById(R.id.adView);
		  adView.setVisibility(View.VISIBLE);
		  AdRequest adRequest = new AdRequest.Builder().build();
		  adView.loadAd(adRequest);
		}
		listLayout.addView(listView);
		// The order of these titles must match menuTags below, because the same menuId indexes
		// both arrays; for example ID 2 gives the vegetariano title and the tag VEGETARIANO.
		String[] menu = {(String) getResources().getText(R.string.mare),
				(String) getResources().getText(R.string.terra), 
				(String) getResources().getText(R.string.vegetariano),			
				(String) getResources().getText(R.string.elaborato),
				(String) getResources().getText(R.string.sfizioso),
				(String) getResources().getText(R.string.ricotta),
				(String) getResources().getText(R.string.semplice),
				(String) getResources().getText(R.string.bambini)};
		
		String[] menuTags = {"MARE", "TERRA", "VEGETARIANO", "ELABORATO", "SFIZIOSO", "RICOTTA", "SEMPLICE", "BAMBINI"};
		Bundle extras = getIntent().getExtras();
		// The launching intent must supply extras with the int ID in the range 0 to 7.
		menuId = extras.getInt("ID");
		
		// The fetch runs off the UI thread and showMenu runs afterwards, so the list stays empty
		// behind the progress bar until the request ends.
		new MenuLoadTask()
		.execute(new String[]{menuTags[menuId]});
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Menu " + menu[menuId]);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
        	// Up always starts a new MenuSpeciali, and every item, handled or not, is reported as
        	// consumed.
        	startActivity(new Intent(this, MenuSpeciali.class));
        }
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
	    // A screen-view hit is sent on every resume, so returning from the detail screen counts
	    // again.
	    tracker.setScreenName("Lista Speciali");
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
	
	/*****LOAD MENU ELEMENTS AND FILL LISTVIEW DYNAMICALLY************/
	private class MenuLoadTask extends AsyncTask {
		/**
		 * Filled by fetchMenu on the worker thread and read by showMenu; it stays null if the
		 * request throws IOException.
		 */
		List<RecipeSummary> menuEntries;
		
	    String category;
	    
	    protected String fetchMenu(final String... args) {
	    	category = args[0];
	    	RecipeApiClient parser = new RecipeApiClient();
	    	// The request carries the category tag and the device language code, so the summaries
	    	// come back for the user's language.
	    	String line = "http://www.recipes.example/android/ricette/ricette_menu.asp?menu=" + category + "&lingua=" + Locale.getDefault().getLanguage();
	    	try {
	    		menuEntries = parser.loadSummaries(line);
	    	} catch (IOException e) {
	    		e.printStackTrace();
            }
	        // Always returns Ok; success or failure shows only through menuEntries being null or
	        // empty.
	        return "Ok";
	    }

	    protected void showMenu(String result) {
	    	ProgressBar progress = (ProgressBar)findViewById(R.id.progressBar1);
	    	// The loading indicator is hidden before any outcome is shown, errors included.
	    	progress.setVisibility(View.GONE);
	    	if ( null != menuEntries )
	    	{
	    		// An empty result shows the connection-error toast and then still installs an
	    		// adapter with no rows.
	    		if (menuEntries.size() == 0) {
	    			Toast.makeText(listaSpeciali.this, R.string.errore_connessione, Toast.LENGTH_LONG).show();		    			
	    		}
	    		else {
            		int numEntries = menuEntries.size();
		    		// recipeIds is sized to the fetched count, so row i and id i refer to the same
		    		// recipe.
		    		recipeIds = new String[numEntries];
		    		recipeKeys = new String[numEntries];
	    			for (int i = 0; i < numEntries; i++) {
	    				RecipeSummary entry = menuEntries.get(i);
	    				String recipeId = entry.recipeId;
	    				String recipeCategory = entry.content;
	    				String recipeName = entry.name;
	    				recipeIds[i] = recipeId;
	    				// The raw content field is turned into a display course name through
	    				// AppUtils before it goes in the row.
	    				String adaptedRecipeCategory = AppUtils.getCourseName(listaSpeciali.this,recipeCategory);
	    				MenuEntry menuItem = new MenuEntry(recipeName, adaptedRecipeCategory);
	    				menuItems.add(menuItem);
	    			}
    			}
          
		    	try {
			    	ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
			    	for (int i = 0; i < menuItems.size(); i++) {
			    		MenuEntry recipe = menuItems.get(i);
			    		HashMap<String, String> map = new HashMap<String, String>();
			    		map.put("nome", recipe.getName());
			    		map.put("categoria", recipe.getCategory());
			    		mylist.add(map);
			    	}
					// Keys pair by index with the view ids: image with imgRiga, nome with
					// textView1 and categoria with txtCategoria. The row maps carry no image
					// entry.
					String[] from = {"image", "nome", "categoria"};
					
			    	int[] to = {R.id.imgRiga, R.id.textView1, R.id.txtCategoria};
		    	
					SimpleAdapter adapter = new SimpleAdapter(listaSpeciali.this, mylist, R.layout.riga_menu, from, to);
					listView.setAdapter(adapter);
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent, View view,
														int position, long id) {
							// The clicked position indexes recipeIds directly, which works because
							// the adapter rows were built in the same order as the ids.
							new RecipeLoadTask().execute(new String[]{recipeIds[position]});
						}
					});
		    	}
	    		catch (NullPointerException ex) {
	    			Toast.makeText(listaSpeciali.this, R.string.errore_connessione, Toast.LENGTH_LONG).show();		    			
	    		}
	    	}
	    	else {
	    		Toast.makeText(listaSpeciali.this, R.string.errore_connessione, Toast.LENGTH_LONG).show();
	    	}
	    	
	    }
	   
	    /**
	     * Raw AsyncTask: these overrides forward to fetchMenu and showMenu with casts, so execute
	     * must receive a String array whose first element is the category tag.
	     */
	    protected Object doInBackground(Object... args) {
	        return fetchMenu((String[]) args);
	    }

	    protected void onPostExecute(Object result) {
	        showMenu((String) result);
	    }
	}

	/*****LOAD RECIPE************/
	private class RecipeLoadTask extends AsyncTask {
		/**
		 * Set by loadRecipe in the background and null when the request throws; showRecipe uses
		 * only the first element.
		 */
		List<Recipe> results;
		
		protected String loadRecipe(String... f) {
			String line = "http://www.recipes.example/android/ricette/ricette_dettaglio_xml.asp?ID="+f[0]+"&lingua="+Locale.getDefault().getLanguage();
			RecipeApiClient recipeApiClient = new RecipeApiClient();
			try {
				results = recipeApiClient.loadRecipes(line);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			return "Ok";
		}

		protected void showRecipe(String result) {
	    	// Null or empty results end with the connection-error toast and no navigation.
	    	if (results == null || results.size() == 0) {
    			Toast.makeText(listaSpeciali.this, R.string.errore_connessione, Toast.LENGTH_LONG).show();		    			
    		}
	    	else if (results.size() == 0) {
    			Toast.makeText(listaSpeciali.this, R.string.errore_connessione, Toast.LENGTH_LONG).show();		    			
    		}
    		else {
	    		Recipe ricetta = results.get(0);
	      		String recipeID = ricetta.id;
	      		String recipeImg = ricetta.photo;
	      		String recipeName = ricetta.name;
	      		String recipeText = ricetta.execution;
	   
	    		// The recipe reaches RicettaDettaglio through the RicetteSiciliane preferences and
	    		// ricetta.txt, while the intent carries only the id, the origin and the menu
	    		// index.
	    		SharedPreferences settings = getSharedPreferences("RicetteSiciliane", Context.MODE_PRIVATE);
      
	    		SharedPreferences.Editor editor = settings.edit();
	    		editor.putString("NOME", recipeName);
	    		editor.putString("FOTO", recipeImg);
      
	    		writeRecipeFile(listaSpeciali.this, recipeText);
	    		
	    		List<Ingredient> ingredients = ricetta.ingredientList;
	    		int nIngredienti = ingredients.size();
	    		for (int i = 0; i < nIngredienti; i++) {
	    			String singleIngredient = ingredients.get(i).element;
	    			// Ingredients are stored as INGR0, INGR1 and so on, with their count under
	    			// nINGREDIENTI. For example, three ingredients give INGR0 to INGR2 and
	    			// nINGREDIENTI 3.
	    			editor.putString("INGR"+i, singleIngredient);
	    		}
          
	    		editor.putLong("nINGREDIENTI", nIngredienti);
	    		// commit writes the preferences synchronously before the detail screen is started.
	    		editor.commit();
          
	    		Intent intent = new Intent(listaSpeciali.this, RicettaDettaglio.class);
	    		intent.putExtra("IDRICETTA", recipeID);
	    		// FROM and IDMENU pass the origin and the special-menu index to the detail screen.
	    		intent.putExtra("FROM", "MENU");
	    		intent.putExtra("IDMENU", menuId);
	    		startActivity(intent); 
	    	}
	    	
	    }
	   
	    protected Object doInBackground(Object... args) {
	        return loadRecipe((String[]) args);
	    }

	    protected void onPostExecute(Object result) {
	        showRecipe((String) result);
	    }
	}

}
