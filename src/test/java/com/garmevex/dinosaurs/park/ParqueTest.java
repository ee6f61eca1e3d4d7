/*
 * Drives the park screen under Robolectric. Each test opens Main through abrir, often reopens it
 * after pause and stop to check what was saved in the dinos preferences, and then checks the eggs,
 * the daily alarm, movement, sound and the dino sheet. cerrarBucle finishes the last park opened
 * so that its Bucle thread ends.
 */
package com.garmevex.dinosaurs.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.startapp.android.publish.StartAppAd;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ParqueTest {

	static final long DIA = Main.TIEMPO_APARICION_HUEVOS;

	ActivityController<Main> control;

	Main abrir() {
		// Finishes any previous park first, since control gets overwritten and the old Bucle would
		// keep running.
		cerrarBucle();
		control = Robolectric.buildActivity(Main.class).setup();
		// Runs the pending main-thread tasks before the asserts.
		ShadowLooper.idleMainLooper();
		return control.get();
	}

	// Que ningun Bucle sobreviva a su test
	@After
	public void cerrarBucle() {
		if (control != null)
			control.get().finish();
	}

	SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("dinos", Context.MODE_PRIVATE);
	}

	static void assertImagen(int id, ImageView iv) {
		// Compares the resource id that the drawable was created from.
		assertEquals(id, shadowOf(iv.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void laPrimeraVezHayUnHuevoYLaAlarma() {
		// The ad count is global and grows across tests, so the test compares against the value
		// before opening.
		int anuncios = StartAppAd.adsRequested;
		long antes = System.currentTimeMillis();
		Main m = abrir();
		assertEquals(anuncios + 1, StartAppAd.adsRequested);
		assertEquals(1, m.dinos.size());
		assertTrue(m.getDino(0).isHuevo());
		ScheduledAlarm a = shadowOf(m.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
		// The first trigger is one TIEMPO_APARICION_HUEVOS plus 300 ms after opening, bounded by
		// the times taken before and after abrir.
		assertTrue(a.getTriggerAtMs() >= antes + DIA + 300);
		assertTrue(a.getTriggerAtMs() <= System.currentTimeMillis() + DIA + 300);
		assertEquals(DIA, a.getIntervalMs());
		assertEquals(1, m.jaula.getChildCount());
		assertImagen(R.drawable.huevo, (ImageView) m.jaula.getChildAt(0));
		assertImagen(R.drawable.huevo, (ImageView) m.listaDinos.getChildAt(0).findViewById(R.id.icono_dino));
	}

	@Test
	public void laAlarmaAvisaDelHuevoNuevo() {
		Main m = abrir();
		ScheduledAlarm a = shadowOf(m.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
		// The alarm's PendingIntent targets Servicio; running its handler directly must post
		// notification 9999, which opens Splash and auto-cancels.
		Intent i = shadowOf(a.operation).getSavedIntent();
		assertEquals(Servicio.class.getName(), i.getComponent().getClassName());
		Servicio s = Robolectric.buildService(Servicio.class, i).create().get();
		s.onHandleIntent(i);
		Notification n = shadowOf(s.getSystemService(NotificationManager.class)).getNotification(9999);
		assertEquals(m.getString(R.string.newegg), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertEquals(Splash.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void unHuevoNuevoCadaDia() {
		abrir();
		control.pause().stop();
		// Reopening right away adds no egg.
		assertEquals(1, abrir().dinos.size());
		control.pause().stop();
		// Backdating ultimoHuevo by more than a day makes the next opening lay a second egg.
		prefs().edit().putLong("ultimoHuevo", System.currentTimeMillis() - DIA - 1000).commit();
		assertEquals(2, abrir().dinos.size());
	}

	@Test
	public void alVolverLosDinosSiguenComoEstaban() {
		Dino d = abrir().getDino(0);
		d.nacer();
		d.comida = 0.5f;
		d.clicks = 10;
		control.pause().stop();
		Dino e = abrir().getDino(0);
		assertEquals(d.tipo, e.tipo);
		assertFalse(e.isHuevo());
		assertTrue(e.isVivo());
		assertEquals(0.5f, e.getComida(), 0.001f);
		assertEquals(1f, e.getLimpieza(), 0.001f);
		assertEquals(10, e.clicks);
	}

	@Test
	public void losMuertosSeVanYLlegaOtroHuevo() {
		abrir().getDino(0).nacer();
		control.pause().stop();
		// Backdating by three days drains every need, so the reloaded dino is dead and a new egg
		// sits at index 1.
		prefs().edit().putLong("tiempo0", System.currentTimeMillis() - 3 * DIA).commit();
		Main m = abrir();
		assertFalse(m.getDino(0).isVivo());
		assertTrue(m.getDino(1).isHuevo());
		// After destroy only one dino is saved, and the next opening holds just an egg.
		control.pause().stop().destroy();
		assertEquals(1, prefs().getInt("numDinos", 0));
		m = abrir();
		assertEquals(1, m.dinos.size());
		assertTrue(m.getDino(0).isHuevo());
	}

	@Test
	public void elBucleMueveAlDinoDentroDeLaJaula() throws Exception {
		Dino d = abrir().getDino(0);
		d.nacer();
		// Starting in the far corner makes any positive step hit the clamp.
		d.setX(Dino.LIM_X);
		d.setY(Dino.LIM_Y);
		float x = d.iv.getX(), y = d.iv.getY();
		for (int i = 0; i < 20; i++) {
			// Each pass waits one Bucle frame, drains the main looper, then checks that the view
			// stayed inside the cage.
			Thread.sleep(Bucle.FRAME);
			ShadowLooper.idleMainLooper();
			assertTrue(d.iv.getX() >= 0 && d.iv.getX() <= Dino.LIM_X);
			assertTrue(d.iv.getY() >= 0 && d.iv.getY() <= Dino.LIM_Y);
		}
		// Twenty random steps are expected to move the dino on at least one axis.
		assertTrue(d.iv.getX() != x || d.iv.getY() != y);
	}

	@Test
	public void atrasVuelveASplashYCallaElAmbiente() {
		// The media player needs media info from this provider to reach STARTED.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
		Main m = abrir();
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(m.mediaPlayer).getState());
		// Back starts Splash and finishes the park; destroying the park must then release the
		// player to END.
		m.onBackPressed();
		assertEquals(Splash.class.getName(),
				shadowOf(m).getNextStartedActivity().getComponent().getClassName());
		assertTrue(m.isFinishing());
		control.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(m.mediaPlayer).getState());
	}

	@Test
	public void elLibroMuestraLosTresTipos() {
		Main m = abrir();
		m.findViewById(R.id.libro).performClick();
		Galeria g = Robolectric.buildActivity(Galeria.class, shadowOf(m).getNextStartedActivity())
				.setup().get();
		// The root of the Galeria layout, whose children are one image per kind in TIPOS order.
		ViewGroup libro = (ViewGroup) ((ViewGroup) g.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < Dino.TIPOS.length; i++)
			assertImagen(Dino.TIPOS[i], (ImageView) libro.getChildAt(i));
	}

	@Test
	public void laFichaDelDinoLoHaceNacerYLoCuida() {
		Main m = abrir();
		m.listaDinos.getChildAt(0).performClick();
		// Con un huevo, Pantalla_dino se recoloca en cada pasada de layout
		ShadowChoreographer.setPaused(true);
		Pantalla_dino p = Robolectric
				.buildActivity(Pantalla_dino.class, shadowOf(m).getNextStartedActivity()).setup().get();
		// Runs the main-looper tasks due within the next 100 ms.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		Dino d = p.dino;
		assertSame(m.getDino(0), d);
		// The action menu stays hidden until the CLICKS_HUEVO-th click hatches the egg.
		for (int i = 0; i < Dino.CLICKS_HUEVO; i++) {
			assertEquals(View.GONE, p.menu_acciones.getVisibility());
			p.ilustracion.performClick();
		}
		assertFalse(d.isHuevo());
		assertEquals(View.GONE, p.contenedor_mano.getVisibility());
		assertEquals(View.VISIBLE, p.menu_acciones.getVisibility());
		assertImagen(Dino.TIPOS[d.tipo], p.ilustracion);

		d.comida = 0.3f;
		d.limpieza = 0.05f;
		d.diversion = 0.7f;
		p.mas_comida.performClick();
		p.mas_limpio.performClick();
		p.mas_juego.performClick();
		// Each care click adds 0.1, so comida 0.4, limpieza 0.15 and diversion 0.8 show the 50, 25
		// and 100 bars.
		assertEquals(0.4f, d.getComida(), 0.001f);
		assertImagen(R.drawable.perc50, p.perc_comida);
		assertImagen(R.drawable.perc25, p.perc_limpieza);
		assertImagen(R.drawable.perc100, p.perc_diversion);

		// Bordes de las bandas
		d.comida = 0.75f;
		// At the edges, 0.75 and 0.5 both show 75, and 0.09 shows 0.
		d.limpieza = 0.09f;
		d.diversion = 0.5f;
		p.redibujar();
		assertImagen(R.drawable.perc75, p.perc_comida);
		assertImagen(R.drawable.perc0, p.perc_limpieza);
		assertImagen(R.drawable.perc75, p.perc_diversion);

		// The back button finishes the sheet.
		p.atras.performClick();
		assertTrue(p.isFinishing());
	}

}
