/*
 * Follows the manifest's launch intent instead of naming an activity, types a name, taps a style,
 * builds whatever activity that tap started and renders its whole window to a PNG. The "name",
 * "style" and "out" system properties default to an empty name, style "1" and target/editor.png.
 */
package com.drabevio.cire;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a user would (see README): opens the launcher activity, types -Dname, taps
 * style -Dstyle, opens the editor this started and writes a PNG of its screen. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void run() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Class.forName and asSubclass throw if the launch component is not an Activity on the
        // classpath.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity start = Robolectric.buildActivity(launcher, launch).setup().get();
        ((EditText) start.findViewById(R.id.nameId)).setText(System.getProperty("name", ""));
        // The style property must equal a button tag such as "1" to "6"; otherwise findViewWithTag
        // returns null and the click throws.
        start.getWindow().getDecorView().findViewWithTag(System.getProperty("style", "1")).performClick();

        // This is null if the tap started no activity.
        Intent opened = shadowOf(start).getNextStartedActivity();
        Activity editor = Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName())
                .asSubclass(Activity.class), opened).setup().get();
        // Idling lets posted layout and drawing work finish before the screen is captured.
        shadowOf(Looper.getMainLooper()).idle();

        // The cast means the started activity must be EditorActivity for screenShot to be called.
        Bitmap picture = ((EditorActivity) editor).screenShot(editor.getWindow().getDecorView());
        // A relative "out" path is resolved against the working directory, and the printed path is
        // absolute.
        File png = new File(System.getProperty("out", "target/editor.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Editor screen written to " + png);
    }
}
