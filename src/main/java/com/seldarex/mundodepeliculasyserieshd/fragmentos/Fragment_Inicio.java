/*
 * Fragment that lists content titles. onCreateView builds a vertical list whose adapter takes the
 * banner, interstitial and user from the host MainActivity, builds the content URL, and loads it.
 * Subclasses change only TipoContenido, which adds a type filter to the URL. CargarContenido is
 * static, and the search and saved-list screens reuse it: it turns each element of the JSON array
 * into a BD_Peliculas and adds it to the given adapter.
 */
package com.seldarex.mundodepeliculasyserieshd.fragmentos;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.seldarex.mundodepeliculasyserieshd.extras.ColaPeticiones;
import com.seldarex.mundodepeliculasyserieshd.MainActivity;
import com.seldarex.mundodepeliculasyserieshd.R;
import com.seldarex.mundodepeliculasyserieshd.adaptadores.Adaptador_Contenido_Vertical;
import com.seldarex.verpelisplus2020.utilidades.BD_Peliculas;

import org.json.JSONArray;
import org.json.JSONException;

// LISTA DE TODO EL CONTENIDO; PELICULAS, SERIES Y ANIME SOLO CAMBIAN EL TIPO
public class Fragment_Inicio extends Fragment {

    /**
     * An empty value means no filter, so the plain URL returns every type.
     */
    protected String TipoContenido() {
        return "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vista = inflater.inflate(R.layout.fragment_contenido, container, false);

        RecyclerView recycler_contenido = vista.findViewById(R.id.recycler_contenido);
        recycler_contenido.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        // el adaptador recibe el banner, intertitial y usuario de MainActivity
        MainActivity mainActivity = (MainActivity) getActivity();
        Adaptador_Contenido_Vertical adaptador = new Adaptador_Contenido_Vertical(getActivity());
        // The host must be MainActivity, because getActivity is cast to it above; any other host
        // throws ClassCastException.
        adaptador.CapturarBanner(mainActivity.EnviarBANNER());
        adaptador.CapturarIntertitial(mainActivity.EnviarINTERTITIAL());
        adaptador.Capturar_CodigoUser(mainActivity.EnviarCorreo());
        recycler_contenido.setAdapter(adaptador);

        String URL_Contenido = getString(R.string.dominio)+"darkplay/consulta_contenido.php";
        // The type is a fixed word from the subclass. For example, Fragment_Series gives
        // "...consulta_contenido.php?tipo=Serie", and the base class sends no query.
        if (!TipoContenido().isEmpty()){
            URL_Contenido = URL_Contenido+"?tipo="+TipoContenido();
        }
        // Each onCreateView makes a new adapter and a new request, so a recreated view reloads the
        // list from scratch.
        CargarContenido(getActivity(), URL_Contenido, adaptador);
        return vista;
    }

    ///CONSULTA LA URL Y AGREGA CADA TITULO DEL ARREGLO JSON AL ADAPTADOR
    public static void CargarContenido(Context ctx, String url, Adaptador_Contenido_Vertical adaptador) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A body that is not an array throws here, and nothing is added.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i=0; i<jsonArray.length(); i++){
                        // Items are added one at a time, so an element missing a key stops the
                        // loop and leaves the earlier items in the adapter.
                        adaptador.add(BD_Peliculas.desdeJson(jsonArray.getJSONObject(i)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Network errors are ignored; the list keeps whatever it already shows.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // All requests go through the single shared queue.
        RequestQueue requestQueue = ColaPeticiones.obtener(ctx);
        requestQueue.add(stringRequest);
    }
}
