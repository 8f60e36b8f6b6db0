/*
 * Installs a layout's Toolbar as the support action bar, colors its background from a boolean
 * flag, sets the title and the up-button state, then restyles the title text with the regular font
 * from Utils. Each public method follows the same order: find the toolbar by id, call
 * setSupportActionBar, color the toolbar, configure the ActionBar, and finally pass the toolbar to
 * a font helper. That helper scans the toolbar's children for the TextView showing the title. The
 * quiz setup also stores that view in a field, and getTextViewToolbar reads it back, so it must
 * only be called after setUpToolbarQuizActivity.
 */
package com.talnenia.connect.utils

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.connect.talnenia.R

/**
 * The constructor context is only used by setToolbarInFragment for color lookups. The other
 * methods take an activity parameter also named context, which shadows it. utils supplies the
 * typeface applied to the title.
 */
class ToolbarHelper(private val context: Context, private val utils: Utils) {

    /**
     * Assigned only in applyFontQuiz. Because it is lateinit, reading it before that assignment
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var textView: TextView

    /**
     * Sets up a top-level screen with no up arrow. The layout must contain toolbar_top; otherwise
     * findViewById returns null and the cast to Toolbar throws.
     */
    fun setUpToolbarNoBack(context: AppCompatActivity, title: String, pageName: Boolean) {
        val toolbar = context.findViewById<View>(R.id.toolbar_top) as Toolbar
        // supportActionBar, read below, wraps this toolbar only because the toolbar is installed
        // here first.
        context.setSupportActionBar(toolbar)
        if (pageName == true) {
            toolbar.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.colorPrimaryDarkTheme
                )
            )
        } else {
            toolbar.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    az.plainpie.R.color.colorPrimary
                )
            )
        }

        val actionBar: ActionBar? = context.supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(false)
            actionBar.title = title
        }
        // Must run after the title is set, because the scan identifies the title view by comparing
        // its text with toolbar.title.
        changeToolbarFont(toolbar)

    }

    /**
     * Same flow as setUpToolbarNoBack, but it uses the toolbar_quiz view and chooses white or a
     * dark material color. It also records the title view for getTextViewToolbar.
     */
    fun setUpToolbarQuizActivity(context: AppCompatActivity, title: String, pageName: Boolean) {
        val toolbar = context.findViewById<View>(R.id.toolbar_quiz) as Toolbar
        context.setSupportActionBar(toolbar)
        if (pageName == true) {
            toolbar.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
        } else {
            toolbar.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    com.mukesh.R.color.primary_material_dark
                )
            )
        }
        val actionBar: ActionBar? = context.supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(false)
            actionBar.title = title
        }
        changeToolbarFontQuiz(toolbar)

    }

    /**
     * Fragment variant: the toolbar is looked up in the fragment's root view, while the action bar
     * is installed on the host activity. Colors are resolved with the helper's own constructor
     * context, not the activity.
     */
    fun setToolbarInFragment(
        view: View,
        activity: AppCompatActivity,
        title: String,
        pageName: Boolean
    ) {
        val toolbar = view.findViewById<View>(R.id.toolbar_top) as Toolbar
        activity.setSupportActionBar(toolbar)
        val actionBar: ActionBar? = activity.supportActionBar
        if (pageName == true) {
            toolbar.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    az.plainpie.R.color.colorPrimary
                )
            )
        } else {
            toolbar.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    az.plainpie.R.color.colorPrimary
                )
            )
        }

        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(false)
            actionBar.title = title
        }
        changeToolbarFont(toolbar)

    }

    /**
     * Up-button variant. With pageName true the toolbar gets toolbar_color with a colorPrimary
     * title; with false it gets colorPrimary with a white title.
     */
    fun setToolbarBackButton(context: AppCompatActivity, title: String, pageName: Boolean) {
        val toolbar = context.findViewById<View>(R.id.toolbar_top) as Toolbar
        context.setSupportActionBar(toolbar)

        if (pageName == true) {
            toolbar.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.toolbar_color
                )
            )
        } else {
            toolbar.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    az.plainpie.R.color.colorPrimary
                )
            )
        }
        toolbar.setTitleTextColor(ContextCompat.getColor(context, if (pageName) az.plainpie.R.color.colorPrimary else R.color.white))

        val actionBar: ActionBar? = context.supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setTitle(title)
        }

        // The up arrow triggers the activity's back handling, the same path as the system back
        // key.
        toolbar.setNavigationOnClickListener { context.onBackPressed() }
        changeToolbarFont(toolbar)
    }


    /**
     * Identical to setToolbarBackButton except that a true flag picks colorPrimaryDarkTheme for
     * the background.
     */
    fun setToolbarBackButtonforRef(context: AppCompatActivity, title: String, pageName: Boolean) {
        val toolbar = context.findViewById<View>(R.id.toolbar_top) as Toolbar
        context.setSupportActionBar(toolbar)
        if (pageName == true) {
            toolbar.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.colorPrimaryDarkTheme
                )
            )
        } else {
            toolbar.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    az.plainpie.R.color.colorPrimary
                )
            )
        }
        toolbar.setTitleTextColor(ContextCompat.getColor(context, if (pageName) az.plainpie.R.color.colorPrimary else R.color.white))

        val actionBar: ActionBar? = context.supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setTitle(title)
        }

        toolbar.setNavigationOnClickListener { context.onBackPressed() }
        changeToolbarFont(toolbar)
    }


    /**
     * Practice variant on toolbar_quiz. It inflates a menu into the toolbar, sets no title color,
     * and uses the regular font helper, so the stored title view is not updated.
     */
    fun setToolbarBackButtonPractice(context: AppCompatActivity, title: String, pageName: Boolean) {
        val toolbar = context.findViewById<View>(R.id.toolbar_quiz) as Toolbar
        context.setSupportActionBar(toolbar)
        toolbar.inflateMenu(R.menu.menu_practice_nill)
        if (pageName == true) {
            toolbar.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.colorPrimaryDarkTheme
                )
            )
        } else {
            toolbar.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    az.plainpie.R.color.colorPrimary
                )
            )
        }

        val actionBar: ActionBar? = context.supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setTitle(title)
        }

        toolbar.setNavigationOnClickListener { context.onBackPressed() }
        changeToolbarFont(toolbar)
    }

    /**
     * Stops at the first child whose text equals the title. If no direct child matches, the font
     * is left unchanged.
     */
    private fun changeToolbarFont(toolbar: Toolbar) {
        for (i in 0 until toolbar.childCount) {
            val view = toolbar.getChildAt(i)
            if (view is TextView && view.text == toolbar.title) {
                applyFont(view)
                break
            }
        }
    }

    /**
     * Same scan as changeToolbarFont, but it delegates to applyFontQuiz. If nothing matches, the
     * textView field stays unassigned.
     */
    private fun changeToolbarFontQuiz(toolbar: Toolbar) {
        for (i in 0 until toolbar.childCount) {
            val view = toolbar.getChildAt(i)
            if (view is TextView && view.text == toolbar.title) {
                applyFontQuiz(view)
                break
            }
        }
    }

    private fun applyFont(tv: TextView) {
        tv.typeface = utils.regularFont
    }

    private fun applyFontQuiz(tv: TextView) {

        tv.typeface = utils.regularFont
        // Overwritten on every quiz setup, so the field holds the view from the most recent call.
        textView = tv
    }


    /**
     * Although the return type is nullable, the backing field is lateinit. It throws rather than
     * returning null when no quiz title view has been recorded.
     */
    fun getTextViewToolbar(): TextView? {
        return textView
    }


}
