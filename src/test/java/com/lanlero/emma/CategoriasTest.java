/*
 * Robolectric tests of the Categorias screen: categories already recorded in EmmaApp show dimmed
 * and unclickable, a click on a free one stores its name and opens Quinta, and once all eight are
 * recorded the list resets so every button is offered again.
 */
package com.lanlero.emma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CategoriasTest {
    /**
     * Robolectric gives each test a fresh application object, so categories recorded in one test
     * don't carry into the next.
     */
    private EmmaApp app = (EmmaApp) RuntimeEnvironment.getApplication();

    /**
     * Finds the category button by its tag number inside the R.id.categorias group and takes the
     * first match.
     */
    private ImageView boton(Categorias categorias, int numero) {
        ViewGroup grupo = (ViewGroup) categorias.findViewById(R.id.categorias);
        return (ImageView) Categorias.findViewByTag(grupo, numero).get(0);
    }

    @Test
    public void lasJugadasSeApaganYUnToqueAbreQuinta() {
        app.setCategoria(2);
        app.setCategoria(5);
        Categorias categorias = Robolectric.buildActivity(Categorias.class).setup().get();
        for (int numero = 1; numero <= 8; numero++) {
            // Only categories 2 and 5 were recorded above, so only those two must be unclickable
            // at alpha 80; the other six stay fully opaque at 255.
            boolean jugada = numero == 2 || numero == 5;
            assertEquals(!jugada, boton(categorias, numero).isClickable());
            assertEquals(jugada ? 80 : 255, boton(categorias, numero).getImageAlpha());
        }

        // Button 7 must store "Arte" as the current category before Quinta is started.
        boton(categorias, 7).performClick();
        assertEquals("Arte", app.getCategoria());
        assertEquals(Quinta.class.getName(),
                shadowOf(categorias).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void conLasOchoJugadasSeOfrecenTodasOtraVez() {
        for (int numero = 1; numero <= 8; numero++) {
            app.setCategoria(numero);
        }
        Categorias categorias = Robolectric.buildActivity(Categorias.class).setup().get();
        // Recording all eight empties the played list by the time Categorias is built, so every
        // button comes back enabled.
        assertTrue(app.getCategoriasJugadas().isEmpty());
        for (int numero = 1; numero <= 8; numero++) {
            assertTrue(boton(categorias, numero).isClickable());
        }
    }
}
