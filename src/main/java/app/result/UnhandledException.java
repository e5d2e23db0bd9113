/*
 * Unchecked exception with three constructors: no arguments, a message, or a message and a cause.
 */
package app.result;

public final class UnhandledException extends RuntimeException {
    public UnhandledException() {
        super();
    }

    public UnhandledException(String message) {
        super(message);
    }

    public UnhandledException(String message, Throwable cause) {
        super(message, cause);
    }
}
