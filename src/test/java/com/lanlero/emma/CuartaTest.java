package com.lanlero.emma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        for (int i = 0; i < 200 && siguiente == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            String texto = txt321.getText().toString();
            if (!texto.isEmpty() && (vistos.isEmpty() || !vistos.get(vistos.size() - 1).equals(texto))) {
                vistos.add(texto);
            }
            siguiente = shadowOf(cuarta).getNextStartedActivity();
        }
        assertEquals(Arrays.asList("3", "2", "1"), vistos);
        assertEquals(Quinta.class.getName(), siguiente.getComponent().getClassName());
        assertTrue(cuarta.isFinishing());
    }
}
