/*
 * Shows the category picker. On creation it dims and disables each category image whose tag
 * matches a number already recorded in EmmaApp, and a tap records that category and opens Quinta.
 * The played list lives in the application object, so it persists across instances of this screen.
 * Once it holds eight entries it is emptied and every image is offered again.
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class Categorias extends ActionBarActivity {
	EmmaApp app;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_categorias);
		
		// The application object holds the played-category list that pintarCategorias reads, so it
		// must be fetched before painting.
		app = (EmmaApp) getApplication();
		pintarCategorias();
	}
	
	
	public void pintarCategorias(){
		//Si las categorias ya han sido jugadas todas se resetean.
		if(app.getCategoriasJugadas().size()==8){
			// The test counts entries, not distinct numbers: eight recorded selections clear the
			// list before anything is dimmed.
			app.getCategoriasJugadas().clear();
		}
		
		
		for(Integer categoria : app.getCategoriasJugadas()){
			// Tags are compared as strings, so played number 3 matches an image tagged "3".
			ViewGroup layout = (ViewGroup) findViewById(R.id.categorias);
			List<View> vistas = findViewByTag(layout, categoria);
			for (View view : vistas) {
				ImageView vista = (ImageView) view;
				vista.setAlpha(80);
				vista.setClickable(false);
			}
		}
		
	}
	
	/**
	 * Depth-first search under root that collects leaf views whose tag's string form equals that
	 * of tag. ViewGroups are only searched into and their own tags are never compared; no match
	 * yields an empty list.
	 */
	public static List<View> findViewByTag(ViewGroup root, Object tag) { 
	    List<View> retorno=new ArrayList<View>();
	    int childs=root.getChildCount(); 
	    for (int i=0; i<childs; i++) { 
	        View childView=root.getChildAt(i);
	        if (childView instanceof ViewGroup) { 
	            retorno.addAll(findViewByTag((ViewGroup)childView, tag)); 
	        } else { 
	        	Object tagView = childView.getTag();
	        	if(tagView!=null){
	        		if(tagView.toString().equals(tag.toString())){
	        			retorno.add(childView); 
	        		} 
	        	} 
	        } 
	    } 
	    return retorno; 
	}
	
	public void seleccionarCategoria(View v) {
		ImageView categoriaPulsada = (ImageView) v;
		// The tag must be a decimal integer, or Integer.valueOf throws NumberFormatException.
		int numCategoria = Integer.valueOf(categoriaPulsada.getTag().toString());
		// setCategoria also appends the number to the played list, so the next Categorias instance
		// dims this image.
		app.setCategoria(numCategoria);
		
		Intent i = new Intent(this, Quinta.class);
        startActivity(i);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back with no repeat asks before leaving; keys other than back get the default handling.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
	        AlertDialog.Builder adb=new AlertDialog.Builder(this);
	        adb.setMessage("¿Estás seguro que quieres salir?");
	        adb.setPositiveButton("SI", new DialogInterface.OnClickListener() {

	            public void onClick(DialogInterface dialog, int which) {
	                // CLEAR_TOP with SINGLE_TOP returns to an existing Primera instance and closes
	                // the activities above it.
	                startActivity(new Intent(getBaseContext(), Primera.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));}});
	        adb.setNegativeButton("NO", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {}});
	        adb.show();
	    }
	    // Returning true for back, repeats included, keeps the default back action from closing
	    // this screen while the dialog decides.
	    return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.categorias, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Si pulsamos sobre el aciton bar.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
}
