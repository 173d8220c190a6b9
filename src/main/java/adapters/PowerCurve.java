/*
 * Power transfer curve that clamps negative input to 0 and raises it to the reciprocal of the
 * stored exponent.
 */
package adapters;

/** gamma-encoded power curve mapping */
public final class PowerCurve implements TransferFunction {
    public final double exponent;

    public PowerCurve(double gamma) {
        this.exponent = gamma;
    }

    @Override
    public final double evaluate(double value) {
        // With exponent 2.2, evaluate(0.2176) gives back about 0.5, which inverts GammaCurve.
        return Math.pow(value < 0.0 ?  0.0 : value, 1.0/exponent);
    }
}
