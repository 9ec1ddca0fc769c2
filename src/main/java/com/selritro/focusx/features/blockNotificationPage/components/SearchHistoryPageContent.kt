/*
 * Renders a screen that lists stored notification records from the view model's search history and
 * filters them as the user types. SearchHistoryPageContent reads dbNotificationSearchHistory from
 * the view model state and asks for an empty-query search once when it enters composition. It then
 * passes each edit from the search field straight to notificationSearchHistory, and the list
 * redraws whenever that state changes. Each record becomes one row through
 * DisplaySearchNotificationItemView, which shows the post date and time, a title and a message.
 * Both the system back gesture and the title bar's back action call the caller's onBack.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.airbnb.mvrx.compose.collectAsState
import com.selritro.focusx.R
import com.selritro.focusx.commons.components.FocusXTextInput
import com.selritro.focusx.commons.components.PageTitleWhereAboutMessageShow
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.commons.utils.TimeConversionUtils
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageState
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageViewModel
import com.selritro.focusx.features.blockNotificationPage.data.OngoingNotificationAppsItemModel
import com.selritro.focusx.theme.focusXTypography
import com.selritro.focusx.theme.focusxBG

/**
 * Hosts the search field and the result list; needRoundCorners only switches the background corner
 * radius, and onBack is the single exit path used by both back routes.
 */
@Composable
fun SearchHistoryPageContent(
    blockNotificationPageViewModel: BlockNotificationPageViewModel,
    needRoundCorners: Boolean = false,
    onBack: () -> Unit,
) {
    // collectAsState subscribes this composable to that one state property, so each new list the
    // view model publishes recomposes the items below.
    val dbNotificationSearchHistory =
        blockNotificationPageViewModel.collectAsState(BlockNotificationPageState::dbNotificationSearchHistory)
    // The remember key is a constant, so the same TextFieldValue holder survives recompositions;
    // it is handed over as MutableState so FocusXTextInput can write the typed text into it.
    val searchQuery = remember(1) { mutableStateOf(TextFieldValue("")) }
    // Keyed on Unit, this runs once per entry into composition, not on recomposition, so the list
    // is loaded with an empty query before the user types anything.
    LaunchedEffect(Unit) {
        blockNotificationPageViewModel.notificationSearchHistory("")
    }

    // While this screen is composed, the system back press is consumed here and routed to onBack
    // instead of the default back behaviour.
    BackHandler {
        onBack()
    }
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Corner radius example: needRoundCorners true gives getDP(12) dp rounded corners on the
        // background; false gives getDP(0), so the corners stay square.
        Column(
            modifier = Modifier
                .background(
                    focusxBG,
                    RoundedCornerShape(DisplayUnitConverterCompose.getDP(if (needRoundCorners) 12 else 0).dp)
                )
                .fillMaxSize()
        ) {

            PageTitleWhereAboutMessageShow(
                title = stringResource(id = R.string.search_notification_page_title),
                topPadding = DisplayUnitConverterCompose.getDP(0).dp,
                onBack = {
                    onBack()
                })
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                item { Spacer(Modifier.size(60.dp)) }
                item {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = DisplayUnitConverterCompose.getDP(16).dp,
                                top = DisplayUnitConverterCompose.getDP(0).dp,
                                end = DisplayUnitConverterCompose.getDP(16).dp,
                                bottom = DisplayUnitConverterCompose.getDP(0).dp
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // The text callback gets the current input string and passes it straight
                        // to notificationSearchHistory, so a query is issued on every edit, with
                        // no debounce in this code.
                        FocusXTextInput(
                            stringResource(id = R.string.search),
                            searchQuery,
                            keyboardType = KeyboardType.Text,
                            textAlign = TextAlign.Start,
                            backgroundColor = colorResource(id = R.color.premium_feature_card_card),
                            text = {
                                blockNotificationPageViewModel.notificationSearchHistory(it)
                            })
                    }
                }
                item { Spacer(Modifier.size(32.dp)) }
                // Items are emitted in list order with no key, so rows are identified by position
                // when the list changes between queries.
                items(dbNotificationSearchHistory.value) {
                    DisplaySearchNotificationItemView(
                        modifier = Modifier,
                        model = it
                    )
                }
                // An empty result only adds an extra 30 dp spacer, making the bottom gap 60 dp
                // instead of 30; no empty-state text is shown.
                if (dbNotificationSearchHistory.value.isEmpty()) {
                    item { Spacer(Modifier.size(30.dp)) }
                }
                item { Spacer(Modifier.size(30.dp)) }
            }
        }
    }
}

