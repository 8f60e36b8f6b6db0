/*
 * Square-ended flat colour layers stand in for the library's rounded ones; progress widens the
 * clipped layer.
 */
package com.sasank.roundedhorizontalprogress

import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ProgressBar

/**
 * Stand-in for the RoundedHorizontalProgressBar library (not served to this build): a plain
 * horizontal ProgressBar whose background and progress colours can be set.
 */
class RoundedHorizontalProgressBar(context: Context, attrs: AttributeSet?) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {

    fun setProgressColors(backgroundColor: Int, progressColor: Int) {
        val layers = LayerDrawable(
            arrayOf(
                ColorDrawable(backgroundColor),
                ClipDrawable(ColorDrawable(progressColor), Gravity.START, ClipDrawable.HORIZONTAL)
            )
        )
        layers.setId(0, android.R.id.background)
        layers.setId(1, android.R.id.progress)
        progressDrawable = layers
    }
}
