package com.mitatro.treasure.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens: a FragmentActivity, so screens can host support fragments.
 */
public class BaseActivity extends FragmentActivity {
}
