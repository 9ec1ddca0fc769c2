/*
 * Defines three lazy-list item lambdas for an explanation page: a large question heading, an
 * answer paragraph with a highlighted span, and a full-width spacer. Each one is a LazyItemScope
 * extension, so a LazyColumn can pass it straight to item(). Every size first goes through
 * DisplayUnitConverterCompose and only then becomes dp or sp, so these items are sized the same
 * way as any other caller of that converter.
 */
package com.selritro.focusx.features.whyWeNeedThisAppPage.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selritro.focusx.R
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.theme.extensions.parseBoldColor
import com.selritro.focusx.theme.focusXTypography

// List items of the "why we need this app" page
object WhyWeNeedThisAppPageItems {

    internal val questionItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.why_need_this_app_question),
            style = focusXTypography.h5.copy(
                fontSize = DisplayUnitConverterCompose.getSP(28).sp,
                fontWeight = FontWeight.Medium,
            ),
        )
    }

    /**
     * The markers in the resource string are swapped for <bc> tags, then parseBoldColor colors
     * that span white while the rest stays sub_title_text_color_bright. Only the top padding (36
     * converted dp) is non-zero, which separates the answer from the question.
     */
    internal val answerItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            // "123" and "789" mark the start and end of the bold colored part
            text = stringResource(R.string.why_need_this_app_answer)
                .replace("123", "<bc>")
                .replace("789", "</bc>")
                .parseBoldColor(colorResource(R.color.white)),
            modifier = Modifier.padding(
                DisplayUnitConverterCompose.getDP(0).dp,
                DisplayUnitConverterCompose.getDP(36).dp,
                DisplayUnitConverterCompose.getDP(0).dp,
                DisplayUnitConverterCompose.getDP(0).dp,
            ),
            color = colorResource(R.color.sub_title_text_color_bright),
            lineHeight = DisplayUnitConverterCompose.getSP(22).sp,
            style = focusXTypography.h6.copy(
                fontSize = DisplayUnitConverterCompose.getSP(18).sp,
                fontWeight = FontWeight.Medium,
            ),
        )
    }

    /**
     * Draws nothing, and only adds 150 converted dp of empty height across the full width of the
     * list.
     */
    internal val spacer150Item: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(DisplayUnitConverterCompose.getDP(150).dp)
        )
    }
}
