/*
 * Shows a tasting sheet for an olive oil, fills nine rating bars from the launching intent's
 * extras, and turns them into a total score. onCreate binds the views, loads the ratings and calls
 * calcolaPunteggio, which weights seven of the bars through fixed tables, adds the other two as
 * they are, writes the rounded total and marks one grade label in red. SalvaButton recomputes the
 * score and returns every rating plus the total to the caller under the same keys it read. The
 * window background follows orientation both at creation and on later configuration changes.
 */
package it.elvelio.mobile.degustaolio;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

public class SchedaDegustazioneOlio extends Activity{
	
	/**
	 * The nine bars are read both as inputs (passed in through extras) and as the values sent back
	 * by SalvaButton, so the key names used in onCreate and SalvaButton must stay in step.
	 */
	private RatingBar limpidezza;
	private RatingBar densita;
	private RatingBar intensitaOlfattiva;
	private RatingBar qualitaOlfattiva;
	private RatingBar struttura;
	private RatingBar finaleDiBocca;
	private RatingBar intensitaGustativa;
	private RatingBar statoEvolutivo;
	private RatingBar qualitaGustativa;
	private TextView punteggioLabel;
	/**
	 * The four grade labels start white; calcolaPunteggio turns exactly one of them red according
	 * to the score band.
	 */
	private TextView medioTextView;
	private TextView buonoTextView;
	private TextView moltoBuonoTextView;
	private TextView eccellenteTextView;
	/**
	 * The window's decor view, kept so onConfigurationChanged can swap the background without
	 * looking it up again.
	 */
	private View view;
	/**
	 * Boxed total, null until calcolaPunteggio first runs; SalvaButton depends on that call having
	 * set it before it is put into the result bundle.
	 */
	private Float punteggio;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.schedadegustazioneolio);    	
        
        medioTextView = ((TextView)findViewById(R.id.medioTextView));
    	buonoTextView = ((TextView)findViewById(R.id.buonoTextView));
    	moltoBuonoTextView = ((TextView)findViewById(R.id.moltoBuonoTextView));
    	eccellenteTextView = ((TextView)findViewById(R.id.eccellenteTextView));
    	
    	// White is the "not selected" state that calcolaPunteggio later overrides with red.
    	medioTextView.setTextColor(getResources().getColor(R.color.White)); 
    	buonoTextView.setTextColor(getResources().getColor(R.color.White));
    	moltoBuonoTextView.setTextColor(getResources().getColor(R.color.White));
    	eccellenteTextView.setTextColor(getResources().getColor(R.color.White)); 
    	
    	punteggioLabel = ((TextView)findViewById(R.id.punteggioLabel));
        
        
		limpidezza = ((RatingBar)findViewById(R.id.ratingBarLimpidezza));
    	densita = ((RatingBar)findViewById(R.id.ratingBarDensita));
    	intensitaOlfattiva = ((RatingBar)findViewById(R.id.ratingBarIntensitaOlfattiva));
    	qualitaOlfattiva = ((RatingBar)findViewById(R.id.ratingBarQualitaOlfattiva));   	
    	struttura = ((RatingBar)findViewById(R.id.ratingBarStruttura));
    	finaleDiBocca = ((RatingBar)findViewById(R.id.ratingBarFinaleDiBocca));
    	intensitaGustativa = ((RatingBar)findViewById(R.id.ratingBarIntensitaGustativa));
    	statoEvolutivo  = ((RatingBar)findViewById(R.id.ratingBarStatoEvolutivo));  	
    	qualitaGustativa = ((RatingBar)findViewById(R.id.ratingBarQualitaGustativa));
    	
    	// Bundle.getFloat returns 0 for a missing key, so an absent rating leaves its bar at 0,
    	// which the weighting tables below also map to 0 points.
    	Bundle bundle = this.getIntent().getExtras();

    	limpidezza.setRating(bundle.getFloat("limpidezza"));
    	densita.setRating(bundle.getFloat("densita"));
    	intensitaOlfattiva.setRating(bundle.getFloat("intensitaOlfattiva"));
    	qualitaOlfattiva.setRating(bundle.getFloat("qualitaOlfattiva"));
    	struttura.setRating(bundle.getFloat("struttura"));
    	finaleDiBocca.setRating(bundle.getFloat("finaleDiBocca"));
    	intensitaGustativa.setRating(bundle.getFloat("intensitaGustativa"));
    	statoEvolutivo.setRating(bundle.getFloat("statoEvolutivo"));
    	qualitaGustativa.setRating(bundle.getFloat("qualitaGustativa"));
    	    	
    	// Must run after the bars are filled, since it reads their current ratings.
    	calcolaPunteggio();
    	
    	view = this.getWindow().getDecorView();		
    	
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			view.setBackgroundResource(R.drawable.backgroundlandascape); 
		}
		else{
			view.setBackgroundResource(R.drawable.background); 
		}		    
    }
	
	/**
	 * Each weighted criterion compares the bar's float rating for exact equality with 1 to 4; any
	 * other value, such as 0, a half step like 2.5 or a rating above 4, scores 0 points for that
	 * criterion.
	 */
	private void calcolaPunteggio(){ 
    	
		// Olfactory intensity: 1, 2, 3, 4 stars give 4, 8, 10, 12 points.
		Float intensitaOlfattivaFloat = 0.0F;
		
		if (intensitaOlfattiva.getRating() == 1){
			intensitaOlfattivaFloat = 4.0F;
		}
		
		else{
			if (intensitaOlfattiva.getRating() == 2){
				intensitaOlfattivaFloat = 8.0F;
			}
			
			else{
				if (intensitaOlfattiva.getRating() == 3){
					intensitaOlfattivaFloat = 10.0F;
				}
				
				else{
					if (intensitaOlfattiva.getRating() == 4){
						intensitaOlfattivaFloat = 12.0F;
					}
				}
			}
		}
		
		// Olfactory quality: 1 to 4 stars give 6, 10, 14, 18 points; taste quality below uses the
		// same table.
		Float qualitaOlfattivaFloat = 0.0F;
		
		if (qualitaOlfattiva.getRating() == 1){
			qualitaOlfattivaFloat = 6.0F;
		}
		
		else{
			if (qualitaOlfattiva.getRating() == 2){
				qualitaOlfattivaFloat = 10.0F;
			}
			
			else{
				if (qualitaOlfattiva.getRating() == 3){
					qualitaOlfattivaFloat = 14.0F;
				}
				
				else{
					if (qualitaOlfattiva.getRating() == 4){
						qualitaOlfattivaFloat = 18.0F;
					}
				}
			}
		}
		
		Float intensitaGustativaFloat = 0.0F;
		
		if (intensitaGustativa.getRating() == 1){
			intensitaGustativaFloat = 4.0F;
		}
		
		else{
			if (intensitaGustativa.getRating() == 2){
				intensitaGustativaFloat = 8.0F;
			}
			
			else{
				if (intensitaGustativa.getRating() == 3){
					intensitaGustativaFloat = 10.0F;
				}
				
				else{
					if (intensitaGustativa.getRating() == 4){
						intensitaGustativaFloat = 12.0F;
					}
				}
			}
		}
		
		// Structure scales linearly at 2 points per star, from 2 up to 8.
		Float strutturaFloat = 0.0F;
		
		if (struttura.getRating() == 1){
			strutturaFloat = 2.0F;
		}
		
		else{
			if (struttura.getRating() == 2){
				strutturaFloat = 4.0F;
			}
			
			else{
				if (struttura.getRating() == 3){
					strutturaFloat = 6.0F;
				}
				
				else{
					if (struttura.getRating() == 4){
						strutturaFloat = 8.0F;
					}
				}
			}
		}
		
    	
		Float qualitaGustativaFloat = 0.0F;
		
		if (qualitaGustativa.getRating() == 1){
			qualitaGustativaFloat = 6.0F;
		}
		
		else{
			if (qualitaGustativa.getRating() == 2){
				qualitaGustativaFloat = 10.0F;
			}
			
			else{
				if (qualitaGustativa.getRating() == 3){
					qualitaGustativaFloat = 14.0F;
				}
				
				else{
					if (qualitaGustativa.getRating() == 4){
						qualitaGustativaFloat = 18.0F;
					}
				}
			}
		}
		
		// Finish: 1 to 4 stars give 8, 12, 12, 14, so 2 and 3 stars score the same.
		Float finaleDiBoccaFloat = 0.0F;
		
		if (finaleDiBocca.getRating() == 1){
			finaleDiBoccaFloat = 8.0F;
		}
		
		else{
			if (finaleDiBocca.getRating() == 2){
				finaleDiBoccaFloat = 12.0F;
			}
			
			else{
				if (finaleDiBocca.getRating() == 3){
					finaleDiBoccaFloat = 12.0F;
				}
				
				else{
					if (finaleDiBocca.getRating() == 4){
						finaleDiBoccaFloat = 14.0F;
					}
				}
			}
			
			
		}
		
		// Evolution state: 1 to 4 stars give 4, 6, 10, 10, so 3 and 4 stars score the same.
		Float statoEvolutivoFloat = 0.0F;
		
		if (statoEvolutivo.getRating() == 1){
			statoEvolutivoFloat = 4.0F;
		}
		
		else{
			if (statoEvolutivo.getRating() == 2){
				statoEvolutivoFloat = 6.0F;
			}
			
			else{
				if (statoEvolutivo.getRating() == 3){
					statoEvolutivoFloat = 10.0F;
				}
				
				else{
					if (statoEvolutivo.getRating() == 4){
						statoEvolutivoFloat = 10.0F;
					}
				}
			}
		}
		
		
		// Clarity and density enter unweighted. Example with every bar at 3: 3 + 3 + 10 + 14 + 6 +
		// 12 + 10 + 10 + 14 = 82.
		punteggio = limpidezza.getRating() + densita.getRating() + intensitaOlfattivaFloat + qualitaOlfattivaFloat + strutturaFloat + finaleDiBoccaFloat + intensitaGustativaFloat + statoEvolutivoFloat + qualitaGustativaFloat;
		
    	
    	// Rounds to a whole number for display only; a fractional total from half-step clarity or
    	// density stays unrounded in punteggio.
    	punteggioLabel.setText(String.format("%.0f", punteggio));
    	    		
		
		// Bands are upper-inclusive: up to 70 medio, up to 80 buono, up to 90 molto buono, above
		// 90 eccellente; the example total of 82 highlights molto buono.
		if (punteggio <= 70){
			medioTextView.setTextColor(getResources().getColor(R.color.Red)); 
		}
		else{
			if (punteggio <= 80){
				buonoTextView.setTextColor(getResources().getColor(R.color.Red));				
			}
			else{
				if (punteggio <= 90){
					moltoBuonoTextView.setTextColor(getResources().getColor(R.color.Red));				
				}
				else{
					eccellenteTextView.setTextColor(getResources().getColor(R.color.Red));				
				}				
			}			
		}		
    	
    }
	
	/**
	 * Recomputes first so the returned total matches the bars as they are now, then hands back the
	 * results and closes the screen.
	 */
	public void SalvaButton(View v){
    	calcolaPunteggio();
    	Bundle bundle = new Bundle();
    	bundle.putFloat("limpidezza", limpidezza.getRating());
    	bundle.putFloat("densita", densita.getRating());
    	bundle.putFloat("intensitaOlfattiva", intensitaOlfattiva.getRating());
    	bundle.putFloat("qualitaOlfattiva", qualitaOlfattiva.getRating());    	
    	bundle.putFloat("struttura", struttura.getRating());
    	bundle.putFloat("finaleDiBocca", finaleDiBocca.getRating());
    	bundle.putFloat("intensitaGustativa", intensitaGustativa.getRating());
    	bundle.putFloat("statoEvolutivo", statoEvolutivo.getRating());
    	bundle.putFloat("qualitaGustativa", qualitaGustativa.getRating());
    	
    	// Stored unrounded, unlike the label text.
    	bundle.putFloat("punteggio", punteggio);
    	
        // The caller receives RESULT_OK with the ratings under the same keys onCreate reads, plus
        // punteggio.
        this.setResult(RESULT_OK, new Intent().putExtras(bundle));
    	this.finish();
    }
	
	/**
	 * Reached when the system delivers an orientation change to this activity instead of
	 * recreating it, so the background chosen in onCreate is refreshed here; orientations other
	 * than portrait and landscape leave it unchanged.
	 */
	@Override 
	public void onConfigurationChanged(Configuration newConfig){ 
		super.onConfigurationChanged(newConfig);
			
		if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){			
			view.setBackgroundResource(R.drawable.background); 
		}
		else if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
			view.setBackgroundResource(R.drawable.backgroundlandascape); 
		}
	}
}
