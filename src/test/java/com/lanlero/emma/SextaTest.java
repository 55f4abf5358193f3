/*
 * Tests Sexta, the winner screen. The ganador extra chooses the winner image. The exit button
 * returns to Primera, clearing the activities above it. The new-game button starts Segunda and
 * finishes Sexta.
 */
package com.lanlero.emma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SextaTest {

    @Test
    public void muestraAlGanadorYSusBotonesVanANuevoJuegoYAPrimera() {
        // Colour 2 is the number TerceraTest gets from botonVerde, so the green winner image is
        // expected.
        Intent ganador = new Intent(RuntimeEnvironment.getApplication(), Sexta.class).putExtra("ganador", 2);
        Sexta sexta = Robolectric.buildActivity(Sexta.class, ganador).setup().get();
        ImageView imagen = (ImageView) sexta.findViewById(R.id.imageView2);
        // getCreatedFromResId tells which drawable resource the image was loaded from, so the
        // right picture is checked rather than just a non-null one.
        assertEquals(R.drawable.ganadorverde, shadowOf(imagen.getDrawable()).getCreatedFromResId());

        sexta.findViewById(R.id.botonSalir).performClick();
        Intent primera = shadowOf(sexta).getNextStartedActivity();
        assertEquals(Primera.class.getName(), primera.getComponent().getClassName());
        // The mask keeps the check true when other flags are set too.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, primera.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        sexta.findViewById(R.id.botonNuevoJuego).performClick();
        assertEquals(Segunda.class.getName(),
                shadowOf(sexta).getNextStartedActivity().getComponent().getClassName());
        // This is checked after both clicks, so it doesn't tell which button finished the screen.
        assertTrue(sexta.isFinishing());
    }
}
