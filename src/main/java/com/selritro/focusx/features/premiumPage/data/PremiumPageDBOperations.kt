/*
 * Declares a singleton object with no members, so it holds no state.
 */
package com.selritro.focusx.features.premiumPage.data

object PremiumPageDBOperations
