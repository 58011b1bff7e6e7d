/*
 * Builds the home screen: open maps the position of a clicked section row to the activity or
 * dialog to start, and each creation re-arms a daily inexact broadcast alarm to
 * AlarmBroadcastReceiver. Some rows prepare state first: the festivity is saved before speciali
 * opens, and the quiz score and timer are reset before the first question. getFestivity is public
 * and static, so it can be called without an instance.
 */
package com.pelretec.ricette;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Main menu: one row for each section of the app. It also schedules the daily recipe-of-the-day alarm.
 */
public class menu extends AppCompatActivity {

	/**
	 * The festivity of the season for a AAAAMMGG date, as speciali and listaEventiSpeciali read it.
	 */
	public static String getFestivity(String todayKey) {
		// substring(4) drops the four-digit year and leaves month and day as one number, so a key
		// ending 1105 gives 1105 and one ending 0105 gives 105.
		int day = Integer.parseInt(todayKey.substring(4));
		if (day >= 1020 && day <= 1102) return "2nov";
		if (day >= 1103 && day <= 1111) return "s_martino";
		if (day >= 1112 && day <= 1213) return "s_lucia";
		// The Christmas range wraps the year end, hence || instead of &&; days from 107 to 300 and
		// from 426 to 1019 fall through to -.
		if (day >= 1214 || day <= 106) return "natale";
		if (day >= 301 && day <= 425) return "pasqua";
		return "-";
	}

	private void showSearchDialog() {
		final View dialogView = getLayoutInflater().inflate(R.layout.dialog_cerca, null);
		new AlertDialog.Builder(this)
				.setTitle(R.string.cerca)
				.setView(dialogView)
				.setPositiveButton(R.string.cerca, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(menu.this, lista.class);
						// Portata -1 and the NOME and INGREDIENTE extras carry the search to
						// lista; empty fields are sent as empty strings.
						intent.putExtra("Portata", -1);
						intent.putExtra("NOME", ((EditText) dialogView.findViewById(R.id.etNome)).getText().toString());
						intent.putExtra("INGREDIENTE", ((EditText) dialogView.findViewById(R.id.etIngrediente)).getText().toString());
						startActivity(intent);
					}
				})
				.setNegativeButton(R.string.annulla, null)
				.show();
	}

	private void open(int position) {
		Intent intent = null;
		// The cases follow the order of righe in onCreate, so adding or moving a row means
		// renumbering these cases; a position with no case does nothing.
		switch (position) {
			case 0: intent = new Intent(this, menu_portata.class); break;
			// The search row only opens a dialog; intent stays null, and the dialog's button
			// starts lista later.
			case 1: showSearchDialog(); break;
			case 2: intent = new Intent(this, listaPreferiti.class); break;
			case 3: intent = new Intent(this, lista.class);
				intent.putExtra("Portata", 5);
				break;
			case 4: intent = new Intent(this, Galleria.class); break;
			case 5: intent = new Intent(this, MenuSpeciali.class); break;
			// The preference is written before the activity starts, so it is already in place when
			// speciali is created.
			case 6: AppUtils.saveString(this, "SPECIALE", getFestivity(AppUtils.getTodayKey()));
				intent = new Intent(this, speciali.class);
				break;
			case 7: intent = new Intent(this, lista_spesa.class);
				intent.putExtra("MSG", "-");
				break;
			// The score is reset and the timer started before question 1, so each quiz launched
			// from the menu starts fresh.
			case 8: AppUtils.resetTestScore(this);
				AppUtils.startTestTimer(this);
				intent = new Intent(this, domanda.class);
				intent.putExtra("domanda", 1);
				break;
			case 9: intent = new Intent(this, collabora.class); break;
			case 10: intent = new Intent(this, consiglio.class); break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_portata);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// The alarm below uses request code 0 and the same intent each time, so re-creating this
		// activity replaces the earlier alarm instead of adding one and moves its first firing to
		// an hour from then; RTC alarms do not wake a sleeping device.
		getSupportActionBar().setTitle(getString(R.string.app_name));

		// Ricetta del giorno: una volta al giorno
		PendingIntent alarm = PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmBroadcastReceiver.class), 0);
		((AlarmManager) getSystemService(Context.ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC,
				System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR, AlarmManager.INTERVAL_DAY, alarm);

		CategoryItem[] righe = {
				new CategoryItem(getString(R.string.ricette_tradizionali), R.drawable.trinacria),
				new CategoryItem(getString(R.string.cerca), R.drawable.ic_launcher),
				new CategoryItem(getString(R.string.preferiti), R.drawable.checkbox),
				new CategoryItem(getString(R.string.vostre_ricette), R.drawable.gruppo),
				new CategoryItem(getString(R.string.galleria), R.drawable.secondi),
				new CategoryItem(getString(R.string.menu_speciali), R.drawable.mare),
				new CategoryItem(getString(R.string.eventi_speciali), R.drawable.dolci),
				new CategoryItem(getString(R.string.lista_spesa), R.drawable.carrello_on),
				new CategoryItem(getString(R.string.test), R.drawable.semplice),
				new CategoryItem(getString(R.string.mandaci_ricetta), R.drawable.terra),
				new CategoryItem(getString(R.string.suggerimenti_titolo), R.drawable.bambini)
		};
		ArrayList<HashMap<String, Object>> mylist = new ArrayList<HashMap<String, Object>>();
		for (CategoryItem riga : righe) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// SimpleAdapter binds the Integer under image as a drawable resource for imgRiga and
			// the String under nome as text for txtCategoria.
			map.put("image", riga.getImage());
			map.put("nome", riga.getName());
			mylist.add(map);
		}
		SimpleAdapter adapter = new SimpleAdapter(this, mylist, R.layout.riga, new String[]{"image", "nome"},
				new int[]{R.id.imgRiga, R.id.txtCategoria});
		ListView catList = (ListView) findViewById(R.id.catListView);
		catList.setAdapter(adapter);
		catList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				open(position);
			}
		});
	}
}
