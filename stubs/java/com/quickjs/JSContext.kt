// Stand-in for quickjs-android's JSContext: a Rhino scope in which scripts are run and whose global
// functions are called. Only the members the app calls.
package com.quickjs

import org.mozilla.javascript.Context
import org.mozilla.javascript.Function
import org.mozilla.javascript.Scriptable
import org.mozilla.javascript.Undefined
import org.mozilla.javascript.Wrapper

class JSContext internal constructor() {
    private val scope: Scriptable = rhino { it.initStandardObjects() }

    private fun <T> rhino(block: (Context) -> T): T {
        val context = Context.enter()
        try {
            // Interpreted: no classes are generated, so scripts run under any class loader.
            context.optimizationLevel = -1
            context.languageVersion = Context.VERSION_ES6
            return block(context)
        } finally {
            Context.exit()
        }
    }

    fun executeVoidScript(source: String, fileName: String?) {
        rhino { it.evaluateString(scope, source, fileName ?: "script", 1, null) }
    }

    /**
     * Calls the global function [name] with the pushed values; JavaScript strings come back as
     * Java strings, undefined as null.
     */
    fun executeFunction(name: String, parameters: JSArray?): Any? = rhino { context ->
        val function = scope.get(name, scope) as? Function
            ?: throw IllegalStateException("$name is not a function")
        when (val result = function.call(context, scope, scope, parameters?.values?.toTypedArray() ?: emptyArray())) {
            is CharSequence -> result.toString()
            is Undefined -> null
            is Wrapper -> result.unwrap()
            else -> result
        }
    }
}
