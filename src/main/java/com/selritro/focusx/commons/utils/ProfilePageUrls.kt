/*
 * Holds the fixed link, email and store-address strings used by the profile page, each read
 * through value.
 */
package com.selritro.focusx.commons.utils

enum class ProfilePageUrls(val value:String) {
    TERMS("https://site.example/p/terms.html"),
    POLICY("https://site.example/p/privacy-policy.html"),
    SUPPORT_EMAIL("support@mail.example"),
    FOCUSX_DISCORD("https://discord.gg/exampleinvite"),
    ANY_APP_PLAY_STORE("market://details?id=123"),
    ANY_APP_PLAY_STORE_OPTIONAL("https://play.google.com/store/apps/details?id=123"),
    FOCUSX_TELEGRAM("https://t.me/example_team"),
    APP_DONT_KILL_ARTICAL("https://dontkillmyapp.com")
}
