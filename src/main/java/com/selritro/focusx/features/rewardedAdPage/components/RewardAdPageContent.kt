/*
 * Renders a full-screen rewarded-ad page that moves through three steps held in visiblePageIndex:
 * an intro (0), a list of three ad-watch checks (1) and a completion message (2). The bottom
 * button and each check row call showRewardedAd, which raises a loader, then loads and shows an ad
 * through GoogleAdMobUtil. After the ad, it sets the first of three remembered flags that is still
 * false. When the third flag is set, the page advances and a time 24 hours ahead is handed to
 * SwitchStatusValues on an IO coroutine. All page state lives in remember blocks inside
 * RewardAdPageContent and is passed to the helpers as MutableState, so their callbacks update the
 * screen directly.
 */
package com.selritro.focusx.features.rewardedAdPage.components

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.mvrx.compose.collectAsState
import com.selritro.focusx.R
import com.selritro.focusx.commons.components.AppLoaderView
import com.selritro.focusx.commons.components.LottieLoadingView
import com.selritro.focusx.commons.components.OrangeActionButton
import com.selritro.focusx.commons.components.ShowSnackbar
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.database.switchStatus.SwitchStatusValues
import com.selritro.focusx.features.mainActivityPage.MainActivityState
import com.selritro.focusx.features.mainActivityPage.MainActivityViewModel
import com.selritro.focusx.features.rewardedAdPage.utils.GoogleAdMobUtil
import com.selritro.focusx.theme.focusXTypography
import com.selritro.focusx.theme.focusxBG
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import timber.log.Timber

/**
 * Builds the page and owns all of its state. onBack is reached from the close icon, the system
 * back button and the button tap on the completion step. The state is held with remember, so it
 * lasts across recompositions but not across a recreation of the activity.
 */
