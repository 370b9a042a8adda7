/*
 * The single test first prepares the environment, then builds the activity and drains the main
 * looper, and only then draws the decor view.
 */
package com.weldevex.nilesh.speechtotext;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.weldevex.nilesh.speechtotext.Activity.ActivityMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on its host here, Robolectric: launches ActivityMain as a phone's user has it
 * (storage mounted, permissions granted), prints the title shown and draws the screen to
 * target/start.png. Run alone: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Storage state and permissions are set before the activity is built, so its startup sees
        // them.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET);
        // setup() runs create, start, resume and visible, so the window is attached and laid out.
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Runs posted work before the title is read and the screen is drawn.
        shadowOf(activity.getMainLooper()).idle();

        System.out.println("Title shown: " + activity.getTitle());
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the laid-out decor size. The qualifiers' 360x640 dp at xhdpi (2x) give
        // a 720x1280 px screen.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, which under Maven is the
        // module root.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }
}
