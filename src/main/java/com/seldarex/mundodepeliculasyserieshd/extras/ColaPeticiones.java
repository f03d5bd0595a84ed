package com.seldarex.mundodepeliculasyserieshd.extras;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Una sola cola de Volley para toda la app, asi cada peticion no arranca sus propios hilos.
 */
public class ColaPeticiones {

    private static RequestQueue cola;

    public static synchronized RequestQueue obtener(Context context){
        if (cola == null){
            cola = Volley.newRequestQueue(context.getApplicationContext());
        }
        return cola;
    }
}
