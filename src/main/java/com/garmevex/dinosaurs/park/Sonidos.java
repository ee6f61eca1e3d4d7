package com.garmevex.dinosaurs.park;

import android.content.Context;
import android.media.MediaPlayer;

public class Sonidos {
	
	private static int indice = 0;
	private static MediaPlayer sonidos[] = new MediaPlayer[5];
	
	/**
	 * A ring of five players. The index cycles 1,2,3,4,0, and the old player in a slot is released
	 * before reuse. The catch absorbs a failed create.
	 */
	public static void reproducir(int id_audio, Context c) {
		indice++;
		if(indice>4) //En android coge hasta 5 sonidos paralelos (comprueba android logcat si duda)
			indice = 0;
		if(sonidos[indice]!=null)
			sonidos[indice].release();
		sonidos[indice] = MediaPlayer.create(c, id_audio);
		try{
			sonidos[indice].start();
		}catch(Exception e){
		}
	}
	
}
