/*
 * Acts as a click listener that opens the stored url, through a view intent, from the splash
 * activity.
 */
package com.cynefen.ui.activity

import android.content.Intent
import android.net.Uri
import android.view.View

class OpenUrlOnClick(private val activity: SplashScreenActivity, private val url: String) : ( (View) -> Unit ) {
    override fun invoke(view: View) {
        openUrl(view)
    }

    fun openUrl(view: View) {
        var uri: Uri? = Uri.parse(url)
        val intent: Intent? = Intent(Intent.ACTION_VIEW, uri)
        // Whichever app handles the parsed uri receives the intent.
        activity.startActivity(intent)
    }
}
