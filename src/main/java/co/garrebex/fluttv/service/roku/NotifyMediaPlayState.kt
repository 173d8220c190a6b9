package co.garrebex.fluttv.service.roku

import co.garrebex.fluttv.community.Community

internal fun notifyMediaPlayState(
    repository: RokuRepository,
    stateInfo: Community.StateInfo
) {
    // The state goes to both sinks; a sink that is null is skipped.
    repository.flutterApi?.notifyMediaPlayState(stateInfo)
    repository.managerListener?.notifyMediaPlayState(stateInfo)
}
