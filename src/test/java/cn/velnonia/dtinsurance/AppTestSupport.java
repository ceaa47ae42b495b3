package cn.velnonia.dtinsurance;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

import dongtai.sharedPreferences.SharedPreferencesToken;
import dongtai.tools.ToolsClass;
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
        ToolsClass.exitLogin = null;
    }

    /** As a new process of the app: the preferences object is built again from its file. */
    public static void newProcess() throws Exception {
        clearStatic("dongtai.sharedPreferences.MySharePreferences", "mySharePreferences");
    }

    private static void clearStatic(String className, String field) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Types a name and password into a new login screen and taps 登录; returns the login screen. */
    public static LoginActivity typeLogin(String loginName, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, loginName);
        type(login, R.id.et_passwrod, password);
        login.findViewById(R.id.tv_login).performClick();
        return login;
    }

    /** Logs in through the login screen, as a user does, and returns the intent of the screen it opens. */
    public static Intent logIn(String loginName, String password) throws Exception {
        return nextStarted(typeLogin(loginName, password));
    }

    /** Starts a screen with the plain intent the home tiles send. */
    public static <T extends Activity> T open(Class<T> screen) throws Exception {
        return launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Runs the next started service of the given class as the host would, and returns its intent. */
    public static Intent runService(Class<? extends Service> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        do {
            intent = Shadows.shadowOf(app).getNextStartedService();
        } while (intent != null && !type.getName().equals(intent.getComponent().getClassName()));
        if (intent == null) {
            throw new AssertionError(type.getSimpleName() + " was not started");
        }
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
        return intent;
    }

    /**
     * Calls the stub backend directly with the current token, as the app would, to set up or check
     * records (a GET when {@code json} is null); returns the answer's body.
     */
    public static String api(String method, String path, String json) throws Exception {
        String sep = path.contains("?") ? "&" : "?";
        URL url = new URL(backend().baseUrl() + "actionapi/" + path + sep + "DtPersonToken="
                + URLEncoder.encode(SharedPreferencesToken.getToken(), "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
        c.setRequestMethod(method);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        return body.toString("UTF-8");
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

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    /** Data rows of a list, without its header and footer views (none before it has an adapter). */
    public static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The view of data row {@code index}, counted after the list's header views. */
    public static View row(ListView list, int index) {
        return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
    }

    public static String rowText(ListView list, int index) {
        return screenText(row(list, index));
    }

    /** XListView's load-more footer: the last view of the list's adapter. */
    public static View loadMoreFooter(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(adapter.getCount() - 1, null, list);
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
