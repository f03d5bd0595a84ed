/*
 * Adapter for the links of one title, held as BD_Enlaces. Every row shows the same title, set once
 * through setTitulo, plus that link's server and audio. Tapping a row sends an ACTION_VIEW intent
 * with the link's embed URI, so the system chooses the app that opens it.
 */
package com.seldarex.mundodepeliculasyserieshd.adaptadores;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldarex.mundodepeliculasyserieshd.R;
import com.seldarex.mundodepeliculasyserieshd.utilidades.BD_Enlaces;

import java.util.List;

/**
 * Lista los enlaces de una pelicula o capitulo. Tocar uno lo abre fuera de la app.
 */
public class Adaptador_Enlaces extends RecyclerView.Adapter<Adaptador_Enlaces.EnlacesViewHolder> {

    private Context mCtx;

    private List<BD_Enlaces> Enlaces_Contenido;

    String Titulo;

    String ValidarAnuncio;

    public Adaptador_Enlaces(Context mCtx, List<BD_Enlaces> Enlaces) {
        this.mCtx = mCtx;
        this.Enlaces_Contenido = Enlaces;
    }

    @Override
    public EnlacesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_enlaces,parent,false);
        return new EnlacesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EnlacesViewHolder holder, int position) {
        // final so the click listener below can capture this row's link.
        final BD_Enlaces enlace = Enlaces_Contenido.get(position);
        // Every row shows the one shared title, not a value from the link.
        holder.TituloEnlace.setText(Titulo);
        holder.ServidorEnlace.setText(enlace.getSERVIDOR());
        holder.AudioEnlace.setText(enlace.getAUDIO());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no installed app can handle the parsed URI, startActivity throws
                // ActivityNotFoundException.
                Intent AbrirEnlace = new Intent(Intent.ACTION_VIEW, Uri.parse(enlace.getENALCE_EMBED()));
                mCtx.startActivity(AbrirEnlace);
            }
        });
    }

    /**
     * This does not notify the adapter, so rows already on screen keep the old title until they
     * are bound again; call it before setAdapter.
     */
    public void setTitulo(String titulo){
        Titulo = titulo;
    }

    public void Capturar_Anuncio_Activity(String Anuncio){
        ValidarAnuncio = Anuncio;
    }

    @Override
    public int getItemCount() {
        return Enlaces_Contenido.size();
    }

    public class EnlacesViewHolder extends RecyclerView.ViewHolder {

        TextView TituloEnlace,ServidorEnlace,AudioEnlace;

        public EnlacesViewHolder(View itemView) {
            super(itemView);
            // Each holder looks up its three text views once, and binding only sets their text.
            TituloEnlace = itemView.findViewById(R.id.TituloEnlace);
            ServidorEnlace = itemView.findViewById(R.id.ServidorEnlace);
            AudioEnlace = itemView.findViewById(R.id.AudioEnlace);
        }
    }
}
