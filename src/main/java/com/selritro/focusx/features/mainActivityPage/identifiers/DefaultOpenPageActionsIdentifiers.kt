/*
 * Identifiers for actions on opening a page by default, with a NONE value and a
 * block-notification-history choice.
 */
package com.selritro.focusx.features.mainActivityPage.identifiers

enum class DefaultOpenPageActionsIdentifiers {
  NONE, SELECT_BLOCK_NOTIFICATION_HISTORY,
}
