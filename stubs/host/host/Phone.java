/*
 * The phone that runs the app in its host, Robolectric (used by ./start and by the tests): an
 * activity stack. Each activity that the top screen starts is built and resumed (singleTask and
 * CLEAR_TOP bring an instance in the stack back to the top); a finished top is popped and its
 * result goes back to the activity below. Each step waits until the app is idle, the screen drawn
 * and the pictures loaded; text() is the visible text of the top screen (popup, dialog or activity)
 * and the toasts and notifications shown since.
 */
package host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selverio.healthy.widget.loopview.LoopView;
import com.squareup.picasso.Picasso;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import localserver.LocalServer;

import static org.robolectric.Shadows.shadowOf;

public class Phone {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private final List<String> notes = new ArrayList<>();
    private int toastsSeen = ShadowToast.shownToastCount();
    private final Set<Notification> notificationsSeen = new HashSet<>();
    /** Picasso's loads of an earlier run (a test's) whose answers went with that run's looper. */
    private final Set<Object> loadsBefore = new HashSet<>(pictureLoads());
    private ShadowActivity.PermissionsRequest asked;
    /** The last intent that an activity started, opened or not. */
    public Intent lastStarted;
    /** When set (./start sets it), the permissions that the top activity asks for are allowed, as the user would. */
    public boolean allowsPermissions;
    /** Runs the step service that the app starts, on the played step sensors (StepSensors). */
    public boolean runsServices;
    /** The camera and the gallery (host.Camera) answer the app's requests, as the phone of ./start has them. */
    public boolean hasCamera;

