// Stand-in for quickjs-android's JSArray: the values handed to a JavaScript function call. Only the
// members the app calls.
package com.quickjs

class JSArray(context: JSContext) {
    internal val values = mutableListOf<Any?>()

    fun push(value: String): JSArray {
        values.add(value)
        return this
    }
}
