package com.pelretec.ricette;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Form that adds one food and its quantity to the shopping list, then opens lista_spesa.
 */
public class AggiungiAlimento extends AppCompatActivity implements View.OnClickListener{

	/* Controllo della lista della spesa */
	private ShoppingListDao shoppingListManager;
	
	@Override
	public void onClick(View v) {
		 
	    switch(v.getId())
	    {
	        case R.id.btnInvia: 
	        	
	        	// Recupero i dati inseriti
	        	String sAlimento = ((EditText)findViewById(R.id.etNome)).getText().toString();
	        	// The quantity is read from etTitolo and may be left empty; only the name is
	        	// required.
	        	String sQuantitaUnita = ((EditText)findViewById(R.id.etTitolo)).getText().toString();
	        			        	
	        	// Controllo se ho inserito un alimento o meno
	        	if (sAlimento.equals(""))
	        		{
	        		// Mostro un messaggio di errore
		        	Toast.makeText(this, R.string.errore_campo, Toast.LENGTH_LONG).show();
	        		}
	        	else
	        		{	        	
	        		// Apro il database della lista della spesa
					 shoppingListManager = new ShoppingListDao(this);
					 // The DAO must be opened before addItem can write to the database.
					 shoppingListManager.open();
			
					// Aggiungo l'alimento al database
					shoppingListManager.addItem(sAlimento, sQuantitaUnita);
					shoppingListManager.close();

		            // Apro la lista della spesa
		        	Intent openShoppingList = new Intent(this, lista_spesa.class);
	    			openShoppingList.putExtra("MSG", "-");
	    			startActivity(openShoppingList);
	        		}
		            	            	            
	    		break;
	        
	    }
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Visualizzo la form dell'alimento
		setContentView(R.layout.activity_form_shopping);
		

        // Definisco il bottone di invio
        ((Button)findViewById(R.id.btnInvia)).setOnClickListener(this);

		
        // Imposto la barra di navigazione
		Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(myToolbar);
	
	    /* Impostazione del titolo nella barra principale */
	    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	    getSupportActionBar().setTitle(getString(R.string.add_2));
	    
	}  
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	// No items are inflated; the toolbar only shows the Up arrow enabled in onCreate.
    	return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
        	case android.R.id.home:
        		// Up behaves like Back and returns to the previous screen instead of starting a
        		// new activity.
        		super.onBackPressed();
            	break;
        }
        
        return true;
    }
    	
	
}
