package it.elvelio.mobile.degustaolio;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * About the app, opened from the home screen's info menu item. It is recreated on rotation, so
 * onCreate picks the background.
 */
public class Info extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.getWindow().getDecorView().setBackgroundResource(R.drawable.backgroundlandascape);
		} else {
			this.getWindow().getDecorView().setBackgroundResource(R.drawable.background);
		}
	}
}
