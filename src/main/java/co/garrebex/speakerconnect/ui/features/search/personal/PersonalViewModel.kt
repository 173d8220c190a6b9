/*
 * Builds a fixed catalog of eighteen personal items when the view model is constructed and
 * delivers it into screen state through the event path of BaseViewModel. createSearchItems
 * assembles the list, and postEvent wraps it in UpdatePersonalItems. onEventTriggered then copies
 * the current state with that list and passes the result to setState. initState supplies the empty
 * starting state that this list later replaces.
 */
package co.garrebex.speakerconnect.ui.features.search.personal

import co.garrebex.speakerconnect.R
import co.garrebex.speakerconnect.base.BaseViewModel
import co.garrebex.speakerconnect.data.search.PersonalItem

import java.util.ArrayList

class PersonalViewModel : BaseViewModel<PersonalState, PersonalEvent, PersonalAction>() {

    init {
        // createSearchItems is called only here, so the list is built once per instance, at
        // construction.
        createSearchItems()
    }

    /**
     * Each item takes a title, a one-line description and a drawable resource id; every title puts
     * a newline after its first word, so "Coffee\nHouse Tunes" breaks before "House".
     */
    private fun createSearchItems() {
        // The event and then the state hold this same ArrayList reference, since neither the event
        // constructor nor the data class copy duplicates it.
        val personalItemList: MutableList<PersonalItem> = ArrayList<PersonalItem>()

        // Create a list of PersonalItem instances

        val personalItem1 =
            PersonalItem("Podcast\nUniverse", "For inspirational podcasts and more.",
                R.drawable.ic_podcast_universe
            )
        val personalItem2 = PersonalItem("Gym\nGrooves", "Energizing tracks to power your workout.",
            R.drawable.ic_gym_grooves
        )
        val personalItem3 = PersonalItem("Hip-Hop\nHaven", "Explore the world of hip-hop.",
            R.drawable.ic_hip_hop_haven
        )
        val personalItem4 = PersonalItem("Rock\nRevolution", "Dive into the best rock hits.",
            R.drawable.ic_rock_revelution
        )
        val personalItem5 =
            PersonalItem("Coffee\nHouse Tunes", "Perfect for your chill coffee time.",
                R.drawable.ic_coffee_house_tunes
            )
        val personalItem6 = PersonalItem("Mood\nLifters", "Uplifting songs to boost your spirits.",
            R.drawable.ic_mood_lifters
        )
        val personalItem7 = PersonalItem("Acoustic\nSerenity", "Unplug with soothing acoustic melodies.",
            R.drawable.ic_acoustic_serenity
        )
        val personalItem8 = PersonalItem("Jazz\nJourneys", "Discover the magic of jazz.",
            R.drawable.ic_jazz_journeys
        )
        val personalItem9 = PersonalItem("Indie\nVibes", "Explore the indie music scene.",
            R.drawable.ic_indie_vibes
        )
        val personalItem10 = PersonalItem("Nighttime\nLullabies", "Soothing melodies for bedtime.",
            R.drawable.ic_nighttime_lullabies
        )
        val personalItem11 = PersonalItem("EDM\nExtravaganza", "Dive into the world of electronic dance music.",
            R.drawable.ic_edm_extravaganza
        )
        val personalItem12 = PersonalItem("Classical\nChronicles", "Explore the rich history of classical compositions.",
            R.drawable.ic_classical_chronicles
        )
        val personalItem13 = PersonalItem("R&B\nRhythms", "Groove to the soulful beats of R&B.",
            R.drawable.ic_rb_rhythms
        )
        val personalItem14 = PersonalItem("Country\nCorners", "Enjoy the best of country music.",
            R.drawable.ic_country_corners
        )
        val personalItem15 = PersonalItem("Reggae\nRetreat", "Experience the chill vibes of reggae.",
            R.drawable.ic_reggae_retreat
        )
        val personalItem16 = PersonalItem("Blues\nBoulevard", "Get lost in the bluesy melodies.",
            R.drawable.ic_blues_boulevard
        )
        val personalItem17 = PersonalItem("Golden\nOldies", "Travel back in time with classic hits.",
            R.drawable.ic_golden_oldies
        )
        val personalItem18 =
            PersonalItem("Soundtrack\nSensations", "Explore music from your favorite movies and TV shows.",
                R.drawable.ic_soundstrack_sensations
            )

        // Add each PersonalItem instance to the list
        personalItemList.add(personalItem1)
        // Together with the add above, these calls fix the list order: index 0 is personalItem1
        // and index 17 is personalItem18, eighteen items in all.
        personalItemList.add(personalItem2)
        personalItemList.add(personalItem3)
        personalItemList.add(personalItem4)
        personalItemList.add(personalItem5)
        personalItemList.add(personalItem6)
        personalItemList.add(personalItem7)
        personalItemList.add(personalItem8)
        personalItemList.add(personalItem9)
        personalItemList.add(personalItem10)
        personalItemList.add(personalItem11)
        personalItemList.add(personalItem12)
        personalItemList.add(personalItem13)
        personalItemList.add(personalItem14)
        personalItemList.add(personalItem15)
        personalItemList.add(personalItem16)
        personalItemList.add(personalItem17)
        personalItemList.add(personalItem18)
        // The items reach state by way of this event rather than a direct setState call;
        // onEventTriggered performs the state update.
        postEvent(PersonalEvent.UpdatePersonalItems(personalItemList))
    }


    /**
     * Starting state with an empty list; personalItems holds the eighteen items only once the
     * UpdatePersonalItems event has been handled.
     */
    override fun initState(): PersonalState = PersonalState()

    override fun processAction(action: PersonalAction) {

    }

    /**
     * PersonalEvent has a single subtype, so this branch handles every event posted by
     * createSearchItems.
     */
    override fun onEventTriggered(event: PersonalEvent) {
        when (event) {
            is PersonalEvent.UpdatePersonalItems -> {
                // copy keeps every other field and swaps only personalItems.
                val currentState: PersonalState = viewState.value
                setState(
                    currentState.copy(
                        personalItems = event.personalItems
                    )
                )
            }
        }
    }
}
