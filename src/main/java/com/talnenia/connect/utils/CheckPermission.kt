/*
 * Checks, without asking the user, whether the app holds both external-storage permissions. It
 * returns true only when write and read are each granted, and false if either one is missing.
 */
package com.talnenia.connect.utils

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object CheckPermission {
    fun readAndWriteExternalStorage(activity: Activity): Boolean =
        ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(activity, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
}
