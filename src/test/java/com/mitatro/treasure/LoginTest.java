/*
 * Runs login through the real screens. A tap that needs a user opens LoginActivity, and loginWith
 * fills in a phone and taps login. Each test then checks whether the login screen finished, what
 * CommentUtils.isLogin reports, and how the main screen reacts. Every test launches the app afresh
 * through AppRunner, so no earlier test's login or events carry over.
 */
package com.mitatro.treasure;

import static com.mitatro.treasure.AppRunner.launch;
import static com.mitatro.treasure.AppRunner.nextStarted;
import static com.mitatro.treasure.AppRunner.page;
import static com.mitatro.treasure.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mitatro.treasure.activity.LoginActivity;
import com.mitatro.treasure.event.RefreshPageEvent;
import com.mitatro.treasure.utils.CommentUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import view.CustomViewPager;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Checks that the intent targets LoginActivity before building that activity from it, so the
     * test fails at once if the app opened some other screen.
     */
    private static Activity loginWith(Intent intent, String phone) {
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void mineTabNeedsALoginThenLoadsThatPhonesData() {
        MainActivity activity = launch();
        CustomViewPager pager = activity.findViewById(R.id.vp_content);
        // Without a login, a refresh (as each return to the screen posts) shows no user.
        EventBus.getDefault().post(new RefreshPageEvent(1, 1));
        // The refresh is answered by the server, so the test waits for the replies before it reads
        // the name.
        AppRunner.awaitReplies();
        assertEquals("", ((TextView) ((android.support.v4.app.Fragment) page(activity, 4)).getView().findViewById(R.id.tv_name)).getText().toString());
        // Without a login, the mine tab tap leaves the pager on page 0 and starts LoginActivity
        // instead.
        activity.findViewById(R.id.rl_mine).performClick();
        assertEquals(0, pager.getCurrentItem());
        Activity login = loginWith(nextStarted(), "13822222222");
        // A login that succeeds closes the login screen.
        assertTrue(login.isFinishing());
        assertTrue(CommentUtils.isLogin(activity));

        // Once logged in, the same tap switches to page 4.
        activity.findViewById(R.id.rl_mine).performClick();
        assertEquals(4, pager.getCurrentItem());
        View root = ((android.support.v4.app.Fragment) page(activity, 4)).getView();
        // The name arrives with the server's reply, so the test polls for it rather than checking
        // it at once.
        waitFor(() -> "藏友阿华".equals(((TextView) root.findViewById(R.id.tv_name)).getText().toString()));
    }

    @Test
    public void emptyPhoneIsRefused() {
        MainActivity activity = launch();
        activity.findViewById(R.id.iv_user).performClick();
        // A phone made of one space is expected to be refused as empty.
        Activity login = loginWith(nextStarted(), " ");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // The refused phone leaves the user logged out.
        assertFalse(CommentUtils.isLogin(activity));
    }

    @Test
    public void userIconShowsTheMineTabOnceLoggedIn() {
        MainActivity activity = launch();
        activity.findViewById(R.id.iv_user).performClick();
        loginWith(nextStarted(), "13711111111");
        // The user icon first opened login; now that the user is logged in, the same icon switches
        // to page 4.
        activity.findViewById(R.id.iv_user).performClick();
        assertEquals(4, ((CustomViewPager) activity.findViewById(R.id.vp_content)).getCurrentItem());
    }

    @Test
    public void doubaoSignUpWithoutLoginOpensLoginAndSendsNothing() {
        MainActivity activity = launch();
        // Position 2 is the event that is open for sign-up. Tapping its sign button without a
        // login must start LoginActivity.
        AppRunner.doubaoEvent(activity, 2).findViewById(R.id.tv_activity_sign).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // activity.manager reports no URL, so no sign-up page was loaded.
        assertNull(activity.manager.getUrl());
    }
}
