/*
 * Renders a full-screen app picker. It reads the app lists from a Mavericks view model, shows a
 * search field above a five-column grid of app icons, and lays a loader over them until the first
 * list arrives. Every way out is reported through the single selectedApp callback: back press,
 * toolbar back, or an icon tap. A pair of null and NONE means the picker was dismissed. The search
 * text lives in local Compose state and is sent to the view model while the keyboard is open, and
 * a non-empty search result then replaces the full list in the grid.
 */
package com.selritro.focusx.features.selectAppPage.components

import androidx.activity.compose.BackHandler
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.selritro.focusx.R
import com.selritro.focusx.commons.components.AppLoaderView
import com.selritro.focusx.commons.components.Keyboard
import com.selritro.focusx.commons.components.FocusXTextInput
import com.selritro.focusx.commons.components.PageTitleWhereAboutMessageShow
import com.selritro.focusx.commons.components.VerticalGrid
import com.selritro.focusx.commons.components.appDisplay.AppDisplayIcon
import com.selritro.focusx.commons.components.appDisplay.data.LauncherAppsClickIdentifier
import com.selritro.focusx.commons.components.keyboardAsState
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.features.selectAppPage.SelectAppPageState
import com.selritro.focusx.features.selectAppPage.SelectAppPageViewModel
import com.selritro.focusx.features.selectAppPage.data.DisplayAppsItemModel
import com.selritro.focusx.theme.dialogBackground

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SelectAppPageContent(
    isShowToolbar: Boolean = true,
    selectedApp: (DisplayAppsItemModel?, LauncherAppsClickIdentifier) -> Unit
) {
    val viewModel: SelectAppPageViewModel = mavericksViewModel()

    // Each collectAsState call subscribes to one state property, so a change to any of the three
    // recomposes this function.
    val allAppsList by viewModel.collectAsState(SelectAppPageState::allAppsList)
    val searchedList by viewModel.collectAsState(SelectAppPageState::searchedList)
    val displayAllAppsList by viewModel.collectAsState(SelectAppPageState::displayAllAppsList)

    val keyboardState by keyboardAsState()
    // The text field writes into this state. It survives recomposition, but the constant key 1
    // never makes remember reset it.
    val enteredApp = remember(1) { mutableStateOf(TextFieldValue("")) }

    // The loader shows only while the full list is loading and nothing is on screen yet. For
    // example, if allAppsList goes back to Loading while displayAllAppsList already holds apps,
    // the grid stays visible.
    val showLoading = allAppsList is Loading && displayAllAppsList.isEmpty()

    // Search results are shown while a search query is present, otherwise all apps
    val appList: List<DisplayAppsItemModel>? = if (searchedList.invoke()?.second.isNullOrEmpty().not()) {
        // The pair's first item holds the matched apps, while the check above looks only at the
        // second item. A null result or an empty second item therefore falls back to the full
        // list.
        searchedList.invoke()?.first
    }else {
        displayAllAppsList
    }

    // Back press reports a dismissal instead of leaving on its own, so the caller must close the
    // picker.
    BackHandler {
        selectedApp(null, LauncherAppsClickIdentifier.NONE)
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .background(dialogBackground)
                .fillMaxSize()
        ) {
            // When the toolbar is hidden, the top spacer below is also left out, so the search
            // field sits at the very top.
            if (isShowToolbar)
                PageTitleWhereAboutMessageShow(
                    stringResource(R.string.select_app),
                    onBack = { selectedApp(null, LauncherAppsClickIdentifier.NONE) }
                )
            LazyColumn(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                if (isShowToolbar)
                    item {
                        Spacer(modifier = Modifier.height(10.dp))
                    }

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
                            // The input writes only into enteredApp. The query is read later by
                            // the search call after the list, not through a change callback.
                            FocusXTextInput(
                                hintText = stringResource(R.string.search),
                                enteredText = enteredApp,
                                keyboardType = KeyboardType.Text,
                                textAlign = TextAlign.Start,
                                backgroundColor = colorResource(R.color.bg_blue_dark_overlay_dark)
                            )
                    }
                }
                // The whole grid is a single lazy item, so every icon is composed at once rather
                // than as it scrolls into view.
                item {
                    DisplayAppList(
                        appsList = appList,
                        selectedApp = selectedApp
                    )
                }
                // This trailing 80dp spacer leaves empty room below the last row of icons.
                item {
                    Spacer(modifier = Modifier.height(80.dp))
                }
            }
        }

        // This runs during composition, so it fires on every recomposition while the keyboard
        // reports Opened, using the current text. Once the keyboard closes, no new search is
        // requested and the last results stay in state.
        if (keyboardState == Keyboard.Opened) viewModel.getSearchAppList(enteredApp.value.text)

        // The Box draws this after the Column, so the loader fades in and out on top of the grid.
        Crossfade(targetState = showLoading) { isLoading ->
            if (isLoading) AppLoaderView()
        }
    }
}

/**
 * Lays the icons out five per row, and a null list gives an empty grid. Each tap is passed on
 * unchanged, together with the click type that AppDisplayIcon reports.
 */
@Composable
@OptIn(ExperimentalFoundationApi::class)
internal fun DisplayAppList(
    appsList: List<DisplayAppsItemModel>?,
    selectedApp: (DisplayAppsItemModel?, LauncherAppsClickIdentifier) -> Unit
) {
    VerticalGrid(columns = 5) {
        appsList?.forEach { app ->
            AppDisplayIcon(
                displayAppsItemModel = app,
                selectedItem = { clickedApp, clickType ->
                    selectedApp(clickedApp, clickType)
                }
            )
        }
    }
}
