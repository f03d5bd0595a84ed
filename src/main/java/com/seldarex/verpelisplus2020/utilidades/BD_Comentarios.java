/*
 * Holds one comment: an id, the image URL Glide loads, the date and the text, all as the server's
 * strings.
 */
package com.seldarex.verpelisplus2020.utilidades;

public class BD_Comentarios {

    private String ID_COMENTARIO;
    private String URL_IMAGEN;
    private String FECHA;
    private String COMENTARIO;

    public BD_Comentarios(String ID_COMENTARIO, String URL_IMAGEN, String FECHA, String COMENTARIO) {
        this.ID_COMENTARIO = ID_COMENTARIO;
        this.URL_IMAGEN = URL_IMAGEN;
        this.FECHA = FECHA;
        this.COMENTARIO = COMENTARIO;
    }

    /**
     * Loaded by Adaptador_Comentarios as the row image.
     */
    public String getURL_IMAGEN() {
        return URL_IMAGEN;
    }

    public String getFECHA() {
        return FECHA;
    }

    public String getCOMENTARIO() {
        return COMENTARIO;
    }
}
