/*
 * Describes the Song entity to ObjectBox at run time: its name, entity id 3, eleven properties,
 * the id getter and the SongCursor factory. Each Property pairs its index in __ALL_PROPERTIES with
 * its model id from MyObjectBox, always one higher, and SongCursor caches those ids for put(). The
 * albums relation, id 1, is the owning side of the link that Album_ reads back as songs.
 */
package co.garrebex.speakerconnect.data.music;

import co.garrebex.speakerconnect.database.ObjetBoxConvert;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import java.util.List;

import io.objectbox.internal.CursorFactory;

import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.relation.RelationInfo;

public final class Song_ implements EntityInfo<Song> {
  public static final String __DB_NAME = "Song";

  public static final int __ENTITY_ID = 3;

  public static final String __ENTITY_NAME = "Song";

  public static final Class<Song> __ENTITY_CLASS = Song.class;

  public static final CursorFactory<Song> __CURSOR_FACTORY = new SongCursor.Factory();

  static final SongIdGetter __ID_GETTER = new SongIdGetter();

  public static final Song_ __INSTANCE = new Song_();

  /**
   * true marks idBoxStore as the id property, which __ID_PROPERTY and SongIdGetter also use.
   */
  public static final Property<Song> idBoxStore = new Property<>(__INSTANCE, 0, 1, long.class, "idBoxStore", true, "idBoxStore");

  public static final Property<Song> idSong = new Property<>(__INSTANCE, 1, 2, String.class, "idSong");

  public static final Property<Song> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");

  public static final Property<Song> urlBeforePlay = new Property<>(__INSTANCE, 3, 4, String.class, "urlBeforePlay");

  public static final Property<Song> urlPlay = new Property<>(__INSTANCE, 4, 5, String.class, "urlPlay");

  public static final Property<Song> thumbnail = new Property<>(__INSTANCE, 5, 6, String.class, "thumbnail");

  /**
   * The converter properties sit at index 6 and 7 with model ids 7 and 8. They store
   * ArtistSong and SongType as String through the named converters.
   */
  public static final Property<Song> artistSong = new Property<>(__INSTANCE, 6, 7, String.class, "artistSong", false, "artistSong", ObjetBoxConvert.ArtistSongConverter.class, ArtistSong.class);

  public static final Property<Song> songType = new Property<>(__INSTANCE, 7, 8, String.class, "songType", false, "songType", ObjetBoxConvert.ArtistSongTypeConverter.class, SongType.class);

  /**
   * Boxed Long, so duration can be null, which matches the NON_PRIMITIVE_TYPE flag in MyObjectBox.
   */
  public static final Property<Song> duration = new Property<>(__INSTANCE, 8, 9, Long.class, "duration");

  public static final Property<Song> isLike = new Property<>(__INSTANCE, 9, 10, boolean.class, "isLike");

  /**
   * Primitive long that SongCursor writes on every put, so a stored song never lacks a queue
   * index.
   */
  public static final Property<Song> indexOfQueue = new Property<>(__INSTANCE, 10, 11, long.class, "indexOfQueue");

  /**
   * The order matches the ordinals given to each Property above, 0 to 10.
   */
  public static final Property<Song>[] __ALL_PROPERTIES = new Property[]{
    idBoxStore,
    idSong,
    name,
    urlBeforePlay,
    urlPlay,
    thumbnail,
    artistSong,
    songType,
    duration,
    isLike,
    indexOfQueue
  };

  public static final Property<Song> __ID_PROPERTY = idBoxStore;

  /**
   * Only one getter is given because Song holds the list itself; the target is Album_, and 1 is
   * the relation id declared for albums in MyObjectBox.
   */
  public static final RelationInfo<Song, Album> albums = new RelationInfo<>(__INSTANCE, Album_.__INSTANCE, new ToManyGetter<Song, Album>() {
      @Override
      public List<Album> getToMany(Song entity) {
        return entity.getAlbums();
      }
    }, 1);

  @Override
  public Property<Song>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  public Property<Song> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public CursorFactory<Song> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<Song> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public int getEntityId() {
    return 3;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public Class<Song> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  /**
   * Reads idBoxStore; SongCursor.getId delegates here.
   */
  public static final class SongIdGetter implements IdGetter<Song> {
    @Override
    public long getId(Song object) {
      return object.getIdBoxStore();
    }
  }
}
