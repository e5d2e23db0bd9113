/*
 * Support routines for the coroutine classes. Continuation bodies call throwOnFailure first, so a
 * FailureResult passed as a resume value is rethrown inside them. intercepted wraps a
 * ContinuationBase once with its context's dispatcher and caches the wrapper on it. The context
 * helpers treat a single Element as a one-entry context. startCoroutineUninterceptedOrReturn runs
 * a block directly on a scope coroutine and maps its completion state to a value, a suspension
 * marker or a thrown exception. sneakyThrow lets checked throwables escape without throws clauses.
 */
package app.result;

import android.os.Build;

import e.Continuation;
import e.CoroutineContext;
import e.Element;
import e.EmptyContext;
import e.FoldOps;
import e.Interceptor;
import e.InterceptorKey;
import e.Key;

import f.SuspendIntrinsics;

import g.ContinuationBase;

import h.ReflectionCache;

import i.SdkVersion;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Method;

import kotlinx.coroutines.internal.ScopeCoroutine;

import l.Function2;

import m.Checks;
import m.TypeCasts;

import p.IntProgression;

import s.Box;
import s.Coroutines;
import s.DispatchedContinuation;
import s.Failed;
import s.InterceptorDispatcher;
import s.Job;
import s.Value;

public abstract class CoroutineUtilsKt {
    public static void addSuppressed(Throwable $this$addSuppressed, Throwable exception) {
        Checks.param($this$addSuppressed, "<this>");
        Checks.param(exception, "exception");
        // Throwable.addSuppressed throws IllegalArgumentException when given itself, so
        // self-suppression is skipped.
        if ($this$addSuppressed == exception)
            return;
        Integer target = SdkVersion.version;
        // Throwable.addSuppressed first exists on Android at KITKAT (API 19). Below that, a
        // reflected handle is used, and if the handle is null the exception is dropped. A null
        // version takes the direct call.
        if (target != null && target < Build.VERSION_CODES.KITKAT) {
            Method method = ReflectionCache.addSuppressedMethod;
            if (method != null) {
                try {
                    method.invoke($this$addSuppressed, exception);
                } catch (Throwable e) {
                    // Any reflection failure is rethrown unchecked, unchanged.
                    throw sneakyThrow(e);
                }
            }
        } else {
            $this$addSuppressed.addSuppressed(exception);
        }
    }

    public static final void checkRadix() {
        // Only the upper bound is compared: radix 10 must not exceed the last value of the range
        // Character.MIN_RADIX (2) to MAX_RADIX (36).
        if (10 <= new IntProgression(Character.MIN_RADIX, Character.MAX_RADIX, 1).last)
            return;
        throw new IllegalArgumentException("radix " + 10 + " was not in valid range " + new IntProgression(Character.MIN_RADIX, Character.MAX_RADIX, 1));
    }

    public static final void closeFinally(Closeable $this$closeFinally, Throwable cause) throws IOException {
        if ($this$closeFinally == null)
            return;
        // Without a pending cause, a close failure propagates. With a cause, the close failure is
        // attached to the cause as suppressed, so the cause is not replaced.
        if (cause == null) {
            $this$closeFinally.close();
        } else {
            try {
                $this$closeFinally.close();
            } catch (Throwable closeException) {
                addSuppressed(cause, closeException);
            }
        }
    }

    public static Element getElement(Element $this$get, Key key) {
        Checks.param(key, "key");
        // The element answers only for its own key and returns null for any other.
        if (!Checks.equal($this$get.getKey(), key))
            return null;
        return $this$get;
    }

    // Wraps the continuation with its context's interceptor and caches the result.
    // Without an interceptor the continuation itself is used.
    public static Continuation intercepted(Continuation $this$intercepted) {
        Checks.param($this$intercepted, "<this>");
        // Only ContinuationBase can cache the wrapper; any other continuation is returned as
        // given. After the first call the cached value is reused, so a later change to the context
        // has no effect.
        ContinuationBase impl = ($this$intercepted instanceof ContinuationBase) ? (ContinuationBase) $this$intercepted : null;
        if (impl != null) {
            Continuation intercepted = impl.intercepted;
            if (intercepted == null) {
                CoroutineContext context = impl.context;
                Checks.notNull(context);
                Interceptor interceptor = (Interceptor) context.get(InterceptorKey.INSTANCE);
                intercepted = interceptor != null ? new DispatchedContinuation((InterceptorDispatcher) interceptor, impl) : impl;
                impl.intercepted = intercepted;
            }
            return intercepted;
        }
        return $this$intercepted;
    }

    public static CoroutineContext minusKey(Element $this$minusKey, Key key) {
        Checks.param(key, "key");
        // Removing its own key leaves the empty context; any other key leaves the element
        // unchanged.
        return Checks.equal($this$minusKey.getKey(), key) ? EmptyContext.INSTANCE : $this$minusKey;
    }

    public static CoroutineContext plusContext(Element $this$plus, CoroutineContext context) {
        Checks.param(context, "context");
        return foldPlus($this$plus, context);
    }

    public static CoroutineContext foldPlus(CoroutineContext $this$foldPlus, CoroutineContext context) {
        Checks.param(context, "context");
        // Adding the empty context returns the receiver; otherwise each element of the right-hand
        // context is folded onto the receiver with FoldOps.PLUS.
        return context == EmptyContext.INSTANCE ? $this$foldPlus :
                (CoroutineContext) context.fold($this$foldPlus, FoldOps.PLUS);
    }

    // Runs the block on the coroutine without dispatching; returns its result
    // or the suspended marker.
    public static final Object startCoroutineUninterceptedOrReturn(ScopeCoroutine $this$startCoroutineUninterceptedOrReturn, ScopeCoroutine receiver, Function2 block) {
        Object state;
        // The coroutine is attached to the Job found in its parent context before the block runs.
        $this$startCoroutineUninterceptedOrReturn.initParentJob((Job) $this$startCoroutineUninterceptedOrReturn.parentContext.get(Job.KEY));
        try {
            TypeCasts.beforeCheckcast(block);
            state = block.invoke(receiver, $this$startCoroutineUninterceptedOrReturn);
        } catch (Throwable e) {
            // A throw from the block becomes a Failed state and goes through makeCompletingOnce
            // like any other result.
            state = new Failed(e);
        }
        Object suspended = SuspendIntrinsics.COROUTINE_SUSPENDED;
        if (state == suspended)
            return suspended;
        Object makeCompletingOnce = $this$startCoroutineUninterceptedOrReturn.makeCompletingOnce(state);
        // RETRY is reported to the caller as suspended.
        if (makeCompletingOnce == Coroutines.RETRY)
            return suspended;
        if (makeCompletingOnce instanceof Failed) {
            // A Failed completion state is rethrown unchecked here.
            throw sneakyThrow(((Failed) makeCompletingOnce).cause);
        }
        // A Box is unwrapped only when its value is non-null; otherwise the raw state is returned.
        Box box = (makeCompletingOnce instanceof Box) ? (Box) makeCompletingOnce : null;
        if (box != null) {
            Value value = box.value;
            if (value != null)
                return value;
        }
        return makeCompletingOnce;
    }

    // Throws the exception inside the failure result.
    // Nothing if the result is not failure.
    public static final void throwOnFailure(Object $this$throwOnFailure) {
        // Only a FailureResult causes a throw; UnitValue or any other value passes through.
        if ($this$throwOnFailure instanceof FailureResult) {
            throw sneakyThrow(((FailureResult) $this$throwOnFailure).exception);
        }
    }

    // Throws any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
