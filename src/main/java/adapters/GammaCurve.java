/*
 * Power transfer curve that clamps negative input to 0 and raises it to the stored exponent.
 */
package adapters;

/** gamma-decoded power curve mapping */
public final class GammaCurve implements TransferFunction {
    public final double exponent;

    public GammaCurve(double gamma) {
        this.exponent = gamma;
    }

    @Override
    public final double evaluate(double value) {
        // With exponent 2.2, evaluate(0.5) is about 0.2176.
        return Math.pow(value < 0.0 ?  0.0 : value, exponent);
    }
}
