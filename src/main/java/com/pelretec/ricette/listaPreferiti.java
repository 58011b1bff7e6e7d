/*
 * Shows the user's favorite recipes from the local recipe database as cards in a RecyclerView.
 * Tapping a card opens that recipe's detail screen, and a swipe in either direction asks whether
 * to remove the favorite. onCreate reads the favorites cursor once and fills two parallel lists:
 * items holds the Recipe objects that FavoritesAdapter binds, and idList holds the recipe ids as
 * strings, so one adapter position indexes both. The click listener and the delete dialog both
 * rely on that shared indexing. The database is opened for the read and closed right after it,
 * then reopened briefly for each confirmed deletion.
 */
package com.pelretec.ricette;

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
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.brnunes.swipeablerecyclerview.SwipeableRecyclerViewTouchListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * items, dbHelper and tracker are fields because the swipe and dialog callbacks use them after
 * onCreate has returned.
 */
public class listaPreferiti  extends AppCompatActivity{

	private FavoritesAdapter adapter;
	LinearLayout linearLayout;
	/**
	 * Kept as a field so the delete dialog can reopen the database after onCreate has closed it.
	 */
	private RecipeDatabase dbHelper;
	Cursor cursor;
	ListView listView;
	/**
	 * Holds Recipe objects in cursor order. The same list instance is passed to FavoritesAdapter,
	 * so a removal here changes what the adapter shows.
	 */
	List items;
	/**
	 * Analytics tracker taken from the application object. A Delete event is sent each time a
	 * swipe opens the delete dialog.
	 */
	private Tracker tracker;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista);

        linearLayout = (LinearLayout)findViewById(R.id.linearLayout1);

    	// The cast requires the app's Application object to be an AnalyticsApplication; any other
    	// class throws ClassCastException here.
    	AnalyticsApplication application = (AnalyticsApplication) getApplication();
        
    	tracker = application.getTracker();


		// The banner ad is shown and loaded only when the build's app_ver string is FREE, and only
		// in that case is the cardRicetta block hidden.
		if (getString(R.string.app_ver).equals("FREE")) {
            AdView adView = (AdView) findViewById(R.id.adView);
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            RelativeLayout cardView = (RelativeLayout)findViewById(R.id.cardRicetta);
            cardView.setVisibility(View.GONE);

        }

        // The helper must be open before getFavorites is called below.
        dbHelper = new RecipeDatabase(listaPreferiti.this);
        dbHelper.open();

        listView = new ListView(listaPreferiti.this);
        linearLayout = (LinearLayout)findViewById(R.id.linearLayout1);
        linearLayout.addView(listView);

        List listaRicette = new LinkedList();
        items = new LinkedList();
        // Final so the anonymous click listener and dialog callback can capture it. It mirrors
        // items position for position.
        final ArrayList<String> idList = new ArrayList<String>();

        new RecipeAdapter(this, R.layout.riga_ricetta, listaRicette);

		cursor = dbHelper.getFavorites();

		// moveToFirst returns false on an empty result. With no favorites, no adapter or swipe
		// handling is installed and the list stays empty.
		if (cursor != null && cursor.moveToFirst()) {
			// Sized to the row count, and counter advances once per row, so it stays within
			// bounds.
			final String[] recipeIds = new String[cursor.getCount()];
			int counter = 0;

			do {  

                String recipeName = cursor.getString(cursor.getColumnIndex("nome"));
                recipeIds[counter] = cursor.getString(cursor.getColumnIndex("_id"));
                idList.add(cursor.getString(cursor.getColumnIndex("_id")));
                String URLFotoLista = cursor.getString(cursor.getColumnIndex("foto"));
                String segnalato = cursor.getString(cursor.getColumnIndex("segnalato"));
                String difficolta = cursor.getString(cursor.getColumnIndex("difficolta"));
                Log.d("ID",recipeIds[counter]);

                // Integer.valueOf throws NumberFormatException if an _id value is not a decimal
                // integer, which would abort onCreate.
                listaRicette.add(new FavoriteRecipe(recipeName,segnalato,URLFotoLista,Integer.valueOf(recipeIds[counter])));

                // The difficulty string is stored here and parsed as a float later by bindRecipe
                // for the rating bar.
                items.add(new Recipe(recipeIds[counter],recipeName,segnalato,URLFotoLista,difficolta));

				++counter;
			} while (cursor.moveToNext());

            // position comes from getAdapterPosition in FavoriteViewHolder and indexes idList. For
            // example, a tap on the third card sends idList.get(2) as IDRICETTA.
            FavoritesClickListener listener = new FavoritesClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    Intent intent = new Intent(listaPreferiti.this, RicettaDettaglio.class);
                    intent.putExtra("IDRICETTA", idList.get(position));
                    intent.putExtra("FROM", "PREFERITI");

                    startActivity(intent);
                }
            };

            adapter = new FavoritesAdapter(items, listener);

            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(listaPreferiti.this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            // Every row may be swiped in both directions, and both dismiss callbacks run the same
            // deletion path.
            SwipeableRecyclerViewTouchListener swipeTouchListener = new SwipeableRecyclerViewTouchListener(recyclerView,
                    new SwipeableRecyclerViewTouchListener.SwipeListener() {
                        @Override
                        public boolean canSwipeLeft(int position) {
                            return true;
                        }

                        @Override
                        public boolean canSwipeRight(int position) {
                            return true;
                        }

                        @Override
                        public void onDismissedBySwipeRight(RecyclerView recyclerView, int[] reverseSortedPositions) {
                            // Each dismissed position opens its own confirmation dialog. Nothing
                            // is removed from the lists or the database until the user confirms.
                            for (int position : reverseSortedPositions) {
                                deleteFavorite(position);
                            }
                            // Runs as soon as the dialogs are opened, before any answer, so all
                            // rows are rebound at that point.
                            adapter.notifyDataSetChanged();
                   }

                        @Override
                        public void onDismissedBySwipeLeft(RecyclerView recyclerView, int[] reverseSortedPositions) {
                            for (int position : reverseSortedPositions) {
                                deleteFavorite(position);
                            }
                            adapter.notifyDataSetChanged();
                        }

                        // position is final so the confirm callback can still use it once the
                        // dialog is answered.
                        public void deleteFavorite(final int position) {

                            // Sent when the dialog opens, so a deletion the user then cancels is
                            // counted too.
                            tracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Delete").build());

                            new SweetAlertDialog(listaPreferiti.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(getString(R.string.attenzione))
                                    .setContentText(getString(R.string.elimina_preferiti))
                                    .setConfirmText(getString(R.string.si))
                                    .setCancelText(getString(R.string.no))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {

                                            // items and idList lose the same position so they stay
                                            // aligned for later taps and deletions. The id is read
                                            // before idList.remove, because that call shifts the
                                            // next id into this slot.
                                            items.remove(position);
                                            // Recipe id of this item
                                            int item = Integer.valueOf(idList.get(position));
                                            idList.remove(position);

                                            // Delete the item from the DB
                                            dbHelper.open();
                                            // unmarkFavorite takes the numeric recipe id. The
                                            // helper is reopened only for this call because
                                            // onCreate closed it.
                                            dbHelper.unmarkFavorite(item);
                                            dbHelper.close();

                                            // Inform the adapter about this change
                                            adapter.notifyItemRemoved(position);
                                            // notifyItemRemoved has already told the adapter which
                                            // single row went away, so only that card animates
                                            // out.
                                            sDialog.dismissWithAnimation();
                                        }
                                    })
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            // Cancel leaves both lists and the database unchanged.
                                            sDialog.dismissWithAnimation();
                                        }
                                    })
                                    .show();

                        }

                    });

            // Installed only when at least one favorite was read.
            recyclerView.addOnItemTouchListener(swipeTouchListener);

        }

        // Reached for empty and non-empty results alike. By now every row has been copied into
        // items and idList, so the cursor and database are no longer needed.
        cursor.close();
        dbHelper.close();

    	// The load above runs synchronously in onCreate, so the progress bar can be hidden as soon
    	// as it ends.
    	ProgressBar progressBar = (ProgressBar)findViewById(R.id.progressBar1);
    	progressBar.setVisibility(View.GONE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.preferiti));

	}

	/**
	 * Returns true without inflating anything, so the toolbar shows only the up arrow set in
	 * onCreate.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

        return true;

    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
            switch(item.getItemId())
            {
			    // The up arrow starts the menu activity rather than finishing this one. Every item
			    // id is reported as handled because true is returned for all of them.
			    case android.R.id.home:
          
            		Intent intent = new Intent(listaPreferiti.this,menu.class);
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


    /**
     * Holds a reference to the activity's items list, so removals made in the delete dialog show
     * up after notifyItemRemoved.
     */
    public class FavoritesAdapter extends RecyclerView.Adapter{

        private List<Recipe> items;
        private FavoritesClickListener listener;

        public FavoritesAdapter(List<Recipe> recipes, FavoritesClickListener listener) {
            this.items = recipes;
            this.listener = listener;
        }

        /**
         * Creates a new view holder for a favorite recipe card.
         *
         * @param parent   The ViewGroup into which the new View will be added.
         * @param viewType The view type of the new View.
         * @return A new view holder for the card.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createFavoriteViewHolder(parent, viewType);
        }


        /**
         * Shows the favorite recipe at the given position in the given view holder.
         *
         * @param holder   The view holder to update.
         * @param position The position of the item within the adapter's data set.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindRecipe((FavoriteViewHolder) holder, position);
        }


        /**
         * Returns the total number of items in the data set held by the adapter.
         *
         * @return The total number of items in this adapter.
         */
        @Override
        public int getItemCount() {
            // A null list counts as zero rows rather than throwing.
            return items == null ? 0 : items.size();
        }

        public class FavoriteViewHolder extends RecyclerView.ViewHolder {

            private TextView titleView;
            private TextView segnalatoView;
            private TextView subtitleView;
            private ImageView imageView;
            private  RatingBar ratingBar;

            public FavoriteViewHolder(View itemView) {

                super(itemView);

                titleView = (TextView) itemView.findViewById(R.id.card_view_title);
                segnalatoView = (TextView) itemView.findViewById(R.id.card_view_segnalato);
                subtitleView = (TextView) itemView.findViewById(R.id.textView4);
                imageView = (ImageView) itemView.findViewById(R.id.imgFoto);
                ratingBar = (RatingBar)itemView.findViewById(R.id.ratingBar);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at click time, not at bind time, so it reflects
                        // removals made since the row was bound.
                        listener.onItemClick(view, FavoriteViewHolder.this.getAdapterPosition());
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
        public void bindRecipe(FavoriteViewHolder holder, int position) {
            holder.titleView.setText(items.get(position).name);
            // difficulty is parsed with Float.valueOf. A non-numeric value throws while binding.
            holder.ratingBar.setRating(Float.valueOf(items.get(position).difficulty));
            // A flagged value of "-" means no flag: the label is hidden and the subtitle shows
            // ricettario_snm. Any other value is shown as the label, and the subtitle is cleared.
            if (items.get(position).flagged.equals("-")) {
                holder.segnalatoView.setVisibility(View.GONE);
                holder.subtitleView.setText(R.string.ricettario_snm);
            } else {
                holder.segnalatoView.setVisibility(View.VISIBLE);
                holder.segnalatoView.setText(items.get(position).flagged);
                holder.subtitleView.setText("");
            }
            // A photo equal to the bare folder URL means there is no picture. The pending Picasso
            // request is cancelled and the image cleared, so a recycled holder never keeps another
            // recipe's photo.
            if (!items.get(position).photo.equals("http://www.recipes.example/foto/")){
                com.squareup.picasso.Picasso.with(listaPreferiti.this).load(items.get(position).photo).into(holder.imageView);
            } else {
                com.squareup.picasso.Picasso.with(listaPreferiti.this).cancelRequest(holder.imageView);
                holder.imageView.setImageDrawable(null);
            }
        }

        /**
         * Inflates a recipe card and wraps it in a new {@link FavoriteViewHolder}.
         *
         * @param parent   The ViewGroup into which the new View will be added after it is bound to
         *                 an adapter position.
         * @param viewType The view type of the new View.
         * @return A new ViewHolder that holds a View of the given view type.
         */
        public FavoriteViewHolder createFavoriteViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the card itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_view_layout, parent, false);

            return new FavoriteViewHolder(view);
        }



    }

    /**
     * Receives the card's view and its adapter position. The activity maps that position to a
     * recipe id through idList.
     */
    public interface FavoritesClickListener {
        void onItemClick(View view, int position);
    }
}
