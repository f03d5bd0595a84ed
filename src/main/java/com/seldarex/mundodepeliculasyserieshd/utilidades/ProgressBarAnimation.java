/*
 * Animation that moves a ProgressBar's value in a straight line from one number to another,
 * setting the bar on each frame.
 */
package com.seldarex.mundodepeliculasyserieshd.utilidades;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

/**
 * Lleva el progreso de la barra desde "from" hasta "to" durante la animacion.
 */
public class ProgressBarAnimation extends Animation {

    private ProgressBar progressBar;
    private float from;
    private float to;

    public ProgressBarAnimation(Context context, ProgressBar progressBar, float from, float to) {
        this.progressBar = progressBar;
        this.from = from;
        this.to = to;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // For example, from 0 and to 80 at interpolatedTime 0.5 give 40; at 1 the value is exactly
        // to.
        float value = from + (to - from) * interpolatedTime;
        // The cast drops the fraction, so 40.9 shows as 40.
        progressBar.setProgress((int) value);
    }
}
