/*
 * Holds one playable link of a title: its id, server, embed URI and audio, with getters for the
 * three values Adaptador_Enlaces shows and opens.
 */
package com.seldarex.mundodepeliculasyserieshd.utilidades;

public class BD_Enlaces {

    private String ID_ENLACE;
    private String SERVIDOR;
    /**
     * Adaptador_Enlaces passes this to Uri.parse and opens it with ACTION_VIEW on tap.
     */
    private String ENALCE_EMBED;
    private String AUDIO;

    public BD_Enlaces(String ID_ENLACE, String SERVIDOR, String ENALCE_EMBED, String AUDIO) {
        this.ID_ENLACE = ID_ENLACE;
        this.SERVIDOR = SERVIDOR;
        this.ENALCE_EMBED = ENALCE_EMBED;
        this.AUDIO = AUDIO;
    }

    public String getSERVIDOR() {
        return SERVIDOR;
    }

    public String getENALCE_EMBED() {
        return ENALCE_EMBED;
    }

    public String getAUDIO() {
        return AUDIO;
    }
}
