/*
 * Starts the app the way the launcher would, against a local backend replacement, and reports
 * where it ends up. The server starts once before the single test and stops after it. The driver
 * follows the launcher intent with a limit of 6000. The test then prints the activity reached, any
 * dialog still showing, intents sent outside the app and the texts on screen, and writes a PNG of
 * the screen.
 */
package cn.sylarel.merchants;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import cn.sylarel.merchants.server.BackendServer;

/**
 * The start command (not a test: its name is outside the test pattern). Starts the backend
 * replacement on 127.0.0.1, launches the manifest's launcher as the system would, follows the
 * program's own start path, then prints the activity reached and the texts on screen and saves a
 * screenshot to target/start-screen.png.
 *
 *     mvn -B -q test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartProgram {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws IOException {
        AppDriver driver = new AppDriver();
        Activity reached = driver.launch(AppDriver.launcherIntent(), 6000);
        System.out.println("Backend replacement: " + server.baseUrl());
        // A null result means no activity was reached, so the method returns before listing texts
        // or saving a screenshot.
        if (reached == null) {
            System.out.println("No activity on screen.");
            return;
        }
        System.out.println("Activity reached: " + reached.getClass().getName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog on top: " + dialog.getClass().getName());
        }
        for (android.content.Intent intent : driver.outside) {
            System.out.println("Opened outside the app: " + intent);
        }
        System.out.println("Texts on screen:");
        for (String text : AppDriver.screenTexts(reached)) {
            System.out.println("  " + text.replace('\n', ' '));
        }
        File png = new File("target/start-screen.png");
        // Only a dialog that is still showing is drawn over the activity; otherwise save gets null
        // and draws the activity alone.
        save(reached, dialog != null && dialog.isShowing() ? dialog : null, png);
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void save(Activity activity, Dialog dialog, File png) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // A decor view that has not been laid out reports zero size; clamping to 1 keeps
        // createBitmap from rejecting a zero width or height.
        int width = Math.max(decor.getWidth(), 1);
        int height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White is painted first so that transparent parts of the window come out white in the
        // PNG.
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        if (dialog != null) {
            View top = dialog.getWindow().getDecorView();
            // Shades the activity already drawn before the dialog's window goes on top.
            canvas.drawColor(0x99000000);
            canvas.save();
            // Centres the dialog's window: a 720-pixel-wide screen and a 600-pixel-wide dialog
            // give an x offset of 60. The save and restore calls around it undo the shift.
            canvas.translate((width - top.getWidth()) / 2f, (height - top.getHeight()) / 2f);
            top.draw(canvas);
            canvas.restore();
        }
        // Creates the target directory when it is absent, so that the output stream can open the
        // file.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