@Composable
fun RewardAdPageContent(
    activityViewModel: MainActivityViewModel,
    onBack: () -> Unit
) {

    // Read from the shared MainActivityViewModel state. Only the bottom button checks it; tapping
    // a check row starts an ad without looking at it.
    val isInternetOn by activityViewModel.collectAsState(MainActivityState::isInternetOn)
    val context = LocalContext.current
    // The hosting context must be an Activity, because the ad helpers need one; any other context
    // makes this cast throw.
    val activity = LocalContext.current as Activity


    // Step of the flow: 0 intro, 1 ad checks, 2 complete. It only ever grows by one at a time:
    // from the button on steps 0 and 1, and from showRewardedAd after the third ad.
    val visiblePageIndex = remember { mutableStateOf(0) }

    // The three flags become true strictly in order, first, second, third, inside showRewardedAd,
    // and nothing on this screen sets them back to false.
    val isFirstAdShow = remember {
        mutableStateOf(false)
    }

    val isSecondAdShow = remember {
        mutableStateOf(false)
    }

    val isThirdAdShow = remember {
        mutableStateOf(false)
    }

    // Set to true when an ad request starts and cleared only inside the load callback, so the
    // loader covers the screen while the ad loads.
    val isNeedToShowLoader = remember {
        mutableStateOf(false)
    }

    // Scope bound to this composition; showRewardedAd uses it to run the reward-time write off the
    // main thread.
    val coroutineScope = rememberCoroutineScope()

    // Derived on every recomposition, so it turns true in the same frame the third flag is set.
    // Example: flags true, true, false give false; once the third turns true it gives true.
    val isAllAdShow = isFirstAdShow.value && isSecondAdShow.value && isThirdAdShow.value

    // Message passed to ShowSnackbar; the button writes the no-internet text here when
    // isInternetOn is false.
    val toast = remember { mutableStateOf("") }

    // Routes the system back gesture to the same onBack the close icon uses, so leaving the page
    // behaves the same either way.
    BackHandler(onBack = onBack)

    Box {
        Column(
            modifier = Modifier
                .background(focusxBG)
                .fillMaxSize()
                .padding(DisplayUnitConverterCompose.getDP(36).dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // weight(1f) lets the list take only the height left after the button, which keeps the
            // button pinned below the scrolling content.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                item {
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.TopEnd
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_close),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(
                                    start = DisplayUnitConverterCompose.getDP(0).dp,
                                    top = DisplayUnitConverterCompose.getDP(0).dp,
                                    end = DisplayUnitConverterCompose.getDP(0).dp,
                                    bottom = DisplayUnitConverterCompose.getDP(0).dp
                                )
                                .size(DisplayUnitConverterCompose.getDP(28).dp)
                                .clickable { onBack() },
                            tint = Color.White
                        )
                    }
                }

                // The animation switches to the opened gift box only once all three ads have been
                // shown.
                item {
                    LottieLoadingView(
                        file = if (isAllAdShow) "gift_box_open.json" else "gift_box.json",
                        modifier = Modifier.size(DisplayUnitConverterCompose.getDP(120).dp),
                        1f
                    )
                }

                item {
                    Text(
                        modifier = Modifier
                            .padding(
                                start = DisplayUnitConverterCompose.getDP(0).dp,
                                top = DisplayUnitConverterCompose.getDP(22).dp,
                                end = DisplayUnitConverterCompose.getDP(0).dp,
                                bottom = DisplayUnitConverterCompose.getDP(20).dp
                            ),
                        text = stringResource(id = R.string.rewared_ad_page_title_tag),
                        color = Color.White,
                        lineHeight = DisplayUnitConverterCompose.getSP(30).sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = focusXTypography.h1.copy(
                            fontSize = DisplayUnitConverterCompose.getSP(38).sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center
                        )
                    )
                }


                // These branches run inside the LazyColumn builder, so the items that exist change
                // with the step instead of being hidden. Recomposition rebuilds the list whenever
                // visiblePageIndex changes.
                if (visiblePageIndex.value == 0) {

                    item {
                        Text(
                            modifier = Modifier
                                .padding(
                                    start = DisplayUnitConverterCompose.getDP(0).dp,
                                    top = DisplayUnitConverterCompose.getDP(0).dp,
                                    end = DisplayUnitConverterCompose.getDP(0).dp,
                                    bottom = DisplayUnitConverterCompose.getDP(10).dp
                                ),
                            text = stringResource(id = R.string.rewared_ad_page_info_one_tag),
                            color = colorResource(id = R.color.premium_text),
                            textAlign = TextAlign.Start,
                            lineHeight = DisplayUnitConverterCompose.getSP(30).sp,
                            style = focusXTypography.h5.copy(
                                fontSize = DisplayUnitConverterCompose.getSP(22).sp,
                                fontWeight = FontWeight.Normal,
                            )
                        )

                        Text(
                            modifier = Modifier
                                .padding(
                                    start = DisplayUnitConverterCompose.getDP(0).dp,
                                    top = DisplayUnitConverterCompose.getDP(0).dp,
                                    end = DisplayUnitConverterCompose.getDP(0).dp,
                                    bottom = DisplayUnitConverterCompose.getDP(10).dp
                                ),
                            text = stringResource(id = R.string.rewared_ad_page_info_two_tag),
                            color = colorResource(id = R.color.premium_text),
                            textAlign = TextAlign.Start,
                            lineHeight = DisplayUnitConverterCompose.getSP(30).sp,
                            style = focusXTypography.h5.copy(
                                fontSize = DisplayUnitConverterCompose.getSP(22).sp,
                                fontWeight = FontWeight.Normal,
                            )
                        )

                        Text(
                            modifier = Modifier
                                .padding(
                                    start = DisplayUnitConverterCompose.getDP(0).dp,
                                    top = DisplayUnitConverterCompose.getDP(0).dp,
                                    end = DisplayUnitConverterCompose.getDP(0).dp,
                                    bottom = DisplayUnitConverterCompose.getDP(10).dp
                                ),
                            text = stringResource(id = R.string.rewared_ad_page_info_three_tag),
                            color = colorResource(id = R.color.premium_text),
                            textAlign = TextAlign.Start,
                            lineHeight = DisplayUnitConverterCompose.getSP(30).sp,
                            style = focusXTypography.h5.copy(
                                fontSize = DisplayUnitConverterCompose.getSP(22).sp,
                                fontWeight = FontWeight.Normal,
                            )
                        )
                    }
                } else if (visiblePageIndex.value == 1) {

                    item {
                        // Every row calls showRewardedAd in the same way, so the row that is
                        // tapped does not choose the flag. Example: with no ads watched, tapping
                        // row 3 still marks row 1 once the ad finishes. A tap on an already
                        // checked row also starts another ad.
                        WatchedVideoCheckUi(isFirstAdShow.value, 1) {
                            showRewardedAd(
                                activity,
                                isFirstAdShow,
                                isSecondAdShow,
                                isThirdAdShow,
                                visiblePageIndex,
                                coroutineScope,
                                isNeedToShowLoader
                            )
                        }

                        WatchedVideoCheckUi(isSecondAdShow.value, 2) {
                            showRewardedAd(
                                activity,
                                isFirstAdShow,
                                isSecondAdShow,
                                isThirdAdShow,
                                visiblePageIndex,
                                coroutineScope,
                                isNeedToShowLoader
                            )
                        }

                        WatchedVideoCheckUi(isThirdAdShow.value, 3) {
                            showRewardedAd(
                                activity,
                                isFirstAdShow,
                                isSecondAdShow,
                                isThirdAdShow,
                                visiblePageIndex,
                                coroutineScope,
                                isNeedToShowLoader
                            )
                        }
                    }

                } else {
                    // Completion step, reached after the third ad or by the button on step 1 once
                    // all flags are set.
                    item {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_check),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(
                                        start = DisplayUnitConverterCompose.getDP(0).dp,
                                        top = DisplayUnitConverterCompose.getDP(4).dp,
                                        end = DisplayUnitConverterCompose.getDP(0).dp,
                                        bottom = DisplayUnitConverterCompose.getDP(0).dp
                                    )
                                    .size(DisplayUnitConverterCompose.getDP(50).dp),
                                tint = colorResource(id = R.color.premium_green)
                            )

                            Text(
                                modifier = Modifier
                                    .padding(
                                        start = DisplayUnitConverterCompose.getDP(10).dp,
                                        top = DisplayUnitConverterCompose.getDP(4).dp,
                                        end = DisplayUnitConverterCompose.getDP(0).dp,
                                        bottom = DisplayUnitConverterCompose.getDP(0).dp
                                    ),
                                text = stringResource(id = R.string.rewared_ad_page_complete_tag),
                                color = Color.White,
                                textAlign = TextAlign.Center,
                                lineHeight = DisplayUnitConverterCompose.getSP(30).sp,
                                style = focusXTypography.h5.copy(
                                    fontSize = DisplayUnitConverterCompose.getSP(28).sp,
                                    fontWeight = FontWeight.SemiBold,
                                )
                            )
                        }

                        Text(
                            modifier = Modifier
                                .padding(
                                    start = DisplayUnitConverterCompose.getDP(8).dp,
                                    top = DisplayUnitConverterCompose.getDP(40).dp,
                                    end = DisplayUnitConverterCompose.getDP(0).dp,
                                    bottom = DisplayUnitConverterCompose.getDP(10).dp
                                ),
                            text = stringResource(id = R.string.rewared_ad_page_for_day_info_tag),
                            color = colorResource(id = R.color.premium_text),
                            textAlign = TextAlign.Center,
                            lineHeight = DisplayUnitConverterCompose.getSP(30).sp,
                            style = focusXTypography.h5.copy(
                                fontSize = DisplayUnitConverterCompose.getSP(28).sp,
                                fontWeight = FontWeight.SemiBold,
                            )
                        )
                    }
                }


                item {
                    Text(
                        modifier = Modifier
                            .padding(
                                start = DisplayUnitConverterCompose.getDP(0).dp,
                                top = DisplayUnitConverterCompose.getDP(44).dp,
                                end = DisplayUnitConverterCompose.getDP(0).dp,
                                bottom = DisplayUnitConverterCompose.getDP(0).dp
                            ),
                        text = stringResource(id = R.string.rewared_ad_page_sub_info_one_tag),
                        color = Color.White,
                        textAlign = TextAlign.Start,
                        lineHeight = DisplayUnitConverterCompose.getSP(32).sp,
                        style = focusXTypography.h5.copy(
                            fontSize = DisplayUnitConverterCompose.getSP(24).sp,
                            fontWeight = FontWeight.Medium,
                        )
                    )

                    Text(
                        modifier = Modifier
                            .padding(
                                start = DisplayUnitConverterCompose.getDP(0).dp,
                                top = DisplayUnitConverterCompose.getDP(14).dp,
                                end = DisplayUnitConverterCompose.getDP(4).dp,
                                bottom = DisplayUnitConverterCompose.getDP(32).dp
                            ),
                        text = stringResource(id = R.string.rewared_ad_page_sub_info_two_tag),
                        color = Color.White,
                        textAlign = TextAlign.Start,
                        lineHeight = DisplayUnitConverterCompose.getSP(32).sp,
                        style = focusXTypography.h5.copy(
                            fontSize = DisplayUnitConverterCompose.getSP(24).sp,
                            fontWeight = FontWeight.Medium,
                        )
                    )

                }

            }

            // Step logic on each tap, used only while isInternetOn is true. On step 0, it moves to
            // step 1 and starts the first ad. On step 1 with ads left, it starts the next ad. On
            // step 1 with all ads shown, it moves to step 2. On step 2, it leaves the page.
            OrangeActionButton(
                modifier = Modifier
                    .padding(DisplayUnitConverterCompose.getDP(26).dp)
                    .clickable {
                        if (isInternetOn) {
                            if (visiblePageIndex.value == 0) {
                                // The index is raised before the ad request, so the check list is
                                // already on screen under the loader and when the ad closes.
                                visiblePageIndex.value = visiblePageIndex.value + 1
                                showRewardedAd(
                                    activity,
                                    isFirstAdShow,
                                    isSecondAdShow,
                                    isThirdAdShow,
                                    visiblePageIndex,
                                    coroutineScope,
                                    isNeedToShowLoader
                                )
                            } else if (visiblePageIndex.value == 1 && !isAllAdShow) {
                                // Each tap starts one more ad. The ad callback decides which flag
                                // to set, so repeated taps fill the flags in order.
                                showRewardedAd(
                                    activity,
                                    isFirstAdShow,
                                    isSecondAdShow,
                                    isThirdAdShow,
                                    visiblePageIndex,
                                    coroutineScope,
                                    isNeedToShowLoader
                                )
                            } else if (visiblePageIndex.value == 1 && isAllAdShow) {
                                // Moves on only by index; the reward time is written in
                                // showRewardedAd, not here.
                                visiblePageIndex.value = visiblePageIndex.value + 1
                            } else if (visiblePageIndex.value == 2) {
                                onBack()
                            }
                        } else {
                            // Without internet, no step changes and no ad is requested. Only the
                            // snackbar message is set.
                            toast.value = context
                                .getString(R.string.no_internet_error_message)
                        }
                    },
                text = stringResource(id = R.string.continue_tag)
            )

        }

        // Drawn after the Column inside the Box, so the loader sits on top of the page content
        // while an ad loads.
        if (isNeedToShowLoader.value) {
            AppLoaderView()
        }

        ShowSnackbar(toast)

    }

}

