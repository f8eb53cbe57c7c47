package it.elvelio.mobile.degustaolio;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Start screen with a banner ad and buttons leading to the tasting guide, the oil list and Altro.
 */
public class Home_MainActivity extends Activity {

	private View view;

	// Declare an instance of the AdView
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity_main);

		adView = new AdView(this);
		adView.setAdUnitId("YOUR_AD_UNIT_ID");
		adView.setAdSize(AdSize.SMART_BANNER);
		// The banner spans the full width and is pinned to the bottom, so the layout must contain
		// a RelativeLayout with id relativeLayout.
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.relativeLayout);
		RelativeLayout.LayoutParams adsParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		adsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		layout.addView(adView, adsParams);
		// Crea le request all'admob
		AdRequest adRequest = new AdRequest.Builder().build();

		// Fa partire le request
		adView.loadAd(adRequest);
		// Setta gli sfondi per l'orientamento verticale e orizzontale

		view = this.getWindow().getDecorView();
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			view.setBackgroundResource(R.drawable.backgroundlandascape);
		} else {
			view.setBackgroundResource(R.drawable.background);
		}
	}

	/**
	 * Initiate the contents of the Activity's standard options menu. You should
	 * place your menu items in to <var>menu</var>.
	 * 
	 * <p>
	 * This is only called once, the first time the options menu is displayed.
	 * To update the menu every time it is displayed, see
	 * {@link #onPrepareOptionsMenu}.
	 * 
	 * <p>
	 * The default implementation populates the menu with standard system menu
	 * items. These are placed in the {@link Menu#CATEGORY_SYSTEM} group so that
	 * they will be correctly ordered with application-defined menu items.
	 * Deriving classes should always call through to the base implementation.
	 * 
	 * <p>
	 * You can safely hold on to <var>menu</var> (and any items created from it)
	 * and modify it as desired until the next time onCreateOptionsMenu() is
	 * called.
	 * 
	 * <p>
	 * When you add items to the menu, you can implement the Activity's
	 * {@link #onOptionsItemSelected} method to handle them there.
	 * 
	 * @param menu
	 *            The options menu in which you place your items.
	 * 
	 * @return You must return true for the menu to be displayed; if you return
	 *         false it will not be shown.
	 * 
	 * @see #onPrepareOptionsMenu
	 * @see #onOptionsItemSelected
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * This hook is called whenever an item in your options menu is selected.
	 * The default implementation simply returns false to have the normal
	 * processing happen (calling the item's Runnable or sending a message to
	 * its Handler as appropriate). You can use this method for any items for
	 * which you would like to do processing without those other facilities.
	 * 
	 * <p>
	 * Derived classes should call through to the base class for it to perform
	 * the default menu handling.
	 * 
	 * @param item
	 *            The menu item that was selected.
	 * 
	 * @return boolean Return false to allow normal menu processing to proceed,
	 *         true to consume it here.
	 * 
	 * @see #onCreateOptionsMenu
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		// Returning true consumes the item; any other id goes to the superclass.
		case R.id.info:
			// Una volta cliccato sul bottone informazioni si viene
			// indirizzati
			// alla view corrispondente
			startActivity(new Intent(this, Info.class));
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * The button handlers take a View so the layout's onClick attribute can bind them. Each one
	 * starts a new activity on top of this screen.
	 */
	public void DegustazioneButton(View v) {
		Intent form_intent = new Intent(getApplicationContext(), Degustazione.class);
		startActivity(form_intent);
	}

	public void ViniButton(View v) {
		// Pulsante che fa partire l'activity ElencoOlio
		Intent form_intent = new Intent(getApplicationContext(), ElencoOlio.class);
		startActivity(form_intent);
	}

	public void AltroButton(View v) {
		Intent form_intent = new Intent(getApplicationContext(), Altro.class);
		startActivity(form_intent);
	}

	/**
	 * Only called when the activity handles orientation changes itself. Otherwise it is recreated,
	 * and onCreate picks the background.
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

	// Call the Pause method of the AdView on Pause
	@Override
	public void onPause() {
		// The ad is paused before the activity pauses and resumed only after it resumes.
		adView.pause();
		super.onPause();
	}

	// Call the Resume method of the AdView on Resume
	@Override
	public void onResume() {
		super.onResume();
		adView.resume();
	}

	// Call the Destroy method of the AdView on Destroy
	@Override
	public void onDestroy() {
		// The ad is destroyed before the activity, so it does not outlive the view that hosts it.
		adView.destroy();
		super.onDestroy();
	}
}
