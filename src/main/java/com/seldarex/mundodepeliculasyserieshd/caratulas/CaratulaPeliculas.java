/*
 * Shows the detail screen for one movie or series that arrives through Intent extras, and runs
 * every server call and ad around it. onCreate binds the buttons, then DatosFindy copies the
 * extras into fields such as IdContenido, StringCodigoUser and TipoContenido, which every later
 * Volley request, dialog and adapter reads. Each server call goes to a path under the dominio
 * string resource. On the main thread, the reply is either parsed from a JSON array into a list
 * for a RecyclerView adapter, or checked as plain text to trigger a Toast, an animation or a
 * reload. Stored preference strings pick the banner and interstitial ad networks at runtime, and a
 * static counter spaces interstitials across visits. A shared Handler times the play flow, which
 * ends in a links sheet for movies or a seasons sheet for anything else.
 */
package com.seldarex.mundodepeliculasyserieshd.caratulas;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.seldarex.mundodepeliculasyserieshd.extras.ColaPeticiones;
import com.seldarex.mundodepeliculasyserieshd.R;
import com.seldarex.mundodepeliculasyserieshd.adaptadores.Adaptador_Comentarios;
import com.seldarex.mundodepeliculasyserieshd.adaptadores.Adaptador_Enlaces;
import com.seldarex.mundodepeliculasyserieshd.adaptadores.Adaptador_Recomendadas;
import com.seldarex.mundodepeliculasyserieshd.adaptadores.Adaptador_Temporada;
import com.seldarex.mundodepeliculasyserieshd.extras.Preferences;
import com.seldarex.mundodepeliculasyserieshd.utilidades.BD_Enlaces;
import com.seldarex.mundodepeliculasyserieshd.utilidades.ProgressBarAnimation;
import com.seldarex.verpelisplus2020.utilidades.BD_Comentarios;
import com.seldarex.verpelisplus2020.utilidades.BD_Peliculas;
import com.seldarex.verpelisplus2020.utilidades.BD_Temporadas;
import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends YouTubeBaseActivity because the YouTubePlayerView in the trailer dialog needs that kind
 * of host. It implements the player's init listener so VerTrailer can pass this activity as the
 * callback.
 */
