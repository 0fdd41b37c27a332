/*
 * Runs WelcomeActivity under Robolectric with nothing saved and checks where it leads. One test
 * follows Welcome to LoginActivity and waits for the captcha image to arrive as a bitmap. The
 * other presses back on Welcome and checks that no screen is started afterwards.
 */
package com.lanlabex.cc.apps.im

import android.graphics.drawable.BitmapDrawable
import com.lanlabex.cc.apps.im.ui.activity.LoginActivity
import com.lanlabex.cc.apps.im.ui.activity.WelcomeActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {

    @Test
    fun welcomeWithNothingSavedOpensLoginWithTheServersCaptcha() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val login = next(welcome, LoginActivity::class.java)
        waitFor("the captcha image") { login.viewBinding.imgTyzm.drawable is BitmapDrawable }
        assertNotNull((login.viewBinding.imgTyzm.drawable as BitmapDrawable).bitmap)
    }

    @Test
    fun backOnTheWelcomeScreenOpensNothing() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        welcome.onBackPressedDispatcher.onBackPressed()
        var steps = 0
        // The counter makes the wait last a fixed number of checks: `++steps` reaches 41 on the
        // 41st evaluation, and only then is the condition true. This gives Welcome time to start a
        // screen if back had not stopped it.
        waitFor("past the welcome second") { ++steps > 40 }
        assertNull(shadowOf(welcome).nextStartedActivity)
    }
}
