// Stand-in for quickjs-android's QuickJS (the library is not served): a runtime whose contexts hand
// their scripts to Mozilla Rhino. Only the members the app calls.
package com.quickjs

import java.io.Closeable

class QuickJS private constructor() : Closeable {
    fun createContext(): JSContext = JSContext()

    /**
     * Rhino's scopes are left to the garbage collector: there is nothing to free.
     */
    override fun close() {}

    companion object {
        @JvmStatic
        fun createRuntime(): QuickJS = QuickJS()
    }
}
