/*
 * Builds on the library's CaptureActivity for camera code scanning and adds a toolbar with a back
 * button and a gallery action. The gallery action decodes a code from a picked image and returns
 * it to the caller as an OK result under CameraScan.SCAN_RESULT.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.appbar.MaterialToolbar
import com.king.zxing.CameraScan
import com.king.zxing.CaptureActivity
import com.king.zxing.util.CodeUtils
import com.lanlabex.cc.apps.im.R

class ScanActivity : CaptureActivity() {
    /**
     * A cancelled picker gives a null Uri and nothing happens, while runCatching absorbs any
     * stream or decode failure. If no code is found, the scanner stays open.
     */
    private val galleryLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(ActivityResultContracts.OpenDocument()) {
        it?.runCatching {
            CodeUtils.parseCode(contentResolver.openInputStream(it)?.use { stream -> BitmapFactory.decodeStream(stream) })?.let { result ->
                Intent().apply {
                    putExtra(CameraScan.SCAN_RESULT, result)
                    setResult(Activity.RESULT_OK, this)
                    finishAfterTransition()
                }
            }
        }
    }

    override fun initUI() {
        super.initUI()
        // This makes the window full screen with a black status bar instead of a translucent one.
        window.run {
            addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = Color.BLACK
        }
        // The layout returned by getLayoutId must contain R.id.toolbar for the up button and the
        // menu to appear.
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_scan, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finishAfterTransition()
            // The document picker is limited to image MIME types.
            R.id.scan_gallery -> galleryLauncher.launch(arrayOf("image/*"))
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_scan
    }
}
