package com.lanlero.emma;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.lanlero.emma.clases.Jugador;

/**
 * Colour picking screen. Each of numJugadores players takes one distinct colour, and then the play
 * button appears.
 */
public class Tercera extends ActionBarActivity {
    private EmmaApp app; //Definición Variables
    int numJugadores=0;
    private int contador = 0;
    ImageView botonAmarillo, botonJugar, botonBlanco, botonNaranja, botonNegro, botonRojo, botonRosa, botonTurqueza, botonVerde;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tercera);

                    app = (EmmaApp)getApplication();
            // Segunda stores this before starting this screen. If it is 0, no colour can be
            // picked.
            numJugadores=app.getNumJugadores();

                    botonBlanco=(ImageView)findViewById(R.id.botonBlanco);
                    botonAmarillo=(ImageView)findViewById(R.id.botonAmarillo);
                    botonVerde=(ImageView)findViewById(R.id.botonVerde);
                    botonNaranja=(ImageView)findViewById(R.id.botonNaranja);
                    botonRojo=(ImageView)findViewById(R.id.botonRojo);
                    botonNegro=(ImageView)findViewById(R.id.botonNegro);
                    botonTurqueza=(ImageView)findViewById(R.id.botonTurqueza);
                    botonRosa=(ImageView)findViewById(R.id.botonRosa);
                    botonJugar=(ImageView)findViewById(R.id.botonJugar);
    }

    public void PulsadoColores(View v)
    {
        // Once numJugadores colours are taken, further taps do nothing.
        if (contador != numJugadores)
        {
            contador++;
            ImageView colorPulsado = (ImageView) v;
            // The colour code comes from the button's tag. A tag that is not an integer makes
            // valueOf throw.
            int color = Integer.valueOf(colorPulsado.getTag().toString());
                Jugador player = new Jugador(color, 3);
                    // Players go into the shared list in the order their colours are tapped.
                    app.getJugadores().add(player);
            colorPulsado.setAlpha(80);//Transparente
            // Locking the button stops one colour from being given to two players.
            colorPulsado.setClickable(false);//No se puede pulsar varias veces
            // For example, with 3 players the play button shows after the third tap.
            if (contador == numJugadores)
            {
                botonJugar.setVisibility(View.VISIBLE);//Aparece el botón jugar
            }
        }
    }
    public void PulsadoJugar(View v)
    {
        Intent i = new Intent(getBaseContext(), Cuarta.class); //Vas a la pantalla Cuarta
        startActivity(i);
        // Finishing removes the colour screen so it is not left under Cuarta.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            AlertDialog.Builder adb=new AlertDialog.Builder(this);
            adb.setMessage("¿Estás seguro que quieres salir?");
            adb.setPositiveButton("SI", new AlertDialog.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {//Acción porlo botón Aceptar
                    startActivity(new Intent(getBaseContext(), Primera.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP));

                }
            });

            adb.setNegativeButton("NO", new AlertDialog.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {//Acción del botón Cancelar

                }
            });
            adb.show();
        }
        // Back is reported as handled, so it only opens the exit dialog; every other key gets the
        // default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.tercera, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
