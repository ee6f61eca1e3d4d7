/*
 * Opens Splash through the launcher intent, as the system would, and checks each button. Start
 * opens the park and finishes Splash, more apps views a store search, app of the day asks for one
 * ad, and back finishes Splash.
 */
package com.garmevex.dinosaurs.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.startapp.android.publish.StartAppAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	// Como Android: la actividad del launcher del manifest
	static Splash abrir() {
		Context c = RuntimeEnvironment.getApplication();
		Intent i = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
		// Fails if the manifest's launcher activity is not Splash.
		assertEquals(Splash.class.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(Splash.class, i).setup().get();
	}

	@Test
	public void startAbreElParque() {
		Splash s = abrir();
		s.findViewById(R.id.start).performClick();
		assertEquals(Main.class.getName(),
				shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		assertTrue(s.isFinishing());
	}

	@Test
	public void masAppsAbreLaTienda() {
		Splash s = abrir();
		s.findViewById(R.id.masapps).performClick();
		Intent i = shadowOf(s).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("market://search?q=pub:garmevex", i.getDataString());
	}

	@Test
	public void appDayMuestraUnAnuncio() {
		Splash s = abrir();
		// Read after opening, so any ads requested during startup are not counted.
		int antes = StartAppAd.adsRequested;
		s.findViewById(R.id.appday).performClick();
		assertEquals(antes + 1, StartAppAd.adsRequested);
	}

	@Test
	public void atrasCierraSplash() {
		Splash s = abrir();
		s.onBackPressed();
		assertTrue(s.isFinishing());
	}

}
