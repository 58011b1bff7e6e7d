package com.pelretec.ricette;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Lists the recipes of one special event. The event key comes from the "RicetteSiciliane"
 * preferences, and the toolbar title comes from the "TITOLO" extra.
 */
public class listaEventiSpeciali extends AppCompatActivity {
    private SpecialiAdapter adapter;
    LinearLayout linearLayout;
    private AdView adView;
    List listaRicette;
    String titolo;
    /**
     * Filled in adapter order, so index i is the recipe at list position i. The click listener
     * reads the id by position from here.
     */
    public String[] ricetteIds;
    public String[] ricetteTitoli;



    /**
     * super is not called, so this activity is not finished. The speciali screen is started on top
     * of it with FROM=SPECIALI.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(listaEventiSpeciali.this,speciali.class);
        i.putExtra("FROM", "SPECIALI");
        startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista);

        // The single recipe card in the shared activity_lista layout is hidden, because this
        // screen shows only the list.
        RelativeLayout cardView = (RelativeLayout)findViewById(R.id.cardRicetta);
        cardView.setVisibility(View.GONE);

        linearLayout = (LinearLayout)findViewById(R.id.linearLayout1);

        // Ads are requested only when the app_ver string is "FREE".
        if (getString(R.string.app_ver).equals("FREE")) {
            adView = (AdView) findViewById(R.id.adView);
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        listaRicette = new LinkedList();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        Bundle extras=intent.getExtras();
        // The caller must pass a TITOLO extra. It is shown as the title and also forwarded to the
        // detail screen on click.
        titolo=extras.getString("TITOLO");
        getSupportActionBar().setTitle(titolo);
        //Create a new SharedPreferences object for reading our preferences
        SharedPreferences preferenze = this.getSharedPreferences("RicetteSiciliane",
                Context.MODE_PRIVATE);
        // "-" is the fallback when no event key was saved, and it is sent to the server unchanged.
        String speciale = preferenze.getString("SPECIALE", "-");

        new LoadSpecialiTask().execute(speciale);

    }


    /**
     * Fetches the cards off the main thread. onPostExecute then builds the list on the UI thread.
     */
    private class LoadSpecialiTask extends AsyncTask<String, Void, String> {
        List<RecipeCard> ricette;
        String speciale;


        @Override
        protected String doInBackground(String... params) {
            // Only the first parameter is used, as the event key.
            speciale = params[0];
            return loadRecipes(params);
        }

        private String loadRecipes(String... params) {
            // The query carries the event key and the device language code, e.g. lingua=it for
            // Italian.
            String recipesUrl = "http://www.recipes.example/android/ricette/elenco_speciali.asp?speciali="+speciale+"&lingua="+ Locale.getDefault().getLanguage();

            RecipeApiClient apiClient = new RecipeApiClient();
            try {
                ricette = apiClient.loadRecipeCards(recipesUrl);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Returns "Ok" even after an IOException, which leaves ricette null. Success is judged
            // only from ricette.
            return "Ok";

        }

        @Override
        protected void onPostExecute(String result) {
            showResults(result);
        }

        protected void showResults(String result) {
            // No list when loading failed: treated like an empty result
            int counter = ricette == null ? 0 : ricette.size();

            // The progress bar is hidden whatever the load gave.
            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar1);
            progressBar.setVisibility(View.GONE);

            // An empty or failed load only shows a connection toast. The adapter below is still
            // set, on an empty list.
            if (counter == 0) {

                Toast.makeText(listaEventiSpeciali.this, R.string.errore_connessione, Toast.LENGTH_LONG).show();
            } else {

                // Sized to the result count so array indices match adapter positions.
                ricetteIds = new String[counter];
                ricetteTitoli = new String[counter];
                for (int i = 0; i < counter; i++) {

                    String idRicetta = ricette.get(i).id;
                    String titolo = ricette.get(i).name;
                    String segnalato = ricette.get(i).flagged;
                    String foto = ricette.get(i).photo;

                    ricetteIds[i] = idRicetta;
                    ricetteTitoli[i] = titolo;

                    listaRicette.add(new Recipe(ricetteIds[i], titolo, segnalato , foto, "0"));

                }

            }

            // A NullPointerException here is reported as a connection error. Running out of memory
            // gets its own toast.
            try{

                OnItemClickListener listener = new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        Intent i = new Intent(listaEventiSpeciali.this,RicettaDettaglio.class);
                        // ricetteIds exists only after a non-empty load. With an empty list there
                        // is nothing to tap.
                        i.putExtra("IDRICETTA", ricetteIds[position]);
                        i.putExtra("FROM", "SPECIALI");
                        // This is the activity's event title field; the loop-local titolo is not
                        // in scope here.
                        i.putExtra("TITOLO",titolo);

                        startActivity(i);
                    }
                };

