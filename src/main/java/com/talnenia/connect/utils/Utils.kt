/*
 * Small UI helpers built on one Context: a short toast for messages, a long toast for errors, a
 * snackbar, starting an activity with optional extras, and the organisation id read from Prefs on
 * every access.
 */
package com.talnenia.connect.utils

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar
import com.pixplicity.easyprefs.library.Prefs

class Utils(private val context: Context) {

    val regularFont: Typeface = Typeface.DEFAULT

    /** The organisation chosen on SelectOrganisation. */
    val orgId: String
        get() = Prefs.getString("my_organization", "")

    fun showMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun showError(error: String) {
        Toast.makeText(context, error, Toast.LENGTH_LONG).show()
    }

    fun showSnack(message: String, view: View) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Builds and starts the intent with the context argument, not the constructor's; a null bundle
     * adds no extras.
     */
    fun startNewActivity(context: Context, bundle: Bundle?, activity: Class<*>) {
        val intent = Intent(context, activity)
        bundle?.let { intent.putExtras(it) }
        context.startActivity(intent)
    }
}
