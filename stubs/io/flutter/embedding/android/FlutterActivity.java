// A plain stand-in for the Flutter engine's class of this name, which no registry here serves.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * An Activity that makes its engine on create and hands it to configureFlutterEngine.
 */
public class FlutterActivity extends Activity {
    public FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(this.flutterEngine);
    }

    public FlutterEngine getFlutterEngine() {
        return this.flutterEngine;
    }

    /**
     * Empty in this stub; the real FlutterActivity registers the app's generated plugins here.
     */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }
}
