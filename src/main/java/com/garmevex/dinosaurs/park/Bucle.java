package com.garmevex.dinosaurs.park;

/**
 * The park's loop: every frame it moves the dinos, until the park closes.
 */
public class Bucle extends Thread {

	static final long FRAME = 100;

	Main juego;

	public Bucle(Main m) {
		juego = m;
	}

	public void run() {
		while (!juego.isFinishing() && !juego.isDestroyed()) {
			juego.refrescarJaula();
			try {
				sleep(FRAME);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

}
