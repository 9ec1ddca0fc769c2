/*
 * Answers questions about apps on the device through the application's PackageManager and starts a
 * few system screens. Package names come from launcher-activity queries, installed-application
 * flags, or resolving intents for the default call, contact, mail, SMS and home apps. Most lookups
 * return an empty list, an empty string or a fallback drawable instead of throwing. The launcher
 * checks build on getCurrentLauncher, and DefaultAppIdentifier selects which intent
 * getDefaultAppPackageName resolves. Methods that start activities take the Activity or Context
 * from the caller.
 */
package com.selritro.focusx.commons.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.AlarmClock
import android.provider.ContactsContract
import android.provider.Settings

import androidx.core.content.ContextCompat

import com.selritro.focusx.R

import org.joda.time.DateTime
import org.joda.time.Interval

import splitties.init.appCtx
import splitties.systemservices.inputMethodManager

import timber.log.Timber

object DeviceAppDataUtil {

    /**
     * Taken once from the application context when the object is first used, and shared by most
     * lookups below.
     */
    private val packageManager = appCtx.packageManager

    public suspend fun getAllInstalledPackageName(): List<String> {
        // this is for only those app that has a launcher Activity
        val intent = Intent(Intent.ACTION_MAIN, null)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.flags =
            (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)


        return try {
            // Each launcher activity yields one entry, so an app with several launcher activities
            // appears once per activity. Any exception is logged and gives an empty list.
            packageManager.queryIntentActivities(
                intent,
                0
            ).map { it.activityInfo.applicationInfo.packageName}

        }catch (e:Exception){
            Timber.d(e)
            listOf()
        }


    }






    suspend fun getAllSystemAppsPackageName(): List<String> {
        // The mask holds both bits and the test is above zero, so an app with either FLAG_SYSTEM
        // or FLAG_UPDATED_SYSTEM_APP set is kept.
        return  packageManager.getInstalledApplications(0).filter { ((it.flags and (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) > 0) }.map { it.packageName }
    }


    /**
     * An unknown package or any other failure gives null when needNull is true, otherwise this
     * app's own launcher foreground drawable.
     */
    fun getAppIconByPackageName(packageName: String,needNull:Boolean = false): Drawable? {
        return try {
            packageManager.getApplicationIcon(packageName)
        } catch (e: Exception) {
            if(needNull){
                null
            }
            else {
                ContextCompat.getDrawable(appCtx, R.drawable.ic_launcher_foreground)
            }
        }
    }


    fun getAppNameByPackageName(packageName:String):String {
        // Returns an empty string when the package can't be found or the label lookup fails.
        return try {
            packageManager.getApplicationLabel(
                packageManager.getApplicationInfo(
                    packageName,
                    0
                )
            ).toString()
        } catch (e: Exception) {
            ""
        }
    }

    // package name of the first activity that handles the intent
    private fun appPackageName(intent: Intent) : String {
         // When no activity handles the intent, the result is an empty string rather than null.
         return   packageManager.queryIntentActivities(
            intent,
            0
        ).firstOrNull()?.activityInfo?.packageName.orEmpty()
    }

    fun getDefaultAppPackageName(defaultAppIdentifier: DefaultAppIdentifier):String{
         // Each identifier maps to an intent that only the matching kind of app handles; for
         // example, SMS becomes ACTION_VIEW on an sms: URI. The package of the first handler is
         // returned, or an empty string when there is none.
         val intent = when(defaultAppIdentifier){
                    DefaultAppIdentifier.CALL ->{
                        Intent(
                            Intent.ACTION_DIAL,
                            Uri.parse("tel:")
                        ).addCategory(Intent.CATEGORY_DEFAULT)
                    }

                    DefaultAppIdentifier.CONTACT ->{
                        Intent(
                            Intent.ACTION_PICK,
                            ContactsContract.Contacts.CONTENT_URI
                        ).addCategory(Intent.CATEGORY_DEFAULT)
                    }
                    DefaultAppIdentifier.MAIL ->{
                        Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                            .addCategory(Intent.CATEGORY_DEFAULT)

                    }
                    DefaultAppIdentifier.SMS ->{
                        Intent(Intent.ACTION_VIEW, Uri.parse("sms:"))
                            .addCategory(Intent.CATEGORY_DEFAULT)

                    }
                }

            return appPackageName(intent)
    }

    fun getCurrentLauncher(): String {
        val packageManager = appCtx.packageManager
        val intent = Intent(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_HOME)
        }
        // With MATCH_DEFAULT_ONLY this resolves only the HOME activity the system would start by
        // default. No match gives an empty string.
        return packageManager?.resolveActivity(
            intent,
            PackageManager.MATCH_DEFAULT_ONLY
        )?.activityInfo?.packageName.orEmpty()
    }


