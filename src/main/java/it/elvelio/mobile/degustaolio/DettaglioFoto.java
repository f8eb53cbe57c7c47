/*
 * Shows full screen the bitmap passed in the starting Intent under "fotoDaPassare", over a
 * background picked by screen orientation. The background is picked again on each configuration
 * change. The button ends the activity with RESULT_OK.
 */
package it.elvelio.mobile.degustaolio;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class DettaglioFoto extends Activity {
	
	/**
	 * The window's decor view, set in onCreate and read again by onConfigurationChanged to swap
	 * the background.
	 */
	View view;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.dettagliofoto);
		
		// Prende il bitmap dalla activity precedente
		Bitmap foto = getIntent().getParcelableExtra("fotoDaPassare");
		ImageView fotoDettaglioDaMostrare = (ImageView) findViewById(R.id.fotoDettaglioDaMostrare);
		fotoDettaglioDaMostrare.setImageBitmap(foto);
		
		view = this.getWindow().getDecorView();
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			view.setBackgroundResource(R.drawable.backgroundlandascape);
		} else {
			view.setBackgroundResource(R.drawable.background);
		}
	}
	
	/**
	 * The result carries only RESULT_OK and no data Intent.
	 */
	public void CancellaFotoButton(View v) {
		// Torna all'activity precedente e toglie la foto
		 setResult(RESULT_OK);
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
