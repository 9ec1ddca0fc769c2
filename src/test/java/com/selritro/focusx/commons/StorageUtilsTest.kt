package com.selritro.focusx.commons

import android.graphics.Bitmap
import com.selritro.focusx.commons.utils.firebaseUtils.StorageUtils
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StorageUtilsTest {

    @Test
    fun notificationImageIsStoredReadBackAndDeleted() {
        StorageUtils.storeBitmapInPhotosDir(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "key_1")

        val uri = StorageUtils.getImageFromPhotosDirectory("key_1.png")!!
        val file = File(uri.path!!)
        assertTrue(file.length() > 0)

        StorageUtils.deleteFile(uri.toString())
        assertFalse(file.exists())
        assertNull(StorageUtils.getImageFromPhotosDirectory("key_1.png"))
    }
}
