/*
 * Tags media as Photo, Audio or Video for the Roku side.
 */
package co.garrebex.fluttv.service.roku.data

enum class MediaRokuType {
    Photo,
    Audio,
    Video,
}
