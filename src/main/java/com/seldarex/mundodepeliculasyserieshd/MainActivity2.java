/*
 * Shows the activity_main2 layout and nothing else; it reads no extras and holds no state.
 */
package com.seldarex.mundodepeliculasyserieshd;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity2 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
    }
}
