/*
 * Home activity: shows its layout without a title bar, and its click handler nuevoJuego starts
 * Segunda; it keeps no state of its own.
 */
package com.lanlero.emma;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.Window;

/**
 * Home screen. Every exit dialog and Sexta's salir return here, and its one button starts a game.
 */
public class Primera extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because window features can't be
        // requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_primera);
    }

    /**
     * PrimeraTest reaches this handler by clicking R.id.botonJugar; the View argument is not used.
     */
    public void nuevoJuego(View v){
        Intent i = new Intent(this, Segunda.class); //Vas a la pantalla Segunda
        startActivity(i);
    }
}
