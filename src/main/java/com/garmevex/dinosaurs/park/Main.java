/*
 * Runs the main park screen, where the saved dinosaurs live in an enclosure view beside a list of
 * status rows. onCreate reads the dinosaur count and last-egg time from the "dinos" preferences,
 * rebuilds each Dino by index, and brings each one up to date. It then adds an egg if a day has
 * passed or no dinosaur is alive. Once the enclosure has its first layout, it places the sprites,
 * builds the list and sets the Dino movement limits; refrescarJaula then moves every dino on the
 * UI thread. onStop and onDestroy write the count, the egg time and each dino back under the same
 * indexes.
 */
package com.garmevex.dinosaurs.park;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class Main extends Activity {

	FrameLayout jaula;
	LinearLayout listaDinos;
	/**
	 * Global layout listeners fire on every layout pass, so this flag makes the sizing setup run
	 * only on the first one.
	 */
	boolean jaulaCargada = false;
	ArrayList<Dino> dinos;
	/**
	 * Saved as "numDinos" and used as the loop bound when saving, so every add or remove on dinos
	 * must change it too.
	 */
	int numDinos = 0;
	int numDinosVivos = 0;
	Bucle loop;
	/**
	 * Wall-clock milliseconds of the last egg, stored so the 24-hour check holds across launches.
	 */
	long ultimoHuevo = 0;
	MediaPlayer mediaPlayer;

	Common c;

	/**
	 * 1000*60*60*24 = 86,400,000 ms, which fits in int before it is widened to long.
	 */
	static long TIEMPO_APARICION_HUEVOS = 1000 * 60 * 60 * 24; // 24HORAS

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Para quitar barra de notificaciones
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.main);
		// Registers this activity so Pantalla_dino can reach the same list through
		// Common.getJuego().getDino.
		Common.setJuego(this);
		loop = new Bucle(this);
		c = new Common();
		c.cargarInterstitialOp(this);

		mediaPlayer = MediaPlayer.create(this, R.raw.ambiente);
		// If MediaPlayer.create failed it returned null, so start throws; the empty catch lets the
		// screen open without music.
		try {
			mediaPlayer.start();
		} catch (Exception e) {

		}
		jaula = (FrameLayout) findViewById(R.id.jaula);
		listaDinos = (LinearLayout) findViewById(R.id.lista);
		// Cargo dinos guardados
		SharedPreferences sp = this.getSharedPreferences("dinos",
				Context.MODE_PRIVATE);
		int tempNumDinos = sp.getInt("numDinos", 0);
		dinos = new ArrayList<Dino>();
		// Loads before updating so each saved dino gets actualizar, and before the egg check so a
		// new egg is not updated.
		cargarDinos(tempNumDinos);
		actualizarDatosDinos();

		ultimoHuevo = sp.getLong("ultimoHuevo", 0);

		// Tengo que crear un huevo si hace mas de 24 horas
		if (System.currentTimeMillis() - ultimoHuevo > TIEMPO_APARICION_HUEVOS) {
			dinos.add(new Dino(this));
			numDinos++;
			// First alarm comes 300 ms after the 24-hour mark and then repeats daily.
			mandarNotificacion(TIEMPO_APARICION_HUEVOS + 300);
			ultimoHuevo = System.currentTimeMillis();
		}

		// Si no hay dinos (superguay) creamos uno (cada 24h se crea
		// automaticamente)
		numDinosVivos = contarDinos();
		if (numDinosVivos == 0) {
			dinos.add(new Dino(this));
			numDinos++;
			ultimoHuevo = System.currentTimeMillis();
		}

		// Animaciones imagenes
		jaula.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					// Width and height are zero until layout, so sizing waits for this. With a
					// 1000 px wide enclosure, DESP = 10 and LIM_X = 800.
					public void onGlobalLayout() {
						if (!jaulaCargada) {
							jaulaCargada = true;
							posicionarDinos();
							cargarMenu();
							Dino.DESP = jaula.getWidth() / 100;
							Dino.LIM_X = (int) (jaula.getWidth() * 0.8);
							Dino.LIM_Y = (int) (jaula.getHeight() * 0.8);
						}
					}
				});

		// ir a libro
		View libro = findViewById(R.id.libro);
		libro.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Sonidos.reproducir(R.raw.boton, Main.this);
				Intent i = new Intent(Main.this, Galeria.class);
				startActivity(i);
			}
		});

		loop.start();

	}

	/**
	 * Clears the enclosure first, so repeated calls from onResume don't duplicate sprites. Eggs
	 * and dead dinos are added first and living hatched ones last, so the living ones are drawn on
	 * top in the FrameLayout.
	 */
	public void posicionarDinos() {
		jaula.removeAllViews();
		for (int i = 0; i < dinos.size(); i++) {
			Dino dino = dinos.get(i);
			if (dino.isHuevo() || !dino.isVivo()) {
				insertarDino(dino);
			}
		}
		for (int i = 0; i < dinos.size(); i++) {
			Dino dino = dinos.get(i);
			if (!dino.isHuevo() && dino.isVivo()) {
				insertarDino(dino);
			}
		}

	}

	public void insertarDino(Dino dino) {

		// Each sprite is one fifth of the enclosure. The random origin stays within 0–80%, so with
		// a width of 1000 x is below 800 and the 200 px sprite ends inside.
		ImageView iv_dino = new ImageView(this);
		iv_dino.setImageResource(dino.getSprite());
		iv_dino.setLayoutParams(new FrameLayout.LayoutParams(
				jaula.getWidth() / 5, jaula.getHeight() / 5));

		// Situar dino en posicion
		int tempX = (int) (jaula.getWidth() * 0.8 * Math.random());
		int tempY = (int) (jaula.getHeight() * 0.8 * Math.random());

		dino.setX(tempX);
		dino.setY(tempY);
		iv_dino.setX(tempX);
		iv_dino.setY(tempY);
		// Stores the view on the dino, together with the same coordinates.
		dino.setImageView(iv_dino);

		jaula.addView(iv_dino);

	}

	/**
	 * Rebuilds one row per living dino, each a quarter of the enclosure high. Each bar is list
	 * width × value × 0.4, so a value of 0.5 on a 500 px list gives 100 px, and a value of 1 gives
	 * 40% of the width.
	 */
	public void cargarMenu() {

		listaDinos.removeAllViews();
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		int height = jaula.getHeight() / 4;

		for (int i = 0; i < dinos.size(); i++) {
			Dino dino = dinos.get(i);
			if (dino.isVivo()) {

				View view = mInflater.inflate(R.layout.lista_dino, listaDinos,
						false);
				view.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, height));
				ImageView icono = (ImageView) view.findViewById(R.id.icono_dino);
				icono.setImageResource(dino.getIcono());

				View barraLimpieza = view.findViewById(R.id.barra_limpieza); // LA
																				// BARRA
				barraLimpieza.setLayoutParams(new FrameLayout.LayoutParams(
						(int) (listaDinos.getWidth() * dino.getLimpieza() * 0.4),
						FrameLayout.LayoutParams.MATCH_PARENT));

				View barraComida = view.findViewById(R.id.barra_comida); // LA
																			// BARRA
				barraComida.setLayoutParams(new FrameLayout.LayoutParams(
						(int) (listaDinos.getWidth() * dino.getComida() * 0.4),
						FrameLayout.LayoutParams.MATCH_PARENT));

				View barraJuego = view.findViewById(R.id.barra_juego); // LA BARRA
				barraJuego.setLayoutParams(new FrameLayout.LayoutParams(
						(int) (listaDinos.getWidth() * dino.getDiversion() * 0.4),
						FrameLayout.LayoutParams.MATCH_PARENT));

				// Each row gets its own listener holding its Dino, so a tap opens that dino's
				// screen.
				view.setOnClickListener(new LanzadorPantallaDino(dino));

				listaDinos.addView(view);

				// Set separator
				View espacio = new View(this);
				// A 25 px blank view separates consecutive rows.
				espacio.setLayoutParams(new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.FILL_PARENT, 25));
				listaDinos.addView(espacio);
			}
		}

	}

	/**
	 * Redraws so changes made on a dino screen show up on return. Before the first layout the
	 * sizes are zero, and the layout listener rebuilds once they are known.
	 */
	public void onResume() {
		super.onResume();
		posicionarDinos();
		cargarMenu();

	}

	class LanzadorPantallaDino implements View.OnClickListener {

		Dino dino;

		public LanzadorPantallaDino(Dino d) {
			dino = d;
		}

		public void onClick(View v) {
			Sonidos.reproducir(R.raw.boton, Main.this);
			dino.lanzarPantalla();
		}

	}

	/**
	 * Loads indexes 0..n-1, matching the indexes that guardar(i) writes on save.
	 */
	public void cargarDinos(int tempNumDinos) {
		for (int i = 0; i < tempNumDinos; i++) {

			dinos.add(Dino.cargar(this, i));
			numDinos++;
		}
	}

	public void actualizarDatosDinos() {
		for (int i = 0; i < dinos.size(); i++) {
			dinos.get(i).actualizar();
		}
	}

	/**
	 * commit writes synchronously, so the count and egg time are stored before each dino is saved
	 * under its index.
	 */
	public void onStop() {
		SharedPreferences sp = this.getSharedPreferences("dinos",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt("numDinos", numDinos);
		ed.putLong("ultimoHuevo", ultimoHuevo);
		ed.commit();
		for (int i = 0; i < numDinos; i++) {
			dinos.get(i).guardar(i);
		}
		super.onStop();

	}

	public int contarDinos() {
		int res = 0;
		for (int i = 0; i < dinos.size(); i++) {
			if (dinos.get(i).isVivo()) {
				res++;
			}
		}
		return res;
	}

	/**
	 * Returns -1 when the dino is not in the list.
	 */
	public int getIndexDino(Dino d) {
		return dinos.indexOf(d);
	}

	public Dino getDino(int i) {
		return dinos.get(i);
	}

	/**
	 * Posts to the UI thread because mover changes views, so this can be called from any thread.
	 */
	public void refrescarJaula() {
		// Mover dinos
		runOnUiThread(new Runnable() {
			public void run() {
				for (int i = 0; i < dinos.size(); i++) {
					Dino dino = dinos.get(i);
					dino.mover();
				}
			}
		});

	}

	/**
	 * Dead dinos are collected first and removed in a second loop, so the list never changes while
	 * it is scanned. Saving afterwards means the next launch reloads only the living ones.
	 */
	public void onDestroy() {
		super.onDestroy();

		// guardar dinos
		// Eliminar dinos muertos
		ArrayList<Dino> eliminar = new ArrayList<Dino>();
		for (int i = 0; i < dinos.size(); i++) {
			if (!dinos.get(i).isVivo()) {
				eliminar.add(dinos.get(i));
			}
		}

		for (int i = 0; i < eliminar.size(); i++) {
			dinos.remove(eliminar.get(i));
			numDinos--;
		}

		SharedPreferences sp = this.getSharedPreferences("dinos",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt("numDinos", numDinos);
		ed.putLong("ultimoHuevo", ultimoHuevo);
		ed.commit();
		for (int i = 0; i < numDinos; i++) {
			dinos.get(i).guardar(i);
		}
		if (mediaPlayer != null)
			mediaPlayer.release();

	}

	/**
	 * Keeps numDinos in step with the list, which the save loops rely on.
	 */
	public void removeDino(Dino d) {
		dinos.remove(d);
		numDinos--;
	}
	
	/**
	 * Uses the same intent and request code 0 each time, so the PendingIntent is equal and a new
	 * call replaces the earlier alarm. RTC_WAKEUP fires at wall-clock time now + tiempo and then
	 * every 24 h, starting Servicio.
	 */
	public void mandarNotificacion(long tiempo){
		//Servicio
	  Intent myIntent = new Intent(Main.this, Servicio.class);
	  AlarmManager alarmManager = (AlarmManager) getSystemService(Activity.ALARM_SERVICE);
	  PendingIntent pendingIntent = PendingIntent.getService(Main.this, 0, myIntent, 0);
	  
	  //Mandar notificacion
	  alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + tiempo,  TIEMPO_APARICION_HUEVOS, pendingIntent);
	}

	/**
	 * Starts Splash and finishes, so Main is not left on the back stack.
	 */
	public void onBackPressed() {
		Intent i = new Intent(this, Splash.class);
		startActivity(i);
		finish();
	}

}
