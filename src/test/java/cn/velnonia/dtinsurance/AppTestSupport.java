package cn.velnonia.dtinsurance;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubs.backend.StubBackend;

/** Starts the stub backend once per JVM, points the app's settings at it, and drives the main looper. */
public final class AppTestSupport {
    private static StubBackend backend;

    private AppTestSupport() {
    }

    public static synchronized StubBackend backend() {
        if (backend == null) {
            backend = StubBackend.start(0);
            System.setProperty("dt.baseUrl", backend.baseUrl());
            System.setProperty("dt.h5Url", "http://127.0.0.1:" + backend.port() + "/");
            // the update server's named host is reached through this machine's stub backend
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        }
        return backend;
    }

    /**
     * Gives each test a stub backend fresh from its seed data, and drops the app's static singletons, which
     * outlive Robolectric's reset between tests.
     */
    public static synchronized void resetApp() throws Exception {
        if (backend != null) {
            int port = backend.port();
            backend.stop();
            backend = StubBackend.start(port);
        }
        backend();
        clearStatic("dongtai.sharedPreferences.MySharePreferences", "mySharePreferences");
    }

    private static void clearStatic(String className, String field) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Logs in through the login screen, as a user does, and returns the intent of the screen it opens. */
    public static Intent logIn(String loginName, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((android.widget.EditText) login.findViewById(R.id.et_username)).setText(loginName);
        ((android.widget.EditText) login.findViewById(R.id.et_passwrod)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
        return nextStarted(login);
    }

    /** Runs the main looper (clock included) until the condition holds, within twenty seconds. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 20 s");
            }
            Thread.sleep(20);
        }
    }

    /** Waits for the next activity that {@code from} starts and returns its intent. */
    public static Intent nextStarted(final Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = Shadows.shadowOf(from).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** Starts the activity that an intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static Callable<Boolean> toastShows(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    /** The visible texts and hints of a view tree, one a line. */
    public static String screenText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                out.append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
