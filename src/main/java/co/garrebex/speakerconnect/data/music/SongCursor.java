/*
 * Writes Song objects into the store. put() spreads the eleven properties over two native collect
 * calls, because collect313311 takes at most three strings. The first call sends idSong, name,
 * urlBeforePlay and urlPlay; the second sends thumbnail, the converted artistSong and songType,
 * the numbers and the id. The returned id is then written back into the song, the store is
 * attached and pending changes to the albums relation are saved.
 */
package co.garrebex.speakerconnect.data.music;

import co.garrebex.speakerconnect.database.ObjetBoxConvert;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class SongCursor extends Cursor<Song> {

  public static final class Factory implements CursorFactory<Song> {
    @Override
    public Cursor<Song> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
      return new SongCursor(tx, cursor, boxStoreForEntities);
    }
  }

  private static final Song_.SongIdGetter ID_GETTER = Song_.__ID_GETTER;

  private static final int __ID_idSong = Song_.idSong.id;

  private static final int __ID_name = Song_.name.id;

  private static final int __ID_urlBeforePlay = Song_.urlBeforePlay.id;

  private static final int __ID_urlPlay = Song_.urlPlay.id;

  private static final int __ID_thumbnail = Song_.thumbnail.id;

  private static final int __ID_artistSong = Song_.artistSong.id;

  private static final int __ID_songType = Song_.songType.id;

  private static final int __ID_duration = Song_.duration.id;

  private static final int __ID_isLike = Song_.isLike.id;

  private static final int __ID_indexOfQueue = Song_.indexOfQueue.id;

  private final ObjetBoxConvert.ArtistSongConverter artistSongConverter = new ObjetBoxConvert.ArtistSongConverter();

  private final ObjetBoxConvert.ArtistSongTypeConverter songTypeConverter = new ObjetBoxConvert.ArtistSongTypeConverter();

  public SongCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
    super(tx, cursor, Song_.__INSTANCE, boxStoreForEntities);
  }

  @Override
  public long getId(Song entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public long put(Song entity) {
    String idSong = entity.getIdSong();
    int __id1 = idSong != null ? __ID_idSong : 0;
    String name = entity.getName();
    int __id2 = name != null ? __ID_name : 0;
    String urlBeforePlay = entity.getUrlBeforePlay();
    int __id3 = urlBeforePlay != null ? __ID_urlBeforePlay : 0;
    String urlPlay = entity.getUrlPlay();
    int __id4 = urlPlay != null ? __ID_urlPlay : 0;
    // Flag 1 opens the put, and key 0 is passed because the id travels with the closing call; the
    // put is finished by the later call with flag 2.
    collect400000(cursor, 0, 1, __id1, idSong, __id2, name, __id3, urlBeforePlay, __id4, urlPlay);
    String thumbnail = entity.getThumbnail();
    int __id6 = thumbnail != null ? __ID_thumbnail : 0;
    ArtistSong artistSong = entity.getArtistSong();
    int __id7 = artistSong != null ? __ID_artistSong : 0;
    String __artistSong = __id7 != 0 ? artistSongConverter.convertToDatabaseValue(artistSong) : null;
    SongType songType = entity.getSongType();
    int __id8 = songType != null ? __ID_songType : 0;
    // A null enum skips the converter and passes id 0, so no value is stored for it.
    String __songType = __id8 != 0 ? songTypeConverter.convertToDatabaseValue(songType) : null;
    Long duration = entity.getDuration();
    int __id9 = duration != null ? __ID_duration : 0;
    // duration goes into a long slot. When it is null, both the id and the value are 0, so a song
    // with no duration sends (0, 0) and stores no duration value.
    long __assignedId = collect313311(cursor, entity.getIdBoxStore(), 2, __id6, thumbnail, __id7, __artistSong, __id8, __songType, 0, null, __id9, __id9 != 0 ? duration : 0, __ID_indexOfQueue, entity.getIndexOfQueue(), __ID_isLike, entity.isLike() ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
    entity.setIdBoxStore(__assignedId);
    attachEntity(entity);
    // Runs after setIdBoxStore so that new links in albums refer to this song's id.
    checkApplyToManyToDb(entity.getAlbums(), Album.class);
    return __assignedId;
  }

  private void attachEntity(Song entity) {
    entity.__boxStore = boxStoreForEntities;
  }
}
