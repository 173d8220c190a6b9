/*
 * Describes the SearchLocal entity to ObjectBox: its name, entity id and Java class, three
 * properties with their ids and types, which one is the id, how to read that id, and which factory
 * builds its cursor. Static fields are initialized top to bottom, so __INSTANCE exists before the
 * Property fields that take it, and those exist before __ALL_PROPERTIES lists them; moving
 * __INSTANCE below them would hand them null. The getters only return these statics.
 */
package co.garrebex.speakerconnect.data.search;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "SearchLocal".
 */
public final class SearchLocal_ implements EntityInfo<SearchLocal> {

    public static final String __DB_NAME = "SearchLocal";
    public static final int __ENTITY_ID = 2;
    public static final String __ENTITY_NAME = "SearchLocal";
    public static final Class<SearchLocal> __ENTITY_CLASS = SearchLocal.class;
    public static final CursorFactory<SearchLocal> __CURSOR_FACTORY = new SearchLocalCursor.Factory();

    static final SearchLocalIdGetter __ID_GETTER = new SearchLocalIdGetter();

    public final static SearchLocal_ __INSTANCE = new SearchLocal_();

    /**
     * The true flag marks idBoxStore as the id property, the same one __ID_PROPERTY points to.
     */
    public final static Property<SearchLocal> idBoxStore = new Property<>(__INSTANCE, 0, 1, long.class, "idBoxStore", true, "idBoxStore");

    public final static Property<SearchLocal> textSearch = new Property<>(__INSTANCE, 1, 2, String.class, "textSearch");

    public final static Property<SearchLocal> date = new Property<>(__INSTANCE, 2, 3, Long.class, "date");

    @SuppressWarnings("unchecked")
    public final static Property<SearchLocal>[] __ALL_PROPERTIES = new Property[]{
            idBoxStore,
            textSearch,
            date
    };

    public final static Property<SearchLocal> __ID_PROPERTY = idBoxStore;

    @Override
    public Property<SearchLocal>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<SearchLocal> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<SearchLocal> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SearchLocal> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "SearchLocal";
    }

    @Override
    public Class<SearchLocal> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "SearchLocal";
    }

    @Override
    public int getEntityId() {
        return 2;
    }

    /**
     * Reads the id straight from the entity; SearchLocalCursor uses it through its ID_GETTER
     * field.
     */
    public static final class SearchLocalIdGetter implements IdGetter<SearchLocal> {
        @Override
        public long getId(SearchLocal object) {
            return object.getIdBoxStore();
        }
    }

}
