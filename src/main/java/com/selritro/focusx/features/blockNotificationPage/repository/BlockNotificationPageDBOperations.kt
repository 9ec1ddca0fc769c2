/*
 * Intercepts posted status bar notifications, decides whether to block them, and stores blocked
 * ones in the local database, with their pictures saved as PNG files in the photos directory.
 * insertNotifications counts receipt of non-ongoing notifications and checks the block switch. It
 * then takes title and text from the extras according to the template, applies the app and keyword
 * whitelist, cancels or snoozes the notification, and persists a NotificationItemModel.
 * Non-ongoing notifications are also recorded in the receivedNotifications list shared on
 * MyNotificationListenerService. After a store or a bulk delete, the five latest normal
 * notifications are passed to showJunkCountNotification.
 */
package com.selritro.focusx.features.blockNotificationPage.repository

import android.graphics.Bitmap
import android.graphics.drawable.Icon
import android.os.Build
import android.service.notification.StatusBarNotification
import androidx.core.graphics.drawable.toBitmap
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.commons.utils.firebaseUtils.StorageUtils
import com.selritro.focusx.database.blockNotifications.NotificationBlockReceivedCountModel
import com.selritro.focusx.database.blockNotifications.NotificationItemModel
import com.selritro.focusx.database.core.AppDatabase
import com.selritro.focusx.database.switchStatus.SwitchIdentifier
import com.selritro.focusx.database.switchStatus.SwitchStatusValues
import com.selritro.focusx.database.whitelistApps.WhiteListIdentifier
import com.selritro.focusx.features.blockNotificationPage.service.MyNotificationListenerService
import com.selritro.focusx.features.blockNotificationPage.utils.BlockNotificationPageUtils
import org.apache.commons.lang3.StringUtils
import splitties.init.appCtx
import timber.log.Timber
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

