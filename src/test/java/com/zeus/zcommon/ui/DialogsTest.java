/*
 * Robolectric tests of the library's dialogs, opened either through the launcher's buttons or
 * built directly with ShowDialogs, ZShowStyleableDialog and ZDialogWait. shown() takes the latest
 * dialog from ShadowDialog and asserts that it is showing. The texts and visibility of fixed view
 * ids are then checked: title, message, bottom message, action and cancel. The tests cover the
 * launcher's four dialogs, default button labels, hiding empty parts, showing a closed dialog
 * again, and the tint of the wait dialog's progress bar.
 */
package com.zeus.zcommon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zeus.zcommon.R;
import com.zeus.zcommon.TestSupport;
import com.zeus.zcommon.ZCommonActivityTest;
import com.zeus.zcommon.provider.ShowDialogs;
import com.zeus.zcommon.provider.ZShowStyleableDialog;
import com.zeus.zcommon.ui.dialogs.ZDialogStyleableManager;
import com.zeus.zcommon.ui.dialogs.ZDialogWait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static int visibility(Dialog dialog, int id) {
        return dialog.findViewById(id).getVisibility();
    }

    /**
     * Fails the test unless a dialog exists and is showing, so it must only be called after
     * something has shown one.
     */
    private static Dialog shown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void launcherDialogButtonsShowAndCloseTheirDialogs() {
        ZCommonActivityTest activity = TestSupport.launch();
        View root = TestSupport.content(activity);

        TestSupport.click(root, "Dialog default two");
        Dialog two = shown();
        assertEquals("ejemplo", text(two, R.id.tvTitle));
        assertEquals("esto es un ejemplo", text(two, R.id.tvMessage));
        assertEquals("Aceptar", text(two, R.id.btnAction));
        assertEquals("Comenzar Nueva", text(two, R.id.btnCancel));
        // In the two-button dialog, cancel closes the dialog.
        two.findViewById(R.id.btnCancel).performClick();
        assertFalse(two.isShowing());

        TestSupport.click(root, "Dialog one button");
        Dialog one = shown();
        assertEquals("title", text(one, R.id.tvTitle));
        assertEquals(View.GONE, visibility(one, R.id.btnCancel));
        one.findViewById(R.id.btnAction).performClick();
        // The action callback sets a new title and message on this dialog, and the dialog is
        // dismissed by the same click.
        assertEquals("newTitle", text(one, R.id.tvTitle));
        assertEquals("newMessage", text(one, R.id.tvMessage));
        assertFalse(one.isShowing());

        TestSupport.click(root, "Dialog waitDefault");
        Dialog waitDefault = shown();
        assertEquals("Cancelar", text(waitDefault, R.id.btnAction));
        // The default wait dialog cannot be cancelled with back, so only its action button closes
        // it. That button also shows the ACTION toast.
        waitDefault.onBackPressed();
        assertTrue("not cancelled by back", waitDefault.isShowing());
        waitDefault.findViewById(R.id.btnAction).performClick();
        assertEquals("ACTION", ShadowToast.getTextOfLatestToast());
        assertFalse(waitDefault.isShowing());

        TestSupport.click(root, "Dialog waitCustom");
        Dialog waitCustom = shown();
        assertEquals("TITLE", text(waitCustom, R.id.tvTitle));
        assertEquals("MESSAGE", text(waitCustom, R.id.tvMessage));
        assertEquals("ACTION", text(waitCustom, R.id.btnAction));
        // The custom wait dialog also ignores back and closes from its action button.
        waitCustom.onBackPressed();
        assertTrue(waitCustom.isShowing());
        waitCustom.findViewById(R.id.btnAction).performClick();
        assertFalse(waitCustom.isShowing());
    }

    @Test
    public void buildersWithoutLabelsFallBackToAcceptAndCancel() {
        ZCommonActivityTest activity = TestSupport.launch();
        // With no labels given, the buttons read Aceptar and Cancelar, and cancel is visible.
        ShowDialogs.newTwoButtonDefault(activity, "t", "m").build()
                .setCallbackAndShow(new ZDialogStyleableManager.DialogBasic() { });
        // TestSupport.idle() runs before the latest dialog is read, so anything the show posts is
        // done first.
        TestSupport.idle();
        Dialog dialog = shown();
        assertEquals("Aceptar", text(dialog, R.id.btnAction));
        assertEquals("Cancelar", text(dialog, R.id.btnCancel));
        assertEquals(View.VISIBLE, visibility(dialog, R.id.btnCancel));
    }

    @Test
    public void bottomMessageShowsAndAnEmptyOneIsHidden() {
        ZCommonActivityTest activity = TestSupport.launch();
        // The arguments are title, message, bottom text, action label and cancel label, and a
        // non-empty bottom text is shown.
        ZShowStyleableDialog.twoCustomButton(activity, "t", "m", "bottom", "yes", "no").build()
                .setCallbackAndShow(new ZDialogStyleableManager.DialogBasic() { });
        TestSupport.idle();
        Dialog withBottom = shown();
        assertEquals("bottom", text(withBottom, R.id.tvBottomMessage));
        assertEquals(View.VISIBLE, visibility(withBottom, R.id.tvBottomMessage));
        assertEquals("no", text(withBottom, R.id.btnCancel));

        // With an empty bottom text, that view is hidden, and the one-button dialog hides cancel.
        ZShowStyleableDialog.oneCustomButton(activity, "t", "m", "", "ok").build()
                .setCallbackAndShow(new ZDialogStyleableManager.DialogBasic() { });
        TestSupport.idle();
        Dialog empty = shown();
        assertEquals(View.GONE, visibility(empty, R.id.tvBottomMessage));
        assertEquals(View.GONE, visibility(empty, R.id.btnCancel));
    }

    @Test
    public void closedDialogShowsAgainAndUpdatesItsBottomMessage() {
        ZCommonActivityTest activity = TestSupport.launch();
        // One manager keeps the same Dialog object between shows, so the reference from the first
        // show stays valid.
        ZDialogStyleableManager manager = ZShowStyleableDialog.oneCustomButton(activity, "t", "m", "", "ok").build();
        manager.setCallbackAndShow(new ZDialogStyleableManager.DialogBasic() { });
        Dialog dialog = shown();
        dialog.findViewById(R.id.btnAction).performClick();
        assertFalse(dialog.isShowing());
        // Calling setCallbackAndShow again on a closed manager shows the same dialog again.
        manager.setCallbackAndShow(new ZDialogStyleableManager.DialogBasic() { });
        assertTrue(dialog.isShowing());
        // updateParameters with a non-empty bottom text makes the bottom message visible on the
        // dialog that is already showing.
        manager.updateParameters("t", "m", "bottom");
        assertEquals(View.VISIBLE, visibility(dialog, R.id.tvBottomMessage));
    }

    @Test
    public void customWaitDialogTintsItsProgressBar() {
        ZCommonActivityTest activity = TestSupport.launch();
        ZDialogWait plain = ZDialogWait.newDialogWaitCustom(activity, false, "t", "m", "a");
        ZDialogWait tinted = ZDialogWait.newDialogWaitCustom(activity, false, "t", "m", "a", "#FF0000");
        // Without a color argument, the progress bar's current indeterminate drawable has no color
        // filter. Passing "#FF0000" sets one.
        assertNull(((ProgressBar) plain.findViewById(R.id.progressBarLoading)).getIndeterminateDrawable().getCurrent().getColorFilter());
        assertNotNull(((ProgressBar) tinted.findViewById(R.id.progressBarLoading)).getIndeterminateDrawable().getCurrent().getColorFilter());
    }
}
