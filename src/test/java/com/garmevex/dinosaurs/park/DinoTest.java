/*
 * Checks Dino's need decay and the cap on its care methods, using dinos built without a park and
 * shifting tiempo back to fake elapsed time.
 */
package com.garmevex.dinosaurs.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DinoTest {

	static final long DIA = Main.TIEMPO_APARICION_HUEVOS;

	@Test
	public void actualizarGastaLasNecesidadesYMata() {
		Dino huevo = new Dino(null);
		// An egg skips the decay, so three days leave it alive and full.
		huevo.tiempo -= 3 * DIA;
		huevo.actualizar();
		assertTrue(huevo.isVivo());
		assertEquals(1f, huevo.getComida(), 0f);

		Dino d = new Dino(null);
		d.nacer();
		d.tiempo -= DIA;
		d.actualizar();
		assertEquals(0.5f, d.getComida(), 0.01f);
		assertEquals(0.5f, d.getLimpieza(), 0.01f);
		assertEquals(0.5f, d.getDiversion(), 0.01f);
		assertTrue(d.isVivo());

		// Half a day takes 0.25 off each need: comida 0.2 reaches zero and kills the dino, while
		// limpieza falls from 0.5 to 0.25.
		d.comida = 0.2f;
		d.tiempo -= DIA / 2;
		d.actualizar();
		assertEquals(0f, d.getComida(), 0f);
		assertEquals(0.25f, d.getLimpieza(), 0.01f);
		assertFalse(d.isVivo());
		assertEquals(R.drawable.muerto, d.getSprite());
	}

	@Test
	public void lasNecesidadesNoPasanDeUno() {
		Dino d = new Dino(null);
		d.nacer();
		// 0.95 plus PASO overshoots 1, so the min caps it.
		d.comida = 0.95f;
		d.alimentar();
		d.limpiar();
		d.jugar();
		assertEquals(1f, d.getComida(), 0f);
		assertEquals(1f, d.getLimpieza(), 0f);
		assertEquals(1f, d.getDiversion(), 0f);
	}

}
