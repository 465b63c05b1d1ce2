/*
 * Asks the package manager for the launch intent that the manifest declares and builds that
 * activity through Robolectric. It lays the window out at 480x800 and draws it with native
 * graphics into a PNG named after the activity class. It then walks the view tree for visible,
 * non-empty texts, prints them, and passes only when Next is one of them.
 */
package com.cyvoria.findmylostphone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * Starts the app as the phone does (`mvn test -Dtest=StartApp`): launches the manifest's launcher
 * activity, writes a picture of its window to target/screens/ and prints the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolved from the manifest's launcher entry, so the test follows whatever activity is
        // declared there rather than a fixed class.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException when the launcher class is not an Activity, so the
        // test fails before anything is built.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The launch intent is passed on, so the activity sees the same intent a phone launch
        // would give it.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        View window = activity.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 480, 800);
        Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        File screens = new File("target/screens");
        // mkdirs returns false when the folder already exists; the result is ignored, and the
        // stream below fails if the folder could not be made.
        screens.mkdirs();
        File file = new File(screens, launcher.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        List<String> texts = new ArrayList<>();
        collectTexts(window, texts);
        System.out.println("Started " + launcher.getName() + ", picture in " + file.getPath());
        System.out.println("Texts on the screen: " + texts);
        // Passes when any visible text equals Next exactly; a launcher whose first screen shows no
        // Next text fails here.
        assertTrue(texts.contains("Next"));
    }

    private static void collectTexts(View view, List<String> texts) {
        // An INVISIBLE or GONE view stops the walk, so nothing inside a hidden layout is
        // collected, even when its children are themselves set visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
