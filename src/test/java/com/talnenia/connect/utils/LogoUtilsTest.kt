/*
 * Checks that LogoUtils chooses its drawable from the flavored_name string of the context it is
 * given, using contexts whose Resources answer a chosen label for that one id. An exact label
 * match gives that flavour's drawable; a label that differs only in case, or this build's own
 * name, gives app_default_icon.
 */
package com.talnenia.connect.utils

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import com.connect.talnenia.R
import com.talnenia.connect.TestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LogoUtilsTest {

    @After
    fun tearDown() {
        TestSupport.tearDown()
    }

    /** A context whose flavored_name reads as [label], as another flavour's build would have it. */
    private fun flavour(label: String): Context {
        val app = RuntimeEnvironment.getApplication()
        val res = app.resources
        @Suppress("DEPRECATION")
        val flavoured = object : Resources(res.assets, res.displayMetrics, res.configuration) {
            override fun getString(id: Int): String =
                if (id == R.string.flavored_name) label else super.getString(id)
        }
        return object : ContextWrapper(app) {
            override fun getResources(): Resources = flavoured
        }
    }

    @Test
    fun logoFollowsTheFlavourAndFallsBackToTheDefault() {
        assertEquals(R.drawable.eduvision_logo, LogoUtils(flavour("Eduvision")).getAppLogoImage())
        assertEquals(R.drawable.k2k, LogoUtils(flavour("K2K:IIT | NTSE | OLYMPIAD | MEDICAL | Foundation")).getAppLogoImage())
        assertEquals(R.drawable.app_default_icon, LogoUtils(flavour("eduvision")).getAppLogoImage())
        assertEquals(R.drawable.app_default_icon, LogoUtils(RuntimeEnvironment.getApplication()).getAppLogoImage())
    }
}
