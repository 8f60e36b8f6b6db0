/*
 * Maps the build's flavor display name, read from a string resource, to the drawable resource id
 * of that flavor's logo. The lookup is an exact string comparison against a fixed list of names,
 * one branch per name. Any name not listed falls back to the default app icon, so a newly added
 * flavor shows that icon until a branch is written for it. Callers get back a plain resource id,
 * which they then load into a view themselves.
 */
package com.talnenia.connect.utils

import android.content.Context
import com.connect.talnenia.R

/**
 * The Context is used only to resolve the flavor name string, and the class keeps no other state,
 * so creating a fresh instance for each call changes nothing.
 */
class LogoUtils(private val context: Context) {

    /**
     * Returns an R.drawable id, not a Drawable, so no image is decoded here. The string resource
     * is fixed for a given build, so repeated calls always return the same id.
     */
    fun getAppLogoImage(): Int {
        // Declared without a value and assigned once in every branch of the when. Kotlin's
        // definite-assignment check is what forces the else branch to assign it as well, so the
        // return can never read an unset value.
        val setLogo: Int
        // Matching uses String equality, so case, spacing and punctuation must equal the resource
        // value exactly. For example, a resource value that differs only by a trailing space skips
        // every named branch and lands in else.
        when (context.getString(R.string.flavored_name)) {
            "Revolt Kota" -> {
                setLogo = R.drawable.revoltkota_logo
            }
            "Eduvision" -> {
                setLogo = R.drawable.eduvision_logo
            }
            "Achiever Focus Coaching" -> {
                setLogo = R.drawable.achieversfocus_logo
            }
            "Paathshala" -> {
                setLogo = R.drawable.paathshala_logo
            }
            "Impulse Academy" -> {
                setLogo = R.drawable.impulseacademy_logo
            }
            "Crisscross Lingo" -> {
                setLogo = R.drawable.crisscross_logo
            }
            "Resoxy" -> {
                setLogo = R.drawable.resoxy_logo
            }
            "i-educare" -> {
                setLogo = R.drawable.ieducare
            }
            "Akshaya Tutorial" -> {
                setLogo = R.drawable.akshay_tutorials
            }
            "Talent Pace Academy" -> {
                setLogo = R.drawable.talentpace_logo
            }
            "Spectrum Eduventures" -> {
                setLogo = R.drawable.spectrum_logo
            }
            "Sarvodaya" -> {
                setLogo = R.drawable.sarvodaya_logo
            }
            "ACL Educare" -> {
                setLogo = R.drawable.acl_logo
            }
            "Reliable Institute" -> {
                setLogo = R.drawable.reliable_logo
            }
            "Ask Learning" -> {
                setLogo = R.drawable.ask_logo
            }
            "MeritGrad" -> {
                setLogo = R.drawable.meritgrad_logo
            }
            "Gurukul Classes" -> {
                setLogo = R.drawable.gurukul_logo
            }
            "Convex Classes" -> {
                setLogo = R.drawable.convexclasses_logo
            }
            "Ascent Classes" -> {
                setLogo = R.drawable.ascent_logo
            }
            "Pivotian Physics" -> {
                setLogo = R.drawable.pivotian_logo
            }
            "Teacher B Physics" -> {
                setLogo = R.drawable.rajatsphysics_logo
            }
            "The Magnet Institute" -> {
                setLogo = R.drawable.magnetinstitute_logo
            }

            "PCM Bathinda" -> {
                setLogo = R.drawable.pcmbathinda
            }

            "Talnenia Connect +" -> {
                // This listed name resolves to the same default icon as the fallback, so deleting
                // the branch would not change what it returns.
                setLogo = R.drawable.app_default_icon
            }

            "Education Planner" -> {
                setLogo = R.drawable.educationplanner_logo
            }

            "Chanakya The Guru" -> {
                setLogo = R.drawable.chanakya_logo
            }

            "NoMoreClass" -> {
                setLogo = R.drawable.nomoreclasses_logo
            }

            "Career Xone" -> {
                setLogo = R.drawable.creerxone_logo
            }

            "Demo App" -> {
                setLogo = R.drawable.talnenia_logo_png
            }

            "Demo two" -> {
                setLogo = R.drawable.sugamclasses_logo
            }

            "Vibration Academy" -> {
                setLogo = R.drawable.ic_vibration_academy
            }

            "Kota Classes" -> {
                setLogo = R.drawable.kotaclasses
            }

            "Q3 Classes" -> {
                setLogo = R.drawable.q3classes_logo
            }

            "Sigma Education" -> {
                setLogo = R.drawable.sigmaeducation_logo
            }

            "Galaxy Academy" -> {
                setLogo = R.drawable.galaxy_logo
            }

            "Teacher C Coaching" -> {
                setLogo = R.drawable.lalancoaching_logo
            }

            "Disha Classes" -> {
                setLogo = R.drawable.dishaclasses_logo
            }

            "Pinnacle Gwalior" -> {
                setLogo = R.drawable.pinnacle_logo
            }
            "K2K:IIT | NTSE | OLYMPIAD | MEDICAL | Foundation" -> {
                // The colon and the vertical bars in this key are ordinary characters compared
                // literally, not a pattern, so the resource value must contain them verbatim.
                setLogo = R.drawable.k2k
            }

            "Sigma Academy Ajmer" -> {
                setLogo = R.drawable.sugamclasses_logo
            }

            "Gyan Setu Test Series" -> {
                setLogo = R.drawable.gyansetu_logo
            }

            "Super Magnet Hamirpur" -> {
                setLogo = R.drawable.supermagnet_logo
            }

            "Teacher A Chemistry Classes" -> {
                setLogo = R.drawable.ic_d_kiran
            }

            else -> {
                // Reached for every name not listed above, so the method never throws for an
                // unknown flavor and always yields a valid drawable id.
                setLogo = R.drawable.app_default_icon
            }
        }
        return setLogo

    }
}
