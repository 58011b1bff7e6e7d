/*
 * Builds one row per Comment for a list and lets the user reply to a comment or report it. getView
 * inflates a fresh row, fills in the name, date and text, and hides either the type icon or the
 * reply button depending on the comment type. The reply button opens showCommentDialog, which
 * checks name, email and text before starting SendCommentTask. The report button asks for
 * confirmation through a SweetAlertDialog and then starts ReportCommentTask. Both tasks build a
 * GET query, call RecipeApiClient off the main thread and show a Toast in onPostExecute; a
 * successful send also clicks the refresh button passed to the constructor.
 */
package com.pelretec.ricette;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class CommentAdapter extends ArrayAdapter<Comment> {
	
	/**
	 * Button handed in by the owner of the list; SendCommentTask clicks it after a successful
	 * send, so whatever listener the owner attached to it runs.
	 */
	ImageButton refreshButton;
	
	public CommentAdapter(Context context, int resource, List items, ImageButton refreshButton) {
		super(context, resource, items);
		this.refreshButton = refreshButton;
	}

	/**
	 * Raw AsyncTask: doInBackground receives the strings passed to execute, and its String return
	 * value reaches onPostExecute as an Object. The parameters, in order, are comment id, recipe
	 * id, name, email and text.
	 */
	private class SendCommentTask extends AsyncTask {
		
		private Context context;
		/**
		 * Set in the background by sendComment and read again on the main thread by
		 * showSendResult; it stays null when the request throws.
		 */
		List<String> result;
		
		public SendCommentTask(Context context) {
			this.context = context;
		}
		
		/**
		 * Returns the first element of the reply list, or KO when the request threw or the reply
		 * was empty.
		 */
		protected String sendComment(String... params) {
			
			String idCommento = params[0];
			String idRicetta = params[1];
			String nome = params[2];
			String email = params[3];
			String testo = params[4];
			
			// Name, email and text are free user input, so they are percent-encoded with
			// Uri.encode; the two ids are appended as they are, and the device language code from
			// Locale.getDefault fills the lingua parameter.
			String urlAddress = "http://www.recipes.example/android/ricette/commenti_insert.asp?IDRicetta=" + idRicetta + 
					"&IDCommento=" + idCommento + "&nome=" + Uri.encode(nome) + "&email=" + Uri.encode(email) +
					"&testo=" + Uri.encode(testo) + "&tipo=R&lingua=" + Locale.getDefault().getLanguage();

			RecipeApiClient client = new RecipeApiClient();
			
			try {
				// loadKeywords is used here only for its list of reply strings; an IOException is
				// logged and leaves result null, which the check below turns into KO.
				result = client.loadKeywords(urlAddress);
			}
			catch (IOException e) {
				e.printStackTrace();
			}
			
			if (result == null || result.isEmpty())
				return "KO";
			else
				return result.get(0);
		}
		
		protected void showSendResult(String status)
		{
			// Success needs both a non-empty result and a status other than KO, so a server reply
			// of KO is handled like a network failure.
			if (result != null && !result.isEmpty() && !status.equals("KO")) {
				Toast.makeText(context, R.string.invio_commento_ok, Toast.LENGTH_LONG).show();
				// performClick runs the listener the owner set on the refresh button, on the main
				// thread where onPostExecute runs.
				refreshButton.performClick();
			}
			else
			{
				Toast.makeText(context, R.string.errore_invio_ricetta, Toast.LENGTH_LONG).show();	
			}
		}
		
		@Override
		protected Object doInBackground(Object... params) {
			// The varargs array is the String[] given to execute, so the cast holds only while
			// callers pass a String array, as showCommentDialog does.
			return sendComment((String[]) params);
		}
		
		@Override
		protected void onPostExecute(Object result) {
			showSendResult((String) result);
		}
	}
	
	/**
	 * Same flow as SendCommentTask, but with a single parameter, the comment id, and no refresh
	 * click afterwards.
	 */
	private class ReportCommentTask extends AsyncTask {
		
		private Context context;
		List<String> result;
		
		public ReportCommentTask(Context context) {
			this.context = context;
		}
		
		protected String reportComment(String... params) {
			
			String id = params[0];
			
			String urlAddress = "http://www.recipes.example/android/ricette/commenti_segnala.asp?ID=" + id;

			RecipeApiClient client = new RecipeApiClient();
			
			try {
				// loadTags serves only to fetch the reply lines; an IOException leaves result null
				// and yields KO.
				result = client.loadTags(urlAddress);
			}
			catch (IOException e) {
				e.printStackTrace();
			}
			
			if (result == null || result.isEmpty())
				return "KO";
			else
				return result.get(0);
		}
		
		protected void showReportResult(String status)
		{
			if (result != null && !result.isEmpty() && !status.equals("KO")) {
				Toast.makeText(context, R.string.invio_segnalazione_ok, Toast.LENGTH_LONG).show();
			}
			else
			{
				Toast.makeText(context, R.string.errore_connessione, Toast.LENGTH_LONG).show();	
			}
		}
		
		@Override
		protected Object doInBackground(Object... params) {
			return reportComment((String[]) params);
		}
		
		@Override
		protected void onPostExecute(Object result) {
			showReportResult((String) result);
		}
	}
	
	/**
	 * Pre-fills name and email from the NomeUtente and EmailUtente preferences, and saves them
	 * again on a valid submit, so the next dialog starts with the last values used.
	 */
	private void showCommentDialog(final Comment comment) 
	{
		AlertDialog.Builder ricettaBuilder = new AlertDialog.Builder(getContext());
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View dialogView = inflater.inflate(R.layout.dialog_commento, null);
		final EditText etNome = (EditText) dialogView.findViewById(R.id.etNome);
		final EditText etEmail = (EditText) dialogView.findViewById(R.id.etEmail);
		
		etNome.setText(AppUtils.getStringPref(getContext(), "NomeUtente"));
		etEmail.setText(AppUtils.getStringPref(getContext(), "EmailUtente"));
		
		ricettaBuilder.setTitle(R.string.commento_scrivi);
		// The null listeners still create both buttons; the negative one just dismisses, and the
		// positive one gets its real listener in onShow.
		ricettaBuilder.setView(dialogView)
				.setPositiveButton(R.string.dialog_ok, null)
				.setNegativeButton(R.string.annulla, null);
		
		final AlertDialog dialog = ricettaBuilder.create();
		
		// The positive button is wired here so that the dialog stays open when fields are missing
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
		    @Override
		    public void onShow(final DialogInterface dialogImpl) {
		        // getButton only finds the buttons once the dialog is showing, which is why the
		        // positive listener is attached inside onShow.
		        Button b = ((AlertDialog)dialogImpl).getButton(AlertDialog.BUTTON_POSITIVE);
		        b.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View view) {
		            	EditText etNome = (EditText) dialogView.findViewById(R.id.etNome);
		            	EditText etEmail = (EditText) dialogView.findViewById(R.id.etEmail);
		            	EditText etCommento = (EditText) dialogView.findViewById(R.id.etCommento);
		            	TextView tvAvviso = (TextView) dialogView.findViewById(R.id.textView12);
		            	
		            	String nome = etNome.getText().toString();
		            	String email = etEmail.getText().toString();
		            	String commento = etCommento.getText().toString();
		            	
		            	// Trimming is used only for this check, so input made only of whitespace
		            	// counts as empty, while the untrimmed values are the ones saved and sent.
		            	if (nome.trim().equals("") || email.trim().equals("") || commento.trim().equals("")) {
		            		// The warning label is only ever made visible here and is never hidden
		            		// again; the dialog stays open for correction.
		            		tvAvviso.setVisibility(TextView.VISIBLE);
		            	}
		            	else {
		            		AppUtils.saveString(getContext(), "NomeUtente", nome);
		            		AppUtils.saveString(getContext(), "EmailUtente", email);
		            		// The array order must match the params indices read in sendComment:
		            		// id, recipe id, name, email, text.
		            		new SendCommentTask(getContext()).execute(new String[] {comment.id, comment.recipeId, nome, 
		            				email, commento});
		            		dialogImpl.dismiss();
		            	}
		            }
		        });
		    }
		});
		
		// show must run before the getButton calls below, because the buttons to colour exist only
		// after it.
		dialog.show();
		
		// COLORI
		Button bNegative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
		bNegative.setTextColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.primary));
		Button bPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		bPositive.setTextColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.primary));
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A new row is inflated on every call and convertView is ignored, so rows are never
		// recycled.
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.riga_commento, null);
		
		TextView tvTitolo = (TextView) view.findViewById(R.id.tvTitolo);
		TextView tvData = (TextView) view.findViewById(R.id.tvData);
		TextView tvTesto = (TextView) view.findViewById(R.id.tvTesto);
		
		ImageView imageView3 = (ImageView) view.findViewById(R.id.imageView3);
		
		ImageButton imageButton1 = (ImageButton) view.findViewById(R.id.imageView1);
		ImageButton imageButton2 = (ImageButton) view.findViewById(R.id.imageView2);
		
		final Comment comment = getItem(position);
		
		tvTitolo.setText(comment.name);
		tvData.setText(comment.date);
		tvTesto.setText(comment.text);
		
		// Type C rows hide imageView3 and keep the reply button; any other type hides the reply
		// button instead. comment.type must not be null.
		if (comment.type.equals("C"))
			imageView3.setVisibility(ImageView.GONE);
		else
			imageButton1.setVisibility(ImageButton.GONE);
		
		// The listener captures this row's final comment, so each row's button replies to its own
		// comment.
		imageButton1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showCommentDialog(comment);
			}
		});
		
		imageButton2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Any exception while building or showing the confirmation is caught and logged,
				// and the row is left as it was.
				try {
					new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
					.setTitleText(getContext().getString(R.string.attenzione))
					.setContentText(getContext().getString(R.string.conferma_segnalazione))
					.setConfirmText(getContext().getString(R.string.si))
					.setCancelText(getContext().getString(R.string.no))
					.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
				        @Override
				        public void onClick(SweetAlertDialog sweetAlertDialog) {
				        	// The report is sent only after the user confirms; cancelling just
				        	// dismisses the alert.
				        	new ReportCommentTask(getContext()).execute(new String[] {comment.id});
				            sweetAlertDialog.dismissWithAnimation();
				        }
				    }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
				        @Override
				        public void onClick(SweetAlertDialog sweetAlertDialog) {
				            sweetAlertDialog.dismissWithAnimation();
				        }
				    })
					.show();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		return view;
	}
}
