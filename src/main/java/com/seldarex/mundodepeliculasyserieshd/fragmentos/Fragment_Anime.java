package com.seldarex.mundodepeliculasyserieshd.fragmentos;

// MISMA LISTA QUE INICIO, SOLO CON EL TIPO Anime
public class Fragment_Anime extends Fragment_Inicio {

    @Override
    protected String TipoContenido() {
        return "Anime";
    }
}
