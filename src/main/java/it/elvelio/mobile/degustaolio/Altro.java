/*
 * Menu of extra content. Five buttons each open Dettaglio with a "pagina" string naming the page
 * to show, and one sends a suggestion email through a chooser. The background follows the
 * orientation in the same way as the other screens.
 */
package it.elvelio.mobile.degustaolio;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

public class Altro extends Activity {
	
    View view;
	
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        this.setContentView(R.layout.altro);  
        // The decor view is kept so onConfigurationChanged can swap the background later.
        view = this.getWindow().getDecorView();
        int orientation = this.getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        	view.setBackgroundResource(R.drawable.backgroundlandascape);
		} else {
        	view.setBackgroundResource(R.drawable.background);
		}
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    	if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
    		view.setBackgroundResource(R.drawable.background);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
        	view.setBackgroundResource(R.drawable.backgroundlandascape);
        }
    }  
    
    /**
     * These five handlers differ only in the "pagina" value; Dettaglio must recognise each string
     * exactly.
     */
    public void tipologieCultivarButton(View v) {    	
    	Bundle bundle = new Bundle();
    	bundle.putString("pagina", "tipologieCultivar");
		Intent form_intent = new Intent(getApplicationContext(),Dettaglio.class);		
		form_intent.putExtras(bundle); 
        startActivity(form_intent); 	
    } 

    public void sentoriButton(View v) {    	
    	Bundle bundle = new Bundle();
    	bundle.putString("pagina", "sentori");
		Intent form_intent = new Intent(getApplicationContext(),Dettaglio.class);		
		form_intent.putExtras(bundle); 
        startActivity(form_intent); 
    }
    
    public void degustaProButton(View v) {    	
    	Bundle bundle = new Bundle();
    	bundle.putString("pagina", "degustaPro");
		Intent form_intent = new Intent(getApplicationContext(),Dettaglio.class);		
		form_intent.putExtras(bundle); 
        startActivity(form_intent); 
    }
    
    public void degustaVinoButton(View v) {
    	Bundle bundle = new Bundle();
    	bundle.putString("pagina", "degustaVino");
		Intent form_intent = new Intent(getApplicationContext(),Dettaglio.class);		
		form_intent.putExtras(bundle); 
        startActivity(form_intent); 
    }
    
    public void degustaBirraButton(View v) {
    	Bundle bundle = new Bundle();
    	bundle.putString("pagina", "degustaBirra");
		Intent form_intent = new Intent(getApplicationContext(),Dettaglio.class);		
		form_intent.putExtras(bundle); 
        startActivity(form_intent); 
    }
    
    public void inviaSuggerimentoButton(View v) {
    	// The recipient and subject come from string resources.
    	String to = getString(R.string.mail_to);
        String subject = getString(R.string.suggerimentoEmail);
        Intent email = new Intent(Intent.ACTION_SEND);
        // EXTRA_EMAIL expects an array of addresses, hence the one-element array.
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{ to});
        email.putExtra(Intent.EXTRA_SUBJECT, subject);
        // The message/rfc822 type narrows the chooser to apps that handle email.
        email.setType("message/rfc822");
        startActivity(Intent.createChooser(email, getString(R.string.suggerimentoEmail)));
    }
}
