/*
 * Holds one shared icon instance per property, so every screen that reads the same property gets
 * the same object, and the named properties below reuse those instances instead of building new
 * ones.
 */
package dorvedex

object FaIcons {

    /**
     * Each numbered entry is a SolidIcon, so it draws with the solid font unless it is passed
     * through withFontWeight.
     */
    val iconOne: FaIcon.SolidIcon = FaIcon.SolidIcon(0xF641)
    val iconTwo: FaIcon.SolidIcon = FaIcon.SolidIcon(0xF105)
    val iconThree: FaIcon.SolidIcon = FaIcon.SolidIcon(0xf060)
    val iconFour: FaIcon.SolidIcon = FaIcon.SolidIcon(0xF0FC)
    val iconFive: FaIcon.SolidIcon = FaIcon.SolidIcon(0xF00C)
    val iconSix: FaIcon.SolidIcon = FaIcon.SolidIcon(0xF058)
    val iconSeven: FaIcon.SolidIcon = FaIcon.SolidIcon(0xF053)
    val iconEight: FaIcon.SolidIcon = FaIcon.SolidIcon(0xF054)
    /**
     * The brands entry takes no codepoint argument because BrandsIcon fixes its own codepoint.
     */
    val iconNine: FaIcon.BrandsIcon = FaIcon.BrandsIcon()
    val iconTen: FaIcon.SolidIcon = FaIcon.SolidIcon(0xF013)
    val iconEleven: FaIcon.SolidIcon = FaIcon.SolidIcon(0xF8DF)
    val iconTwelve: FaIcon.SolidIcon = FaIcon.SolidIcon(0xF141)
    val iconThirteen: FaIcon.SolidIcon = FaIcon.SolidIcon(0xF0E0)
    val iconFourteen: FaIcon.SolidIcon = FaIcon.SolidIcon(0xF15B)
    val iconFifteen: FaIcon.SolidIcon = FaIcon.SolidIcon(0xF04C)
    val iconSixteen: FaIcon.SolidIcon = FaIcon.SolidIcon(0xF04B)
    val iconSeventeen: FaIcon.SolidIcon = FaIcon.SolidIcon(0xF067)
    val iconEighteen: FaIcon.SolidIcon = FaIcon.SolidIcon(0xF074)
    val iconNineteen: FaIcon.SolidIcon = FaIcon.SolidIcon(0xF005)
    val iconTwenty: FaIcon.SolidIcon = FaIcon.SolidIcon(0xF00D)
    val iconTwentyOne: FaIcon.SolidIcon = FaIcon.SolidIcon(0xF0E2)
    val iconTwentyTwo: FaIcon.SolidIcon = FaIcon.SolidIcon(0xF026)
    val iconTwentyThree: FaIcon.SolidIcon = FaIcon.SolidIcon(0xF6A8)

    // The names the screens use for the icons above, plus the one icon that only they need.
    val Check = iconFive
    /**
     * ChevronLeft, One and trailingIcon all point to the iconSeven instance, so they always draw
     * the same glyph and compare equal by reference.
     */
    val ChevronLeft = iconSeven
    val One = iconSeven
    val trailingIcon = iconSeven
    val Play = iconSixteen
    val Plus = iconSeventeen
    /**
     * Close and Times are both iconTwenty, so changing that entry changes both names.
     */
    val Close = iconTwenty
    val Times = iconTwenty
    val Volume = iconTwentyTwo
    val VolumeHigh = iconTwentyThree
    val Search: FaIcon.SolidIcon = FaIcon.SolidIcon(0xF002)
}
