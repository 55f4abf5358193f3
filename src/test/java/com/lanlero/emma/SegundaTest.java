/*
 * Tests Segunda, where the player count and the category are chosen. Picking a count disables the
 * other counts. Picking a category disables the other categories and reveals the next button. The
 * next button stores both choices in EmmaApp, starts Tercera and finishes Segunda.
 */
package com.lanlero.emma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SegundaTest {

    @Test
    public void siguienteSaleConJugadoresYCategoriaYLosGuarda() {
        Segunda segunda = Robolectric.buildActivity(Segunda.class).setup().get();
        View siguiente = segunda.findViewById(R.id.botonSiguiente);

        segunda.findViewById(R.id.btn3).performClick();
        // With only the count chosen, the next button stays hidden because a category is still
        // missing.
        assertEquals(View.INVISIBLE, siguiente.getVisibility());
        assertFalse(segunda.findViewById(R.id.btn5).isClickable());

        segunda.findViewById(R.id.botonCine).performClick();
        assertEquals(View.VISIBLE, siguiente.getVisibility());
        // Once a category is taken, the other category buttons stop responding.
        assertFalse(segunda.findViewById(R.id.botonArte).isClickable());

        siguiente.performClick();
        EmmaApp app = (EmmaApp) segunda.getApplication();
        // btn3 stores 3 players, and botonCine stores the name "Cine".
        assertEquals(3, app.getNumJugadores());
        assertEquals("Cine", app.getCategoria());
        assertEquals(Tercera.class.getName(),
                shadowOf(segunda).getNextStartedActivity().getComponent().getClassName());
        assertTrue(segunda.isFinishing());
    }
}
