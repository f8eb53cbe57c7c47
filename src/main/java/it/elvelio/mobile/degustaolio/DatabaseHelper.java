/*
 * Defines the app's SQLite schema: the file name and version, the column-name constants DataSource
 * uses, and the statement that creates the olio table. SQLiteOpenHelper calls onCreate when the
 * file is first made and onUpgrade when DATABASE_VERSION is above the stored version. Upgrading
 * drops and recreates olio, losing its rows. The vini constants are not used by the create
 * statement.
 */
package it.elvelio.mobile.degustaolio;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "degustaolio.db";
	/**
	 * Raising this value makes the next open run onUpgrade, which wipes every stored oil.
	 */
	private static final int DATABASE_VERSION = 1;
	
	/**
	 * Each name carries surrounding spaces so it can be joined into SQL text directly. SQLite
	 * matches identifiers without regard to case, so " intensitaolfattiva " finds the
	 * intensitaOlfattiva column.
	 */
	public static final String COLONNA_ID = " _id ";
	
	public static final String TABELLA_OLIO = " olio ";
	public static final String COLONNA_NOME = " nome ";
	public static final String COLONNA_CULTIVAR = " cultivar ";
	public static final String COLONNA_PRODUTTORE = " produttore ";
	public static final String COLONNA_ANNO = " anno ";
	public static final String COLONNA_REGIONE = " regione ";
	public static final String COLONNA_LIMPIDEZZA = " limpidezza ";
	public static final String COLONNA_DENSITA = " densita ";
	public static final String COLONNA_INTENSITA_OLFATTIVA = " intensitaolfattiva ";
	public static final String COLONNA_QUALITA_OLFATTIVA = " qualitaolfattiva ";
	public static final String COLONNA_INTENSITA_GUSTATIVA = " intensitagustativa ";
	public static final String COLONNA_STRUTTURA = " struttura ";
	public static final String COLONNA_QUALITA_GUSTATIVA = " qualitagustativa ";
	public static final String COLONNA_FINALE_DI_BOCCA = " finaledibocca ";
	public static final String COLONNA_STATO_EVOLUTIVO = " statoevolutivo ";
	public static final String COLONNA_PUNTEGGIO = " punteggio ";
	public static final String COLONNA_FOTO = " foto ";
	public static final String COLONNA_DESCRIZIONE_NOTE = " descrizioneNote ";

	public static final String TABELLA_VINI = " vini ";
	public static final String COLONNA_CASA_VINICOLA = " casaVinicola ";
	public static final String COLONNA_ANNATA = " annata ";
	public static final String COLONNA_COLORE = " colore ";
	public static final String COLONNA_ASPETTO = " aspetto ";
	public static final String COLONNA_COMPLESSITA_OLFATTIVA = " complessitaolfattiva ";
	public static final String COLONNA_EQUILIBRIO = " equilibrio ";
	public static final String COLONNA_PERSISTENZA = " persistenza ";
	public static final String COLONNA_ARMONIA = " armonia ";

	
	// Database creation sql statement
	private static final String DATABASE_CREATE_TABELLA_OLIO =
	      "create table  olio ( _id  integer primary key autoincrement,  nome  text not null,  cultivar  text,  produttore  text,  anno  text,  regione  text,  limpidezza  real,  densita  real,  intensitaOlfattiva  real,  qualitaOlfattiva  real,  intensitaGustativa  real,  struttura  real,  qualitaGustativa  real,  finaleDiBocca  real,  statoEvolutivo  real,  punteggio  real,  foto  blob,  descrizioneNote  text);";

		/**
		 * Passing a null cursor factory gives the default cursors.
		 */
		public DatabaseHelper(Context context) {
		    super(context, DATABASE_NAME, null, DATABASE_VERSION);
		  }

		  @Override
		  public void onCreate(SQLiteDatabase database) {
		    // Runs once, when the database file does not exist yet.
		    database.execSQL(DATABASE_CREATE_TABELLA_OLIO);
		  }

		  @Override
		  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			    // The table is dropped rather than migrated, then rebuilt empty through onCreate.
			    db.execSQL("DROP TABLE IF EXISTS " + TABELLA_OLIO );
			    onCreate(db);
		  }
}
