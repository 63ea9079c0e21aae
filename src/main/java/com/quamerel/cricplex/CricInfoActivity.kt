/*
 * Activity that only shows the activity_cric_info layout and adds no behaviour of its own.
 */
package com.quamerel.cricplex

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

class CricInfoActivity:AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cric_info)
    }
}
