/*
 * Wraps a local SQLite recipe book. The helper creates the ricette and ingredienti tables once and
 * seeds them from a bundled XML asset; the public methods then query and update them through one
 * shared db handle. open must be called before any query, and the returned cursors are left for
 * the caller to close. List queries return the COLONNE columns sorted by nome, and ingredients are
 * tied to recipes only through ingredienti.idRicetta.
 */
package com.pelretec.ricette;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.List;

/**
 * Ricettario locale: tabella ricette e tabella ingredienti, riempite alla creazione dal file
 * assets/ricette.xml (stesso formato RICETTA del server).
 */
public class RecipeDatabase {

	private static final String DB_NAME = "ricette.db";
	/**
	 * A photo equal to this bare folder URL marks a recipe with no picture; getRecipesWithPhoto
	 * leaves such rows out.
	 */
	private static final String NO_FOTO = "http://www.recipes.example/foto/";
	private static final String COLONNE = "_id, nome, foto, segnalato, difficolta";

	private final DatabaseHelper helper;
	private SQLiteDatabase db;

	private static class DatabaseHelper extends SQLiteOpenHelper {

		private final Context context;

		DatabaseHelper(Context context) {
			super(context, DB_NAME, null, 1);
			this.context = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// onCreate runs only when the database file does not exist yet, so later edits to the
			// asset change nothing on devices that already have the file.
			db.execSQL("CREATE TABLE ricette (_id INTEGER PRIMARY KEY, nome TEXT, portata TEXT, difficolta TEXT, dosi TEXT, "
					+ "preparazione TEXT, esecuzione TEXT, segnalato TEXT, foto TEXT, preferito TEXT DEFAULT 'N')");
			db.execSQL("CREATE TABLE ingredienti (_id INTEGER PRIMARY KEY AUTOINCREMENT, idRicetta INTEGER, elemento TEXT, quantita TEXT)");
			// Carica le ricette fornite con l'app
			try {
				// Integer.valueOf on a non-numeric id, or any read or parse error, lands in the
				// catch; rows inserted before the failure stay, since no transaction wraps the
				// loop.
				List<Recipe> ricette = new RecipeXmlParser().parse(context.getAssets().open("ricette.xml"), 0);
				for (Recipe r : ricette) {
					ContentValues values = new ContentValues();
					values.put("_id", Integer.valueOf(r.id));
					values.put("nome", r.name);
					values.put("portata", r.course);
					values.put("difficolta", r.difficulty);
					values.put("dosi", r.servings);
					values.put("preparazione", r.preparation);
					values.put("esecuzione", r.execution);
					values.put("segnalato", r.flagged);
					values.put("foto", r.photo);
					db.insert("ricette", null, values);
					for (Ingredient i : r.ingredientList) {
						ContentValues ingrediente = new ContentValues();
						ingrediente.put("idRicetta", Integer.valueOf(r.id));
						ingrediente.put("elemento", i.element);
						ingrediente.put("quantita", i.quantity);
						db.insert("ingredienti", null, ingrediente);
					}
				}
			} catch (Exception e) {
				Log.e("RecipeDatabase", "ricette.xml", e);
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	public RecipeDatabase(Context context) {
		helper = new DatabaseHelper(context);
	}

	public void open() {
		db = helper.getWritableDatabase();
	}

	public void close() {
		helper.close();
	}

	private Cursor elenco(String where, String... args) {
		// where is concatenated into the SQL, so callers pass only fixed clauses and keep every
		// value in args as ? parameters.
		return db.rawQuery("SELECT " + COLONNE + " FROM ricette WHERE " + where + " ORDER BY nome", args);
	}

	/**
	 * portata come la passa lista: 1-3 antipasti, primi, secondi; 5 preferiti; 6 ricette dei
	 * lettori; 4 e ogni altro valore i dolci (R4 e ogni codice diverso da R1-R3).
	 */
	public Cursor getRecipesByCourse(int portata) {
		// Example: 2 selects portata = R2; every value other than 1-3, 5 and 6, negatives
		// included, reaches the default. NOT IN never matches a NULL portata, so such rows appear
		// in no course list.
		switch (portata) {
			case 1:
			case 2:
			case 3:
				return elenco("portata = ?", "R" + portata);
			case 5:
				return getFavorites();
			case 6:
				return elenco("segnalato <> ?", "-");
			default:
				return elenco("portata NOT IN (?, ?, ?)", "R1", "R2", "R3");
		}
	}

	/**
	 * Ricette il cui nome contiene nome e con un ingrediente che contiene ingrediente; un campo
	 * vuoto non filtra.
	 */
	public Cursor searchRecipes(String nome, String ingrediente) {
		nome = nome == null ? "" : nome;
		ingrediente = ingrediente == null ? "" : ingrediente;
		// Null inputs become empty, so LIKE '%%' matches every non-null name and ? = '' skips the
		// ingredient subquery; for example, nome pasta with an empty ingrediente binds %pasta%, an
		// empty string and %%. Any % or _ typed by the user acts as a wildcard.
		return db.rawQuery("SELECT _id AS idRicetta, nome, foto, segnalato, difficolta FROM ricette r WHERE nome LIKE ?"
				+ " AND (? = '' OR EXISTS (SELECT 1 FROM ingredienti i WHERE i.idRicetta = r._id AND i.elemento LIKE ?))"
				+ " ORDER BY nome", new String[]{"%" + nome + "%", ingrediente, "%" + ingrediente + "%"});
	}

	public int getMaxId() {
		Cursor c = db.rawQuery("SELECT MAX(_id) FROM ricette", null);
		// MAX on an empty table still returns one row holding NULL, which getInt reads as 0, so an
		// empty table yields 0.
		int max = c.moveToFirst() ? c.getInt(0) : 0;
		c.close();
		return max;
	}

	public Cursor getFavorites() {
		return elenco("preferito = ?", "S");
	}

	public Cursor getRecipesWithPhoto() {
		// The <> comparison also drops rows whose foto is NULL.
		return elenco("foto <> ?", NO_FOTO);
	}

	/**
	 * La ricetta con i membri usati per quelle del server; title e' il nome (titolo della barra).
	 */
	public Recipe getRecipeDetail(int id) {
		Recipe r = new Recipe();
		String[] args = new String[]{String.valueOf(id)};
		Cursor c = db.rawQuery("SELECT nome, portata, difficolta, dosi, preparazione, esecuzione, segnalato, foto, preferito"
				+ " FROM ricette WHERE _id = ?", args);
		// With no matching row these fields and id stay as constructed, but the ingredient query
		// below still runs.
		if (c.moveToFirst()) {
			r.id = String.valueOf(id);
			r.title = c.getString(0);
			r.name = c.getString(0);
			r.course = c.getString(1);
			r.difficulty = c.getString(2);
			r.servings = c.getString(3);
			r.preparation = c.getString(4);
			r.execution = c.getString(5);
			r.flagged = c.getString(6);
			r.photo = c.getString(7);
			r.favorite = c.getString(8);
		}
		c.close();
		// Ordering by the autoincrement _id returns the ingredients in the order onCreate inserted
		// them.
		c = db.rawQuery("SELECT elemento, quantita FROM ingredienti WHERE idRicetta = ? ORDER BY _id", args);
		while (c.moveToNext()) {
			Ingredient i = new Ingredient();
			i.element = c.getString(0);
			i.quantity = c.getString(1);
			r.ingredientList.add(i);
		}
		c.close();
		return r;
	}

	public void markFavorite(int id) {
		setFavorite(id, "S");
	}

	public void unmarkFavorite(int id) {
		setFavorite(id, "N");
	}

	private void setFavorite(int id, String flag) {
		ContentValues values = new ContentValues();
		values.put("preferito", flag);
		// An id with no row updates nothing and raises no error.
		db.update("ricette", values, "_id = ?", new String[]{String.valueOf(id)});
	}
}
