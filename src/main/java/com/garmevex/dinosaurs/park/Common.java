/*
 * Keeps the open park in a static field for other screens, and wraps ad display, a store search
 * and a log line. inicializar must run before cargarAppDay, because cargarAppDay uses the ad that
 * inicializar creates.
 */
package com.garmevex.dinosaurs.park;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.startapp.android.publish.StartAppAd;

public class Common {

	// El parque abierto, donde Pantalla_dino busca su dino
	static Main juego;

	StartAppAd anuncio;

	public static void setJuego(Main m) {
		juego = m;
	}

	public static Main getJuego() {
		return juego;
	}

	public void inicializar(Activity a) {
		anuncio = new StartAppAd(a);
	}

	public void cargarAppDay(Activity a) {
		anuncio.showAd();
	}

	public void cargarInterstitialOp(Activity a) {
		// Makes a fresh ad on each call instead of reusing anuncio.
		new StartAppAd(a).showAd();
	}

	public void cargarMoreApps(Activity a) {
		a.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://search?q=pub:garmevex")));
	}

	public static void analytics(Activity a) {
		Log.i("analytics", "visita " + a.getClass().getSimpleName());
	}

}
