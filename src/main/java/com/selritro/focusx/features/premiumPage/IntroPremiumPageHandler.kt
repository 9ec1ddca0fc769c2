/*
 * Callbacks for the intro purchase page: continue with a SKU, or close.
 */
package com.selritro.focusx.features.premiumPage

interface IntroPremiumPageHandler {
  fun onContinueClick(sku: String)
  fun onCloseClick()
}