public class CaratulaPeliculas extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    /**
     * View references filled by findViewById; the Calificacion stars and BTNMEnsaje belong to
     * dialogs and are reassigned each time their dialog is inflated.
     */
    ImageView btn_play, imageView,btn_salir,Imagen_Popular,BTNMEnsaje, icon_compartir,btn_comentarios,Calificacion1,Calificacion2,Calificacion3,Calificacion4,Calificacion5;
    /**
     * et_Mensaje points into the comments sheet. VerCalificacion reassigns promedio_calificacion
     * to the rating dialog's TextView, so once that dialog has opened, the field no longer refers
     * to the one on the main screen.
     */
    TextView nombre_contenido_popular,et_Mensaje,nombre_categoria_popular,promedio_calificacion,sinopsis;
    /**
     * Static, so it counts entries across every instance of this screen for the life of the
     * process, not per screen.
     */
    private static int COUNT_ENTER_THIS_ACTIVITY = 0;
    LottieAnimationView MiLista,btn_youtube,Estrellas;
    YouTubePlayerView youTubePlayerView;
    LinearLayout LayotuPopular,OcultarMostraAnuncio;
    /**
     * Urltrailer holds only the video ID cut from the trailer extra, and ClaveYoutube is the value
     * handed to the player's initialize call. The URL strings are rebuilt from the dominio
     * resource each time their method runs.
     */
    String Url_Milista,ClaveYoutube="Play",Urltrailer,Urlvaslidar_Milista,URL_Enlaces,StringBanner,StringIntertitial,ValidarAnuncio;
    /**
     * Content and user data copied from the Intent in DatosFindy; NumeroCalificacion holds the
     * star count last tapped, as a string from 1 to 5.
     */
    String IdContenido,ValorCalificacion,NombreContenido,StringCodigoUser,URlImagen,NumeroCalificacion,URlCalificacion,URlGuardarMensajes,URL_Peliculas_Menu,URL_Comentarios_Contenido;
    RecyclerView recycler_peliculas_menu,recycler_temporadas,recycler_Enlaces,recycler_Comentarios;
    /**
     * Each list gets a new ArrayList when its sheet or screen is set up, so reopening a sheet
     * starts empty instead of adding to the earlier results.
     */
    List<BD_Peliculas> PeliculasLista_Menu;
    List<BD_Enlaces> Enlaces_Contenido;
    List<BD_Comentarios> Comentarios;
    ProgressBar progressBar;
    Random Numero;
    /**
     * Inclusive bounds for the random pick in CargarEstrellasAnimacion.
     */
    int Min=1,Max=5;
    int output;

    String TipoContenido,URL_Temporadas;
    List<BD_Temporadas> Temporadas;
    private final String APP_ID = "YOUR_ADCOLONY_APP_ID";
    private final String ZONE_ID = "YOUR_ADCOLONY_ZONE_ID";
    private String GameID="YOUR_UNITY_GAME_ID";
    private boolean testMode=true;
    private String bannerAdPlacement="Banner";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caratula_peliculas);

        // HACEMOS QUE EL LAYOUT SE EXTIENDA HASTA LA PARTE SUPERIOR DE LA PANTALLA
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Worked count: entries one to three raise the counter 0 to 1, 1 to 2 and 2 to 3 and show
        // no ad, and the fourth entry finds 3 and requests an interstitial. Only the Facebook
        // listener sets it back to 0 once its ad shows. The AdMob path leaves it at 3, so every
        // later entry in that process requests another AdMob interstitial.
        if(COUNT_ENTER_THIS_ACTIVITY<3){
            COUNT_ENTER_THIS_ACTIVITY++;
        }

        else if(Preferences.obtenerPreferenceString(this,"INTERTITIAL").startsWith("ca-app-pub")){
           interstitialAdmob();
        }else {
            interstitialFacebook();
        }
        // Tapping the list button plays its animation once and posts a toggle; the server reply
        // decides which toast appears.
        MiLista=findViewById(R.id.btn_milista);
        MiLista.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MiLista.loop(false);
                MiLista.playAnimation();
                GuardarMiLista();
            }
        });
        btn_salir=findViewById(R.id.btn_salir);
        btn_salir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        btn_youtube=findViewById(R.id.btn_youtube);
        btn_youtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VerTrailer();
            }
        });
        imageView=findViewById(R.id.imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VerCalificacion();
            }
        });
        // Hidden right away so it can't be tapped again during the wait; CargarAnuncio makes it
        // visible again when the sheet opens.
        btn_play=findViewById(R.id.btn_play);
        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_play.setVisibility(View.GONE);
                CargarAnuncio();
            }
        });
        icon_compartir=findViewById(R.id.icon_compartir);
        icon_compartir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              compartirApp();
            }
        });
        // Opening the comments sheet is also what sets the URL and views that loadComentarios and
        // EnviarMensaje rely on.
        btn_comentarios=findViewById(R.id.btn_comentarios);
        btn_comentarios.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             Comentarios();
            }
        });
        // This must run after btn_youtube is bound above, because DatosFindy hides that button
        // when the trailer can't be parsed. It also fills IdContenido, StringCodigoUser and
        // TipoContenido, which every later request and CargarAnuncio read.
        DatosFindy();
        // Runs after setContentView has created the view tree, with no dependence on any network
        // reply.
        CargarEstrellasAnimacion();

        // The banner network is chosen on its own from the BANNER preference, so banner and
        // interstitial may come from different networks.
        if(Preferences.obtenerPreferenceString(this,"BANNER").startsWith("ca-app-pub")){
           bannerAdmob();
        }else {
            bannerFacebook();
        }
    }
    /**
     * Opens a waiting dialog at once and closes it on either load or failure, so it never stays up
     * once AdMob answers. The ad is shown only if it still reports loaded at that moment.
     */
    private void interstitialAdmob() {
        final Dialog dialogAd = new Dialog(this);
        dialogAd.setTitle("Cargando...");

        /*interstitial
        *   Este intertitial es el que se muestra al entrar en esta activity
        * */
        final com.google.android.gms.ads.InterstitialAd mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(Preferences.obtenerPreferenceString(this,"INTERTITIAL"));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                dialogAd.dismiss();
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
            @Override
            public void onAdFailedToLoad(LoadAdError i) {
                super.onAdFailedToLoad(i);
                dialogAd.dismiss();
            }
        });

        dialogAd.show();
    }

    /**
     * Same flow for the Facebook ads library: a waiting dialog closes on load or error, then the
     * ad shows if it is loaded. The ad object is kept in a field so that its listener and
     * onDestroy can both reach it.
     */
    private void interstitialFacebook(){
        final Dialog dialog = new Dialog(this);
        dialog.setTitle("Cargando...");

        interstitialAd = new InterstitialAd(this, Preferences.obtenerPreferenceString(this,"INTERTITIAL"));
        final InterstitialAdListener listener = new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                dialog.dismiss();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                dialog.dismiss();
                // Check if interstitialAd has been loaded successfully
                if(interstitialAd.isAdLoaded()) {
                    // Show the ad
                    interstitialAd.show();
                    // Reset only after a successful show, so a failed load leaves the counter at 3
                    // and the next entry tries again.
                    COUNT_ENTER_THIS_ACTIVITY=0;
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(listener).build());

        dialog.show();
    }

    /**
     * Returns the interstitial ID received in the Intertitial extra, which is null until
     * DatosFindy has run.
     */
    public String EnviarINTERTITIAL(){
        return StringIntertitial;
    }
    /**
     * Assigned by interstitialFacebook and read both by its listener and by onDestroy.
     */
    private InterstitialAd interstitialAd;

    /**
     * Only bannerFacebook assigns this, so it stays null when the AdMob banner is chosen.
     */
    private AdView adView;
    private RelativeLayout MostrarBanner;

    /**
     * SMART_BANNER lets AdMob size the banner to the screen width. The view goes into the
     * MostrarBanner container first and then starts its load.
     */
    private void bannerAdmob(){
            /*Banner
             *   Este banner es el que se muestra en esta activity
             * */
            final com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(this);
            mAdView.setAdUnitId(Preferences.obtenerPreferenceString(this, "BANNER"));
            mAdView.setAdSize(AdSize.SMART_BANNER);
            ((ViewGroup) findViewById(R.id.MostrarBanner)).addView(mAdView);

            mAdView.loadAd(new AdRequest.Builder().build());
    }
    private void BannerAdColony(){}
    private void BannerAdmob(){}
    private void BannerUnity(){}
    /**
     * Uses a fixed 50 dp tall banner. All its callbacks are empty, so a failed load leaves the
     * container blank and nothing else in this screen reacts.
     */
    private void bannerFacebook(){

        adView = new AdView(this, Preferences.obtenerPreferenceString(this,"BANNER"), com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        // Add the ad view to the ad container
        ((ViewGroup) findViewById(R.id.MostrarBanner)).addView(adView);

        // Request an ad
        com.facebook.ads.AdListener listener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        adView.loadAd(adView.buildLoadAdConfig().withAdListener(listener).build());
    }
    /**
     * Asks the server whether this content is already on the user's list. String.matches needs the
     * whole reply to equal Existe, so any extra whitespace around it counts as a no. On a match
     * the list animation plays once to show the saved state; errors are ignored.
     */
    private void ValidarMiLista() {
        Urlvaslidar_Milista=getString(R.string.dominio)+"darkplay/validar_milista.php";
        StringRequest request=new StringRequest(Request.Method.POST, Urlvaslidar_Milista, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response.matches("Existe")){
                                   MiLista.loop(false);
                                   MiLista.playAnimation();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the request body, so these fields are read
                // at send time; DatosFindy must have set both before this request is sent.
                Map<String,String> parametros=new HashMap<>();
                parametros.put("ID_USER",StringCodigoUser);
                parametros.put("CONTENIDO",IdContenido);
                return parametros;
            }
        };
        RequestQueue requestQueue=ColaPeticiones.obtener(this);
        requestQueue.add(request);
    }

    /**
     * Posts the same user and content pair to an endpoint that toggles the entry. A reply of
     * exactly Agregado shows the added toast, and any other successful reply shows the removed
     * toast; network errors show nothing.
     */
    public void GuardarMiLista() {
        Url_Milista=getString(R.string.dominio)+"darkplay/agregar_milista.php";

        StringRequest request=new StringRequest(Request.Method.POST, Url_Milista, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response.matches("Agregado")) {
                    // Toast.setView swaps the default text for this inflated custom layout, and
                    // the toast sits 200 px above the bottom edge.
                    View view2=getLayoutInflater().inflate(R.layout.toas_agregado_milista,findViewById(R.id.LayoutToas));
                    Toast toast2=new Toast(getApplicationContext());
                    toast2.setGravity(Gravity.BOTTOM, 0, 200);
                    toast2.setDuration(Toast.LENGTH_LONG);
                    toast2.setView(view2);
                    toast2.show();
                }
                else {
                    View view2=getLayoutInflater().inflate(R.layout.toas_eliminado_demilista,findViewById(R.id.LayoutToas));
                    Toast toast2=new Toast(getApplicationContext());
                    toast2.setGravity(Gravity.BOTTOM, 0, 200);
                    toast2.setDuration(Toast.LENGTH_LONG);
                    toast2.setView(view2);
                    toast2.show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> parametros=new HashMap<>();
                parametros.put("ID_USER",StringCodigoUser);
                parametros.put("CONTENIDO",IdContenido);
                return parametros;
            }
        };
        RequestQueue requestQueue=ColaPeticiones.obtener(this);
        requestQueue.add(request);
    }

    /**
     * Posts the typed comment with the content ID and cover image URL. A reply containing Guardado
     * clears the box and reloads the list so the new comment appears. This needs Comentarios to
     * have bound et_Mensaje and set URL_Comentarios_Contenido first.
     */
    public void EnviarMensaje() {
        URlGuardarMensajes=getString(R.string.dominio)+"darkplay/guardar_comentarios.php";

        StringRequest stringRequest=new StringRequest(Request.Method.POST, URlGuardarMensajes, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if(response.contains("Guardado")){
                    et_Mensaje.setText("");
                    loadComentarios();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String,String > parametros = new HashMap<>();
                parametros.put("MENSAJE",et_Mensaje.getText().toString());
                parametros.put("ID_Publicacion",IdContenido);
                parametros.put("Imagen",URlImagen);
                return parametros;
            }
        };
        RequestQueue requestQueue=ColaPeticiones.obtener(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Builds the links sheet. The URL, RecyclerView and a fresh list must exist before
     * MostrarEnlaces runs, because its reply fills exactly those. The sheet shows at once, and the
     * rows appear when the request returns.
     */
    private void Verenlaces() {
        BottomSheetDialog bottomSheetDialog=new BottomSheetDialog(this,R.style.BottomSheetDialogTheme);
        View views= LayoutInflater.from(getApplicationContext()).inflate(R.layout.modal_enlaces,bottomSheetDialog.findViewById(R.id.bottomSheetContainer));

        // The content ID is appended as the id query value without encoding.
        URL_Enlaces=getString(R.string.dominio)+"darkplay/enlaces_peliculas.php?id="+IdContenido;

        recycler_Enlaces =views.findViewById(R.id.recycler_enlaces);
        recycler_Enlaces.setHasFixedSize(true);
        recycler_Enlaces.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        Enlaces_Contenido = new ArrayList<>();
        MostrarEnlaces();
        
        bottomSheetDialog.setContentView(views);
        bottomSheetDialog.show();
    }

    /**
     * Each array element must carry the four keys read here, or getString throws JSONException.
     * That ends in the catch with no adapter set, so the sheet stays empty. An empty array gives
     * an adapter with no rows.
     */
    private void MostrarEnlaces() {
        StringRequest stringRequest=new StringRequest(Request.Method.GET, URL_Enlaces, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray array=new JSONArray(response);

                    for (int i = 0; i<array.length(); i++)
                    {
                        JSONObject jsonObject= array.getJSONObject(i);
                        Enlaces_Contenido.add(new BD_Enlaces(

                                jsonObject.getString("ID_ENLACE"),
                                jsonObject.getString("SERVIDOR"),
                                jsonObject.getString("ENALCE_EMBED"),
                                jsonObject.getString("AUDIO")
                        ));
                    }
                    // The adapter is created only after every element has been added, so it never
                    // sees a partly filled list.
                    final Adaptador_Enlaces adapter2=new Adaptador_Enlaces(CaratulaPeliculas.this, Enlaces_Contenido);
                    adapter2.Capturar_Anuncio_Activity(ValidarAnuncio);
                    adapter2.setTitulo(NombreContenido);
                    recycler_Enlaces.setAdapter(adapter2);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        RequestQueue requestQueue= ColaPeticiones.obtener(this);
        requestQueue.add(stringRequest);
        
    }

    /**
     * Opens the comments sheet and starts the first load. The send button posts only when the box
     * holds at least one character; otherwise it moves focus to the box.
     */
    private void Comentarios() {
        BottomSheetDialog bottomSheetDialog=new BottomSheetDialog(this,R.style.BottomSheetDialogTheme);
        View views= LayoutInflater.from(getApplicationContext()).inflate(R.layout.modal_comentarios,bottomSheetDialog.findViewById(R.id.bottomSheetContainer));

        URL_Comentarios_Contenido=getString(R.string.dominio)+"darkplay/consulta_comentarios.php?id="+IdContenido;

        recycler_Comentarios =views.findViewById(R.id.recycler_Comentarios);
        recycler_Comentarios.setHasFixedSize(true);
        recycler_Comentarios.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        Comentarios = new ArrayList<>();
        loadComentarios();
        BTNMEnsaje =views.findViewById(R.id.btn_enviar_comentarios);
        et_Mensaje=views.findViewById(R.id.Text_Comentario);
        BTNMEnsaje.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(et_Mensaje.length() > 0){
                    EnviarMensaje();
                }else {
                    et_Mensaje.requestFocus();
                }
            }
        });
        bottomSheetDialog.setContentView(views);
        bottomSheetDialog.show();
    }

    /**
     * nextInt(5) gives 0 to 4 and adding Min gives 1 to 5, so the stars animation plays on about
     * one visit in five. Example: a draw of 2 plus 1 is 3 and plays it; a draw of 0 plus 1 is 1
     * and does not.
     */
    private void CargarEstrellasAnimacion() {
        Numero=new Random();
        output = Numero.nextInt((Max - Min) + 1) + Min;
        Estrellas=findViewById(R.id.Estrellas);
        if (output==3){
            Estrellas.loop(false);
            Estrellas.playAnimation();
        }
    }
    ///METODO PARA CALUFICAR EL CONTENIDO
    private void VerCalificacion() {
        // Each star fills itself and every star before it, empties the rest, stores its count and
        // posts at once, so every tap sends its own request. Example: tapping the fourth star
        // fills stars one to four and posts calificacion 4.
        AlertDialog.Builder MostrarCalificacion=new AlertDialog.Builder(this);
        View views=LayoutInflater.from(this).inflate(R.layout.modal_calificar_contenido,null);
        Calificacion1=views.findViewById(R.id.Calificacion1);
        Calificacion2=views.findViewById(R.id.Calificacion2);
        Calificacion3=views.findViewById(R.id.Calificacion3);
        Calificacion4=views.findViewById(R.id.Calificacion4);
        Calificacion5=views.findViewById(R.id.Calificacion5);
        promedio_calificacion=views.findViewById(R.id.promedio_calificacion);
        // Shows the rating text received in the calificacion extra, as stored in ValorCalificacion
        // by DatosFindy.
        promedio_calificacion.setText(ValorCalificacion);
        Calificacion1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calificacion1.setBackgroundResource(R.drawable.icono_estrella_llena);
                Calificacion2.setBackgroundResource(R.drawable.icono_strella_vacia);
                Calificacion3.setBackgroundResource(R.drawable.icono_strella_vacia);
                Calificacion4.setBackgroundResource(R.drawable.icono_strella_vacia);
                Calificacion5.setBackgroundResource(R.drawable.icono_strella_vacia);
                NumeroCalificacion="1";
                GuardarCalificacion();
            }
        });

        Calificacion2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calificacion1.setBackgroundResource(R.drawable.icono_estrella_llena);
                Calificacion2.setBackgroundResource(R.drawable.icono_estrella_llena);
                Calificacion3.setBackgroundResource(R.drawable.icono_strella_vacia);
                Calificacion4.setBackgroundResource(R.drawable.icono_strella_vacia);
                Calificacion5.setBackgroundResource(R.drawable.icono_strella_vacia);
                NumeroCalificacion="2";
                GuardarCalificacion();
            }
        });

        Calificacion3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calificacion1.setBackgroundResource(R.drawable.icono_estrella_llena);
                Calificacion2.setBackgroundResource(R.drawable.icono_estrella_llena);
                Calificacion3.setBackgroundResource(R.drawable.icono_estrella_llena);
                Calificacion4.setBackgroundResource(R.drawable.icono_strella_vacia);
                Calificacion5.setBackgroundResource(R.drawable.icono_strella_vacia);
                NumeroCalificacion="3";
                GuardarCalificacion();
            }
        });

        Calificacion4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calificacion1.setBackgroundResource(R.drawable.icono_estrella_llena);
                Calificacion2.setBackgroundResource(R.drawable.icono_estrella_llena);
                Calificacion3.setBackgroundResource(R.drawable.icono_estrella_llena);
                Calificacion4.setBackgroundResource(R.drawable.icono_estrella_llena);
                Calificacion5.setBackgroundResource(R.drawable.icono_strella_vacia);
                NumeroCalificacion="4";
                GuardarCalificacion();
            }
        });

        Calificacion5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calificacion1.setBackgroundResource(R.drawable.icono_estrella_llena);
                Calificacion2.setBackgroundResource(R.drawable.icono_estrella_llena);
                Calificacion3.setBackgroundResource(R.drawable.icono_estrella_llena);
                Calificacion4.setBackgroundResource(R.drawable.icono_estrella_llena);
                Calificacion5.setBackgroundResource(R.drawable.icono_estrella_llena);
                NumeroCalificacion="5";
                GuardarCalificacion();
            }
        });

        MostrarCalificacion.setView(views);
        MostrarCalificacion.create().show();
    }

    /**
     * Posts the content ID with the last tapped star count. Only a reply containing Calificada
     * shows the toast; other replies and errors show nothing.
     */
    private void GuardarCalificacion() {
        URlCalificacion=getString(R.string.dominio)+"darkplay/calificacion_contenido.php";

        StringRequest stringRequest=new StringRequest(Request.Method.POST, URlCalificacion, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if(response.contains("Calificada")){
                    View view2=getLayoutInflater().inflate(R.layout.toast,findViewById(R.id.LayoutToas));
                    Toast toast2=new Toast(getApplicationContext());
                    toast2.setGravity(Gravity.BOTTOM, 0, 200);
                    toast2.setDuration(Toast.LENGTH_LONG);
                    toast2.setView(view2);
                    toast2.show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String,String > parametros = new HashMap<>();
                parametros.put("ID_Publicacion",IdContenido);
                parametros.put("calificacion",NumeroCalificacion);

                return parametros;
            }
        };
        RequestQueue requestQueue=ColaPeticiones.obtener(this);
        requestQueue.add(stringRequest);
    }

    ///METODO PARA COMPARTIR LA APP
    private void compartirApp() {
        // Shares plain text made of the content name and this app's store page link, built from
        // getPackageName. The empty catch also covers startActivity throwing when no app can take
        // ACTION_SEND.
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, "DarkPlay TV");
            String sAux = "Disfruta de "+NombreContenido+" en DarkPlay TV \n";
            sAux = sAux + "https://play.google.com/store/apps/details?id=" + getPackageName();
            i.putExtra(Intent.EXTRA_TEXT, sAux);
            startActivity(i);
        } catch(Exception e) {
        }

    }
    ///METODO PARA MOSTRAR EL TRAILER EN UN DIALOGO DENTRO DE LA ACTIVIDAD
    private void VerTrailer() {
        // Each tap inflates a new player view and initializes it with this activity as listener,
        // so onInitializationSuccess loads the trailer into that view.
        AlertDialog.Builder Mostrarpyoutube=new AlertDialog.Builder(this);
        View views=LayoutInflater.from(this).inflate(R.layout.modal_youtube,null);
        youTubePlayerView=views.findViewById(R.id.Ver_youtube);
        youTubePlayerView.initialize(ClaveYoutube,this);
        Mostrarpyoutube.setView(views);
        Mostrarpyoutube.create().show();
    }

    /**
     * Created without a Looper while the activity is constructed on the main thread, so its
     * runnables run there and may touch views.
     */
    final Handler handler=new Handler();

    /**
     * Shows the searching toast after 500 ms and runs the bar from 0 to 100 over 3 s. It opens the
     * links or seasons sheet 5 s after that, about 5.5 s after the tap in total. Both waits go
     * through handler, so onDestroy drops them when the screen closes first.
     */
    private void CargarAnuncio() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // matches needs the whole string to equal Pelicula. Any other value takes the
                // seasons branch, and a null TipoContenido, from an absent extra, throws here.
                if(TipoContenido.matches("Pelicula")){
                    View view2=getLayoutInflater().inflate(R.layout.modal_buscando_enlaces,findViewById(R.id.LayoutToasEnlaces));
                    Toast toast2=new Toast(getApplicationContext());
                    toast2.setGravity(Gravity.BOTTOM, 0, 200);
                    toast2.setDuration(Toast.LENGTH_LONG);
                    toast2.setView(view2);
                    toast2.show();
                }else {
                    View view2=getLayoutInflater().inflate(R.layout.toast_temporadas,findViewById(R.id.LayoutToasEnlaces));
                    Toast toast2=new Toast(getApplicationContext());
                    toast2.setGravity(Gravity.BOTTOM, 0, 200);
                    toast2.setDuration(Toast.LENGTH_LONG);
                    toast2.setView(view2);
                    toast2.show();
                }

                // Shows the progress panel and animates the bar: max is 100 and
                // ProgressBarAnimation goes from 0 to 100, so the bar fills completely during its
                // 3 s run.
                OcultarMostraAnuncio=findViewById(R.id.OcultarMostraAnuncio);
                OcultarMostraAnuncio.setVisibility(View.VISIBLE);
                progressBar =findViewById(R.id.ProgressBarAnuncio);
                progressBar.setMax(100);
                progressBar.setScaleY(1f);
                ProgressBarAnimation anim = new ProgressBarAnimation(CaratulaPeliculas.this, progressBar, 0, 100);
                anim.setDuration(3000);
                progressBar.setAnimation(anim);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    // Hides the progress panel and the stars animation before opening a sheet, so
                    // neither stays on screen behind it.
                    OcultarMostraAnuncio.setVisibility(View.GONE);
                        Estrellas=findViewById(R.id.Estrellas);
                        Estrellas.setVisibility(View.GONE);
                    ///PARA LAS PELICULAS
                        if(TipoContenido.matches("Pelicula")){
                                 Verenlaces();
                                 btn_play.setVisibility(View.VISIBLE);
                        }

                       ///PARA LAS SERIES
                        else {
                                VerTemporadas();
                                btn_play.setVisibility(View.VISIBLE);
                            }
                    }
                },5000); //5000 son 5 segundos
            }
        },500);
    }

    /**
     * Series counterpart of Verenlaces: the URL, recycler and fresh list are ready before
     * MostrarTemporadas fills them.
     */
    private void VerTemporadas() {
        BottomSheetDialog bottomSheetDialog=new BottomSheetDialog(this,R.style.BottomSheetDialogTheme);
        View views= LayoutInflater.from(getApplicationContext()).inflate(R.layout.modal_temporadas,bottomSheetDialog.findViewById(R.id.bottomSheetContainer));

        URL_Temporadas=getString(R.string.dominio)+"darkplay/consulta_temporadas.php?id="+IdContenido;

        recycler_temporadas=views.findViewById(R.id.recycler_temporadas);
        recycler_temporadas.setHasFixedSize(true);
        recycler_temporadas.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        Temporadas = new ArrayList<>();
        MostrarTemporadas();

        bottomSheetDialog.setContentView(views);
        bottomSheetDialog.show();
    }

    /**
     * Each element needs ID_TEMPORADA and TEMPORADA; a missing key or a reply that is not an array
     * ends in the catch with no adapter. The adapter also receives the banner and interstitial IDs
     * and the user code from the Intent.
     */
    private void MostrarTemporadas() {
        StringRequest stringRequest=new StringRequest(Request.Method.GET, URL_Temporadas, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray array=new JSONArray(response);

                    for (int i = 0; i<array.length(); i++)
                    {
                        JSONObject jsonObject= array.getJSONObject(i);
                        Temporadas.add(new BD_Temporadas(
                                jsonObject.getString("ID_TEMPORADA"),
                                jsonObject.getString("TEMPORADA")
                        ));
                    }
                    final Adaptador_Temporada adapter2=new Adaptador_Temporada(CaratulaPeliculas.this, Temporadas);
                    adapter2.CapturarBanner(StringBanner);
                    adapter2.CapturarIntertitial(StringIntertitial);
                    adapter2.Capturar_CodigoUser(StringCodigoUser);
                    recycler_temporadas.setAdapter(adapter2);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        RequestQueue requestQueue= ColaPeticiones.obtener(this);
        requestQueue.add(stringRequest);
    }

    ///RECIBE LOS DATOS DEL CONTENIDO, LOS MUESTRA Y CARGA EL LISTADO DE PELICULAS SIMILARES
    private void DatosFindy() {
        // Every extra is read as a string. An absent key gives null, which then flows into the
        // views and request parameters.
        Intent intent=getIntent();

        String Nombre_Contenido=intent.getExtras().getString("nombre_pelicula");
        String CategoriaPelicula=intent.getExtras().getString("categoria_pelicula");

        IdContenido=intent.getExtras().getString("id_pelicula");
        URlImagen=intent.getExtras().getString("portada");

        ///ESTA ES LA IMAGEN DE FONDO QUE SE MUESTRA EN LA CARATULA
        String IMg_BancoMenu=intent.getExtras().getString("fondo");
        String Sinopsis=intent.getExtras().getString("sinopsis");
        String FechaLanzamiento=intent.getExtras().getString("estreno");
        String Calificacion=intent.getExtras().getString("calificacion");
        String Trailer=intent.getExtras().getString("trailer");

        ///1. RECIBO LOS DATOS DEL BANNER
        StringBanner=intent.getExtras().getString("Banner");

        ///2. RECIBO LOS DATOS DEL INTERTITIAL
        StringIntertitial=intent.getExtras().getString("Intertitial");

        ///3. RECIBO LOS DATOS DEL USUARIO
        StringCodigoUser=intent.getExtras().getString("CodigoUser");
        TipoContenido=intent.getExtras().getString("TipoContenido");

        NombreContenido=Nombre_Contenido;
        ValorCalificacion=Calificacion;

       try{
           Urltrailer=Trailer.split("/")[4];
       }catch (Exception e){
           btn_youtube.setVisibility(View.GONE);
       }

        // Called only after IdContenido and StringCodigoUser are assigned above, since the request
        // posts both.
        ValidarMiLista();
        Imagen_Popular=findViewById(R.id.Imagen_Popular);
        nombre_contenido_popular=findViewById(R.id.nombre_contenido_popular);
        nombre_categoria_popular=findViewById(R.id.nombre_categoria_popular);
        promedio_calificacion=findViewById(R.id.promedio_calificacion);
        LayotuPopular=findViewById(R.id.LayotuPopular);
        sinopsis=findViewById(R.id.sinopsis);

        // Glide loads the background image off the main thread and center-crops it to fill the
        // view.
        Glide.with(this).load(IMg_BancoMenu).centerCrop().into(Imagen_Popular);
        nombre_contenido_popular.setText(Nombre_Contenido);
        nombre_categoria_popular.setText(CategoriaPelicula);
        sinopsis.setText(Sinopsis);
        promedio_calificacion.setText(Calificacion);

        // Uri.encode escapes spaces and reserved characters in the name so it stays a single query
        // value.
        URL_Peliculas_Menu=getString(R.string.dominio)+"darkplay/peliculas_similar.php?similar="+Uri.encode(Nombre_Contenido);

        recycler_peliculas_menu=findViewById(R.id.recycler_populares);
        recycler_peliculas_menu.setHasFixedSize(true);
        recycler_peliculas_menu.setLayoutManager(new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false));
        PeliculasLista_Menu = new ArrayList<>();

        // Starts the similar-titles request last, once the recycler and list it fills exist.
        loadpeliculas_Menu();
    }
    /**
     * Reuses URL_Comentarios_Contenido and recycler_Comentarios set by Comentarios, so it can only
     * run after that sheet has opened. Each reply builds a new adapter over the list it just
     * filled.
     */
    private void loadComentarios() {
        StringRequest stringRequest=new StringRequest(Request.Method.GET, URL_Comentarios_Contenido, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray array=new JSONArray(response);

                    for (int i = 0; i<array.length(); i++)
                    {
                        JSONObject jsonObject= array.getJSONObject(i);
                        Comentarios.add(new BD_Comentarios(

                                jsonObject.getString("ID_COMENTARIO"),
                                jsonObject.getString("URL_IMAGEN"),
                                jsonObject.getString("FECHA"),
                                jsonObject.getString("COMENTARIO")

                        ));
                    }
                    final Adaptador_Comentarios adapter=new Adaptador_Comentarios(CaratulaPeliculas.this, Comentarios);
                    adapter.Capturar_Anuncio_Activity(ValidarAnuncio);
                    recycler_Comentarios.setAdapter(adapter);
                    // A new list for the next load, so a reload after sending a comment fills a
                    // fresh list instead of repeating every earlier comment.
                    Comentarios = new ArrayList<>();
                    // Scrolls to the last row; with 7 comments that is position 6.
                    recycler_Comentarios.scrollToPosition(adapter.getItemCount()-1);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        RequestQueue requestQueue= ColaPeticiones.obtener(this);
        requestQueue.add(stringRequest);
    }
    /**
     * The related strip is made visible inside the loop, so it appears only when the reply has at
     * least one item. Each element becomes a BD_Peliculas through desdeJson.
     */
    private void loadpeliculas_Menu() {
        StringRequest stringRequest2 =new StringRequest(Request.Method.GET, URL_Peliculas_Menu, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    ///aqui recorremos el arreglo JSON de la respuesta
                    JSONArray jsonArray=new JSONArray(response);
                    for (int i=0; i<jsonArray.length(); i++){
                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                        PeliculasLista_Menu.add(BD_Peliculas.desdeJson(jsonObject));
                        LayotuPopular.setVisibility(View.VISIBLE);
                    }
                    final Adaptador_Recomendadas adapter2=new Adaptador_Recomendadas(CaratulaPeliculas.this, PeliculasLista_Menu);
                    adapter2.CapturarBanner(StringBanner);
                    adapter2.CapturarIntertitial(StringIntertitial);
                    adapter2.Capturar_CodigoUser(StringCodigoUser);
                    recycler_peliculas_menu.setAdapter(adapter2);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        RequestQueue requestQueue= ColaPeticiones.obtener(this);
        requestQueue.add(stringRequest2);
    }
    /**
     * Nothing is done on failure, so the dialog stays open without a video.
     */
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
     // Urltrailer is set only when the split in DatosFindy succeeded, and otherwise the trailer
     // button is hidden, so this normally receives a parsed ID.
     youTubePlayer.loadVideo(Urltrailer);
    }
    @Override
    protected void onDestroy() {
        // Releases the Facebook banner view before the activity goes away.
        if (adView != null) {
            adView.destroy();
        }
        // Likewise interstitialAd exists only once the Facebook interstitial was requested.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // A null token makes removeCallbacksAndMessages clear every callback and message this
        // handler holds.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
