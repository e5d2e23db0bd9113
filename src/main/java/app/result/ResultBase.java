package app.result;

import java.io.Serializable;

// The class contains utility methods for Result.
public abstract class ResultBase implements Serializable {
    public static final Throwable exceptionOrNull(Object value) {
        FailureResult failed = (value instanceof FailureResult) ? (FailureResult) value : null;
        return failed != null ? failed.exception : null;
    }
}
