package com.calrelin.app;

/**
 * Base of the screens that set their own theme in onCreate.
 */
public class ThemedActivity extends BaseActivity {
}
