// Coroutine runtime stand-in: the marker of a block that suspended.
package f;

public enum SuspendIntrinsics {
    COROUTINE_SUSPENDED
}
