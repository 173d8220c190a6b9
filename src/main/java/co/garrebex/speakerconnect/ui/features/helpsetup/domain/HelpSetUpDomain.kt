/*
 * Holds a fixed catalogue of speaker models as two extension functions on SpeakerType. getDetail
 * turns a type into category groups. Each group is a ListSpeakerDomain with a title, its models
 * and an optional detail drawable. name turns the same type into a readable brand label. Neither
 * function keeps state, so they can be called in any order and any number of times. Every
 * getDetail call builds new lists, so a caller that changes one result does not affect later
 * calls.
 */
package co.garrebex.speakerconnect.ui.features.helpsetup.domain

import co.garrebex.speakerconnect.R

/**
 * Builds a two-level result with a when over the receiver: an outer list of groups, and inside
 * each group an ordered list of SpeakerDomain entries. Order is kept exactly as written. A detail
 * drawable can sit on the group (ListSpeakerDomain.imageDetail), on an entry, or on neither, so a
 * reader should look at the entry first and then fall back to the group. For example, Harman's
 * "Onyx Studio 7" carries its own drawable, while JBL's "JBL Flip" has only the group's
 * img_jbl_title_portable.
 */
fun SpeakerType.getDetail(): List<ListSpeakerDomain> {
    // The else branch covers every type without its own case. Since name lists exactly Sonos,
    // Bang, JBL, Bose, Alexa, Other and Harman with no else, the types that reach it are Bang and
    // Other, which get an empty list. A new SpeakerType would also fall here silently instead of
    // failing to compile.
    return when (this) {
        // Sonos has three groups with 9, 4 and 1 entries: Speaker, Sound Bar and Headphone. No
        // group or entry sets imageDetail, so every detail drawable here is null at both levels.
        // Any consumer must handle that case without a fallback image.
        SpeakerType.Sonos -> listOf(
            ListSpeakerDomain(
                title = "Speaker",
                listDetailSpeaker = arrayListOf(
                    SpeakerDomain("Era 100", R.drawable.img_sonos_speaker_0),
                    SpeakerDomain("Roam 2", R.drawable.img_sonos_speaker_1),
                    SpeakerDomain("Move 2", R.drawable.img_sonos_speaker_2),
                    SpeakerDomain("Era 300", R.drawable.img_sonos_speaker_3),
                    SpeakerDomain("Roam 3", R.drawable.img_sonos_speaker_4),
                    SpeakerDomain("One", R.drawable.img_sonos_speaker_5),
                    SpeakerDomain("Five", R.drawable.img_sonos_speaker_6),
                    SpeakerDomain("Sub Mini", R.drawable.img_sonos_speaker_7),
                    SpeakerDomain("", R.drawable.img_sonos_speaker_7),
                )
            ),
            ListSpeakerDomain(
                title = "Sound Bar",
                listDetailSpeaker = arrayListOf(
                    SpeakerDomain("Arc", R.drawable.img_sonos_soundbar_0),
                    SpeakerDomain("Rav", R.drawable.img_sonos_soundbar_1),
                    SpeakerDomain("Beam (Gen 1)", R.drawable.img_sonos_soundbar_2),
                    SpeakerDomain("Beam (Gen 2)", R.drawable.img_sonos_soundbar_3),
                )
            ),
            ListSpeakerDomain(
                title = "Headphone",
                listDetailSpeaker = arrayListOf(
                    SpeakerDomain("Are", R.drawable.img_sonos_headphone_0),
                )
            ),
        )

        // JBL has five groups: Portable Speakers (7), Home Speaker (3), JBL Party (9), JBL Sound
        // Bar (7) and In-Ear (6). Each group sets its own imageDetail and no entry sets one, so
        // every model in a group shares that group's drawable. The Home Speaker names contain an
        // embedded newline, as in "JBL Authentics\n200". Any code that compares or looks up names
        // must include that newline, and text rendering will break those names over two lines.
        SpeakerType.JBL -> listOf(
            ListSpeakerDomain(
                title = "Portable Speakers",
                listDetailSpeaker = arrayListOf(
                    SpeakerDomain("JBL Charge", R.drawable.img_jbl_portable_0),
                    SpeakerDomain("JBL Boombox", R.drawable.img_jbl_portable_1),
                    SpeakerDomain("JBL Clip", R.drawable.img_jbl_portable_2),
                    SpeakerDomain("JBL Flip", R.drawable.img_jbl_portable_3),
                    SpeakerDomain("JBL Go", R.drawable.img_jbl_portable_4),
                    SpeakerDomain("JBL Xtreme", R.drawable.img_jbl_portable_5),
                    SpeakerDomain("JBL Pluse", R.drawable.img_jbl_portable_6),
                ),
                imageDetail = R.drawable.img_jbl_title_portable
            ),
            ListSpeakerDomain(
                title = "Home Speaker",
                listDetailSpeaker = arrayListOf(
                    SpeakerDomain("JBL Authentics\n200", R.drawable.img_jbl_home_0),
                    SpeakerDomain("JBL Authentics\n300", R.drawable.img_jbl_home_1),
                    SpeakerDomain("JBL Authentics\n500", R.drawable.img_jbl_home_2),
                ),
                imageDetail = R.drawable.img_jbl_title_home
            ),
            ListSpeakerDomain(
                title = "JBL Party",
                listDetailSpeaker = arrayListOf(
                    SpeakerDomain("JBL Partybox 310", R.drawable.img_jbl_party_0),
                    SpeakerDomain("JBL Partybox 110", R.drawable.img_jbl_party_1),
                    SpeakerDomain("JBL Partybox 710", R.drawable.img_jbl_party_2),
                    SpeakerDomain("JBL Partybox Encore Essential", R.drawable.img_jbl_party_3),
                    SpeakerDomain("JBL PartyBox Club 122", R.drawable.img_jbl_party_4),
                    SpeakerDomain("JBL PartyBox Stage 320e", R.drawable.img_jbl_party_5),
                    SpeakerDomain("JBL PartyBox 1000", R.drawable.img_jbl_party_6),
                    SpeakerDomain("JBL PartyBox Ultimate", R.drawable.img_jbl_party_7),
                    SpeakerDomain("JBL PartyBox On-the-Go Essential", R.drawable.img_jbl_party_8),
                ),
                imageDetail = R.drawable.img_jbl_title_party
            ),
            ListSpeakerDomain(
                title = "JBL Sound Bar",
                listDetailSpeaker = arrayListOf(
                    SpeakerDomain("JBL BAR 300", R.drawable.img_jbl_sound_0),
                    SpeakerDomain("JBL Bar 5.0 MultiBeam", R.drawable.img_jbl_sound_1),
                    SpeakerDomain("JBL Bar 2.0 All-in-one (MK2)", R.drawable.img_jbl_sound_2),
                    SpeakerDomain("JBL Bar 500", R.drawable.img_jbl_sound_3),
                    SpeakerDomain("JBL Bar 700", R.drawable.img_jbl_sound_4),
                    SpeakerDomain("JBL Bar 5.1 Surround", R.drawable.img_jbl_sound_5),
                    SpeakerDomain(
                        "JBL BAR 9.1 True Wireless Surround with Dolby Atmos",
                        R.drawable.img_jbl_sound_6
                    ),
                ),
                imageDetail = R.drawable.img_jbl_title_soundbar
            ),
            ListSpeakerDomain(
                title = "In-Ear",
                listDetailSpeaker = arrayListOf(
                    SpeakerDomain("JBL Live 770NC", R.drawable.img_jbl_in_ear_0),
                    SpeakerDomain("JBL Tour One M2", R.drawable.img_jbl_in_ear_1),
                    SpeakerDomain("JBL Live 460NC", R.drawable.img_jbl_in_ear_2),
                    SpeakerDomain("JBL Tune 710BT", R.drawable.img_jbl_in_ear_3),
                    SpeakerDomain("JBL Tune 520BT", R.drawable.img_jbl_in_ear_4),
                    SpeakerDomain("JBL Live 660NC", R.drawable.img_jbl_in_ear_5),
                ),
                imageDetail = R.drawable.img_jbl_title_headphone
            ),
        )

        // Bose has four groups: Portable Speakers (13), Smart home speakers (10), Headphone (7)
        // and In-Ear (10). Smart home speakers is the only group here without a group imageDetail.
        // Instead each entry carries one: img_bose_title_remote for the three Smart Soundbars and
        // img_bose_title_smarthome for the other seven. "Bose Portable Smart Speaker" appears in
        // both Portable Speakers and Smart home speakers, so a model name does not identify a
        // single group. The Headphone and In-Ear entries use named arguments (image before name),
        // so their written order does not match the positional order used elsewhere.
        SpeakerType.Bose -> listOf(
            ListSpeakerDomain(
                title = "Portable Speakers",
                listDetailSpeaker = arrayListOf(
                    SpeakerDomain(
                        "Bose SoundLink Max Portable Speaker",
                        R.drawable.img_bose_portable_0
                    ),
                    SpeakerDomain(
                        "Bose SoundLink Flex Bluetooth® Speaker",
                        R.drawable.img_bose_portable_1
                    ),
                    SpeakerDomain(
                        "Bose SoundLink Revolve+ I|Bluetooth® Speaker",
                        R.drawable.img_bose_portable_2
                    ),
                    SpeakerDomain(
                        "Bose SoundLink Revolve Il Bluetooth® Speaker",
                        R.drawable.img_bose_portable_3
                    ),
                    SpeakerDomain("Bose Portable Smart Speaker", R.drawable.img_bose_portable_4),
                    SpeakerDomain("SoundLink® Mini Bluetooth® speaker", R.drawable.img_bose_portable_5),
                    SpeakerDomain("SoundLink® Mini Bluetooth® speaker lI", R.drawable.img_bose_portable_6),
                    SpeakerDomain("SoundLink® Colour Bluetooth® speaker", R.drawable.img_bose_portable_7),
                    SpeakerDomain(
                        "Bose SoundLink Color Bluetooth® Speaker Il",
                        R.drawable.img_bose_portable_8
                    ),
                    SpeakerDomain("SoundLink® Bluetooth® speaker Ill", R.drawable.img_bose_portable_9),
                    SpeakerDomain(
                        "SoundLink Revolve Bluetooth® speaker",
                        R.drawable.img_bose_portable_10
                    ),
                    SpeakerDomain(
                        "SoundLink Revolve+ Bluetooth® speaker",
                        R.drawable.img_bose_portable_11
                    ),
                    SpeakerDomain(
                        "Bose SoundLink Micro Bluetooth® Speaker",
                        R.drawable.img_bose_portable_12
                    ),
                ),
                imageDetail = R.drawable.img_bose_title_portable
            ),
            ListSpeakerDomain(
                title = "Smart home speakers",
                listDetailSpeaker = arrayListOf(
                    SpeakerDomain(
                        "Bose Music Amplifier",
                        R.drawable.img_bose_smarthome_0,
                        imageDetail = R.drawable.img_bose_title_smarthome
                    ),
                    SpeakerDomain(
                        "Bose Portable Smart Speaker",
                        R.drawable.img_bose_smarthome_1,
                        imageDetail = R.drawable.img_bose_title_smarthome
                    ),
                    SpeakerDomain(
                        "Bose Home Speaker 300",
                        R.drawable.img_bose_smarthome_2,
                        imageDetail = R.drawable.img_bose_title_smarthome
                    ),
                    SpeakerDomain(
                        "Bose Smart Ultra Soundbar",
                        R.drawable.img_bose_smarthome_3,
                        imageDetail = R.drawable.img_bose_title_remote
                    ),
                    SpeakerDomain(
                        "Bose Smart Soundbar 900",
                        R.drawable.img_bose_smarthome_4,
                        imageDetail = R.drawable.img_bose_title_remote
                    ),
                    SpeakerDomain(
                        "Bose Smart Soundbar 300",
                        R.drawable.img_bose_smarthome_5,
                        imageDetail = R.drawable.img_bose_title_remote
                    ),
                    SpeakerDomain(
                        "Bose Smart Speaker 500",
                        R.drawable.img_bose_smarthome_6,
                        imageDetail = R.drawable.img_bose_title_smarthome
                    ),
                    SpeakerDomain(
                        "SoundTouch 20 wireless speaker",
                        R.drawable.img_bose_smarthome_7,
                        imageDetail = R.drawable.img_bose_title_smarthome
                    ),
                    SpeakerDomain(
                        "SoundTouch 30 wireless speaker",
                        R.drawable.img_bose_smarthome_8,
                        imageDetail = R.drawable.img_bose_title_smarthome
                    ),
                    SpeakerDomain(
                        "SoundTouch 10 wireless speaker",
                        R.drawable.img_bose_smarthome_9,
                        imageDetail = R.drawable.img_bose_title_smarthome
                    )
                ),
            ),
            ListSpeakerDomain(
                title = "Headphone", listDetailSpeaker = arrayListOf(
                    SpeakerDomain(
                        image = R.drawable.img_bose_headphone_0,
                        name = "QuietComfort Ultra Headphones"
                    ),
                    SpeakerDomain(
                        image = R.drawable.img_bose_headphone_1,
                        name = "QuietComfort Headphones"
                    ),
                    SpeakerDomain(
                        image = R.drawable.img_bose_headphone_2,
                        name = "QuietComfort® 45 Headphones"
                    ),
                    SpeakerDomain(
                        image = R.drawable.img_bose_headphone_3,
                        name = "Noise Cancelling Headphones 700"
                    ),
                    SpeakerDomain(
                        image = R.drawable.img_bose_headphone_4,
                        name = "QuietComfort® 35 wireless headphones I"
                    ),
                    SpeakerDomain(
                        image = R.drawable.img_bose_headphone_5,
                        name = "QuietComfort® 25 Acoustic Noise CancellingT™ headphones - Apple® devices"
                    ),
                    SpeakerDomain(
                        image = R.drawable.img_bose_headphone_6,
                        name = "QuietComfort® 35 wireless headphones I"
                    ),
                ),
                imageDetail = R.drawable.img_bose_title_headphone_0
            ),

            ListSpeakerDomain(
                title = "In-Ear", listDetailSpeaker = arrayListOf(
                    SpeakerDomain(image = R.drawable.img_bose_in_ear_0, name = "Ultra Open Earbuds"),
                    SpeakerDomain(image = R.drawable.img_bose_in_ear_1, name = "QuietComfort Ultra Earbuds"),
                    SpeakerDomain(image = R.drawable.img_bose_in_ear_2, name = "QuietComfort® Earbuds Il"),
                    SpeakerDomain(image = R.drawable.img_bose_in_ear_3, name = "QuietComfort® Earbuds"),
                    SpeakerDomain(image = R.drawable.img_bose_in_ear_4, name = "Sport Earbuds"),
                    SpeakerDomain(
                        image = R.drawable.img_bose_in_ear_5,
                        name = "SoundSport Free wireless headphones"
                    ),
                    SpeakerDomain(
                        image = R.drawable.img_bose_in_ear_6,
                        name = "SoundSport® wireless headphones"
                    ),
                    SpeakerDomain(
                        image = R.drawable.img_bose_in_ear_7,
                        name = "SoundSport Pulse wireless headphones"
                    ),
                    SpeakerDomain(
                        image = R.drawable.img_bose_in_ear_8,
                        name = "Bose noise-masking sleepbudst™"
                    ),
                    SpeakerDomain(
                        image = R.drawable.img_bose_in_ear_9,
                        name = "QuietControl 30 wireless headphones"
                    )
                ),
                imageDetail = R.drawable.img_bose_title_inear_0
            )
        )

        // Harman has three groups: Home Speaker (9), Sound bar (3) and Subwoofer (1). Home Speaker
        // has no group imageDetail. Each of its entries instead passes a third positional
        // argument, either img_harman_title_home_0 or img_harman_title_home_1, chosen per model:
        // "Harman Kardon Aura Studio", "Citation", "Onyx Studio 4" and "Luna" use _0, and the rest
        // use _1. Sound bar and Subwoofer work the other way, with one group-level drawable and
        // two-argument entries. So "Soundbar Enchant 800" gets img_harman_title_soundbar from its
        // group.
        SpeakerType.Harman -> listOf(
            ListSpeakerDomain(
                title = "Home Speaker",
                listDetailSpeaker = arrayListOf(
                    SpeakerDomain(
                        "Onyx Studio 7",
                        R.drawable.img_harman_home_1,
                        R.drawable.img_harman_title_home_1
                    ),
                    SpeakerDomain(
                        "Harman Kardon Go + Play 3",
                        R.drawable.img_harman_home_2,
                        R.drawable.img_harman_title_home_1
                    ),
                    SpeakerDomain(
                        "Onyx Studio 6",
                        R.drawable.img_harman_home_3,
                        R.drawable.img_harman_title_home_1
                    ),
                    SpeakerDomain(
                        "Harman Kardon Aura Studio",
                        R.drawable.img_harman_home_4,
                        R.drawable.img_harman_title_home_0
                    ),
                    SpeakerDomain(
                        "Harman Kardon Citation",
                        R.drawable.img_harman_home_5,
                        R.drawable.img_harman_title_home_0
                    ),
                    SpeakerDomain(
                        "Harman Kardon Onyx Studio 4",
                        R.drawable.img_harman_home_6,
                        R.drawable.img_harman_title_home_0
                    ),
                    SpeakerDomain(
                        "Harman Kardon Luna",
                        R.drawable.img_harman_home_7,
                        R.drawable.img_harman_title_home_0
                    ),
                    SpeakerDomain(
                        "Harman Kardon Onyx Studio 8",
                        R.drawable.img_harman_home_8,
                        R.drawable.img_harman_title_home_1
                    ),
                    SpeakerDomain(
                        "",
                        R.drawable.img_harman_home_1,
                        R.drawable.img_harman_title_home_1
                    ),
                )
            ),
            ListSpeakerDomain(
                title = "Sound bar",
                listDetailSpeaker = arrayListOf(
                    SpeakerDomain("Soundbar Citation MultiBeam 700", R.drawable.img_harman_soundbar_0),
                    SpeakerDomain("Soundbar Enchant 800", R.drawable.img_harman_soundbar_1),
                    SpeakerDomain("", R.drawable.img_harman_soundbar_1),
                ),
                imageDetail = R.drawable.img_harman_title_soundbar
            ),
            ListSpeakerDomain(
                title = "Subwoofer",
                listDetailSpeaker = arrayListOf(
                    SpeakerDomain(
                        "Harman Kardon Enchant",
                        R.drawable.img_harman_subwoofer_0,
                    )
                ),
                imageDetail = R.drawable.img_harman_title_sub
            )
        )

        // Alexa returns a single group that leaves title at its default. Its six entries have no
        // per-entry drawable. imageDetail is set to 0 rather than left at the default null, so a
        // null check on it treats this group as having a value.
        SpeakerType.Alexa -> listOf(
            ListSpeakerDomain(
                listDetailSpeaker = arrayListOf(
                    SpeakerDomain("Amazon Echo Pop", R.drawable.img_alexa_0),
                    SpeakerDomain("Amazon Echo Show", R.drawable.img_alexa_1),
                    SpeakerDomain("Amazon Echo", R.drawable.img_alexa_2),
                    SpeakerDomain("Amazon Alexa Echo Studio", R.drawable.img_alexa_3),
                    SpeakerDomain("Amazon Plus", R.drawable.img_alexa_4),
                    SpeakerDomain("", R.drawable.img_alexa_4)
                ),
                imageDetail = 0
            )
        )

        else -> emptyList()
    }
}

/**
 * Returns a fixed brand label for each type. The when has no else branch, so adding a SpeakerType
 * case will not compile until a label is added here. getDetail differs: its else branch quietly
 * returns an empty list for any type without its own case.
 */
fun SpeakerType.name(): String {
    return when (this) {
        SpeakerType.Sonos -> "Sonos"
        // Bang and Other have labels here but no case in getDetail. They can show a name, but
        // their detail list is empty.
        SpeakerType.Bang -> "Bang & Olufsen"
        SpeakerType.JBL -> "JBL"
        SpeakerType.Bose -> "Bose"
        SpeakerType.Alexa -> "Alexa"
        SpeakerType.Other -> "Others"
        SpeakerType.Harman -> "Harman Kandon"
    }
}
