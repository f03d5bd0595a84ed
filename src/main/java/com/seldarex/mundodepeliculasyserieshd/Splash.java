/*
 * Runs at app start and hands off to MainActivity. It makes sure a random user id exists, one per
 * install and kept in Preferences. It then asks the server for the configuration and saves the
 * version and the three ad ids. Both the success listener and the error listener end in AbrirMain,
 * so startup goes on without the server, using whatever earlier runs saved. AbrirMain passes the
 * user id and the saved ad ids as extras and finishes this screen.
 */
package com.seldarex.mundodepeliculasyserieshd;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.seldarex.mundodepeliculasyserieshd.extras.ColaPeticiones;
import com.seldarex.mundodepeliculasyserieshd.extras.Preferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Splash extends AppCompatActivity {

    //ID DEL USUARIO, UNO POR INSTALACION
    String ID_USER;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // SE CREA EL ID DEL USUARIO LA PRIMERA VEZ Y SE GUARDA
        ID_USER = Preferences.obtenerPreferenceString(this,"ID_USER");
        // obtenerPreferenceString returns "" for a missing key, so an empty value means first run;
        // later runs read back the same id and never make a new one.
        if (ID_USER.isEmpty()){
            ID_USER = UUID.randomUUID().toString();
            Preferences.savePreferenceString(this,ID_USER,"ID_USER");
        }

        // SE CONSULTA LA VERSION Y LOS ANUNCIOS Y SE GUARDAN EN PREFERENCES
        String URL_Configuracion = getString(R.string.dominio)+"darkplay/configuracion.php";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL_Configuracion, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The response must be a JSON array whose first object holds the
                    // configuration; a non-array body or an empty array throws JSONException and
                    // lands in the catch below.
                    JSONObject jsonObject = new JSONArray(response).getJSONObject(0);
                    // VERSION arrives as a string and is parsed to an int. The keys are saved one
                    // after another, so if a later key is missing, the earlier ones are already
                    // stored and the rest keep their previous values.
                    Preferences.savePreferenceInteger(Splash.this,Integer.parseInt(jsonObject.getString("VERSION")),"VERSION");
                    Preferences.savePreferenceString(Splash.this,jsonObject.getString("BANNER"),"BANNER");
                    Preferences.savePreferenceString(Splash.this,jsonObject.getString("INTERTITIAL"),"INTERTITIAL");
                    Preferences.savePreferenceString(Splash.this,jsonObject.getString("NATIVO"),"NATIVO");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Called after the try block, so a badly formed response still opens the main
                // screen, with the values already in Preferences.
                AbrirMain();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Sin servidor se abre con lo que ya hay guardado
                AbrirMain();
            }
        });
        // ColaPeticiones returns one shared queue built on the application context.
        RequestQueue requestQueue = ColaPeticiones.obtener(this);
        requestQueue.add(stringRequest);
    }

    // ABRE LA PANTALLA PRINCIPAL CON EL USUARIO Y LOS ANUNCIOS GUARDADOS
    private void AbrirMain() {
        // The ad ids are read back from Preferences, not from the response, so the success path
        // and the error path send the same kind of data.
        Intent AbrirMain = new Intent(Splash.this, MainActivity.class);
        AbrirMain.putExtra("CORREO_ENVIADO", ID_USER);
        AbrirMain.putExtra("BANNER", Preferences.obtenerPreferenceString(this,"BANNER"));
        AbrirMain.putExtra("INTERTITIAL", Preferences.obtenerPreferenceString(this,"INTERTITIAL"));
        AbrirMain.putExtra("NATIVO", Preferences.obtenerPreferenceString(this,"NATIVO"));
        startActivity(AbrirMain);
        // Ends the splash, so pressing back from the main screen does not return here.
        finish();
    }
}
