/*
 * Gives ObjectBox the schema of Preset: entity name and id, Java class, six properties with their
 * ids and types, the id property, an id reader and the cursor factory. Static fields initialize
 * top to bottom, so __INSTANCE is built before the Property fields that take it, and those exist
 * before __ALL_PROPERTIES collects them. PresetCursor reads each property id from here, so
 * changing an id here changes where put writes that field.
 */
package co.garrebex.speakerconnect.data.sound_effect;

import co.garrebex.speakerconnect.database.ObjetBoxConvert;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import java.util.List;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Preset".
 */
public final class Preset_ implements EntityInfo<Preset> {

    public static final String __DB_NAME = "Preset";
    public static final int __ENTITY_ID = 4;
    public static final String __ENTITY_NAME = "Preset";
    public static final Class<Preset> __ENTITY_CLASS = Preset.class;
    public static final CursorFactory<Preset> __CURSOR_FACTORY = new PresetCursor.Factory();

    static final PresetIdGetter __ID_GETTER = new PresetIdGetter();

    public final static Preset_ __INSTANCE = new Preset_();

    /**
     * The true flag makes idBoxStore the id property, matching __ID_PROPERTY below and the value
     * PresetIdGetter returns.
     */
    public final static Property<Preset> idBoxStore = new Property<>(__INSTANCE, 0, 1, long.class, "idBoxStore", true, "idBoxStore");

    public final static Property<Preset> idPreset = new Property<>(__INSTANCE, 1, 2, String.class, "idPreset");

    public final static Property<Preset> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");

    /**
     * Stored as a String while the entity holds a List, with ListBandConverter named as the
     * converter between them; PresetCursor keeps its own instance of it for writes.
     */
    public final static Property<Preset> bands = new Property<>(__INSTANCE, 3, 4, String.class, "bands", false, "bands", ObjetBoxConvert.ListBandConverter.class, List.class);

    /**
     * A primitive int, so unlike the other fields it has no null state.
     */
    public final static Property<Preset> sortOrder = new Property<>(__INSTANCE, 4, 5, int.class, "sortOrder");

    public final static Property<Preset> type = new Property<>(__INSTANCE, 5, 6, String.class, "type");

    @SuppressWarnings("unchecked")
    public final static Property<Preset>[] __ALL_PROPERTIES = new Property[]{
            idBoxStore,
            idPreset,
            name,
            bands,
            sortOrder,
            type
    };

    public final static Property<Preset> __ID_PROPERTY = idBoxStore;

    @Override
    public Property<Preset>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<Preset> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Preset> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Preset> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "Preset";
    }

    @Override
    public Class<Preset> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "Preset";
    }

    @Override
    public int getEntityId() {
        return 4;
    }

    public static final class PresetIdGetter implements IdGetter<Preset> {
        @Override
        public long getId(Preset object) {
            return object.getIdBoxStore();
        }
    }

}
