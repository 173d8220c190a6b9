/*
 * Global holder of the active color theme; it starts light, and setColorTheme keeps isDarkTheme
 * and colorTheme in step.
 */
package co.garrebex.speakerconnect.ui.theme

object AppThemeManager {
    var isDarkTheme = false
    var colorTheme: BaseAppColorTheme = LightColorTheme

    fun setColorTheme(isDarkTheme: Boolean) {
        this.isDarkTheme = isDarkTheme
        colorTheme = if (isDarkTheme) DarkColorTheme else LightColorTheme
    }
}
