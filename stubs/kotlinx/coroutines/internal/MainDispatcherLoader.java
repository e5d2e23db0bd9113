// Coroutine runtime stand-in: the dispatcher that posts to the main Looper.
package kotlinx.coroutines.internal;

import android.os.Handler;
import android.os.Looper;

import s.InterceptorDispatcher;

public final class MainDispatcherLoader {
    public static final InterceptorDispatcher dispatcher =
            new InterceptorDispatcher(block -> new Handler(Looper.getMainLooper()).post(block));
}
