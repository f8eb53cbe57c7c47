/*
 * Holds one saved oil as a plain bean with no logic of its own. It carries text fields for name,
 * cultivar, producer, year and region, nine float ratings, a total score, optional photo bytes and
 * a free-text note. Callers fill it through the setters and read it back through the getters. The
 * tests get instances from DataSource.getAllOlios and compare their fields with what the form
 * saved.
 */
package it.elvelio.mobile.degustaolio;

/**
 * One saved oil: a row of the olio table, as DataSource reads it.
 */
public class Olio {

	/**
	 * Row key of the oil; the tests never set it, so its value always comes from DataSource.
	 */
	private long id;
	private String nome;
	private String cultivar;
	private String produttore;
	/**
	 * Kept as text, so the year comes back exactly as typed, for example "2025".
	 */
	private String anno;
	private String regione;
	/**
	 * The nine ratings hold star counts; the tests set each bar from 0 to 4 and read them back
	 * here, for example getStatoEvolutivo returns 4 after all nine bars got 4 stars.
	 */
	private float limpidezza;
	private float densita;
	private float intensitaOlfattiva;
	private float qualitaOlfattiva;
	private float intensitaGustativa;
	private float struttura;
	private float qualitaGustativa;
	private float finaleDiBocca;
	private float statoEvolutivo;
	/**
	 * Total derived from the nine ratings, for example 100 when every bar has 4 stars; 0 when no
	 * sheet was filled.
	 */
	private float punteggio;
	/**
	 * JPEG bytes of the photo, or null when the oil has none or it was deleted; the getter returns
	 * this array itself, so changes a caller makes to it reach this object.
	 */
	private byte[] foto;
	/**
	 * Free text written on the notes screen and saved with the oil.
	 */
	private String descrizioneNote;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getCultivar() {
		return cultivar;
	}

	public void setCultivar(String cultivar) {
		this.cultivar = cultivar;
	}

	public String getProduttore() {
		return produttore;
	}

	public void setProduttore(String produttore) {
		this.produttore = produttore;
	}

	public String getAnno() {
		return anno;
	}

	public void setAnno(String anno) {
		this.anno = anno;
	}

	public String getRegione() {
		return regione;
	}

	public void setRegione(String regione) {
		this.regione = regione;
	}

	public float getLimpidezza() {
		return limpidezza;
	}

	public void setLimpidezza(float limpidezza) {
		this.limpidezza = limpidezza;
	}

	public float getDensita() {
		return densita;
	}

	public void setDensita(float densita) {
		this.densita = densita;
	}

	public float getIntensitaOlfattiva() {
		return intensitaOlfattiva;
	}

	public void setIntensitaOlfattiva(float intensitaOlfattiva) {
		this.intensitaOlfattiva = intensitaOlfattiva;
	}

	public float getQualitaOlfattiva() {
		return qualitaOlfattiva;
	}

	public void setQualitaOlfattiva(float qualitaOlfattiva) {
		this.qualitaOlfattiva = qualitaOlfattiva;
	}

	public float getIntensitaGustativa() {
		return intensitaGustativa;
	}

	public void setIntensitaGustativa(float intensitaGustativa) {
		this.intensitaGustativa = intensitaGustativa;
	}

	public float getStruttura() {
		return struttura;
	}

	public void setStruttura(float struttura) {
		this.struttura = struttura;
	}

	public float getQualitaGustativa() {
		return qualitaGustativa;
	}

	public void setQualitaGustativa(float qualitaGustativa) {
		this.qualitaGustativa = qualitaGustativa;
	}

	public float getFinaleDiBocca() {
		return finaleDiBocca;
	}

	public void setFinaleDiBocca(float finaleDiBocca) {
		this.finaleDiBocca = finaleDiBocca;
	}

	public float getStatoEvolutivo() {
		return statoEvolutivo;
	}

	public void setStatoEvolutivo(float statoEvolutivo) {
		this.statoEvolutivo = statoEvolutivo;
	}

	public float getPunteggio() {
		return punteggio;
	}

	public void setPunteggio(float punteggio) {
		this.punteggio = punteggio;
	}

	public byte[] getFoto() {
		return foto;
	}

	public void setFoto(byte[] foto) {
		this.foto = foto;
	}

	public String getDescrizioneNote() {
		return descrizioneNote;
	}

	public void setDescrizioneNote(String descrizioneNote) {
		this.descrizioneNote = descrizioneNote;
	}
}
