/*
 * Renders, with Jetpack Compose, a full-screen page that lists apps and their notification counts.
 * AppsTotalNotificationCountPageContent puts a title bar above a scrolling list and turns each
 * DisplayAppsItemModel into one card drawn by NotificationAppsItemView. A null or empty list shows
 * an empty-state message instead of cards. The system back gesture and the title bar both call the
 * same onBack callback. Every size goes through DisplayUnitConverterCompose.getDP or getSP before
 * it becomes a dp or sp unit.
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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.selritro.focusx.R
import com.selritro.focusx.commons.NoHistoryPageHome
import com.selritro.focusx.commons.components.PageTitleWhereAboutMessageShow
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.features.selectAppPage.data.DisplayAppsItemModel
import com.selritro.focusx.theme.focusXTypography
import com.selritro.focusx.theme.focusxBG

/*Page listing the apps together with their notification counts*/
@Composable
fun AppsTotalNotificationCountPageContent(
    pageTitle:String,
    notificationData: List<DisplayAppsItemModel>?,
    onBack: () -> Unit
){
    // While this page is composed, system back presses go to onBack, the same callback the title
    // bar receives, so both ways out behave the same.
    BackHandler(onBack = onBack)
    // The Box fills the screen and anchors its single child, the Column, at the top start.
    Box(
        modifier= Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The Column paints the background over the whole area; the title stays fixed while only
        // the LazyColumn below it scrolls.
        Column(
            modifier = Modifier
                .background(focusxBG)
                .fillMaxSize()
        ) {
            PageTitleWhereAboutMessageShow(
                title=pageTitle,
                onBack = onBack
            )
            // List order is a top spacer, one card per model, the empty-state block when there is
            // no data, and finally a small trailing spacer.
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                item {
                    // top Spacer start
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(
                                DisplayUnitConverterCompose.getDP(8).dp
                            )
                    )
                    // top Spacer end
                }

                // items() needs a non-null list, so a null list adds no card rows at all.
                if(notificationData != null){
                    items(notificationData){
                        NotificationAppsItemView(
                            it
                        )
                    }
                }

                // This covers both null and empty: an empty list adds no cards and shows the
                // message, while a list of three models shows three cards and no message.
                if(notificationData == null || notificationData.isEmpty()){
                    item {
                        // The spacer has no explicit height, so its top padding of getDP(100) is
                        // what pushes the message down the page.
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    horizontal = DisplayUnitConverterCompose.getDP(16).dp
                                )
                                .padding(
                                    top = DisplayUnitConverterCompose.getDP(100).dp
                                )
                        )
                        NoHistoryPageHome(
                            message = stringResource(R.string.no_apps_with_notifications_detected_you_may_choose_different_apps)
                        )
                    }
                }

                // This trailing spacer is always added, whether it follows the cards or the
                // empty-state message.
                item {
                    // Dummy Spacer start
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(
                                DisplayUnitConverterCompose.getDP(1).dp
                            )
                    )
                    // Dummy Spacer end
                }
            }
        }
    }
}

@Composable
internal fun NotificationAppsItemView(
    model : DisplayAppsItemModel
){
    // The outer row pads 16 horizontally and 0 vertically, so each card's own top and bottom
    // padding of 8 leaves a gap of 16 between neighbouring cards.
    Row(
        modifier = Modifier.padding(
            horizontal = DisplayUnitConverterCompose.getDP(16).dp,
            vertical = DisplayUnitConverterCompose.getDP(0).dp,
        ),
        verticalAlignment = Alignment.CenterVertically
    ){
        // weight(1f) stretches the card across the row; padding in the card's modifier sits
        // outside its rounded background and acts as a margin.
        Card(
            shape = RoundedCornerShape(DisplayUnitConverterCompose.getDP(20).dp),
            backgroundColor = colorResource(R.color.history_card_bg),
            modifier = Modifier
                .weight(1f)
                .padding(
                    start = DisplayUnitConverterCompose.getDP(0).dp,
                    top = DisplayUnitConverterCompose.getDP(8).dp,
                    end = DisplayUnitConverterCompose.getDP(0).dp,
                    bottom = DisplayUnitConverterCompose.getDP(8).dp,
                )
        ) {
            // The inner row pads the content by 16 on every side; the text column's weight(1f)
            // takes only the space the icon leaves, so long text cannot push the icon out of the
            // card.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        DisplayUnitConverterCompose.getDP(16).dp
                    ),
                verticalAlignment = Alignment.CenterVertically
            ){
                // information
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    // Joins displayMessage and the localized notifications string with a space; a
                    // displayMessage of 12 yields "12" followed by that string.
                    Text(
                        text = "${model.displayMessage} ${stringResource(R.string.notifications)}",
                        modifier = Modifier.fillMaxWidth(),
                        color = Color.White,
                        style = focusXTypography.h5.copy(
                            fontSize = DisplayUnitConverterCompose.getSP(18).sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Start
                        )
                    )
                    // vertical spacing
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(DisplayUnitConverterCompose.getDP(4).dp)
                    )
                    // The app name uses the accent colour at size 12, with a line height of 18 so
                    // that a wrapped name keeps even spacing.
                    Text(
                        text = model.appName,
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(R.color.accent_color),
                        lineHeight = DisplayUnitConverterCompose.getSP(18).sp,
                        style = focusXTypography.h5.copy(
                            fontSize = DisplayUnitConverterCompose.getSP(12).sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Start
                        )
                    )
                }
                // The icon is drawn only when appIcon is non-null, otherwise the text column takes
                // the full width; Coil loads the image asynchronously, and the null
                // contentDescription makes accessibility services skip it.
                if (model.appIcon != null) {
                    Image(
                        painter = rememberAsyncImagePainter(model.appIcon),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(DisplayUnitConverterCompose.getDP(4).dp)
                            .size(DisplayUnitConverterCompose.getDP(40).dp)
                    )
                }
            }
        }

    }
}
