package com.seldarex.mundodepeliculasyserieshd;

import android.view.MenuItem;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;

/**
 * Starts the app as its users do, with Robolectric as the host: the backend stand-in, then the
 * launcher (Splash), then the screen it opens; prints what that screen shows. Not part of the suite.
 */
public class IniciarApp extends Base {

    @Test
    public void iniciar() throws Exception {
        MainActivity app = iniciarApp();
        RecyclerView lista = InicioTest.lista(app);
        MenuItem seccion = ((NavigationView) app.findViewById(R.id.nav_view)).getCheckedItem();
        System.out.println("\n" + app.getTitle() + " - seccion " + seccion.getTitle());
        for (int i = 0; i < filas(lista); i++) {
            TextView nombre = fila(lista, i).findViewById(R.id.NombreContenido);
            System.out.println(nombre == null ? "  [anuncio]" : "  " + nombre.getText());
        }
    }
}
