// A plain stand-in for the Flutter engine's class of this name, which no registry here serves.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public final class FlutterEngine {
    public final DartExecutor dartExecutor = new DartExecutor();

    /**
     * The context is ignored, unlike in the real constructor.
     */
    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return this.dartExecutor;
    }
}
