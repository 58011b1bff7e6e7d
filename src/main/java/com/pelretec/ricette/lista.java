/*
 * Lists recipes from the local RecipeDatabase as cards, either those of one course or the results
 * of a name and ingredient search, and opens the chosen one in RicettaDettaglio. onCreate adds one
 * to the "Portata" extra: an extra of 0 or more selects course mode, while -1 gives portata 0 and
 * search mode, which reads NOME and INGREDIENTE from the same intent. loadRecipes copies each
 * cursor row into a Recipe card and keeps a parallel ids array, which the click listener indexes
 * by adapter position. A native ad fills the layout's ad card. Back and home navigation return to
 * menu or menu_portata depending on portata.
 */
package com.pelretec.ricette;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.mikepenz.iconics.context.IconicsContextWrapper;

import java.util.LinkedList;
import java.util.List;

public class lista extends AppCompatActivity {

    ListView listView;
    LinearLayout container;
    Cursor cursor;
    private RecipeDatabase dbHelper;
    /**
     * One more than the "Portata" extra. Above zero it is the course code passed to
     * getRecipesByCourse and one past its index in titles; zero or less means search mode.
     */
    int portata;
    int count;
    /**
     * rows gets a FavoriteRecipe and cards gets a Recipe for every cursor row, both filled in the
     * same loop in cursor order.
     */
    List rows;
    List cards;
    RecipeAdapter rowAdapter;
    private RecipeCardAdapter cardAdapter;
    /**
     * Six entries indexed by portata - 1; for example an extra of 2 gives portata 3 and the title
     * titles[2].
     */
    private int[] titles = new int[]{R.string.antipasti, R.string.primi, R.string.secondi, R.string.dolci, R.string.preferiti, R.string.vostre_ricette};
    private AdView adView;
    private Tracker tracker;
    private NativeAd nativeAd;
    String adTitle;
    String adBody;
    Intent intent;
    String nome;
    String ingrediente;

    /**
     * Fills the ad card, found by id in the activity layout, with the title, a fixed sponsored
     * label in place of the subtitle, the body and the icon. The rating bar is hidden because an
     * ad has no rating. If the icon download throws, the icon is cleared instead.
     */
    private void showAd(String adTitle, String adBody, NativeAd.Image ai) {
        TextView adTextView = (TextView) findViewById(R.id.card_view_title);
        TextView adSubtitle = (TextView) findViewById(R.id.card_view_segnalato);
        TextView adBodyView = (TextView) findViewById(R.id.textView4);
        ImageView adIcon = (ImageView) findViewById(R.id.imgFoto);
        RatingBar rating = (RatingBar) findViewById(R.id.ratingBar);
        rating.setVisibility(View.GONE);
        // Setting the Text
        adTextView.setText(adTitle);
        adSubtitle.setText(R.string.sponsored);
        adBodyView.setText(adBody);
        // Download and display the ad icon.
        try {
            NativeAd.downloadAndDisplayImage(ai, adIcon);
        } catch (Exception ex) {
            adIcon.setImageDrawable(null);
        }
    }

