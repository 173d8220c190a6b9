package analysis

import app.analytics.handlers.QonVersionHandler

/**
 * The user as the analytics kit knows them.
 */
object AgentManager {

    /**
     * The Qonversion user id, null until Qonversion has answered.
     */
    val occupationUser: String?
        get() = MLAnalysis.handlers.filterIsInstance<QonVersionHandler>().firstOrNull()?.uid
}
