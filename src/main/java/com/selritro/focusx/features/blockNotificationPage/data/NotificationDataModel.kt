/*
 * Holds one notification's fields, but identity rests on key alone: hashCode and equals ignore
 * every other property, so sets and maps treat same-key entries as one.
 */
package com.selritro.focusx.features.blockNotificationPage.data

data class NotificationDataModel(
    val key: String = "",
    val packageName: String = "",
    val subText: String = "",
    val title: String = "",
    val message: String = "",
    val imageUri: String = "",
    val largeIconUri: String = "",
    val postTime: Long = 0L,
    val isOngoing: Boolean = false,
    val isOngoingShow: Boolean = false,
    val isPined: Boolean = false
) {
    override fun hashCode(): Int {
        return key.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Null fails here too, since null?.javaClass is null.
        if (other?.javaClass != javaClass) return false

        other as NotificationDataModel

        if (key != other.key) return false

        return true
    }
}
