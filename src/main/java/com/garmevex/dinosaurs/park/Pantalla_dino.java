/*
 * Shows one dinosaur, chosen by the "iDino" index into the list of the Main registered in Common.
 * An egg shows an animated hand and a progress bar; each tap on the picture advances it, and at 1
 * the dino hatches and the care buttons appear. The feed, clean and play buttons change the shared
 * Dino and then call redibujar, which maps each stat to one of five level images.
 */
package com.garmevex.dinosaurs.park;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class Pantalla_dino extends Activity {

	Dino dino;
	LinearLayout contenedor_mano;
	LinearLayout menu_acciones;
	ImageView ilustracion;
	View atras;
	View mas_comida;
	View mas_limpio;
	View mas_juego;
	ImageView perc_comida;
	ImageView perc_diversion;
	ImageView perc_limpieza;
	ImageView mano;
	View barra_juego;

	/** Called when the activity is first created. */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    //Para quitar barra de notificaciones  
        requestWindowFeature(Window.FEATURE_NO_TITLE);  
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
		setContentView(R.layout.pantalla_dino);
		
		int iDino = getIntent().getExtras().getInt("iDino");
		// Same object as in Main's list, so changes here show in Main's rows on resume and are
		// saved by Main.
		dino = Common.getJuego().getDino(iDino);
		
		contenedor_mano = (LinearLayout) findViewById(R.id.contenedor_manoClick);
		mano = (ImageView) findViewById(R.id.manoClick);
		menu_acciones = (LinearLayout) findViewById(R.id.menu_acciones);
		
		//IMAGEN DINO
		ilustracion = (ImageView) findViewById(R.id.ilustracion);
		ilustracion.setImageResource(dino.getIlustracion());
		
		//BOTON ATRAS
		atras = findViewById(R.id.atras);
		atras.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		// Botones de caracteristicas
		mas_comida = findViewById(R.id.masComida);
		mas_limpio = findViewById(R.id.masLimpieza);
		mas_juego = findViewById(R.id.masDiversion);
		
		//Barras
		perc_comida = (ImageView) findViewById(R.id.perc_comida);
		perc_diversion = (ImageView) findViewById(R.id.perc_diversion);
		perc_limpieza = (ImageView) findViewById(R.id.perc_limpieza);
		
		//PULSACIONES de botones
		mas_comida.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each care button changes the stat first, so the redraw shows the new value, and
				// then plays the sound.
				dino.alimentar();
				redibujar();
				Sonidos.reproducir(R.raw.boton_dar, Pantalla_dino.this);
			}
		});
		
		mas_limpio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dino.limpiar();
				redibujar();
				Sonidos.reproducir(R.raw.boton_dar, Pantalla_dino.this);
			}
		});
		
		mas_juego.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dino.jugar();
				redibujar();
				Sonidos.reproducir(R.raw.boton_dar, Pantalla_dino.this);
			}
		});
		
		//Click en el huevo
		if (dino.isHuevo()) {
			contenedor_mano.setVisibility(View.VISIBLE);
			
			//Animo pulsación de imagen
			Animation efectoEscalado = AnimationUtils.loadAnimation(this, R.anim.escalado);
			mano.setAnimation(efectoEscalado);
			
			//Redimensiono barra
			barra_juego = findViewById(R.id.barra_juego);
			// The parent has no width until layout, so the bar is sized here as parent width × egg
			// progress; a 400 px parent at 0.25 gives 100 px.
			barra_juego.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				public void onGlobalLayout() {
					barra_juego.setLayoutParams(new FrameLayout.LayoutParams(
							(int)(((FrameLayout) barra_juego.getParent()).getWidth()*dino.getPercHuevo()), 
							FrameLayout.LayoutParams.MATCH_PARENT));
				}
			});
			
			//PULSO SOBRE EL HUEVO
			ilustracion.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// click returns the new progress. At 1 or more the Dino hatches and the screen
					// switches; the bar then fills the whole width and the picture is refreshed
					// for the hatched look.
					float temp = dino.click();
					if(temp >= 1){
						dino.nacer();
						nacer();
					}
					barra_juego.setLayoutParams(new FrameLayout.LayoutParams(
							(int)(((FrameLayout) barra_juego.getParent()).getWidth()*temp), 
							FrameLayout.LayoutParams.MATCH_PARENT));
					ilustracion.setImageResource(dino.getIlustracion());
				}
			});
		} else {
			// Hatched dinos skip the tap prompt and go straight to the care buttons.
			contenedor_mano.setVisibility(View.GONE);
			menu_acciones.setVisibility(View.VISIBLE);
		}

		redibujar();
		
	}

	/**
	 * Each stat uses the same bands: above 0.75 full, 0.50–0.75 perc75, 0.25–0.50 perc50,
	 * 0.10–0.25 perc25, else empty. An exact 0.75 fails the strict > test and shows perc75.
	 */
	public void redibujar() {
		ilustracion.setImageResource(dino.getIlustracion());
		
		if(dino.getLimpieza()>0.75)
			perc_limpieza.setImageResource(R.drawable.perc100);
		else if(dino.getLimpieza()>=0.50)
			perc_limpieza.setImageResource(R.drawable.perc75);
		else if(dino.getLimpieza()>=0.25)
			perc_limpieza.setImageResource(R.drawable.perc50);
		else if(dino.getLimpieza()>=0.10)
			perc_limpieza.setImageResource(R.drawable.perc25);
		else
			perc_limpieza.setImageResource(R.drawable.perc0);
		
		if(dino.getDiversion()>0.75)
			perc_diversion.setImageResource(R.drawable.perc100);
		else if(dino.getDiversion()>=0.50)
			perc_diversion.setImageResource(R.drawable.perc75);
		else if(dino.getDiversion()>=0.25)
			perc_diversion.setImageResource(R.drawable.perc50);
		else if(dino.getDiversion()>=0.10)
			perc_diversion.setImageResource(R.drawable.perc25);
		else
			perc_diversion.setImageResource(R.drawable.perc0);
		
		if(dino.getComida()>0.75)
			perc_comida.setImageResource(R.drawable.perc100);
		else if(dino.getComida()>=0.50)
			perc_comida.setImageResource(R.drawable.perc75);
		else if(dino.getComida()>=0.25)
			perc_comida.setImageResource(R.drawable.perc50);
		else if(dino.getComida()>=0.10)
			perc_comida.setImageResource(R.drawable.perc25);
		else
			perc_comida.setImageResource(R.drawable.perc0);
		
	}
	
	/**
	 * Only swaps visibility; the Dino state itself was changed by dino.nacer just before.
	 */
	public void nacer(){
		contenedor_mano.setVisibility(View.GONE);
		menu_acciones.setVisibility(View.VISIBLE);
	}
	

	
	
}