                adapter = new SpecialiAdapter(listaRicette, listener);

                RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(listaEventiSpeciali.this);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);

            }catch(NullPointerException ex){
                Toast.makeText(listaEventiSpeciali.this, R.string.errore_connessione, Toast.LENGTH_LONG).show();
            }catch (OutOfMemoryError ex) {
                Toast.makeText(listaEventiSpeciali.this, R.string.errore_memoria, Toast.LENGTH_LONG).show();
            }

        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


    /**
     * Keeps the list it is given, not a copy, so it shares listaRicette with the activity.
     */
    public class SpecialiAdapter extends RecyclerView.Adapter{

        private List<Recipe> items;
        private OnItemClickListener listener;

        public SpecialiAdapter(List<Recipe> recipes, OnItemClickListener listener) {
            this.items = recipes;
            this.listener = listener;
        }

        /**
         * Creates a new view holder for a recipe card.
         *
         * @param parent   The ViewGroup into which the new View will be added.
         * @param viewType The view type of the new View.
         * @return A new view holder for the card.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createRecipeViewHolder(parent, viewType);
        }


        /**
         * Shows the recipe at the given position in the given view holder.
         *
         * @param holder   The view holder to update.
         * @param position The position of the item within the adapter's data set.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindRecipe((RecipeViewHolder) holder, position);
        }


        /**
         * Returns the total number of items in the data set held by the adapter.
         *
         * @return The total number of items in this adapter.
         */
        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return items == null ? 0 : items.size();
        }

        public class RecipeViewHolder extends RecyclerView.ViewHolder {

            private TextView titleView;
            private TextView segnalatoView;
            private TextView subtitleView;
            private ImageView imageView;

            public RecipeViewHolder(View itemView) {

                super(itemView);

                titleView = (TextView) itemView.findViewById(R.id.card_view_title);
                segnalatoView = (TextView) itemView.findViewById(R.id.card_view_segnalato);
                subtitleView = (TextView) itemView.findViewById(R.id.textView4);
                imageView = (ImageView) itemView.findViewById(R.id.imgFoto);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClick(view, RecipeViewHolder.this.getAdapterPosition());
                    }
                });
            }
        }

        /**
         * Fills the views of the given holder with the recipe at the given position.
         *
         * @param holder   The ViewHolder which should be updated to represent the contents of the
         *                 item at the given position in the data set.
         * @param position The position of the item within the adapter's data set.
         */
        public void bindRecipe(RecipeViewHolder holder, int position) {
            holder.titleView.setText(items.get(position).name);
            // "-" means there is no segnalato text: that view is hidden, and the subtitle shows
            // ricettario_snm instead.
            if (items.get(position).flagged.equals("-")) {
                holder.segnalatoView.setVisibility(View.GONE);
                holder.subtitleView.setText(R.string.ricettario_snm);
            } else {
                holder.segnalatoView.setVisibility(View.VISIBLE);
                holder.segnalatoView.setText(items.get(position).flagged);
                holder.subtitleView.setText("");
            }
            // An image is loaded only when the address differs from the bare photo folder, i.e. a
            // file name follows it.
            if (!items.get(position).photo.equals("http://www.recipes.example/foto/")){
                com.squareup.picasso.Picasso.with(listaEventiSpeciali.this).load(items.get(position).photo).into(holder.imageView);
            } else {
                com.squareup.picasso.Picasso.with(listaEventiSpeciali.this).cancelRequest(holder.imageView);
                holder.imageView.setImageDrawable(null);
            }
        }

        /**
         * Inflates a recipe card and wraps it in a new {@link RecipeViewHolder}.
         *
         * @param parent   The ViewGroup into which the new View will be added after it is bound to
         *                 an adapter position.
         * @param viewType The view type of the new View.
         * @return A new ViewHolder that holds a View of the given view type.
         */
        public RecipeViewHolder createRecipeViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_view_layout, parent, false);

            return new RecipeViewHolder(view);
        }



    }

    /**
     * Receives the adapter position of the tapped card.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * Up opens the menu screen. true is returned for every item, so all are reported handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId())
        {
            case android.R.id.home:
                Intent intent = new Intent(listaEventiSpeciali.this,menu.class);
                startActivity(intent);
                break;

        }
        return true;
    }




    @Override
    public void onResume() {
        super.onResume();  // Always call the superclass method first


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
