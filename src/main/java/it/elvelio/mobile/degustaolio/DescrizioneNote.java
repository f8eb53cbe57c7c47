package it.elvelio.mobile.degustaolio;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * Edits the notes text. It receives the text as "descrizioneNote" and returns it under the same
 * key.
 */
public class DescrizioneNote extends Activity {
	
	private EditText descrizioneNoteEditText;
	private View view;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.descrizione);

		descrizioneNoteEditText = (EditText) findViewById(R.id.descrizioneNoteEditText);
		
		// Prendo i bundle passati dall'activity precedente
		Bundle bundle = getIntent().getExtras();
		// Setto i bundle nella view
		descrizioneNoteEditText.setText(bundle.getString("descrizioneNote"));
		
		view = this.getWindow().getDecorView();
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			view.setBackgroundResource(R.drawable.backgroundlandascape);
		} else {
			view.setBackgroundResource(R.drawable.background);
		}
	}
	
	public void SalvaButton(View v) {
		// Salva il commento precedentemente compilato e torna nel commento con
		// i campi riempiti
		setResult(RESULT_OK, new Intent().putExtra("descrizioneNote", descrizioneNoteEditText.getText().toString()));
		finish();
	}
	
	public void AnnullaButton(View v) {
		// Elimina il commento precedentemente compilato e torna nel commento
		finish();
	}
	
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
