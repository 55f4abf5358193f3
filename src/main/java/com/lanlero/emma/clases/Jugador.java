/*
 * Mutable record of one player: a fixed colour number and a life count that only setVidas changes.
 */
package com.lanlero.emma.clases;

/**
 * Jugador de la partida: su numero de color (1 a 8) y las vidas que le quedan.
 */
public class Jugador {
	private int color;
	/**
	 * Lives left. The tests treat 0 as eliminated, and Tercera starts each player at 3.
	 */
	private int vidas;

	public Jugador(int color, int vidas) {
		this.color = color;
		this.vidas = vidas;
	}

	public int getColor() {
		return color;
	}
	public int getVidas() {
		return vidas;
	}
	public void setVidas(int vidas) {
		this.vidas = vidas;
	}
}
