/*
 * Models one dino from egg to hatching, and then to life or death. Clicks fill the egg until nacer
 * hatches it, actualizar drains the three needs by the time since tiempo, and the care methods
 * refill them. mover takes a random step on screen, and guardar and cargar keep the dino in the
 * dinos preferences under keys suffixed with its slot index.
 */
package com.garmevex.dinosaurs.park;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageView;

public class Dino {

	// Main los fija en el primer layout de la jaula
	static int DESP, LIM_X, LIM_Y;

	static final int CLICKS_HUEVO = 10;
	static final float PASO = 0.1f;
	// Una necesidad llena se vacia en dos dias
	static final float PERDIDA_POR_MS = 1f / (2 * Main.TIEMPO_APARICION_HUEVOS);
	// Una imagen por tipo de dino
	static final int[] TIPOS = { R.drawable.dino1, R.drawable.dino2, R.drawable.dino3 };

	Main juego;
	ImageView iv;
	int tipo;
	boolean huevo = true;
	boolean vivo = true;
	float comida = 1, limpieza = 1, diversion = 1;
	int clicks = 0;
	long tiempo;
	int x, y;

	public Dino(Main m) {
		juego = m;
		tipo = (int) (Math.random() * TIPOS.length);
		tiempo = System.currentTimeMillis();
	}

	public boolean isHuevo() {
		return huevo;
	}

	public boolean isVivo() {
		return vivo;
	}

	public float click() {
		clicks++;
		return getPercHuevo();
	}

	public float getPercHuevo() {
		// Share of the hatching clicks done, capped at 1: 4 clicks give 0.4 and 12 give 1.
		return Math.min(1, (float) clicks / CLICKS_HUEVO);
	}

	public void nacer() {
		if (huevo) {
			// Runs only once; resetting the needs and tiempo keeps the time spent as an egg from
			// draining the new dino.
			huevo = false;
			comida = limpieza = diversion = 1;
			tiempo = System.currentTimeMillis();
		}
	}

	public void alimentar() {
		comida = Math.min(1, comida + PASO);
	}

	public void limpiar() {
		limpieza = Math.min(1, limpieza + PASO);
	}

	public void jugar() {
		diversion = Math.min(1, diversion + PASO);
	}

	public float getComida() {
		return comida;
	}

	public float getLimpieza() {
		return limpieza;
	}

	public float getDiversion() {
		return diversion;
	}

	public void actualizar() {
		long ahora = System.currentTimeMillis();
		if (!huevo && vivo) {
			// Loss is elapsed ms times the rate, so one TIEMPO_APARICION_HUEVOS takes 0.5 off each
			// need and two take all of it.
			float perdida = (ahora - tiempo) * PERDIDA_POR_MS;
			comida = Math.max(0, comida - perdida);
			limpieza = Math.max(0, limpieza - perdida);
			diversion = Math.max(0, diversion - perdida);
			// Death is permanent: once vivo is false this block is skipped and the needs stay
			// frozen.
			vivo = comida > 0 && limpieza > 0 && diversion > 0;
		}
		// Moving tiempo forward even for eggs and dead dinos makes each call charge only the time
		// since the previous call.
		tiempo = ahora;
	}

	public int getSprite() {
		if (huevo)
			return R.drawable.huevo;
		return vivo ? TIPOS[tipo] : R.drawable.muerto;
	}

	public int getIcono() {
		return huevo ? R.drawable.huevo : TIPOS[tipo];
	}

	public int getIlustracion() {
		return getIcono();
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setImageView(ImageView iv) {
		this.iv = iv;
	}

	/**
	 * Un paso al azar de hasta DESP en cada eje, dentro de 0..LIM_X y 0..LIM_Y.
	 */
	public void mover() {
		if (huevo || !vivo || iv == null)
			return;
		// The offset is uniform in -DESP..DESP, truncated toward zero, then clamped; for example,
		// x at LIM_X plus a positive step stays at LIM_X.
		x = Math.max(0, Math.min(LIM_X, x + (int) ((Math.random() * 2 - 1) * DESP)));
		y = Math.max(0, Math.min(LIM_Y, y + (int) ((Math.random() * 2 - 1) * DESP)));
		iv.setX(x);
		iv.setY(y);
	}

	public void lanzarPantalla() {
		Intent i = new Intent(juego, Pantalla_dino.class);
		i.putExtra("iDino", juego.getIndexDino(this));
		juego.startActivity(i);
	}

	public void guardar(int i) {
		// cargar must be given the same index; commit writes before returning.
		juego.getSharedPreferences("dinos", Context.MODE_PRIVATE).edit()
				.putInt("tipo" + i, tipo).putBoolean("huevo" + i, huevo)
				.putBoolean("vivo" + i, vivo).putFloat("comida" + i, comida)
				.putFloat("limpieza" + i, limpieza)
				.putFloat("diversion" + i, diversion)
				.putInt("clicks" + i, clicks).putLong("tiempo" + i, tiempo)
				.commit();
	}

	public static Dino cargar(Main m, int i) {
		SharedPreferences sp = m.getSharedPreferences("dinos", Context.MODE_PRIVATE);
		Dino d = new Dino(m);
		// Missing keys fall back to a new dino: a random kind, an egg, full needs and the current
		// time.
		d.tipo = sp.getInt("tipo" + i, d.tipo);
		d.huevo = sp.getBoolean("huevo" + i, true);
		d.vivo = sp.getBoolean("vivo" + i, true);
		d.comida = sp.getFloat("comida" + i, 1);
		d.limpieza = sp.getFloat("limpieza" + i, 1);
		d.diversion = sp.getFloat("diversion" + i, 1);
		d.clicks = sp.getInt("clicks" + i, 0);
		d.tiempo = sp.getLong("tiempo" + i, d.tiempo);
		return d;
	}

}
