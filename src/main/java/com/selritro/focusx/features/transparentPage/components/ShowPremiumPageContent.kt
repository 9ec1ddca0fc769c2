/*
 * Shows the purchase page for one premium feature through the activity-scoped
 * MainActivityViewModel, then calls onBack after that page closes. Suppressing the visibility
 * errors allows the calls to Mavericks helpers such as extractActivityFromContext and
 * findFragmentFromView. The composable resolves the activity, its view-model store and its
 * saved-state registry, and from these builds a fragment or activity view-model context. It uses
 * that context to fetch the shared model. On first composition, an effect asks the model to show
 * the page. From then on, the model's isPremiumActive and isShowPremiumPage flags choose each
 * frame's output.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.selritro.focusx.features.transparentPage.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.extractActivityFromContext
import com.airbnb.mvrx.compose.findFragmentFromView
import com.selritro.focusx.features.mainActivityPage.MainActivityState
import com.selritro.focusx.features.mainActivityPage.MainActivityViewModel
import com.selritro.focusx.features.premiumPage.components.FeaturePurchasePage
import com.selritro.focusx.features.premiumPage.identifiers.PremiumFeatureIdentifiers
import timber.log.Timber

@OptIn(InternalMavericksApi::class)
@Composable
fun ShowPremiumPageContent(
    featureIdentifiers: PremiumFeatureIdentifiers,
    onBack: () -> Unit
) {

    // Activity-scoped view model, resolved the same way as mavericksActivityViewModel
    val context = LocalContext.current
    // checkNotNull throws IllegalStateException when the composition is not hosted in a
    // ComponentActivity.
    val localActivity = checkNotNull(extractActivityFromContext(context)) {
        "LocalContext is not a ComponentActivity!"
    }
    // Resolves the same activity a second time; the view-model contexts receive this value.
    val composeOwner = extractActivityFromContext(LocalContext.current)
        ?: throw IllegalStateException("Composable is not hosted in a ComponentActivity!")
    val lifecycleOwner: LifecycleOwner = localActivity
    // The activity must also be a ViewModelStoreOwner and a SavedStateRegistryOwner, or
    // composition throws.
    val viewModelStoreOwner: ViewModelStoreOwner = checkNotNull(lifecycleOwner as? ViewModelStoreOwner) {
        "LifecycleOwner must be a ViewModelStoreOwner!"
    }
    val savedStateRegistry: SavedStateRegistry = checkNotNull(lifecycleOwner as? SavedStateRegistryOwner) {
        "LifecycleOwner must be a SavedStateRegistryOwner!"
    }.savedStateRegistry

    val view = LocalView.current
    // The context is rebuilt only when one of these owners changes, so recompositions reuse it.
    val viewModelContext = remember(lifecycleOwner, composeOwner, viewModelStoreOwner, savedStateRegistry) {
        // lifecycleOwner is the activity, so the cast yields null and the fragment, if any, is
        // found by walking the view tree.
        val fragment = (lifecycleOwner as? Fragment) ?: findFragmentFromView(view)
        if (fragment != null) {
            FragmentViewModelContext(
                activity = composeOwner,
                args = fragment.arguments?.get("mavericks:arg"),
                fragment = fragment
            )
        } else {
            // With no fragment, the activity is the store owner, and the initial args come from
            // its intent extras.
            ActivityViewModelContext(
                activity = composeOwner,
                args = composeOwner.intent.extras?.get("mavericks:arg"),
                owner = viewModelStoreOwner,
                savedStateRegistry = savedStateRegistry
            )
        }
    }
    // The class name is the store key, so this page gets the model instance the activity already
    // holds under that key and shares its state.
    val model: MainActivityViewModel = remember(MainActivityViewModel::class, viewModelContext) {
        val viewModelClass = MainActivityViewModel::class.java
        MavericksViewModelProvider.get(viewModelClass, MainActivityState::class.java, viewModelContext, viewModelClass.name)
    }

    val isPremiumActive = model.collectAsState(MainActivityState::isPremiumActive)
    val isShowPremiumPage = model.collectAsState(MainActivityState::isShowPremiumPage)

    // The state holds false until the effect below has set it, so the page is left only once it
    // has been shown and closed.
    val pageShown = remember { mutableStateOf(false) }

    // Keyed on Unit, so it runs once on entering composition, not on each recomposition.
    LaunchedEffect(Unit,block = {
        model.setStateIsShowPremiumPage(true,featureIdentifiers)
    })



    Timber.d("isPremiumActive,isShowPremiumPage==>>${isPremiumActive.value},${isShowPremiumPage.value}")
    // Premium active and the page shown: render nothing. Page shown without premium: show the
    // purchase page. Page closed: leave.
    if(isShowPremiumPage.value && isPremiumActive.value){
        Timber.d("bothActive==>>")
    }
    else if(isShowPremiumPage.value && !isPremiumActive.value){
        Timber.d("isShowPremiumPage==>>")
        // The first frame comes before the effect runs, so isShowPremiumPage may still be false
        // then. Without this flag, that frame would reach onBack at once.
        pageShown.value = true
        FeaturePurchasePage(mainActivityViewModel = model)
    }
    else if (pageShown.value) {
        Timber.d("back==>>")
        // Nothing resets pageShown, so onBack runs on every recomposition while the page stays
        // closed.
        onBack()
    }
}
