/*
 * Holds the throwable of a failed result, which throwOnFailure rethrows. Two instances are equal
 * when their exceptions are equal, and the hash and text come from that exception.
 */
package app.result;

import java.io.Serializable;

import m.Checks;

// Failed result representation for Result
public final class FailureResult implements Serializable {
    public final Throwable exception;

    public FailureResult(Throwable exception) {
        this.exception = exception;
    }

    @Override
    public final boolean equals(Object other) {
        return (other instanceof FailureResult) && Checks.equal(exception, ((FailureResult) other).exception);
    }

    @Override
    public final int hashCode() {
        return exception.hashCode();
    }

    @Override
    public final String toString() {
        return "Failure(" + exception + ")";
    }
}
