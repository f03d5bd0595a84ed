package com.seldarex.mundodepeliculasyserieshd.holder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.seldarex.mundodepeliculasyserieshd.R;
import com.seldarex.mundodepeliculasyserieshd.extras.Preferences;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Celda de anuncio de cardview_native. Sin anuncio queda visible el texto "Espacio publicitario".
 */
public class NativeHolder extends RecyclerView.ViewHolder {

    FrameLayout ContenedorAnuncio;

    public NativeHolder(View itemView) {
        super(itemView);
        ContenedorAnuncio = itemView.findViewById(R.id.ContenedorAnuncio);
    }

    public void init() {
        Context ctx = itemView.getContext();
        String id = Preferences.obtenerPreferenceString(ctx, "NATIVO");

        // la celda se reutiliza, asi que se quita el anuncio anterior antes de pedir otro
        ContenedorAnuncio.removeAllViews();

        // "ca-app-pub" es AdMob, cualquier otro valor es un placement de Facebook
        if (id.startsWith("ca-app-pub")) {
            AdView adView = new AdView(ctx);
            adView.setAdUnitId(id);
            adView.setAdSize(AdSize.SMART_BANNER);
            ContenedorAnuncio.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        } else {
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(ctx, id, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            ContenedorAnuncio.addView(adView);
            adView.loadAd(adView.buildLoadAdConfig().build());
        }
    }
}
