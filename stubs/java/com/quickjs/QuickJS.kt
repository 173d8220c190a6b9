// Stand-in for quickjs-android's QuickJS (the library is not served): a runtime whose contexts hand
// their scripts to Mozilla Rhino. Only the members the app calls.
package com.quickjs

import java.io.Closeable

class QuickJS private constructor() : Closeable {
    private val contexts = mutableListOf<JSContext>()

    fun createContext(): JSContext = JSContext(this).also { contexts.add(it) }

    override fun close() {
        contexts.clear()
    }

    companion object {
        @JvmStatic
        fun createRuntime(): QuickJS = QuickJS()
    }
}
