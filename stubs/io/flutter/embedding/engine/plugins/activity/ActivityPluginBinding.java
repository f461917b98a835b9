/*
 * Stand-in for Flutter's ActivityPluginBinding (part of the host engine, not served here): the
 * host's activity and its lifecycle, which the engine hands over wrapped in a
 * HiddenLifecycleReference.
 */
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference;

public class ActivityPluginBinding {
    private final Activity activity;
    private final Object lifecycle;

    public ActivityPluginBinding(Activity activity, Lifecycle lifecycle) {
        this.activity = activity;
        this.lifecycle = new HiddenLifecycleReference(lifecycle);
    }

    public Activity getActivity() {
        return activity;
    }

    public Object getLifecycle() {
        return lifecycle;
    }
}
