/*
 * Holds one season as two strings, an identifier and a name, set once by the constructor and read
 * back through two getters.
 */
package com.seldarex.verpelisplus2020.utilidades;

public class BD_Temporadas {

    private String ID_TEMPORADA;
    private String TEMPORADA;

    public BD_Temporadas(String ID_TEMPORADA, String TEMPORADA) {
        this.ID_TEMPORADA = ID_TEMPORADA;
        this.TEMPORADA = TEMPORADA;
    }

    public String getID_TEMPORADA() {
        return ID_TEMPORADA;
    }

    public String getTEMPORADA() {
        return TEMPORADA;
    }
}
