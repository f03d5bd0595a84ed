/*
 * Adapter for the seasons of a series, held as BD_Temporadas. Each row shows the season label, and
 * tapping it calls VerCapitulos. VerCapitulos opens a bottom sheet right away, asks the server for
 * that season's episodes for the current user, and then fills the sheet with an
 * Adaptador_Capitulos. The banner, interstitial and user strings stored here are passed to that
 * episode adapter when the response arrives. If the request fails, the sheet stays open with only
 * its title.
 */
package com.seldarex.mundodepeliculasyserieshd.adaptadores;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.seldarex.mundodepeliculasyserieshd.extras.ColaPeticiones;
import com.seldarex.mundodepeliculasyserieshd.R;
import com.seldarex.verpelisplus2020.utilidades.BD_Capitulos;
import com.seldarex.verpelisplus2020.utilidades.BD_Temporadas;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lista las temporadas de una serie. Tocar una abre una hoja con sus capitulos.
 */
public class Adaptador_Temporada extends RecyclerView.Adapter<Adaptador_Temporada.TemporadaViewHolder> {

    private Context mCtx;

    private List<BD_Temporadas> Temporadas;

    /**
     * Set through the three Capturar methods. StringCodigoUser goes into the episode URL when a
     * row is tapped; all three are handed to Adaptador_Capitulos when the response is parsed.
     */
    String StringBanner,StringIntertitial,StringCodigoUser;

    public Adaptador_Temporada(Context mCtx, List<BD_Temporadas> Temporadas) {
        this.mCtx = mCtx;
        this.Temporadas = Temporadas;
    }

    @Override
    public TemporadaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_temporadas,parent,false);
        return new TemporadaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TemporadaViewHolder holder, int position) {
        // final so the listener opens this row's season.
        final BD_Temporadas temporada = Temporadas.get(position);
        holder.TextoTemporada.setText(temporada.getTEMPORADA());
        // Set on every bind, so the visto layout is hidden for every season row, including reused
        // holders.
        holder.visto.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VerCapitulos(temporada);
            }
        });
    }

    public void CapturarBanner(String Banner){
        StringBanner = Banner;
    }

    public void CapturarIntertitial(String Intertitial){
        StringIntertitial = Intertitial;
    }

    public void Capturar_CodigoUser(String CodigoUser){
        StringCodigoUser = CodigoUser;
    }

    @Override
    public int getItemCount() {
        return Temporadas.size();
    }

    public class TemporadaViewHolder extends RecyclerView.ViewHolder {

        TextView TextoTemporada;
        LinearLayout visto;

        public TemporadaViewHolder(View itemView) {
            super(itemView);
            TextoTemporada = itemView.findViewById(R.id.TextoTemporada);
            visto = itemView.findViewById(R.id.visto);
        }
    }

    /**
     * Each call builds a new dialog, a new episode list and a new request, so opening the same
     * season twice gives two separate sheets with separate data.
     */
    private void VerCapitulos(BD_Temporadas temporada){
        BottomSheetDialog dialog = new BottomSheetDialog(mCtx, R.style.BottomSheetDialogTheme);
        View views = LayoutInflater.from(mCtx).inflate(R.layout.modal_temporadas,dialog.findViewById(R.id.bottomSheetContainer));

        TextView TituloTemporadas = views.findViewById(R.id.TituloTemporadas);
        // The sheet's header repeats the season label shown in the row.
        TituloTemporadas.setText(temporada.getTEMPORADA());

        final RecyclerView recycler_capitulos = views.findViewById(R.id.recycler_temporadas);
        recycler_capitulos.setLayoutManager(new LinearLayoutManager(mCtx,RecyclerView.VERTICAL,false));
        // lista nueva en cada apertura para no repetir capitulos
        final List<BD_Capitulos> Capitulos = new ArrayList<>();

        // Both values are escaped with Uri.encode. For example, id "12" and user "a b" give
        // "...consulta_capitulos.php?id_temporada=12&user=a%20b".
        String URL_Capitulos = mCtx.getString(R.string.dominio)+"darkplay/consulta_capitulos.php?id_temporada="+Uri.encode(temporada.getID_TEMPORADA())+"&user="+Uri.encode(StringCodigoUser);
        StringRequest stringRequest=new StringRequest(Request.Method.GET, URL_Capitulos, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The body must be a JSON array; each element must carry the four keys read
                    // below.
                    JSONArray array=new JSONArray(response);

                    for (int i = 0; i<array.length(); i++)
                    {
                        JSONObject jsonObject= array.getJSONObject(i);
                        // getString throws if any of the four keys is missing. That jumps to the
                        // catch before setAdapter, so the sheet shows no episodes at all, not even
                        // the ones already parsed.
                        Capitulos.add(new BD_Capitulos(
                                jsonObject.getString("ID_TEMPORADA"),
                                jsonObject.getString("TEMPORADA"),
                                jsonObject.getString("CAPITULO"),
                                jsonObject.getString("VISTO")
                        ));
                    }
                    // The adapter is built once, after the whole array is read, and gets the ad
                    // strings and user code as they stand at this moment.
                    final Adaptador_Capitulos adapter=new Adaptador_Capitulos(mCtx, Capitulos);
                    adapter.CapturarBanner(StringBanner);
                    adapter.CapturarIntertitial(StringIntertitial);
                    adapter.Capturar_CodigoUser(StringCodigoUser);
                    // The sheet is usually already visible by now, so the list appears in it when
                    // the response arrives.
                    recycler_capitulos.setAdapter(adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Errors are ignored; the sheet stays open with its title and an empty list.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        RequestQueue requestQueue= ColaPeticiones.obtener(mCtx);
        requestQueue.add(stringRequest);

        // The dialog is shown before the request finishes, without waiting for the episodes.
        dialog.setContentView(views);
        dialog.show();
    }
}
