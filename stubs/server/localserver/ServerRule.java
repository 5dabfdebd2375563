/*
 * Test helper for the local server stand-in: before each test it reseeds the store, starts the server,
 * points the settings at it, runs AsyncTasks inline, starts the in-app broadcasts afresh and signs in
 * the account (setting hcn.account).
 */
package localserver;

import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.dallavan.hcn.pub.AppApplication;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

public class ServerRule extends ExternalResource {
    /** Complete user info (name, mpiId, certificate) and real-name verified. */
    public static final String ACCOUNT_VERIFIED = "13800000001";
    /** Neither complete nor verified. */
    public static final String ACCOUNT_NEW = "13800000002";

    private final String account;
    private String previous;

    /** Signed in as ACCOUNT_VERIFIED. */
    public ServerRule() {
        this(ACCOUNT_VERIFIED);
    }

    /** Signed in as the account; null: signed out. */
    public ServerRule(String account) {
        this.account = account;
    }

    @Override
    protected void before() throws Exception {
        previous = System.getProperty("hcn.account");
        // The in-app broadcasts of a test reach only the screens of that test.
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        Store.reset();
        LocalServer.start();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        signIn(account);
    }

    @Override
    protected void after() {
        if (previous == null) {
            System.clearProperty("hcn.account");
        } else {
            System.setProperty("hcn.account", previous);
        }
    }

    /** Signs in another account (null: signs out) and loads its user info, as the app does at start. */
    public static void signIn(String account) {
        if (account == null) {
            System.clearProperty("hcn.account");
        } else {
            System.setProperty("hcn.account", account);
        }
        AppApplication.signIn();
    }

    /** Runs the main looper until nothing is left to do now and the server answers no request. */
    public static void idle() {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (LocalServer.inFlight() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
    }
}
