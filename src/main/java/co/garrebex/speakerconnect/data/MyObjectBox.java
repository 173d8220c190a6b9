package co.garrebex.speakerconnect.data;

import co.garrebex.speakerconnect.data.music.Album_;
import co.garrebex.speakerconnect.data.music.Song_;
import co.garrebex.speakerconnect.data.search.SearchLocal_;
import co.garrebex.speakerconnect.data.sound_effect.Preset_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

import java.nio.Buffer;

import ln.b_2;

/**
 * Builds the ObjectBox model for Album, Preset, SearchLocal and Song. Ids and uids are repeated
 * across these methods and in the *_ classes, so a change to one copy has to be made in every
 * copy.
 */
public class MyObjectBox {

  /**
   * The four instances added here match the four buildEntity calls in getModel. A new entity
   * belongs in both places.
   */
  public static BoxStoreBuilder builder() {
    BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
      builder.h.add(Album_.__INSTANCE);
      builder.h.add(Preset_.__INSTANCE);
      builder.h.add(SearchLocal_.__INSTANCE);
      builder.h.add(Song_.__INSTANCE);
    return builder;
  }

  private static byte[] getModel() {
    ModelBuilder modelBuilder = new ModelBuilder();
    // Entity ids run Album 1, SearchLocal 2, Song 3, Preset 4. This pair repeats Preset's id 4 and
    // its uid, the highest entity id in use.
    modelBuilder.c = 4;
    modelBuilder.d = 5707973679608940520L;
    modelBuilder.e = 0;
    modelBuilder.f = 0L;
    // Relation id 1 and this uid repeat the "albums" relation written in buildEntitySong.
    modelBuilder.g = 1;
    modelBuilder.h = 3653921320060552587L;

    buildEntityAlbum(modelBuilder);
    buildEntityPreset(modelBuilder);
    buildEntitySearchLocal(modelBuilder);
    buildEntitySong(modelBuilder);

    b_2 flatBuffer = modelBuilder.a;
    int nameOffset = flatBuffer.f("default");
    int entitiesOffset = modelBuilder.a(modelBuilder.b);
    flatBuffer.l(9);
    flatBuffer.c(1, nameOffset);
    flatBuffer.a(0, 2);
    flatBuffer.b(2, 1L);
    flatBuffer.c(3, entitiesOffset);
    // All three fields are set at the top of this method, so each null check below passes and
    // every pair is written.
    Integer lastEntityId = modelBuilder.c;
    if (lastEntityId != null) {
      flatBuffer.e(4, c1.d_2.a(flatBuffer, lastEntityId.intValue(), modelBuilder.d));
    }
    Integer lastIndexId = modelBuilder.e;
    if (lastIndexId != null) {
      flatBuffer.e(5, c1.d_2.a(flatBuffer, lastIndexId.intValue(), modelBuilder.f));
    }
    Integer lastRelationId = modelBuilder.g;
    if (lastRelationId != null) {
      flatBuffer.e(7, c1.d_2.a(flatBuffer, lastRelationId.intValue(), modelBuilder.h));
    }
    int modelOffset = flatBuffer.g();

    // Finish the buffer: align it, then write the offset of the root table
    flatBuffer.i(flatBuffer.c, 4);
    flatBuffer.i(4, 0);
    // The +4 accounts for the 4-byte slot taken on the next line (b -= 4).
    int rootOffset = flatBuffer.h() - modelOffset + 4;
    flatBuffer.a.putInt(flatBuffer.b -= 4, rootOffset);
    ((Buffer) flatBuffer.a).position(flatBuffer.b);
    flatBuffer.g = true;
    // These bytes are the model handed to the BoxStoreBuilder constructor in builder().
    return flatBuffer.j();
  }

  /**
   * The first number passed to f follows the Java type declared in Album_: 1 boolean, 5 int, 6
   * long, 9 String.
   */
  private static void buildEntityAlbum(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("Album");
    entityBuilder.d(1, 5687254210810733617L);
    // This pair repeats the last property below, dateUpdate with id 6 and the same uid. Keep it
    // equal to the highest property when one is added.
    entityBuilder.e(6, 318884959596018869L);

    ModelBuilder.PropertyBuilder idProperty = entityBuilder.f(6, "idBoxStore");
    idProperty.b(1, 7307379607534354333L);
    idProperty.a(1);

    entityBuilder.f(9, "name").b(2, 3328643595039500089L);

    ModelBuilder.PropertyBuilder albumTypeProperty = entityBuilder.f(9, "albumType");
    albumTypeProperty.b(3, 1282308912768944932L);
    albumTypeProperty.a(2);

    entityBuilder.f(5, "sizeSongs").b(4, 8545147767842045799L);

    entityBuilder.f(1, "systemDefault").b(5, 904874085670887888L);

    entityBuilder.f(6, "dateUpdate").b(6, 318884959596018869L);

    entityBuilder.c();
  }

