/*
 * Edits one oil tasting record. The record is new when the launching intent has no extras, and
 * existing when the extras carry its id, text fields, photo bytes, scores and notes. The record's
 * state lives in this activity's fields. onCreate fills them from the extras, onActivityResult
 * updates them from the notes screen, the tasting sheet, the camera and the photo detail screen,
 * and salvataggio writes them through DataSource: an insert when chiave is null, an update
 * otherwise. The DataSource is opened in onCreate and onResume and closed in onPause. A back press
 * on an existing record compares the form with the launch extras and asks before leaving.
 */
package it.elvelio.mobile.degustaolio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class AggiungiOlio  extends Activity {

	
	/**
	 * Open while the activity is in the foreground, so salvataggio can write to it from a button
	 * or from the back-press dialog.
	 */
	private DataSource datasource;
	private EditText nomeEditText;
	private EditText cultivarEditText;
	private EditText produttoreEditText;
	private EditText annoEditText;
	private EditText regioneEditText;
	private TextView punteggioLabel;
	private TextView punteggioDescrizioneLabel;
	/**
	 * Free-text notes; null until read from the extras or returned by DescrizioneNote, and stored
	 * as is.
	 */
	private String descrizioneNote;
	private View view;
	/**
	 * Request codes that tell onActivityResult which sub-activity answered; the four values must
	 * stay distinct.
	 */
	private int ACTIVITY_DESCRIZIONE_NOTE = 0;
	private int ACTIVITY_SCHEDA_DEGUSTAZIONE = 1;
	private static final int SCATTA_FOTO = 2;
	private static final int ACTIVITY_DETTAGLIO_FOTO = 3;
	private ImageButton fotoDettaglio;
	/**
	 * Row id of the record being edited; null for a new record, and that null is what makes
	 * salvataggio insert instead of update.
	 */
	private Long chiave;
	/**
	 * JPEG bytes of the current photo; null means no photo, and FotoDettaglioButton then does
	 * nothing.
	 */
	private byte[] fotoInByte;
	
    /**
     * The nine tasting scores start at 0 for a new record and are always replaced as a set, from
     * the launch extras or from the tasting sheet's result.
     */
    private Float limpidezza =0f;
    private Float densita =0f;
    private Float intensitaOlfattiva =0f;
    private Float qualitaOlfattiva =0f;
    private Float intensitaGustativa =0f;
    private Float struttura =0f;
    private Float qualitaGustativa =0f;
    private Float finaleDiBocca =0f;
    private Float statoEvolutivo =0f;
    /**
     * Total score; 0 means not scored yet, so calcolaDescrizionePunteggio leaves the description
     * empty.
     */
    private Float punteggio = 0f;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aggiungiolio);
        datasource = new DataSource(this);
        datasource.open();
        nomeEditText = (EditText) findViewById(R.id.nomeBirraEditText);
        cultivarEditText = (EditText) findViewById(R.id.cultivarEditText);
        produttoreEditText = (EditText) findViewById(R.id.produttoreEditText);
        annoEditText = (EditText) findViewById(R.id.annoEditText);
        regioneEditText = (EditText) findViewById(R.id.regioneEditText);       
        punteggioLabel = (TextView) findViewById(R.id.punteggioLabel);
        punteggioDescrizioneLabel = (TextView) findViewById(R.id.punteggioDescrizionelabel);
        fotoDettaglio = (ImageButton) findViewById(R.id.fotoDettaglio);
        annoEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER);  
        //carico il valore chiave
        Bundle bundle = getIntent().getExtras();
        //se bundle è diverso da nullo setto la view altrimenti no
        if (bundle != null){		        	       	
        	// Bundle.getLong returns 0 when "id" is absent, so any launch with extras runs in edit
        	// mode with a non-null chiave.
        	chiave = bundle.getLong("id");
    		nomeEditText.setText(bundle.getString("nome"));
    		cultivarEditText.setText(bundle.getString("cultivar"));
    		produttoreEditText.setText(bundle.getString("produttore"));
    		annoEditText.setText(bundle.getString("anno"));
    		regioneEditText.setText(bundle.getString("regione"));
    		fotoInByte = bundle.getByteArray("foto");
    		//decompressing
    		if (fotoInByte != null){
    			ByteArrayInputStream imageStream = new ByteArrayInputStream(fotoInByte);
    			Bitmap theImage = BitmapFactory.decodeStream(imageStream);
    			fotoDettaglio.setImageBitmap(theImage);
    		}
    		
    		descrizioneNote = bundle.getString("descrizioneNote");
    		limpidezza = bundle.getFloat("limpidezza") ;
    		densita = bundle.getFloat("densita") ;
    		intensitaOlfattiva = bundle.getFloat("intensitaOlfattiva") ;
    		qualitaOlfattiva = bundle.getFloat("qualitaOlfattiva") ;
    		intensitaGustativa = bundle.getFloat("intensitaGustativa") ;
    		struttura = bundle.getFloat("struttura") ;
    		qualitaGustativa = bundle.getFloat("qualitaGustativa") ;
    		finaleDiBocca = bundle.getFloat("finaleDiBocca") ;
    		statoEvolutivo = bundle.getFloat("statoEvolutivo") ;
    		punteggio = bundle.getFloat("punteggio") ;
    		// "%.0f" shows no decimals, so 84.6 is shown as "85". onBackPressed compares against
    		// this same formatted text.
    		punteggioLabel.setText(String.format("%.0f", punteggio));
    		calcolaDescrizionePunteggio();
		} 
        // The background follows the orientation at creation; onConfigurationChanged keeps it in
        // step when the activity is not recreated.
        view = this.getWindow().getDecorView();
		int orientation = this.getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        	view.setBackgroundResource(R.drawable.backgroundlandascape);        	
		} else {
        	view.setBackgroundResource(R.drawable.background);      		
		}
	}	


	/**
	 * Maps punteggio to a short rating: 0 gives an empty label, up to 70 medio, up to 80 buono, up
	 * to 90 molto buono, above 90 eccellente. For example, 85 fails the 70 and 80 tests and lands
	 * on moltoBuono, and a negative score falls in the medio band.
	 */
	private void calcolaDescrizionePunteggio() {
		if (punteggio==0){
			punteggioDescrizioneLabel.setText("");
		}
		else if (punteggio<=70){
			punteggioDescrizioneLabel.setText(R.string.medioPunteggioShort);
		} else if (punteggio<=80){
			punteggioDescrizioneLabel.setText(R.string.buonoPunteggioShort);
		} else if (punteggio<=90){
			punteggioDescrizioneLabel.setText(R.string.moltoBuonoPunteggioShort);
		} else {
			punteggioDescrizioneLabel.setText(R.string.eccellentePunteggioShort);
		}
	}	
	
	public void FotoDettaglioButton(View v) {
		// The bitmap shown in the button is what gets sent, not fotoInByte; the detail screen
		// opens only when photo bytes exist.
		BitmapDrawable bitmapDrawable = (BitmapDrawable) fotoDettaglio.getDrawable();
		if (fotoInByte != null){
			Bitmap fotoDaPassare = bitmapDrawable.getBitmap();
			Intent form_intent = new Intent(getApplicationContext(),DettaglioFoto.class);
			form_intent.putExtra("fotoDaPassare", fotoDaPassare);
			startActivityForResult(form_intent, ACTIVITY_DETTAGLIO_FOTO);	
		}
	}
	
	
	public void SalvaButton(View v) {
		salvataggio();
	}


	private void salvataggio() {
		// Se ho inserito il nome
		if (nomeEditText.length() != 0) {
			if (chiave == null) {
				// Creo l'olio sul db
				datasource.createOlio(nomeEditText.getText().toString(),
						cultivarEditText.getText().toString(),
						produttoreEditText.getText().toString(),
						annoEditText.getText().toString(),
						regioneEditText.getText().toString(),
						limpidezza, densita, intensitaOlfattiva,
						qualitaOlfattiva, intensitaGustativa, struttura,
						qualitaGustativa, finaleDiBocca, statoEvolutivo,
						punteggio, fotoInByte, descrizioneNote);
			} else {
				// modifico l'olio sul db
				datasource.editOlio(chiave, nomeEditText.getText().toString(),
						cultivarEditText.getText().toString(),
						produttoreEditText.getText().toString(),
						annoEditText.getText().toString(),
						regioneEditText.getText().toString(),
						limpidezza, densita, intensitaOlfattiva,
						qualitaOlfattiva, intensitaGustativa, struttura,
						qualitaGustativa, finaleDiBocca, statoEvolutivo,
						punteggio, fotoInByte, descrizioneNote);
			}
			// Reached only after an insert or update, so an empty name never closes the screen.
			finish();
		}
		// altrimenti errore e ritorno alla vista
		else {
			Toast toast = Toast.makeText(this, getString(R.string.errore_inserisci_nome), Toast.LENGTH_LONG);
			toast.show();
		}
	}
	
	
	public void AnnullaButton(View v) {
		finish();
	}	
	
	public void DescrizioneButton(View v) {						
		// The notes editor receives the current notes and returns them under the same
		// "descrizioneNote" key.
		Intent form_intent = new Intent(getApplicationContext(),DescrizioneNote.class);	
		Bundle bundle = new Bundle();
		bundle.putString("descrizioneNote", descrizioneNote);
		form_intent.putExtras(bundle);				
		startActivityForResult(form_intent, ACTIVITY_DESCRIZIONE_NOTE);				
	}
	
	
	public void DegustazioneButton(View v) {						
		// Sends the nine scores but not punteggio; the result must carry all nine plus the
		// recomputed punteggio.
		Intent form_intent = new Intent(getApplicationContext(),SchedaDegustazioneOlio.class);	
		Bundle bundle = new Bundle();
		bundle.putFloat("limpidezza", limpidezza);
		bundle.putFloat("densita", densita);
		bundle.putFloat("intensitaOlfattiva", intensitaOlfattiva);
		bundle.putFloat("qualitaOlfattiva", qualitaOlfattiva);
		bundle.putFloat("intensitaGustativa", intensitaGustativa);
		bundle.putFloat("struttura", struttura);
		bundle.putFloat("qualitaGustativa", qualitaGustativa);
		bundle.putFloat("finaleDiBocca", finaleDiBocca);
		bundle.putFloat("statoEvolutivo", statoEvolutivo);		
		form_intent.putExtras(bundle);				
		startActivityForResult(form_intent, ACTIVITY_SCHEDA_DEGUSTAZIONE);				
	}
	
	
	public void ScattaButton(View v) {
    	// Without an output file, the camera returns only a small bitmap in the "data" extra,
    	// which is read in onActivityResult.
    	Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);        
        startActivityForResult(intent, SCATTA_FOTO);     	
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
		// Each branch also requires RESULT_OK, so a cancelled sub-activity leaves the record
		// unchanged and data is read only when it was returned.
		if ((requestCode == ACTIVITY_DESCRIZIONE_NOTE) && (resultCode == RESULT_OK)){
			descrizioneNote = data.getStringExtra("descrizioneNote");
		}
		else if ((requestCode == ACTIVITY_SCHEDA_DEGUSTAZIONE) && (resultCode == RESULT_OK)){
            Bundle bundle = data.getExtras();
            limpidezza = bundle.getFloat("limpidezza") ;
            densita = bundle.getFloat("densita") ;
            intensitaOlfattiva = bundle.getFloat("intensitaOlfattiva") ;
            qualitaOlfattiva = bundle.getFloat("qualitaOlfattiva") ;
            intensitaGustativa = bundle.getFloat("intensitaGustativa") ;
            struttura = bundle.getFloat("struttura") ;
            qualitaGustativa = bundle.getFloat("qualitaGustativa") ;
            finaleDiBocca = bundle.getFloat("finaleDiBocca") ;
            statoEvolutivo = bundle.getFloat("statoEvolutivo") ;    
    		punteggio = bundle.getFloat("punteggio");
    		punteggioLabel.setText(String.format("%.0f", punteggio));
    		
    		calcolaDescrizionePunteggio();
		}
		else if ((requestCode == SCATTA_FOTO) && (resultCode == RESULT_OK)){
			Bitmap bitMap = (Bitmap)data.getExtras().get("data");
			fotoDettaglio.setImageBitmap(bitMap);
			
			//compressing
			ByteArrayOutputStream stream = new ByteArrayOutputStream();  
			// The thumbnail is re-encoded as JPEG at full quality; these bytes are what gets saved
			// and later decoded in onCreate.
			bitMap.compress(Bitmap.CompressFormat.JPEG, 100, stream);  
			fotoInByte = stream.toByteArray(); 
		}
		else if ((requestCode == ACTIVITY_DETTAGLIO_FOTO) && (resultCode == RESULT_OK)){			
			// An OK result from the detail screen removes the photo: the placeholder is shown and
			// null bytes are saved.
			fotoDettaglio.setImageResource(R.drawable.thumb);
			fotoInByte = null;
		}
	}
	
    @Override
    protected void onResume() {
      // Reopens the database that onPause closed.
      datasource.open();
      super.onResume();
    }

    @Override
    protected void onPause() {
      datasource.close();
      super.onPause();
    }
    
    @Override
    public void onBackPressed() {
        // Compares against the launch extras, not the last save. Only nome, cultivar, produttore,
        // anno and the formatted score are checked, so edits to the region, notes, photo or
        // individual scores alone do not raise the prompt.
        Bundle bundle = getIntent().getExtras();
        // in modifica chiedo conferma se i dati sono cambiati
        if (bundle != null){		        	       	
        	if (!(bundle.getString("nome").equals(nomeEditText.getText().toString()) &&
        	bundle.getString("cultivar").equals(cultivarEditText.getText().toString()) &&
			bundle.getString("produttore").equals(produttoreEditText.getText().toString()) &&
			bundle.getString("anno").equals(annoEditText.getText().toString()) &&
			(String.format("%.0f", bundle.getFloat("punteggio")).equals(punteggioLabel.getText().toString()))
    		)){
        		// "Don't save" leaves through the default back handling. "Save" calls salvataggio,
        		// which finishes only when the name is non-empty.
        		new AlertDialog.Builder(this).setTitle(getString(R.string.attenzione))
				.setMessage(getString(R.string.salvare))
				.setNegativeButton(getString(R.string.button_non_salvare), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
				        // non salvo ed esco dalla funzione
						AggiungiOlio.super.onBackPressed();
					}
				}).setPositiveButton(getString(R.string.button_salva), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
				        // salvo ed esco dalla funzione
						salvataggio();
					}
				}).create().show();
        	} else {
    			super.onBackPressed();
    		}
        } else {
			super.onBackPressed();
		}
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    	// Runs only when the activity handles the rotation itself instead of being recreated;
    	// other orientations keep the current background.
    	if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
    		view.setBackgroundResource(R.drawable.background);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
        	view.setBackgroundResource(R.drawable.backgroundlandascape);
        }
    }

}
