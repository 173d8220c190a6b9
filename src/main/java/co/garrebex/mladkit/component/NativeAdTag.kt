package co.garrebex.mladkit.component

/**
 * The view tags a native ad layout marks its asset views with (tag), and the tag each view carries
 * once it is bound to its asset (value).
 */
enum class NativeAdTag(val tag: String) {
    TITLE("ad_title"),
    BODY("ad_body"),
    ADVERTISER("ad_advertiser"),
    ICON("ad_icon"),
    MEDIA("ad_media"),
    RATING("ad_rating"),
    ADCHOICES("ad_choices"),
    IMAGE("ad_image"),
    PRICE("ad_price"),
    STORE("ad_store"),
    CTA("ad_call_to_action");

    val value: String get() = "${tag}_bound"
}
