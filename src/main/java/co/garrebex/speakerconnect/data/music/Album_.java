/*
 * Describes the Album entity to ObjectBox at run time: its name, entity id 1, its six properties,
 * how to read an object's id and the cursor factory that writes it. Each Property constant pairs a
 * position in __ALL_PROPERTIES with its model property id from MyObjectBox, and AlbumCursor reads
 * those ids to build its put call. The songs relation links Album to Song through relation id 1,
 * which Song declares as albums.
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

public final class Album_ implements EntityInfo<Album> {
  public static final String __DB_NAME = "Album";

  public static final int __ENTITY_ID = 1;

  public static final String __ENTITY_NAME = "Album";

  public static final Class<Album> __ENTITY_CLASS = Album.class;

  public static final CursorFactory<Album> __CURSOR_FACTORY = new AlbumCursor.Factory();

  static final AlbumIdGetter __ID_GETTER = new AlbumIdGetter();

  public static final Album_ __INSTANCE = new Album_();

  /**
   * The arguments are ordinal, model id, Java type, name, an id flag and database name; idBoxStore
   * is index 0, model id 1.
   */
  public static final Property<Album> idBoxStore = new Property<>(__INSTANCE, 0, 1, long.class, "idBoxStore", true, "idBoxStore");

  public static final Property<Album> name = new Property<>(__INSTANCE, 1, 2, String.class, "name");

  /**
   * Stored as a String in the database but read back as AlbumType through AlbumTypeConverter.
   */
  public static final Property<Album> albumType = new Property<>(__INSTANCE, 2, 3, String.class, "albumType", false, "albumType", ObjetBoxConvert.AlbumTypeConverter.class, AlbumType.class);

  public static final Property<Album> sizeSongs = new Property<>(__INSTANCE, 3, 4, int.class, "sizeSongs");

  public static final Property<Album> systemDefault = new Property<>(__INSTANCE, 4, 5, boolean.class, "systemDefault");

  public static final Property<Album> dateUpdate = new Property<>(__INSTANCE, 5, 6, long.class, "dateUpdate");

  public static final Property<Album>[] __ALL_PROPERTIES = new Property[]{
    idBoxStore,
    name,
    albumType,
    sizeSongs,
    systemDefault,
    dateUpdate
  };

  public static final Property<Album> __ID_PROPERTY = idBoxStore;

  /**
   * Backlink side of Song's albums relation: the first getter gives Album.songs, the second reads
   * Song.getAlbums(), and the final 1 is the relation id from MyObjectBox.
   */
  public static final RelationInfo<Album, Song> songs = new RelationInfo<>(__INSTANCE, Song_.__INSTANCE, new ToManyGetter<Album, Song>() {
      @Override
      public List<Song> getToMany(Album entity) {
        return entity.songs;
      }
    }, new ToManyGetter<Song, Album>() {
      @Override
      public List<Album> getToMany(Song entity) {
        return entity.getAlbums();
      }
    }, 1);

  @Override
  public Property<Album>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  public Property<Album> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public CursorFactory<Album> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<Album> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public int getEntityId() {
    return 1;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public Class<Album> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  /**
   * Reads the id straight from the object; AlbumCursor.getId delegates here.
   */
  public static final class AlbumIdGetter implements IdGetter<Album> {
    @Override
    public long getId(Album object) {
      return object.getIdBoxStore();
    }
  }
}
