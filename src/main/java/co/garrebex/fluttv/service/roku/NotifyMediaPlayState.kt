package co.garrebex.fluttv.service.roku

import co.garrebex.fluttv.community.Community

internal fun notifyMediaPlayState(
    repository: RokuRepository,
    stateInfo: Community.StateInfo
) {
    // The state is dropped without notice when the Flutter API is null.
    repository.flutterApi?.notifyMediaPlayState(stateInfo)
}
