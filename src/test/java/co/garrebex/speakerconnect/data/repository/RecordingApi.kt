package co.garrebex.speakerconnect.data.repository

import java.lang.reflect.Proxy

/**
 * A test implementation of an API interface: each call is written to [calls] as the method name and
 * its arguments; a method named in [answers] returns that value, the others return nothing.
 */
inline fun <reified T> recordingApi(calls: MutableList<Pair<String, List<Any?>>>, answers: Map<String, Any?>): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
        when (method.name) {
            "toString" -> "recordingApi"
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args?.get(0)
            else -> {
                calls += method.name to (args?.toList() ?: emptyList())
                answers[method.name]
            }
        }
    } as T
