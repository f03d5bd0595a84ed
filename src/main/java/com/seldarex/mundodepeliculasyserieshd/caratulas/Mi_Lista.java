/*
 * Shows the titles this user has saved. The user id comes from the CORREO_ENVIADO extra and the ad
 * ids from the other extras. The list is loaded once in onCreate through
 * Fragment_Inicio.CargarContenido with consulta_milista.php.
 */
package com.seldarex.mundodepeliculasyserieshd.caratulas;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldarex.mundodepeliculasyserieshd.R;
import com.seldarex.mundodepeliculasyserieshd.adaptadores.Adaptador_Contenido_Vertical;
import com.seldarex.mundodepeliculasyserieshd.fragmentos.Fragment_Inicio;

public class Mi_Lista extends AppCompatActivity {

    RecyclerView recycler_milista;
    Adaptador_Contenido_Vertical adaptador;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the same extras MainActivity sends to the search screen; with no extras,
        // getExtras returns null.
        Bundle extras = getIntent().getExtras();
        setContentView(R.layout.activity_mi_lista);

        // The same id serves twice: as the user code for the adapter and as the id_user query
        // value.
        String CORREO_ENVIADO = extras.getString("CORREO_ENVIADO");

        recycler_milista = findViewById(R.id.recycler_milista);
        recycler_milista.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // datos que envia MainActivity para la caratula
        adaptador = new Adaptador_Contenido_Vertical(this);
        // The adapter is set up before the request, so titles appear as soon as the response is
        // parsed.
        adaptador.CapturarBanner(extras.getString("BANNER"));
        adaptador.CapturarIntertitial(extras.getString("INTERTITIAL"));
        adaptador.Capturar_CodigoUser(CORREO_ENVIADO);
        recycler_milista.setAdapter(adaptador);

        // LOS TITULOS GUARDADOS POR ESTE USUARIO
        Fragment_Inicio.CargarContenido(this, getString(R.string.dominio)+"darkplay/consulta_milista.php?id_user="+Uri.encode(CORREO_ENVIADO), adaptador);
    }
}
