/*
 * Holds the game state the screens share through the Application object: the players and their
 * lives, the current category number and the list of categories chosen so far. Getters return the
 * live lists, so callers change this state directly.
 */
package com.lanlero.emma;

import android.app.Application;

import com.lanlero.emma.clases.Jugador;

import java.util.ArrayList;

/**
 * Clase que almacenara todas variables globales de la aplicación.
 */
public class EmmaApp extends Application{
	private int numJugadores;
	private int categoria;
	private ArrayList<Jugador> jugadores = new ArrayList<Jugador>();
	private ArrayList<Integer> categoriasJugadas = new ArrayList<Integer>();
	
	
	
	public ArrayList<Integer> getCategoriasJugadas() {
		return categoriasJugadas;
	}
	/**
	 * Replaces the lists with new ones rather than clearing them, so lists taken earlier keep
	 * their old contents.
	 */
	public void resetear(){
		this.numJugadores=0;
		this.jugadores=new ArrayList<Jugador>();
		this.categoriasJugadas = new ArrayList<Integer>();
		this.categoria=0;
	}
	
	/**
	 * Maps 1 to 8 to the names stored in the Categoria column; any other value, including 0 after
	 * resetear, gives an empty string.
	 */
	public String getCategoria() {
		String retorno="";
		switch (this.categoria) {
			case 1: retorno="Historia";
					break;
			case 2: retorno="Cine";
					break;
			case 3: retorno="Deportes";
					break;
			case 4: retorno="Geografia";
					break;
			case 5: retorno="Ciencias";
					break;
			case 6: retorno="Musica";
					break;
			case 7: retorno="Arte";
					break;
			case 8: retorno="Diccionario";
					break;
		}
		return retorno;
	}
	/**
	 * Every call appends, duplicates included, and Categorias clears the list once it reaches
	 * eight entries.
	 */
	public void setCategoria(int categoria) {
		this.categoria = categoria;
		this.categoriasJugadas.add(categoria);
	}
	public int getNumJugadores() {
		return numJugadores;
	}
	public void setNumJugadores(int numJugadores) {
		this.numJugadores = numJugadores;
	}
	public ArrayList<Jugador> getJugadores() {
		return jugadores;
	}
	public void setJugadores(ArrayList<Jugador> jugadores) {
		this.jugadores = jugadores;
	}
	
}
