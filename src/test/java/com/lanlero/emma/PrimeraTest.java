/*
 * Checks that clicking R.id.botonJugar on the home screen starts Segunda, reading the started
 * intent from the activity's shadow.
 */
package com.lanlero.emma;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrimeraTest {

    @Test
    public void elBotonAbreSegunda() {
        Primera primera = Robolectric.buildActivity(Primera.class).setup().get();
        primera.findViewById(R.id.botonJugar).performClick();
        // Returns null if nothing was started, so a broken handler fails on the next line.
        Intent siguiente = shadowOf(primera).getNextStartedActivity();
        assertEquals(Segunda.class.getName(), siguiente.getComponent().getClassName());
    }
}
