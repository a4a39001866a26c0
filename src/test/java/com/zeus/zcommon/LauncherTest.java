/*
 * Starts the launcher the way the manifest declares it and checks its buttons by label and order.
 * It then checks that a second click right after the first starts no second screen.
 */
package com.zeus.zcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherFromTheManifestShowsEveryButton() {
        ZCommonActivityTest activity = TestSupport.launch();
        LinearLayout root = (LinearLayout) TestSupport.content(activity);
        List<String> labels = new ArrayList<>();
        // Every child of the root must be a Button, or the cast fails the test.
        for (int i = 0; i < root.getChildCount(); i++)
            labels.add(((Button) root.getChildAt(i)).getText().toString());
        // The README's start command runs this test: it prints what the launcher shows.
        System.out.println(activity.getTitle() + " shows the buttons:");
        for (String label : labels)
            System.out.println("  [" + label + "]");
        // The labels must match both in content and in order.
        assertEquals(Arrays.asList("Dialog waitDefault", "StartActivityFileOpen (by URL)",
                "StartNewActivityFileOpen (by URL)", "test custom view ", "da click", "da click para descargar",
                "Dialog default two", "Dialog one button", "Dialog waitCustom", "Video", "Camara", "CamaraVideo",
                "Camera", "Qr Generation "), labels);
    }

    @Test
    public void aDoubleTapStartsOneScreen() {
        ZCommonActivityTest activity = TestSupport.launch();
        View qr = TestSupport.find(TestSupport.content(activity), "Qr Generation ");
        qr.performClick();
        qr.performClick();
        // getNextStartedActivity removes the intent it returns, so the null that follows shows the
        // two clicks queued only one start.
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // idleFor moves Robolectric's simulated clock, which SystemClock follows, one second
        // forward, so the next click counts as a new one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        qr.performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }
}