/**
 * Runs one ad round: it shows the loader, loads an ad, hides the loader, shows the ad, and then in
 * the show callback marks the next unwatched ad. It takes the screen's MutableState objects, so
 * its writes trigger recomposition of RewardAdPageContent.
 */
private fun showRewardedAd(
    activity: Activity,
    isFirstAdShow: MutableState<Boolean>,
    isSecondAdShow: MutableState<Boolean>,
    isThirdAdShow: MutableState<Boolean>,
    visiblePageIndex: MutableState<Int>,
    coroutineScope: CoroutineScope,
    isNeedToShowLoader: MutableState<Boolean>
) {
    // Set before the load call so the loader appears at once, even if the load callback is slow.
    isNeedToShowLoader.value = true
    //load awarded ad
    GoogleAdMobUtil.loadRewardedAd(activity) {
        // Cleared as soon as loading reports back, before the ad is shown, so the loader does not
        // stay over the ad.
        isNeedToShowLoader.value = false
        //show rewarded ad
        GoogleAdMobUtil.showRewardedAd(activity) {
            // The if-else chain sets exactly one flag per completed ad, always the earliest one
            // still false. Example: with first true and second false, this call sets only the
            // second.
            if (!isFirstAdShow.value) {
                isFirstAdShow.value = true
            } else if (!isSecondAdShow.value) {
                isSecondAdShow.value = true
            } else if (!isThirdAdShow.value) {
                // The third ad finishes the flow. It sets the last flag, raises the step from 1 to
                // 2, and records the reward expiry.
                isThirdAdShow.value = true
                //moveToNextPage
                visiblePageIndex.value = visiblePageIndex.value + 1

                // The write runs on Dispatchers.IO in the composition's scope. The value is now
                // plus 24 hours in epoch milliseconds; for example, a call at 10:00 stores the
                // millis for 10:00 on the following day.
                coroutineScope.launch(Dispatchers.IO) {
                    SwitchStatusValues.setRewardAdPremiumActiveTimeData(
                        DateTime.now()
                            .plusHours(24).millis
                    )
                }


            } else {
                // Reached only when all three flags are already true, so an extra ad changes no
                // state and is only logged.
                Timber.d("==>>")
            }
        }
    }
}

