package launch;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import stubserver.StubServer;

/**
 * The README's start command: starts the stand-in server, boots the app under Robolectric from a launcher activity of the manifest
 * (or the activity named by -Dlaunch.activity), lets it run, prints the texts on screen and saves a
 * screenshot.
 */
public class AppLauncher {

    public static void main(String[] args) throws Exception {
        // Retrofit answers on the main looper, as on a device, when the VM says it is Android's.
        System.setProperty("java.vm.name", "Dalvik");
        StubServer.main(args);
        Result result = JUnitCore.runClasses(LaunchRun.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
