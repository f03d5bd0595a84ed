/*
 * Builds the main screen: it reads the values passed in by the launching intent, picks and loads
 * an interstitial ad provider from a stored preference, then sets up a drawer and a bottom chip
 * bar that swap the same four fragments into one frame. The drawer also opens the search, list,
 * settings and support screens. The drawer and bottom bar mirror each other's selection, and each
 * navigation resets a two-state back-press flag, so the first back press reopens the drawer and
 * the second closes the activity. On create it may also show a rating prompt and a blocking update
 * dialog. Public getters expose the captured intent values.
 */
package com.seldarex.mundodepeliculasyserieshd;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.seldarex.mundodepeliculasyserieshd.caratulas.Buscador;
import com.seldarex.mundodepeliculasyserieshd.caratulas.Mi_Lista;
import com.seldarex.mundodepeliculasyserieshd.extras.Preferences;
import com.seldarex.mundodepeliculasyserieshd.fragmentos.Fragment_Anime;
import com.seldarex.mundodepeliculasyserieshd.fragmentos.Fragment_Inicio;
import com.seldarex.mundodepeliculasyserieshd.fragmentos.Fragment_Peliculas;
import com.seldarex.mundodepeliculasyserieshd.fragmentos.Fragment_Series;
import com.seldarex.mundodepeliculasyserieshd.opciones.Configuraciones;
import com.seldarex.mundodepeliculasyserieshd.opciones.Soporte;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.navigation.NavigationView;
import com.ismaeldivita.chipnavigation.ChipNavigationBar;

import java.util.Random;

public class MainActivity extends AppCompatActivity {

    //CAPTURA EL ID DEL USUARIO QUE ENVIAN DEL ACTIVITY SPLASH
    String CapturarCORREO_ENVIADO;

    //PERMITE ABRIR Y CERRAR EL NAVEGADOR DRAWER Y DEFINIR PRESIONAR ATRAS PARA CERRAR LA APP
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    Toolbar toolbar;
    ImageView Navigador;
    ActionBarDrawerToggle toggle;
    ChipNavigationBar chipNavigationBar;
    /**
     * Holds "NO" or "SI": "NO" means the next back press opens the drawer, "SI" means it finishes
     * the activity; every navigation handler and every drawer opening puts it back to "NO".
     */
    String CerrarApp="NO";

    ProgressBar progressBar;

    // VARIABLES QUE CAPTURAN LOS DATOS ESPECIFICOS DE CADA CONTENIDO
    String CapturarEnviarID_CONTENIDO;
    String CapturarEnviarBANNER;
    String CapturarEnviarTIPO_CONTENIDO;
    String CapturarEnviarNOMBRE_CONTENIDO;
    String CapturarEnviarCALIFICACION;
    String CapturarEnviarIMG_PORTADA;
    String CapturarEnviarCATEGORIA;
    String CapturarEnviarTRAILER;
    String CapturarEnviarSINOPSIS;
    String CapturarEnviarIMG_FONDO;
    String CapturarEnviarESTRENO;
    String CapturarEnviarINTERTITIAL;
    String CapturarEnviarNATIVO;

    //BOTONES
    private ImageView imgTelegram;
    private ImageView imgFacebook;
    private ImageView imgInstagram;

    String Categoria;

    // VARIABLES PARA LA GESTION DE LOS ANUNCIOS
    int anuncio=0;
    String EnviarAplicaAnuncio;

    // IDS DE APP Y ZONA DE ANUNCIOS
    private final String APP_ID = "YOUR_APP_ID";
    private final String ZONE_ID = "YOUR_ZONE_ID";

    //VARIABLES PARA LA GESTION DE LOS ANUNCIOS (INTERTITIAL) DE FACEBOOK AUDIENCE
    private InterstitialAd interstitialAd;

    private String GameID = "YOUR_GAME_ID";
    private boolean testMode = true;
    private String interstitialAdPlacement = "interticial";


