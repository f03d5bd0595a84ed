/*
 * Lists a series' episodes, marks the ones flagged as watched, and opens a bottom sheet with an
 * episode's links when its row is tapped. A tap stores the row's id, season and episode text in
 * fields, keeping only the second space-separated word of the episode text. Verenlaces then shows
 * the sheet and starts an interstitial chosen from the stored INTERTITIAL preference. One second
 * later, MostrarEnlaces fetches the links as a JSON array and fills the sheet's list with an
 * Adaptador_Enlaces, while GuardarCapituloVisto posts the episode together with the user code.
 * Network failures of either request are dropped without a message.
 */
package com.seldarex.mundodepeliculasyserieshd.adaptadores;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.seldarex.mundodepeliculasyserieshd.extras.ColaPeticiones;
import com.seldarex.mundodepeliculasyserieshd.R;
import com.seldarex.mundodepeliculasyserieshd.extras.Preferences;
import com.seldarex.mundodepeliculasyserieshd.utilidades.BD_Enlaces;
import com.seldarex.verpelisplus2020.utilidades.BD_Capitulos;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adaptador_Capitulos extends RecyclerView.Adapter<Adaptador_Capitulos.PeliculasViewHolder> {

    private Context mCtx;

    /**
     * Kept as passed to the constructor, not copied; getItemCount and every bind and tap read it
     * directly, so a caller that changes it must notify the adapter itself.
     */
    private List<BD_Capitulos> Capitulos;

    //capturar los datos
    /**
     * IdCapitulo, Temporada and Capitulo are set on each tap. Verenlaces copies them for that
     * episode's delayed task and requests, so a later tap doesn't change them.
     */
    String IdCapitulo;
    String Temporada;
    String Capitulo;
    /**
     * Rebuilt in each delayed run of Verenlaces and handed to MostrarEnlaces as a parameter, so
     * this field only keeps the last URL used.
     */
    String URL_Enlaces;
    String URL_GuardarCapitulo;

    /**
     * Reassigned by each delayed run, but MostrarEnlaces gets the list and recycler as parameters,
     * so a response fills the sheet that asked for it even after a newer sheet has replaced these
     * fields.
     */
    List<BD_Enlaces> Enlaces_Capitulos;

    RecyclerView recycler_Enlaces;

    /**
     * Points at the title view of the most recently opened sheet.
     */
    TextView CapituloN;


    String SplitEnlace;
    String StringBanner,StringIntertitial,StringCodigoUser;

    /**
     * Handed unchanged to every Adaptador_Enlaces built in MostrarEnlaces.
     */
    String ValidarAnuncio;

    //--------------ADCOLONY / UNITY ADS----------------//
    private final String APP_ID;
    private final String ZONE_ID;
    private String GameID;
    private boolean testMode;
    private String interstitialAdPlacement;

    @Override
    public PeliculasViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.item_temporadas,null);
        return new PeliculasViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PeliculasViewHolder holder, final int position) {
        final BD_Capitulos capitulo = Capitulos.get(position);
        holder.TextoTemporada.setText(capitulo.getCAPITULO());

        //detectar el estado  del capitulo si esta visto o no
        String Estado = capitulo.getVISTO();
        // matches tests the whole string as a regex, so only exactly "SI" shows the marker; "si"
        // or "SI " hide it, and a null VISTO throws here.
        if(Estado.matches("SI")){
            holder.visto.setVisibility(View.VISIBLE);
        }else{
            // Holders are reused, so the marker must be hidden explicitly or a recycled row could
            // keep the watched mark of an earlier episode.
            holder.visto.setVisibility(View.GONE);

        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are read from the list when the row is tapped; IdCapitulo takes the row's
                // ID_TEMPORADA value.
                IdCapitulo =  Capitulos.get(position).getID_TEMPORADA();
                Temporada = Capitulos.get(position).getTEMPORADA();
                Capitulo = Capitulos.get(position).getCAPITULO();
                //remover el capitulo de la tetxo
                try {
                    // Keeps the second space-separated word, e.g. "Capitulo 5" becomes "5". Text
                    // without a space gives a one-element array, the index error is swallowed and
                    // Capitulo keeps the whole text; a null text is swallowed the same way.
                    String []ConvertirCadena = Capitulo.split(" ");
                    Capitulo = ConvertirCadena[1];
                }catch (Exception ignored){
                }

                Verenlaces();

            }
        });
    }

    public void CapturarBanner(String Banner){
        StringBanner = Banner;
    }
    public void CapturarIntertitial(String Intertitial){
        StringIntertitial = Intertitial;
    }

    /**
     * Must be set before a tap leads to a save, since getParams in GuardarCapituloVisto reads this
     * field when it runs, not when the tap happens.
     */
    public void Capturar_CodigoUser(String CodigoUser){
        StringCodigoUser = CodigoUser;

    }
    @Override
    public int getItemCount() {
        return Capitulos.size();
    }

    /**
     * Only stores the context and the list; the context is later used for inflating, the sheet, ad
     * loading, preferences and the request queue.
     */
    public Adaptador_Capitulos(Context mCtx, List<BD_Capitulos> Capitulos) {
        APP_ID = "YOUR_ADCOLONY_APP_ID";
        ZONE_ID = "YOUR_ADCOLONY_ZONE_ID";
        GameID = "YOUR_UNITY_GAME_ID";
        testMode = true;
        interstitialAdPlacement = "interticial";
        this.mCtx = mCtx;
        this.Capitulos = Capitulos;


    }

    /**
     * Looks up its views once, so binding only sets text and visibility.
     */
    public class PeliculasViewHolder extends RecyclerView.ViewHolder {

        //BUSCAR LAS IMAGENES DE LA VISTA DE LA CARDVIEW
        ImageView ImagenEnlace;

        TextView TextoTemporada;
        LinearLayout visto;



        public PeliculasViewHolder(View itemView) {
            super(itemView);
            ImagenEnlace = itemView.findViewById(R.id.IconoEnlace);
            TextoTemporada = itemView.findViewById(R.id.TextoTemporada);
            visto = itemView.findViewById(R.id.visto);
            }
    }

    /**
     * Runs on each tap: shows the sheet right away, starts an interstitial load, and schedules the
     * link request and the watched-save one second later. The sheet title uses the episode value
     * as left by the split in the click listener.
     */
    private void Verenlaces(){
        final String IdCapitulo = this.IdCapitulo, Temporada = this.Temporada, Capitulo = this.Capitulo;
        final BottomSheetDialog dialog = new BottomSheetDialog(mCtx, R.style.BottomSheetDialogTheme);
        final View bottomSheetView= LayoutInflater.from(mCtx).inflate(
                R.layout.modal_enlaces,
                dialog.findViewById(R.id.bottomSheetContainer)
        );
        CapituloN = bottomSheetView.findViewById(R.id.NombreCapitulo);
        CapituloN.setText("Capitulo "+Capitulo);



        // Chosen on every call: a value starting with "ca-app-pub" goes to interstitialAdmob,
        // anything else to interstitialFacebook, and both read the same preference again as their
        // ad id.
        String Anuncio = Preferences.obtenerPreferenceString(mCtx,"INTERTITIAL");

        if (Anuncio.startsWith("ca-app-pub")) {

                interstitialAdmob();

        } else {
                interstitialFacebook();
        }

        // The link list is filled one second after the sheet is shown, with the values of the
        // episode tapped for this sheet, even if another tap comes within that second.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Each value is percent-encoded so spaces and symbols can't break the query, e.g.
                // a season "Temporada 1" is sent as "Temporada%201".
                URL_Enlaces = mCtx.getString(R.string.dominio)+"darkplay/enlaces_capitulos.php?id_temporada="+Uri.encode(IdCapitulo)+"&nombre_temporada="+Uri.encode(Temporada)+"&capitulo="+Uri.encode(Capitulo);
                //realizamos las configuraciones del recycler
                recycler_Enlaces  = bottomSheetView.findViewById(R.id.recycler_enlaces);
                recycler_Enlaces.setHasFixedSize(true);
                recycler_Enlaces.setLayoutManager(new LinearLayoutManager(mCtx,LinearLayoutManager.VERTICAL,false));
                // A new list for each sheet, so links of an earlier episode never mix with this
                // one's.
                Enlaces_Capitulos = new ArrayList<>();
                MostrarEnlaces(URL_Enlaces, recycler_Enlaces, Enlaces_Capitulos, Capitulo);
                // Runs alongside the link request; the two responses can come back in either order
                // and neither waits for the other.
                GuardarCapituloVisto(IdCapitulo, Temporada, Capitulo);

            }
        },1000);


        // Shown before the delayed run, so for about a second the sheet has its title but an empty
        // link list.
        dialog.setContentView(bottomSheetView);
        dialog.show();
    }

    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    /**
     * Creates a new ad object on each call, replacing the field, and shows it from onAdLoaded; if
     * loading fails nothing is shown and the sheet is unaffected.
     */
    private void interstitialAdmob (){
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(mCtx);
        mInterstitialAd.setAdUnitId(Preferences.obtenerPreferenceString(mCtx,"INTERTITIAL"));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });
    }
    /**
     * Same flow with the Facebook SDK: load with the stored id and show once loaded; every other
     * callback, onError included, does nothing.
     */
    private void interstitialFacebook (){

        interstitialAd = new InterstitialAd(mCtx, Preferences.obtenerPreferenceString(mCtx,"INTERTITIAL"));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };


        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());


    }


    private void IntertitialUnity(){



    }

    private void IntertitialIdColony(){





    }

    private void AnuncioIntertitial(){

    }
    /**
     * Sends a form POST with the episode values and the user code. The response and errors are
     * both ignored, and VISTO in this adapter's list is not touched, so the row's marker stays as
     * it was until new data is bound.
     */
    private void GuardarCapituloVisto(final String IdCapitulo, final String Temporada, final String Capitulo){
        URL_GuardarCapitulo = mCtx.getString(R.string.dominio)+"darkplay/guardar_capitulo_visto.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_GuardarCapitulo, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the body, after this method has returned;
                // the final parameters keep the episode values of this call.
                Map<String, String> params = new HashMap<>();
                params.put("IdCapitulo",IdCapitulo);
                params.put("Temporada",Temporada);
                params.put("Capitulo",Capitulo);
                params.put("User",StringCodigoUser);

                return params;
            }
        };
        RequestQueue requestQueue = ColaPeticiones.obtener(mCtx);
        requestQueue.add(stringRequest);
    }
    /**
     * Expects a JSON array of objects, each with string keys ID_ENLACE, SERVIDOR, ENALCE_EMBED and
     * AUDIO. Parsed items are appended to the given list, and the adapter is attached only after
     * the whole array has been read.
     */
    private void MostrarEnlaces(final String URL_Enlaces, final RecyclerView recycler_Enlaces, final List<BD_Enlaces> Enlaces_Capitulos, final String Capitulo) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL_Enlaces , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    // A response that is not a JSON array throws here and goes to the catch,
                    // leaving the sheet's list without an adapter.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i<jsonArray.length(); i++)
                    {
                        // getString throws JSONException on a missing key, which ends the loop;
                        // entries added so far stay in the list, but no adapter is set, so the
                        // sheet shows nothing.
                        JSONObject objeto = jsonArray.getJSONObject(i);
                        BD_Enlaces listData = new BD_Enlaces(
                                objeto.getString("ID_ENLACE"),
                                objeto.getString("SERVIDOR"),
                                objeto.getString("ENALCE_EMBED"),
                                objeto.getString("AUDIO")
                        );

                        Enlaces_Capitulos.add(listData);
                    }
                    // An empty array still attaches an adapter, just with no rows.
                    Adaptador_Enlaces enlaces = new Adaptador_Enlaces(mCtx,Enlaces_Capitulos);
                    enlaces.Capturar_Anuncio_Activity(ValidarAnuncio);

                    enlaces.setTitulo("Capitulo "+Capitulo);
                    recycler_Enlaces.setAdapter(enlaces);

                }catch (JSONException ex){
                    ex.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {
            // Network errors are ignored, so a failed request leaves the sheet with only its
            // title.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        RequestQueue requestQueue = ColaPeticiones.obtener(mCtx);
        requestQueue.add(stringRequest);
    }


}
