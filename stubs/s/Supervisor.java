// Coroutine runtime stand-in: a job that a failed child leaves running.
package s;

public final class Supervisor extends Job {
    public Supervisor(Job parent) {
        super(parent);
    }

    @Override
    public void childFailed() {
    }
}
