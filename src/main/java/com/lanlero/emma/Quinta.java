/*
 * Plays one round of the quiz. It reads the players and category from EmmaApp, draws a random
 * question of that category through DBConector and shuffles its four answers onto the buttons.
 * Each wrong answer or expired turn takes a life from the player at turno and passes the turn to
 * the next player with lives. It then repaints the player images and either loads a new question
 * or, once one player alone has lives, opens Sexta with that player's color. The countdown threads
 * share contador, contador2 and parado with the main thread, and the players list is the one
 * EmmaApp holds, so lives carry into later rounds.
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
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlero.emma.clases.Jugador;
import com.lanlero.emma.clases.Pregunta;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

/**
 * Question screen. A 99-second global countdown and a 10-second per-turn countdown run on worker
 * threads. When the global one runs out, the current player loses a life and the screen returns to
 * Categorias, or goes to Sexta if only one player has lives left. When the per-turn one runs out,
 * the turn passes.
 */
public class Quinta extends ActionBarActivity {
	protected TextView fuentePregunta;
	protected TextView fuentePersonal;
	TextView fuente;
	ImageView globoRojo;
	
	private ImageView jugador1;
	private ImageView jugador2;
	private ImageView jugador3;
	private ImageView jugador4;
	private ImageView jugador5;
	private ImageView jugador6;
	private ImageView jugador7;
	private ImageView jugador8;
	ArrayList<Jugador> jugadores;
	TextView txtPersonal;
	int numJugadores;
		
	Handler gerente = new Handler();
	/**
	 * Read by posted runnables and written by both the worker and main threads, hence volatile.
	 */
	volatile int contador = 99;
	/**
	 * Main-thread writes of 10 restart the running per-turn loop without a new thread, and -1 ends
	 * it at its next check.
	 */
	volatile int contador2 = 10;

	private Thread hiloPersonal;

	private Thread hiloGlobal;

	Button Button1;
	Button Button2;
	Button Button3;
	Button Button4;
	
	private int turno;
	protected TextView customFont;

	private Pregunta pregunta;
	
