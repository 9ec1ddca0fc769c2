/*
 * Shows a full-screen explanation page with a scrollable title, description and note taken from
 * string resources, and an orange "understood" button laid over the bottom of the page. The
 * button's click depends on whether a back callback was passed. With no callback, it stores the
 * understood status and then calls MainActivityUtils.restartMainActivity inside a coroutine. With
 * a callback, it only calls that callback. Every size goes through DisplayUnitConverterCompose
 * before it becomes dp or sp.
 */
package com.selritro.focusx.features.whyWeNeedThisAppPage.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selritro.focusx.R
import com.selritro.focusx.commons.components.OrangeActionButton
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.database.switchStatus.SwitchStatusValues
import com.selritro.focusx.features.mainActivityPage.utils.MainActivityUtils
import com.selritro.focusx.theme.focusxBG
import kotlinx.coroutines.launch

@Composable
fun WhyWeNeedThisAppPageContent(onBack: (() -> Unit)? = null) {

    val uriHandler = LocalUriHandler.current
    // This scope is tied to the composition, so a launched job is cancelled if the page leaves
    // composition before the job finishes.
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    // The Box stacks its children, which lets the button after the Column be aligned to
    // BottomCenter on top of the text rather than below it.
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {

        Column(
            modifier = Modifier
                .background(focusxBG)
                .fillMaxSize()
                .padding(DisplayUnitConverterCompose.getDP(36).dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The LazyColumn lets long translated text scroll inside the padded Column instead of
            // being clipped.
            LazyColumn(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {


                item {
                    // TextAlign.Center only centres wrapped lines within the title's own width.
                    // The list's Start alignment still places the block at the left.
                    Text(
                        stringResource(R.string.why_do_we_need_this_app),
                        modifier = Modifier
                            .padding(bottom = DisplayUnitConverterCompose.getDP(10).dp),
                        textAlign = TextAlign.Center,
                        color = Color.White,
                        style = TextStyle.Default.copy(
                            fontSize = DisplayUnitConverterCompose.getSP(22).sp,
                            fontFamily = FontFamily(
                                Font(R.font.jetbrains_mono_w600)
                            )
                        )
                    )
                }

                item {
                    Text(
                        stringResource(R.string.why_do_we_need_this_app_description),
                        modifier = Modifier
                            .padding(bottom = DisplayUnitConverterCompose.getDP(10).dp),
                        color = Color.White,
                        style = TextStyle.Default.copy(
                            fontSize = DisplayUnitConverterCompose.getSP(16).sp,
                            fontFamily = FontFamily(
                                Font(R.font.jetbrains_mono_w600)
                            )
                        )
                    )
                }

                item {
                    // The note has no bottom padding because it is the last item in the list.
                    Text(
                        stringResource(R.string.why_do_we_need_this_app_note),
                        color = Color.White,
                        style = TextStyle.Default.copy(
                            fontSize = DisplayUnitConverterCompose.getSP(16).sp,
                            fontFamily = FontFamily(
                                Font(R.font.jetbrains_mono_w600)
                            )
                        )
                    )
                }

            }
        }

        // The 26-unit padding keeps the button off the screen edge. Because the button is drawn
        // last, it sits above any text that scrolls beneath it.
        OrangeActionButton(
            Modifier
                .padding(DisplayUnitConverterCompose.getDP(26).dp)
                .align(Alignment.BottomCenter)
                .clickable {
                    // With no callback, the status is saved and the restart is requested. With a
                    // callback, the status write is skipped entirely.
                    if(onBack==null) {
                        coroutineScope.launch {
                            // Both calls run in order within one coroutine, so the status is
                            // stored before restartMainActivity is called.
                            SwitchStatusValues.setWhyWeNeedThisAppUnderstoodStatus(1)
                            MainActivityUtils.restartMainActivity()
                        }
                    }else{
                        // This branch stays synchronous and needs no coroutine.
                        onBack()
                    }
                }, stringResource(R.string.understood)
        )
    }

}
