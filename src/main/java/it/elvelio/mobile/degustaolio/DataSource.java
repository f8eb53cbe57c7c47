/*
 * Wraps the olio table for the activities. open obtains a writable SQLiteDatabase from
 * DatabaseHelper; create, edit, delete and getAll then use that handle, so open must come before
 * them and again after every close. Writes map values to columns by name through DatabaseHelper's
 * constants, while reads in cursorToOlio go by position in allColumnsOlio.
 */
package it.elvelio.mobile.degustaolio;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class DataSource {

  // Database fields
  private SQLiteDatabase database;
  private DatabaseHelper dbHelper;
  /**
   * Order matters: cursorToOlio reads each column by its index in this array.
   */
  private String[] allColumnsOlio = { DatabaseHelper.COLONNA_ID,
	  DatabaseHelper.COLONNA_NOME, DatabaseHelper.COLONNA_CULTIVAR,
	  DatabaseHelper.COLONNA_PRODUTTORE, DatabaseHelper.COLONNA_ANNO,
	  DatabaseHelper.COLONNA_REGIONE, DatabaseHelper.COLONNA_LIMPIDEZZA,
	  DatabaseHelper.COLONNA_DENSITA, DatabaseHelper.COLONNA_INTENSITA_OLFATTIVA,
	  DatabaseHelper.COLONNA_QUALITA_OLFATTIVA, DatabaseHelper.COLONNA_INTENSITA_GUSTATIVA,
	  DatabaseHelper.COLONNA_STRUTTURA, DatabaseHelper.COLONNA_QUALITA_GUSTATIVA,
	  DatabaseHelper.COLONNA_FINALE_DI_BOCCA, DatabaseHelper.COLONNA_STATO_EVOLUTIVO,
	  DatabaseHelper.COLONNA_PUNTEGGIO, DatabaseHelper.COLONNA_FOTO,
	  DatabaseHelper.COLONNA_DESCRIZIONE_NOTE};
  
  public DataSource(Context context) {
	dbHelper = new DatabaseHelper(context);
  }

  /**
   * getWritableDatabase may create the file or upgrade it first through DatabaseHelper's
   * callbacks.
   */
  public void open() throws SQLException {
    database = dbHelper.getWritableDatabase();
  }

  /**
   * Closes the helper's database while the field still refers to it, so open must run again before
   * the next query.
   */
  public void close() {
    dbHelper.close();
  }

  public void createOlio(String Nome,
						  String Cultivar,
						  String Produttore,
						  String Anno,
						  String Regione,
						  Float Limpidezza,
						  Float Densita,
						  Float IntensitaOlfattiva,
						  Float QualitaOlfattiva,
						  Float IntensitaGustativa,
						  Float Struttura,
						  Float QualitaGustativa,
						  Float FinaleDiBocca,
						  Float StatoEvolutivo,
						  Float Punteggio,
						  byte[] Foto,
						  String DescrizioneNote) {
    // A null argument, such as Foto when there is no photo, is stored as SQL NULL.
    ContentValues values = new ContentValues();
    values.put(DatabaseHelper.COLONNA_NOME, Nome);
    values.put(DatabaseHelper.COLONNA_CULTIVAR, Cultivar);
    values.put(DatabaseHelper.COLONNA_DESCRIZIONE_NOTE, DescrizioneNote);
    values.put(DatabaseHelper.COLONNA_PRODUTTORE, Produttore);
    values.put(DatabaseHelper.COLONNA_REGIONE, Regione);
    values.put(DatabaseHelper.COLONNA_ANNO, Anno);
    values.put(DatabaseHelper.COLONNA_LIMPIDEZZA, Limpidezza);
    values.put(DatabaseHelper.COLONNA_DENSITA, Densita);
    values.put(DatabaseHelper.COLONNA_INTENSITA_GUSTATIVA, IntensitaGustativa);
    values.put(DatabaseHelper.COLONNA_INTENSITA_OLFATTIVA, IntensitaOlfattiva);
    values.put(DatabaseHelper.COLONNA_STRUTTURA, Struttura);
    values.put(DatabaseHelper.COLONNA_QUALITA_OLFATTIVA, QualitaOlfattiva);
    values.put(DatabaseHelper.COLONNA_STRUTTURA, Struttura);
    values.put(DatabaseHelper.COLONNA_FINALE_DI_BOCCA, FinaleDiBocca);
    values.put(DatabaseHelper.COLONNA_STATO_EVOLUTIVO, StatoEvolutivo);
    values.put(DatabaseHelper.COLONNA_QUALITA_GUSTATIVA, QualitaGustativa);
    values.put(DatabaseHelper.COLONNA_PUNTEGGIO, Punteggio);
    values.put(DatabaseHelper.COLONNA_FOTO, Foto);
    database.insert(DatabaseHelper.TABELLA_OLIO, null, values);
  }
  
  public void editOlio(Long Id,
			  String Nome,
			  String Cultivar,
			  String Produttore,
			  String Anno,
			  String Regione,
			  Float Limpidezza,
			  Float Densita,
			  Float IntensitaOlfattiva,
			  Float QualitaOlfattiva,
			  Float IntensitaGustativa,
			  Float Struttura,
			  Float QualitaGustativa,
			  Float FinaleDiBocca,
			  Float StatoEvolutivo,
			  Float Punteggio,
			  byte[] Foto,
			  String DescrizioneNote) {
	    ContentValues values = new ContentValues();
	    values.put(DatabaseHelper.COLONNA_NOME, Nome);
	    values.put(DatabaseHelper.COLONNA_CULTIVAR, Cultivar);
	    values.put(DatabaseHelper.COLONNA_DESCRIZIONE_NOTE, DescrizioneNote);
	    values.put(DatabaseHelper.COLONNA_PRODUTTORE, Produttore);
	    values.put(DatabaseHelper.COLONNA_REGIONE, Regione);
	    values.put(DatabaseHelper.COLONNA_ANNO, Anno);
	    values.put(DatabaseHelper.COLONNA_LIMPIDEZZA, Limpidezza);
	    values.put(DatabaseHelper.COLONNA_DENSITA, Densita);
	    values.put(DatabaseHelper.COLONNA_INTENSITA_GUSTATIVA, IntensitaGustativa);
	    values.put(DatabaseHelper.COLONNA_INTENSITA_OLFATTIVA, IntensitaOlfattiva);
	    values.put(DatabaseHelper.COLONNA_STRUTTURA, Struttura);
	    values.put(DatabaseHelper.COLONNA_QUALITA_OLFATTIVA, QualitaOlfattiva);
	    values.put(DatabaseHelper.COLONNA_STRUTTURA, Struttura);
	    values.put(DatabaseHelper.COLONNA_FINALE_DI_BOCCA, FinaleDiBocca);
	    values.put(DatabaseHelper.COLONNA_STATO_EVOLUTIVO, StatoEvolutivo);
	    values.put(DatabaseHelper.COLONNA_QUALITA_GUSTATIVA, QualitaGustativa);
	    values.put(DatabaseHelper.COLONNA_PUNTEGGIO, Punteggio);
	    values.put(DatabaseHelper.COLONNA_FOTO, Foto);
	    // Builds the WHERE clause from the id, so an Id of 7 gives "_id=7" and updates only that
	    // row.
	    String filtro = "_id=" + Id;
	    database.update(DatabaseHelper.TABELLA_OLIO, values, filtro, null);
  }

  public void deleteOlio(Olio olio) {
    long id = olio.getId();
    System.out.println("Olio deleted with id: " + id);
    // Deletes the single row whose id matches the given Olio's.
    database.delete(DatabaseHelper.TABELLA_OLIO, DatabaseHelper.COLONNA_ID + " = " + id, null);
  }

  /**
   * Returns every row in whatever order the query yields, since no ORDER BY is given; the list is
   * empty when the table is empty.
   */
  public ArrayList<Olio> getAllOlios() {
	  ArrayList<Olio> Olios = new ArrayList<Olio>();
    Cursor cursor = database.query(DatabaseHelper.TABELLA_OLIO, allColumnsOlio, null, null, null, null, null);
    
    // On an empty cursor moveToFirst fails and isAfterLast is true, so the loop body never runs.
    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
	  Olio olio = cursorToOlio(cursor);
      Olios.add(olio);
      cursor.moveToNext();
    }
    // assicurarsi di chiudere il cursore
    cursor.close();
    return Olios;
  }

  /**
   * Indexes follow allColumnsOlio: 0 is the id, 1 to 5 are text fields, 6 to 15 are scores, 16 is
   * the photo blob and 17 is the notes.
   */
  private Olio cursorToOlio(Cursor cursor) {
	  Olio olio = new Olio();
	  olio.setId(cursor.getLong(0));
	  olio.setNome(cursor.getString(1));
	  olio.setCultivar(cursor.getString(2));
	  olio.setProduttore(cursor.getString(3));
	  olio.setAnno(cursor.getString(4));
	  olio.setRegione(cursor.getString(5));
	  olio.setLimpidezza(cursor.getFloat(6));
	  olio.setDensita(cursor.getFloat(7));
	  olio.setIntensitaOlfattiva(cursor.getFloat(8));
	  olio.setQualitaOlfattiva(cursor.getFloat(9));
	  olio.setIntensitaGustativa(cursor.getFloat(10));
	  olio.setStruttura(cursor.getFloat(11));
	  olio.setQualitaGustativa(cursor.getFloat(12));
	  olio.setFinaleDiBocca(cursor.getFloat(13));
	  olio.setStatoEvolutivo(cursor.getFloat(14));
	  olio.setPunteggio(cursor.getFloat(15));
	  olio.setFoto(cursor.getBlob(16));
	  olio.setDescrizioneNote(cursor.getString(17));
	return olio;
	}
}
