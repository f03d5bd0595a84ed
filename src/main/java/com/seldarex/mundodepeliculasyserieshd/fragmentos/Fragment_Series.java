package com.seldarex.mundodepeliculasyserieshd.fragmentos;

// MISMA LISTA QUE INICIO, SOLO CON EL TIPO Serie
public class Fragment_Series extends Fragment_Inicio {

    @Override
    protected String TipoContenido() {
        return "Serie";
    }
}