    /**
     * Get First install status
     *
     * @return First install then True otherwise false
     */
    fun isFirstInstall(packageName: String): Boolean {
        // Counts as a first install only when the package was never updated and was installed at
        // most one hour ago, counted in whole hours. For example, 90 minutes gives standardHours 1
        // and true, while 120 minutes gives 2 and false. An unknown package returns true, and any
        // other exception returns false.
        try {
            val firstInstallTime =
                appCtx.packageManager.getPackageInfo(packageName, 0).firstInstallTime
            val lastUpdateTime = appCtx.packageManager.getPackageInfo(packageName, 0).lastUpdateTime
            Timber.d("firstInstallTime==>>${firstInstallTime}")
            Timber.d("lastUpdateTime==>>${lastUpdateTime}")
            // If the interval can't be built, for example when the install time lies after now,
            // the fallback of 1 still passes the one-hour test.
            return   firstInstallTime == lastUpdateTime  &&  (try {
                Interval(
                    firstInstallTime, DateTime.now().millis
                )
                    .toDuration().standardHours
            }catch (e:Exception) {
                Timber.d(e)
                1
            })<=1

        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return true
        }catch (e:Exception){
            e.printStackTrace()
        }
        return false
    }

    /**
     * Check first install or update
     *
     * @param context
     * @return boolean isInstallFromUpdate
     */
    private fun isInstallFromUpdate(context: Context): Boolean {
        var isInstallFromUpdate = false
        try {
            val firstInstallTime =
                context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
            val lastUpdateTime =
                context.packageManager.getPackageInfo(context.packageName, 0).lastUpdateTime
            isInstallFromUpdate = firstInstallTime != lastUpdateTime
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return isInstallFromUpdate
    }


    fun selectDefaultLauncher(context: Context){
    }

    fun defaultHomeAppSettingIntent(): Intent {
        val intent = Intent()
        // The returned intent opens the system's home-app settings screen; the caller must start
        // it.
        intent.action = Settings.ACTION_HOME_SETTINGS
        return intent
    }

    fun openAppUsingPackageName(context: Context, packageName: String) {
        val intent = context.packageManager.getLaunchIntentForPackage(packageName)
        // Packages with no launch intent are skipped without any error.
        if (intent != null) {
            context.startActivity(intent)
        }
    }


    /**
     * Compares the resolved HOME package with this app's own package name.
     */
    fun isFocusXSetAsDefaultLauncher(): Boolean = getCurrentLauncher() == appCtx.packageName
    /**
     * Both an empty result and the package named android count as no default launcher set.
     */
    fun isAnyDefaultLauncherSet(): Boolean = getCurrentLauncher().let { it.isNotEmpty() && it!="android" }

    fun pressHomeButton(activity: Activity){
        activity.startActivity(
            Intent(
                Intent.ACTION_MAIN
            ).addCategory(Intent.CATEGORY_HOME)
        )

    }

    fun openAlarmApp(activity: Activity) {
        val intent = Intent(AlarmClock.ACTION_SHOW_ALARMS)
        activity.startActivity(intent)
    }

    fun getKeyboardPackageName(): List<String> {
        // Gives one package name per enabled input method, so a package with several methods
        // appears more than once. The package named in the filter is left out, and a null list
        // becomes an empty one.
        return  inputMethodManager
            .enabledInputMethodList
            ?.filter { it.packageName !="com.google.android.googlequicksearchbox"  }
            ?.map { it.packageName }?: emptyList()
    }


    /**
     * Selects which default-app intent getDefaultAppPackageName resolves.
     */
    enum class DefaultAppIdentifier{
        CALL,CONTACT,MAIL,SMS
    }
}
