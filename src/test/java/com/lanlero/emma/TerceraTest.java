/*
 * Tests Tercera, where each player counted in EmmaApp picks a colour. Each pick adds a Jugador
 * with that colour and 3 lives and disables its button. The play button appears once every player
 * has a colour, and further picks add no one. Play starts Cuarta and finishes Tercera.
 */
package com.lanlero.emma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.lanlero.emma.clases.Jugador;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TerceraTest {

    @Test
    public void cadaJugadorTomaUnColorYJugarAbreCuarta() {
        EmmaApp app = (EmmaApp) RuntimeEnvironment.getApplication();
        // Set before building Tercera, as Segunda would leave it; it caps how many colour picks
        // become players.
        app.setNumJugadores(3);
        Tercera tercera = Robolectric.buildActivity(Tercera.class).setup().get();
        View jugar = tercera.findViewById(R.id.botonJugar);

        tercera.findViewById(R.id.botonVerde).performClick();
        tercera.findViewById(R.id.botonNegro).performClick();
        // After two of three picks, play stays hidden.
        assertEquals(View.INVISIBLE, jugar.getVisibility());
        assertFalse(tercera.findViewById(R.id.botonVerde).isClickable());
        tercera.findViewById(R.id.botonRosa).performClick();
        assertEquals(View.VISIBLE, jugar.getVisibility());
        // Un cuarto color ya no hace jugador.
        tercera.findViewById(R.id.botonRojo).performClick();

        List<Jugador> jugadores = app.getJugadores();
        assertEquals(3, jugadores.size());
        // Verde, Negro and Rosa map to colours 2, 8 and 5, stored in the order they were picked.
        int[] colores = {2, 8, 5};
        for (int i = 0; i < 3; i++) {
            assertEquals(colores[i], jugadores.get(i).getColor());
            assertEquals(3, jugadores.get(i).getVidas());
        }

        jugar.performClick();
        assertEquals(Cuarta.class.getName(),
                shadowOf(tercera).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tercera.isFinishing());
    }
}
