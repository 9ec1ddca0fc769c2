/*
 * Wraps Gson conversion between JSON text and objects. A failure gives null when parsing and an
 * empty string when writing, and each call builds a new Gson.
 */
package com.selritro.focusx.commons.utils

import com.google.gson.Gson

import timber.log.Timber

object GsonUtils {


    fun <T> createDataObjectFromString(
        stringDataObject: String,
        modelClass: Class<T>
    ): T? {

        return try {
            Gson().fromJson(stringDataObject, modelClass)
        }catch (e:Exception){
            null
        }

    }

    fun createStringFromDataObject(src: Any?): String {
        return try {
            Gson().toJson(src)
        } catch (e: Exception) {
            Timber.d(e)
            ""
        }
    }
}
