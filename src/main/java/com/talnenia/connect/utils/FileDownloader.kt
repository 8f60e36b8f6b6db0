package com.talnenia.connect.utils

import android.app.DownloadManager
import android.content.Context
import android.net.Uri

object FileDownloader {
    fun downloadAll(urls: List<String>, context: Context) {
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        for (url in urls) {
            val uri = Uri.parse(url)
            val request = DownloadManager.Request(uri)
                .setTitle(uri.lastPathSegment ?: url)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            downloadManager.enqueue(request)
        }
    }
}
