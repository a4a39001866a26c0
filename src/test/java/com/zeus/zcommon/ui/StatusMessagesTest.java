/*
 * Drives StatusHandler on TestCustomViewActivity, where a status message is a CustomMessageLayout
 * inserted into the parent of the view R.id.test, just before it, while that view is GONE.
 * Pressing the message's button removes the layout, shows the view again and runs the screen's or
 * the caller's callback. open fills the screen, test and parent fields that every helper reads, so
 * each test calls it first.
 */
package com.zeus.zcommon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zeus.zcommon.R;
import com.zeus.zcommon.TestSupport;
import com.zeus.zcommon.common.FlowControl;
import com.zeus.zcommon.common.StatusHandler;
import com.zeus.zcommon.common.StatusMessage;
import com.zeus.zcommon.widget.CustomMessageLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatusMessagesTest {

    private TestCustomViewActivity screen;
    private View test;
    private ViewGroup parent;

    /**
     * The launcher label includes its trailing space. The cached parent is where messages are
     * looked for.
     */
    private void open() {
        TestSupport.click(TestSupport.content(TestSupport.launch()), "test custom view ");
        screen = TestSupport.started(TestCustomViewActivity.class);
        test = screen.findViewById(R.id.test);
        parent = (ViewGroup) test.getParent();
    }

    /**
     * Scans only the direct children of parent, so a message attached anywhere else would not be
     * counted.
     */
    private List<CustomMessageLayout> messages() {
        List<CustomMessageLayout> found = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++)
            if (parent.getChildAt(i) instanceof CustomMessageLayout)
                found.add((CustomMessageLayout) parent.getChildAt(i));
        return found;
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Requires exactly one message, test hidden, and the message directly before test; if test
     * sits at index 2, the message must be at index 1. The image is compared by the resource id
     * its drawable was created from.
     */
    private void assertShows(String title, String message, int image, String button) {
        List<CustomMessageLayout> shown = messages();
        assertEquals(1, shown.size());
        View layout = shown.get(0);
        assertEquals(View.GONE, test.getVisibility());
        assertEquals(parent.indexOfChild(test) - 1, parent.indexOfChild(layout));
        assertEquals(title, text(layout, R.id.tvStatusTitle));
        assertEquals(message, text(layout, R.id.tvStatusMessage));
        assertEquals(button, text(layout, R.id.btnStatus));
        assertEquals(image, shadowOf(((ImageView) layout.findViewById(R.id.ivStatusImage)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void statusButtonShowsItsMessageInPlaceAndRetryHidesIt() {
        open();
        TestSupport.click(screen.findViewById(android.R.id.content), "Error");
        assertShows(screen.getString(R.string.zcommon_general_error_title), screen.getString(R.string.zcommon_general_error_message),
                R.drawable.zcommon_ic_error, "Reintentar");
        // After Reintentar the layout is gone from parent and test is VISIBLE again.
        messages().get(0).findViewById(R.id.btnStatus).performClick();
        assertTrue(messages().isEmpty());
        assertEquals(View.VISIBLE, test.getVisibility());
    }

    @Test
    public void aSecondMessageReplacesTheFirst() {
        open();
        screen.findViewById(R.id.btnShowNoConnection).performClick();
        assertShows(screen.getString(R.string.zcommon_no_connection_title), screen.getString(R.string.zcommon_no_connection_message),
                R.drawable.zcommon_ic_no_internet, "Reintentar");
        // The second show must leave only the new message, because assertShows demands exactly
        // one.
        screen.findViewById(R.id.btnShowNoData).performClick();
        assertShows(screen.getString(R.string.zcommon_no_data_title), screen.getString(R.string.zcommon_no_data_message),
                R.drawable.zcommon_ic_no_data, "Reintentar");
    }

    @Test
    public void customMessageRunsItsCallback() {
        open();
        screen.findViewById(R.id.btnShowCustomMessage).performClick();
        assertShows("TITLE", "MESSAGE", R.drawable.zcommon_img_bg_audio, "Reintentar");
        // A one-button message keeps btnStatusCustom GONE.
        assertEquals(View.GONE, messages().get(0).findViewById(R.id.btnStatusCustom).getVisibility());
        messages().get(0).findViewById(R.id.btnStatus).performClick();
        // The message callback writes TEST into tvTest and toasts it, and the message is removed
        // as well.
        assertEquals("TEST", text(screen.getWindow().getDecorView(), R.id.tvTest));
        assertEquals("TEST", ShadowToast.getTextOfLatestToast());
        assertTrue(messages().isEmpty());
    }

    @Test
    public void twoButtonMessageCallsNextAndCustomAction() {
        open();
        final List<String> calls = new ArrayList<>();
        // Title, message and drawable id; the two button labels are set separately before showing.
        StatusMessage message = new StatusMessage("T", "M", R.drawable.zcommon_ic_error);
        message.setButtonText("Main");
        message.setCustomButtonText("Other");
        StatusHandler handler = new StatusHandler(screen, test);
        handler.showCustomStatusMessageWithTwoButtons(message, new FlowControl.CustomNext() {
            @Override
            public void next() {
                calls.add("next");
            }

            @Override
            public void customAction() {
                calls.add("custom");
            }
        });
        CustomMessageLayout layout = messages().get(0);
        assertEquals("Main", text(layout, R.id.btnStatus));
        assertEquals("Other", text(layout, R.id.btnStatusCustom));
        assertEquals(View.VISIBLE, layout.findViewById(R.id.btnStatusCustom).getVisibility());
        layout.findViewById(R.id.btnStatus).performClick();
        layout.findViewById(R.id.btnStatusCustom).performClick();
        // Each button calls its own callback, in click order: next first, then customAction.
        assertEquals("[next, custom]", calls.toString());

        // The same handler showing a built-in ERROR hides the custom button again, so its
        // visibility is set for each message shown.
        handler.showStatusMessage(StatusHandler.EStatus.ERROR, null);
        assertEquals(View.GONE, messages().get(0).findViewById(R.id.btnStatusCustom).getVisibility());
    }

    @Test
    public void pullToRefreshStopsTheSpinnerAndHidesTheMessage() throws Exception {
        open();
        screen.findViewById(R.id.btnShowError).performClick();
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipeTest);
        // SwipeRefreshLayout offers no getter for its refresh listener, so reflection reads
        // mListener and onRefresh is called directly to act as a pull. setRefreshing(true) first
        // lets assertFalse prove that the listener stopped the spinner.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertFalse(swipe.isRefreshing());
        assertEquals("TEST", text(screen.getWindow().getDecorView(), R.id.tvTest));
        assertTrue(messages().isEmpty());
        assertEquals(View.VISIBLE, test.getVisibility());
    }
}
