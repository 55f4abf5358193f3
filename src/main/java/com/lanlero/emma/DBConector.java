/*
 * Wraps a read-only question bank shipped as an asset. open() first copies the asset database to
 * DB_PATH + DB_NAME when no readable file is there, then opens that copy read-only. getPregunta
 * returns one random row of the given category as a Pregunta and closes the database, so each
 * open() serves one getPregunta call. onCreate and onUpgrade leave the schema entirely to the
 * copied file.
 */
package com.lanlero.emma;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanlero.emma.clases.Pregunta;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.Random;

/**
 * Acceso a BD.
 */
public class DBConector extends SQLiteOpenHelper {

	private static final String KEY_ID = "id";
	private static final String KEY_PREGUNTA = "Pregunta";
	private static final String KEY_RES1 = "Res1";
	private static final String KEY_RES2 = "Res2";
	private static final String KEY_RES3 = "Res3";
	private static final String KEY_RES4 = "Res4";
	private static final String KEY_RES_CORRECTA = "ResCorrecta";
	private static final String KEY_CATEGORIA = "Categoria";

	private static String DB_PATH = "/data/data/com.lanlero.emma/databases/";

	private static String DB_NAME = "EmmaBD.sqlite";

	/**
	 * This order fixes the cursor indices getPregunta reads: 0 id, 1 question, 2 to 5 the four
	 * answers, 6 the correct answer, 7 the category.
	 */
	private static final String[] cols = { KEY_ID, KEY_PREGUNTA, KEY_RES1,
			KEY_RES2, KEY_RES3, KEY_RES4, KEY_RES_CORRECTA, KEY_CATEGORIA, };

	/** **Atributos** **/

	/** Objeto que representa a la BD. */
	private SQLiteDatabase myDataBase;

	/** Objeto que representa el contexto. */
	private final Context myContext;

	/** Constructor - Toma y guarda una referencia del contexto. */
	public DBConector(Context context) {
		super(context, DB_NAME, null, 1);
		this.myContext = context;
	}

	/**
	 * Crea una base de datos vacia en el sistema y permite sobreescribirla con
	 * una de propia. *
	 * 
	 * @throws IOException
	 */
	public void createDataBase() throws IOException {
		// Any file that opens read-only counts as present, so the asset is copied only when that
		// open fails.
		boolean dbExist = checkDataBase();
		if (!dbExist) {
			// getReadableDatabase has the helper create its empty database before copyDataBase
			// writes the asset bytes over DB_PATH + DB_NAME.
			this.getReadableDatabase();
			try {
				copyDataBase();
			} catch (IOException e) {
				// The IOException becomes an Error, which callers catching only exceptions will
				// not catch.
				throw new Error("Error copiando Base de Datos");
			}
		}
	}

	/**
	 * Comprueba si la BD ya existe en el sistema.
	 */
	private boolean checkDataBase() {
		SQLiteDatabase checkDB = null;
		try {
			String myPath = DB_PATH + DB_NAME;
			// Any failure to open, such as a missing file, is swallowed and leaves checkDB null,
			// which is read as absent.
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (Exception e) {
		}
		if (checkDB != null) {
			checkDB.close();
		}
		return checkDB != null ? true : false;
	}

	/**
	 * Copia los datos de la BD de la carpeta assets al sistema.
	 * */
	private void copyDataBase() throws IOException {
		InputStream myInput = myContext.getAssets().open(DB_NAME);
		String outFileName = DB_PATH + DB_NAME;
		OutputStream myOutput = new FileOutputStream(outFileName);

		// Transfiere bytes desde el inputfile al outputfile
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at the end; a 2500-byte asset is written as 1024, 1024 and 452 bytes.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Cerrar flujos
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	public void open() throws SQLException {
		try {
			createDataBase();
		} catch (IOException mIOException) {
			throw new Error("Ha sido imposible crear la Base de Datos");
		}
		String myPath = DB_PATH + DB_NAME;
		// Opened read-only because questions are only queried here, never written.
		myDataBase = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READONLY);
	}

	@Override
	public synchronized void close() {
		if (myDataBase != null)
			myDataBase.close();
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	public Pregunta getPregunta(String categoria) {
		Pregunta pregunta = new Pregunta();
		// Rows of table Emma whose Categoria equals the given name, ordered by id, e.g. "Cine" as
		// returned by EmmaApp.getCategoria.
		Cursor result = myDataBase.query("Emma", cols, "Categoria=?",
				new String[] { categoria }, null, null, KEY_ID);
		result.moveToFirst();
		int longitud = result.getCount();
		Random rand = new Random();
		// The category must have at least one row, since nextInt throws IllegalArgumentException
		// for 0; with 5 rows the index is 0 to 4.
		int indice = rand.nextInt(longitud);
		boolean seMovioALaPosicion = result.moveToPosition(indice);
		// Should the move fail, the blank Pregunta created above is returned.
		if (seMovioALaPosicion) {

			pregunta.setId(result.getInt(0));
			pregunta.setPregunta(result.getString(1));
			String[] respuestas = new String[4];
			for (int i = 0; i < 4; i++) {
				respuestas[i] = result.getString(2 + i);
			}
			pregunta.setRespuestas(respuestas);
			pregunta.setRespuestaCorrecta(result.getString(6));
			pregunta.setCategoria(result.getString(7));
		}
	
		result.close();
		// Closing the database here means another getPregunta needs a new open() first.
		myDataBase.close();
		return pregunta;
	}
}
