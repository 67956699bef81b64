package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's AppCompatActivity, which is served only as an AAR that
 * Maven puts on no class path. The app uses nothing beyond what Activity gives.
 */
public class AppCompatActivity extends Activity {
}
