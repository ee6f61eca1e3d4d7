/*
 * Runs the entry screen: it starts the ad SDK, the Common setup and analytics, then wires three
 * image buttons. The pulsing start button plays a sound, opens Main and closes this screen. The
 * other two buttons hand off to the Common helper. The lifecycle and back events are passed on to
 * the ad object.
 */
package com.garmevex.dinosaurs.park;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class Splash extends Activity {

	Common c;
	private StartAppAd startAppAd;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Para quitar barra de notificaciones
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.splash);
		c = new Common();
		// The SDK is initialised before the StartAppAd object is created.
		StartAppSDK.init(this,"YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
		startAppAd = new StartAppAd(this);
		c.inicializar(this);
		Common.analytics(this);
		
		// onclick
		ImageView start = (ImageView) findViewById(R.id.start);
		
		//Animo pulsación de imagen
		Animation efectoEscalado = AnimationUtils.loadAnimation(this, R.anim.escalado);
		start.setAnimation(efectoEscalado);

		start.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Sonidos.reproducir(R.raw.boton, Splash.this);
				Intent i = new Intent(Splash.this, Main.class);
				startActivity(i);
				// Finishing here keeps Splash off the back stack; Main's back button starts a
				// fresh Splash.
				finish();
			}
		});
		
		//Más apps
		ImageView masapps = (ImageView) findViewById(R.id.masapps);
		masapps.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				c.cargarMoreApps(Splash.this);
			}
		});
		
		//App day
		ImageView appday = (ImageView) findViewById(R.id.appday);
		appday.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				c.cargarAppDay(Splash.this);
			}
		});

	}
	
	public void onPause() {
	    super.onPause();
	    // Each lifecycle call is passed on to the ad object after the platform's own handling.
	    startAppAd.onPause();
	}

	@Override
	public void onResume() {
	    super.onResume();
	    startAppAd.onResume();
	}

	@Override
	public void onBackPressed() {
		// The ad object gets the back press before the default handling closes the activity.
		startAppAd.onBackPressed();
	    super.onBackPressed();
	}
	

}
