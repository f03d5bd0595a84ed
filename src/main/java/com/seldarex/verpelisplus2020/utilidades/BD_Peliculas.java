/*
 * Holds one title as ten strings, set only in the constructor and read through getters. desdeJson
 * builds one from a server JSON object whose keys match the field names. CargarContenido uses
 * desdeJson to fill every content list. Adaptador_Recomendadas reads the poster and name fields,
 * and the whole object goes to AbrirCaratula.
 */
package com.seldarex.verpelisplus2020.utilidades;

import org.json.JSONException;
import org.json.JSONObject;

public class BD_Peliculas {

    private String ID_CONTENIDO;
    private String TIPO_CONTENIDO;
    private String NOMBRE_CONTENIDO;
    private String CALIFICACION;
    private String IMG_PORTADA;
    private String CATEGORIA;
    private String TRAILER;
    private String SINOPSIS;
    private String IMG_FONDO;
    private String ESTRENO;

    /**
     * All ten values are strings passed by position; swapping two arguments still compiles, but it
     * puts the wrong value in a field.
     */
    public BD_Peliculas(String ID_CONTENIDO, String TIPO_CONTENIDO, String NOMBRE_CONTENIDO, String CALIFICACION, String IMG_PORTADA, String CATEGORIA, String TRAILER, String SINOPSIS, String IMG_FONDO, String ESTRENO) {
        this.ID_CONTENIDO = ID_CONTENIDO;
        this.TIPO_CONTENIDO = TIPO_CONTENIDO;
        this.NOMBRE_CONTENIDO = NOMBRE_CONTENIDO;
        this.CALIFICACION = CALIFICACION;
        this.IMG_PORTADA = IMG_PORTADA;
        this.CATEGORIA = CATEGORIA;
        this.TRAILER = TRAILER;
        this.SINOPSIS = SINOPSIS;
        this.IMG_FONDO = IMG_FONDO;
        this.ESTRENO = ESTRENO;
    }

    ///ARMA UN TITULO CON LAS CLAVES QUE ENVIA EL SERVIDOR (CARATULA, SECCIONES, BUSCADOR Y MI LISTA)
    public static BD_Peliculas desdeJson(JSONObject jsonObject) throws JSONException {
        // All ten keys are required: getString throws JSONException on a missing key, and
        // CargarContenido then stops adding items. Numeric JSON values are returned as their
        // string form, so CALIFICACION 7.5 becomes "7.5".
        return new BD_Peliculas(
                jsonObject.getString("ID_CONTENIDO"),
                jsonObject.getString("TIPO_CONTENIDO"),
                jsonObject.getString("NOMBRE_CONTENIDO"),
                jsonObject.getString("CALIFICACION"),
                jsonObject.getString("IMG_PORTADA"),
                jsonObject.getString("CATEGORIA"),
                jsonObject.getString("TRAILER"),
                jsonObject.getString("SINOPSIS"),
                jsonObject.getString("IMG_FONDO"),
                jsonObject.getString("ESTRENO")
        );
    }

    public String getID_CONTENIDO() {
        return ID_CONTENIDO;
    }

    public String getTIPO_CONTENIDO() {
        return TIPO_CONTENIDO;
    }

    public String getNOMBRE_CONTENIDO() {
        return NOMBRE_CONTENIDO;
    }

    public String getCALIFICACION() {
        return CALIFICACION;
    }

    /**
     * Loaded by Glide as the card image in Adaptador_Recomendadas.
     */
    public String getIMG_PORTADA() {
        return IMG_PORTADA;
    }

    public String getCATEGORIA() {
        return CATEGORIA;
    }

    public String getTRAILER() {
        return TRAILER;
    }

    public String getSINOPSIS() {
        return SINOPSIS;
    }

    public String getIMG_FONDO() {
        return IMG_FONDO;
    }

    public String getESTRENO() {
        return ESTRENO;
    }
}
