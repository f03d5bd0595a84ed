/*
 * Shows a vertical list of content cards with a native ad cell at positions 5, 10, 15 and so on,
 * and opens a detail screen when a card is tapped. Items arrive one at a time through add and are
 * removed all at once through clear, each followed by a full refresh. getItemCount and
 * getItemViewType decide which positions are ads, and onBindViewHolder maps the remaining
 * positions back to list indexes. Taps build the Intent through the static AbrirCaratula, passing
 * the banner, interstitial and user code captured through the Capturar methods.
 */
package com.seldarex.mundodepeliculasyserieshd.adaptadores;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldarex.mundodepeliculasyserieshd.R;
import com.seldarex.mundodepeliculasyserieshd.caratulas.CaratulaPeliculas;
import com.seldarex.mundodepeliculasyserieshd.holder.NativeHolder;
import com.seldarex.verpelisplus2020.utilidades.BD_Peliculas;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class Adaptador_Contenido_Vertical extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The two values only need to differ, so RecyclerView keeps ad and content holders in separate
     * pools and never hands a NativeHolder to the content branch.
     */
    private static final int CONTENT_TYPE = 11;
    private static final int AD_TYPE = 10;
    /**
     * Read only by AbrirModalContent to fill its dialog.
     */
    String id,NOmbre,Puntuacion,Imagen,sinopsis;

    private Context mCtx;

    /**
     * Owned by the adapter and empty at start; only add and clear change it.
     */
    private List<BD_Peliculas> bd_peliculasList = new ArrayList<>();
    //recibir el banner,intertitial y el codigo de usuario
    String StringBanner,StringIntertitial,StringCodigoUser;

    String ValidarAnuncio;


    public Adaptador_Contenido_Vertical(Context mCtx) {
        this.mCtx = mCtx;

    }

    /**
     * A full refresh fits because one add can add two cells: going from 4 to 5 items raises the
     * count from 4 to 6, with the new ad at position 5.
     */
    public void add(BD_Peliculas pelicula) {
        bd_peliculasList.add(pelicula);
        notifyDataSetChanged();
    }

    /**
     * After clearing, getItemCount gives 0 + (-1)/4, which is 0 under Java's integer division, so
     * no lone ad cell remains.
     */
    public void clear() {
        bd_peliculasList.clear();
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Ad cells use NativeHolder, whose init is called on each bind.
        if (viewType == AD_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_native,parent, false);
            return new NativeHolder(view);
        } else {
            LayoutInflater inflater = LayoutInflater.from(mCtx);
            View view = inflater.inflate(R.layout.item_contenido_vertical,null);
            return new PeliculasViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // every fifth position is an ad, so shift back to the list index
        int pos= position-(position/5);
        int viewType = getItemViewType(position);
        if (viewType == CONTENT_TYPE) {
            final PeliculasViewHolder peliculasViewHolder = (PeliculasViewHolder)holder;

            // e.g. position 11 comes after the ads at 5 and 10, so it reads index 11 - 2 = 9.
            final BD_Peliculas peliculas =bd_peliculasList.get(pos);

            // Both images show fondo_portada until Glide finishes loading, then are cropped to
            // fill their views.
            Glide.with(mCtx).load(peliculas.getIMG_PORTADA()).placeholder(R.drawable.fondo_portada).centerCrop().into(peliculasViewHolder.ImagenPortada);
            Glide.with(mCtx).load(peliculas.getIMG_FONDO()).placeholder(R.drawable.fondo_portada).centerCrop().into(peliculasViewHolder.ImagenFondo);
            peliculasViewHolder.NombreContenido.setText(peliculas.getNOMBRE_CONTENIDO());
            peliculasViewHolder.SinopsisContenido.setText(peliculas.getSINOPSIS());
            peliculasViewHolder.Estreno.setText(peliculas.getESTRENO());
            peliculasViewHolder.nombre_categoria_popular.setText(peliculas.getCATEGORIA());
            peliculasViewHolder.promedio_calificacion.setText(peliculas.getCALIFICACION());

            //creamos una instancia para el item de la caratula
            peliculasViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The ad ids and user code are read at tap time, so Capturar calls made after
                    // binding still reach the next screen.
                    mCtx.startActivity(AbrirCaratula(mCtx, peliculas, StringBanner, StringIntertitial, StringCodigoUser));
                }
            });

        } else {
            ((NativeHolder) holder).init();
        }
    }

    //arma el intent de la caratula, tambien lo usa Adaptador_Recomendadas
    public static Intent AbrirCaratula(Context mCtx, BD_Peliculas peliculas, String StringBanner, String StringIntertitial, String StringCodigoUser){
        // The receiving screen finds these values only under these exact key strings, so renaming
        // a key here also means changing it wherever it is read.
        Intent Caratula = new Intent(mCtx,CaratulaPeliculas.class);
        Caratula.putExtra("nombre_pelicula",peliculas.getNOMBRE_CONTENIDO());
        Caratula.putExtra("categoria_pelicula",peliculas.getCATEGORIA());
        Caratula.putExtra("id_pelicula",peliculas.getID_CONTENIDO());
        Caratula.putExtra("portada",peliculas.getIMG_PORTADA());
        Caratula.putExtra("fondo",peliculas.getIMG_FONDO());
        Caratula.putExtra("sinopsis",peliculas.getSINOPSIS());
        Caratula.putExtra("estreno",peliculas.getESTRENO());
        Caratula.putExtra("calificacion",peliculas.getCALIFICACION());
        Caratula.putExtra("trailer",peliculas.getTRAILER());
        Caratula.putExtra("Banner",StringBanner);
        Caratula.putExtra("Intertitial",StringIntertitial);
        Caratula.putExtra("CodigoUser",StringCodigoUser);
        Caratula.putExtra("TipoContenido",peliculas.getTIPO_CONTENIDO());
        return Caratula;
    }

    //capturar el banner
    public void CapturarBanner(String Banner){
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
        int size = bd_peliculasList.size();
        // One ad cell after the 5th, 9th, 13th... item, e.g. 10 items give 12 cells with ads at
        // positions 5 and 10, 24 items give 29. Fewer than 5 items give no ad.
        return size + ((size-1)/4);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 also gives position % 5 == 0, so it is excluded to keep the first cell as
        // content.
        return (position % 5 == 0 && position != 0) ? AD_TYPE : CONTENT_TYPE;

    }

    /**
     * Holds the seven views a content card fills, looked up once per holder.
     */
    public class PeliculasViewHolder extends RecyclerView.ViewHolder {

        //BUSCAR LAS IMAGENES DE LA VISTA DE LA CARDVIEW
        ImageView ImagenFondo,ImagenPortada;
        TextView NombreContenido,Estreno,promedio_calificacion,nombre_categoria_popular;

        TextView SinopsisContenido;


        public PeliculasViewHolder(View itemView) {
            super(itemView);
            ImagenFondo = itemView.findViewById(R.id.Imagen_fondo);
            ImagenPortada = itemView.findViewById(R.id.Imagen_pelicula);
            NombreContenido = itemView.findViewById(R.id.NombreContenido);
            Estreno = itemView.findViewById(R.id.EstrenoContenido);
            nombre_categoria_popular = itemView.findViewById(R.id.nombre_categoria_popular);
            SinopsisContenido = itemView.findViewById(R.id.sinopsis);
            promedio_calificacion = itemView.findViewById(R.id.promedio_calificacion);


        }
    }

    /**
     * Builds a new dialog on each call from the fields NOmbre, Puntuacion, Imagen and sinopsis as
     * they stand at that moment.
     */
    private void AbrirModalContent(){
        AlertDialog.Builder Mostrar_AlertDialog = new AlertDialog.Builder(mCtx);
        View Vista =  LayoutInflater.from(mCtx).inflate(R.layout.modal_contenido,null);

        ImageView ImagenPopular = Vista.findViewById(R.id.Imagen_Popular);

        TextView Puntos = Vista.findViewById(R.id.promedio_calificacion);
        TextView Nombre = Vista.findViewById(R.id.nombre_contenido_popular);
        TextView Sinop = Vista.findViewById(R.id.sinopsis);

        Puntos.setText(Puntuacion);
        Nombre.setText(NOmbre);
        Sinop.setText(sinopsis);
        Glide.with(mCtx).load(Imagen).centerCrop().into(ImagenPopular);

        Mostrar_AlertDialog.setView(Vista);
        Mostrar_AlertDialog.create().show();

    }


}
