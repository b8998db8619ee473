/*
 * Covers the smaller screens: the seven-step tutorial, the information and about screens with
 * their mail, share and store intents, the patch-notes dialog, and the web screen's settings. Each
 * test builds its own activity. chosen unwraps the intent offered inside a chooser, and text reads
 * a TextView by id. Started intents are popped in order, so each click is followed by the poll
 * that checks it.
 */
package garrozo.rustoolsmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.TextView;

import garrozo.rustoolsmap.mapcutter.MapCutterActivity;
import garrozo.rustoolsmap.mapcutter.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** The intent that a chooser started by the activity offers. */
    private static Intent chosen(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Checking the action first makes a non-chooser start fail here, before the extra is read.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tutorialWalksSevenStepsThenOpensImport() {
        // The action bar is hidden. On step 1 the back label reads CLOSE, and on step 2 it reads
        // BACK.
        HowToUseActivity tutorial = Robolectric.buildActivity(HowToUseActivity.class).setup().get();
        assertFalse(tutorial.getSupportActionBar().isShowing());
        assertEquals("INSTALL NEW MAP", text(tutorial, R.id.howto_title));
        assertEquals("CLOSE", text(tutorial, R.id.howto_back));
        tutorial.findViewById(R.id.howto_next).performClick();
        assertEquals("CLICK ON IMAGE", text(tutorial, R.id.howto_title));
        assertEquals("BACK", text(tutorial, R.id.howto_back));
        // Five clicks advance from step 2 to step 7, where next reads TRY IT! and the seventh
        // image shows.
        for (int step = 3; step <= 7; step++) {
            tutorial.findViewById(R.id.howto_next).performClick();
        }
        assertEquals("REMEMBER DOWNLOAD FOLDER", text(tutorial, R.id.howto_title));
        assertEquals("TRY IT!", text(tutorial, R.id.howto_next));
        assertEquals(R.drawable.howtoinstall_07,
                shadowOf(((android.widget.ImageView) tutorial.findViewById(R.id.howto_image)).getDrawable()).getCreatedFromResId());
        // On the last step, next starts the import screen and finishes the tutorial.
        tutorial.findViewById(R.id.howto_next).performClick();
        assertEquals(MapCutterActivity.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void tutorialClosesFromFirstStep() {
        HowToUseActivity tutorial = Robolectric.buildActivity(HowToUseActivity.class).setup().get();
        // On the first step, back closes the screen instead of stepping back.
        tutorial.findViewById(R.id.howto_back).performClick();
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void informationSendsTwoMailsAndOpensProfile() {
        InformationActivity info = Robolectric.buildActivity(InformationActivity.class).setup().get();
        // Both contact buttons go through mail choosers with different subjects, while the profile
        // button starts a view intent directly.
        info.findViewById(R.id.information_contact).performClick();
        Intent mail = chosen(info);
        assertEquals("RusTools: Map (SUGGESTION)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        info.findViewById(R.id.information_contact_error).performClick();
        assertEquals("RusTools: Map - (ERROR)", chosen(info).getStringExtra(Intent.EXTRA_SUBJECT));
        info.findViewById(R.id.information_twitter).performClick();
        assertEquals("https://twitter.com/example_developer", shadowOf(info).getNextStartedActivity().getDataString());
    }

    @Test
    public void aboutShowsVersionContactShareLinksAndPatchNotes() {
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        // The version text shown is 1.0.2.
        assertEquals("1.0.2", text(about, R.id.about_version));
        about.findViewById(R.id.about_contact).performClick();
        assertEquals("RusTool: Map", chosen(about).getStringExtra(Intent.EXTRA_SUBJECT));
        about.findViewById(R.id.about_share).performClick();
        Intent share = chosen(about);
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.rustoolsmap", share.getStringExtra(Intent.EXTRA_TEXT));
        // Rate and more start view intents directly. Contact and share use choosers, with share
        // typed text/plain.
        about.findViewById(R.id.about_rate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.rustoolsmap",
                shadowOf(about).getNextStartedActivity().getDataString());
        about.findViewById(R.id.about_more).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper",
                shadowOf(about).getNextStartedActivity().getDataString());

        // Tapping the version row shows an AlertDialog whose standard message view starts with the
        // version and its first note.
        about.findViewById(R.id.about_version_ly).performClick();
        AlertDialog notes = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = notes.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("1.0.2\n- Markers"));
    }

    @Test
    public void webScreenLoadsFixedAddressAsDesktopWithJavaScript() {
        // The web screen enables JavaScript, replaces the user agent with "Desktop", and loads one
        // fixed address on creation.
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        WebView view = web.findViewById(R.id.webactivity_webView);
        assertTrue(view.getSettings().getJavaScriptEnabled());
        assertEquals("Desktop", view.getSettings().getUserAgentString());
        assertEquals("http://map.playrust.io/?203.0.113.33:23215", shadowOf(view).getLastLoadedUrl());
    }
}