/**
 * Draws one record as a row: an optional app icon on the left and a card holding the time line,
 * title and message. The modifier parameter is reused on the card, its inner row and each text.
 */
@Composable
private fun DisplaySearchNotificationItemView(
    modifier: Modifier,
    model: OngoingNotificationAppsItemModel
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = DisplayUnitConverterCompose.getDP(16).dp,
                vertical = DisplayUnitConverterCompose.getDP(8).dp
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon and the spacer after it appear only when appIcon is non-null, so rows without
        // an icon start the card at the row's left padding; Coil loads the icon through
        // rememberAsyncImagePainter.
        model.appIcon?.let { icon ->
            Image(
                painter = rememberAsyncImagePainter(model = icon),
                contentDescription = null,
                modifier = Modifier
                    .padding(DisplayUnitConverterCompose.getDP(0).dp)
                    .size(DisplayUnitConverterCompose.getDP(40).dp)
            )

            Spacer(modifier = Modifier.size(DisplayUnitConverterCompose.getDP(16).dp))
        }

        // weight(1f) makes the card fill whatever width is left in the row after the icon and
        // spacer.
        Card(
            modifier = modifier.weight(1f),
            shape = RoundedCornerShape(DisplayUnitConverterCompose.getDP(20).dp),
            backgroundColor = colorResource(id = R.color.premium_feature_card_card)
        ) {
            Row(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = DisplayUnitConverterCompose.getDP(24).dp,
                        vertical = DisplayUnitConverterCompose.getDP(16).dp
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    val subTitleTextColor = colorResource(id = R.color.sub_title_text_color)
                    // Builds the date string, a space-bullet-space separator, then the time string
                    // from the same postTime. A missing notificationDataModel falls back to 0
                    // millis, so the epoch is formatted rather than a blank. One line with
                    // ellipsis keeps the header from wrapping.
                    Text(
                        "${
                            TimeConversionUtils.convertMillisToddMMMyyyyFormat(
                                model.notificationDataModel?.postTime ?: 0
                            )
                        }${
                            " " + "\u2022" + " ${
                                TimeConversionUtils.convertMillisToHhMmAFormat(
                                    model.notificationDataModel?.postTime ?: 0
                                )
                            }"
                        }",
                        modifier = modifier.padding(
                            start = DisplayUnitConverterCompose.getDP(0).dp,
                            top = DisplayUnitConverterCompose.getDP(0).dp,
                            end = DisplayUnitConverterCompose.getDP(0).dp,
                            bottom = DisplayUnitConverterCompose.getDP(0).dp
                        ),
                        color = subTitleTextColor,
                        style = focusXTypography.body1.copy(
                            fontWeight = FontWeight.Medium,
                            fontSize = DisplayUnitConverterCompose.getSP(10).sp
                        ), overflow = TextOverflow.Ellipsis, maxLines = 1
                    )
                    // Title fallback covers two cases. If the data model or its title is null, the
                    // elvis operator gives appName. If the title is an empty string, ifEmpty gives
                    // appName. A non-empty title is shown as is.
                    Text(
                        model.notificationDataModel?.title?.ifEmpty { model.appName }
                            ?: model.appName,
                        modifier = modifier.padding(
                            start = DisplayUnitConverterCompose.getDP(0).dp,
                            top = DisplayUnitConverterCompose.getDP(4).dp,
                            end = DisplayUnitConverterCompose.getDP(0).dp,
                            bottom = DisplayUnitConverterCompose.getDP(0).dp
                        ),
                        color = colorResource(id = R.color.white),
                        lineHeight = DisplayUnitConverterCompose.getSP(22).sp,
                        style = focusXTypography.body1.copy(
                            fontWeight = FontWeight.Bold,
                            fontSize = DisplayUnitConverterCompose.getSP(18).sp
                        )
                    )
                    // The message uses the same null-or-empty fallback to appName as the title. It
                    // has no maxLines, so long messages wrap onto as many lines as they need.
                    Text(
                        model.notificationDataModel?.message?.ifEmpty { model.appName }
                            ?: model.appName,
                        modifier = modifier.padding(
                            start = DisplayUnitConverterCompose.getDP(0).dp,
                            top = DisplayUnitConverterCompose.getDP(4).dp,
                            end = DisplayUnitConverterCompose.getDP(0).dp,
                            bottom = DisplayUnitConverterCompose.getDP(0).dp
                        ),
                        color = subTitleTextColor,
                        lineHeight = DisplayUnitConverterCompose.getSP(22).sp,
                        style = focusXTypography.body1.copy(
                            fontWeight = FontWeight.Medium,
                            fontSize = DisplayUnitConverterCompose.getSP(15).sp
                        )
                    )
                }
            }
        }
    }
}
