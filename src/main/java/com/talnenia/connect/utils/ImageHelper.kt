/*
 * Loads a URL into an ImageView through Picasso's shared instance, asynchronously, skipping null
 * or empty URLs.
 */
package com.talnenia.connect.utils

import android.widget.ImageView
import com.squareup.picasso.Picasso

class ImageHelper {
    /** Loads the image at url into imageView; an empty url leaves the view as it is. */
    fun loadImage(url: String?, imageView: ImageView) {
        if (!url.isNullOrEmpty()) Picasso.get().load(url).into(imageView)
    }
}