  private static void buildEntityPreset(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("Preset");
    entityBuilder.d(4, 5707973679608940520L);
    // Repeats the last property, type, with id 6 and its uid.
    entityBuilder.e(6, 582222628221906114L);

    ModelBuilder.PropertyBuilder idProperty = entityBuilder.f(6, "idBoxStore");
    idProperty.b(1, 2205794693338297878L);
    idProperty.a(1);

    entityBuilder.f(9, "idPreset").b(2, 7101993577247744062L);

    entityBuilder.f(9, "name").b(3, 5903931898217796552L);

    ModelBuilder.PropertyBuilder bandsProperty = entityBuilder.f(9, "bands");
    bandsProperty.b(4, 5602178417520053579L);
    bandsProperty.a(2);

    entityBuilder.f(5, "sortOrder").b(5, 6920604077567800416L);

    entityBuilder.f(9, "type").b(6, 582222628221906114L);

    entityBuilder.c();
  }

  private static void buildEntitySearchLocal(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("SearchLocal");
    entityBuilder.d(2, 5872805369925721705L);
    // Repeats the last property, date, with id 3 and its uid.
    entityBuilder.e(3, 5258644966832318811L);

    ModelBuilder.PropertyBuilder idProperty = entityBuilder.f(6, "idBoxStore");
    idProperty.b(1, 2368382052145097629L);
    idProperty.a(1);

    entityBuilder.f(9, "textSearch").b(2, 4909094518826433387L);

    ModelBuilder.PropertyBuilder dateProperty = entityBuilder.f(6, "date");
    dateProperty.b(3, 5258644966832318811L);
    dateProperty.a(2);

    entityBuilder.c();
  }

  private static void buildEntitySong(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("Song");
    entityBuilder.d(3, 4739547731851463006L);
    // Repeats the last property, indexOfQueue, with id 11 and its uid.
    entityBuilder.e(11, 8632601918080669226L);

    ModelBuilder.PropertyBuilder idProperty = entityBuilder.f(6, "idBoxStore");
    idProperty.b(1, 5141996055501274788L);
    idProperty.a(1);

    entityBuilder.f(9, "idSong").b(2, 4472942927821350367L);

    entityBuilder.f(9, "name").b(3, 4867450958951154587L);

    entityBuilder.f(9, "urlBeforePlay").b(4, 5556716661701269285L);

    entityBuilder.f(9, "urlPlay").b(5, 6595287920719879635L);

    entityBuilder.f(9, "thumbnail").b(6, 1975334443047809606L);

    ModelBuilder.PropertyBuilder artistSongProperty = entityBuilder.f(9, "artistSong");
    artistSongProperty.b(7, 1308009578364455428L);
    artistSongProperty.a(2);

    ModelBuilder.PropertyBuilder songTypeProperty = entityBuilder.f(9, "songType");
    songTypeProperty.b(8, 808496357889125764L);
    songTypeProperty.a(2);

    ModelBuilder.PropertyBuilder durationProperty = entityBuilder.f(6, "duration");
    durationProperty.b(9, 4090404761081550620L);
    durationProperty.a(2);

    entityBuilder.f(1, "isLike").b(10, 3981342112071149933L);

    entityBuilder.f(6, "indexOfQueue").b(11, 8632601918080669226L);

    entityBuilder.b();
    entityBuilder.a();

    // Relation "albums" pointing to the Album entity
    b_2 flatBuffer = modelBuilder.a;
    // The relation pair (1, uid) must equal lastRelationId in getModel. The target pair repeats
    // Album's entity id 1 and uid from buildEntityAlbum.
    int relationNameOffset = flatBuffer.f("albums");
    flatBuffer.l(3);
    flatBuffer.c(1, relationNameOffset);
    flatBuffer.e(0, c1.d_2.a(flatBuffer, 1L, 3653921320060552587L));
    flatBuffer.e(2, c1.d_2.a(flatBuffer, 1L, 5687254210810733617L));
    entityBuilder.c.add(Integer.valueOf(flatBuffer.g()));

    entityBuilder.c();
  }
}
