/*
 * Turns a list of Olio into list rows. Each row reuses the recycled view or inflates R.layout.row,
 * then takes name, cultivar, score and thumbnail from the item at that position.
 */
package it.elvelio.mobile.degustaolio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

public class ElementiAdapterOlio extends ArrayAdapter<Olio> {

	/**
	 * The list passed to the constructor; getView reads items from it by position.
	 */
	private ArrayList<Olio> elementi;

	public ElementiAdapterOlio(Context context, int textViewResourceId,
			ArrayList<Olio> elementi) {
		// Costruttore del adapter
		super(context, textViewResourceId, elementi);
		// Copia delle liste
		this.elementi = elementi;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		// Null means no recycled row is available, so a new one is inflated; a reused row just has
		// its fields overwritten.
		if (v == null) {

			LayoutInflater vi;
			vi = LayoutInflater.from(getContext());
			// Conversione della view
			v = vi.inflate(R.layout.row, null);

		}

		Olio elemento = elementi.get(position);

		if (elemento != null) {

			// Prende i campi dalla view
			TextView nomeElemento = (TextView) v.findViewById(R.id.nomeElemento);
			TextView cultivar = (TextView) v
					.findViewById(R.id.casaVinicola);
			TextView punteggio = (TextView) v.findViewById(R.id.punteggio);
			ImageView foto = (ImageView) v.findViewById(R.id.foto);

			// Controlla se non è vuoto
			if (nomeElemento != null) {
				// Inserentto il testo nella riga
				nomeElemento.setText(elemento.getNome());
			}

			if (cultivar != null) {
				// Inserentto il testo nella riga
				cultivar.setText(elemento.getCultivar());
			}

			if (punteggio != null) {
				// Inserentto il testo nella riga
				if (elemento.getPunteggio() == 0.00) {
					punteggio.setText("");
				} else {
					punteggio
							.setText(String.format("%.0f", elemento.getPunteggio()));
				}
			}

			if (foto != null) {
				// With no stored photo the thumb drawable is shown; otherwise the stored bytes are
				// decoded.
				if (elemento.getFoto() == null) {
					foto.setImageResource(R.drawable.thumb);
				} else {
					byte[] fotoInByte = elemento.getFoto();
					ByteArrayInputStream imageStream = new ByteArrayInputStream(
							fotoInByte);
					Bitmap theImage = BitmapFactory.decodeStream(imageStream);
					// Laggiusta l'immagine
					theImage = Bitmap.createBitmap(theImage, 0, 0, 90, 90);
					foto.setImageBitmap(theImage);
				}

			}

		}

		return v;
	}
}
