/*
 * Queues downloads with the system DownloadManager, one request per URL in the list. Each file is
 * saved into the public Downloads folder under the URL's last path segment, with a notification
 * that stays after completion. The call returns once every request is enqueued, and the system
 * service does the transfer.
 */
package com.talnenia.connect.utils

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment

/** Hands each URL to the system's DownloadManager, saving into the public Downloads folder. */
object FileDownloader {
    fun downloadAll(urls: List<String>, context: Context) {
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        for (url in urls) {
            val uri = Uri.parse(url)
            // A URL with no path segment is saved as "download".
            val name = uri.lastPathSegment ?: "download"
            val request = DownloadManager.Request(uri)
                .setTitle(name)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name)
            downloadManager.enqueue(request)
        }
    }
}