object BlockNotificationPageDBOperations {
    suspend fun insertNotifications(
        sbn: StatusBarNotification,
        myNotificationListenerService: MyNotificationListenerService
    ) {
        // This app's own notifications are skipped before anything else, so they are neither
        // counted nor blocked.
        if (sbn.packageName == appCtx.packageName) {
            return
        }

        // The receipt row is written before the block switch is read, so the count includes
        // notifications that end up shown.
        if(!sbn.isOngoing) {
            Timber.d("isReceived==>>")
            AppDatabase.getInstance().notificationsBlockReceivedCountDao()?.insertNotification(
                NotificationBlockReceivedCountModel(sbn.key, isReceived = true)
            )
        }

        // A missing DAO or switch row yields false, meaning blocking is off.
        val blockNotification = AppDatabase.getInstance()
            .switchStatusDao()
            ?.getSwitchStatus(SwitchIdentifier.BLOCK_NOTIFICATION.value) ?: false

        // With blocking off, only ongoing notifications continue, so the auto-hide snooze below
        // can still reach them.
        if (!blockNotification && !sbn.isOngoing) {
            return
        }
        // Each missing string extra becomes "", while a missing picture becomes null.
        val extras = sbn.notification.extras
        var title = extras?.get("android.title")?.toString()?:""
        val titleBig = extras?.get("android.title.big")?.toString()?:""
        var text = extras?.get("android.text")?.toString()?:""
        val summaryText = extras?.get("android.summaryText")?.toString()?:""
        val bigText = extras?.get("android.bigText")?.toString()?:""
        val template= extras?.get("android.template")?.toString()?:""
        val subText= extras?.get("android.subText")?.toString()?:""
        val imageBitmap = extras?.get("android.picture") as Bitmap?
        val conversationTitle= extras?.get("android.conversationTitle")?.toString()?:""
        // The largeIcon extra may hold either an Icon or a Bitmap; each cast is tried separately
        // and a failing cast is caught as null, so at most one of the two is non-null.
        var notificationIcon = try {
            extras?.get("android.largeIcon") as Icon?
        }catch (e:Exception){
            Timber.d(e)
            null
        }
        var largeIconBitmap = try {
            extras?.get("android.largeIcon") as Bitmap?
        }catch (e:Exception){
            Timber.d(e)
            null
        }

        // For MessagingStyle the title is taken from conversationTitle, then title.big, then
        // title; for example, an empty conversationTitle with title.big "Group" gives "Group".
        if(template.contains("MessagingStyle")){
            title=if (conversationTitle.isEmpty()){
                if (titleBig.isEmpty()){
                    title
                }else{
                    titleBig
                }
            }else{
                conversationTitle
            }
        }else{
            // Outside MessagingStyle, title is replaced only when title.big is non-empty.
            if (titleBig.isEmpty()){
                title
            }else{
                title=titleBig
            }
        }


        // BigPictureStyle prefers summaryText and BigTextStyle prefers bigText, each only when
        // non-empty; otherwise the plain text stays.
        if(template.contains("BigPictureStyle")){
            text = if(summaryText.isEmpty()) text else summaryText
        }else if(template.contains("BigTextStyle")) {
            text = if(bigText.isEmpty()) text else bigText
        }

        val whiteListApps=  AppDatabase.getInstance().whiteListAppsDao()?.getWhiteListApps(WhiteListIdentifier.WHITELIST_NOTIFICATION_APPS.value)?.map { it.packageName }
        // Keywords are lowercased so they can be matched against the lowercased combined text
        // below.
        val whiteListKeyword=AppDatabase.getInstance().whiteListKeywordDao()?.
            getKeywordForAppNormal(WhiteListIdentifier.WHITELIST_NOTIFICATION_APPS.value,sbn.packageName)?.map { it.keyword.lowercase(Locale.ROOT) }?.toTypedArray()
            ?:emptyArray()

        val combinedText = (title + " " + text).lowercase(Locale.ROOT)
        // A whitelisted app's non-ongoing notification is left alone when that package has no
        // keywords, or when any keyword occurs in "title text". For example, the keyword "otp"
        // matches the title "Your OTP". Ongoing notifications are never exempted here.
        if (whiteListApps!=null && whiteListApps.contains(sbn.packageName) && (whiteListKeyword.isEmpty() ||
                    StringUtils.indexOfAny(combinedText, *whiteListKeyword)!=-1) && !sbn.isOngoing) {
            return
        }

        val notificationModel = AppDatabase.getInstance().notificationsDao()?.findNotifications(sbn.key)


        // Same key, title and text counts as a repost: non-ongoing ones are recorded once per key
        // and cancelled again, but nothing is stored or marked. Changed content under the same key
        // falls through and is stored again.
        if (notificationModel != null && notificationModel.title == title && notificationModel.message == text) {
            if (sbn.isOngoing.not()){
                kotlin.runCatching {
                    if (MyNotificationListenerService.receivedNotifications.firstOrNull { it.key == sbn.key } == null) {
                        MyNotificationListenerService.receivedNotifications.add(sbn)
                    }
                    myNotificationListenerService.cancelNotification(sbn.key)
                }
            }
            return
        }

        val autoHideNotification = SwitchStatusValues.getAutoHideStickyNotificationSwitchStatus()
        // Only the first sighting of an ongoing notification is snoozed, and only with auto-hide
        // on. Snoozing needs API 26, default whitelist apps are excluded, and runCatching absorbs
        // any failure.
        if(notificationModel==null && sbn.isOngoing && autoHideNotification){
            kotlin.runCatching {
                Timber.d("AutoSnoozeOngoing==>>")
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && sbn.packageName !in BlockNotificationPageUtils.defaultWhitelistApps()) {
                    myNotificationListenerService.snoozeNotification(
                        sbn.key,
                        BlockNotificationPageUtils.snoozeNotificationDurationInMills()
                    )
                }
            }
        }

        if (sbn.isOngoing.not()){
            kotlin.runCatching {
                // The key check keeps receivedNotifications free of duplicates; runCatching keeps
                // a failed cancel from stopping the database writes below.
                if (MyNotificationListenerService.receivedNotifications.firstOrNull { it.key == sbn.key } == null) {
                    MyNotificationListenerService.receivedNotifications.add(sbn)
                }
                myNotificationListenerService.cancelNotification(sbn.key)
            }
        }

        // Marks the receipt row written above as blocked; ongoing notifications have no such row,
        // so they are skipped.
        if (sbn.isOngoing.not())
        AppDatabase.getInstance().notificationsBlockReceivedCountDao()?.updateIsBlockedFlag(true, sbn.key)

        // Ongoing notifications are stored too, with isOngoing set, and their image files are
        // written during this call.
        AppDatabase.getInstance().notificationsDao()?.insertNotification(
            NotificationItemModel(
                sbn.key,
                sbn.packageName,
                subText,
                title,
                text,
                imageUri = getImagePath(imageBitmap, sbn),
                largeIconUri = getLargeIconPath(notificationIcon,largeIconBitmap, sbn ),
                imageAspectRatio = getImageAspectRatio(
                    imageBitmap,
                ),
                postTime = sbn.postTime,
                isOngoing = sbn.isOngoing,
            )
        )


