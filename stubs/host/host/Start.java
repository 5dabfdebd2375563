/*
 * The host of ./start: starts the local server, signs in the account of the setting hcn.account
 * (default: the seeded complete account; empty: signed out), opens the app as the launcher does and
 * runs the steps given as arguments, printing the top screen after each (see host.Phone).
 */
package host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;

import localserver.ServerRule;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class Start {
    @Rule
    public ServerRule server = new ServerRule(System.getProperty("start.account", "").isEmpty() ? null : System.getProperty("start.account"));

    @Test
    public void run() {
        PrintStream screen = new PrintStream(new FileOutputStream(FileDescriptor.out), true);
        Phone phone = new Phone();
        phone.allowsPermissions = true;
        phone.runsServices = true;
        phone.hasCamera = true;
        StepSensors.install(RuntimeEnvironment.getApplication());
        BleDevices.install(RuntimeEnvironment.getApplication());
        phone.launch();
        screen.print(phone.text());
        for (String step : System.getProperty("start.steps", "").split("\n")) {
            if (step.isEmpty()) continue;
            screen.println("> " + step);
            screen.print(phone.step(step));
        }
    }

    public static void main(String[] args) {
        // The app reads hcn.account when it is created, before the server runs: the rule signs it in instead.
        System.setProperty("start.account", System.getProperty("hcn.account", ServerRule.ACCOUNT_VERIFIED));
        System.clearProperty("hcn.account");
        System.setProperty("start.steps", String.join("\n", args));
        // The screens go to the standard output; what the app and its host print, to the error output.
        System.setOut(System.err);
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
