/*
 * Keeps a list of non-hidden albums in view state and applies user actions that create an album,
 * add a song to an album, or rename one. At construction a coroutine collects the use case's album
 * stream, filters it and posts an UpdateListLib event, which onEventTriggered turns into new
 * state. processAction sends changes to the use case and shows a short toast for adds and renames.
 */
package co.garrebex.speakerconnect.ui.features.library.createlib

import android.widget.Toast
import androidx.lifecycle.viewModelScope
import co.garrebex.speakerconnect.application.SpeakerConnectApplication
import co.garrebex.speakerconnect.base.BaseViewModel
import co.garrebex.speakerconnect.data.local_storage.LocalStorage
import co.garrebex.speakerconnect.data.music.Album
import co.garrebex.speakerconnect.data.music.AlbumType
import co.garrebex.speakerconnect.domain.usecase.AlbumDatabaseUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class CreateLibViewModel(private val albumDatabaseUseCase: AlbumDatabaseUseCase,private val localStorage:LocalStorage) :
    BaseViewModel<CreateLibState, CreateLibEvent, CreateLibAction>() {

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // collectLatest drops work on an older emission when a newer list arrives, and each
            // emission rebuilds the list from scratch.
            albumDatabaseUseCase.listAlbums.collectLatest {
                val listAlbum = ArrayList<Album>()
                for (i in it){
                    // Albums typed HIDDEN are skipped, so three albums with one hidden yield a
                    // two-item list.
                    if (i.albumType != AlbumType.HIDDEN)
                    listAlbum.add(i)
                }

                postEvent(
                    CreateLibEvent.UpdateListLib(listAlbum)
                )
            }
        }
    }
    override fun initState(): CreateLibState {
        return CreateLibState()
    }

    override fun onEventTriggered(event: CreateLibEvent) {
        when (event) {
            is CreateLibEvent.UpdateListLib -> {
                // copy keeps every other state field and replaces only listLib.
                setState(
                    viewState.value.copy(
                        listLib = event.listLib
                        )
                )
            }
        }
    }

    override fun processAction(action: CreateLibAction) {
        when (action) {
            is CreateLibAction.CreateLib -> {
                viewModelScope.launch {
                    albumDatabaseUseCase.createAlbum(action.name, action.albumType)

                }
            }

            is CreateLibAction.SelectLib -> {
                viewModelScope.launch {
                    // first() reads the stored count once; it rises by one on every SelectLib,
                    // even when song is null.
                    val count = localStorage.countAddToQuery.first()
                    localStorage.updateCountAddToQuery(count + 1)
                    val ref = action.album
                    val song = action.song
                    if (song != null) {
                        // The song is appended to the album object from the action, mutating it
                        // before it is saved.
                        ref.songs.add(song)
                    }
                    albumDatabaseUseCase.addOrUpdateAlbum(ref)
                    Toast.makeText(
                        SpeakerConnectApplication.instance().applicationContext,
                        "Add to “${ref.name}” playlist",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            is CreateLibAction.UpdateLib -> {
                // This call runs outside any coroutine, unlike the other branches, and the toast
                // follows it directly.
                albumDatabaseUseCase.updateAlbum(action.album)

                Toast.makeText(
                    SpeakerConnectApplication.instance().applicationContext, "Rename to “${action.album.name}” suggest", Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
