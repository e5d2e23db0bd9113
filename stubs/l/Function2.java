// Coroutine runtime stand-in: a function of two arguments.
package l;

public interface Function2 {
    Object invoke(Object p1, Object p2);
}
