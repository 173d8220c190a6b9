/*
 * Builds ArtistSong values either from a bare name, leaving id and thumbnail null, or from a
 * MusicArtist.
 */
@file:JvmName("ArtistSongKt")

package co.garrebex.speakerconnect.data.music

import co.garrebex.mlsearchkit.mlyoutubemusic.models.MusicArtist

fun String.nameToArtistSong(): ArtistSong = ArtistSong(null, this, null)

fun MusicArtist.toArtistSong(): ArtistSong = ArtistSong(id,name, thumbnail)
