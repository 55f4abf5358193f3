/*
 * Robolectric tests of Quinta, the question round. abrirQuinta seeds EmmaApp with a category and
 * players before building the screen. The tests then drive answers, the two explosion callbacks
 * and the back key, and check lives, whose turn is shown and which screen opens next. Helpers read
 * the expected answers straight from the database file Quinta uses, and infer the turn from the
 * player slots' alpha. Quinta's clocks run on real threads, so pararRelojes stops them after each
 * test, and esperarRelojes sleeps while draining the main looper.
 */
package com.lanlero.emma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlero.emma.clases.Jugador;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * La ronda de preguntas, con la base de datos copiada como en un movil.
 */
@RunWith(RobolectricTestRunner.class)
public class QuintaTest {
    /**
     * Host path where the database file lives under Robolectric; fila opens the file here directly
     * to look up expected answers.
     */
    private static final File CARPETA = new File("/data/data/com.lanlero.emma/databases");
    /**
     * Slot views in player order; turnoMostrado relies on HUECOS[i] showing
     * app.getJugadores().get(i).
     */
    private static final int[] HUECOS = {R.id.jugador1, R.id.jugador2, R.id.jugador3,
            R.id.jugador4, R.id.jugador5, R.id.jugador6, R.id.jugador7, R.id.jugador8};
    private static final int[] BOTONES = {R.id.Button1, R.id.Button2, R.id.Button3, R.id.Button4};

    private EmmaApp app;
    private Quinta quinta;

    @Before
    public void prepararBaseDeDatos() {
        // En Robolectric esta carpeta es del anfitrion: se crea aqui y se borra la copia anterior.
        CARPETA.mkdirs();
        new File(CARPETA, "EmmaBD.sqlite").delete();
        app = (EmmaApp) RuntimeEnvironment.getApplication();
    }

    @After
    public void pararRelojes() {
        // Sets the fields the tests use to stop Quinta's clocks. It is skipped when no test opened
        // Quinta, and laRondaNuevaEmpiezaPorUnJugadorConVidas also calls it before each new
        // instance.
        if (quinta != null) {
            quinta.parado = true;
            quinta.contador = -1;
            quinta.contador2 = -1;
        }
    }

    /** Deja EmmaApp como lo dejan Segunda y Tercera, con 3 vidas por color, y abre Quinta. */
    private ActivityController<Quinta> abrirQuinta(int categoria, int... colores) {
        app.setCategoria(categoria);
        app.setNumJugadores(colores.length);
        for (int color : colores) {
            // Each colour becomes a player with 3 lives, so two players start with 6 in total and
            // three with 9.
            app.getJugadores().add(new Jugador(color, 3));
        }
        // setup() runs the activity through create, start and resume, so the first question and
        // turn are already on screen when this returns.
        ActivityController<Quinta> controlador = Robolectric.buildActivity(Quinta.class).setup();
        quinta = controlador.get();
        return controlador;
    }

