// Coroutine runtime stand-in: the element that decides where a continuation resumes.
package e;

public interface Interceptor extends Element {
    @Override
    default Key getKey() {
        return InterceptorKey.INSTANCE;
    }
}
