/*
 * Represents a polynomial over a GaloisField, with coefficients stored highest degree first and
 * normalized so that the leading entry is nonzero unless the polynomial is zero. Addition XORs
 * coefficients aligned at the constant term, multiplyByMonomial scales and shifts, and toString
 * prints each coefficient as a power of a.
 */
package app.galois;

public final class GaloisPoly {
    /**
     * Index 0 holds the highest-degree term and the last index holds the constant; this can be the
     * caller's own array when no leading zeros were stripped.
     */
    public final int[] coefficients;
    public final GaloisField field;

    public GaloisPoly(GaloisField field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int coefficientsLength = coefficients.length;
        // A single entry, or a nonzero first entry, is kept as given without copying.
        if (coefficientsLength <= 1 || coefficients[0] != 0) {
            this.coefficients = coefficients;
            return;
        }
        int firstNonZero = 1;
        while (firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0) {
            firstNonZero++;
        }
        // All-zero input collapses to the one-element zero polynomial {0}.
        if (firstNonZero == coefficientsLength) {
            this.coefficients = new int[]{0};
            return;
        }
        // Copies from the first nonzero entry onward, so {0, 0, 5, 1} becomes {5, 1}.
        this.coefficients = new int[(coefficientsLength - firstNonZero)];
        System.arraycopy(coefficients, firstNonZero, this.coefficients, 0, this.coefficients.length);
    }

    public final GaloisPoly addOrSubtract(GaloisPoly other) {
        // GaloisField does not override equals, so both polynomials must share the same field
        // object.
        if (!this.field.equals(other.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        // When one side is zero, returns the other operand itself, not a copy.
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        int[] smallerCoefficients = this.coefficients;
        int[] largerCoefficients = other.coefficients;
        if (smallerCoefficients.length > largerCoefficients.length) {
            int[] temp = smallerCoefficients;
            smallerCoefficients = largerCoefficients;
            largerCoefficients = temp;
        }
        int[] sumDiff = new int[largerCoefficients.length];
        // Terms line up at the constant end: the larger array's first lengthDiff entries are
        // copied and the rest are XORed, so {1, 2, 3} plus {5, 6} gives {1, 7, 5}.
        int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
        System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);
        for (int i = lengthDiff; i < largerCoefficients.length; i++) {
            sumDiff[i] = smallerCoefficients[i - lengthDiff] ^ largerCoefficients[i];
        }
        // The constructor strips leading terms that cancel, so adding a polynomial to itself
        // yields {0}.
        return new GaloisPoly(this.field, sumDiff);
    }

    public final boolean isZero() {
        // Relies on constructor normalization: only the zero polynomial has a zero leading
        // coefficient.
        return this.coefficients[0] == 0;
    }

    public final GaloisPoly multiplyByMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        } else if (coefficient == 0) {
            return this.field.zero;
        } else {
            int size = this.coefficients.length;
            // The trailing degree entries stay zero, which shifts by x^degree; {3, 1} with degree
            // 2 and coefficient 1 gives {3, 1, 0, 0}.
            int[] product = new int[(degree + size)];
            for (int i = 0; i < size; i++) {
                int c = this.coefficients[i];
                product[i] = this.field.multiply(c, coefficient);
            }
            return new GaloisPoly(this.field, product);
        }
    }

    public final String toString() {
        StringBuilder result = new StringBuilder((this.coefficients.length - 1) * 8);
        // i is the power of x, counting down, so {1, 0, 2} prints as x^2 + a and the zero
        // polynomial prints as an empty string.
        for (int i = this.coefficients.length - 1; i >= 0; i--) {
            int coefficient = this.coefficients[this.coefficients.length - 1 - i];
            if (coefficient != 0) {
                if (coefficient < 0) {
                    result.append(" - ");
                    coefficient = -coefficient;
                } else if (result.length() > 0) {
                    result.append(" + ");
                }
                // Writes the coefficient as a power of a taken from the log table, and leaves it
                // out when it is 1 unless this is the constant term.
                if (i == 0 || coefficient != 1) {
                    // Log of zero is undefined in the field
                    if (coefficient == 0) {
                        throw new IllegalArgumentException();
                    }
                    int alphaPower = this.field.logTable[coefficient];
                    if (alphaPower == 0) {
                        result.append('1');
                    } else if (alphaPower == 1) {
                        result.append('a');
                    } else {
                        result.append("a^");
                        result.append(alphaPower);
                    }
                }
                if (i != 0) {
                    if (i == 1) {
                        result.append('x');
                    } else {
                        result.append("x^");
                        result.append(i);
                    }
                }
            }
        }
        return result.toString();
    }
}
