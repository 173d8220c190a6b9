/*
 * Forwards a single DeviceResponse to a BoolResultEmitter and turns an ApiError into a plain
 * Throwable that keeps only the error's message, which may be null.
 */
package co.garrebex.fluttv.service.samsung

import app.async.ApiError
import app.async.DeviceResponse
import app.async.SingleObserver
import app.rx.types.BoolResultEmitter

class SamsungRepositoryServiceListener(
    private val emitter: BoolResultEmitter<DeviceResponse>,
) : SingleObserver<DeviceResponse> {
    override fun onSuccess(response: DeviceResponse) {
        emitter.onSuccess(response)
    }

    override fun onError(error: ApiError?) {
        emitter.onError(Throwable(error?.message))
    }
}
