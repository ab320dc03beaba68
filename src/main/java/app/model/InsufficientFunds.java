/*
 * An AppError variant that records whether the shortfall concerns a company, compared by value on
 * that single flag.
 */
package app.model;

import errors.AppError;

public final class InsufficientFunds extends AppError {
    public final boolean isCompany;

    public InsufficientFunds(boolean isCompany) {
        this.isCompany = isCompany;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Two distinct objects are equal only when both are InsufficientFunds with the same
            // isCompany value. The same reference falls through to true.
            return (obj instanceof InsufficientFunds) && this.isCompany == ((InsufficientFunds) obj).isCompany;
        }
        return true;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.isCompany);
    }

    public final String toString() {
        return "InsufficientFunds(isCompany=" + this.isCompany + ")";
    }
}
