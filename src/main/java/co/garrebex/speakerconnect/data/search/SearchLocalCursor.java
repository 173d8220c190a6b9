/*
 * Writes SearchLocal entities into an ObjectBox store. The nested Factory lets the store create a
 * cursor for a transaction, and put reads the entity's text and date, sends them in one native
 * collect call and stores the returned id back on the entity. Property ids come from SearchLocal_,
 * so both classes must agree on the schema.
 */
package co.garrebex.speakerconnect.data.search;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link SearchLocal}.
 */
public final class SearchLocalCursor extends Cursor<SearchLocal> {
    public static final class Factory implements CursorFactory<SearchLocal> {
        @Override
        public Cursor<SearchLocal> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new SearchLocalCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final SearchLocal_.SearchLocalIdGetter ID_GETTER = SearchLocal_.__ID_GETTER;

    private static final int __ID_textSearch = SearchLocal_.textSearch.id;
    private static final int __ID_date = SearchLocal_.date.id;

    public SearchLocalCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SearchLocal_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(SearchLocal entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(SearchLocal entity) {
        String textSearch = entity.getTextSearch();
        // A zero id marks a slot as absent, so a null text or null date is left out of the record
        // instead of being written.
        int __id1 = textSearch != null ? __ID_textSearch : 0;
        Long date = entity.getDate();
        int __id2 = date != null ? __ID_date : 0;

        // flags 3: first and complete put in one call
        long __assignedId = collect313311(cursor, entity.getIdBoxStore(), 3, __id1, textSearch, 0, null, 0, null, 0, null, __id2, __id2 != 0 ? date.longValue() : 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // With the assigned id on the object, a later put of the same object targets that record
        // rather than adding another.
        entity.setIdBoxStore(__assignedId);

        return __assignedId;
    }
}
