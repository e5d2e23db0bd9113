// Coroutine runtime stand-in: a state that is boxed when it is a job's final state.
package s;

public interface Value {
}
