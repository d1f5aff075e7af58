/*
 * Static helpers that each build one platform object or forward one call to it, so callers reach
 * these APIs through plain static methods; they keep no state and need no call order.
 */
package androidx.tracing;

import android.view.SurfaceControl;
import android.webkit.TracingConfig;
import android.webkit.WebMessage;
import android.webkit.WebMessagePort;
import android.window.SurfaceSyncGroup;

import androidx.media3.ui.DefaultTimeBar;

import java.util.List;

public final /* synthetic */ class Trace$$ExternalSyntheticApiModelOutline0 {
    /**
     * Has an empty body, so calling it has no effect.
     */
    public static /* synthetic */ void m_5() {
    }

    public static /* synthetic */ SurfaceSyncGroup m(String str) {
        return new SurfaceSyncGroup(str);
    }

    public static /* synthetic */ WebMessage m(String str, WebMessagePort[] webMessagePortArr) {
        return new WebMessage(str, webMessagePortArr);
    }

    public static /* synthetic */ SurfaceControl.Transaction m() {
        return new SurfaceControl.Transaction();
    }

    public static /* synthetic */ TracingConfig.Builder m_4() {
        return new TracingConfig.Builder();
    }

    /**
     * Hands the list unchanged to the time bar's gesture exclusion setter.
     */
    public static /* synthetic */ void m(DefaultTimeBar defaultTimeBar, List list) {
        defaultTimeBar.setSystemGestureExclusionRects(list);
    }
}
