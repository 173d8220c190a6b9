package co.garrebex.mladkit.component

import co.garrebex.mladkit.view.template.NativeTemplateStyle

/**
 * @param builderType Use Layout or Template Style
 * @param layoutId Layout ID of NativeAdView
 * @param templateStyle Template Style
 */
data class NativeAdBuilderConfig(
    val builderType: BuilderType,
    val layoutId: Int,
    val templateStyle: NativeTemplateStyle? = null,
)
