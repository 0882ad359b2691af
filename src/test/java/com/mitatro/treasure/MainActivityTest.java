/*
 * Checks the main screen's tab bar. The screen starts with five pages and home selected. Taps on
 * four tab containers and TabSelectEvent move the pager and the selected button. A recreated
 * activity restores its tab and search text, and the first back press only shows a toast.
 */
package com.mitatro.treasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;

import com.mitatro.treasure.event.TabSelectEvent;
import com.mitatro.treasure.fragment.TabHomeFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import view.CustomViewPager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithFivePagesAndHomeSelected() {
        MainActivity activity = AppRunner.launch();
        CustomViewPager pager = activity.findViewById(R.id.vp_content);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.btn_recruitment).isSelected());
        // The first fragment that the manager holds is the home fragment, so page 0 was created at
        // launch.
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof TabHomeFragment);
    }

    @Test
    public void tabTapsAndTabSelectEventSwitchPages() {
        MainActivity activity = AppRunner.launch();
        CustomViewPager pager = activity.findViewById(R.id.vp_content);
        int[] containers = {R.id.rl_recruitment, R.id.rl_enterprise, R.id.rl_nightcircle, R.id.rl_chat};
        int[] buttons = {R.id.btn_recruitment, R.id.btn_enterprise, R.id.btn_nightcricle, R.id.btn_chat};
        // Visits pages 1, 2 and 3, then returns to 0, so each button is seen both selected and
        // unselected.
        for (int page : new int[] {1, 2, 3, 0}) {
            activity.findViewById(containers[page]).performClick();
            assertEquals(page, pager.getCurrentItem());
            for (int i = 0; i < buttons.length; i++) {
                // Only the button that matches the current page is selected.
                assertEquals(i == page, activity.findViewById(buttons[i]).isSelected());
            }
            ImageView user = activity.findViewById(R.id.iv_user);
            // The right-hand title icon shows iv_shop only on page 3; every other page shows
            // iv_title_right.
            assertEquals(page == 3 ? R.drawable.iv_shop : R.drawable.iv_title_right,
                    shadowOf(user.getDrawable()).getCreatedFromResId());
        }
        // TabSelectEvent(2, 1) moves the pager straight to page 2 without a tap.
        EventBus.getDefault().post(new TabSelectEvent(2, 1));
        assertEquals(2, pager.getCurrentItem());
        // Unlike the event before it, TabSelectEvent(1, 0) leaves the pager on page 2.
        EventBus.getDefault().post(new TabSelectEvent(1, 0));
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void rebuiltScreenKeepsItsTabAndTypedSearch() {
        MainActivity activity = AppRunner.launch();
        activity.findViewById(R.id.rl_chat).performClick();
        ((EditText) activity.findViewById(R.id.et_search)).setText("瓷");
        // recreate runs a full save and restore, so the checks that follow read state carried
        // through the saved instance state.
        AppRunner.controller.recreate();
        Activity again = AppRunner.controller.get();
        assertEquals(3, ((CustomViewPager) again.findViewById(R.id.vp_content)).getCurrentItem());
        assertTrue(again.findViewById(R.id.btn_chat).isSelected());
        // The typed search text also survives the rebuild.
        assertEquals("瓷", ((EditText) again.findViewById(R.id.et_search)).getText().toString());
    }

    @Test
    public void firstBackPressAsksForASecond() {
        MainActivity activity = AppRunner.launch();
        // onKeyDown is called directly, so only the activity's own back-key handling runs.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        // One press alone keeps the activity running.
        assertFalse(activity.isFinishing());
    }
}
