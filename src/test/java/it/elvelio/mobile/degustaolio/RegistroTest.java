/*
 * Drives the oil register through the UI and checks it against the SQLite database that DataSource
 * reads. Tests seed rows with salvaOlio, open the list from the home screen, and move between
 * screens with tocca and segui. Results of child screens are fed back with ritorna, and the list
 * is brought back to the front with torna before its rows are counted. Each test starts from an
 * empty database because Robolectric gives each test a fresh application, so get(0) is always the
 * only or first saved oil.
 */
package it.elvelio.mobile.degustaolio;

import static it.elvelio.mobile.degustaolio.AvvioTest.avvia;
import static it.elvelio.mobile.degustaolio.AvvioTest.premi;
import static it.elvelio.mobile.degustaolio.AvvioTest.risorsa;
import static it.elvelio.mobile.degustaolio.AvvioTest.segui;
import static it.elvelio.mobile.degustaolio.AvvioTest.tocca;
import static it.elvelio.mobile.degustaolio.AvvioTest.ultimoPopup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The oil register, reached from the home screen's Oli button, against the app's SQLite database.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistroTest {

	/**
	 * Opens a new DataSource for each read and closes it, so the rows that the activities
	 * committed are read back from the database and not from UI state.
	 */
	private static ArrayList<Olio> salvati() {
		DataSource datasource = new DataSource(RuntimeEnvironment.getApplication());
		datasource.open();
		ArrayList<Olio> olii = datasource.getAllOlios();
		datasource.close();
		return olii;
	}

	/**
	 * Inserts a row directly, bypassing the form, so rows exist before the list opens. The ratings
	 * go in as 1, 2, 3, 4, 1, 2, 3, 4, 1, then the score, no photo and the note "fruttato".
	 */
	private static void salvaOlio(String nome, float punteggio) {
		DataSource datasource = new DataSource(RuntimeEnvironment.getApplication());
		datasource.open();
		datasource.createOlio(nome, "Frantoio", "Frantoio Rossi", "2024", "Toscana", 1f, 2f, 3f, 4f,
				1f, 2f, 3f, 4f, 1f, punteggio, null, "fruttato");
		datasource.close();
	}

	private static ActivityController<ElencoOlio> elenco() throws Exception {
		Activity home = avvia();
		tocca(home, "Oli");
		return segui(home, ElencoOlio.class);
	}

	/** Taps Aggiungi on the list and follows it to the empty form. */
	private static AggiungiOlio aggiungi(ActivityController<ElencoOlio> elenco) {
		// The list opens the empty form only while the free-version limit is not reached; with
		// three oils saved the same tap shows a dialog instead.
		tocca(elenco.get(), "Aggiungi");
		return segui(elenco.get(), AggiungiOlio.class).get();
	}

	/** The list comes back to the front, as after the screen that it opened has closed. */
	private static ListView torna(ActivityController<ElencoOlio> elenco) {
		// The tests count rows only after this, relying on the list reloading when it resumes.
		elenco.pause().resume();
		return elenco.get().findViewById(R.id.listaElementi);
	}

	private static View riga(ListView lista, int posizione) {
		// Builds the row view from the adapter directly, so rows are read without a layout pass.
		return lista.getAdapter().getView(posizione, null, lista);
	}

	private static String testo(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static void scrivi(Activity activity, int id, String testo) {
		((EditText) activity.findViewById(id)).setText(testo);
	}

	/** Hands the result that figlio finished with back to the screen that opened it. */
	private static void ritorna(Activity figlio, Activity padre) {
		// Requires the child to have called finish. Passing the child's own intent lets
		// Robolectric find the request code that the parent used when it started that intent.
		assertTrue(figlio.isFinishing());
		shadowOf(padre).receiveResult(figlio.getIntent(), shadowOf(figlio).getResultCode(),
				shadowOf(figlio).getResultIntent());
	}

	/** The camera answers ScattaButton with a small bitmap in "data". */
	private static Bitmap scatta(AggiungiOlio aggiungi) {
		// No camera runs: the test answers the capture intent itself with a 120 by 100 yellow
		// bitmap in the "data" extra, the form that ACTION_IMAGE_CAPTURE uses for a thumbnail
		// result.
		tocca(aggiungi, "Scatta foto");
		Intent camera = shadowOf(aggiungi).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Bitmap foto = Bitmap.createBitmap(120, 100, Bitmap.Config.ARGB_8888);
		foto.eraseColor(Color.YELLOW);
		shadowOf(aggiungi).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", foto));
		return foto;
	}

	private static ImageView fotoDettaglio(AggiungiOlio aggiungi) {
		return aggiungi.findViewById(R.id.fotoDettaglio);
	}

	@Test
	public void unNuovoOlioSiSalvaESiVedeNellElenco() throws Exception {
		ActivityController<ElencoOlio> elenco = elenco();
		AggiungiOlio aggiungi = aggiungi(elenco);
		// A new form starts with an empty name field.
		assertEquals("", testo(aggiungi.findViewById(android.R.id.content), R.id.nomeBirraEditText));
		scrivi(aggiungi, R.id.nomeBirraEditText, "Olio del Colle");
		scrivi(aggiungi, R.id.cultivarEditText, "Coratina");
		scrivi(aggiungi, R.id.produttoreEditText, "Frantoio Bianchi");
		scrivi(aggiungi, R.id.annoEditText, "2025");
		scrivi(aggiungi, R.id.regioneEditText, "Puglia");
		tocca(aggiungi, "Salva");
		assertTrue(aggiungi.isFinishing());

		Olio olio = salvati().get(0);
		assertEquals("Olio del Colle Coratina Frantoio Bianchi 2025 Puglia", olio.getNome() + " "
				+ olio.getCultivar() + " " + olio.getProduttore() + " " + olio.getAnno() + " " + olio.getRegione());
		ListView lista = torna(elenco);
		assertEquals(1, lista.getCount());
		View riga = riga(lista, 0);
		assertEquals("Olio del Colle", testo(riga, R.id.nomeElemento));
		assertEquals("Coratina", testo(riga, R.id.casaVinicola));
		// A row of an oil saved without a tasting sheet shows an empty score and the default thumb
		// image.
		assertEquals("", testo(riga, R.id.punteggio));
		assertTrue(risorsa(((ImageView) riga.findViewById(R.id.foto)).getDrawable(), R.drawable.thumb));
	}

	@Test
	public void senzaNomeNonSiSalva() throws Exception {
		ActivityController<ElencoOlio> elenco = elenco();
		AggiungiOlio aggiungi = aggiungi(elenco);
		scrivi(aggiungi, R.id.cultivarEditText, "Coratina");
		tocca(aggiungi, "Salva");
		// Saving with no name shows the error toast, keeps the form open and writes nothing.
		assertEquals(aggiungi.getString(R.string.errore_inserisci_nome), ShadowToast.getTextOfLatestToast());
		assertFalse(aggiungi.isFinishing());
		assertTrue(salvati().isEmpty());
	}

	@Test
	public void conTreOliLaVersioneGratuitaProponeLAcquisto() throws Exception {
		salvaOlio("Primo", 0f);
		salvaOlio("Secondo", 0f);
		ActivityController<ElencoOlio> elenco = elenco();
		// With two oils saved, Aggiungi still opens the form.
		aggiungi(elenco);

		salvaOlio("Terzo", 0f);
		// The third row is added behind the open form; after torna the list counts 3, and the next
		// tap on Aggiungi starts no activity and shows the purchase dialog.
		assertEquals(3, torna(elenco).getCount());
		tocca(elenco.get(), "Aggiungi");
		assertNull(shadowOf(elenco.get()).getNextStartedActivity());
		AlertDialog popup = ultimoPopup();
		assertEquals(elenco.get().getString(R.string.degustaProAlertLink), shadowOf(popup).getMessage().toString());
		premi(popup, DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=example.mobile.degustapro",
				shadowOf(elenco.get()).getNextStartedActivity().getDataString());
	}

	@Test
	public void unTocoSullaRigaApreLOlioELoModifica() throws Exception {
		salvaOlio("Primo", 85f);
		ActivityController<ElencoOlio> elenco = elenco();
		ListView lista = elenco.get().findViewById(R.id.listaElementi);
		// A saved score of 85 shows as "85" in the row, with no decimals.
		assertEquals("85", testo(riga(lista, 0), R.id.punteggio));
		shadowOf(lista).performItemClick(0);
		AggiungiOlio aggiungi = segui(elenco.get(), AggiungiOlio.class).get();
		assertEquals("Frantoio Rossi", testo(aggiungi.findViewById(android.R.id.content), R.id.produttoreEditText));
		assertEquals("85", testo(aggiungi.findViewById(android.R.id.content), R.id.punteggioLabel));
		// On the form, 85 falls in the 81 to 90 tier and shows as "molto buono".
		assertEquals("molto buono", testo(aggiungi.findViewById(android.R.id.content), R.id.punteggioDescrizionelabel));
		scrivi(aggiungi, R.id.nomeBirraEditText, "Primo Nuovo");
		tocca(aggiungi, "Salva");

		assertEquals(1, torna(elenco).getCount());
		Olio olio = salvati().get(0);
		assertEquals("Primo Nuovo", olio.getNome());
		// Editing only the name keeps the other saved values: the note "fruttato", the score 85
		// and the fourth rating from salvaOlio, 4, come back as qualitaOlfattiva.
		assertEquals("fruttato 85.0 4.0", olio.getDescrizioneNote() + " " + olio.getPunteggio() + " " + olio.getQualitaOlfattiva());
	}

	@Test
	public void indietroDopoUnaModificaChiedeSeSalvare() throws Exception {
		salvaOlio("Primo", 0f);
		ActivityController<ElencoOlio> elenco = elenco();
		ListView lista = elenco.get().findViewById(R.id.listaElementi);

		shadowOf(lista).performItemClick(0);
		AggiungiOlio aggiungi = segui(elenco.get(), AggiungiOlio.class).get();
		scrivi(aggiungi, R.id.regioneEditText, "Umbria");
		// After a change to the region alone, back finishes the form at once without asking.
		aggiungi.onBackPressed();
		assertTrue(aggiungi.isFinishing());

		shadowOf(lista).performItemClick(0);
		aggiungi = segui(elenco.get(), AggiungiOlio.class).get();
		scrivi(aggiungi, R.id.annoEditText, "2023");
		aggiungi.onBackPressed();
		// After a change to the year, back stays on the form and asks whether to save.
		assertFalse(aggiungi.isFinishing());
		assertEquals(aggiungi.getString(R.string.salvare), shadowOf(ultimoPopup()).getMessage().toString());
		premi(ultimoPopup(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(aggiungi.isFinishing());
		// The negative answer discards the change, so the year stays "2024" as salvaOlio wrote it.
		assertEquals("2024", salvati().get(0).getAnno());

		shadowOf(lista).performItemClick(0);
		aggiungi = segui(elenco.get(), AggiungiOlio.class).get();
		scrivi(aggiungi, R.id.cultivarEditText, "Leccino");
		aggiungi.onBackPressed();
		premi(ultimoPopup(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(aggiungi.isFinishing());
		// The positive answer saves the change before finishing.
		assertEquals("Leccino", salvati().get(0).getCultivar());
	}

	@Test
	public void unaPressioneLungaCancellaDopoLaConferma() throws Exception {
		salvaOlio("Primo", 0f);
		salvaOlio("Secondo", 0f);
		ListView lista = elenco().get().findViewById(R.id.listaElementi);

		// Position 0 is the row of "Primo", the first one saved.
		lista.getOnItemLongClickListener().onItemLongClick(lista, null, 0, 0);
		assertEquals(lista.getContext().getString(R.string.cancellare_elemento),
				shadowOf(ultimoPopup()).getMessage().toString());
		premi(ultimoPopup(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Cancel", ShadowToast.getTextOfLatestToast());
		assertEquals(2, salvati().size());

		lista.getOnItemLongClickListener().onItemLongClick(lista, null, 0, 0);
		premi(ultimoPopup(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(lista.getContext().getString(R.string.olio_cancellato), ShadowToast.getTextOfLatestToast());
		// After the delete the list shows one row at once, without torna, and the remaining row is
		// "Secondo".
		assertEquals(1, lista.getCount());
		assertEquals("Secondo", salvati().get(0).getNome());
	}

	@Test
	public void leNoteTornanoESiSalvanoConLOlio() throws Exception {
		ActivityController<ElencoOlio> elenco = elenco();
		AggiungiOlio aggiungi = aggiungi(elenco);
		scrivi(aggiungi, R.id.nomeBirraEditText, "Primo");

		tocca(aggiungi, "Note");
		DescrizioneNote note = segui(aggiungi, DescrizioneNote.class).get();
		scrivi(note, R.id.descrizioneNoteEditText, "Erba tagliata e carciofo");
		tocca(note, "Salva");
		// Salva hands the text back to the form, and the next opening of the notes screen shows
		// it, so the form passes its current note to that screen.
		ritorna(note, aggiungi);

		tocca(aggiungi, "Note");
		note = segui(aggiungi, DescrizioneNote.class).get();
		assertEquals("Erba tagliata e carciofo", testo(note.findViewById(android.R.id.content), R.id.descrizioneNoteEditText));
		scrivi(note, R.id.descrizioneNoteEditText, "Da buttare");
		tocca(note, "Annulla");
		// Annulla drops the edit, so the saved note is the text from the first round.
		ritorna(note, aggiungi);

		tocca(aggiungi, "Salva");
		assertEquals("Erba tagliata e carciofo", salvati().get(0).getDescrizioneNote());
	}

	private static SchedaDegustazioneOlio scheda(AggiungiOlio aggiungi) {
		tocca(aggiungi, "Scheda di degustazione");
		return segui(aggiungi, SchedaDegustazioneOlio.class).get();
	}

	/** Rates every bar of the tasting sheet with these stars, saves it, and opens it again. */
	private static SchedaDegustazioneOlio valuta(AggiungiOlio aggiungi, int... stelle) {
		// stelle needs at least nine values, one per bar in this order, or the loop throws
		// ArrayIndexOutOfBoundsException.
		SchedaDegustazioneOlio scheda = scheda(aggiungi);
		int[] barre = { R.id.ratingBarLimpidezza, R.id.ratingBarDensita, R.id.ratingBarIntensitaOlfattiva,
				R.id.ratingBarQualitaOlfattiva, R.id.ratingBarIntensitaGustativa, R.id.ratingBarStruttura,
				R.id.ratingBarQualitaGustativa, R.id.ratingBarFinaleDiBocca, R.id.ratingBarStatoEvolutivo };
		for (int i = 0; i < barre.length; i++) {
			((RatingBar) scheda.findViewById(barre[i])).setRating(stelle[i]);
		}
		tocca(scheda, "Salva");
		ritorna(scheda, aggiungi);
		// Opens the sheet again after saving, so callers read what the form hands back to a new
		// sheet, not what the bars held before the save.
		return scheda(aggiungi);
	}

	/** The total on the sheet, then its tier labels in red, then the word on the form. */
	private static String punteggio(Activity scheda, AggiungiOlio aggiungi) {
		// The result reads "total / highlighted tiers / form word", for example "82 / 81 - 90:
		// molto buono / molto buono".
		StringBuilder out = new StringBuilder(testo(scheda.findViewById(android.R.id.content), R.id.punteggioLabel));
		for (int id : new int[] { R.id.medioTextView, R.id.buonoTextView, R.id.moltoBuonoTextView, R.id.eccellenteTextView }) {
			TextView fascia = scheda.findViewById(id);
			// A highlighted tier is red and any other must be white; any other color fails the
			// assertion.
			if (fascia.getCurrentTextColor() == scheda.getColor(R.color.Red)) {
				out.append(" / ").append(fascia.getText());
			} else {
				assertEquals(scheda.getColor(R.color.White), fascia.getCurrentTextColor());
			}
		}
		return out.append(" / ").append(testo(aggiungi.findViewById(android.R.id.content), R.id.punteggioDescrizionelabel)).toString();
	}

	@Test
	public void laSchedaDiDegustazioneDaIlPunteggio() throws Exception {
		ActivityController<ElencoOlio> elenco = elenco();
		AggiungiOlio aggiungi = aggiungi(elenco);
		scrivi(aggiungi, R.id.nomeBirraEditText, "Primo");
		// An untouched sheet shows 0 with the lowest tier highlighted, while the form's word stays
		// empty.
		assertEquals("0 / fino a 70: medio / ", punteggio(scheda(aggiungi), aggiungi));
		// Nine bars with 4 stars each give 100 and "eccellente".
		valuta(aggiungi, 4, 4, 4, 4, 4, 4, 4, 4, 4);
		assertEquals("100", testo(aggiungi.findViewById(android.R.id.content), R.id.punteggioLabel));
		assertEquals("eccellente", testo(aggiungi.findViewById(android.R.id.content), R.id.punteggioDescrizionelabel));
		tocca(aggiungi, "Salva");

		// The row shows the score of 100 that was saved with the oil.
		assertEquals("100", testo(riga(torna(elenco), 0), R.id.punteggio));
		assertEquals(4f, salvati().get(0).getStatoEvolutivo(), 0);
		shadowOf((ListView) elenco.get().findViewById(R.id.listaElementi)).performItemClick(0);
		aggiungi = segui(elenco.get(), AggiungiOlio.class).get();
		SchedaDegustazioneOlio scheda = scheda(aggiungi);
		assertEquals(4f, ((RatingBar) scheda.findViewById(R.id.ratingBarFinaleDiBocca)).getRating(), 0);
		assertEquals("100 / oltre 90: eccellente / eccellente", punteggio(scheda, aggiungi));
	}

	@Test
	public void ognunaDelleQuattroFasceHaLaSuaParola() throws Exception {
		ActivityController<ElencoOlio> elenco = elenco();
		AggiungiOlio aggiungi = aggiungi(elenco);
		// Each call overwrites all nine bars, so the cases do not depend on one another: nine 1s
		// give 36 and nine 2s give 62, both in the tier up to 70.
		assertEquals("36 / fino a 70: medio / medio", punteggio(valuta(aggiungi, 1, 1, 1, 1, 1, 1, 1, 1, 1), aggiungi));
		assertEquals("62 / fino a 70: medio / medio", punteggio(valuta(aggiungi, 2, 2, 2, 2, 2, 2, 2, 2, 2), aggiungi));
		// Two 1s and seven 3s give 78, in the 71 to 80 tier; nine 3s give 82, in the 81 to 90
		// tier.
		assertEquals("78 / 71 - 80: buono / buono", punteggio(valuta(aggiungi, 1, 1, 3, 3, 3, 3, 3, 3, 3), aggiungi));
		assertEquals("82 / 81 - 90: molto buono / molto buono", punteggio(valuta(aggiungi, 3, 3, 3, 3, 3, 3, 3, 3, 3), aggiungi));
		// All zeros give 0: the tier is still highlighted but the form's word goes back to empty.
		assertEquals("0 / fino a 70: medio / ", punteggio(valuta(aggiungi, 0, 0, 0, 0, 0, 0, 0, 0, 0), aggiungi));
	}

	@Test
	public void laFotoScattataSiSalvaESiVedeNellaRiga() throws Exception {
		ActivityController<ElencoOlio> elenco = elenco();
		AggiungiOlio aggiungi = aggiungi(elenco);
		scrivi(aggiungi, R.id.nomeBirraEditText, "Primo");
		Bitmap foto = scatta(aggiungi);
		// Before any save, the form shows the very bitmap the camera returned.
		assertEquals(foto, ((BitmapDrawable) fotoDettaglio(aggiungi).getDrawable()).getBitmap());
		tocca(aggiungi, "Salva");

		byte[] jpeg = salvati().get(0).getFoto();
		// Saved bytes start with 0xFF 0xD8, the JPEG start-of-image marker; masking with 0xFF
		// turns the signed byte into 0 to 255 so it can equal 0xFF.
		assertEquals(0xFF, jpeg[0] & 0xFF);
		assertEquals(0xD8, jpeg[1] & 0xFF);
		ImageView miniatura = riga(torna(elenco), 0).findViewById(R.id.foto);
		Bitmap mostrata = ((BitmapDrawable) miniatura.getDrawable()).getBitmap();
		// The list shows a thumbnail 90 wide, decoded from the saved bytes, whose pixel at (45,
		// 45) is the photo's yellow.
		assertEquals(90, mostrata.getWidth());
		assertEquals(Color.YELLOW, mostrata.getPixel(45, 45));
	}

	@Test
	public void ilDettaglioDellaFotoLaPuoCancellare() throws Exception {
		ActivityController<ElencoOlio> elenco = elenco();
		AggiungiOlio aggiungi = aggiungi(elenco);
		scrivi(aggiungi, R.id.nomeBirraEditText, "Primo");
		Bitmap foto = scatta(aggiungi);

		// Tapping the photo on the form opens DettaglioFoto, which shows the same bitmap.
		assertTrue(fotoDettaglio(aggiungi).performClick());
		DettaglioFoto dettaglio = segui(aggiungi, DettaglioFoto.class).get();
		ImageView mostrata = dettaglio.findViewById(R.id.fotoDettaglioDaMostrare);
		assertEquals(foto, ((BitmapDrawable) mostrata.getDrawable()).getBitmap());
		tocca(dettaglio, "Cancella foto");
		ritorna(dettaglio, aggiungi);
		// After Cancella foto is handed back, the form shows the default thumb again, and the oil
		// is saved with no photo.
		assertTrue(risorsa(fotoDettaglio(aggiungi).getDrawable(), R.drawable.thumb));
		tocca(aggiungi, "Salva");

		assertNull(salvati().get(0).getFoto());
		assertTrue(risorsa(((ImageView) riga(torna(elenco), 0).findViewById(R.id.foto)).getDrawable(), R.drawable.thumb));
	}
}
