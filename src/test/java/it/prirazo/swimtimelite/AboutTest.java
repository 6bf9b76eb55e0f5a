/*
 * Checks the about menu item end to end: the item shows the dialog tagged ABOUT_DIALOG, and the
 * dialog's website button makes the activity start a view intent for the website string.
 */
package it.prirazo.swimtimelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;

import org.junit.Test;

public class AboutTest extends AppTestBase {

    @Test
    public void aboutShowsTheDialogWhoseButtonOpensTheWebsite() {
        start();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_about));
        // Showing a dialog fragment commits a transaction that only runs when the main looper
        // runs.
        idle();
        DialogFragment dialog =
            (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ABOUT_DIALOG");
        assertTrue(dialog.getDialog().isShowing());

        dialog.getDialog().findViewById(R.id.button_website).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(activity.getString(R.string.url_website), intent.getDataString());
    }
}
