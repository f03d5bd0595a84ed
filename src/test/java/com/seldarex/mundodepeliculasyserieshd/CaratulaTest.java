/*
 * Tests the title detail screen under Robolectric against the local backend set up by Base. Each
 * test builds the screen through Base.caratula or opens it from a list, then acts by clicking
 * views. It runs the main looper with esperar or avanzar until Volley replies arrive or timers
 * fire. What the screen shows is then compared with what the backend returns for the same query.
 * Several tests write to the backend (list entries, watched episodes, comments, ratings), so some
 * later reads depend on that stored data.
 */
package com.seldarex.mundodepeliculasyserieshd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.seldarex.mundodepeliculasyserieshd.caratulas.CaratulaPeliculas;
import com.seldarex.mundodepeliculasyserieshd.extras.Preferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Set;

public class CaratulaTest extends Base {
    /**
     * Shared user for most tests. The My List test expects an empty list after one removal, so
     * this user must hold no other entries at that point.
     */
    static final String USUARIO = "usuario-de-prueba";

    @Test
    public void tocarUnTituloAbreSuCaratulaYSusSimilares() throws Exception {
        MainActivity app = iniciarApp();
        // Row 0 of the home list must be title 1, since every check below compares against
        // titulo("1").
        fila(InicioTest.lista(app), 0).performClick();
        CaratulaPeliculas caratula = abrir(CaratulaPeliculas.class, app);
        JSONObject titulo = titulo("1");
        assertEquals(titulo.getString("NOMBRE_CONTENIDO"), texto(caratula, R.id.nombre_contenido_popular));
        assertEquals(titulo.getString("CATEGORIA"), texto(caratula, R.id.nombre_categoria_popular));
        assertEquals(titulo.getString("SINOPSIS"), texto(caratula, R.id.sinopsis));
        assertEquals(titulo.getString("CALIFICACION"), texto(caratula, R.id.promedio_calificacion));

        // The expected similar titles come from the backend's similar query for this title's name,
        // encoded with Uri.encode.
        JSONArray similares = new JSONArray(consultar("peliculas_similar.php?similar=" + android.net.Uri.encode(titulo.getString("NOMBRE_CONTENIDO"))));
        RecyclerView lista = caratula.findViewById(R.id.recycler_populares);
        // The list must reach exactly the backend's count and at least one row, so an empty reply
        // fails by timeout instead of passing.
        esperar(() -> filas(lista) == similares.length() && filas(lista) > 0);
        assertEquals(View.VISIBLE, caratula.findViewById(R.id.LayotuPopular).getVisibility());
        // Opens the second similar title; the new screen must show its name together with the
        // first title's category.
        fila(lista, 1).performClick();
        CaratulaPeliculas otra = abrir(CaratulaPeliculas.class, caratula);
        assertEquals(similares.getJSONObject(1).getString("NOMBRE_CONTENIDO"), texto(otra, R.id.nombre_contenido_popular));
        assertEquals(titulo.getString("CATEGORIA"), texto(otra, R.id.nombre_categoria_popular));
    }