/**
 * One check row for ad number adCount. It shows a green check when isCompleted, otherwise an empty
 * bordered circle. A tap anywhere on the row calls onItemClick.
 */
@Composable
private fun WatchedVideoCheckUi(
    isCompleted: Boolean,
    adCount: Int,
    onItemClick: () -> Unit
) {

    val modifier = Modifier
        .fillMaxWidth()
        .padding(
            horizontal = DisplayUnitConverterCompose
                .getDP(0).dp,
            vertical = DisplayUnitConverterCompose
                .getDP(8).dp
        )


    Row(
        modifier = modifier
            .clickable {
                onItemClick()
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Both branches use the same size, so the text beside them does not shift when an ad is
        // marked watched.
        if (isCompleted) {
            Icon(
                painter = painterResource(id = R.drawable.ic_check),
                contentDescription = null,
                modifier = Modifier
                    .size(DisplayUnitConverterCompose
                        .getDP(35).dp),
                tint = colorResource(id = R.color.premium_green)
            )
        } else {

            Box(modifier = Modifier
                .size(DisplayUnitConverterCompose
                    .getDP(35).dp)
                .border(
                    border = BorderStroke(
                        DisplayUnitConverterCompose
                            .getDP(2).dp,
                        colorResource(id = R.color.about_message_color)
                    ), CircleShape
                ))
        }

        // Fixed gap between the marker and the label.
        Spacer(
            modifier = Modifier
                .size(DisplayUnitConverterCompose
                    .getDP(16).dp)
        )

        // weight(1f) gives the label all remaining row width, so long text wraps instead of
        // pushing the marker.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(
                    horizontal = DisplayUnitConverterCompose
                        .getDP(0).dp,
                    vertical = DisplayUnitConverterCompose
                        .getDP(0).dp
                ),
            text = stringResource(id = R.string.rewared_ad_page_watched_ad_tag)
                .replace("123", "$adCount"),
            color = Color.White,
            lineHeight = DisplayUnitConverterCompose
                .getSP(30).sp,
            style = focusXTypography.h5.copy(
                fontSize = DisplayUnitConverterCompose
                    .getSP(24).sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start
            )
        )

    }

}
