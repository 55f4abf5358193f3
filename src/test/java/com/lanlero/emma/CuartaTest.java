/*
 * Robolectric tests of the Cuarta countdown. Left alone, it shows 3, 2, 1, then opens Quinta and
 * finishes. Confirming the back-key dialog, or destroying the screen, must keep the countdown from
 * ever opening Quinta. The count runs in real time, so the tests sleep and then drain the main
 * looper to let posted updates run.
 */
package com.lanlero.emma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CuartaTest {

    @Test
    public void cuentaTresDosUnoYAbreQuinta() throws InterruptedException {
        Cuarta cuarta = Robolectric.buildActivity(Cuarta.class).setup().get();
        TextView txt321 = (TextView) cuarta.findViewById(R.id.txt321);
        List<String> vistos = new ArrayList<String>();
        Intent siguiente = null;
        // Polls up to 200 times at 50 ms, about 10 seconds, and stops as soon as an activity has
        // been started.
        for (int i = 0; i < 200 && siguiente == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            String texto = txt321.getText().toString();
            // Records only non-empty texts that differ from the last one recorded, so a "3" seen
            // on several polls counts once.
            if (!texto.isEmpty() && (vistos.isEmpty() || !vistos.get(vistos.size() - 1).equals(texto))) {
                vistos.add(texto);
            }
            siguiente = shadowOf(cuarta).getNextStartedActivity();
        }
        assertEquals(Arrays.asList("3", "2", "1"), vistos);
        assertEquals(Quinta.class.getName(), siguiente.getComponent().getClassName());
        assertTrue(cuarta.isFinishing());
    }

    @Test
    public void salirOCerrarLaPantallaNoAbreQuinta() throws InterruptedException {
        Cuarta cuarta = Robolectric.buildActivity(Cuarta.class).setup().get();
        cuarta.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Confirming the dialog must start Primera instead of letting the count continue.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Primera.class.getName(),
                shadowOf(cuarta).getNextStartedActivity().getComponent().getClassName());
        // A second instance, destroyed right after setup, checks that destruction alone also keeps
        // Quinta from opening.
        ActivityController<Cuarta> cerrada = Robolectric.buildActivity(Cuarta.class).setup().destroy();
        // 45 passes of 100 ms, about 4.5 seconds, let any pending countdown step run before the
        // check below.
        for (int i = 0; i < 45; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Ninguna de las dos cuentas abre Quinta.
        assertNull(shadowOf(cerrada.get()).getNextStartedActivity());
    }
}
