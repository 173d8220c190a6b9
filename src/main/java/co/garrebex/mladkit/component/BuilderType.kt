package co.garrebex.mladkit.component

/**
 * How a native ad is drawn: into the caller's NativeAdView layout, or into a TemplateView.
 */
enum class BuilderType {
    LAYOUT,
    TEMPLATE
}
