/*
 * Adapter of BD_Peliculas cards. Each card shows the poster through Glide and the title name.
 * Tapping a card starts the intent that Adaptador_Contenido_Vertical.AbrirCaratula builds from the
 * tapped item and the three strings stored by the Capturar methods. Those fields are read when the
 * card is tapped, not when it is bound, so they can be set at any point before the user taps.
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
import com.seldarex.verpelisplus2020.utilidades.BD_Peliculas;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Tarjetas horizontales de contenido similar. Tocar una abre su caratula.
 */
public class Adaptador_Recomendadas extends RecyclerView.Adapter<Adaptador_Recomendadas.RecomendadasViewHolder> {

    private Context mCtx;

    /**
     * Kept as given; getItemCount follows its size.
     */
    private List<BD_Peliculas> bd_peliculasList;
    //recibir el banner,intertitial y el codigo de usuario
    String StringBanner,StringIntertitial,StringCodigoUser;

    public Adaptador_Recomendadas(Context mCtx, List<BD_Peliculas> peliculas) {
        this.mCtx = mCtx;
        this.bd_peliculasList = peliculas;
    }

    @Override
    public RecomendadasViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_recomendadas,parent,false);
        return new RecomendadasViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecomendadasViewHolder holder, int position) {
        // final so the click listener keeps this card's item.
        final BD_Peliculas peliculas = bd_peliculasList.get(position);
        Glide.with(mCtx).load(peliculas.getIMG_PORTADA()).placeholder(R.drawable.fondo_portada).centerCrop().into(holder.ImagenPortada);
        holder.NombreContenido.setText(peliculas.getNOMBRE_CONTENIDO());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The banner, interstitial and user fields are read at tap time; any that were
                // never set are passed as null.
                mCtx.startActivity(Adaptador_Contenido_Vertical.AbrirCaratula(mCtx, peliculas, StringBanner, StringIntertitial, StringCodigoUser));
            }
        });
    }

    //capturar el banner
    public void CapturarBanner(String Banner){
        // Plain field stores with no rebinding needed, because only the click listener uses them.
        StringBanner = Banner;
    }

    //capturar el intertitial
    public void CapturarIntertitial(String Intertitial){
        StringIntertitial = Intertitial;
    }

    //capturar el codigo del usuario
    public void Capturar_CodigoUser(String CodigoUser){
        StringCodigoUser = CodigoUser;
    }

    @Override
    public int getItemCount() {
        return bd_peliculasList.size();
    }

    public class RecomendadasViewHolder extends RecyclerView.ViewHolder {

        ImageView ImagenPortada;
        TextView NombreContenido;

        public RecomendadasViewHolder(View itemView) {
            super(itemView);
            // Binds the ImagenRecomendada and NombreRecomendada views of item_recomendadas.
            ImagenPortada = itemView.findViewById(R.id.ImagenRecomendada);
            NombreContenido = itemView.findViewById(R.id.NombreRecomendada);
        }
    }
}
