package com.seldarex.mundodepeliculasyserieshd;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.seldarex.mundodepeliculasyserieshd.adaptadores.Adaptador_Contenido_Vertical;
import com.seldarex.mundodepeliculasyserieshd.caratulas.CaratulaPeliculas;
import com.seldarex.verpelisplus2020.utilidades.BD_Peliculas;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helper: starts the backend stand-in (stubs/servidor.py) on the port of R.string.dominio and drives the app. */
@RunWith(RobolectricTestRunner.class)
public abstract class Base {
    static final String SERVIDOR = "http://localhost:8089/darkplay/";
    static Process servidor;

    @BeforeClass
    public static void iniciarServidor() throws Exception {
        iniciarServidor("stubs/catalogo.json");
    }

    /** Starts the stand-in with this data file, unless a backend already answers. */
    static void iniciarServidor(String datos) throws Exception {
        if (consultar("configuracion.php") != null) return;
        servidor = new ProcessBuilder("python3", "stubs/servidor.py", "8089", datos)
                .redirectErrorStream(true).redirectOutput(new File("target/servidor.log")).start();
        long fin = System.currentTimeMillis() + 10000;
        while (consultar("configuracion.php") == null && System.currentTimeMillis() < fin) Thread.sleep(50);
    }

    @AfterClass
    public static void pararServidor() throws Exception {
        if (servidor == null) return;
        servidor.destroy();
        servidor.waitFor();
        servidor = null;
    }

    /** A GET to the backend from the test itself; null when nothing answers. */
    static String consultar(String ruta) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(SERVIDOR + ruta).openConnection();
            c.setConnectTimeout(500);
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            return null;
        }
    }

    static JSONObject titulo(String id) throws Exception {
        JSONArray todos = new JSONArray(consultar("consulta_contenido.php"));
        for (int i = 0; i < todos.length(); i++) {
            if (todos.getJSONObject(i).getString("ID_CONTENIDO").equals(id)) return todos.getJSONObject(i);
        }
        return null;
    }

    /** The detail screen of this title as the lists open it, for this user. */
    static CaratulaPeliculas caratula(String id, String usuario) throws Exception {
        return controlCaratula(id, usuario).get();
    }

    /** The same screen with its controller, to take it through its lifecycle. */
    static ActivityController<CaratulaPeliculas> controlCaratula(String id, String usuario) throws Exception {
        BD_Peliculas titulo = BD_Peliculas.desdeJson(titulo(id));
        Intent intent = Adaptador_Contenido_Vertical.AbrirCaratula(RuntimeEnvironment.getApplication(), titulo, "", "", usuario);
        return Robolectric.buildActivity(CaratulaPeliculas.class, intent).setup();
    }

    /** The text of the latest toast, or null. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.TextoToast)).getText().toString();
    }

    static String texto(Object pantalla, int id) {
        View vista = pantalla instanceof Activity ? ((Activity) pantalla).findViewById(id) : ((Dialog) pantalla).findViewById(id);
        return ((TextView) vista).getText().toString();
    }

    /** Runs the main looper (where Volley answers) until the condition holds. */
    static void esperar(BooleanSupplier condicion) throws InterruptedException {
        long fin = System.currentTimeMillis() + 10000;
        while (!condicion.getAsBoolean()) {
            assertTrue("tiempo agotado", System.currentTimeMillis() < fin);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static void avanzar(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Draws the window a few dozen frames, so that the drawer's animation advances. */
    static void dibujar(Activity actividad) {
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 40; i++) {
            actividad.getWindow().getDecorView().draw(new Canvas(bitmap));
            avanzar(16);
        }
    }

    /** The launcher as a user starts it: Splash, then the activity it opens. */
    static MainActivity iniciarApp() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        esperar(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    static <T extends Activity> T abrir(Class<T> clase, Activity desde) {
        Intent intent = shadowOf(desde).getNextStartedActivity();
        assertTrue(String.valueOf(intent), intent.getComponent().getClassName().equals(clase.getName()));
        return Robolectric.buildActivity(clase, intent).setup().get();
    }

    /** Row at this position, made and bound by the list's own adapter. */
    static View fila(RecyclerView lista, int posicion) {
        RecyclerView.Adapter adaptador = lista.getAdapter();
        RecyclerView.ViewHolder holder = adaptador.createViewHolder(lista, adaptador.getItemViewType(posicion));
        adaptador.bindViewHolder(holder, posicion);
        return holder.itemView;
    }

    static int filas(RecyclerView lista) {
        return lista.getAdapter() == null ? 0 : lista.getAdapter().getItemCount();
    }
}