    /**
     * Reads Lottie's private userActionsTaken set by reflection and reports whether its string
     * form contains PLAY. A missing field or failed access becomes an AssertionError, so the test
     * fails at once instead of waiting out esperar's 10 s.
     */
    static boolean animado(LottieAnimationView boton) {
        try {
            Field acciones = LottieAnimationView.class.getDeclaredField("userActionsTaken");
            acciones.setAccessible(true);
            return ((Set<?>) acciones.get(boton)).toString().contains("PLAY");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void elBotonDeMiListaAgregaYQuita() throws Exception {
        CaratulaPeliculas caratula = caratula("3", USUARIO);
        // Counted before any click, so the final check shows that adding and removing leave no
        // extra Volley threads alive.
        long hilos = hilosDeVolley();
        caratula.findViewById(R.id.btn_milista).performClick();
        esperar(() -> "Agregado a Mi Lista".equals(toast()));
        // After the confirmation toast, the backend's list for this user must contain the title's
        // name.
        assertTrue(consultar("consulta_milista.php?id_user=" + USUARIO).contains(titulo("3").getString("NOMBRE_CONTENIDO")));
        // A second screen for the same title and user is built so that its button reflects the
        // saved entry; the wait passes once that button records a play action.
        LottieAnimationView boton = caratula("3", USUARIO).findViewById(R.id.btn_milista);
        esperar(() -> animado(boton));
        // Clicks the first screen's button again, which now removes the entry.
        caratula.findViewById(R.id.btn_milista).performClick();
        esperar(() -> "Eliminado de Mi Lista".equals(toast()));
        assertEquals("[]", consultar("consulta_milista.php?id_user=" + USUARIO));
        assertEquals(hilos, hilosDeVolley());
    }

    /** Live Volley dispatcher threads: every request queue starts its own. */
    static long hilosDeVolley() {
        // Threads are counted by class name prefix, so only classes inside com.android.volley are
        // included.
        return Thread.getAllStackTraces().keySet().stream().filter(h -> h.getClass().getName().startsWith("com.android.volley.")).count();
    }

    /** Play: the searching toast and the overlay, then the sheet that opens 5.5 s after the tap. */
    static Dialog reproducir(CaratulaPeliculas caratula, String buscando) {
        caratula.findViewById(R.id.btn_play).performClick();
        // The button is hidden at once and comes back only when the overlay hides.
        assertEquals(View.GONE, caratula.findViewById(R.id.btn_play).getVisibility());
        // At 0.5 s the searching toast is shown, with text that differs for films and series,
        // hence the buscando argument.
        avanzar(500);
        assertEquals(buscando, toast());
        assertEquals(View.VISIBLE, caratula.findViewById(R.id.OcultarMostraAnuncio).getVisibility());
        // 500 + 5000 ms reaches the 5.5 s mark: the overlay is gone, the button is back, and the
        // sheet is the latest dialog.
        avanzar(5000);
        assertEquals(View.GONE, caratula.findViewById(R.id.OcultarMostraAnuncio).getVisibility());
        assertEquals(View.VISIBLE, caratula.findViewById(R.id.btn_play).getVisibility());
        // Returns the latest dialog as is, so callers depend on no other dialog opening during
        // those 5.5 s.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void verUnaPeliculaMuestraSusEnlaces() throws Exception {
        CaratulaPeliculas caratula = caratula("1", USUARIO);
        Dialog hoja = reproducir(caratula, "Buscando enlaces...");
        RecyclerView enlaces = hoja.findViewById(R.id.recycler_enlaces);
        // Expected links for title 1 are read from the backend; the sheet's list must match that
        // count and hold at least one row.
        JSONArray delServidor = new JSONArray(consultar("enlaces_peliculas.php?id=1"));
        esperar(() -> filas(enlaces) == delServidor.length() && filas(enlaces) > 0);
        // Row 1 shows the film's name, and clicking it must start a VIEW intent for ENALCE_EMBED
        // at the same index of the backend reply.
        View enlace = fila(enlaces, 1);
        assertEquals(titulo("1").getString("NOMBRE_CONTENIDO"), ((TextView) enlace.findViewById(R.id.TituloEnlace)).getText());
        enlace.performClick();
        Intent ver = shadowOf(caratula).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ver.getAction());
        assertEquals(delServidor.getJSONObject(1).getString("ENALCE_EMBED"), ver.getDataString());
    }

    @Test
    public void salirAntesDeQueAbraLaHojaNoLaAbre() throws Exception {
        ActivityController<CaratulaPeliculas> pantalla = controlCaratula("1", USUARIO);
        // Clears the dialogs left by building the screen, so the null check at the end sees only
        // dialogs shown later.
        ShadowDialog.reset();
        pantalla.get().findViewById(R.id.btn_play).performClick();
        // The screen is left 1 s after the tap, well before the 5.5 s mark. It goes through pause,
        // stop and destroy, and time then runs past the mark with no dialog appearing.
        avanzar(1000);
        pantalla.get().onBackPressed();
        pantalla.pause().stop().destroy();
        avanzar(5000);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Clicks a season row and returns the episode list from the dialog it opens. It waits for
     * exactly 3 rows, so a season with another count times out.
     */
    static RecyclerView capitulos(RecyclerView temporadas, int temporada) throws Exception {
        fila(temporadas, temporada).performClick();
        RecyclerView capitulos = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_temporadas);
        esperar(() -> filas(capitulos) == 3);
        return capitulos;
    }

    @Test
    public void verUnaSerieTemporadaCapituloEnlacesYVisto() throws Exception {
        CaratulaPeliculas caratula = caratula("4", USUARIO);
        Dialog hoja = reproducir(caratula, "Buscando temporadas...");
        RecyclerView temporadas = hoja.findViewById(R.id.recycler_temporadas);
        // Title 4 must list two seasons.
        esperar(() -> filas(temporadas) == 2);
        // Counted once the seasons have loaded, so only the episode, link and watched requests
        // below count toward the final comparison.
        long hilos = hilosDeVolley();
        // Season position 1 is the one the hard-coded queries below address, as id_temporada=42
        // and Temporada 2.
        RecyclerView capitulos = capitulos(temporadas, 1);
        assertEquals("Capitulo 2", ((TextView) fila(capitulos, 1).findViewById(R.id.TextoTemporada)).getText());
        // Episode 2 starts unwatched for this user.
        assertEquals(View.GONE, fila(capitulos, 1).findViewById(R.id.visto).getVisibility());

        fila(capitulos, 1).performClick();
        Dialog enlacesHoja = ShadowDialog.getLatestDialog();
        avanzar(1000);
        assertEquals("Capitulo 2", texto(enlacesHoja, R.id.NombreCapitulo));
        RecyclerView enlaces = enlacesHoja.findViewById(R.id.recycler_enlaces);
        esperar(() -> filas(enlaces) > 0);
        assertEquals("Capitulo 2", ((TextView) fila(enlaces, 0).findViewById(R.id.TituloEnlace)).getText());
        // The expected link is the first entry the backend returns for season 42, Temporada 2
        // (space encoded as %20), episode 2.
        String episodio = new JSONArray(consultar("enlaces_capitulos.php?id_temporada=42&nombre_temporada=Temporada%202&capitulo=2")).getJSONObject(0).getString("ENALCE_EMBED");
        fila(enlaces, 0).performClick();
        // The VIEW intent is started from the detail screen, so it is read from caratula and not
        // from the dialog.
        assertEquals(episodio, shadowOf(caratula).getNextStartedActivity().getDataString());

        // Opening the link stores the episode as watched; this waits until this user's episode
        // query contains a SI value.
        esperar(() -> consultar("consulta_capitulos.php?id_temporada=42&user=" + USUARIO).contains("\"SI\""));
        // Reopening the season must show episode 2 watched and episode 1 not, so the mark applies
        // to a single episode.
        RecyclerView otraVez = capitulos(temporadas, 1);
        assertEquals(View.VISIBLE, fila(otraVez, 1).findViewById(R.id.visto).getVisibility());
        assertEquals(View.GONE, fila(otraVez, 0).findViewById(R.id.visto).getVisibility());
        assertEquals(hilos, hilosDeVolley());
    }

    @Test
    public void dosCapitulosSeguidosMuestranYGuardanCadaUnoElSuyo() throws Exception {
        // A user of its own, so watched marks left by other tests cannot match the pattern checked
        // at the end.
        String usuario = "usuario-dos-capitulos";
        Dialog hoja = reproducir(caratula("4", usuario), "Buscando temporadas...");
        RecyclerView temporadas = hoja.findViewById(R.id.recycler_temporadas);
        esperar(() -> filas(temporadas) == 2);
        RecyclerView capitulos = capitulos(temporadas, 1);
        fila(capitulos, 0).performClick();
        Dialog primera = ShadowDialog.getLatestDialog();
        // The second episode is opened before the first one's links have loaded. Each dialog must
        // still end up with its own episode's links, and not the later one's.
        fila(capitulos, 2).performClick();
        avanzar(1000);
        RecyclerView enlaces1 = primera.findViewById(R.id.recycler_enlaces);
        RecyclerView enlaces3 = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_enlaces);
        esperar(() -> filas(enlaces1) > 0 && filas(enlaces3) > 0);
        // The third episode's sheet must hold exactly as many links as the backend returns for
        // episode 3.
        assertEquals(new JSONArray(consultar("enlaces_capitulos.php?id_temporada=42&nombre_temporada=Temporada%202&capitulo=3")).length(), filas(enlaces3));
        assertEquals("Capitulo 1", ((TextView) fila(enlaces1, 0).findViewById(R.id.TituloEnlace)).getText());
        assertEquals("Capitulo 3", ((TextView) fila(enlaces3, 0).findViewById(R.id.TituloEnlace)).getText());
        // The regex requires SI, NO, SI in that order in the reply, so episodes 1 and 3 are stored
        // as watched and 2 is not, given the backend lists episodes in order.
        esperar(() -> consultar("consulta_capitulos.php?id_temporada=42&user=" + usuario).matches(".*\"SI\".*\"NO\".*\"SI\".*"));
    }

