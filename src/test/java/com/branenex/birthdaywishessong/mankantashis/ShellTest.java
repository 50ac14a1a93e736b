/*
 * Robolectric tests of the app's first screens, from the launcher intent to the hub. Each test
 * builds an activity with Robolectric.buildActivity and drives it by clicking views by id or by
 * calling onBackPressed. It then checks what that screen started: Host.follow builds the started
 * activity, and Host.nextStarted gives what was started, to compare with a class name, or null
 * when nothing was. Timed steps run on the paused main looper through idleFor. Static fields
 * outlive a single test, so the tests that read Utils.exit and Const.mainInt set them first.
 */
package com.branenex.birthdaywishessong.mankantashis;

import static com.branenex.birthdaywishessong.mankantashis.Host.follow;
import static com.branenex.birthdaywishessong.mankantashis.Host.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.branenex.birthdaywishessong.mankantashis.birthdayCake.CakeSelectionPage;
import com.branenex.birthdaywishessong.mankantashis.birthdayFrames.FrameSelectionPage;
import com.branenex.birthdaywishessong.mankantashis.birthdaySong.Bday_Song_main;
import com.branenex.birthdaywishessong.mankantashis.birthdaySong.Const;
import com.branenex.birthdaywishessong.mankantashis.birthdaySong.MySongsActivity;
import com.branenex.birthdaywishessong.mankantashis.commonClasses.Bday_About;
import com.branenex.birthdaywishessong.mankantashis.commonClasses.Bday_Exit;
import com.branenex.birthdaywishessong.mankantashis.commonClasses.Bday_MyClass;
import com.branenex.birthdaywishessong.mankantashis.commonClasses.Bday_Previews;
import com.branenex.birthdaywishessong.mankantashis.commonClasses.Bday_Privacy;
import com.branenex.birthdaywishessong.mankantashis.commonClasses.Bday_Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Jobs 1 to 5: start, exit screen, menu, about and previews, hub. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    /**
     * Starts the app as a launcher would. It asks the package manager for the launch intent and
     * first checks that it names the splash, so a manifest change to MAIN/LAUNCHER fails here and
     * not in a later step. setup() runs create, start and resume.
     */
    private Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Bday_Splash.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Bday_Splash.class, intent).setup().get();
    }

    @Test
    public void startWaitsThreeSecondsThenOpensExitScreenAndMenuOnce() {
        Activity splash = launch();
        // Nothing posted runs until the looper is idled. 2900 ms is just short of the splash's 3
        // s, so no screen may have been started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(nextStarted(splash));
        // These 100 ms bring the total to 3000 ms: the splash then starts the exit screen and
        // finishes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Activity exit = follow(splash);
        assertTrue(splash.isFinishing());
        assertTrue(exit instanceof Bday_Exit);
        // An exit screen opened from the splash goes straight on to the menu.
        assertTrue(follow(exit) instanceof Bday_Menu);
        assertFalse(new Bday_MyClass().lastshare(exit, "start"));
        // A later exit screen does not open the menu again.
        assertNull(nextStarted(Robolectric.buildActivity(Bday_Exit.class).setup().get()));
    }

    @Test
    public void onlineTheExitScreenHostsTheAppWallAndOfflineThereIsNone() {
        // Cleared first, so the null check after the offline launch shows that this launch made no
        // view, not that an earlier test left one behind.
        Utils.exit = null;
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the launch counts as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        launch();
        assertNull(Utils.exit);

        // A connected Wi-Fi network makes the next launch online.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        launch();
        Activity exit = Robolectric.buildActivity(Bday_Exit.class).setup().get();
        // The view that the online launch stored in the static Utils.exit ends up as a child of
        // the exit screen's recyclerView_layout.
        assertSame(exit.findViewById(R.id.recyclerView_layout), Utils.exit.getParent());
    }

    @Test
    public void exitScreenClosesGoesHomeAndIgnoresBack() {
        Activity exit = Robolectric.buildActivity(Bday_Exit.class).setup().get();
        // Back is swallowed: the exit screen stays open.
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
        exit.findViewById(R.id.home_id).performClick();
        assertTrue(follow(exit) instanceof Bday_Menu);
        // A fresh instance, because the first one has already started the menu.
        Activity other = Robolectric.buildActivity(Bday_Exit.class).setup().get();
        other.findViewById(R.id.exit_id).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void menuReachesAboutAndPrivacyAndBothReturnToIt() {
        Activity menu = Robolectric.buildActivity(Bday_Menu.class).setup().get();
        menu.findViewById(R.id.start_btn).performClick();
        Activity about = follow(menu);
        assertTrue(about instanceof Bday_About);
        // Back here starts the menu again; privacy below does the same.
        about.onBackPressed();
        assertEquals(Bday_Menu.class.getName(), nextStarted(about));

        menu.findViewById(R.id.privacy_btn).performClick();
        Activity privacy = follow(menu);
        assertTrue(privacy instanceof Bday_Privacy);
        // The privacy text is loaded into a WebView from an https address.
        assertTrue(shadowOf((WebView) privacy.findViewById(R.id.privacy_id)).getLastLoadedUrl().startsWith("https://"));
        privacy.onBackPressed();
        assertEquals(Bday_Menu.class.getName(), nextStarted(privacy));

        // Back on the menu finishes the menu itself.
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void aboutOpensHubAndPreviewsWhichSwipeWithinTheThreeImages() {
        Activity about = Robolectric.buildActivity(Bday_About.class).setup().get();
        about.findViewById(R.id.next_btn).performClick();
        assertTrue(follow(about) instanceof Bday_Buttons);

        about = Robolectric.buildActivity(Bday_About.class).setup().get();
        about.findViewById(R.id.preview).performClick();
        Activity previews = follow(about);
        assertTrue(previews instanceof Bday_Previews);
        // A rightward swipe (x from 50 to 200) on the first image asks for the one before it, so
        // the toast says there is none.
        swipe(previews, 50, 200);
        assertEquals("No more Images", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Two leftward swipes reach the second and third images with no toast. The third leftward
        // swipe, below, finds no next image, so the previews hold three images.
        swipe(previews, 200, 50);
        swipe(previews, 200, 50);
        assertNull(ShadowToast.getLatestToast());
        swipe(previews, 200, 50);
        assertEquals("No more Images", ShadowToast.getTextOfLatestToast());
        previews.onBackPressed();
        assertEquals(Bday_About.class.getName(), nextStarted(previews));
    }

    /**
     * Sends a down event and an up event 10 ms apart at the same y straight to the activity, so
     * only the x distance and its sign decide the gesture.
     */
    private static void swipe(Activity activity, float fromX, float toX) {
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        activity.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void hubOpensEachScreenAndEachReturnsToIt() {
        Activity hub = Robolectric.buildActivity(Bday_Buttons.class).setup().get();
        // A static counter, so it is reset before the four visits; the check after the loop finds
        // it at 1.
        Const.mainInt = 0;
        Class<?>[] screens = {FrameSelectionPage.class, CakeSelectionPage.class, Bday_Song_main.class, MySongsActivity.class};
        int[] buttons = {R.id.frames_btn, R.id.cake_btn, R.id.song_btn, R.id.mysongs_btn};
        // The two arrays pair by index. Each button must open the screen at the same index, and
        // back on that screen must start the hub again.
        for (int i = 0; i < buttons.length; i++) {
            hub.findViewById(buttons[i]).performClick();
            Activity screen = follow(hub);
            assertEquals(screens[i], screen.getClass());
            screen.onBackPressed();
            assertEquals(Bday_Buttons.class.getName(), nextStarted(screen));
        }
        assertEquals(1, Const.mainInt);
    }
}