        val latestNotifications=AppDatabase.getInstance().notificationsDao()?.getNormalNotificationsListLimitFive()?: emptyList()
        BlockNotificationPageUtils.showJunkCountNotification(latestNotifications)
    }

    private fun getImageAspectRatio(
        imageBitmap: Bitmap?,
    ) = (imageBitmap?.run {
        // Width over height is rounded to two decimals and scaled by 100; for example, 1200x800
        // gives 1.5, stored as 150, and no picture gives 0.
        BigDecimal(this.width.toDouble() / this.height).setScale(2, RoundingMode.HALF_UP)
            .toFloat()
    } ?: 0f).times(100).toLong()

    private suspend fun getImagePath(
        imageBitmap: Bitmap?,
        sbn: StatusBarNotification
    ): String {
        var imagePath = ""

        imageBitmap?.run {
            // The file name comes from the key's hash, so reposts under the same key reuse one
            // file name.
            val filename = "big_image_${sbn.key.hashCode()}"
            StorageUtils.storeBitmapInPhotosDir(imageBitmap, filename)
            // Stays "" when there is no bitmap or the stored file cannot be found again.
            imagePath = StorageUtils.getImageFromPhotosDirectory("$filename.png")?.toString() ?: ""
        }
        return imagePath
    }


    private suspend fun getLargeIconPath(
        notificationIcon: Icon?,
        largeIconBitmap: Bitmap?,
        sbn: StatusBarNotification
    ): String {
        // A local copy lets a loaded Icon replace the Bitmap passed in.
        var largeIconBitmap= largeIconBitmap

        // A loaded Icon is rendered at 40.PX square and replaces the Bitmap; if it cannot be
        // loaded, the Bitmap extra is kept.
        notificationIcon?.run {
            val loadedIconBitmap = loadDrawable(appCtx)?.toBitmap(
                width = with(DisplayUnitConverterCompose) { 40.PX }.toInt(),
                height = with(DisplayUnitConverterCompose) { 40.PX }.toInt()
            )
            if (loadedIconBitmap != null) {
                largeIconBitmap=loadedIconBitmap
            }
        }

        var iconPath = ""

        largeIconBitmap?.run {
            // Saved under the same key-hash scheme as the big picture, with a different prefix;
            // the result is "" when there is neither icon nor bitmap.
            val filename = "large_icon_${sbn.key.hashCode()}"
            StorageUtils.storeBitmapInPhotosDir(largeIconBitmap, filename)
            iconPath = StorageUtils.getImageFromPhotosDirectory("$filename.png")?.toString() ?: ""
        }
        return iconPath
    }

    /**
     * Bulk-clears stored notifications that are unpinned and normal, except those from packages on
     * the clear-all schedule whitelist, and removes their saved image files.
     */
    suspend fun deleteAllScheduleEligibleNotification(){
        val clearAllWhiteListPackages=(AppDatabase.getInstance().whiteListAppsDao()?.getWhiteListApps(WhiteListIdentifier.WHITELIST_NOTIFICATION_CLEAR_ALL_SCHEDULE_APPS.value)?:emptyList())
            .map { it.packageName }

        val eligibleNotifications=AppDatabase.getInstance().notificationsDao()?.getUnpinNormalNotificationsList()
            ?.filter { it.packageName !in clearAllWhiteListPackages}
            ?: emptyList()
        // Rows are deleted first, and files are then deleted only for non-empty URIs, since ""
        // means no file was saved.
        AppDatabase.getInstance().notificationsDao()?.deleteMultiPalNotifications(eligibleNotifications.map { it.key })
        eligibleNotifications.forEach {
            if (it.imageUri.isNotEmpty()){
                StorageUtils.deleteFile(it.imageUri)
            }
            if (it.largeIconUri.isNotEmpty()){
                StorageUtils.deleteFile(it.largeIconUri)
            }
        }
        // The junk-count call is repeated with what remains, so it reflects the deletion.
        val latestNotificationsRemaining=AppDatabase.getInstance().notificationsDao()?.getNormalNotificationsListLimitFive()?: emptyList()
        BlockNotificationPageUtils.showJunkCountNotification(latestNotificationsRemaining)
    }
}