    @Test
    public void losComentariosSeListanYSeEnvian() throws Exception {
        CaratulaPeliculas caratula = caratula("1", USUARIO);
        caratula.findViewById(R.id.btn_comentarios).performClick();
        Dialog hoja = ShadowDialog.getLatestDialog();
        RecyclerView lista = hoja.findViewById(R.id.recycler_Comentarios);
        // Count before posting. The wait needs the sheet to show every existing comment and at
        // least one.
        int antes = new JSONArray(consultar("consulta_comentarios.php?id=1")).length();
        esperar(() -> filas(lista) == antes && antes > 0);

        TextView caja = hoja.findViewById(R.id.Text_Comentario);
        // Sending with an empty box only moves focus to it; the later count of antes + 1 shows
        // that it added nothing.
        hoja.findViewById(R.id.btn_enviar_comentarios).performClick();
        assertTrue(caja.hasFocus());
        caja.setText("Me gusto mucho");
        hoja.findViewById(R.id.btn_enviar_comentarios).performClick();
        // After a real send the list grows by one and the box is cleared. The new comment sits at
        // index antes, the last row, and the backend count also grows by one.
        esperar(() -> filas(lista) == antes + 1);
        assertEquals("", caja.getText().toString());
        assertEquals("Me gusto mucho", ((TextView) fila(lista, antes).findViewById(R.id.TextoComentario)).getText());
        assertEquals(antes + 1, new JSONArray(consultar("consulta_comentarios.php?id=1")).length());
    }

