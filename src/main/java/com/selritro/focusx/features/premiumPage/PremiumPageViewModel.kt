/*
 * Loads the premium page's feature lists and passes purchases on to the repository. Both loads
 * start in the init block on the IO dispatcher, so they run as soon as the factory builds the view
 * model, and each one writes only to its own state field.
 */
package com.selritro.focusx.features.premiumPage

import android.app.Activity
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.selritro.focusx.core.FocusXApp
import com.selritro.focusx.features.premiumPage.repository.PremiumPageDataRepository
import kotlinx.coroutines.Dispatchers

class PremiumPageViewModel(
    initialState: PremiumPageState,
    private val premiumPageDataRepository: PremiumPageDataRepository
): MavericksViewModel<PremiumPageState>(initialState) {


    init {
        getAllFeatureList()
        getIntroFeatureList()

    }


    /**
     * execute first sets appFeatureList to Loading, then to Success holding the repository's list,
     * or to Fail holding any exception the call throws.
     */
    private fun getAllFeatureList() {
        suspend { premiumPageDataRepository.getAllFeatureList() }
            .execute(Dispatchers.IO) { copy(appFeatureList = it) }
    }

    private fun getIntroFeatureList() {
        suspend { premiumPageDataRepository.getFirstTimeDisplayIntroFeatureList() }
            .execute(Dispatchers.IO) { copy(introAppFeatureList = it) }
    }

    /**
     * Passes the activity and sku straight to the repository and changes no state here.
     */
    fun buySku(activity: Activity, sku: String) {
        premiumPageDataRepository.buySku(activity, sku)
    }

    companion object : MavericksViewModelFactory<PremiumPageViewModel, PremiumPageState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: PremiumPageState
        ): PremiumPageViewModel {
            // The cast throws ClassCastException unless the activity's application is FocusXApp;
            // the repository is taken from its appContainer.
            val application = viewModelContext.activity.application as FocusXApp
            val premiumPageDataRepository =
                application.appContainer.premiumPageDataRepository
            return PremiumPageViewModel(state, premiumPageDataRepository)
        }
    }
}
