// Coroutine runtime stand-in: a job that a failed child cancels.
package s;

public final class RootJob extends Job {
    public RootJob(Job parent) {
        super(parent);
    }
}
