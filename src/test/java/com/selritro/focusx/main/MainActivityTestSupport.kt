package com.selritro.focusx.main

import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performClick
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksViewModelProvider
import com.selritro.focusx.features.mainActivityPage.MainActivityState
import com.selritro.focusx.features.mainActivityPage.MainActivityViewModel

/** The activity's MainActivityViewModel, the one its pages get from mavericksActivityViewModel. */
@OptIn(InternalMavericksApi::class)
internal fun mainViewModel(activity: ComponentActivity): MainActivityViewModel =
    MavericksViewModelProvider.get(
        MainActivityViewModel::class.java, MainActivityState::class.java,
        ActivityViewModelContext(activity, null), MainActivityViewModel::class.java.name
    )

/** The pages' close icons have no label: the top-most clickable without text. */
internal fun ComposeTestRule.clickCloseIcon() {
    val node = onAllNodes(hasClickAction()).fetchSemanticsNodes()
        .filter { SemanticsProperties.Text !in it.config }
        .minBy { it.boundsInRoot.top }
    onNode(SemanticsMatcher("close icon") { it.id == node.id }).performClick()
}
