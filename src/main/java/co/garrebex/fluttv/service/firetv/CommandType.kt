package co.garrebex.fluttv.service.firetv

/** What the shell output now arriving answers: nothing to parse, or the installed-app list. */
enum class CommandType {
    NONE,
    LISTAPP,
}
