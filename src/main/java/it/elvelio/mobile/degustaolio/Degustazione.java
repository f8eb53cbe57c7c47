package it.elvelio.mobile.degustaolio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/**
 * Menu screen of the tasting guide. Each button opens Dettaglio on one page, chosen by the
 * "pagina" extra.
 */
public class Degustazione extends Activity {

	View view;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.degustazione);
		// Setta gli sfondi per l'orientamento verticale e orizzontale
		view = this.getWindow().getDecorView();
		// Any orientation other than landscape, including undefined, gets the portrait background.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			view.setBackgroundResource(R.drawable.backgroundlandascape);
		} else {
			view.setBackgroundResource(R.drawable.background);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.degustazione, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		// Returning true marks the item as handled, so the superclass never sees it.
		case R.id.informazioniPerIniziare:
			// Costruisce i buttons del pop-up
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			// Setta titolo e body del message del pop-up
			alertDialog.setTitle(getString(R.string.informazioniPerIniziare));
			alertDialog.setMessage(getString(R.string.informazioniPerIniziareTesto));
			// Aggiunge il tasto positivo al pop-up
			alertDialog.setPositiveButton("OK",
			        new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int which) {
			            	// OK only dismisses the pop-up; nothing else changes.
			            	dialog.cancel();

			            }
			        });
			// Mostra il pop-up
			alertDialog.show();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	public void introduzioneButton(View v) {
		// Pulsante che fa partire l'activity del dettaglio passando nei bundle
		// la stringa "introduzione" per identificare la pagina a cui ci si
		// riferisce
		Bundle bundle = new Bundle();
		// The key "pagina" and its value must match the strings Dettaglio compares, or its web
		// view stays empty.
		bundle.putString("pagina", "introduzione");
		Intent form_intent = new Intent(getApplicationContext(), Dettaglio.class);
		form_intent.putExtras(bundle);
		startActivity(form_intent);
	}

	public void preparazioneButton(View v) {
		// Pulsante che fa partire l'activity del dettaglio passando nei bundle
		// la stringa "preparazione" per identificare la pagina a cui ci si
		// riferisce
		Bundle bundle = new Bundle();
		bundle.putString("pagina", "preparazione");
		Intent form_intent = new Intent(getApplicationContext(), Dettaglio.class);
		form_intent.putExtras(bundle);
		startActivity(form_intent);
	}

	public void degustazioneButton(View v) {
		// Pulsante che fa partire l'activity del dettaglio passando nei bundle
		// la stringa "degustazione" per identificare la pagina a cui ci si
		// riferisce
		Bundle bundle = new Bundle();
		bundle.putString("pagina", "degustazione");
		Intent form_intent = new Intent(getApplicationContext(), Dettaglio.class);
		form_intent.putExtras(bundle);
		startActivity(form_intent);
	}

	/**
	 * Only called when the activity handles orientation changes itself; otherwise it is recreated
	 * and onCreate picks the background. Orientations other than portrait and landscape keep the
	 * current background.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Checks the orientation of the screen
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			view.setBackgroundResource(R.drawable.background);
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			view.setBackgroundResource(R.drawable.backgroundlandascape);
		}
	}
}
