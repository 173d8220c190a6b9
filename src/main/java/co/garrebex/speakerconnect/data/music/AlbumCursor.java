/*
 * Writes Album objects into the store inside a transaction. put() converts albumType to a String
 * with its own converter and sends all scalar values in one native collect call keyed by the
 * property ids cached from Album_. It then writes the returned id back into the entity, attaches
 * the store and saves pending changes in the songs relation.
 */
package co.garrebex.speakerconnect.data.music;

import co.garrebex.speakerconnect.database.ObjetBoxConvert;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class AlbumCursor extends Cursor<Album> {
  private static final int __ID_name = Album_.name.id;

  private static final int __ID_albumType = Album_.albumType.id;

  private static final int __ID_sizeSongs = Album_.sizeSongs.id;

  private static final int __ID_systemDefault = Album_.systemDefault.id;

  private static final int __ID_dateUpdate = Album_.dateUpdate.id;

  private final ObjetBoxConvert.AlbumTypeConverter albumTypeConverter = new ObjetBoxConvert.AlbumTypeConverter();

  public static final class Factory implements CursorFactory<Album> {
    @Override
    public Cursor<Album> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
      return new AlbumCursor(tx, cursor, boxStoreForEntities);
    }
  }

  private static final Album_.AlbumIdGetter ID_GETTER = Album_.__ID_GETTER;

  public AlbumCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
    super(tx, cursor, Album_.__INSTANCE, boxStoreForEntities);
  }

  @Override
  public long getId(Album entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public long put(Album entity) {
    String name = entity.getName();
    // A property id of 0 tells the collect call to skip that slot, so a null name is simply not
    // stored.
    int __id1 = name != null ? __ID_name : 0;
    AlbumType albumType = entity.getAlbumType();
    int __id2 = albumType != null ? __ID_albumType : 0;
    String __albumType = __id2 != 0 ? albumTypeConverter.convertToDatabaseValue(albumType) : null;
    // Flags value 3 marks this single call as both the first and the last of the put. When
    // idBoxStore is 0 the store assigns a new id, which is returned here.
    long __assignedId = collect313311(cursor, entity.getIdBoxStore(), 3, __id1, name, __id2, __albumType, 0, null, 0, null, __ID_dateUpdate, entity.getDateUpdate(), __ID_sizeSongs, entity.getSizeSongs(), __ID_systemDefault, entity.getSystemDefault() ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
    entity.setIdBoxStore(__assignedId);
    attachEntity(entity);
    // Runs after the id is set, because pending links in songs need this album's id.
    checkApplyToManyToDb(entity.songs, Song.class);
    return __assignedId;
  }

  private void attachEntity(Album entity) {
    entity.__boxStore = boxStoreForEntities;
  }
}
