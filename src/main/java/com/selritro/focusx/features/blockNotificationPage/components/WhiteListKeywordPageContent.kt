/*
 * Shows the whitelisted keywords for one selected app and lets the user add or delete them. On
 * entry it asks BlockNotificationPageViewModel to load the keywords for the app's package name. It
 * then renders the list it collects from that view model's state, with each keyword as a card that
 * a long press deletes. A floating button either raises a shared flag that cross-fades
 * AddWhitelistKeywordPageContent over the list, or, for a non-premium user who already has a
 * keyword, logs an event, posts a snackbar message and asks MainActivityViewModel to show the
 * premium page.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import androidx.activity.compose.BackHandler
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.airbnb.mvrx.compose.collectAsState
import com.selritro.focusx.R
import com.selritro.focusx.commons.components.FloatingActionRoundButton
import com.selritro.focusx.commons.components.PageTitleWhereAboutMessageShow
import com.selritro.focusx.commons.components.ShowSnackbar
import com.selritro.focusx.commons.components.appDisplay.AppDisplayIcon
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.database.whitelistKeywords.WhiteListKeywordItemModel
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageState
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageViewModel
import com.selritro.focusx.features.blockNotificationPage.utils.BlockNotificationPageUtils
import com.selritro.focusx.features.mainActivityPage.MainActivityState
import com.selritro.focusx.features.mainActivityPage.MainActivityViewModel
import com.selritro.focusx.features.premiumPage.identifiers.PremiumFeatureIdentifiers
import com.selritro.focusx.features.selectAppPage.data.DisplayAppsItemModel
import com.selritro.focusx.theme.focusXTypography
import com.selritro.focusx.theme.focusxBG

/**
 * The caller supplies both view models and the selected app; the app's packageName is the only
 * field used to load keywords, while the whole model is passed on to the header icon and the add
 * page.
 */
@Composable
fun WhiteListKeywordPageContent(
    selectedWhiteListApp: DisplayAppsItemModel,
    mainActivityViewModel: MainActivityViewModel,
    blockNotificationPageViewModel: BlockNotificationPageViewModel,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    // Holds the message text shown by ShowSnackbar at the end of the Box; only the premium-limit
    // branch of the floating button writes to it.
    val toast = remember { mutableStateOf("") }
    // Subscribes to just the whiteListKeywords property, so a change to that list recomposes this
    // content. The same value feeds the rows, the empty-state hint and the premium limit check.
    val whiteListKeywordsState = blockNotificationPageViewModel.collectAsState(
        prop1 = BlockNotificationPageState::whiteListKeywords
    )
    val isPremiumActiveState = mainActivityViewModel.collectAsState(
        prop1 = MainActivityState::isPremiumActive
    )
    // Read by the Crossfade to decide whether the add page is drawn; the floating button sets it
    // to true, and the state object itself is handed to the add page.
    val showAddWhiteListKeywordPage = remember { mutableStateOf(false) }
    // Routes system back presses to the same onBack callback used by the title bar's back action.
    BackHandler {
        onBack.invoke()
    }
    // Keyed on Unit, so the load runs once when this content enters composition and is not
    // repeated on recomposition, even if selectedWhiteListApp changes while it stays shown.
    LaunchedEffect(key1 = Unit, block = {
        blockNotificationPageViewModel.initWhiteListKeyWord(selectedWhiteListApp.packageName)
    })
    // Children are stacked in order: list column, floating button, add-page overlay, snackbar.
    // Each later child draws above the earlier ones, so an open add page covers both the list and
    // the button.
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .background(focusxBG)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            PageTitleWhereAboutMessageShow(
                stringResource(id = R.string.white_list_keyword_page_title)
            ) {
                onBack.invoke()
            }
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                item {
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(16.dp)
                    )
                }
                item {
                    // The empty two-argument lambda ignores the icon's callback, so the app header
                    // is display-only here.
                    AppDisplayIcon(
                        selectedWhiteListApp,
                        Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                    ) { _, _ -> }
                }
                item {
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(8.dp)
                    )
                }
                // Emits one row per keyword model. No key is given, so rows are identified by
                // their position in the list.
                items(whiteListKeywordsState.value) { whiteListKeywordItemModel ->
                    WhiteListKeywordItemView(whiteListKeywordItemModel, blockNotificationPageViewModel)
                }
                // Reads the same list value as the rows above, so the hint and the keyword rows
                // never appear together.
                if (whiteListKeywordsState.value.isEmpty()) {
                    item {
                        // One raw value converted through getDP for both horizontal and vertical
                        // padding of the hint text.
                        val textPadding = 16
                        Text(
                            text = stringResource(id = R.string.white_list_keyword_open_add_button_message),
                            textAlign = TextAlign.Start,
                            lineHeight = DisplayUnitConverterCompose.getSP(18).sp,
                            fontSize = DisplayUnitConverterCompose.getSP(14).sp,
                            color = colorResource(id = R.color.white),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    horizontal = DisplayUnitConverterCompose.getDP(textPadding).dp,
                                    vertical = DisplayUnitConverterCompose.getDP(textPadding).dp
                                )
                        )
                    }
                }
                // These three trailing spacers add 36 + 36 + 40 = 112 dp of blank space after the
                // last row. This lets the final keyword scroll clear of the floating button pinned
                // at the bottom end.
                item {
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(36.dp)
                    )
                }
                item {
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(36.dp)
                    )
                }
                item {
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.dp)
                    )
                }
            }
        }
        // Aligned to the Box's bottom-end corner, so it floats over the lower right of the list
        // rather than taking layout space in the column.
        FloatingActionRoundButton(
            modifier = Modifier.align(Alignment.BottomEnd)
        ) {
            // Without premium only a single keyword may be added
            if (!isPremiumActiveState.value && whiteListKeywordsState.value.isNotEmpty()) {
                // Logged only for a blocked attempt. For example, a free user with one keyword
                // lands here, while a free user with zero keywords takes the else branch.
                BlockNotificationPageUtils.amplitudeEventBlockNotificationPage("try_add_whitelist_keyword")
                toast.value = context.getString(R.string.whitelist_keyword_add_limit_error_message)
                // Passes the identifier BLOCK_NOTIFICATION_WHITELIST_APP along with true, so the
                // premium page is requested with this feature named.
                mainActivityViewModel.setStateIsShowPremiumPage(
                    true,
                    PremiumFeatureIdentifiers.BLOCK_NOTIFICATION_WHITELIST_APP
                )
            } else {
                BlockNotificationPageUtils.amplitudeEventBlockNotificationPage("add_whitelist_keyword")
                showAddWhiteListKeywordPage.value = true
            }
        }
        // Animates between the true and false states of the flag. The false state renders nothing,
        // so closing the add page fades it out instead of removing it at once.
        Crossfade(targetState = showAddWhiteListKeywordPage.value) {
            if (it) {
                AddWhitelistKeywordPageContent(
                    showAddWhiteListKeywordPage,
                    selectedWhiteListApp,
                    blockNotificationPageViewModel
                )
            }
        }
        // Receives the BoxScope and the toast state; as the last child it draws above the list,
        // the button and the overlay.
        ShowSnackbar(this, toast)
    }
}

