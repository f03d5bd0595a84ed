/*
 * Search screen. The result adapter is set up once from the intent extras (banner, interstitial,
 * user). Each press of the button clears the results and calls Fragment_Inicio.CargarContenido
 * with the buscar.php URL holding the encoded text. CargarContenido then appends the matching
 * titles to the adapter when the response arrives.
 */
package com.seldarex.mundodepeliculasyserieshd.caratulas;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldarex.mundodepeliculasyserieshd.R;
import com.seldarex.mundodepeliculasyserieshd.adaptadores.Adaptador_Contenido_Vertical;
import com.seldarex.mundodepeliculasyserieshd.fragmentos.Fragment_Inicio;

public class Buscador extends AppCompatActivity {

    EditText Texto_Buscar;
    Button btn_buscar;
    RecyclerView recycler_buscador;
    Adaptador_Contenido_Vertical adaptador;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry extras; getExtras returns null when there are none, and
        // the calls below would then fail.
        Bundle extras = getIntent().getExtras();
        setContentView(R.layout.activity_buscador);

        Texto_Buscar = findViewById(R.id.Texto_Buscar);
        btn_buscar = findViewById(R.id.btn_buscar);
        recycler_buscador = findViewById(R.id.recycler_buscador);
        // Results are stacked vertically in one list.
        recycler_buscador.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // datos que envia MainActivity para la caratula
        adaptador = new Adaptador_Contenido_Vertical(this);
        adaptador.CapturarBanner(extras.getString("BANNER"));
        adaptador.CapturarIntertitial(extras.getString("INTERTITIAL"));
        adaptador.Capturar_CodigoUser(extras.getString("CORREO_ENVIADO"));
        // The adapter is attached before any search, so results show as soon as CargarContenido
        // adds them.
        recycler_buscador.setAdapter(adaptador);

        btn_buscar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cada busqueda reemplaza los resultados anteriores
                adaptador.clear();
                // The typed text is escaped. For example, "el cid" sends "buscar=el%20cid", and an
                // empty field sends "buscar=" with nothing after it.
                Fragment_Inicio.CargarContenido(Buscador.this, getString(R.string.dominio)+"darkplay/buscar.php?buscar="+Uri.encode(Texto_Buscar.getText().toString()), adaptador);
            }
        });
    }
}