	private EmmaApp app;
	/**
	 * Indexed by player color minus one when pintarJugadores builds image names.
	 */
	String[] colores = { "blanco", "verde", "naranja", "turqueza", "rosa",
			"amarillo","rojo","negro" };
	/**
	 * Once true, neither countdown posts explosion or explosion2; each new Quinta starts with it
	 * false.
	 */
	volatile boolean parado = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_quinta);
		
		app = (EmmaApp) getApplication();
		
		numJugadores = app.getNumJugadores();
		jugadores = app.getJugadores();
		
		jugador1 = (ImageView) findViewById(R.id.jugador1);
		jugador2 = (ImageView) findViewById(R.id.jugador2);
		jugador3 = (ImageView) findViewById(R.id.jugador3);
		jugador4 = (ImageView) findViewById(R.id.jugador4);
		jugador5 = (ImageView) findViewById(R.id.jugador5);
		jugador6 = (ImageView) findViewById(R.id.jugador6);
		jugador7 = (ImageView) findViewById(R.id.jugador7);
		jugador8 = (ImageView) findViewById(R.id.jugador8);
		
		Random rand = new Random();
		// numJugadores must be at least 1, and turno, drawn from 0 to numJugadores - 1, is used as
		// an index into jugadores.
		turno = rand.nextInt(numJugadores);
		// A player left with no lives by an earlier round does not get the first turn.
		if (jugadores.get(turno).getVidas() == 0) {
			siguienteTurno();
		}
		
		// Painting after the turn is settled makes the highlighted image match the player actually
		// holding it.
		pintarJugadores();
		cargarPreguntas();
		
		
		customFont = (TextView) findViewById(R.id.fuente);
		fuentePersonal = (TextView) findViewById(R.id.txtPersonal);
		fuentePregunta = (TextView) findViewById(R.id.txtPregunta);
		Button1 = (Button) findViewById(R.id.Button1);
		Button2 = (Button) findViewById(R.id.Button2);
		Button3 = (Button) findViewById(R.id.Button3);
		Button4 = (Button) findViewById(R.id.Button4);
		
		Typeface font = Typeface.createFromAsset(getAssets(), "Skranji-Bold.ttf");
		
		fuentePersonal.setTypeface(font);
		fuentePersonal.setTextColor(Color.WHITE);
		
		customFont.setTypeface(font);
		customFont.setTextColor(Color.WHITE);
		
		fuentePregunta.setTypeface(font);
				
		Button1.setTypeface(font);
		Button1.setTextColor(Color.WHITE);
		
		Button2.setTypeface(font);
		Button2.setTextColor(Color.WHITE);
		
		Button3.setTypeface(font);
		Button3.setTextColor(Color.WHITE);
		
		Button4.setTypeface(font);
		Button4.setTextColor(Color.WHITE);

		globoRojo = (ImageView) findViewById(R.id.globoRojo);

		fuente = (TextView) findViewById(R.id.fuente);
		txtPersonal = (TextView) findViewById(R.id.txtPersonal);
		
		//-----------------------------------------------------------------------------------------------------------
		//HILOO GLOBALLLL!!!
		hiloGlobal = new Thread(new Runnable() {

			@Override
			public void run() {
				// Trace: the loop shows 99 down to 0, one per second, and exits with contador at
				// -1 after about 100 seconds.
				contador = 99;

				while (contador >= 0) {

					gerente.post(new Runnable() {

						@Override
						public void run() {
							fuente.setText("" + contador);
						}
					});

					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					contador--;

				}
				// contador is -1 here, whether from the count or the back dialog, so parado alone
				// decides whether a life is taken.
				if (contador <= 0 && !parado) {
					gerente.post(new Runnable() {

						@Override
						public void run() {
							explosion();
						}
					});
				}
			}
		});
		hiloGlobal.start();

		// Tiempo personal de cada turno.
		hiloPersonal = new Thread(new Runnable() {

			@Override
			public void run() {
				// Shows 10 down to 1 and exits with contador2 at 0 after about 10 seconds, then
				// posts explosion2, which starts the next turn's loop.
				contador2 = 10;
				while (contador2 > 0) {
					gerente.post(new Runnable() {

						@Override
						public void run() {
							txtPersonal.setText("" + contador2);
						}
					});
					
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					contador2--;
				}
				if (contador2 <= 0 && !parado) {
					gerente.post(new Runnable() {

						@Override
						public void run() {
							explosion2();
						}
					});
				}
			}
		});
		hiloPersonal.start();
	}
	
	private void cargarPreguntas() {
		DBConector db = new DBConector(this.getApplicationContext());
		try {
			db.open();
			// getPregunta closes the database itself, and close here also releases the helper.
			this.pregunta = db.getPregunta(app.getCategoria());
			db.close();
			TextView textPregunta = (TextView)findViewById(R.id.txtPregunta);
			Button opcion1 = (Button)findViewById(R.id.Button1);
			Button opcion2 = (Button)findViewById(R.id.Button2);
			Button opcion3 = (Button)findViewById(R.id.Button3);
			Button opcion4 = (Button)findViewById(R.id.Button4);
			textPregunta.setText(pregunta.getPregunta());
			
			String[] respuestas = pregunta.getRespuestas();
			// Arrays.asList is backed by respuestas, so the shuffle reorders the array the buttons
			// read; the correct answer is then found by its text, not its position.
			Collections.shuffle(Arrays.asList(respuestas));
			
			opcion1.setText(respuestas[0]);
			opcion2.setText(respuestas[1]);
			opcion3.setText(respuestas[2]);
			opcion4.setText(respuestas[3]);
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Bound to the answer buttons and run on the main thread.
	 */
	public void preguntaContestada(View v){
		
		Button b = (Button) v;
		String respuesta = b.getText().toString();
		
		
		// Matches the button text against the stored correct answer; a wrong choice takes one
		// life, never below zero.
		if (!respuesta.equals(this.pregunta.getRespuestaCorrecta())){
			int vidas = jugadores.get(turno).getVidas();
			if (vidas > 0) {
					jugadores.get(turno).setVidas(vidas - 1);
			}		
		}
		
		this.siguienteTurno();
		crearJugada();
		// Restarting at 10 reuses the running per-turn loop, which reads contador2 on each pass.
		txtPersonal.setText("10");
		contador2 = 10;
	} 
	
	/**
	 * Returns the color of the only player with lives left, or -1. Example: four players with
	 * three at zero lives gives the fourth player's color.
	 */
	private int hayGanador() {
		int retorno =-1;
		int contador=0;
		
		for(int i=0; i<jugadores.size();i++){
			Jugador jugador = jugadores.get(i);
			if(jugador.getVidas()==0){
				contador++;
			}
		}
		
		// When exactly one player is left with lives, setting contador2 to -1 and parado stops the
		// per-turn loop. It also keeps both loops from taking further lives: the global loop still
		// counts down but no longer calls explosion.
		if(contador==jugadores.size()-1){
			//HAY GANADOR
			contador2 = -1;
			parado = true;
			for(int i=0; i<jugadores.size();i++){
				Jugador jugador = jugadores.get(i);
				if(jugador.getVidas()>0){
					retorno = jugador.getColor();
					break;
				}
			}
		}
		
		
		
		return retorno;
	}

	private void crearJugada() {
		// Repainting before the winner check shows the lost life even when the round ends.
		this.pintarJugadores();
		int hayGanador = this.hayGanador();
		
		if(hayGanador==-1){
			this.cargarPreguntas();
		}else{
			
			this.saltarActivity(hayGanador);
		}
		
	}

	/**
	 * Salta de la Activity actual a la activity Sexta con el ganador.
	 * 
	 * @param color Color del jugador ganador.
	 */
	public void saltarActivity(int color) {
		// Only the winner's color number travels, under the extra "ganador"; this screen is not
		// finished here.
		Intent i = new Intent(this, Sexta.class);
		i.putExtra("ganador", color);
		startActivity(i);
	}

	/**
	 * Maps players to the eight image slots by list position, so the first player uses jugador1. A
	 * player at zero lives is hidden, and each other player gets an image chosen by color and
	 * lives.
	 */
	private void pintarJugadores() {
		int contador = 1;
		for (Jugador jugador : jugadores) {
			int numColor = jugador.getColor();
			ImageView color = null;
			int vidas = jugador.getVidas();
			
			switch (contador) {
				case 1:
					color = jugador1;
					break;
				case 2:
					color = jugador2;
					break;
				case 3:
					color = jugador3;
					break;
				case 4:
					color = jugador4;
					break;
				case 5:
					color = jugador5;
					break;
				case 6:
					color = jugador6;
					break;
				case 7:
					color = jugador7;
					break;
				case 8:
					color = jugador8;
					break;
			}
			
			String identificador;
			if(vidas==0){
				identificador=null;
			}else{
				// Example: color 2 with 3 lives builds "botonverde3estrellas", which is looked up
				// as a drawable.
				identificador = "boton"+colores[numColor-1]+(vidas)+"estrellas";
			}
			
			if (identificador!=null) {
				int resId = getResources().getIdentifier(identificador, "drawable", getPackageName());
				color.setImageResource(resId);
				  
				color.setVisibility(View.VISIBLE);
				// Every visible slot is dimmed to 80, then the slot at position turno + 1 gets a
				// higher alpha to mark whose turn it is.
				color.setAlpha(80);
				if(turno+1==contador){
					color.setAlpha(1000);
				}
				
			}else{
				color.setVisibility(View.INVISIBLE);
			}
			
			
			contador++;
		}
	}

	/**
	 * Runs on the main thread, posted by the global countdown once it ends with parado false.
	 */
	public void explosion() {
		// Explosion.
				int vidas = jugadores.get(turno).getVidas();
				if (vidas > 0) {
					jugadores.get(turno).setVidas(vidas - 1);
				}
		// Losing a life to the global timer ends the round: the winner screen if only one player
		// has lives left, else category selection. parado stops this round's per-turn timer, so it
		// costs no lives in the next round, and finish keeps this screen off the back stack.
		parado = true;
		int hayGanador = this.hayGanador();
		if (hayGanador != -1) {
			this.saltarActivity(hayGanador);
			return;
		}
		Intent i = new Intent(this, Categorias.class);
			startActivity(i);
		finish();
	}

	/**
	 * Posted by the per-turn loop when it reaches zero, after that loop has ended, so a new one is
	 * started for the next turn before the current player loses a life. If crearJugada then finds
	 * a winner, hayGanador sets parado and the new loop ends without posting again.
	 */
	public void explosion2() {
		hiloPersonal = new Thread(new Runnable() {

			@Override
			public void run() {
				contador2 = 10;
				while (contador2 > 0) {
					gerente.post(new Runnable() {

						@Override
						public void run() {
							txtPersonal.setText("" + contador2);
						}
					});
					
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					contador2--;
				}
				if (contador2 <= 0 && !parado) {
					gerente.post(new Runnable() {

						@Override
						public void run() {
							explosion2();
						}
					});
				}
			}
		});
		hiloPersonal.start();
		int vidas = jugadores.get(turno).getVidas();
		if (vidas > 0) {
			jugadores.get(turno).setVidas(vidas - 1);
		}
		
		this.siguienteTurno();
		crearJugada();
	}
	
	/**
	 * Moves turno forward, wrapping from the last index to 0, and skips players at zero lives. It
	 * needs at least one player with lives, or the loop never exits. Example: with four players,
	 * turno 3 and player 0 out, turno becomes 1.
	 */
	public void siguienteTurno(){
		Jugador jugador;
		do {
			turno++;
			if (turno >= jugadores.size()) {
				turno = 0;
			}
			jugador = jugadores.get(turno);
		} while (jugador.getVidas() == 0);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
	        AlertDialog.Builder adb=new AlertDialog.Builder(this);
	        adb.setMessage("¿Estás seguro que quieres salir?");
	        adb.setPositiveButton("SI", new DialogInterface.OnClickListener() {

	            public void onClick(DialogInterface dialog, int which) {
	                startActivity
	                (new Intent(getBaseContext(), Primera.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
	                // Both worker loops end at their next check once their counter is -1, and parado
	                // keeps them from calling explosion or explosion2 after leaving.
	                contador = -1;
	            	contador2 = -1;
	            	parado = true;
	            	}});
	        adb.setNegativeButton("NO", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            	}});
	        adb.show();
	    }
	    // Back only opens the dialog; every other key gets the default handling.
	    return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The worker threads outlive this screen: parado keeps them from taking lives after it.
		parado = true;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.quinta, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
