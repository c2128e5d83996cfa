package com.bellarel.caricature.maker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.bellarel.caricature.maker.Activities.Splash;
import com.bellarel.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app the way the launcher does: Splash under Robolectric with the stand-in server
 * running. Each activity the app starts is started in turn; a screenshot of every screen drawn
 * from its views goes to target/screens/, and the activity in front is printed at the end.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        StubServer.start();
        File screens = new File("target/screens");
        screens.mkdirs();
        Activity front = Robolectric.buildActivity(Splash.class, new Intent()).setup().get();
        int shot = 0;
        for (int step = 0; step < 400; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            Intent next = shadowOf(front).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                screenshot(front, new File(screens, String.format("%02d-%s.png", ++shot, front.getClass().getSimpleName())));
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                front = Robolectric.buildActivity(type, next).setup().get();
            }
        }
        screenshot(front, new File(screens, String.format("%02d-%s.png", ++shot, front.getClass().getSimpleName())));
        System.out.println("In front: " + front.getClass().getName() + " (screenshots in " + screens.getPath() + ")");
    }

    private static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
