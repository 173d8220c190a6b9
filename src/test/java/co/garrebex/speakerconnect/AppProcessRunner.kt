package co.garrebex.speakerconnect

import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.DefaultTestLifecycle
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.TestLifecycle
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox

/**
 * Runs a test in the app's process as a device starts it: the content providers the manifest
 * declares are created once the Application is attached, before its onCreate. Robolectric has
 * this step of its own but leaves it off, and otherwise creates a provider only when the content
 * resolver asks for it. The tests that start the app's own Application run with this.
 */
class AppProcessRunner(test: Class<*>) : RobolectricTestRunner(test) {
    private var environment: Any? = null

    private fun installProviders(on: Boolean) {
        environment?.javaClass?.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)?.invoke(environment, on)
    }

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        environment = (sandbox as AndroidSandbox).testEnvironment
        installProviders(true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    /** The sandbox serves later test classes of this JVM too, which run as Robolectric does. */
    override fun finallyAfterTest(method: FrameworkMethod) {
        installProviders(false)
        super.finallyAfterTest(method)
    }

    override fun getTestLifecycleClass(): Class<out TestLifecycle> = ProcessName::class.java

    /**
     * A device names the app's process after its package. Robolectric writes that name only into
     * the package manager's copy of the app's ApplicationInfo once the manifest gives the
     * application meta-data, and leaves the app's own without it; WorkManager runs work only in
     * the process so named (it compares the two when it first has work to schedule).
     */
    class ProcessName : DefaultTestLifecycle() {
        override fun beforeTest(method: Method) {
            RuntimeEnvironment.getApplication().applicationInfo.run { processName = processName ?: packageName }
        }
    }
}
