/*
 * RecyclerView adapter for a list of BD_Comentarios. Each row inflates item_comentarios, loads the
 * comment image with Glide, and sets the date and text. The adapter keeps the list it is given,
 * and the row count follows that list's size.
 */
package com.seldarex.mundodepeliculasyserieshd.adaptadores;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldarex.mundodepeliculasyserieshd.R;
import com.seldarex.verpelisplus2020.utilidades.BD_Comentarios;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Lista los comentarios de un contenido: imagen, fecha y texto.
 */
public class Adaptador_Comentarios extends RecyclerView.Adapter<Adaptador_Comentarios.ComentariosViewHolder> {

    private Context mCtx;

    /**
     * Stored as given, not copied, so the caller's list and this adapter share the same items.
     */
    private List<BD_Comentarios> Comentarios;

    String ValidarAnuncio;

    public Adaptador_Comentarios(Context mCtx, List<BD_Comentarios> Comentarios) {
        this.mCtx = mCtx;
        this.Comentarios = Comentarios;
    }

    @Override
    public ComentariosViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached (false); the RecyclerView attaches the row
        // itself.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_comentarios,parent,false);
        return new ComentariosViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ComentariosViewHolder holder, int position) {
        BD_Comentarios comentario = Comentarios.get(position);
        // The placeholder shows while the image loads; centerCrop fills the view and trims the
        // overflow.
        Glide.with(mCtx).load(comentario.getURL_IMAGEN()).placeholder(R.drawable.fondo_portada).centerCrop().into(holder.ImagenComentario);
        holder.FechaComentario.setText(comentario.getFECHA());
        holder.TextoComentario.setText(comentario.getCOMENTARIO());
    }

    public void Capturar_Anuncio_Activity(String Anuncio){
        ValidarAnuncio = Anuncio;
    }

    @Override
    public int getItemCount() {
        return Comentarios.size();
    }

    public class ComentariosViewHolder extends RecyclerView.ViewHolder {

        ImageView ImagenComentario;
        TextView FechaComentario,TextoComentario;

        public ComentariosViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, so binding a reused row does not search the
            // layout again.
            ImagenComentario = itemView.findViewById(R.id.ImagenComentario);
            FechaComentario = itemView.findViewById(R.id.FechaComentario);
            TextoComentario = itemView.findViewById(R.id.TextoComentario);
        }
    }
}
