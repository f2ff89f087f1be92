/*
 * An empty Activity subclass, the screen that GoNewActivity's intent resolves to.
 */
package com.example.mylibrary;

import android.app.Activity;

public class MyActivity extends Activity {
}
