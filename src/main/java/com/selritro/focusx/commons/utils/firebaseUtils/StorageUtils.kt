/*
 * Writes, finds and removes bitmaps under filesDir/photos of the application context. Every access
 * goes through photosDir, which creates the folder when it is missing, so callers need no setup
 * step.
 */
package com.selritro.focusx.commons.utils.firebaseUtils

import android.graphics.Bitmap
import android.net.Uri

import splitties.init.appCtx

import timber.log.Timber

import java.io.File
import java.io.FileOutputStream

/**
 * Notification images kept as PNG files in the app's private "photos" folder.
 */
object StorageUtils {

    /**
     * Recomputed on every access, so mkdirs runs each time and a folder deleted in the meantime is
     * recreated.
     */
    private val photosDir: File
        get() = File(appCtx.filesDir, "photos").apply { mkdirs() }

    /**
     * Writes bitmap as "filename.png", replacing a file of the same name.
     */
    fun storeBitmapInPhotosDir(bitmap: Bitmap, filename: String) {
        try {
            FileOutputStream(File(photosDir, "$filename.png")).use {
                // PNG is lossless, so the quality value 100 does not change the output. use closes
                // the stream after compress.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        } catch (e: Exception) {
            Timber.d(e)
        }
    }

    /**
     * The file's uri, or null when no such file was stored.
     */
    fun getImageFromPhotosDirectory(fileName: String): Uri? {
        // fileName must include the .png extension that storeBitmapInPhotosDir appends.
        val file = File(photosDir, fileName)
        return if (file.exists()) Uri.fromFile(file) else null
    }

    /**
     * Deletes the file behind a uri returned by getImageFromPhotosDirectory.
     */
    fun deleteFile(uri: String) {
        Uri.parse(uri).path?.let { File(it).delete() }
    }
}
