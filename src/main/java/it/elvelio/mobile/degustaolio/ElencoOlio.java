package it.elvelio.mobile.degustaolio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Lists the saved oils from the database. A tap opens the oil in AggiungiOlio; a long press
 * deletes it after confirmation.
 */
public class ElencoOlio extends Activity {
	
	private ListView listaElementi;
	private ArrayList<Olio> values;
	private DataSource datasource;
	private Olio olioDaCancellare;
	private ElementiAdapterOlio olio_adapter;
	SharedPreferences prefs;
	private View view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.elencoolio);

		datasource = new DataSource(this);
		// Opened here and again in onResume, and closed in onPause, so the source is open only
		// while this screen is in front.
		datasource.open();

		prefs = getSharedPreferences("example.mobile.degustapro", Context.MODE_PRIVATE);

		values = datasource.getAllOlios();
		listaElementi = (ListView) findViewById(R.id.listaElementi);

		// The adapter is built on values itself, so list view positions are indexes into values.
		olio_adapter = new ElementiAdapterOlio(this, R.layout.row, values);

		listaElementi.setAdapter(olio_adapter);
		// Listener della listaElementi
		listaElementi.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {

				// Prend la riga cliccata sulla listView
				Olio olio = values.get(position);

				Log.v("OLIO SELEZIONATA", olio.toString());

				// Aggiunge tutti i bundle ad una specifica stringa da ptendere
				// come identificatore nella seconda activity
				Bundle bundle = new Bundle();
				bundle.putLong("id", olio.getId());
				bundle.putString("nome", olio.getNome());
				bundle.putString("cultivar", olio.getCultivar());
				bundle.putString("descrizioneNote", olio.getDescrizioneNote());
				bundle.putString("produttore", olio.getProduttore());
				bundle.putString("anno", olio.getAnno());
				bundle.putString("regione", olio.getRegione());
				bundle.putFloat("limpidezza", olio.getLimpidezza());
				bundle.putFloat("densita", olio.getDensita());
				bundle.putFloat("intensitaOlfattiva", olio.getIntensitaOlfattiva());
				bundle.putFloat("qualitaOlfattiva", olio.getQualitaOlfattiva());
				bundle.putFloat("intensitaGustativa", olio.getIntensitaGustativa());
				bundle.putFloat("struttura", olio.getStruttura());
				bundle.putFloat("qualitaGustativa", olio.getQualitaGustativa());
				bundle.putFloat("finaleDiBocca", olio.getFinaleDiBocca());
				bundle.putFloat("statoEvolutivo", olio.getStatoEvolutivo());
				bundle.putFloat("punteggio", olio.getPunteggio());
				bundle.putByteArray("foto", olio.getFoto());

				// Crea un nuovo intent per avviare l'activity desiderata
				Intent form_intent = new Intent(getApplicationContext(),
						AggiungiOlio.class);
				// Caricamento di tutti i bundle all'interno
				// dell'intent
				form_intent.putExtras(bundle);
				startActivity(form_intent);
			}
		});

		// Listener per il cancella della lista (click lungo sull'elemento)
		listaElementi.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int positionDelete, long id) {
				// Kept in a field because the dialog listener runs later and reads only this
				// field.
				olioDaCancellare = values.get(positionDelete);

				cancellaOlioAlert();

				// Returning true consumes the long press, so the normal click does not fire as
				// well.
				return true;

			}
		});
		
		view = this.getWindow().getDecorView();
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			view.setBackgroundResource(R.drawable.backgroundlandascape);
		} else {
			view.setBackgroundResource(R.drawable.background);
		}
	}

	// Prompt per confermare la cancellazione dell'elemento
	private void cancellaOlioAlert() {
		// Costruisci i buttons del pop-up
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		// Imposta l'icona del logo in ho pop-up
		alertDialog.setIcon(R.drawable.ic_launcher);
		// Setta titolo e body del message del pop-up
		alertDialog.setTitle(getString(R.string.app_name));
		alertDialog.setMessage(getString(R.string.cancellare_elemento));

		// Aggiungi il tasto positivo del pop-up
		alertDialog.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Cancella l'elemento scelto
						olio_adapter.remove(olioDaCancellare);
						olio_adapter.notifyDataSetChanged();
						// Cancella l'elemento dal database
						datasource.deleteOlio(olioDaCancellare);
						// Messaggio di conferma cancellazione elemento
						Toast.makeText(
								getApplicationContext(),
								getString(R.string.olio_cancellato),
								Toast.LENGTH_SHORT).show();
						dialog.cancel();
					}
				});

		// Aggiungi il tasto negativo del pop-up
		alertDialog.setNegativeButton("CANCEL",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Toast di conferma annullamento prompt
						Toast.makeText(getApplicationContext(), "Cancel",
								Toast.LENGTH_SHORT).show();
						dialog.cancel();
					}
				});
		// Mostra il pop-up
		alertDialog.show();
	}

	// Aggiungi elemento
	public void AggiungiOlioButton(View v) {
			// At most three oils can be added from here. With three or more rows the purchase
			// pop-up opens instead.
			if(listaElementi.getCount() < 3){
				Intent form_intent = new Intent(getApplicationContext(), AggiungiOlio.class);
				startActivity(form_intent);
			} else {
				degustaProAlertLink();
			}
	}
	// Popup per informare l'utente che vi è un limite per la versione gratuita
	public void degustaProAlertLink(){
		// Costruisce i buttons del pop-up
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		// Setta titolo e body del message del pop-up
		alertDialog.setTitle(getString(R.string.app_name));
		alertDialog.setMessage(getString(R.string.degustaProAlertLink));
		// Aggiunge il tasto positivo al pop-up
		alertDialog.setPositiveButton(getString(R.string.acquista), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=example.mobile.degustapro"));
				startActivity(intent);
			}
		});

		// Aggiunge il tasto negativo al pop-up
		alertDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Toast.makeText(getApplicationContext(), "Cancel",
						Toast.LENGTH_SHORT).show();
				dialog.cancel();
			}
		});
		// Mostra il pop-up
		alertDialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		datasource.open();
		// Reloaded in place rather than by replacing values, because the adapter holds this list.
		// This also picks up changes saved in AggiungiOlio.
		values.clear();
		values.addAll(datasource.getAllOlios());
		olio_adapter.notifyDataSetChanged();
	}

	@Override
	protected void onPause() {
		// Closed on every pause; onResume reopens the source before it queries again.
		datasource.close();
		super.onPause();
	}
	
	/**
	 * Only called when the activity handles orientation changes itself; otherwise onCreate picks
	 * the background again.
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
