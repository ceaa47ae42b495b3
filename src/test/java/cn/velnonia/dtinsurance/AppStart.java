package cn.velnonia.dtinsurance;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (README): the stub backend, then the Application and the launcher activity as Android
 * starts them from the manifest; the splash runs on, and the next screen's text is printed.
 * Run with {@code mvn -q test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppTestSupport.resetApp();
        Activity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        System.out.println("== " + splash.getClass().getSimpleName() + " ==");
        System.out.print(AppTestSupport.screenText(splash.getWindow().getDecorView()));
        Intent next = AppTestSupport.nextStarted(splash);
        Activity screen = AppTestSupport.launch(next);
        System.out.println("== " + screen.getClass().getSimpleName() + " ==");
        System.out.print(AppTestSupport.screenText(screen.getWindow().getDecorView()));
    }
}
