// Coroutine runtime stand-in: a final state that is itself a Value.
package s;

public final class Box {
    public final Value value;

    public Box(Value value) {
        this.value = value;
    }
}
