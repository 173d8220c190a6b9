/*
 * Stores Preset entities in ObjectBox. The nested Factory gives the store a cursor for a
 * transaction, and put splits one entity over two native collect calls: the first carries the
 * string fields and the bands list in its database form, the second carries sortOrder and the
 * entity's id and returns the id the store assigned. Property ids are read from Preset_ once, when
 * the class loads.
 */
package co.garrebex.speakerconnect.data.sound_effect;

import co.garrebex.speakerconnect.database.ObjetBoxConvert;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.List;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link Preset}.
 */
public final class PresetCursor extends Cursor<Preset> {
    public static final class Factory implements CursorFactory<Preset> {
        @Override
        public Cursor<Preset> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new PresetCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final Preset_.PresetIdGetter ID_GETTER = Preset_.__ID_GETTER;

    private static final int __ID_idPreset = Preset_.idPreset.id;
    private static final int __ID_name = Preset_.name.id;
    private static final int __ID_bands = Preset_.bands.id;
    private static final int __ID_sortOrder = Preset_.sortOrder.id;
    private static final int __ID_type = Preset_.type.id;

    /**
     * One converter per cursor turns the bands list into the string value the bands property
     * stores.
     */
    private final ObjetBoxConvert.ListBandConverter bandsConverter = new ObjetBoxConvert.ListBandConverter();

    public PresetCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Preset_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Preset entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(Preset entity) {
        String idPreset = entity.getIdPreset();
        // Each nullable field gets id zero when null, so its slot is left out; sortOrder is an
        // int, has no such check and is always sent in the second call.
        int __id1 = idPreset != null ? __ID_idPreset : 0;
        String name = entity.getName();
        int __id2 = name != null ? __ID_name : 0;
        List<PresetBand> bands = entity.getBands();
        int __id3 = bands != null ? __ID_bands : 0;
        String type = entity.getType();
        int __id5 = type != null ? __ID_type : 0;

        // flags 1: first part of the put, flags 2: completing part
        collect400000(cursor, 0L, 1, __id1, idPreset, __id2, name, __id3, __id3 != 0 ? bandsConverter.convertToDatabaseValue(bands) : null, __id5, type);
        // Only this completing call gets the real id and returns the assigned one, which is
        // written back so later puts of this object reuse it.
        long __assignedId = collect004000(cursor, entity.getIdBoxStore(), 2, __ID_sortOrder, entity.getSortOrder(), 0, 0L, 0, 0L, 0, 0L);
        entity.setIdBoxStore(__assignedId);

        return __assignedId;
    }
}
