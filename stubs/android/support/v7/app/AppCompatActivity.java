// Stand-in for the support library's AppCompatActivity, which no registry reachable here serves.
// A plain android.app.Activity: the project's activities use nothing beyond it.
package android.support.v7.app;

import android.app.Activity;

/**
 * Has none of the library's action bar or theming.
 */
public class AppCompatActivity extends Activity {
}
