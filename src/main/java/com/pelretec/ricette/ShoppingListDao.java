/*
 * Keeps the shopping list in its own spesa.db file, apart from the recipe database. Callers open
 * it, run one or more operations and then close it, as IngredientsFragment does on each tap.
 */
package com.pelretec.ricette;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Lista della spesa: tabella spesa (alimento, ricetta o quantita', barrato S/N).
 */
public class ShoppingListDao {

	private final SQLiteOpenHelper helper;
	private SQLiteDatabase db;

	public ShoppingListDao(Context context) {
		helper = new SQLiteOpenHelper(context, "spesa.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE spesa (_id INTEGER PRIMARY KEY AUTOINCREMENT, alimento TEXT, ricetta TEXT, barrato TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public void open() {
		db = helper.getWritableDatabase();
	}

	public void close() {
		helper.close();
	}

	public void addItem(String alimento, String ricetta) {
		ContentValues values = new ContentValues();
		values.put("alimento", alimento);
		values.put("ricetta", ricetta);
		// New rows always start not crossed off.
		values.put("barrato", "N");
		db.insert("spesa", null, values);
	}

	public Cursor getAllItems() {
		return db.query("spesa", new String[]{"_id", "alimento", "ricetta", "barrato"}, null, null, null, null, "_id");
	}

	// Barra l'alimento, o lo ripristina se gia' barrato
	public void toggleCrossedOff(String alimento, String ricetta) {
		// Rows match on both alimento and ricetta, so duplicates of one item flip together; a NULL
		// barrato falls to ELSE and becomes S.
		db.execSQL("UPDATE spesa SET barrato = CASE barrato WHEN 'S' THEN 'N' ELSE 'S' END WHERE alimento = ? AND ricetta = ?",
				new Object[]{alimento, ricetta});
	}

	// Elimina gli alimenti barrati
	public void deleteItems() {
		// Removes only rows marked S, leaving rows marked N and rows with NULL.
		db.delete("spesa", "barrato = ?", new String[]{"S"});
	}

	// Svuota la lista
	public void clearItems() {
		db.delete("spesa", null, null);
	}
}
