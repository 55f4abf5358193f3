/*
 * Runs a three-step countdown before a round. A worker thread posts each value of contador to the
 * main-thread Handler, which writes it into txt321, and sleeps 1.2 seconds between steps. When the
 * count reaches zero the worker posts intent(), which opens Quinta and closes this screen. The
 * worker and the main thread share contador and parado, and parado is what keeps the jump from
 * happening once the user has left.
 */
package com.lanlero.emma;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

public class Cuarta extends ActionBarActivity {
	protected TextView fuente321;
	protected TextView txt321;
	/**
	 * Created on the main thread, so runnables posted from the worker run on the UI thread, where
	 * views may be changed.
	 */
	Handler gerente = new Handler();
	int contador = 3;
	int aa = 1;
	volatile boolean parado = false;

	@Override

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cuarta);

		txt321 = (TextView)findViewById(R.id.txt321);
		
		fuente321 = (TextView) findViewById(R.id.txt321);
		Typeface font = Typeface.createFromAsset(getAssets(), "Skranji-Bold.ttf");
		fuente321.setTypeface(font);
		fuente321.setTextColor(Color.WHITE);
		
			// Cuenta atras de 3 segundos antes de empezar el juego.
			Thread hilo321 = new Thread(new Runnable() {
			 	
				 @Override
				 public void run() {
					 // Trace: the screen shows 3, 2 and 1, each for about 1.2 seconds, and the
					 // jump is posted about 3.6 seconds after start.
					 contador = 3;
					 while (contador > 0) {

						 // The posted runnable reads contador when it runs, normally just before
						 // the worker's decrement, so it shows the current step.
						 gerente.post(new Runnable() {
	
							@Override
							 public void run() {
								 cuentaAtras();
							 }
						 });
						 
						 try {
							 Thread.sleep(1200);
						 } 
						 catch (InterruptedException e) {
							 // An interrupt only cuts the current pause short; the count still
							 // goes on.
							 e.printStackTrace();
						 }
						 
						 contador--;
						 
						 
					}
					// The loop only exits when contador reaches 0. parado, set on leaving or destroying
					// this screen, keeps the jump to Quinta from being posted.
					if (contador <=0 && !parado){
						gerente.post(new Runnable() {
							
							@Override
							public void run() {
								intent();
							}
						});
					}
				}
	        });
			 hilo321.start();
	}
	public void cuentaAtras(){		 
		 // Concatenating with "" turns the int into text, since setText with a bare int would be
		 // taken as a string resource id.
		 txt321.setText(""+contador);
	 }

	
	public void intent(){
        Intent i = new Intent(this, Quinta.class);
        startActivity(i);
        // finish takes the countdown off the back stack, so back from Quinta does not return to
        // it.
        finish();
	 }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
	        AlertDialog.Builder adb=new AlertDialog.Builder(this);
	        adb.setMessage("¿Estás seguro que quieres salir?");
	        adb.setPositiveButton("SI", new DialogInterface.OnClickListener() {

	            public void onClick(DialogInterface dialog, int which) {
	                // CLEAR_TOP with SINGLE_TOP goes back to the existing Primera instance and
	                // closes the screens above it.
	                startActivity(new Intent(getBaseContext(), Primera.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
	                parado = true;}});
	        adb.setNegativeButton("NO", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {}});
	        adb.show();
	    }
	    // Back only opens the dialog; every other key gets the default handling.
	    return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		parado = true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.cuarta, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
