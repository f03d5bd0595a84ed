/*
 * Checks that when the backend's catalog reports VERSION 2 instead of 1, start-up shows an update
 * dialog that cannot be cancelled. Its button opens the app's store page, and the dialog stays on
 * screen afterwards.
 */
package com.seldarex.mundodepeliculasyserieshd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;

public class ActualizarTest extends Base {

    /** The backend stand-in with the same data, but a newer app VERSION. */
    @BeforeClass
    public static void iniciarServidor() throws Exception {
        // This method has the same name as Base's setup, so JUnit runs this one and not Base's. It
        // serves a temporary copy of the catalog.
        Path datos = Files.createTempFile("catalogo", ".json");
        // The replace matches the exact text "VERSION": "1", spacing included, and changes nothing
        // else in the data.
        Files.writeString(datos, Files.readString(Path.of("stubs/catalogo.json")).replace("\"VERSION\": \"1\"", "\"VERSION\": \"2\""));
        // Base skips starting a server when a backend already answers, so the version seen is
        // whatever that backend serves.
        iniciarServidor(datos.toString());
    }

    @Test
    public void unaVersionNuevaPideActualizarSinPoderCerrar() throws Exception {
        MainActivity app = iniciarApp();
        Dialog actualizar = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.btnActualizar) != null).findFirst().get();
        assertFalse(shadowOf(actualizar).isCancelable());
        actualizar.findViewById(R.id.btnActualizar).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(actualizar.isShowing());
    }
}
