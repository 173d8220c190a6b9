/*
 * Builds the ObjectBox model for four entities, Album, Preset, SearchLocal and Song, and returns a
 * BoxStoreBuilder set up with it. builder() calls getModel(), in which each buildEntity method
 * adds one entity and its properties to a shared ModelBuilder; the result is turned into bytes for
 * the BoxStoreBuilder constructor. The four EntityInfo instances are then registered on the
 * builder. Every entity and property carries a pair of a small numeric id and a long uid, and the
 * last-id pairs must match the highest pair in use, so adding or removing a member means changing
 * both places together.
 */
package co.garrebex.speakerconnect.data;

import co.garrebex.speakerconnect.data.music.Album_;
import co.garrebex.speakerconnect.data.music.Song_;
import co.garrebex.speakerconnect.data.search.SearchLocal_;
import co.garrebex.speakerconnect.data.sound_effect.Preset_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

public class MyObjectBox {

  /**
   * Returns a new, unopened builder on each call, and the model bytes are rebuilt every time.
   */
  public static BoxStoreBuilder builder() {
    BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
      // Registers run-time info for the same four entities that getModel() describes; each one
      // supplies its cursor factory and property list.
      builder.entity(Album_.__INSTANCE);
      builder.entity(Preset_.__INSTANCE);
      builder.entity(SearchLocal_.__INSTANCE);
      builder.entity(Song_.__INSTANCE);
    return builder;
  }

  private static byte[] getModel() {
    ModelBuilder modelBuilder = new ModelBuilder();
    // Preset's pair is the last entity id because 4 is the highest of the four. No entity uses an
    // index, so the last index id is 0, and the only relation, Song's albums, is id 1.
    modelBuilder.lastEntityId(4, 5707973679608940520L);
    modelBuilder.lastIndexId(0, 0L);
    modelBuilder.lastRelationId(1, 3653921320060552587L);

    buildEntityAlbum(modelBuilder);
    buildEntityPreset(modelBuilder);
    buildEntitySearchLocal(modelBuilder);
    buildEntitySong(modelBuilder);

    // These bytes are the model handed to the BoxStoreBuilder constructor in builder(). build()
    // writes the name "default", the model version and the three last-id pairs set above.
    return modelBuilder.build();
  }

  /**
   * The PropertyType passed to property() follows the Java type declared in Album_.
   */
  private static void buildEntityAlbum(ModelBuilder modelBuilder) {
    // Song's albums relation names this same pair (1, uid) as its target.
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Album");
    entityBuilder.id(1, 5687254210810733617L);
    // Repeats dateUpdate's pair, which has the highest property id, 6.
    entityBuilder.lastPropertyId(6, 318884959596018869L);

    ModelBuilder.PropertyBuilder idProperty = entityBuilder.property("idBoxStore", PropertyType.Long);
    idProperty.id(1, 7307379607534354333L);
    // Plain ID flag: the store assigns the id on put when idBoxStore is 0.
    idProperty.flags(PropertyFlags.ID);

    entityBuilder.property("name", PropertyType.String).id(2, 3328643595039500089L);

    ModelBuilder.PropertyBuilder albumTypeProperty = entityBuilder.property("albumType", PropertyType.String);
    albumTypeProperty.id(3, 1282308912768944932L);
    // NON_PRIMITIVE_TYPE marks albumType as an object type in Java, stored as a String through the
    // converter named in Album_.
    albumTypeProperty.flags(PropertyFlags.NON_PRIMITIVE_TYPE);

    entityBuilder.property("sizeSongs", PropertyType.Int).id(4, 8545147767842045799L);

    entityBuilder.property("systemDefault", PropertyType.Bool).id(5, 904874085670887888L);

    entityBuilder.property("dateUpdate", PropertyType.Long).id(6, 318884959596018869L);

    entityBuilder.entityDone();
  }

  private static void buildEntityPreset(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Preset");
    // Entity id 4 although it is built second: the buildEntity calls need not follow id order.
    entityBuilder.id(4, 5707973679608940520L);
    entityBuilder.lastPropertyId(6, 582222628221906114L);

    ModelBuilder.PropertyBuilder idProperty = entityBuilder.property("idBoxStore", PropertyType.Long);
    idProperty.id(1, 2205794693338297878L);
    // ID_SELF_ASSIGNABLE, as Preset declares @Id(assignable = true).
    idProperty.flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);

