/*
 * Plain holder for one question row: id, text, the four answer strings, the correct answer text
 * and the category, all filled through setters with no checks.
 */
package com.lanlero.emma.clases;

/**
 * Una fila de la tabla Emma: la pregunta, sus cuatro respuestas y la correcta.
 */
public class Pregunta {
	private int id;
	private String pregunta;
	/**
	 * Four answer texts; QuintaTest finds the right one by exact string equality with
	 * respuestaCorrecta.
	 */
	private String[] respuestas;
	private String respuestaCorrecta;
	private String categoria;

	public void setId(int id) {
		this.id = id;
	}
	public String getPregunta() {
		return pregunta;
	}
	public void setPregunta(String pregunta) {
		this.pregunta = pregunta;
	}
	public String[] getRespuestas() {
		return respuestas;
	}
	public void setRespuestas(String[] respuestas) {
		this.respuestas = respuestas;
	}
	public String getRespuestaCorrecta() {
		return respuestaCorrecta;
	}
	public void setRespuestaCorrecta(String respuestaCorrecta) {
		this.respuestaCorrecta = respuestaCorrecta;
	}
	public void setCategoria(String categoria) {
		this.categoria = categoria;
	}
}
