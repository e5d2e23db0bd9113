// Coroutine runtime stand-in: the key of a context element.
package e;

public interface Key {
}
