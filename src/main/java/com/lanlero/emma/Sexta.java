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

/**
 * End screen that shows the winner's image, chosen by colour number.
 */
public class Sexta extends ActionBarActivity {
    ImageView imageView2;//Variable imagen para cambiarla dependiendo del color del ganador

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sexta);

        // The caller must pass extras. A missing "ganador" key reads as 0, which matches no case
        // below.
        int colorGanador = getIntent().getExtras().getInt("ganador");//Recogemos que color ha ganado
        String nombreImagen=null;

        // Numbers 1 to 8 map to drawable names. Any other value leaves the name null.
        switch (colorGanador){//Le damos un nombre a la imagen dependendiendo del color del ganador
            case 1:
            nombreImagen="ganadorblanco";
            break;

            case 2:
            nombreImagen="ganadorverde";
            break;

            case 3:
            nombreImagen="ganadornaranja";
            break;

            case 4:
            nombreImagen="ganadorturquesa";
            break;

            case 5:
            nombreImagen="ganadorrosa";
            break;

            case 6:
            nombreImagen="ganadoramarillo";
            break;

            case 7:
            nombreImagen="ganadorrojo";
            break;

            case 8:
            nombreImagen="ganadornegro";
            break;
        }

        ImageView color = (ImageView) findViewById(R.id.imageView2); //Encontramos la imagen
        // getIdentifier returns 0 when no drawable has the given name.
        int resId = getResources().getIdentifier(nombreImagen, "drawable", getPackageName());//Buscamos en drawable el nombre de la imagen
        color.setImageResource(resId); //Cambiar la imagen
    }

    public void PulsadoSalir(View w){

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Checking for repeat count 0 keeps a held key from opening more than one dialog.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            AlertDialog.Builder adb=new AlertDialog.Builder(this);
            adb.setMessage("¿Estás seguro que quieres salir?");
            adb.setPositiveButton("SI", new AlertDialog.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {//Acción porlo botón Aceptar
                    // Returns to an existing Primera and clears every screen above it.
                    startActivity(new Intent(getBaseContext(), Primera.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP));

                }
            });

            adb.setNegativeButton("NO", new AlertDialog.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {//Acción del botón Cancelar

                }
            });
            adb.show();
        }
        // Back is reported as handled, so it never closes this screen directly; every other key gets
        // the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    public void pulsadoSalir(View v)
    {
        Intent i = new Intent(getBaseContext(), Primera.class);
        startActivity(i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP));

    }

    /**
     * Starts a new round at player and category selection. Finishing keeps this screen off the
     * back stack.
     */
    public void nuevoJuego(View w){
        Intent i = new Intent(this, Segunda.class);
        startActivity(i);

        finish();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.sexta, menu);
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
