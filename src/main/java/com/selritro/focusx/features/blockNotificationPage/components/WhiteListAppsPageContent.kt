/*
 * Shows the whitelisted apps for notification blocking as a scrolling list, with a floating add
 * button and a keyword page that slides over the list. The app list comes from
 * BlockNotificationPageViewModel and the premium flag from MainActivityViewModel; both are
 * collected as Compose state, so the screen redraws when either changes. Tapping a row stores that
 * app in the local selectedWhitelistApp state, which makes the Crossfade show
 * WhiteListKeywordPageContent on top, and that page's close callback resets the selection. A long
 * press deletes the app through the view model. The add button either sends non-premium users to
 * the premium page with a snackbar message or opens the app-select page.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import androidx.activity.compose.BackHandler
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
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
import coil.compose.rememberAsyncImagePainter
import com.airbnb.mvrx.compose.collectAsState
import com.selritro.focusx.R
import com.selritro.focusx.commons.components.DownArrowIcon
import com.selritro.focusx.commons.components.FloatingActionRoundButton
import com.selritro.focusx.commons.components.PageTitleWhereAboutMessageShow
import com.selritro.focusx.commons.components.ShowSnackbar
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageState
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageViewModel
import com.selritro.focusx.features.blockNotificationPage.utils.BlockNotificationPageUtils
import com.selritro.focusx.features.mainActivityPage.MainActivityState
import com.selritro.focusx.features.mainActivityPage.MainActivityViewModel
import com.selritro.focusx.features.premiumPage.identifiers.PremiumFeatureIdentifiers
import com.selritro.focusx.features.selectAppPage.data.DisplayAppsItemModel
import com.selritro.focusx.theme.focusXTypography
import com.selritro.focusx.theme.focusxBG

@Composable
fun WhiteListAppsPageContent(
    mainActivityViewModel: MainActivityViewModel,
    blockNotificationPageViewModel: BlockNotificationPageViewModel,
    onBack: () -> Unit
) {
    val context = LocalContext.current

    // Text for ShowSnackbar at the bottom of the Box; only the non-premium branch of the add
    // button writes to it.
    val toast = remember { mutableStateOf("") }

    // The property reference makes collectAsState follow just this field, so the list redraws only
    // when whiteListApps changes.
    val whiteListApps by blockNotificationPageViewModel.collectAsState(
        BlockNotificationPageState::whiteListApps
    )
    val isPremiumActive by mainActivityViewModel.collectAsState(
        MainActivityState::isPremiumActive
    )

    // A default DisplayAppsItemModel stands for "nothing selected"; the overlay below is shown
    // only while the selection's packageName is non-empty. Rows write this state on tap, and the
    // keyword page's close callback writes a fresh default back.
    val selectedWhitelistApp = remember { mutableStateOf(DisplayAppsItemModel()) }


    // Handles system back while this screen is composed and sends it to the same onBack the title
    // bar uses.
    BackHandler {
        onBack()
    }

    // Children draw in order, so the list is at the bottom, then the add button, then the keyword
    // overlay, then the snackbar; an open overlay therefore covers both the list and the button.
    Box(
        modifier = Modifier.fillMaxSize(),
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
                title = stringResource(R.string.whitelist_apps),
                onBack = onBack
            )

            LazyColumn(
                modifier = Modifier.fillMaxWidth()
            ) {

                item {
                    ListTopBannerSpace()
                }

                // Rows are looked up by index, and each row gets the same selection state so a tap
                // on any row opens the overlay.
                items(whiteListApps.size) {
                    WhiteListAppItemView(
                        whiteListApps[it],
                        mainActivityViewModel,
                        isPremiumActive,
                        blockNotificationPageViewModel,
                        selectedWhitelistApp
                    )
                }

                // Only an empty list adds this message row, which then sits between the top gap
                // and the footer gaps.
                if (whiteListApps.isEmpty()) {
                    item {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(id = R.string.whitelist_kw_empty),
                                color = colorResource(id = R.color.about_message_color),
                                style = focusXTypography.h5.copy(
                                    fontSize = DisplayUnitConverterCompose.getSP(16).sp,
                                    fontWeight = FontWeight.Bold
                                )
                            )
                        }
                    }
                }

                // Three footer gaps are stacked, each 36 scaled dp, so the last row can scroll
                // above the add button in the bottom-end corner.
                item {
                    ListFooterSpaceForFABAdd()
                }

                item {
                    ListFooterSpaceForFABAdd()
                }

                item {
                    ListFooterSpaceForFABAdd()
                }

            }

        }

        FloatingActionRoundButton(
            modifier = Modifier.align(Alignment.BottomEnd)
        ) {
            // Free users never reach the app picker; they get an analytics event, a snackbar
            // message and the premium page opened for the whitelist feature.
            if (!isPremiumActive) {
                BlockNotificationPageUtils.amplitudeEventBlockNotificationPage("try_add_whitelist")
                toast.value = context.getString(R.string.premium_feature_error)
                mainActivityViewModel.setStateIsShowPremiumPage(
                    true,
                    PremiumFeatureIdentifiers.BLOCK_NOTIFICATION_WHITELIST_APP
                )
            } else {
                // Premium users only log the event and raise the flag that shows the app-select
                // page; the new app reaches this list through whiteListApps.
                BlockNotificationPageUtils.amplitudeEventBlockNotificationPage("add_whitelist")
                mainActivityViewModel.setStateShowSelectAppPage(true)
            }
        }

        // The target is a Boolean, so the animation runs only when the overlay opens or closes,
        // not when one selection is replaced by another. With show false nothing is drawn, so the
        // keyword page fades out.
        Crossfade(
            targetState = selectedWhitelistApp.value.packageName.isNotEmpty()
        ) { show ->
            if (show) {
                WhiteListKeywordPageContent(
                    selectedWhitelistApp.value,
                    mainActivityViewModel,
                    blockNotificationPageViewModel
                ) {
                    // Writing a new default model clears the selection, which flips the Crossfade
                    // target to false and closes the overlay.
                    selectedWhitelistApp.value = DisplayAppsItemModel()
                }
            }
        }

        // Gets the state holder itself rather than its current text, so it follows later writes to
        // toast.
        ShowSnackbar(toast)
    }
}

/**
 * One whitelisted app as a rounded card: name and display message on the left, the optional icon,
 * then a right-pointing arrow. Tapping selects the app and long-pressing removes it.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun WhiteListAppItemView(
    displayAppsItemModel: DisplayAppsItemModel,
    activityViewModel: MainActivityViewModel,
    isPremiumActive: Boolean,
    blockNotificationPageViewModel: BlockNotificationPageViewModel,
    selectedWhitelistApp: MutableState<DisplayAppsItemModel>
) {
    // The outer row adds 16 scaled dp at each side; its vertical padding is zero, so the gap
    // between cards comes from the card's own top and bottom padding.
    Row(
        modifier = Modifier.padding(
            horizontal = DisplayUnitConverterCompose.getDP(16).dp,
            vertical = DisplayUnitConverterCompose.getDP(0).dp
        ), verticalAlignment = Alignment.CenterVertically
    ) {

        // weight(1f) lets the card take all of the row's width. The 8 top and 8 bottom padding sit
        // outside the card shape, so two cards end up 16 scaled dp apart.
        Card(
            modifier = Modifier
                .weight(1f)
                .padding(
                    start = DisplayUnitConverterCompose.getDP(0).dp,
                    top = DisplayUnitConverterCompose.getDP(8).dp,
                    end = DisplayUnitConverterCompose.getDP(0).dp,
                    bottom = DisplayUnitConverterCompose.getDP(8).dp)
            ,
            shape = RoundedCornerShape(DisplayUnitConverterCompose.getDP(20).dp),
            backgroundColor = colorResource(R.color.history_card_bg)
        ) {

            // Clicks are set before the inner padding, so the whole card surface, padding
            // included, reacts to touch. The long press deletes at once, with no confirmation, and
            // logs its own analytics event.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .combinedClickable(
                        onLongClick = {
                            BlockNotificationPageUtils.amplitudeEventBlockNotificationPage("delete_whitelist_app_in")
                            blockNotificationPageViewModel.deleteWhiteListApp(displayAppsItemModel)
                        },
                        onClick = {
                            selectedWhitelistApp.value = displayAppsItemModel
                        }
                    )
                    .padding(
                        DisplayUnitConverterCompose.getDP(16).dp
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the text column the width left over after the icon and arrow,
                // so long names wrap instead of pushing the arrow off the card.
                Column(
                    modifier = Modifier
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = displayAppsItemModel.appName,
                        modifier = Modifier
                            .fillMaxWidth(),
                        color = Color.White,
                        style = focusXTypography.h5.copy(
                            fontWeight = FontWeight.Medium,
                            fontSize = DisplayUnitConverterCompose.getSP(18).sp,
                            textAlign = TextAlign.Start
                        )
                    )
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(height = DisplayUnitConverterCompose.getDP(4).dp)
                    )
                    // The explicit lineHeight of 18 sp is larger than the 12 sp font, which spaces
                    // out multi-line messages.
                    Text(
                        text = displayAppsItemModel.displayMessage,
                        modifier = Modifier
                            .fillMaxWidth(),
                        color = colorResource(id = R.color.accent_color),
                        lineHeight = DisplayUnitConverterCompose.getSP(18).sp,
                        style = focusXTypography.h5.copy(
                            fontWeight = FontWeight.Medium,
                            fontSize = DisplayUnitConverterCompose.getSP(12).sp,
                            textAlign = TextAlign.Start
                        )
                    )
                }
                // When appIcon is null, both the image and its 8 dp spacer are skipped, so the
                // arrow sits right after the text column.
                displayAppsItemModel.appIcon?.let {
                    // Coil loads the icon model asynchronously; contentDescription is null, so
                    // accessibility services skip the image.
                    Image(
                        painter = rememberAsyncImagePainter(
                            model = it,
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(DisplayUnitConverterCompose.getDP(4).dp)
                            .size(DisplayUnitConverterCompose.getDP(40).dp)
                    )
                    Spacer(
                        modifier = Modifier.size(
                            DisplayUnitConverterCompose.getDP(8).dp
                        )
                    )
                }

                // Rotating the down arrow by -90 degrees makes it point right, showing that a tap
                // opens a detail page.
                DownArrowIcon(
                    size = DisplayUnitConverterCompose.getDP(30).dp,
                    rotate = -90f,
                    tint = R.color.about_message_color
                )
            }
        }
    }
}

/**
 * Gap above the first row.
 */
@Composable
private fun ListTopBannerSpace() {
    Spacer(modifier = Modifier.fillMaxWidth().height(DisplayUnitConverterCompose.getDP(16).dp))
}

/**
 * One of the gaps after the last row, which let it scroll clear of the floating add button.
 */
@Composable
private fun ListFooterSpaceForFABAdd() {
    Spacer(modifier = Modifier.fillMaxWidth().height(DisplayUnitConverterCompose.getDP(36).dp))
}
