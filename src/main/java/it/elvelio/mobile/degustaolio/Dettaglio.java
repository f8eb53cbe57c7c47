package it.elvelio.mobile.degustaolio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Shows one bundled HTML page in a web view, with a banner ad at the bottom.
 */
public class Dettaglio extends Activity {

	WebView webview;

	// Declare an instance of the AdView
	private AdView adView;
	String url;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.dettaglio);

		webview = (WebView) findViewById(R.id.webView);

		adView = new AdView(this);
		adView.setAdUnitId("YOUR_AD_UNIT_ID");
		adView.setAdSize(AdSize.SMART_BANNER);
		// The banner is added in code, so the layout must contain a RelativeLayout with this id.
		// Aligning to the parent bottom keeps the banner under the content.
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.relativeLayoutDettaglio);
		RelativeLayout.LayoutParams adsParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		adsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		layout.addView(adView, adsParams);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// Trova le pagine in base al bundle passato dall'activity
		// precedente
		String indirizzo = getIntent().getExtras().getString("pagina");
		url = null;
		if (indirizzo.equals("introduzione")) {
			webview.loadUrl("file:///android_asset/Introduzione/introduzioneolio.html");
		} else if (indirizzo.equals("preparazione")) {
			webview.loadUrl("file:///android_asset/Preparazione/preparazione.html");
		} else if (indirizzo.equals("degustazione")) {
			webview.loadUrl("file:///android_asset/Degustazione/degustazioneolio.html");
		} else if (indirizzo.equals("tipologieCultivar")) {
			webview.loadUrl("file:///android_asset/TipologieCultivar/tipologiecultivar.html");
		} else if (indirizzo.equals("sentori")) {
			webview.loadUrl("file:///android_asset/Sentori/sentori.html");
		} else if (indirizzo.equals("degustaPro")) {
			webview.loadUrl("file:///android_asset/DegustaKit/degustapro.html");
		} else if (indirizzo.equals("degustaVino")) {
			webview.loadUrl("file:///android_asset/DegustaKit/degustavino.html");
		} else if (indirizzo.equals("degustaBirra")) {
			webview.loadUrl("file:///android_asset/DegustaKit/degustabirra.html");
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.dettaglio, menu);
		return true;
	}

	/**
	 * Every menu item opens the same purchase pop-up, since the item id is not checked. The buy
	 * button opens the store page through a market: URI, which needs an app that can handle it.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Costruisce i buttons del pop-up
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		// Setta titolo e body del message del pop-up
		alertDialog.setTitle(getString(R.string.app_name));
		alertDialog.setMessage(getString(R.string.bannerOdiosi));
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
		// The pop-up is already shown when the superclass result is returned, so the item is not
		// consumed here.
		return super.onOptionsItemSelected(item);
	}

	// Call the Pause method of the AdView on Pause
	@Override
	public void onPause() {
		// The ad is paused before the activity pauses, resumed only after it resumes, and
		// destroyed before super.onDestroy.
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
			adView.destroy();
			super.onDestroy();
		}
}