    @Test
    public void calificarRellenaLasEstrellasYCambiaElPromedio() throws Exception {
        // The average is read from the backend before rating, since ratings change it.
        double antes = Double.parseDouble(titulo("5").getString("CALIFICACION"));
        CaratulaPeliculas caratula = caratula("5", USUARIO);
        caratula.findViewById(R.id.imageView).performClick();
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(titulo("5").getString("CALIFICACION"), texto(dialogo, R.id.promedio_calificacion));
        // Tapping star 4 must fill stars 1 to 4 and leave 5 empty, checked through the drawable
        // each background was created from.
        dialogo.findViewById(R.id.Calificacion4).performClick();
        int[] estrellas = {R.id.Calificacion1, R.id.Calificacion2, R.id.Calificacion3, R.id.Calificacion4, R.id.Calificacion5};
        for (int i = 0; i < 5; i++) {
            assertEquals(i < 4 ? R.drawable.icono_estrella_llena : R.drawable.icono_strella_vacia,
                    shadowOf(dialogo.findViewById(estrellas[i]).getBackground()).getCreatedFromResId());
        }
        esperar(() -> "Gracias por calificar".equals(toast()));
        // The new average is the mean of the old one and this rating: from 3.0, a rating of 4
        // gives (3.0 + 4) / 2 = 3.5. The 0.051 tolerance allows a stored value off by just over
        // 0.05, such as one rounded to one decimal.
        assertEquals((antes + 4) / 2, Double.parseDouble(titulo("5").getString("CALIFICACION")), 0.051);
    }

    @Test
    public void compartirTrailerCerrarYBanner() throws Exception {
        // Stores the ad unit read under the key BANNER. With this value the banner is a com.google
        // AdView; with the placement value set below it is a com.facebook AdView.
        Preferences.savePreferenceString(RuntimeEnvironment.getApplication(), "ca-app-pub-banner", "BANNER");
        CaratulaPeliculas caratula = caratula("1", USUARIO);
        caratula.findViewById(R.id.icon_compartir).performClick();
        Intent compartir = shadowOf(caratula).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, compartir.getAction());
        // The shared text must hold both the title's name and the app's store link.
        assertTrue(compartir.getStringExtra(Intent.EXTRA_TEXT).contains(titulo("1").getString("NOMBRE_CONTENIDO")));
        assertTrue(compartir.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=" + caratula.getPackageName()));

        caratula.findViewById(R.id.btn_youtube).performClick();
        TextView video = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.Ver_youtube);
        String trailer = titulo("1").getString("TRAILER");
        // The trailer dialog shows only the part after the last slash of TRAILER. The wait passes
        // when the full URL ends with a slash plus that text and the text is non-empty.
        esperar(() -> trailer.endsWith("/" + video.getText()) && video.length() > 0);
        // The screen for title 2 hides the trailer button.
        assertEquals(View.GONE, caratula("2", USUARIO).findViewById(R.id.btn_youtube).getVisibility());

        ViewGroup banner = caratula.findViewById(R.id.MostrarBanner);
        assertEquals("ca-app-pub-banner", ((com.google.android.gms.ads.AdView) banner.getChildAt(0)).getAdUnitId());
        Preferences.savePreferenceString(RuntimeEnvironment.getApplication(), "placement-banner", "BANNER");
        // The banner is chosen when a screen is built, so a new screen is needed to see the
        // changed preference.
        banner = caratula("1", USUARIO).findViewById(R.id.MostrarBanner);
        assertEquals("placement-banner", ((com.facebook.ads.AdView) banner.getChildAt(0)).getPlacementId());

        caratula.findViewById(R.id.btn_salir).performClick();
        assertTrue(caratula.isFinishing());
    }

    @Test
    public void desdeLaCuartaEntradaElAnuncioCierraSuCargando() throws Exception {
        Dialog cargando = null;
        // Opens title 1's screen up to four times, clearing dialogs each time, until one start
        // shows a dialog titled Cargando.... If none does, cargando stays null and the wait
        // throws.
        for (int i = 0; i < 4 && cargando == null; i++) {
            ShadowDialog.reset();
            caratula("1", USUARIO);
            cargando = ShadowDialog.getShownDialogs().stream().filter(d -> "Cargando...".equals(String.valueOf(shadowOf(d).getTitle()))).findFirst().orElse(null);
        }
        // Copied to an effectively final local so the lambda can read it.
        Dialog abierto = cargando;
        esperar(() -> !abierto.isShowing());
    }
}
