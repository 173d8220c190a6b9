/*
 * Stateless callback whose invoke does nothing at all.
 */
package co.garrebex.fluttv.service.samsung

internal object SamsungRepositoryPlayStateOnSuccess1 : () -> Unit {
    override fun invoke() {
    }
}
