/*
 * Reads three Firebase Remote Config values and passes the update URL to an optional listener.
 * This happens only when the remote flag is true and the remote version string differs from the
 * installed one. Callers go through with(context), optionally set a listener on the Builder, then
 * call check(), which builds the checker and runs it at once. check() uses whatever values the
 * Remote Config instance currently holds; it neither fetches nor activates new ones.
 */
package com.quamerel.cricplex.Utility

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import android.util.Log

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

class ForceUpdateChecker(private val context: Context, private val onUpdateNeededListener: OnUpdateNeededListener?) {

    interface OnUpdateNeededListener {
        fun onUpdateNeeded(updateUrl: String)
    }

    fun check() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setConfigSettings(FirebaseRemoteConfigSettings.Builder()
            .setDeveloperModeEnabled(false)
            .build())
        Log.d("remoteupdate", "remoteConfig=" + remoteConfig + "update required=" +
                remoteConfig.getBoolean(KEY_UPDATE_REQUIRED)
        )
        if (remoteConfig.getBoolean(KEY_UPDATE_REQUIRED)) {
            val currentVersion = remoteConfig.getString(KEY_CURRENT_VERSION)
            val appVersion = getAppVersion(context)
            val updateUrl = remoteConfig.getString(KEY_UPDATE_URL)
            Log.d("remoteupdate", "currentVersion=" + currentVersion + "appVersion=" + appVersion+ " updateUrl="+ updateUrl)
            // TextUtils.equals treats two nulls as equal, and any other mismatch fires the
            // listener, including an empty local version after a failed lookup. For example,
            // remote "2.1" against local "2.0" fires, while "2.0" against "2.0" does not.
            if (!TextUtils.equals(currentVersion, appVersion) && onUpdateNeededListener != null) {
                onUpdateNeededListener.onUpdateNeeded(updateUrl)
            }
        }
    }

    /**
     * Removes every ASCII letter and hyphen from versionName, so "1.4-beta" becomes "1.4" and
     * "v2.0" becomes "2.0". If the package lookup fails, it returns an empty string.
     */
    private fun getAppVersion(context: Context): String {
        var result = ""
        try {
            var vers =  context.packageManager
                    .getPackageInfo(context.packageName, 0).versionName
             result = vers.replace("[a-zA-Z]|-".toRegex(), "")
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e(TAG, e.message)
            Log.d("remoteupdate", "error=" + e.message)
        }
        Log.d("remoteupdate", "getAppVersion=" + result)

        return result
    }

    /**
     * The listener is optional: without onUpdateNeeded, the built checker holds null and check()
     * only logs.
     */
    class Builder(var context: Context) {
        private var onUpdateNeededListener: OnUpdateNeededListener? = null

        fun onUpdateNeeded(onUpdateNeededListener: OnUpdateNeededListener): Builder {
            Log.d("remoteupdate", "onUpdateNeeded FORCE UPDATE")
            this.onUpdateNeededListener = onUpdateNeededListener
            return this
        }

        fun build(): ForceUpdateChecker {
            return ForceUpdateChecker(context, onUpdateNeededListener)
        }

        /**
         * Returns the checker after it has already run once, so the caller can keep it and call
         * check() again.
         */
        fun check(): ForceUpdateChecker {
            val forceUpdateChecker = build()
            forceUpdateChecker.check()
            Log.d("remoteupdate", "check FORCE UPDATE")


            return forceUpdateChecker
        }
    }

    companion object {
        /**
         * Remote Config parameter keys read by check(); they must match the parameters defined on
         * the Remote Config side.
         */
        val KEY_UPDATE_REQUIRED = "isVisible"
        val KEY_CURRENT_VERSION = "version"
        val KEY_UPDATE_URL = "update_url"
        private const val TAG = "ForceUpdateChecker"

        fun with(context: Context): Builder {
            return Builder(context)
        }
    }
}
