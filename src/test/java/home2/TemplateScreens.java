package home2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import androidx.fragment.app.Fragment;

import com.health.aimanager.manager.mainmanager.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.health.aimanager.member.MemberTestSupport.await;
import static com.health.aimanager.member.MemberTestSupport.idle;
import static com.health.aimanager.member.MemberTestSupport.setUpApp;
import static com.health.aimanager.member.MemberTestSupport.startServer;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the template tests: the main screen with the home tab's database load done, views by text. */
public final class TemplateScreens {

    /** The main screen's controller (to pause and resume it). */
    public static ActivityController<MainActivity> controller;

    /** The main screen as a user who agreed starts it, once the home tab has read the bundled templates. */
    public static MainActivity startMain() throws Exception {
        startServer();
        setUpApp();
        Home2Fragment2.initSuccess = false;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        await(() -> Home2Fragment2.initSuccess && main.getSupportFragmentManager().getFragments().size() > 0);
        return main;
    }

    /** The shown fragment of this type among the main screen's (nested) fragments. */
    public static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        await(() -> find(main.getSupportFragmentManager().getFragments(), type) != null);
        return find(main.getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T find(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
            T inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Taps the shown view with this text (or the view around it that takes taps) and lets the main looper run. */
    public static void tap(View root, String text) {
        View view = text(root, text);
        assertNotNull("no view shows " + text, view);
        while (!view.hasOnClickListeners() && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle(Duration.ofMillis(200));
    }

    /** The first shown TextView with exactly this text, or null. */
    public static TextView text(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The next activity this one started (asserted). */
    public static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }
}
