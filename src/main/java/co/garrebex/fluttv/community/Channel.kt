/*
 * Mutable app entry that converts to and from Community.TVApp.
 */
package co.garrebex.fluttv.community

class Channel(var id: String, var name: String, var iconURL: String) {

    /**
     * Null TVApp fields become empty strings here.
     */
    constructor(tvApp: Community.TVApp) : this("", "", "") {
        this.id = tvApp.id ?: ""
        this.name = tvApp.name ?: ""
        this.iconURL = tvApp.iconURL ?: ""
    }

    fun toTVApp(): Community.TVApp {
        return Community.TVApp(id, name, iconURL)
    }
}
