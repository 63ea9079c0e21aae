/*
 * Activity whose creation only calls the parent onCreate and inflates
 * activity_you_tube_live_match, adding no other behaviour.
 */
package com.quamerel.cricplex;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class YouTubeLiveMatch  extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_tube_live_match);
    }
}
