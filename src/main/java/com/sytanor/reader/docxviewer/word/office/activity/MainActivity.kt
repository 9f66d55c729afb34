/*
 * Hosts the main screen: a navigation host switched by a bottom bar, shortcuts to search and
 * settings, and an exit dialog shown on back press. The bottom bar drives the NavController in two
 * ways: through its item listener set in onCreate, and through setupWithNavController once the
 * options menu is inflated. That second path reads the lateinit navController, so onCreate must
 * assign it before the menu callback runs. The exit dialog either closes the task's activities or
 * starts an in-app review through the Play review API, keeping the ReviewManager and ReviewInfo in
 * fields.
 */
package com.sytanor.reader.docxviewer.word.office.activity

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Menu
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.sytanor.reader.docxviewer.word.office.R
import com.sytanor.reader.docxviewer.word.office.utils.Preferance
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.Task
import me.ibrahimsn.lib.SmoothBottomBar

class MainActivity : AppCompatActivity() {
    private lateinit var navController: NavController
    var reviewInfo: ReviewInfo? = null
    var reviewManager: ReviewManager? = null
    private val TAG = "TAG=="

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        val bottomNav = findViewById<SmoothBottomBar>(R.id.nav_view)
        // Index 0 opens the folder destination and index 1 the recent destination; any other index
        // does nothing.
        bottomNav.setOnItemSelectedListener {
            when (it) {
                0 -> Navigation.findNavController(this@MainActivity, R.id.nav_host_fragment).navigate(
                    R.id.navigation_folder
                )

                1 -> Navigation.findNavController(this@MainActivity, R.id.nav_host_fragment).navigate(
                    R.id.navigation_recent
                )
            }
        }

        val srchImg: ImageView = findViewById(R.id.imgSearcMain)
        srchImg.setOnClickListener {
            startActivity(Intent(this@MainActivity, SearchActivity::class.java))
            overridePendingTransition(R.anim.right_in, R.anim.left_out)
        }
        val settingImg: ImageView = findViewById(R.id.imgSettingMain)
        settingImg.setOnClickListener {
            startActivity(Intent(this@MainActivity, SettingActivity::class.java))
            overridePendingTransition(R.anim.right_in, R.anim.left_out)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.bottom_nav_menu, menu)
        val bottomNav = findViewById<SmoothBottomBar>(R.id.nav_view)
        // Binds bar items to destinations by the inflated menu's ids; menu!! throws if the
        // framework passes null.
        bottomNav.setupWithNavController(menu!!, navController)
        return true
    }

    /**
     * Back never pops the navigation stack or finishes directly; it always shows the exit dialog,
     * since super is not called.
     */
    override fun onBackPressed() {
        exitDialog()
    }

    private fun exitDialog() {
        val builder = AlertDialog.Builder(this)
        val view = layoutInflater.inflate(R.layout.dialog_close_app, null)
        builder.setView(view)
        val dialog = builder.create()
        dialog.setCancelable(true)
        // A transparent window background lets the inflated layout's own shape show in place of
        // the default dialog frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val ratingBtn = view.findViewById<Button>(R.id.btnSpicalClick)
        val exitBtn = view.findViewById<Button>(R.id.btnExit)
        exitBtn.setOnClickListener {
            dialog.dismiss()
            // finishAffinity closes this activity and those below it in the task that share its
            // affinity.
            finishAffinity()
        }
        ratingBtn.setOnClickListener {
            // The dialog is dismissed right after the request starts, so the review flow continues
            // asynchronously without it.
            RateApp(packageName)
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun RateApp(packageName: String) {
        reviewManager = ReviewManagerFactory.create(this@MainActivity)
        val requestReviewFlow = reviewManager!!.requestReviewFlow()
        // The request completes asynchronously; only on success is the ReviewInfo passed to
        // launchReviewFlow, which needs this activity as host.
        requestReviewFlow.addOnCompleteListener(OnCompleteListener { request: Task<ReviewInfo?> ->
            if (request.isSuccessful) {
                reviewInfo = request.result
                val flow = reviewManager!!.launchReviewFlow(this@MainActivity, reviewInfo)
                // This listener runs when the flow finishes, whatever the user did, and stores
                // false through saveRatingAlready each time.
                flow.addOnCompleteListener { task: Task<Void?>? ->

                    Preferance.saveRatingAlready(this@MainActivity, false)
                }
            } else {
                // On failure the stored ReviewInfo is cleared and nothing is shown to the user.
                reviewInfo = null
            }
        })
    }

}
