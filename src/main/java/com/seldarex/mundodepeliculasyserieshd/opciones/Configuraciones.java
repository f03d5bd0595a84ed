/*
 * Options screen that shows only the word "Configuracion" as its title.
 */
package com.seldarex.mundodepeliculasyserieshd.opciones;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.seldarex.mundodepeliculasyserieshd.R;

// PANTALLA SIMPLE QUE SOLO MUESTRA SU TITULO
public class Configuraciones extends AppCompatActivity {

    TextView TituloOpcion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same activity_opciones layout as Soporte; only the title text set below
        // differs.
        setContentView(R.layout.activity_opciones);

        TituloOpcion = findViewById(R.id.TituloOpcion);
        TituloOpcion.setText("Configuracion");
    }
}
