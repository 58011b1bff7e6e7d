/*
 * Splash screen that moves on to menu. onCreate posts the jump for one second later, and a tap on
 * imageButton1 jumps at once after clearing anything still pending. In non-FREE builds, onResume
 * replaces the pending jump with one two seconds away. Every delayed jump goes through the single
 * handler, so removeCallbacksAndMessages(null) cancels all of them.
 */
package com.pelretec.ricette;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Home extends Activity implements View.OnClickListener{
	
    private FirebaseAnalytics analytics;
    /**
     * Created during construction on the UI thread, so the posted goToMenu calls run on that
     * thread.
     */
    private final Handler handler = new Handler();

	public void goToMenu() {
		Intent i = new Intent(this, menu.class);
		startActivity(i);
	}
	
	@Override
	public void onClick(View v) {
		
	    switch(v.getId())
		    {
	        // The tap opens menu at once and cancels the timer set in onCreate.
	        case R.id.imageButton1: 
				// Without this, the pending timer would start menu a second time after the tap.
				handler.removeCallbacksAndMessages(null);
				Intent i = new Intent(this, menu.class);
				startActivity(i);
	    		break;
	    		
	        default:
		        
		    }
		}

	   @Override
	   public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_home);
		
		// Definiamo il tempo di esecuzione (sec)
		handler.postDelayed(new Runnable(){
		      @Override
		      public void run() {
		        goToMenu();
		      }
		    }, 1000);
		
	    // Definizione di firebase
		analytics = FirebaseAnalytics.getInstance(this);		
   
	}
	   
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	   @Override
	   public void onResume() {
			super.onResume();
			
	        
			// Per la versione GOLD cambiamo caricano dopo
			if (getString(R.string.app_ver).equals("FREE")) 
				{
				} else
					{
					// onResume also runs right after onCreate, so in non-FREE builds the
					// one-second timer is cancelled here and the first jump comes after two
					// seconds.
					handler.removeCallbacksAndMessages(null);
					handler.postDelayed(new Runnable(){
					      @Override
					      public void run() {
					        goToMenu();
					      }
					    }, 2000);					
					}
		
	   }
	   
	   @Override
	   public void onStop() {
			super.onStop();
		}
			
}