    /**
     * Creates a new NativeAd on each call and replaces the field; the identity check in onAdLoaded
     * then drops callbacks from a replaced ad.
     */
    private void loadFacebookAd() {
        // Instantiate the native ad.
        nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
        AdListener adListener = new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                if (ad != nativeAd) {
                    return;
                }
                adTitle = nativeAd.getAdTitle();
                NativeAd.Image ai = nativeAd.getAdIcon();
                // The body text joins the ad's body, social context and call to action, one per
                // line.
                adBody = nativeAd.getAdBody() + "\n" + nativeAd.getAdSocialContext() + "\n" + nativeAd.getAdCallToAction();
                showAd(adTitle, adBody, ai);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On a load error the whole ad card is hidden, so no empty placeholder stays on
                // screen.
                RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.cardRicetta);
                adLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

        };
        // Load the ad.
        nativeAd.setAdListener(adListener);
        nativeAd.loadAd();
    }

    /**
     * Opens the database, picks the query by mode, copies every row into rows and cards, then
     * binds the cards to the RecyclerView and closes the cursor and the database. With an empty
     * result the RecyclerView gets no adapter.
     */
    private void loadRecipes() {
        dbHelper = new RecipeDatabase(this);
        dbHelper.open();
        Log.d("Portata", "portata: " + portata);
        // Lista ricette per portata
        if (portata > 0)
            cursor = dbHelper.getRecipesByCourse(portata);
            // Ricerca ricette
        else {
            // Search mode takes both criteria from the launching intent and keeps them in fields,
            // so the click listener can pass them on to the detail screen.
            nome = intent.getExtras().getString("NOME");
            ingrediente = intent.getExtras().getString("INGREDIENTE");
            cursor = dbHelper.searchRecipes(nome, ingrediente);
        }
        count = dbHelper.getMaxId();
        // moveToFirst returns false on an empty cursor, which skips the whole list setup.
        if (cursor != null && cursor.moveToFirst()) {
            String name;
            // Sized to the row count and final so the click listener can capture it; index i
            // follows the cursor, so ids[i] matches the card at position i in cards.
            final String[] ids = new String[cursor.getCount()];
            String photo;
            String segnalato;
            String difficolta;
            int i = 0;
            do {
                name = cursor.getString(cursor.getColumnIndex("nome"));
                // The two queries expose the recipe id under different columns: _id for the course
                // list and idRicetta for search.
                if (portata > 0)
                    ids[i] = cursor.getString(cursor.getColumnIndex("_id"));
                else
                    ids[i] = cursor.getString(cursor.getColumnIndex("idRicetta"));
                photo = cursor.getString(cursor.getColumnIndex("foto"));
                segnalato = cursor.getString(cursor.getColumnIndex("segnalato"));
                difficolta = cursor.getString(cursor.getColumnIndex("difficolta"));
                Log.d("ID", ids[i]);
                // Integer.valueOf needs the id column to hold a decimal number and throws
                // NumberFormatException otherwise.
                FavoriteRecipe row = new FavoriteRecipe(name, segnalato, photo, Integer.valueOf(ids[i]));
                rows.add(row);
                Recipe card = new Recipe(ids[i], name, segnalato, photo, difficolta);
                cards.add(card);
                i++;
            } while (cursor.moveToNext());
            ItemClickListener cln = new ItemClickListener() {

                @Override
                public void onItemClick(View v, int pos) {
                    // The detail screen gets the recipe id plus enough of the origin to rebuild
                    // this list; in course mode ID is portata - 1, the original extra, so portata
                    // 3 sends 2.
                    Intent intent = new Intent(lista.this, RicettaDettaglio.class);
                    // Passa l'ID ricetta preso dal database interno
                    intent.putExtra("IDRICETTA", ids[pos]);
                    // Passa l'origine della chiamata
                    if (portata > 0) {
                        intent.putExtra("FROM", "LISTA");
                        intent.putExtra("ID", portata - 1);
                    } else {
                        intent.putExtra("FROM", "CERCA");
                        intent.putExtra("NOME", nome);
                        intent.putExtra("INGREDIENTE", ingrediente);
                    }
                    startActivity(intent);
                }
            };
            cardAdapter = new RecipeCardAdapter(cards, cln);
            RecyclerView rv = (RecyclerView) findViewById(R.id.recycler_view);
            LinearLayoutManager llm = new LinearLayoutManager(this);
            rv.setLayoutManager(llm);
            rv.setAdapter(cardAdapter);
        }
        cursor.close();
        dbHelper.close();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Iconics library process the views this activity
        // inflates.
        super.attachBaseContext(IconicsContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        Intent intent;
        switch (portata) {
            // Preferiti
            case 6:
            case 0:
                intent = new Intent(this, menu.class);
                break;
            default:
                intent = new Intent(this, menu_portata.class);
                break;
        }
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista);
        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        tracker = application.getTracker();
        intent = getIntent();
        // getExtras() must not be null; a missing "Portata" key reads as 0, which gives portata 1.
        portata = intent.getExtras().getInt("Portata");
        portata = portata + 1;
        listView = new ListView(this);
        listView.setDividerHeight(0);
        listView.setPadding(5, 5, 5, 5);
        // Acquisisce il layout contenitore
        container = (LinearLayout) findViewById(R.id.linearLayout1);
        // rows and cards must exist before loadRecipes appends to them.
        rows = new LinkedList<FavoriteRecipe>();
        cards = new LinkedList<Recipe>();
        rowAdapter = new RecipeAdapter(this, R.layout.riga_ricetta, rows);
        // Clears the ad card text before any ad arrives; the null icon is handled by showAd's try
        // block.
        showAd("", "", null);
        loadFacebookAd();
        container.addView(listView);
        // The intent field is already set at this point, which loadRecipes needs in search mode.
        loadRecipes();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Course mode takes its title from titles[portata - 1], and search mode uses the search
        // label.
        if (portata > 0) {
            getSupportActionBar().setTitle(getString(titles[portata - 1]));
        } else {
            getSupportActionBar().setTitle(getString(R.string.cerca));
        }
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
        Intent intent;
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // Same destination rule as onBackPressed.
                if (portata == 6 || portata == 0) {
                    intent = new Intent(this, menu.class);
                } else {
                    intent = new Intent(this, menu_portata.class);
                }
                startActivity(intent);
                break;
        }
        // Returns true for every item, so each one counts as handled.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set screen name and ad-related fields
        tracker.setScreenName("Lista ricette");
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

    /**
     * Passes a card click back to the activity together with the card's current adapter position.
     */
    public interface ItemClickListener {

        public void onItemClick(View v, int position);

    }

    /**
     * Not static, so bindCard can hand lista.this to Picasso; it keeps the caller's card list and
     * click listener.
     */
    public class RecipeCardAdapter extends RecyclerView.Adapter<RecipeCardAdapter.RecipeCardViewHolder> {

        private List<Recipe> cards;

        private ItemClickListener listener;

        public RecipeCardAdapter(List<Recipe> cards, ItemClickListener cln) {
            this.cards = cards;
            this.listener = cln;
        }

        @Override
        public RecipeCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return this.createCardViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecipeCardViewHolder holder, int position) {

            this.bindCard(holder, position);
        }

        public void bindCard(RecipeCardViewHolder holder, int position) {

            holder.title.setText(cards.get(position).name);
            Float rating = 0f;
            try {
                // difficulty is read as the star rating, so "3" gives 3 stars; a missing or
                // non-numeric value leaves the rating at 0.
                rating = Float.valueOf(cards.get(position).difficulty);
            } catch (Exception ex) {
            }
            holder.rating.setRating(rating);
            // Se la ricetta non ha un segnalato mostra il ricettario
            if (cards.get(position).flagged.equals("-")) {
                // A flagged value of "-" is the marker for none.
                holder.segnalato.setVisibility(View.GONE);
                holder.subtitle.setText(R.string.ricettario_snm);
            } else {
                holder.segnalato.setVisibility(View.VISIBLE);
                holder.segnalato.setText(cards.get(position).flagged);
                holder.subtitle.setText("");
            }

            // fetch the photo
            if (!cards.get(position).photo.equals("http://www.recipes.example/foto/")) {
                // Only a photo value that goes beyond the bare photo folder prefix is loaded,
                // resized to 200x100 and cropped to fill.
                com.squareup.picasso.Picasso.with(lista.this).load(cards.get(position).photo).resize(200, 100).centerCrop().into(holder.photo);
            } else {
                // When the value is just the prefix, any pending load for this recycled view is
                // cancelled and the image cleared, so it does not keep a previous card's photo.
                com.squareup.picasso.Picasso.with(lista.this).cancelRequest(holder.photo);
                holder.photo.setImageDrawable(null);
            }
        }

        public RecipeCardViewHolder createCardViewHolder(ViewGroup parent, int viewType) {

            //setting up the inflated view layout and handing over to the ViewHolder
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_layout, parent, false);
            // The card is inflated with attachToRoot false because RecyclerView adds the item view
            // itself.
            return new RecipeCardViewHolder(root);

        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return this.cards == null ? 0 : this.cards.size();
        }

        public class RecipeCardViewHolder extends RecyclerView.ViewHolder {

            private TextView title;
            private TextView segnalato;
            private TextView subtitle;
            private TextView icon;
            private ImageView photo;
            private RatingBar rating;

            public RecipeCardViewHolder(View itemView) {

                super(itemView);

                //get a reference to all the views in card_view_layout
                title = (TextView) itemView.findViewById(R.id.card_view_title);
                segnalato = (TextView) itemView.findViewById(R.id.card_view_segnalato);
                subtitle = (TextView) itemView.findViewById(R.id.textView4);
                icon = (TextView) itemView.findViewById(R.id.tvIcona);
                photo = (ImageView) itemView.findViewById(R.id.imgFoto);
                rating = (RatingBar) itemView.findViewById(R.id.ratingBar);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is read at click time, so the index follows the
                        // current binding; loadRecipes' listener uses it to index ids.
                        listener.onItemClick(v, getAdapterPosition());
                    }
                });
            }
        }
    }

}
