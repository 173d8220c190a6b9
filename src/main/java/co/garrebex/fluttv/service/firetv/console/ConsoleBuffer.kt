package co.garrebex.fluttv.service.firetv.console

/** The last [capacity] characters an ADB shell printed. */
class ConsoleBuffer(private val capacity: Int) {
    private val text = StringBuilder()

    @Synchronized
    fun append(data: ByteArray, offset: Int, length: Int) {
        text.append(String(data, offset, length, Charsets.UTF_8))
        if (text.length > capacity) text.delete(0, text.length - capacity)
    }

    /** The text held now. */
    @Synchronized
    fun update(): String = text.toString()
}
