/*
 * Holds IntroState, turning the Completed action into the Completed event, whose handler sets
 * isCompleted to true.
 */
package co.garrebex.speakerconnect.ui.features.intro

import co.garrebex.speakerconnect.base.BaseViewModel

class IntroViewModel : BaseViewModel<IntroState, IntroEvent, IntroAction>() {
    override fun initState(): IntroState {
        return IntroState()
    }

    override fun onEventTriggered(event: IntroEvent) {
        when (event) {
            IntroEvent.Completed -> {
                val currentState = viewState.value
                setState(currentState.copy(isCompleted = true))
            }
        }
    }

    override fun processAction(action: IntroAction) {
        when (action) {
            IntroAction.Completed -> {
                // The state change happens in onEventTriggered, not here.
                postEvent(IntroEvent.Completed)
            }
        }
    }

}
