/*
 * Shows the comments of the recipe open in the hosting RicettaDettaglio activity and lets the user
 * post a new one. On view creation the layout is inflated, a ListView is appended to it and a
 * LoadCommentsTask fetches the list off the main thread. It fills the shared comments field, which
 * its onPostExecute then binds through a CommentAdapter. The add button opens a dialog whose OK
 * button validates name, email and text before starting an InsertCommentTask. On a successful
 * reply that task clicks the refresh button, which logs an analytics event and reloads the list
 * the same way. The host must be a RicettaDettaglio and the application an AnalyticsApplication,
 * since both are cast without checks.
 */
package com.pelretec.ricette;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class CommentiFragment extends Fragment {

    ListView commentsList;
    CommentAdapter commentAdapter;
    /**
     * Written by LoadCommentsTask on its background thread and read in its onPostExecute; it stays
     * null until a load succeeds, and when a later load throws the assignment is skipped, so the
     * previous list is kept and shown again.
     */
    List<Comment> comments;
    RicettaDettaglio detailActivity;
    ImageButton addCommentButton;
    ImageButton refreshButton;
    private ProgressBar progressBar;
    /**
     * Assigned near the end of onCreateView; the click listeners that use it only run on a click,
     * after that assignment.
     */
    private Tracker tracker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        LinearLayout mainLayout = (LinearLayout) inflater.inflate(
                R.layout.fragment_4, container, false);
        detailActivity = (RicettaDettaglio) getActivity();
        progressBar = (ProgressBar) mainLayout.findViewById(R.id.progressBar3);
        addCommentButton = (ImageButton) mainLayout
                .findViewById(R.id.nuovoCommento);
        addCommentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.send(new HitBuilders.EventBuilder().setCategory("Action")
                        .setAction("Nuovo commento").build());
                // The dialog view is inflated with a null parent because the AlertDialog supplies
                // its own container; it is final so the OK handler can read its fields later.
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                LayoutInflater localInflate = getActivity().getLayoutInflater();
                final View dialogView = localInflate.inflate(
                        R.layout.dialog_commento, null);
                EditText txtNome = (EditText) dialogView
                        .findViewById(R.id.etNome);
                // Name and email are prefilled from the values saved after the last valid
                // submission, so a returning user only has to type the comment.
                txtNome.setText(AppUtils.getStringPref(getActivity(),
                        "NomeUtente"));
                EditText emailUtente = (EditText) dialogView
                        .findViewById(R.id.etEmail);
                emailUtente.setText(AppUtils.getStringPref(getActivity(),
                        "EmailUtente"));
                builder.setTitle(R.string.commento_scrivi);
                builder.setView(dialogView)
                        // Add action buttons
                        .setPositiveButton(R.string.dialog_ok, null)
                        .setNegativeButton(R.string.annulla, null);
                final AlertDialog alertDialog = builder.create();
                // Override setOnShowListener in AlertDialog to prevent close of
                // dialog when error happens in field validation
                alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(final DialogInterface dialog) {
                        // getButton only returns the button once the dialog is showing, which is
                        // why the handler is attached inside onShow rather than on the builder.
                        final Button button = ((AlertDialog) dialog)
                                .getButton(Dialog.BUTTON_POSITIVE);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                EditText txtNome = ((EditText) dialogView
                                        .findViewById(R.id.etNome));
                                String nome = txtNome.getText().toString();
                                EditText txtEmail = ((EditText) dialogView
                                        .findViewById(R.id.etEmail));
                                String email = txtEmail.getText().toString();
                                EditText txtCommento = ((EditText) dialogView
                                        .findViewById(R.id.etCommento));
                                String commento = txtCommento.getText().toString();
                                TextView textErrorMsg = (TextView) dialogView
                                        .findViewById(R.id.textView12);
                                // A field that is empty or only whitespace fails; for example a
                                // name of "  " trims to "" and shows the error text.
                                if (nome.trim().equals("")
                                        || email.trim().equals("")
                                        || commento.trim().equals("")) {
                                    // The dialog stays open so the user can correct the input;
                                    // only the success branch below dismisses it.
                                    textErrorMsg.setVisibility(View.VISIBLE);
                                } else {
                                    // Valida l'indirizzo email
                                    if (android.util.Patterns.EMAIL_ADDRESS
                                            .matcher(email).matches()) {
                                        // Salva nome e email nelle
                                        // preferenze
                                        AppUtils.saveString(getActivity(),
                                                "NomeUtente", nome);
                                        // Name and email are saved only after the email passes the
                                        // pattern check, so they prefill the next dialog even if
                                        // the upload then fails; the task's arguments go in the
                                        // order recipe id, name, email, text, which is how
                                        // sendComment reads params[0] to params[3].
                                        AppUtils.saveString(
                                                getActivity(),
                                                "EmailUtente", email);
                                        // Invia commento
                                        new InsertCommentTask()
                                                .execute(new String[]{
                                                        ((RicettaDettaglio) getActivity()).recipeId,
                                                        nome, email, commento});
                                        // Chiude il dialog
                                        dialog.dismiss();

                                    } else
                                        textErrorMsg
                                                .setVisibility(View.VISIBLE);
                                }

                            }
                        });
                    }
                });
                // The button colours are set after show() because the dialog's buttons are only
                // created when it is shown; before that getButton returns null.
                alertDialog.show();
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                        ContextCompat.getColor(getActivity().getApplicationContext(), R.color.primary));
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                        ContextCompat.getColor(getActivity().getApplicationContext(), R.color.primary));
            }

        });
        refreshButton = (ImageButton) mainLayout.findViewById(R.id.refresh);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.send(new HitBuilders.EventBuilder().setCategory("Action")
                        .setAction("Refresh commento").build());
                // showComments hides the spinner again on each of its paths, whether the load
                // succeeded or not.
                progressBar.setVisibility(View.VISIBLE);
                new LoadCommentsTask(getActivity()).execute();
            }

        });
        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        tracker = application.getTracker();
        // Banner AdMob
        AdView mAdView = (AdView) mainLayout.findViewById(R.id.adView);
        mAdView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The list is built in code and appended as the last child of the inflated layout, with 15
        // pixels of padding on each side.
        commentsList = new ListView(getActivity());
        commentsList.setPadding(15, 15, 15, 15);
        mainLayout.addView(commentsList);
        progressBar.setVisibility(View.VISIBLE);
        // The first load starts at view creation, so every recreation of the view triggers a fresh
        // download.
        new LoadCommentsTask(getActivity()).execute();
        return mainLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Keeps the Context it is given for the adapter and toasts in showComments, while the recipe
     * id is read from the host activity on the background thread.
     */
    private class LoadCommentsTask extends AsyncTask<Void, Void, Void> {

        private Context context;

        public LoadCommentsTask(Context c) {
            this.context = c;
        }

        /**
         * Builds the list query from the host's ricetta.id and the device language code (for
         * example "it"), then stores the parsed list in the fragment's comments field. It returns
         * null because the result travels through that field.
         */
        protected Void loadComments(Void... params) {
            String queryUrl = "http://www.recipes.example/android/ricette/commenti_lista.asp?IDRicetta="
                    + ((RicettaDettaglio) getActivity()).ricetta.id
                    + "&lingua=" + Locale.getDefault().getLanguage();
            RecipeApiClient client = new RecipeApiClient();
            try {
                comments = client.loadComments(queryUrl);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Runs on the main thread through onPostExecute. A non-null but empty list leaves the
         * current adapter untouched and only hides the spinner, while a null list, meaning no load
         * has ever succeeded, shows the connection error toast.
         */
        protected void showComments(Void result) {
            if (comments != null) {
                if (comments.size() > 0) {
                    // Crea la lista dei commenti
                    try {
                        // A new adapter is built on every non-empty result, so the list always
                        // shows the latest download.
                        commentAdapter = new CommentAdapter(context,
                                R.layout.riga_commento, comments, refreshButton);
                        // Inserisce la lista dei commenti
                        commentsList.setAdapter(commentAdapter);
                        // The item click listener has an empty body, so tapping a comment does
                        // nothing.
                        commentsList
                                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                    @Override
                                    public void onItemClick(
                                            AdapterView<?> parent, View view,
                                            int position, long id) {
                                    }

                                });
                    } catch (NullPointerException exc) {
                        // A NullPointerException while building or setting the adapter is reported
                        // as a connection error instead of ending the app.
                        Toast toast = Toast.makeText(context, R.string.errore_connessione, Toast.LENGTH_LONG);
                        toast.show();
                    }
                }
                progressBar.setVisibility(View.GONE);
            } else {
                Toast.makeText(context, R.string.errore_connessione, Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            return loadComments(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            showComments(result);
        }

    }

    /**
     * Takes recipe id, name, email and text, sends them as query parameters of one URL and returns
     * the first line of the reply, or "KO" when there is none.
     */
    public class InsertCommentTask extends AsyncTask<String, Void, String> {

        /**
         * Set in the background by sendComment and read again in showResult; it stays null when
         * the request throws.
         */
        List<String> lines;

        protected String sendComment(String... params) {
            // Only the user-typed values pass through Uri.encode, while IDCommento=0 and tipo=C
            // are fixed; for example a text "ciao a tutti" is sent as ciao%20a%20tutti.
            String queryUrl = "http://www.recipes.example/android/ricette/commenti_insert.asp?IDRicetta="
                    + params[0]
                    + "&IDCommento=0"
                    + "&nome="
                    + Uri.encode(params[1])
                    + "&email="
                    + Uri.encode(params[2])
                    + "&testo="
                    + Uri.encode(params[3])
                    + "&tipo=C&lingua="
                    + Locale.getDefault().getLanguage();
            RecipeApiClient client = new RecipeApiClient();
            try {
                // The reply is read through loadKeywords as a list of lines, and only its first
                // line is used as the status.
                lines = client.loadKeywords(queryUrl);
            } catch (IOException e) {
                e.printStackTrace();
            }
            String result;
            // A missing or empty reply is mapped to "KO" so that showResult treats it like an
            // explicit failure.
            if (lines == null || lines.isEmpty())
                result = "KO";
            else
                result = lines.get(0);
            return result;
        }

        protected void showResult(String result) {
            // Any first line other than "KO" counts as success.
            if (lines == null || lines.isEmpty()
                    || "KO".equals(result)) {
                Toast toast = Toast.makeText(getActivity(),
                        R.string.errore_invio_ricetta, Toast.LENGTH_LONG);
                toast.show();
            } else {
                Toast toast = Toast.makeText(getActivity(),
                        R.string.invio_commento_ok, Toast.LENGTH_LONG);
                toast.show();
                // Simulating the refresh click reuses its handler, so a success also sends the
                // refresh analytics event, shows the spinner and reloads the comments.
                refreshButton.performClick();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            return sendComment(params);
        }

        @Override
        protected void onPostExecute(String result) {
            showResult(result);
        }
    }

}
