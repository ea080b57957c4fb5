/*
 * Boots an app activity under Robolectric with native graphics. It then runs the main looper for a
 * set time, following each explicit activity the current one starts. At the end it prints the
 * visible texts and writes a PNG of the last screen. Before launch it copies stubs/device into
 * shared storage and registers MediaProvider for the media authority, so media queries find files.
 * The system properties launch.activity, launch.seconds and launch.screenshot set the start
 * activity, the run length and the output path.
 */
package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

/** Run by AppLauncher, not by the test suite (its name does not end in Test). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchRun {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the device's media store, holding the sample pictures and music of stubs/device
        copyFolder(new File("stubs/device"), Environment.getExternalStorageDirectory());
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        Intent intent = firstIntent(app, System.getProperty("launch.activity", ""));
        Activity activity = start(intent);
        // The deadline is wall-clock time. For example, the default of 5 gives 5000 ms of looping.
        long end = System.currentTimeMillis() + 1000L * Long.parseLong(System.getProperty("launch.seconds", "5"));
        while (System.currentTimeMillis() < end) {
            // Each pass sleeps 50 ms of real time so work on other threads can progress. It then
            // advances the looper's clock by 100 ms and runs what came due.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Only the oldest pending start is taken per pass. Starts without a component, such as
            // implicit share or view intents, are skipped. The new activity becomes the one
            // watched, and the previous one is not destroyed.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                printScreen(activity);
                activity = start(next);
            }
        }
        printScreen(activity);
        screenshot(activity, System.getProperty("launch.screenshot", "target/screenshot.png"));
    }

    private static Intent firstIntent(Application app, String name) throws Exception {
        // An empty name picks the manifest's launcher entry.
        if (name.isEmpty()) {
            return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            // Accepts the full class name or any dotted suffix, for example UserDetailsActivity or
            // activity.UserDetailsActivity. The first match in manifest order wins.
            if (info.name.equals(name) || info.name.endsWith("." + name)) {
                return new Intent().setClassName(app, info.name);
            }
        }
        throw new IllegalArgumentException("No activity " + name + " in the manifest");
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        // The class is loaded by name from the intent's component, so the target must be an
        // Activity on the test classpath.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("== " + type.getSimpleName());
        // setup() drives the activity to resumed and visible, so its views are laid out for
        // printing and drawing.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void copyFolder(File from, File to) throws Exception {
        File[] files = from.listFiles();
        // When the source folder is missing, listFiles gives null, which is treated as empty, so
        // nothing is copied.
        for (File file : files != null ? files : new File[0]) {
            File copy = new File(to, file.getName());
            if (file.isDirectory()) {
                copy.mkdirs();
                copyFolder(file, copy);
            } else {
                Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    private static void printScreen(Activity activity) {
        System.out.println("-- texts on " + activity.getClass().getSimpleName() + ":");
        printTexts(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the most recent dialog is printed, and only while it is showing and has a window.
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            System.out.println("-- dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
    }

    private static void printTexts(View view) {
        // Views that are INVISIBLE or GONE are skipped together with all their children, so only
        // on-screen texts print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void screenshot(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        // An unmeasured view has size 0, and createBitmap rejects zero sizes, so each side is kept
        // at 1 pixel or more.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + path);
    }
}
