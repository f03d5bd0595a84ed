package com.seldarex.mundodepeliculasyserieshd.fragmentos;

// MISMA LISTA QUE INICIO, SOLO CON EL TIPO Pelicula
public class Fragment_Peliculas extends Fragment_Inicio {

    @Override
    protected String TipoContenido() {
        return "Pelicula";
    }
}