    /**
     * Runs on each creation of the activity, including recreation, so the rating and update checks
     * below repeat on every launch until their preference conditions stop holding.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // PERMITE QUE LA VENTANA SE EXTIENDA FUERA DE LOS LIMITES DE LA PANTALLA
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // SE LLAMA LA FUNCION QUE EXTRAERA LOS DATOS QUE ENVIA EL SPLASH A TRAVES DE LAS VARIABLES
        ExtraerDatosSplash();

        // MANDA A LLAMAR A LA FUNCION DE CREAR LAS OPCIONES DE INICIO ADEMAS DE QUE ABRA EL MENU DE DRAWER
        drawerLayout = findViewById(R.id.drawer);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toggle ties the toolbar's navigation icon to the drawer; syncState after
        // addDrawerListener makes the icon match the drawer's current open or closed state.
        toggle = new ActionBarDrawerToggle(this,drawerLayout,toolbar,R.string.open, R.string.close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        chipNavigationBar = findViewById(R.id.botton_nav_menu);
        bottomMenu();

        // A separate image view that also opens the drawer, besides the toolbar toggle, and resets
        // the back-press flag.
        Navigador = findViewById(R.id.Navigador);
        Navigador.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(GravityCompat.START);
                CerrarApp="NO";
            }
        });

        //SE ASIGNA A CAMBIAR DE OPCIONES SEGUN SELECCION EL USUARIO EN EL DRAWER
        Fragment_Inicio fragment_inicio = new Fragment_Inicio();
        // Inicio is the starting section; the bottom bar is marked to match before the fragment is
        // loaded.
        chipNavigationBar.setItemSelected(R.id.bottom_nav_inicio, true);
        loadFragment(fragment_inicio);

        // The four content items each load a new fragment and mark the matching bottom-bar chip.
        // buscar and milista start activities that carry the user email and the three ad values;
        // configuracion and soporte start activities with no extras. Every branch resets
        // CerrarApp, and returning true marks the tapped item as selected.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch(item.getItemId()){
                    case R.id.inicio:
                        Fragment_Inicio fragment_inicio = new Fragment_Inicio();
                        chipNavigationBar.setItemSelected(R.id.bottom_nav_inicio, true);
                        loadFragment(fragment_inicio);
                        CerrarApp="NO";
                        break;
                    case R.id.peliculas:
                        Fragment_Peliculas fragment_peliculas = new Fragment_Peliculas();
                        chipNavigationBar.setItemSelected(R.id.bottom_nav_peliculas, true);
                        loadFragment(fragment_peliculas);
                        CerrarApp="NO";
                        break;
                    case R.id.series:
                        Fragment_Series fragment_series = new Fragment_Series();
                        chipNavigationBar.setItemSelected(R.id.bottom_nav_series, true);
                        loadFragment(fragment_series);
                        CerrarApp="NO";
                        break;
                    case R.id.anime:
                        Fragment_Anime fragment_anime= new Fragment_Anime();
                        chipNavigationBar.setItemSelected(R.id.bottom_nav_anime, true);
                        loadFragment(fragment_anime);
                        CerrarApp="NO";
                        break;
                    case R.id.buscar:
                        Intent AbrirA = new Intent( MainActivity.this, Buscador.class);
                        AbrirA.putExtra("CORREO_ENVIADO", CapturarCORREO_ENVIADO);
                        AbrirA.putExtra("BANNER", CapturarEnviarBANNER);
                        AbrirA.putExtra("INTERTITIAL", CapturarEnviarINTERTITIAL);
                        AbrirA.putExtra("NATIVO", CapturarEnviarNATIVO);
                        startActivity(AbrirA);
                        CerrarApp="NO";
                        break;
                    case R.id.milista:
                        Intent AbrirA2 = new Intent( MainActivity.this, Mi_Lista.class);
                        AbrirA2.putExtra("CORREO_ENVIADO", CapturarCORREO_ENVIADO);
                        AbrirA2.putExtra("BANNER", CapturarEnviarBANNER);
                        AbrirA2.putExtra("INTERTITIAL", CapturarEnviarINTERTITIAL);
                        AbrirA2.putExtra("NATIVO", CapturarEnviarNATIVO);
                        startActivity(AbrirA2);
                        CerrarApp="NO";
                        break;
                    case R.id.configuracion:
                        Intent AbrirA3 = new Intent( MainActivity.this, Configuraciones.class);
                        startActivity(AbrirA3);
                        CerrarApp="NO";
                        break;
                    case R.id.soporte:
                        Intent AbrirA4 = new Intent( MainActivity.this, Soporte.class);
                        startActivity(AbrirA4);
                        CerrarApp="NO";
                        break;
                }
                return true;
            }
        });
        // Opens the drawer on launch; it must come after the first loadFragment, because that call
        // closes the drawer and would otherwise leave it shut.
        inicarNavegador();

        //BOTONES DE REDES SOCIALES
        imgTelegram = navigationView.getHeaderView(0).findViewById(R.id.imgTelegram);
        imgFacebook = navigationView.getHeaderView(0).findViewById(R.id.imgFacebook);
        imgInstagram = navigationView.getHeaderView(0).findViewById(R.id.imgInstagram);
        // Each icon opens its social page with ACTION_VIEW, which leaves the choice of app or
        // browser to the system.
        imgTelegram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Telegram = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/joinchat/ExampleInvite"));
                startActivity(Telegram);
            }
        });
        imgFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Telegram = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExamplePage"));
                startActivity(Telegram);
            }
        });
        imgInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Telegram = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/examplepage/"));
                startActivity(Telegram);
            }
        });

        // ALERT DIALOG DE CALIFICACION DE LA APP
        if (!Preferences.obtenerPreferenceBoolean(this,"CALIFICADO")){
            int numero = new Random().nextInt(2);
            if (numero == 0){
                AlertDialog.Builder Calificacion_App = new AlertDialog.Builder(MainActivity.this, R.style.AlertDialog);
                Calificacion_App.setTitle("¿Te esta gustando la app? Danos 5 estrellas ✰✰✰✰✰");
                Calificacion_App.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Saving CALIFICADO before opening the store listing stops the prompt from
                        // coming back; "Mas Tarde" saves nothing, so the prompt can reappear on a
                        // later launch.
                        Preferences.savePreferenceBoolean(MainActivity.this,true,"CALIFICADO");
                        // The store address is built from the running package name, so it follows
                        // the package the app is installed under.
                        Intent AbrirMasApp = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName()));
                        startActivity(AbrirMasApp);

                    }
                });
                Calificacion_App.setNegativeButton("Mas Tarde", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                Calificacion_App.show();
            }
        }


        // SI HAY UNA VERSION MAS NUEVA QUE LA INSTALADA SE PIDE ACTUALIZAR
        int versionPublicada = Preferences.obtenerPreferenceInteger(this,"VERSION");
        // The installed version is fixed at 1, so the dialog opens whenever the stored VERSION is
        // 2 or higher; for example, VERSION 3 gives 1 < 3 and the dialog shows.
        int versionInstalada = 1;

        if (versionInstalada<versionPublicada){
            final Dialog dialogcarga = new Dialog(this, R.style.AlertDialog);
            dialogcarga.setContentView(R.layout.dialog_actualizar_app);
            Button btnActualizar = dialogcarga.findViewById(R.id.btnActualizar);
            btnActualizar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent AbrirMasApp = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName()));
                    startActivity(AbrirMasApp);
                }
            });
            // The dialog cannot be cancelled, and the update button only opens the store page
            // without dismissing it, so once shown the dialog stays over the screen.
            dialogcarga.setCancelable(false);
            // A transparent window background lets the layout's own shape show, and the width is
            // stretched to the screen while the height wraps the content.
            dialogcarga.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogcarga.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialogcarga.show();
        }

    }

    /**
     * Opens the drawer and puts the back-press flag in its first state; it is called once, at the
     * end of onCreate.
     */
    private void inicarNavegador() {
        drawerLayout.openDrawer(GravityCompat.START);
        CerrarApp="NO";
    }

