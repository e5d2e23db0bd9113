// Coroutine runtime stand-in: the final state of a job that failed.
package s;

public final class Failed {
    public final Throwable cause;

    public Failed(Throwable cause) {
        this.cause = cause;
    }
}