    /** Res1 a Res4, ResCorrecta y Categoria de la fila con ese texto de pregunta. */
    private String[] fila(String pregunta) {
        SQLiteDatabase bd = SQLiteDatabase.openDatabase(new File(CARPETA, "EmmaBD.sqlite").getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        // Looks up the row by the exact question text, bound as a parameter; the shown question is
        // expected to exist, since moveToFirst's result isn't checked.
        Cursor cursor = bd.rawQuery("SELECT Res1, Res2, Res3, Res4, ResCorrecta, Categoria FROM Emma"
                + " WHERE Pregunta = ?", new String[] { pregunta });
        cursor.moveToFirst();
        String[] fila = new String[6];
        // Columns 0 to 3 are the answers, 4 the correct answer and 5 the category, in the SELECT
        // order.
        for (int i = 0; i < 6; i++) {
            fila[i] = cursor.getString(i);
        }
        cursor.close();
        bd.close();
        return fila;
    }

    private String preguntaMostrada() {
        return ((TextView) quinta.findViewById(R.id.txtPregunta)).getText().toString();
    }

    /** Pulsa la respuesta correcta, o una que no lo es. */
    private void contestar(boolean bien) {
        // Index 4 is ResCorrecta; a button counts as correct when its label equals that text
        // exactly.
        String correcta = fila(preguntaMostrada())[4];
        for (int id : BOTONES) {
            Button boton = (Button) quinta.findViewById(id);
            // Matching against bien picks the first correct button when bien is true and the first
            // wrong one otherwise; returning right after the click gives exactly one answer.
            if (boton.getText().toString().equals(correcta) == bien) {
                boton.performClick();
                return;
            }
        }
    }

    /** El jugador del turno es el unico hueco visible sin atenuar. */
    private int turnoMostrado() {
        for (int i = 0; i < app.getJugadores().size(); i++) {
            ImageView hueco = (ImageView) quinta.findViewById(HUECOS[i]);
            // Alpha 80 marks a dimmed player, so the first visible slot at any other alpha is the
            // current turn; -1 means no slot matched.
            if (hueco.getVisibility() == View.VISIBLE && hueco.getImageAlpha() != 80) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Sum of lives across players, used to prove a round took no extra lives: two players at 3
     * give 6, and one lost life leaves 5.
     */
    private int vidasTotales() {
        int total = 0;
        for (Jugador jugador : app.getJugadores()) {
            total += jugador.getVidas();
        }
        return total;
    }

    private void esperarRelojes() throws InterruptedException {
        // 15 passes of 100 ms, about 1.5 seconds of real time, with the main looper drained each
        // time so clock posts can run.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void muestraUnaPreguntaDeLaCategoriaConSusCuatroRespuestas() {
        abrirQuinta(4, 1, 2);
        String[] fila = fila(preguntaMostrada());
        // Category 4 must yield a question whose row is in Geografia.
        assertEquals("Geografia", fila[5]);
        HashSet<String> enBotones = new HashSet<String>();
        for (int id : BOTONES) {
            enBotones.add(((Button) quinta.findViewById(id)).getText().toString());
        }
        // Compares as sets, so the buttons may show the four answers in any order.
        assertEquals(new HashSet<String>(Arrays.asList(fila).subList(0, 4)), enBotones);
    }

    @Test
    public void fallarCuestaUnaVidaYPasaAlSiguienteConVidasYAcertarNo() {
        abrirQuinta(1, 1, 2, 3);
        List<Jugador> jugadores = app.getJugadores();
        int turno = turnoMostrado();
        // With three players, the one after the current turn drops to 0 lives, so the miss must
        // skip them: from turn 0, player 1 is out and the turn goes to (0 + 2) % 3 = 2.
        jugadores.get((turno + 1) % 3).setVidas(0);

        contestar(false);
        // A wrong answer drops the current player from 3 lives to 2.
        assertEquals(2, jugadores.get(turno).getVidas());
        int siguiente = (turno + 2) % 3;
        assertEquals(siguiente, turnoMostrado());

        // A right answer keeps the lives at 3 but still passes the turn, skipping the eliminated
        // player and landing on the original player again.
        contestar(true);
        assertEquals(3, jugadores.get(siguiente).getVidas());
        assertEquals(turno, turnoMostrado());
    }

    @Test
    public void elUltimoConVidasGanaYAbreSexta() {
        abrirQuinta(2, 2, 7);
        int turno = turnoMostrado();
        // With the current player on 1 life, the wrong answer eliminates them and leaves the other
        // player as the only survivor.
        app.getJugadores().get(turno).setVidas(1);
        contestar(false);
        Intent sexta = shadowOf(quinta).getNextStartedActivity();
        assertEquals(Sexta.class.getName(), sexta.getComponent().getClassName());
        // The extra carries the survivor's colour: if player 0 (colour 2) lost, colour 7 wins;
        // otherwise colour 2 wins.
        assertEquals(turno == 0 ? 7 : 2, sexta.getIntExtra("ganador", -1));
    }

    @Test
    public void finDelTurnoCuestaUnaVidaYPasaElTurno() {
        abrirQuinta(3, 1, 2, 3);
        int turno = turnoMostrado();
        // Calling explosion2 directly stands in for the turn clock running out: the current player
        // loses one life and the turn moves on by one.
        quinta.explosion2();
        assertEquals(2, app.getJugadores().get(turno).getVidas());
        assertEquals((turno + 1) % 3, turnoMostrado());
    }

    @Test
    public void finDeLaRondaCuestaUnaVidaYAbreCategorias() throws InterruptedException {
        abrirQuinta(3, 1, 2);
        int turno = turnoMostrado();
        // Calling explosion stands in for the round clock running out: it takes one life, starts
        // Categorias and finishes Quinta.
        quinta.explosion();
        assertEquals(2, app.getJugadores().get(turno).getVidas());
        assertEquals(Categorias.class.getName(),
                shadowOf(quinta).getNextStartedActivity().getComponent().getClassName());
        assertTrue(quinta.isFinishing());
        // El reloj del turno de esta ronda se acaba y ya no quita vidas.
        quinta.contador2 = 0;
        esperarRelojes();
        // Two players began with 6 lives; only the one taken by explosion may be gone, so the
        // total must be 5.
        assertEquals(5, vidasTotales());
    }

    @Test
    public void laRondaNuevaEmpiezaPorUnJugadorConVidas() {
        abrirQuinta(6, 1, 2, 3, 4);
        // With players 0 and 1 at 0 lives, only players 2 and 3 may receive the turn.
        app.getJugadores().get(0).setVidas(0);
        app.getJugadores().get(1).setVidas(0);
        // El primer turno sale al azar: se abren varias rondas y ninguna da el turno a un eliminado.
        for (int i = 0; i < 12; i++) {
            // Each pass leaves another Quinta behind, so the previous one's clocks are stopped
            // before building the next.
            pararRelojes();
            quinta = Robolectric.buildActivity(Quinta.class).setup().get();
            // A turn on an eliminated player would leave no undimmed slot, and turnoMostrado would
            // return -1.
            assertNotEquals(-1, turnoMostrado());
        }
    }

    @Test
    public void cerrarLaPantallaParaSusRelojes() throws InterruptedException {
        // Como al girar el movil: los hilos de la pantalla destruida no quitan vidas.
        abrirQuinta(7, 1, 2).destroy();
        // Zeroing both counters after destroy lets any surviving clock thread reach its end during
        // the wait; lives must still total 6.
        quinta.contador = 0;
        quinta.contador2 = 0;
        esperarRelojes();
        assertEquals(6, vidasTotales());
    }

    @Test
    public void atrasPreguntaNoSigueYSiVuelveAPrimeraConLosRelojesParados()
            throws InterruptedException {
        abrirQuinta(5, 1, 2);
        quinta.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("¿Estás seguro que quieres salir?", shadowOf(dialogo).getMessage());
        // The negative button keeps the round going, so no activity is started.
        dialogo.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(quinta).getNextStartedActivity());

        quinta.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent primera = shadowOf(quinta).getNextStartedActivity();
        assertEquals(Primera.class.getName(), primera.getComponent().getClassName());
        // Primera must be opened with FLAG_ACTIVITY_CLEAR_TOP; the mask keeps the check true when
        // other flags are also set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, primera.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Los relojes se paran sin abrir Categorias ni quitar vidas.
        esperarRelojes();
        assertNull(shadowOf(quinta).getNextStartedActivity());
        assertEquals(6, vidasTotales());
    }

    @Test
    public void getPreguntaSoloDaFilasDeLaCategoria() throws Exception {
        // Repeats the lookup ten times, each on a newly opened connection, and every returned
        // question must belong to Musica.
        DBConector db = new DBConector(app);
        for (int i = 0; i < 10; i++) {
            db.open();
            assertEquals("Musica", fila(db.getPregunta("Musica").getPregunta())[5]);
        }
    }
}
