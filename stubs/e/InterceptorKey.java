// Coroutine runtime stand-in: the key of the interceptor.
package e;

public enum InterceptorKey implements Key {
    INSTANCE
}
