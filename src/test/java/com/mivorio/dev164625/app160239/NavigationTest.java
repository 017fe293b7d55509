/*
 * Checks the section spinner in the shared action bar on the website screen: picking another
 * position starts that section's activity, picking the current one starts nothing, and the home
 * item opens the RSS launcher. Each test gets a fresh activity because JUnit builds a new instance
 * per test method.
 */
package com.mivorio.dev164625.app160239;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Spinner;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    private final Activity website = Robolectric.buildActivity(Website72977.class).setup().visible().get();
    private final ViewGroup bar = (ViewGroup) website.findViewById(R.id.actionbar);

    /**
     * The spinner is the action bar's third child. Idling 100 ms lets the selection callback run
     * before the started intent is checked.
     */
    private void pick(int position) {
        ((Spinner) bar.getChildAt(2)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void pickingAnotherSectionOpensIt() {
        // Position 3 is the website's own section, so it is preselected.
        assertEquals(3, ((Spinner) bar.getChildAt(2)).getSelectedItemPosition());
        pick(2);
        assertEquals(TwitterActivity.class.getName(), shadowOf(website).getNextStartedActivity().getComponent().getClassName());
        pick(4);
        assertEquals(Gallery7617_Index.class.getName(), shadowOf(website).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickingTheCurrentSectionStartsNothingAndHomeOpensTheLauncher() {
        pick(3);
        assertNull(shadowOf(website).getNextStartedActivity());
        bar.getChildAt(0).performClick();
        assertEquals(RssActivity.class.getName(), shadowOf(website).getNextStartedActivity().getComponent().getClassName());
        // The viewer activity is not one of the listed sections, so its index is -1.
        assertEquals(-1, ActivityHelper.getActivityIndex(Robolectric.buildActivity(Gallery7617.class).setup().get()));
    }
}