    /**
     * Two-step exit. With CerrarApp at "NO", a back press opens the drawer and flips the flag to
     * "SI"; a second press with no navigation in between calls finish. Example: launch (drawer
     * open, "NO"), back leaves the drawer open and sets "SI", and back again ends the activity.
     * super.onBackPressed is not called on either path.
     */
    @Override
    public void onBackPressed() {
        if (CerrarApp=="NO"){
            drawerLayout.openDrawer(GravityCompat.START);
            CerrarApp="SI";
        }else {
            finish();
        }
    }

    /**
     * Puts the given fragment into R.id.frame in place of whatever was there, then closes the
     * drawer so the new content is visible; callers always pass a freshly created instance.
     */
    private void loadFragment(Fragment fragment) {
        // load fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame, fragment).commit();
        drawerLayout.closeDrawer(GravityCompat.START);

        transaction.addToBackStack(null);
    }

    /**
     * Mirrors the drawer listener: each chip loads a new fragment of its kind and checks the
     * matching drawer item, so both menus show the same section; ids not listed do nothing.
     */
    private void bottomMenu() {
        chipNavigationBar.setOnItemSelectedListener(new ChipNavigationBar.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int id) {
                switch(id){
                    case R.id.bottom_nav_inicio:
                        Fragment_Inicio fragment_inicio = new Fragment_Inicio();
                        navigationView.setCheckedItem(R.id.inicio);
                        loadFragment(fragment_inicio);
                        CerrarApp="NO";
                        break;
                    case R.id.bottom_nav_peliculas:
                        Fragment_Peliculas fragment_peliculas = new Fragment_Peliculas();
                        navigationView.setCheckedItem(R.id.peliculas);
                        loadFragment(fragment_peliculas);
                        CerrarApp="NO";
                        break;
                    case R.id.bottom_nav_series:
                        Fragment_Series fragment_series = new Fragment_Series();
                        navigationView.setCheckedItem(R.id.series);
                        loadFragment(fragment_series);
                        CerrarApp="NO";
                        break;
                    case R.id.bottom_nav_anime:
                        Fragment_Anime fragment_anime= new Fragment_Anime();
                        navigationView.setCheckedItem(R.id.anime);
                        loadFragment(fragment_anime);
                        CerrarApp="NO";
                        break;
                }
            }
        });
    }

    /**
     * Copies each extra from the launching intent into a field; getString returns null for any key
     * the sender left out. The drawer actions and the public getters read these fields later.
     */
    private void ExtraerDatosSplash() {
        Intent intent = getIntent();
        CapturarCORREO_ENVIADO = intent.getExtras().getString("CORREO_ENVIADO");
        CapturarEnviarID_CONTENIDO = intent.getExtras().getString("ID_CONTENIDO");
        CapturarEnviarTIPO_CONTENIDO = intent.getExtras().getString("TIPO_CONTENIDO");
        CapturarEnviarNOMBRE_CONTENIDO = intent.getExtras().getString("NOMBRE_CONTENIDO");
        CapturarEnviarCALIFICACION = intent.getExtras().getString("CALIFICACION");
        CapturarEnviarIMG_PORTADA = intent.getExtras().getString("IMG_PORTADA");
        CapturarEnviarCATEGORIA = intent.getExtras().getString("CATEGORIA");
        CapturarEnviarTRAILER = intent.getExtras().getString("TRAILER");
        CapturarEnviarSINOPSIS = intent.getExtras().getString("SINOPSIS");
        CapturarEnviarIMG_FONDO = intent.getExtras().getString("IMG_FONDO");
        CapturarEnviarESTRENO = intent.getExtras().getString("ESTRENO");
        CapturarEnviarBANNER = intent.getExtras().getString("BANNER");
        CapturarEnviarINTERTITIAL = intent.getExtras().getString("INTERTITIAL");
        CapturarEnviarNATIVO = intent.getExtras().getString("NATIVO");

        // The provider is chosen from the stored INTERTITIAL preference, not from the intent extra
        // of the same name. A value beginning with "ca-app-pub" goes to interstitialAdmob, and
        // anything else goes to interstitialFacebook.
        if (Preferences.obtenerPreferenceString(this,"INTERTITIAL").startsWith("ca-app-pub")){
            interstitialAdmob();
        }else{
            interstitialFacebook();
        }
    }

    /**
     * Shows a loading dialog and requests an AdMob interstitial with the stored unit id; both
     * listener callbacks dismiss the dialog, and the ad is shown only after a successful load.
     */
    private void interstitialAdmob(){
        Dialog dialogAd = new Dialog (this);
        dialogAd.setTitle("Cargando...");

        com.google.android.gms.ads.InterstitialAd mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);

        mInterstitialAd.setAdUnitId(Preferences.obtenerPreferenceString(this,"INTERTITIAL"));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                dialogAd.dismiss();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                dialogAd.dismiss();
                // isLoaded is checked again so that show is only called on an ad that reports
                // itself ready.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });
        // The dialog is shown after the request starts; since both callbacks dismiss it, it stays
        // up until the load ends either way.
        dialogAd.show();
    }

    /**
     * Follows the same flow with Facebook Audience Network: the ad is kept in a field so onDestroy
     * can release it, the loading dialog is dismissed on error or on load, and the ad shows right
     * after loading.
     */
    private void interstitialFacebook(){
        Dialog dialog = new Dialog (this);
        dialog.setTitle("Cargando...");

        interstitialAd = new InterstitialAd(this, Preferences.obtenerPreferenceString(this,"INTERTITIAL"));
        // Create listeners for the Interstitial Ad
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                dialog.dismiss();

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed

                dialog.dismiss();
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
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


        // The listener is passed in through the load config, so it has to be built before this
        // call.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(listener)
                        .build());
        dialog.show();

    }

    /**
     * Releases the held interstitial before the activity's own teardown in super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        // interstitialAd exists only on the Facebook path.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    // MANDA A LLAMAR A LAS VARIABLES PARA LAS ACTIVITY VISUALIZACION (SERIES O PELICULAS)

    public String EnviarCorreo(){
        // These getters return the values captured in ExtraerDatosSplash unchanged, so each can be
        // null when its extra was missing; they are public so code holding this activity can read
        // them.
        return CapturarCORREO_ENVIADO;
    }
    public String EnviarID_CONTENIDO(){
        return CapturarEnviarID_CONTENIDO;
    }
    public String EnviarTIPO_CONTENIDO(){
        return CapturarEnviarTIPO_CONTENIDO;
    }
    public String EnviarNOMBRE_CONTENIDO(){
        return CapturarEnviarNOMBRE_CONTENIDO;
    }
    public String EnviarCALIFICACION(){
        return CapturarEnviarCALIFICACION;
    }
    public String EnviarIMG_PORTADA(){
        return CapturarEnviarIMG_PORTADA;
    }
    public String EnviarCATEGORIA(){
        return CapturarEnviarCATEGORIA;
    }
    public String EnviarTRAILER(){
        return CapturarEnviarTRAILER;
    }
    public String EnviarSINOPSIS(){
        return CapturarEnviarSINOPSIS;
    }
    public String EnviarIMG_FONDO(){
        return CapturarEnviarIMG_FONDO;
    }
    public String EnviarESTRENO(){
        return CapturarEnviarESTRENO;
    }
    public String EnviarBANNER(){
        return CapturarEnviarBANNER;
    }
    public String EnviarINTERTITIAL(){
        return CapturarEnviarINTERTITIAL;
    }
    public String EnviarNATIVO(){
        return CapturarEnviarNATIVO;
    }

    private void IntertitialIdColony() {
    }

    private void IntertitialUnity() {
    }

    private void showAdmobFullAd() {

    }


}