    /** Opens the app as the launcher does. */
    public Activity launch() {
        return launch(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    public Activity launch(Intent intent) {
        start(intent, -1);
        idle();
        return top();
    }

    /** The activity on top, null when the app is closed. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs one step of ./start (tap:, type:, pick:, swipe:, wait:, back, text, shot:) and returns the screen's text. */
    public String step(String step) {
        if (top() == null) {
            return text();
        } else if (step.startsWith("tap:")) {
            tap(step.substring(4));
        } else if (step.startsWith("type:") && step.indexOf('=') > 0) {
            type(step.substring(5, step.indexOf('=')), step.substring(step.indexOf('=') + 1));
        } else if (step.startsWith("pick:") && step.indexOf('=') > 0) {
            pick(step.substring(5, step.indexOf('=')), step.substring(step.indexOf('=') + 1));
        } else if (step.startsWith("swipe:")) {
            swipe(step.substring(6));
        } else if (step.startsWith("wait:")) {
            passTime(Long.parseLong(step.substring(5)));
        } else if (step.equals("back")) {
            back();
        } else if (step.startsWith("shot:")) {
            shot(new File(step.substring(5)));
        } else if (!step.equals("text")) {
            throw new IllegalArgumentException("unknown step: " + step);
        }
        return text();
    }

    /** Taps the first visible view with the text or description (or, if none, containing the text), or the view @id/name; "#n" at the end: the n-th. */
    public void tap(String target) {
        View view = find(target);
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView && !v.isClickable()) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                break;
            }
            if (v.isClickable() && v.isEnabled()) {
                v.performClick();
                break;
            }
            if (!(v.getParent() instanceof View)) throw new IllegalStateException("nothing to tap at " + target);
        }
        idle();
    }

    /** Types the text into the field @id/name (or @android:id/name). */
    public void type(String target, String text) {
        EditText field = (EditText) find(target);
        field.requestFocus();
        field.setText(text);
        if (field.getParent() instanceof NumberPicker) {
            // a date or time picker takes the typed number when the user moves on to its next field
            List<View> fields = new ArrayList<>();
            find(window(), window().getWidth(), null, field.getId(), true, fields);
            fields.get((fields.indexOf(field) + 1) % fields.size()).requestFocus();
        }
        idle();
    }

    /** Turns the wheel @id/name (a LoopView) as a finger would, until the item is in its middle. */
    public void pick(String target, String item) {
        LoopView wheel = (LoopView) find(target);
        int index = wheel.getDefaultList().indexOf(item);
        if (index < 0) throw new IllegalArgumentException("no " + item + " on " + target);
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
        long down = SystemClock.uptimeMillis(), time = down;
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // the finger moves up to bring the later items to the middle
        int direction = index > wheel.getSelectedItem() ? -4 : 4;
        for (int moves = 0; wheel.getSelectedItem() != index && moves < 100000; moves++) {
            y += direction;
            wheel.dispatchTouchEvent(MotionEvent.obtain(down, time += 16, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // held still before it is lifted, so that the wheel does not fling on
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, time += 200, MotionEvent.ACTION_MOVE, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, time + 100, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Lets the time pass, as a user waits: for the app's looper (its clock) and for its own threads' timers (real time). */
    public void passTime(long millis) {
        for (long now = System.currentTimeMillis(), end = now + millis; now < end; ) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
            long before = now;
            now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - before));
        }
        idle();
    }

    /** Swipes the list row that shows the text to the left. */
    public void swipe(String target) {
        View row = find(target);
        while (!(row.getParent() instanceof AdapterView)) {
            if (!(row.getParent() instanceof View)) throw new IllegalStateException("not in a list: " + target);
            row = (View) row.getParent();
        }
        View list = (View) row.getParent();
        float y = row.getTop() + row.getHeight() / 2f, x = list.getWidth() * 0.9f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, x - i * list.getWidth() * 0.07f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 176, MotionEvent.ACTION_UP, x - list.getWidth() * 0.7f, y, 0));
        idle();
    }

    /** The back key, pressed and released on the top window (popup, dialog or activity). */
    public void back() {
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
            if (popup() != null) {
                popup().getContentView().getRootView().dispatchKeyEvent(key);
            } else if (dialog() != null) {
                dialog().dispatchKeyEvent(key);
            } else {
                top().dispatchKeyEvent(key);
            }
        }
        idle();
    }

    /** A picture of the screen: the activity, with the dialog or popup over it. */
    public void shot(File file) {
        View screen = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        View over = popup() != null ? popup().getContentView().getRootView()
                : dialog() != null ? dialog().getWindow().getDecorView() : null;
        if (over != null) {
            canvas.drawColor(Color.argb(110, 0, 0, 0));
            int gravity = over.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                    ? ((android.view.WindowManager.LayoutParams) over.getLayoutParams()).gravity : Gravity.CENTER;
            float top = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? screen.getHeight() - over.getHeight()
                    : (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP ? 0 : (screen.getHeight() - over.getHeight()) / 2f;
            canvas.translate((screen.getWidth() - over.getWidth()) / 2f, top);
            over.draw(canvas);
        }
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        notes.add("(screenshot " + file + ")");
    }

    /** The visible text of the top screen, one view a line, with the toasts and notes since the last call. */
    public String text() {
        StringBuilder out = new StringBuilder();
        for (String note : notes) out.append(note).append('\n');
        notes.clear();
        if (top() == null) return out.append("(the app is closed)\n").toString();
        View root = window();
        out.append('[').append(top().getClass().getSimpleName())
                .append(root == top().getWindow().getDecorView() ? "" : dialog() != null && popup() == null ? " / dialog" : " / popup").append("]\n");
        collect(root, out);
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        for (Notification shown : shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            CharSequence title = shown.extras.getCharSequence(Notification.EXTRA_TITLE), text = shown.extras.getCharSequence(Notification.EXTRA_TEXT);
            if (notificationsSeen.add(shown)) {
                out.append("notification: ").append(title == null ? shown.tickerText : title + ": " + text).append('\n');
            }
        }
        return out.toString();
    }

    /**
     * Waits until the main looper, the AsyncTasks, the local server and the picture loads are idle, then opens what was
     * started, pops what finished and allows the permissions asked for (if it allowsPermissions).
     */
    public void idle() {
        for (int round = 0; round < 50; round++) {
            settle();
            ShadowActivity.IntentForResult next = shadowOf(app()).getNextStartedActivityForResult();
            ShadowActivity.PermissionsRequest request = top() == null || !allowsPermissions ? null : shadowOf(top()).getLastRequestedPermission();
            if (request != null && request != asked) {
                asked = request;
                shadowOf(app()).grantPermissions(request.requestedPermissions);
                notes.add("(allowed: " + String.join(", ", request.requestedPermissions) + ")");
                // all PERMISSION_GRANTED (0)
                top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
            } else if (runsServices && StepSensors.runStartedService(app())) {
                continue;
            } else if (next != null) {
                lastStarted = next.intent;
                start(next.intent, next.requestCode);
            } else if (top() != null && top().isFinishing()) {
                pop();
            } else {
                return;
            }
        }
    }

    private void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 30000;
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
            looper.idle();
            if (LocalServer.inFlight() == 0 && looper.isIdle()) {
                boolean loading = !loadsBefore.containsAll(pictureLoads());
                quiet = loading ? 0 : quiet + 1;
                // Picasso's threads hand a loaded picture on in batches that wait for the clock
                looper.idleFor(Duration.ofMillis(loading ? 10 : 200));
                frame();
            } else {
                quiet = 0;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Draws the screen as the phone's next frame does: what moves on in drawing (a pager turning its page) moves on. */
    private void frame() {
        if (top() == null) return;
        View activity = top().getWindow().getDecorView(), over = window();
        for (View screen : over == activity ? new View[]{activity} : new View[]{activity, over}) {
            Picture picture = new Picture();
            screen.draw(picture.beginRecording(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight())));
            picture.endRecording();
        }
    }

    /** The pictures that Picasso has not shown yet (its private map of targets to their loads). */
    private static Collection<?> pictureLoads() {
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton"), loads = Picasso.class.getDeclaredField("targetToAction");
            singleton.setAccessible(true);
            loads.setAccessible(true);
            return singleton.get(null) == null ? Collections.emptySet() : ((Map<?, ?>) loads.get(singleton.get(null))).values();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void start(Intent intent, int requestCode) {
        ComponentName component = intent.getComponent();
        PackageManager pm = app().getPackageManager();
        if (component == null) {
            ResolveInfo info = pm.resolveActivity(intent, 0);
            Intent picture = hasCamera && requestCode >= 0 ? Camera.answer(intent) : null;
            if (picture != null) {
                notes.add("(" + (picture.getData() == null ? "the camera took " : "picked in the gallery: ") + Camera.picture() + ")");
                shadowOf(top()).internalCallDispatchActivityResult(null, requestCode, Activity.RESULT_OK, picture);
                return;
            }
            if (info == null || !app().getPackageName().equals(info.activityInfo.packageName)) {
                notes.add("(opened outside the app: " + intent + ")");
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        Class<? extends Activity> type;
        int launchMode;
        try {
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            launchMode = pm.getActivityInfo(component, 0).launchMode;
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            notes.add("(no such screen in this build: " + component.getClassName() + ")");
            return;
        }
        if (launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().getClass() == type) {
                    bringBack(i, intent);
                    return;
                }
            }
        }
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        if (!stack.isEmpty()) stack.get(stack.size() - 1).stop();
        stack.add(controller);
        requestCodes.add(requestCode);
    }

    /** Clears the activities above index i and hands it the new intent. */
    private void bringBack(int i, Intent intent) {
        ActivityController<? extends Activity> controller = stack.get(i);
        boolean wasTop = i == stack.size() - 1;
        ActivityController<? extends Activity> top = stack.get(stack.size() - 1).pause();
        while (stack.size() > i + 1) {
            requestCodes.remove(stack.size() - 1);
            ActivityController<? extends Activity> above = stack.remove(stack.size() - 1);
            (above == top ? above.stop() : above).destroy();
        }
        if (!wasTop) controller.restart();
        controller.newIntent(intent).resume();
    }

    private void pop() {
        ActivityController<? extends Activity> finished = stack.remove(stack.size() - 1);
        int requestCode = requestCodes.remove(requestCodes.size() - 1);
        finished.pause();
        if (!stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            below.restart();
            if (requestCode >= 0) {
                ShadowActivity result = shadowOf(finished.get());
                shadowOf(below.get()).internalCallDispatchActivityResult(null, requestCode, result.getResultCode(), result.getResultIntent());
            }
            below.resume();
        }
        finished.stop().destroy();
    }

    /** The n-th ("#n" at the end, else the first) visible view @id/name, @android:id/name, or with the text. */
    private View find(String target) {
        View root = window();
        int hash = target.matches(".*#\\d+") ? target.lastIndexOf('#') : target.length();
        int n = hash < target.length() ? Integer.parseInt(target.substring(hash + 1)) : 1;
        String name = target.substring(0, hash);
        boolean byId = name.startsWith("@id/") || name.startsWith("@android:id/");
        int id = byId ? root.getResources().getIdentifier(name.substring(name.indexOf('/') + 1), "id", name.startsWith("@id/") ? app().getPackageName() : "android") : 0;
        List<View> found = new ArrayList<>();
        if (!byId || id != 0) find(root, root.getWidth(), name, id, true, found);
        if (found.size() < n && !byId) {
            found.clear();
            find(root, root.getWidth(), name, 0, false, found);
        }
        if (found.size() < n) throw new IllegalArgumentException("nothing visible on the screen: " + target);
        return found.get(n - 1);
    }

    private static void find(View view, int width, String text, int id, boolean exact, List<View> found) {
        if (!visible(view, width)) return;
        CharSequence shown = view instanceof TextView ? ((TextView) view).getText() : null;
        if (id != 0 ? view.getId() == id
                : exact ? TextUtils.equals(text, shown) || TextUtils.equals(text, view.getContentDescription())
                : shown != null && shown.toString().contains(text)) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), width, text, id, exact, found);
        }
    }

    /** The texts in the order of the views; those side by side on one line. */
    private static void collect(View root, StringBuilder out) {
        List<float[]> places = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        collect(root, root.getWidth(), places, texts);
        for (int i = 0; i < texts.size(); i++) {
            if (i > 0) out.append(Math.abs(places.get(i)[1] - places.get(i - 1)[1]) < 4 && places.get(i)[0] > places.get(i - 1)[0] ? "  " : "\n");
            out.append(texts.get(i));
        }
        if (!texts.isEmpty()) out.append('\n');
    }

    private static void collect(View view, int width, List<float[]> places, List<String> texts) {
        if (!visible(view, width)) return;
        String text = null;
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            String name = view.getId() <= 0 ? "@id/?" : (view.getResources().getResourcePackageName(view.getId()).equals("android") ? "@android:id/" : "@id/")
                    + view.getResources().getResourceEntryName(view.getId());
            text = "[" + name + ": " + (field.length() > 0 ? field.getText() : field.getHint() == null ? "" : "(" + field.getHint() + ")") + "]";
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            boolean checked = view instanceof CompoundButton && ((CompoundButton) view).isChecked();
            text = checked ? "[" + ((TextView) view).getText() + "]" : ((TextView) view).getText().toString();
        }
        if (text != null) {
            float[] place = {0, view.getHeight() / 2f};
            for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
                place[0] += v.getLeft() + v.getTranslationX() - ((View) v.getParent()).getScrollX();
                place[1] += v.getTop() + v.getTranslationY() - ((View) v.getParent()).getScrollY();
            }
            places.add(place);
            texts.add(text.replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), width, places, texts);
        }
    }

    /** Shown, and not moved off the screen sideways (a pager's other pages, a row's hidden menu). */
    private static boolean visible(View view, int width) {
        if (view.getVisibility() != View.VISIBLE) return false;
        float left = 0;
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            left += v.getLeft() + v.getTranslationX() - ((View) v.getParent()).getScrollX();
        }
        return left < width && left + view.getWidth() > 0;
    }

    private View window() {
        if (popup() != null) return popup().getContentView().getRootView();
        if (dialog() != null) return dialog().getWindow().getDecorView();
        return top().getWindow().getDecorView();
    }

    private PopupWindow popup() {
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        return popup != null && popup.isShowing() && owner(popup.getContentView().getContext()) == top() ? popup : null;
    }

    /** The last dialog shown by the top activity that is still showing. */
    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && owner(shown.get(i).getContext()) == top()) return shown.get(i);
        }
        return null;
    }

    private static Activity owner(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return context instanceof Activity ? (Activity) context : null;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
