/*
 * Empty object that declares no members, so it holds no image references.
 */
package co.garrebex.speakerconnect.ui.res

object AppImages
