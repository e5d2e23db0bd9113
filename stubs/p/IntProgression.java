// Coroutine runtime stand-in: the ints from first to last.
package p;

public final class IntProgression {
    public final int first;
    public final int last;

    public IntProgression(int first, int last, int step) {
        this.first = first;
        this.last = last;
    }

    @Override
    public String toString() {
        return first + ".." + last;
    }
}
