/*
 * Static helpers shared by the app's screens. Most of them read and write two private
 * SharedPreferences stores: RicetteSiciliane holds general strings, counters and per-recipe flags,
 * and TestSiciliano holds the quiz answers, the running score and the start and end timestamps.
 * The quiz methods depend on call order: resetTestScore and startTestTimer begin a run, saveAnswer
 * adds to the score for each question, stopTestTimer closes the run, and shareTestScore and
 * getTestDurationSeconds read the results. The other helpers build dialogs that open a store page,
 * post a recipe notification, map course codes to localized names, and pass shopping-list changes
 * to the DAO before reopening the list screen.
 */
package com.pelretec.ricette;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.Button;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Classe che raccoglie funzioni varie utilizzate
 * all'interno del programma.
 *
 */
public class AppUtils
{
	/**
	 * Ritorna un punteggio fra 0 e 5
	 * 
	 */
	public static int clampToFive(int score){
		// Out-of-range values are clamped, not rejected: 7 becomes 5 and -2 becomes 0, while
		// anything in 0..5 is returned unchanged.
		if(score>5){
			score=5;
		}
		if(score<0){
			score=0;
		}

		return score;
	}

	/**
	 * Ritorna la data di oggi nel formato AAAAMMGG
	 */
	public static String getTodayKey(){
		// Uses the device's default time zone, so the key changes at local midnight; the
		// fixed-width yyyyMMdd form makes keys sort in date order when compared as plain strings.
		Calendar calendar = Calendar.getInstance();  
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");  
		return simpleDateFormat.format(calendar.getTime());
		
	}
	
	/**
	 * Ritorna la descrizione della portata, partendo dal codice
	 * 
	 */
	public static String getCourseName(Context context,String course){
		String tipoportata = "";
		// Only R1, R2 and R3 get their own names; any other code, including an empty string, falls
		// through to the dessert label, and a null code throws on equals.
		if (course.equals("R1")){
			tipoportata = (String)context.getResources().getText(R.string.antipasto);
		}
		else if (course.equals("R2")){
			tipoportata = (String)context.getResources().getText(R.string.primo);
		}
		else if (course.equals("R3")){
			tipoportata = (String)context.getResources().getText(R.string.secondo);
		}
		else {
			tipoportata = (String)context.getResources().getText(R.string.dolce);
		}
		
		return tipoportata;
	}

	/**
	 * Salva una stringa nelle SharedPreferences
	 * 
	 */
	public static String saveString(Context context,String key,String value){
		// commit() writes synchronously, so the value is already stored when the method returns
		// the same value it was given.
		SharedPreferences prefs=context.getSharedPreferences("RicetteSiciliane", context.MODE_PRIVATE);
		SharedPreferences.Editor editor=prefs.edit();
		editor.putString(key, value);
		editor.commit();
		
		return value;
	}

	public static void showVoteDialog(final Dialog dialog,final Context context){
		// The layout must contain tvMessaggio and btnVota; otherwise findViewById returns null and
		// the calls that follow throw.
		dialog.setContentView(R.layout.dialog_votaci);
		dialog.setTitle(context.getResources().getText(R.string.votaci));
		TextView tvTesto=(TextView)dialog.findViewById(R.id.tvMessaggio);
		tvTesto.setText(context.getResources().getText(R.string.votaci_text));
		
		Button btnVota=(Button)dialog.findViewById(R.id.btnVota);

		btnVota.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// Opens the store listing of whatever package is running; if no installed app
				// handles this URI, startActivity throws ActivityNotFoundException before dismiss
				// is reached.
				intent.setData(Uri.parse("market://details?id="+context.getPackageName()));
				context.startActivity(intent);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Invia il punteggio del test tramite Intent
	 * 
	 */
	public static void shareTestScore(Context context){
		SharedPreferences prefs=context.getSharedPreferences("TestSiciliano", context.MODE_PRIVATE);
		// This is the score built up by saveAnswer; it reads 0 when no answer has been saved since
		// install or since resetTestScore.
		int punteggio=prefs.getInt("punteggio", 0);

		String testoBase=context.getString(R.string.consiglio_test)+"\n"+punteggio+" "+context.getString(R.string.su5)+"\n"+context.getString(R.string.consiglio2)+"\n\n";
		String testoFull=testoBase+context.getString(R.string.app_name)+"\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName();

		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");

		share.putExtra(Intent.EXTRA_TEXT, testoFull);
		share.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));

