/*
 * Follows the guide screens from the home screen. Degustazione and Altro open bundled HTML pages
 * in Dettaglio's WebView, their menus show dialogs (the starting info and the purchase offer), and
 * Altro composes a suggestion email through a chooser. The background drawable must follow the
 * orientation on every screen. Every test starts from avvia and moves with tocca followed by segui
 * from AvvioTest.
 */
package it.elvelio.mobile.degustaolio;

import static it.elvelio.mobile.degustaolio.AvvioTest.avvia;
import static it.elvelio.mobile.degustaolio.AvvioTest.premi;
import static it.elvelio.mobile.degustaolio.AvvioTest.risorsa;
import static it.elvelio.mobile.degustaolio.AvvioTest.segui;
import static it.elvelio.mobile.degustaolio.AvvioTest.tocca;
import static it.elvelio.mobile.degustaolio.AvvioTest.ultimoPopup;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

/**
 * The tasting guide, Altro and the backgrounds, reached from the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidaTest {

	/**
	 * URL prefix that WebView uses for files under assets; apriPagina appends the asset path to
	 * it.
	 */
	private static final String ASSET = "file:///android_asset/";

	/** Taps the button on the menu screen and checks that Dettaglio loads that bundled page. */
	private static Dettaglio apriPagina(Activity menu, String bottone, String pagina) throws Exception {
		// Checks both the URL that was loaded and the asset itself, which must open and contain an
		// h1 tag, so a renamed or missing page fails here and not as a blank screen.
		tocca(menu, bottone);
		Dettaglio dettaglio = segui(menu, Dettaglio.class).get();
		String url = shadowOf((WebView) dettaglio.findViewById(R.id.webView)).getLastLoadedUrl();
		assertEquals(ASSET + pagina, url);
		try (InputStream page = dettaglio.getAssets().open(pagina)) {
			assertTrue(new String(page.readAllBytes(), "UTF-8").contains("<h1>"));
		}
		return dettaglio;
	}

	@Test
	public void degustazioneApreLeSuePagine() throws Exception {
		Activity home = avvia();
		tocca(home, "Degustazione");
		Degustazione degustazione = segui(home, Degustazione.class).get();
		apriPagina(degustazione, "Introduzione", "Introduzione/introduzioneolio.html");
		apriPagina(degustazione, "Preparazione", "Preparazione/preparazione.html");
		apriPagina(degustazione, "Degustazione", "Degustazione/degustazioneolio.html");
	}

	@Test
	public void informazioniPerIniziareSiChiudeConOk() throws Exception {
		Activity home = avvia();
		tocca(home, "Degustazione");
		Degustazione degustazione = segui(home, Degustazione.class).get();
		assertTrue(shadowOf(degustazione).clickMenuItem(R.id.informazioniPerIniziare));
		AlertDialog popup = ultimoPopup();
		assertTrue(popup.isShowing());
		assertEquals(degustazione.getString(R.string.informazioniPerIniziareTesto),
				shadowOf(popup).getMessage().toString());
		premi(popup, DialogInterface.BUTTON_POSITIVE);
		assertFalse(popup.isShowing());
	}

	@Test
	public void ilMenuDelDettaglioProponeLAcquisto() throws Exception {
		Activity home = avvia();
		tocca(home, "Degustazione");
		Dettaglio dettaglio = apriPagina(segui(home, Degustazione.class).get(), "Introduzione",
				"Introduzione/introduzioneolio.html");

		// The result is not asserted here, unlike in the starting-info test; the message check
		// below fails if no dialog appeared.
		shadowOf(dettaglio).clickMenuItem(R.id.versioneCompleta);
		AlertDialog popup = ultimoPopup();
		assertEquals(dettaglio.getString(R.string.bannerOdiosi), shadowOf(popup).getMessage().toString());
		premi(popup, DialogInterface.BUTTON_POSITIVE);
		// The positive button must start an ACTION_VIEW intent to the store page; reading it
		// consumes it, so the assertNull further down sees only what the negative button started.
		Intent market = shadowOf(dettaglio).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=example.mobile.degustapro", market.getDataString());

		shadowOf(dettaglio).clickMenuItem(R.id.versioneCompleta);
		// The negative button shows a "Cancel" toast, closes the dialog and starts no activity.
		premi(ultimoPopup(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Cancel", ShadowToast.getTextOfLatestToast());
		assertFalse(ultimoPopup().isShowing());
		assertNull(shadowOf(dettaglio).getNextStartedActivity());
	}

	@Test
	public void altroApreLeSuePagineEIlSuggerimento() throws Exception {
		Activity home = avvia();
		tocca(home, "Altro");
		Altro altro = segui(home, Altro.class).get();
		apriPagina(altro, "Tipologie di cultivar", "TipologieCultivar/tipologiecultivar.html");
		apriPagina(altro, "Sentori", "Sentori/sentori.html");
		apriPagina(altro, "Degusta Pro", "DegustaKit/degustapro.html");
		apriPagina(altro, "Degusta Vino", "DegustaKit/degustavino.html");
		apriPagina(altro, "Degusta Birra", "DegustaKit/degustabirra.html");

		tocca(altro, "Invia un suggerimento");
		// The tap yields a chooser whose EXTRA_INTENT wraps the real ACTION_SEND intent; the
		// message/rfc822 type limits the choice to email apps.
		Intent chooser = shadowOf(altro).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("message/rfc822", email.getType());
		assertArrayEquals(new String[] { altro.getString(R.string.mail_to) },
				email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals(altro.getString(R.string.suggerimentoEmail), email.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	/**
	 * True when the window's decor view shows this drawable as its background.
	 */
	private static boolean sfondo(Activity activity, int drawable) {
		return risorsa(activity.getWindow().getDecorView().getBackground(), drawable);
	}

	/** Rotates the screen as the device does, then back. */
	private static void ruota(Activity activity) throws Exception {
		// First requires the manifest to declare orientation and screen size as handled by the
		// activity itself; only then is the activity kept on rotation, so calling
		// onConfigurationChanged directly matches what the device does.
		int gestite = ActivityInfo.CONFIG_ORIENTATION | ActivityInfo.CONFIG_SCREEN_SIZE;
		assertEquals(gestite, activity.getPackageManager()
				.getActivityInfo(activity.getComponentName(), 0).configChanges & gestite);
		assertTrue(sfondo(activity, R.drawable.background));
		// The qualifiers change the resources, and a copy of the configuration with the new
		// orientation is handed to the activity, which must swap to the landscape drawable.
		RuntimeEnvironment.setQualifiers("+land");
		Configuration land = new Configuration(activity.getResources().getConfiguration());
		land.orientation = Configuration.ORIENTATION_LANDSCAPE;
		activity.onConfigurationChanged(land);
		assertTrue(sfondo(activity, R.drawable.backgroundlandascape));
		// Rotating back must restore the portrait drawable, so the switch goes both ways and is
		// not a one-time change.
		RuntimeEnvironment.setQualifiers("+port");
		Configuration port = new Configuration(land);
		port.orientation = Configuration.ORIENTATION_PORTRAIT;
		activity.onConfigurationChanged(port);
		assertTrue(sfondo(activity, R.drawable.background));
	}

	@Test
	public void loSfondoSegueLOrientamento() throws Exception {
		Activity home = avvia();
		ruota(home);
		tocca(home, "Degustazione");
		ruota(segui(home, Degustazione.class).get());
		tocca(home, "Altro");
		ruota(segui(home, Altro.class).get());

		// Info picks its background only in onCreate, so it is built directly under landscape
		// qualifiers instead of being rotated by ruota.
		RuntimeEnvironment.setQualifiers("+land");
		Info info = Robolectric.buildActivity(Info.class).setup().get();
		assertTrue(sfondo(info, R.drawable.backgroundlandascape));
	}
}
