// Coroutine runtime stand-in: the platform version, Android's API level.
package i;

import android.os.Build;

public final class SdkVersion {
    public static final Integer version = Build.VERSION.SDK_INT;
}