		// The chooser lets the user pick any app that accepts plain text; the app name goes in as
		// the subject for clients that use one.
		context.startActivity(Intent.createChooser(share, context.getString(R.string.share)));
	}
	/**
	 * Salva la risposta selezionata e dati di testo nelle preferences
	 * 
	 */
	public static void saveAnswer(Context context,int numeroDomanda,int rispostaSelezionata,int rispostaCorretta,String testoDomanda,String testoRisposta,String testoRispostaCorretta){
		SharedPreferences prefs=context.getSharedPreferences("TestSiciliano", context.MODE_PRIVATE);
		SharedPreferences.Editor editor=prefs.edit();
		// The score is read, maybe incremented, and written back in the same commit, so it adds up
		// across calls: saving the same question twice with the right answer adds two points.
		int punteggio=prefs.getInt("punteggio", 0);

		editor.putInt("risposta"+numeroDomanda, rispostaSelezionata);
		// The selected index is compared with the correct one; for example, selected 2 and correct
		// 2 raise a score of 3 to 4, while selected 1 leaves it at 3.
		if(rispostaCorretta==rispostaSelezionata){
			punteggio++;
		}
		editor.putInt("punteggio", punteggio);
		
		editor.putString("titolo"+numeroDomanda, testoDomanda);
		editor.putString("risposta"+numeroDomanda, testoRisposta);
		editor.putString("rispostaEsatta"+numeroDomanda, testoRispostaCorretta);
		
		editor.commit();
	}
	
	public static void deleteShoppingItems(Context context,ShoppingListDao shoppingListDb){
		shoppingListDb.deleteItems();

		// The DAO call runs before the list screen opens, so lista_spesa reads the items already
		// changed; the MSG extra carries the confirmation text for that screen.
		Intent intent = new Intent(context, lista_spesa.class);
		intent.putExtra("MSG",(String)context.getResources().getText(R.string.msg_elimina));
		context.startActivity(intent);
	}
	
	public static void clearShoppingList(Context context,ShoppingListDao shoppingListDb){
		shoppingListDb.clearItems();

		// Same order as deleteShoppingItems: change the data first, then reopen the list with its
		// own confirmation message.
		Intent intent = new Intent(context, lista_spesa.class);
		intent.putExtra("MSG",(String)context.getResources().getText(R.string.msg_elimina2));
		context.startActivity(intent);
	}
	
	
	/**
	 * Mostra una notifica con la ricetta del giorno
	 * 
	 */
	public static void showRecipeNotification(Context context,String nome,String immagine,String idRicetta){
		// Apro l'activity quando l'utente preme sulla notifica
		Intent intent = new Intent(context, RicettaDettaglio.class);
		intent.putExtra("IDRICETTA", idRicetta);
		intent.putExtra("FROM", "HOME");
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
		// extras, so tapping an older notification opens the newest recipe id.
		PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// Carico la mia notifica
		RemoteViews views = new RemoteViews(context.getPackageName(),R.layout.notifica);
		views.setImageViewResource(R.id.foto, R.mipmap.ic_launcher);
		views.setTextViewText(R.id.tvTitolo, context.getResources().getText(R.string.ricetta_siciliana_giorno));
		views.setTextViewText(R.id.tvTesto, nome);
		views.setTextColor(R.id.tvTitolo, context.getResources().getColor(android.R.color.black));
		views.setTextColor(R.id.tvTesto, context.getResources().getColor(android.R.color.black));
		views.setTextColor(R.id.btnApri, context.getResources().getColor(android.R.color.black));
		// The custom open button and the whole notification body, through setContentIntent below,
		// fire the same intent.
		views.setOnClickPendingIntent(R.id.btnApri, pIntent);
		// Istanzio la mia notifica
		Notification notification = new NotificationCompat.Builder(context)
		.setSmallIcon(R.drawable.ic_stat_trinacria)
		.setContentTitle("Content Title")
		.setContentText("Content Text")
		.setContent(views)
		.setTicker(context.getResources().getText(R.string.ricetta_siciliana_giorno))
		.setWhen(System.currentTimeMillis())
		.setContentIntent(pIntent)
		.setAutoCancel(true)
		.setPriority(NotificationCompat.PRIORITY_DEFAULT)
		.build();
		// Mostro la notifica
		NotificationManager manager = (NotificationManager)context.getSystemService(context.NOTIFICATION_SERVICE);
		// With a fixed id, each call replaces the recipe notification already shown instead of
		// adding another one.
		int UNIQUE_ID=1337;
		manager.notify(UNIQUE_ID, notification);
	}
	
	/**
	 * Ottiene il flag di una ricetta
	 * 
	 */
	public static int getRecipeFlag(Context context,String idRicetta){
		SharedPreferences prefs=context.getSharedPreferences("RicetteSiciliane", context.MODE_PRIVATE);
		// Returns 1 when nothing is stored under that recipe id, the same value that setRecipeFlag
		// writes.
		return prefs.getInt(idRicetta, 1);
		
	}
	
	/**
	 * Mostra un dialog per togliere la pubblicità
	 * 
	 */
	public static void showRemoveAdsDialog(final Dialog dialog,final Context context){
		dialog.setContentView(R.layout.dialog_adv);
		dialog.setTitle(context.getResources().getText(R.string.togli_adv));
		TextView tvTesto=(TextView)dialog.findViewById(R.id.tvMessaggio);
		tvTesto.setText(context.getResources().getText(R.string.togli_adv_text));
		
		Button btnScarica=(Button)dialog.findViewById(R.id.btnScarica);

		btnScarica.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// Same flow as showVoteDialog, except that the store page is for a fixed package
				// rather than this app's own.
				intent.setData(Uri.parse("market://details?id=com.example.ricettepay"));
				context.startActivity(intent);
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * Imposta il punteggio del test a zero
	 * 
	 */
	public static void resetTestScore(Context context){
		SharedPreferences prefs=context.getSharedPreferences("TestSiciliano", context.MODE_PRIVATE);
		SharedPreferences.Editor editor=prefs.edit();
		// Only the score is reset; the per-question entries and the timer values stay until they
		// are overwritten.
		editor.putInt("punteggio", 0);
		editor.commit();
	}
	
	public static void startTestTimer(Context context){
		SharedPreferences prefs=context.getSharedPreferences("TestSiciliano", context.MODE_PRIVATE);
		SharedPreferences.Editor editor=prefs.edit();
		long startTimer=System.currentTimeMillis();
		// Stored in milliseconds since the epoch; getTestDurationSeconds subtracts this value from
		// endTimer.
		editor.putLong("startTimer", startTimer);
		editor.commit();
		
	}
	
	public static void stopTestTimer(Context context){
		SharedPreferences prefs=context.getSharedPreferences("TestSiciliano", context.MODE_PRIVATE);
		SharedPreferences.Editor editor=prefs.edit();
		long endTimer=System.currentTimeMillis();
		editor.putLong("endTimer", endTimer);
		editor.commit();
		
	}
	
	public static float getTestDurationSeconds(Context context){
		SharedPreferences prefs=context.getSharedPreferences("TestSiciliano", context.MODE_PRIVATE);
		long startTimer=prefs.getLong("startTimer", 0);
		long endTimer=prefs.getLong("endTimer", 0);
		// Integer division first truncates to tenths of a second, then dividing by 10f gives
		// seconds: 12345 ms becomes 123, then 12.3. The timestamps must have been written by
		// startTestTimer and then stopTestTimer; when neither is stored, both read 0 and the
		// result is 0.0.
		return ((endTimer-startTimer)/100)/10f;
	}
	
	public static String getStringPref(Context context,String prefName){
		SharedPreferences prefs=context.getSharedPreferences("RicetteSiciliane", context.MODE_PRIVATE);
		// A missing key returns an empty string rather than null.
		return prefs.getString(prefName, "");
	}
	
	public static void setRecipeFlag(Context context,String idRicetta){
		SharedPreferences prefs=context.getSharedPreferences("RicetteSiciliane", context.MODE_PRIVATE);
		SharedPreferences.Editor editor=prefs.edit();
		editor.putInt(idRicetta, 1);
		editor.commit();
	}
	
	/**
	 * Incrementa un contatore nelle preferences e ne ritorna il nuovo valore
	 * 
	 */
	public static int incrementCounter(Context context,String counterName){
		SharedPreferences prefs=context.getSharedPreferences("RicetteSiciliane", context.MODE_PRIVATE);
		SharedPreferences.Editor editor=prefs.edit();
		int click=prefs.getInt(counterName, 0);
		editor.putInt(counterName, (click+1));
		editor.commit();
		// Read then write: on first use the stored value is 0, so 1 is saved and returned. The
		// counter lives in RicetteSiciliane alongside the saveString values and the recipe flags.
		return click+1;
	}
}