/**
 * Renders one keyword as a full-width rounded card inside a horizontally padded row.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun WhiteListKeywordItemView(
    whiteListKeywordItemModel: WhiteListKeywordItemModel,
    blockNotificationPageViewModel: BlockNotificationPageViewModel,
) {
    Row(
        modifier = Modifier
            .padding(
                horizontal = DisplayUnitConverterCompose.getDP(16).dp,
                vertical = DisplayUnitConverterCompose.getDP(0).dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Corner radius passed through the same getDP conversion as the paddings, so the card's
        // rounding follows the converter's scaling.
        val shape = RoundedCornerShape(DisplayUnitConverterCompose.getDP(20).dp)
        // weight(1f) makes the card take all remaining row width. Because combinedClickable comes
        // before padding, the 8-unit top and bottom padding acts as outer spacing between cards
        // but still lies inside the touch area. The empty onClick means a plain tap does nothing.
        Card(
            modifier = Modifier
                .weight(1.0f)
                .combinedClickable(
                    // A long press deletes the keyword
                    onLongClick = {
                        BlockNotificationPageUtils.amplitudeEventBlockNotificationPage("delete_whitelist_keyword")
                        blockNotificationPageViewModel.deleteWhiteListKeyword(
                            whiteListKeywordItemModel
                        )
                    },
                    onClick = {}
                )
                .padding(
                    start = DisplayUnitConverterCompose.getDP(0).dp,
                    top = DisplayUnitConverterCompose.getDP(8).dp,
                    end = DisplayUnitConverterCompose.getDP(0).dp,
                    bottom = DisplayUnitConverterCompose.getDP(8).dp
                ),
            shape = shape,
            backgroundColor = colorResource(id = R.color.history_card_bg)
        ) {
            // Starts from the theme's h5 style and overrides its size to 18 through getSP, along
            // with a medium weight and start alignment.
            Text(
                text = whiteListKeywordItemModel.keyword,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = DisplayUnitConverterCompose.getDP(24).dp,
                        vertical = DisplayUnitConverterCompose.getDP(16).dp
                    ),
                color = Color.White,
                style = focusXTypography.h5.copy(
                    fontSize = DisplayUnitConverterCompose.getSP(18).sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Start
                )
            )
        }
    }
}
