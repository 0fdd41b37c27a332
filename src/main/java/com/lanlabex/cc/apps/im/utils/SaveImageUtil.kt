/*
 * Makes an image file visible in the device gallery. On Android 11 and later it decodes the file
 * and writes a PNG copy into MediaStore's Pictures collection, first as pending and then
 * published. On older versions it asks the media scanner to index the file where it is. The scan
 * finishes asynchronously, and its callback is ignored.
 */
package com.lanlabex.cc.apps.im.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.format.DateUtils
import java.io.File
import java.io.IOException
import java.io.OutputStream

object SaveImageUtil {

    fun notifyUpdateGallery(context: Context, file: File) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        copyIntoMediaStore(context, file)
    } else {
        scanIntoGallery(context, file)
    }


    private fun scanIntoGallery(context: Context, file: File) {
        MediaScannerConnection.scanFile(
            context,
            arrayOf(file.absolutePath),
            arrayOf("image/*"),
        ) { _: String?, _: Uri? -> }

    }


    private fun copyIntoMediaStore(context: Context, file: File) {
        // The whole image is decoded into memory, then re-encoded as PNG whatever the source
        // format was.
        val bitmap = BitmapFactory.decodeFile(file.absolutePath)

        val currentTime: Long = System.currentTimeMillis()
        val contentValue = ContentValues().apply {
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            //文件名
            put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            //文件添加时间
            put(MediaStore.MediaColumns.DATE_ADDED, currentTime / 1000)
            //文件修改时间
            put(MediaStore.MediaColumns.DATE_MODIFIED, currentTime / 1000)
            //文件过期时间，一天时间
            put(MediaStore.MediaColumns.DATE_EXPIRES, (currentTime + DateUtils.DAY_IN_MILLIS) / 1000)
            //设置成waiting状态 ，挂起
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }

        val contentResolver = context.getContentResolver()
        // Insert creates the pending row, and the returned URI is where the bytes are written.
        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValue)

        // 写入bitmap
        try {
            contentResolver.openOutputStream(uri!!).use { os ->
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, os as OutputStream)) {
                    throw IOException("Failed to compress")
                }
            }
            // Clearing leaves only the fields to change, so the update does not rewrite the name,
            // path or times.
            contentValue.clear()
            // 写入完成，取消挂起状态
            contentValue.put(MediaStore.MediaColumns.IS_PENDING, 0)
            // Removing the expiry keeps the published image from being cleaned up after a day.
            contentValue.putNull(MediaStore.MediaColumns.DATE_EXPIRES)

            //更新该uri
            contentResolver.update(uri, contentValue, null, null)
        } catch (e: IOException) {
            e.printStackTrace()
            // On a write failure the partly written pending row is deleted, so no broken entry
            // remains.
            contentResolver.delete(uri!!, null)
        }

        // Frees the decoded pixels once the copy is done.
        bitmap.recycle()

    }


}
