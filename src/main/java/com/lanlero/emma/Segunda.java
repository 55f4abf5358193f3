/*
 * Runs the setup screen where the player count and a category are chosen before colours are
 * picked. Each choice is read from the tapped image's tag, and then every button in that panel is
 * dimmed and locked so the choice cannot be changed here. Once both numbers are above zero the
 * next button appears. Pressing it stores both choices in the shared EmmaApp after resetting it,
 * then moves on to Tercera. Back opens a confirmation dialog instead of closing the screen.
 */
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

public class Segunda extends ActionBarActivity {

    /**
     * Zero means "not chosen yet", and BotonVisible relies on that, so a button tagged "0" would
     * never count as a choice.
     */
    int numJugadores=0; //definición variables
    int numCategoria=0;
    ImageView jugadorPulsado;
    ImageView btn2, btn3, btn4, btn5, btn6, btn7, btn8;
    ImageView botonSiguiente;
    ImageView botonHistoria, botonCine, botonGeografia, botonDiccionario, botonDeportes, botonCiencias, botonMusica, botonArte;

    @Override
    protected void onCreate(Bundle savedInstanceState) { //EN EL CREATE INICIALIZAMOS VARIABLES
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_segunda);

        btn2=(ImageView)findViewById(R.id.btn2);
        btn3=(ImageView)findViewById(R.id.btn3);
        btn4=(ImageView)findViewById(R.id.btn4);
        btn5=(ImageView)findViewById(R.id.btn5);
        btn6=(ImageView)findViewById(R.id.btn6);
        btn7=(ImageView)findViewById(R.id.btn7);
        btn8=(ImageView)findViewById(R.id.btn8);
        botonHistoria=(ImageView)findViewById(R.id.botonHistoria);
        botonCine=(ImageView)findViewById(R.id.botonCine);
        botonGeografia=(ImageView)findViewById(R.id.botonGeografia);
        botonDiccionario=(ImageView)findViewById(R.id.botonDiccionario);
        botonDeportes=(ImageView)findViewById(R.id.botonDeportes);
        botonCiencias=(ImageView)findViewById(R.id.botonCiencias);
        botonMusica=(ImageView)findViewById(R.id.botonMusica);
        botonArte=(ImageView)findViewById(R.id.botonArte);
        botonSiguiente=(ImageView)findViewById(R.id.botonSiguiente);
    }

    public void PanelJugadores(View v) {
        ImageView jugadorPulsado=(ImageView)v;

        // The tag must hold an integer string; for example, a tag of "4" gives numJugadores = 4,
        // while a non-numeric tag makes Integer.valueOf throw NumberFormatException.
        numJugadores=Integer.valueOf(jugadorPulsado.getTag().toString());

        // ImageView.setAlpha(int) sets image opacity on a 0–255 scale, so 80 dims each option;
        // disabling clicks locks the whole panel after the first pick.
        btn2.setAlpha(80);
        btn2.setClickable(false);
        btn3.setAlpha(80);
        btn3.setClickable(false);
        btn4.setAlpha(80);
        btn4.setClickable(false);
        btn5.setAlpha(80);
        btn5.setClickable(false);
        btn6.setAlpha(80);
        btn6.setClickable(false);
        btn7.setAlpha(80);
        btn7.setClickable(false);
        btn8.setAlpha(80);
        btn8.setClickable(false);
        // The tapped button is handled last, so it overrides the dimming just applied to it by the
        // lines above.
        jugadorPulsado.setAlpha(1000);
        jugadorPulsado.setClickable(false);

        // Checked after each panel so the next button appears whichever panel is completed second.
        BotonVisible();
    }

    public void PanelCategorias(View w) {
        ImageView categoriaPulsada=(ImageView)w;

        // Same tag parsing as the player panel; the number is later stored with setCategoria.
        numCategoria=Integer.valueOf(categoriaPulsada.getTag().toString());

        botonHistoria.setAlpha(80);
        botonHistoria.setClickable(false);
        botonCine.setAlpha(80);
        botonCine.setClickable(false);
        botonGeografia.setAlpha(80);
        botonGeografia.setClickable(false);
        botonDiccionario.setAlpha(80);
        botonDiccionario.setClickable(false);
        botonDeportes.setAlpha(80);
        botonDeportes.setClickable(false);
        botonCiencias.setAlpha(80);
        botonCiencias.setClickable(false);
        botonMusica.setAlpha(80);
        botonMusica.setClickable(false);
        botonArte.setAlpha(80);
        botonArte.setClickable(false);
        categoriaPulsada.setAlpha(1000);
        categoriaPulsada.setClickable(false);

        BotonVisible();
    }

    /**
     * Only ever shows the button and never hides it again, since the choices cannot be undone on
     * this screen.
     */
    public void BotonVisible(){
        if (numJugadores>0 && numCategoria>0){
            botonSiguiente.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Reached only after BotonVisible has shown the button, so both values are above zero here.
     */
    public void PulsadoSiguiente(View w){
        Intent i = new Intent(this, Tercera.class);

        EmmaApp app = (EmmaApp) getApplication();
        // resetear runs before the two setters, so the new player count and category are written
        // after it.
        app.resetear();
        app.setCategoria(numCategoria);
        app.setNumJugadores(numJugadores);

        startActivity(i);
        // Finishing removes this screen, so it is not left under Tercera.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A repeat count of zero limits this to the first back event, so holding the key down does
        // not stack several dialogs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            AlertDialog.Builder adb=new AlertDialog.Builder(this);
            adb.setMessage("¿Estás seguro que quieres salir?");
            adb.setPositiveButton("SI", new AlertDialog.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {//Acción porlo botón Aceptar
                    // CLEAR_TOP with SINGLE_TOP brings an existing Primera to the front and
                    // removes the activities above it in the task.
                    startActivity(new Intent(getBaseContext(), Primera.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP));

                }
            });

            // The negative button only closes the dialog, leaving the user on this screen with
            // their choices intact.
            adb.setNegativeButton("NO", new AlertDialog.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {//Acción del botón Cancelar

                }
            });
            adb.show();
        }
        // Back is reported as handled; every other key gets the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.segunda, menu);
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
