/*
 * Shows a splash layout for 3000 ms and then opens the next screen. The next screen is the intro
 * slider while the shared-preference flag "isFirstLaunch" is true or absent, and the navigation
 * drawer once it is false. The splash then finishes.
 */
package com.quamerel.cricplex

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.util.Base64
import android.util.Log

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import kotlin.text.Charsets

class SplashScreenActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Handler() binds to the looper of the current thread, so the delayed run happens on the
        // main thread.
        Handler().postDelayed(object : Runnable{
            override fun run() {
                // Nothing opens once the splash has been left with back or destroyed.
                if (isFinishing || isDestroyed) return
                val sharedPref=CommomBehav(this@SplashScreenActivity.applicationContext).getSharedPref()!!
                // A missing key counts as a first launch because the default is true.
                if(sharedPref.getBoolean("isFirstLaunch", true)){
                    val nextScreen = Intent(this@SplashScreenActivity, IntroSliderScreenActivity::class.java)
                    startActivity(nextScreen)
                }
                else {
                    val nextScreen = Intent(this@SplashScreenActivity, NavigationDrawerActivity::class.java)
                    startActivity(nextScreen)
                }
                // Finishing removes the splash, so back from the next screen does not return here.
                finish()

            }

        },3000)
    }
      /**
       * Computes a SHA digest of each signing certificate of the package, Base64-encodes it and
       * writes it to the error log. Every exception is caught and logged, so nothing is thrown to
       * the caller.
       */
      private fun getHashKey() {
        try {
            val info = packageManager.getPackageInfo("com.quamerel.cricplex", PackageManager.GET_SIGNATURES)

            for (signature in info.signatures) {
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                // Base64.DEFAULT output ends with a line break.
                val hashKey = String(Base64.encode(md.digest(), Base64.DEFAULT),Charsets.UTF_8)
                Log.e("hashkey", hashKey)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("name not found", e.toString())
        } catch (e: NoSuchAlgorithmException) {
            Log.e("no such an algorithm", e.toString())
        } catch (e: Exception) {
            Log.e("exception", e.toString())
        }

    }
}
