/*
 * Two UI tests open screens through the navigation drawer and check what the lists show. The first
 * enters part of a title in the search box, expects exactly one row with that title, and taps it
 * to open the cover screen for the same title. It then checks that an unmatched query keeps the
 * list empty. The second adds title "6" from its cover screen, waits for the confirmation toast,
 * then opens the list screen, expects one row and checks that it opens that title's cover.
 */
package com.seldarex.mundodepeliculasyserieshd;

import static org.junit.Assert.*;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.seldarex.mundodepeliculasyserieshd.caratulas.Buscador;
import com.seldarex.mundodepeliculasyserieshd.caratulas.CaratulaPeliculas;
import com.seldarex.mundodepeliculasyserieshd.caratulas.Mi_Lista;

import org.junit.Test;

public class ListasTest extends Base {

    @Test
    public void buscarEncuentraPorParteDelNombreYAbreLaCaratula() throws Exception {
        MainActivity app = iniciarApp();
        ((NavigationView) app.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.buscar, 0);
        Buscador buscador = abrir(Buscador.class, app);
        RecyclerView lista = buscador.findViewById(R.id.recycler_buscador);
        TextView caja = buscador.findViewById(R.id.Texto_Buscar);

        // The query is only a fragment of title "5"'s name, so a match proves partial matching.
        caja.setText("RELOJES");
        buscador.findViewById(R.id.btn_buscar).performClick();
        // The row count is awaited rather than read at once, because results appear some time
        // after the click.
        esperar(() -> filas(lista) == 1);
        assertEquals(titulo("5").getString("NOMBRE_CONTENIDO"), ((TextView) fila(lista, 0).findViewById(R.id.NombreContenido)).getText());
        fila(lista, 0).performClick();
        assertEquals(titulo("5").getString("NOMBRE_CONTENIDO"), texto(abrir(CaratulaPeliculas.class, buscador), R.id.nombre_contenido_popular));

        caja.setText("ningun titulo se llama asi");
        buscador.findViewById(R.id.btn_buscar).performClick();
        // The empty list is checked on every one of 50 steps of roughly 10 ms, so rows that arrive
        // late also fail the test.
        for (int i = 0; i < 50; i++) {
            avanzar(0);
            Thread.sleep(10);
            assertEquals(0, filas(lista));
        }
    }

    @Test
    public void miListaMuestraLoQueAgregoLaCaratula() throws Exception {
        MainActivity app = iniciarApp();
        CaratulaPeliculas caratula = caratula("6", app.EnviarCorreo());
        caratula.findViewById(R.id.btn_milista).performClick();
        // The toast is the only sign here that the add finished, so the list screen is opened
        // after it appears.
        esperar(() -> "Agregado a Mi Lista".equals(toast()));

        ((NavigationView) app.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.milista, 0);
        Mi_Lista miLista = abrir(Mi_Lista.class, app);
        RecyclerView lista = miLista.findViewById(R.id.recycler_milista);
        esperar(() -> filas(lista) == 1);
        fila(lista, 0).performClick();
        assertEquals(titulo("6").getString("NOMBRE_CONTENIDO"), texto(abrir(CaratulaPeliculas.class, miLista), R.id.nombre_contenido_popular));
    }
}