    entityBuilder.property("idPreset", PropertyType.String).id(2, 7101993577247744062L);

    entityBuilder.property("name", PropertyType.String).id(3, 5903931898217796552L);

    ModelBuilder.PropertyBuilder bandsProperty = entityBuilder.property("bands", PropertyType.String);
    bandsProperty.id(4, 5602178417520053579L);
    // bands is likewise a non-primitive Java type kept as a String.
    bandsProperty.flags(PropertyFlags.NON_PRIMITIVE_TYPE);

    entityBuilder.property("sortOrder", PropertyType.Int).id(5, 6920604077567800416L);

    entityBuilder.property("type", PropertyType.String).id(6, 582222628221906114L);

    entityBuilder.entityDone();
  }

  private static void buildEntitySearchLocal(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SearchLocal");
    entityBuilder.id(2, 5872805369925721705L);
    // The last pair is date's, property 3.
    entityBuilder.lastPropertyId(3, 5258644966832318811L);

    ModelBuilder.PropertyBuilder idProperty = entityBuilder.property("idBoxStore", PropertyType.Long);
    idProperty.id(1, 2368382052145097629L);
    idProperty.flags(PropertyFlags.ID);

    entityBuilder.property("textSearch", PropertyType.String).id(2, 4909094518826433387L);

    ModelBuilder.PropertyBuilder dateProperty = entityBuilder.property("date", PropertyType.Long);
    dateProperty.id(3, 5258644966832318811L);
    // Flagged non-primitive, so the Java field is a boxed Long.
    dateProperty.flags(PropertyFlags.NON_PRIMITIVE_TYPE);

    entityBuilder.entityDone();
  }

  private static void buildEntitySong(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Song");
    entityBuilder.id(3, 4739547731851463006L);
    // Song has eleven properties, so the last pair is indexOfQueue's.
    entityBuilder.lastPropertyId(11, 8632601918080669226L);

    ModelBuilder.PropertyBuilder idProperty = entityBuilder.property("idBoxStore", PropertyType.Long);
    idProperty.id(1, 5141996055501274788L);
    idProperty.flags(PropertyFlags.ID);

    entityBuilder.property("idSong", PropertyType.String).id(2, 4472942927821350367L);

    entityBuilder.property("name", PropertyType.String).id(3, 4867450958951154587L);

    entityBuilder.property("urlBeforePlay", PropertyType.String).id(4, 5556716661701269285L);

    entityBuilder.property("urlPlay", PropertyType.String).id(5, 6595287920719879635L);

    entityBuilder.property("thumbnail", PropertyType.String).id(6, 1975334443047809606L);

    ModelBuilder.PropertyBuilder artistSongProperty = entityBuilder.property("artistSong", PropertyType.String);
    artistSongProperty.id(7, 1308009578364455428L);
    artistSongProperty.flags(PropertyFlags.NON_PRIMITIVE_TYPE);

    ModelBuilder.PropertyBuilder songTypeProperty = entityBuilder.property("songType", PropertyType.String);
    songTypeProperty.id(8, 808496357889125764L);
    songTypeProperty.flags(PropertyFlags.NON_PRIMITIVE_TYPE);

    ModelBuilder.PropertyBuilder durationProperty = entityBuilder.property("duration", PropertyType.Long);
    durationProperty.id(9, 4090404761081550620L);
    // duration is a boxed Long; SongCursor passes id 0 for it when it is null, so no value is
    // stored.
    durationProperty.flags(PropertyFlags.NON_PRIMITIVE_TYPE);

    entityBuilder.property("isLike", PropertyType.Bool).id(10, 3981342112071149933L);

    entityBuilder.property("indexOfQueue", PropertyType.Long).id(11, 8632601918080669226L);

    // Relation "albums" pointing to the Album entity
    // The relation pair (1, uid) must equal lastRelationId in getModel. The target pair repeats
    // Album's entity id 1 and uid from buildEntityAlbum.
    entityBuilder.relation("albums", 1, 3653921320060552587L, 1, 5687254210810733617L);

    entityBuilder.entityDone();
  }
}
