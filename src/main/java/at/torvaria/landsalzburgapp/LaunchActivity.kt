/*
 * Forwards every launch straight to MainActivity and then finishes itself. The two branches start
 * the same intent, and the only difference is that the first start clears the first-start flag in
 * shared preferences. ConfSharedPreferenceDao must already be initialized when this activity runs.
 */
package at.torvaria.landsalzburgapp

import android.content.Intent
import android.os.Bundle

import at.torvaria.landsalzburgapp.dao.ConfSharedPreferenceDao
import at.torvaria.landsalzburgapp.viewcontroller.main.MainActivity

import com.github.salomonbrys.kodein.android.KodeinAppCompatActivity

class LaunchActivity : KodeinAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (ConfSharedPreferenceDao.singleton().isFirstStart()) {
            // First Start
            ConfSharedPreferenceDao.singleton().setFirstStart(false)

            // Start Main directly
            val intent = Intent(this, MainActivity::class.java)
            // CLEAR_TOP with NEW_TASK removes any activities above an existing MainActivity
            // instead of stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } else {
            // Sonstige Starts
            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }

        // Finishing removes this activity from the back stack, so Back from MainActivity does not
        // return to it.
        finish()
    }
}
