/*
 * Tests the main screen reached through Splash: the stored configuration, section switching from
 * drawer and bottom bar, list contents, native ad rows, menu entries, the rate-the-app prompt,
 * back handling and the start ad. Lists are compared as strings of names joined with "|". nombres
 * reads rows bound by the list's adapter and skips rows without a name view, while
 * nombresDelServidor reads NOMBRE_CONTENIDO from a backend query. Order and count must therefore
 * match exactly.
 */
package com.seldarex.mundodepeliculasyserieshd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.seldarex.mundodepeliculasyserieshd.adaptadores.Adaptador_Contenido_Vertical;
import com.seldarex.mundodepeliculasyserieshd.extras.Preferences;
import com.seldarex.mundodepeliculasyserieshd.fragmentos.Fragment_Anime;
import com.seldarex.mundodepeliculasyserieshd.fragmentos.Fragment_Inicio;
import com.seldarex.mundodepeliculasyserieshd.fragmentos.Fragment_Peliculas;
import com.seldarex.mundodepeliculasyserieshd.fragmentos.Fragment_Series;
import com.seldarex.mundodepeliculasyserieshd.holder.NativeHolder;
import com.seldarex.mundodepeliculasyserieshd.opciones.Configuraciones;
import com.seldarex.mundodepeliculasyserieshd.opciones.Soporte;
import com.seldarex.verpelisplus2020.utilidades.BD_Peliculas;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class InicioTest extends Base {

    static RecyclerView lista(MainActivity app) throws Exception {
        // Pending fragment transactions run first, so the fragment found in R.id.frame is the
        // current section. getView() is null if that fragment has no view yet, and the next call
        // then throws.
        app.getSupportFragmentManager().executePendingTransactions();
        Fragment seccion = app.getSupportFragmentManager().findFragmentById(R.id.frame);
        RecyclerView lista = seccion.getView().findViewById(R.id.recycler_contenido);
        esperar(() -> filas(lista) > 0);
        return lista;
    }

    static String nombres(RecyclerView lista) {
        StringBuilder nombres = new StringBuilder();
        for (int i = 0; i < filas(lista); i++) {
            View fila = fila(lista, i);
            // Rows with no NombreContenido view, such as the ad rows, are left out so that the
            // string lines up with the backend's names.
            if (fila.findViewById(R.id.NombreContenido) != null) nombres.append(((TextView) fila.findViewById(R.id.NombreContenido)).getText()).append('|');
        }
        return nombres.toString();
    }

    static String nombresDelServidor(String ruta) throws Exception {
        JSONArray titulos = new JSONArray(consultar(ruta));
        StringBuilder nombres = new StringBuilder();
        for (int i = 0; i < titulos.length(); i++) nombres.append(titulos.getJSONObject(i).getString("NOMBRE_CONTENIDO")).append('|');
        return nombres.toString();
    }

    @Test
    public void elInicioGuardaLaConfiguracionYAbreElMenuConInicio() throws Exception {
        MainActivity app = iniciarApp();
        Intent intent = app.getIntent();
        String usuario = Preferences.obtenerPreferenceString(app, "ID_USER");
        // Start-up must have stored a non-empty user id and passed the same id on in the
        // CORREO_ENVIADO extra.
        assertFalse(usuario.isEmpty());
        assertEquals(usuario, intent.getStringExtra("CORREO_ENVIADO"));
        assertTrue(Preferences.obtenerPreferenceString(app, "BANNER").startsWith("ca-app-pub"));
        assertEquals(Preferences.obtenerPreferenceString(app, "NATIVO"), intent.getStringExtra("NATIVO"));
        assertEquals(Preferences.obtenerPreferenceString(app, "INTERTITIAL"), intent.getStringExtra("INTERTITIAL"));
        // VERSION is stored as the integer 1, the value ActualizarTest raises to 2 in its copy of
        // the catalog.
        assertEquals(1, Preferences.obtenerPreferenceInteger(app, "VERSION"));
        assertTrue(app.findViewById(R.id.bottom_nav_inicio).isSelected());
        assertEquals(nombresDelServidor("consulta_contenido.php"), nombres(lista(app)));
        // Drawing frames lets the drawer's opening animation advance before isDrawerOpen is
        // checked.
        dibujar(app);
        assertTrue(((DrawerLayout) app.findViewById(R.id.drawer)).isDrawerOpen(GravityCompat.START));
        // A second launch must report the same user through EnviarCorreo, so the stored id is
        // reused.
        assertEquals(usuario, iniciarApp().EnviarCorreo());
    }

    @Test
    public void elMenuYLaBarraCambianDeSeccion() throws Exception {
        MainActivity app = iniciarApp();
        NavigationView menu = app.findViewById(R.id.nav_view);
        // Choosing a drawer item must select the matching bottom bar entry, and a bottom bar tap
        // must check the matching drawer item, so the two stay in step in both directions.
        menu.getMenu().performIdentifierAction(R.id.series, 0);
        assertTrue(app.findViewById(R.id.bottom_nav_series).isSelected());
        assertEquals(nombresDelServidor("consulta_contenido.php?tipo=Serie"), nombres(lista(app)));
        assertTrue(app.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof Fragment_Series);

        app.findViewById(R.id.bottom_nav_peliculas).performClick();
        assertEquals(R.id.peliculas, menu.getCheckedItem().getItemId());
        assertEquals(nombresDelServidor("consulta_contenido.php?tipo=Pelicula"), nombres(lista(app)));
        assertTrue(app.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof Fragment_Peliculas);

        app.findViewById(R.id.bottom_nav_anime).performClick();
        assertEquals(nombresDelServidor("consulta_contenido.php?tipo=Anime"), nombres(lista(app)));
        assertTrue(app.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof Fragment_Anime);
        menu.getMenu().performIdentifierAction(R.id.inicio, 0);
        assertTrue(app.findViewById(R.id.bottom_nav_inicio).isSelected());
        assertTrue(app.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof Fragment_Inicio);
    }

    @Test
    public void cadaQuintaFilaEsUnAnuncioNativo() throws Exception {
        MainActivity app = iniciarApp();
        RecyclerView lista = lista(app);
        // At least seven rows are needed so that positions 4 and 5 exist: row 4 still shows a name
        // and row 5 has none.
        esperar(() -> filas(lista) >= 7);
        assertNotNull(((TextView) fila(lista, 4).findViewById(R.id.NombreContenido)).getText());
        assertNull(fila(lista, 5).findViewById(R.id.NombreContenido));
        // A holder made for the view type at position 5 must be a NativeHolder. Binding it places
        // an AdView with the NATIVO unit in ContenedorAnuncio.
        RecyclerView.ViewHolder holder = lista.getAdapter().createViewHolder(lista, lista.getAdapter().getItemViewType(5));
        assertTrue(holder instanceof NativeHolder);
        lista.getAdapter().bindViewHolder(holder, 5);
        AdView anuncio = (AdView) ((android.view.ViewGroup) holder.itemView.findViewById(R.id.ContenedorAnuncio)).getChildAt(0);
        assertEquals(Preferences.obtenerPreferenceString(app, "NATIVO"), anuncio.getAdUnitId());
    }

    @Test
    public void conVeinticuatroTitulosSeVenTodos() throws Exception {
        RecyclerView lista = lista(iniciarApp());
        Adaptador_Contenido_Vertical adaptador = (Adaptador_Contenido_Vertical) lista.getAdapter();
        // The list is replaced with 24 copies of title 1, renamed Titulo 1 to Titulo 24. All 24
        // names must come back in order, so ad rows may sit between them but no title may be lost.
        adaptador.clear();
        StringBuilder esperados = new StringBuilder();
        for (int i = 1; i <= 24; i++) {
            adaptador.add(BD_Peliculas.desdeJson(titulo("1").put("NOMBRE_CONTENIDO", "Titulo " + i)));
            esperados.append("Titulo ").append(i).append('|');
        }
        assertEquals(esperados.toString(), nombres(lista));
    }

    @Test
    public void configuracionSoporteYRedesSociales() throws Exception {
        MainActivity app = iniciarApp();
        NavigationView menu = app.findViewById(R.id.nav_view);
        menu.getMenu().performIdentifierAction(R.id.configuracion, 0);
        assertEquals("Configuracion", ((TextView) abrir(Configuraciones.class, app).findViewById(R.id.TituloOpcion)).getText());
        menu.getMenu().performIdentifierAction(R.id.soporte, 0);
        assertEquals("Soporte", ((TextView) abrir(Soporte.class, app).findViewById(R.id.TituloOpcion)).getText());

        String[] paginas = {"https://t.me/", "https://www.facebook.com/", "https://www.instagram.com/"};
        int[] iconos = {R.id.imgTelegram, R.id.imgFacebook, R.id.imgInstagram};
        // Each header icon must start a VIEW intent whose URL begins with the page at the same
        // index.
        for (int i = 0; i < iconos.length; i++) {
            menu.getHeaderView(0).findViewById(iconos[i]).performClick();
            Intent pagina = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, pagina.getAction());
            assertTrue(pagina.getDataString().startsWith(paginas[i]));
        }
    }

    @Test
    public void calificarLaAppConOkAbreLaTiendaYMasTardeSoloCierra() throws Exception {
        // One pass per button, NEGATIVE first, then POSITIVE.
        for (int boton : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            MainActivity app = null;
            // The screen is rebuilt up to 40 times until an AlertDialog has been shown; app keeps
            // the instance from the last build. If none appears, pregunta is null and the click
            // throws.
            for (int i = 0; i < 40 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
                app = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("CORREO_ENVIADO", "u")).setup().get();
            }
            AlertDialog pregunta = ShadowAlertDialog.getLatestAlertDialog();
            pregunta.getButton(boton).performClick();
            // avanzar(0) runs pending main-looper tasks so that the dismissal takes effect.
            avanzar(0);
            assertFalse(pregunta.isShowing());
            // Only the positive button stores CALIFICADO as true and opens the store page; the
            // negative one only closes the dialog.
            assertEquals(boton == AlertDialog.BUTTON_POSITIVE, Preferences.obtenerPreferenceBoolean(app, "CALIFICADO"));
            Intent tienda = shadowOf(app).getNextStartedActivity();
            assertEquals(boton == AlertDialog.BUTTON_POSITIVE ? "https://play.google.com/store/apps/details?id=" + app.getPackageName() : null,
                    tienda == null ? null : tienda.getDataString());
            // Reset so the next pass and the final loop see only prompts shown after this point.
            ShadowAlertDialog.reset();
        }
        // After the positive answer, four more starts must show no prompt.
        for (int i = 0; i < 4; i++) {
            Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("CORREO_ENVIADO", "u")).setup();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
    }

    @Test
    public void atrasAbreElMenuYLaSegundaVezCierra() throws Exception {
        MainActivity app = iniciarApp();
        // Back on the start screen does not finish. After switching to Peliculas, back opens the
        // drawer (checked after drawing frames), and one more back finishes the activity.
        app.onBackPressed();
        assertFalse(app.isFinishing());
        ((NavigationView) app.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.peliculas, 0);
        app.onBackPressed();
        assertFalse(app.isFinishing());
        dibujar(app);
        assertTrue(((DrawerLayout) app.findViewById(R.id.drawer)).isDrawerOpen(GravityCompat.START));
        app.onBackPressed();
        assertTrue(app.isFinishing());
    }

    @Test
    public void elAnuncioDeInicioCierraSuCargando() throws Exception {
        // Both kinds of INTERTITIAL value are tried, an id starting with ca-app-pub and a plain
        // placement. Each start must show a Cargando... dialog that the ad code then closes.
        for (String anuncio : new String[]{"ca-app-pub-1/2", "placement"}) {
            Preferences.savePreferenceString(org.robolectric.RuntimeEnvironment.getApplication(), anuncio, "INTERTITIAL");
            Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("CORREO_ENVIADO", "u")).setup();
            // reduce keeps the last matching dialog, the one from this start, because dialogs from
            // the earlier pass are still in the shown list.
            Dialog cargando = ShadowDialog.getShownDialogs().stream().filter(d -> "Cargando...".equals(String.valueOf(shadowOf(d).getTitle()))).reduce((a, b) -> b).get();
            esperar(() -> !cargando.isShowing());
        }
    }

    @Test
    public void mainActivity2MuestraSuPantalla() {
        MainActivity2 pantalla = Robolectric.buildActivity(MainActivity2.class).setup().get();
        assertNotNull(pantalla.findViewById(R.id.TextoMain2));
    }
}
