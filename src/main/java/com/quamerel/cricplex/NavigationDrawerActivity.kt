/*
 * Home screen that hosts a TabLayoutFragment in the frame layout, plus a footer banner ad, a bold
 * custom toolbar title and a version label. It wires a navigation drawer whose items mostly start
 * SideMenuActivity with an Int itemSerialId. A back press first closes the drawer, then pops the
 * fragment back stack. At the root, it exits only on a second press within three seconds, pausing
 * HomeFragment's shared player before finishing. An image in the layout opens a series page with
 * fixed extras.
 */
package com.quamerel.cricplex

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.NavigationView
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBar
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.quamerel.cricplex.Fragments.TabLayoutFragment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

class NavigationDrawerActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set by the first back press at the root and cleared by a delayed handler three seconds
     * later; a press while it is true finishes the activity.
     */
    private var exit: Boolean = false
    lateinit var  mAdView: AdView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_navigation_drawer)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        var actionBar = getSupportActionBar();
        mAdView = findViewById<AdView>(R.id.adViewFooter)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        // With DISPLAY_SHOW_CUSTOM as the only display option, the standard title is hidden, so
        // this view repeats the action bar's title text.
        val titleView = TextView(getApplicationContext());
        titleView.setLayoutParams(
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        titleView.setText(actionBar!!.getTitle());
        titleView.setTextColor(Color.WHITE);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextSize(getResources().getDimension(R.dimen._6sp));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(titleView);
        val textView=findViewById<TextView>(R.id.verison)
        // Reads this app's own package info so the label shows its versionName, as in "Version: "
        // followed by that name.
        val pInfo = this.packageManager.getPackageInfo(this.packageName, 0)
         textView.setText("Version: ${pInfo.versionName}")


        var image=findViewById<ImageView>(R.id.wc2019)
        image.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // Fixed cid, title and itemSerialId extras are all put as Strings here, unlike the
                // Int itemSerialId used by getNavigationScreen and openIPLAndWc.
                val intent = Intent(this@NavigationDrawerActivity, BrowseSeriesInnerActivity::class.java)
                intent.putExtra("cid", "113514")
                intent.putExtra("title", "Karnataka Premier League")
                intent.putExtra("itemSerialId", "1")
                startActivity(intent)
            }
        })

        var iplimage=findViewById<ImageView>(R.id.ipl)
        iplimage.setOnClickListener { openIPLAndWc(2) }
        var scoreboard=findViewById<ImageView>(R.id.scoreboard)
        scoreboard.setOnClickListener { openIPLAndWc(1) }

        val tabFragment : TabLayoutFragment = TabLayoutFragment.newInstance()

        // Added without addToBackStack, so this fragment does not count toward the
        // backStackEntryCount that onBackPressed checks; a re-created activity keeps the one
        // restored from its saved state.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(R.id.frame_layout, tabFragment, "TabLayoutFragment")
            .commit()

        // The toggle links the drawer to the toolbar's navigation button; syncState matches the
        // icon to the drawer's current open or closed state.
        val toggle = ActionBarDrawerToggle(
                this, findViewById<DrawerLayout>(R.id.drawer_layout), findViewById<Toolbar>(R.id.toolbar), R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        findViewById<DrawerLayout>(R.id.drawer_layout).addDrawerListener(toggle)
        toggle.syncState()
        findViewById<NavigationView>(R.id.nav_view).setNavigationItemSelectedListener(this)
    }

    /**
     * Puts itemSerialId as an Int for IPLWCActivity.
     */
    private fun openIPLAndWc(itemSerialId: Int) {
        val intent =Intent(this, IPLWCActivity::class.java);
        intent.putExtra("itemSerialId", itemSerialId)
        startActivity(intent)
    }

    override fun onBackPressed() {
        if (findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START)) {
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        } else {
            val count = supportFragmentManager.backStackEntryCount
            Log.d("countFra","count=${count}");
            // A count of 0 means no fragment transactions remain to pop, so back is treated as an
            // exit request.
            if(count == 0) {
                if (exit) {
                    // HomeFragment.player is reached statically, so setting playWhenReady to false
                    // pauses it and playback does not go on after this activity finishes.
                    if(HomeFragment.player.playWhenReady){
                        HomeFragment.player.playWhenReady=false
                    }
                    finish()
                } else {
                    Toast.makeText(this, "Press Back again to Exit.",
                            Toast.LENGTH_SHORT).show()
                    exit = true
                    // For example, a second press 2 s after the toast exits, while one 4 s later
                    // only shows the toast again and re-arms the flag.
                    Handler().postDelayed({ exit = false }, 3 * 1000.toLong())
                }
            }else{
                // Undoes the most recent back-stack transaction instead of leaving the screen.
                supportFragmentManager.popBackStack()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.navigation_drawer, menu)
        return true
    }

    /**
     * Menu items map to serial ids: series 1, team 2, player 3, ranking 4, news 5, request song 7,
     * academy 8, premier league 9. Share and privacy are handled directly, and every branch then
     * closes the drawer and returns true.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        when (item.itemId) {
            R.id.browse_series -> {
                getNavigationScreen(1)
            }
            R.id.browse_team -> {
                getNavigationScreen(2)
            }
            R.id.browse_player -> {
                getNavigationScreen(3)
            }
            R.id.icic_ranking -> {
                getNavigationScreen(4)
            }
            R.id.news -> {
                getNavigationScreen(5)
            }
            R.id.share_app -> {
               shareTextUrl()
            }
            R.id.privacy_policy -> {
                val intent = Intent(this, WebViewActivity::class.java)
                // The privacy string resource is passed to WebViewActivity under the "news" key.
                intent.putExtra("news", resources.getString(R.string.privacy))
                startActivity(intent)
            }

            R.id.request_song -> {
                getNavigationScreen(7)
            }
            R.id.cricplex_academy -> {
                getNavigationScreen(8)
            }

            R.id.cricplex_premier_league -> {
                getNavigationScreen(9)
            }

        }

        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        return true
    }

    private fun shareTextUrl() {
        val share = Intent(Intent.ACTION_SEND)
        // The text is sent straight to a matching app, with no chooser, under a text/html type.
        share.type = "text/html"
        // The message ends with the Play Store details address followed by this app's package
        // name.
        share.putExtra(Intent.EXTRA_TEXT, "Download Live Cricket Scores, News & Radio Commentary Application:https://play.google.com/store/apps/details?id=" + getPackageName())
        startActivity(share)
    }

    /**
     * Shared launcher for SideMenuActivity; the drawer's serial number travels as the Int extra
     * itemSerialId.
     */
    private fun getNavigationScreen(itemSerialId: Int) {
        val intent =Intent(this, SideMenuActivity::class.java);
        intent.putExtra("itemSerialId", itemSerialId)
        startActivity(intent)
    }

}
