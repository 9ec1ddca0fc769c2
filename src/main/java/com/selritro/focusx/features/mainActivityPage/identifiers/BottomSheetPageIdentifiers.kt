/*
 * Identifiers for bottom sheet pages, with a NONE value alongside app selection and session
 * history.
 */
package com.selritro.focusx.features.mainActivityPage.identifiers

enum class BottomSheetPageIdentifiers {
  NONE, SELECT_APP, SESSION_HISTORY,
}
