/*
 * Holds one episode row as four strings, filled by Adaptador_Temporada from JSON keys with the
 * same names as the fields.
 */
package com.seldarex.verpelisplus2020.utilidades;

public class BD_Capitulos {

    private String ID_TEMPORADA;
    private String TEMPORADA;
    private String CAPITULO;
    /**
     * Kept as the server's string, unparsed.
     */
    private String VISTO;

    public BD_Capitulos(String ID_TEMPORADA, String TEMPORADA, String CAPITULO, String VISTO) {
        this.ID_TEMPORADA = ID_TEMPORADA;
        this.TEMPORADA = TEMPORADA;
        this.CAPITULO = CAPITULO;
        this.VISTO = VISTO;
    }

    public String getID_TEMPORADA() {
        return ID_TEMPORADA;
    }

    public String getTEMPORADA() {
        return TEMPORADA;
    }

    public String getCAPITULO() {
        return CAPITULO;
    }

    public String getVISTO() {
        return VISTO;
    }
}
