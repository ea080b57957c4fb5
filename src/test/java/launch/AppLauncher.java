package launch;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The README's start command: boots the app under Robolectric from a launcher activity of the manifest
 * (or the activity named by -Dlaunch.activity), lets it run, prints the texts on screen and saves a
 * screenshot.
 */
public class AppLauncher {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(LaunchRun.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
