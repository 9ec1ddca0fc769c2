package com.selritro.focusx.features.selectAppPage.data

import android.graphics.drawable.Drawable

/**
 * Data class representing an app item for display in the app list.
 *
 * @property key The key of the app item.
 * @property packageName The package name of the app.
 * @property appName The display name of the app.
 * @property appIcon The icon of the app as a [Drawable].
 * @property displayMessage A message to display with the app item.
 */
data class DisplayAppsItemModel(
    val key: String = "",
    val packageName: String = "",
    val appName: String = "",
    val appIcon: Drawable? = null,
    val displayMessage: String = ""
) {
    /**
     * Returns a hash code value for the object based on its [key] and [displayMessage].
     */
    override fun hashCode(): Int {
        // Hashes only the two fields equals compares, so equal items always share a hash code;
        // packageName, appName and appIcon never affect it.
        var result = key.hashCode()
        result = 31 * result + displayMessage.hashCode()
        return result
    }

    /**
     * Checks whether this object is equal to another object based on its [key] and [displayMessage].
     * @param other The object to compare with for equality.
     * @return `true` if the objects are equal, `false` otherwise.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rejects null and subclass instances, keeping equality symmetric.
        if (javaClass != other?.javaClass) return false

        other as DisplayAppsItemModel

        // Items differing only in name or icon still count as equal.
        if (key != other.key) return false
        if (displayMessage != other.displayMessage) return false

        return true
    }
}
