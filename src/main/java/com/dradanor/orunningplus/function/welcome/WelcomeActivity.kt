/*
 * Shows the splash screen, then decides where the app goes next. initView seeds first-start
 * preferences and a device id. Once the background layout is measured, it runs a circular reveal
 * with an icon fade and then a chain of root checks. A rooted device gets a warning dialog unless
 * that warning was turned off; otherwise a WelcomeDelayedTask is posted after a delay, holding
 * both running animators. navigateNext picks data migration, the privacy policy or the main screen
 * from the IS_FIRST flag and an existing osport.db, then closes this activity.
 */
package com.dradanor.orunningplus.function.welcome

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import app.welcome.ShowRootCheckListener
import app.welcome.WelcomeDialogClickListener
import app.util.AppLogger
import app.util.DeviceUtils
import app.util.PreferenceStore
import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.function.main.MainActivity
import com.dradanor.orunningplus.view.CommonDialog
import com.scottyab.rootbeer.RootBeerNative
import com.scottyab.rootbeer.util.QLog
import com.dradanor.orunningplus.function.dataMigration.DataMigrationActivity
import com.scottyab.rootbeer.RootBeer
import unnamed.WelcomeDelayedTask
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.Arrays
import java.util.NoSuchElementException
import java.util.Scanner
import java.util.UUID

class WelcomeActivity : BaseActivity() {
    /**
     * Shared by the reveal and the icon fade, so both run for the same time.
     */
    private var revealDuration = 1000L
    /**
     * Wait before a WelcomeDelayedTask runs, on both paths that skip the root dialog.
     */
    private var delayMillis: Long = 1500
    override fun getLayoutId(): Int {
        return R.layout.activity_welcome
    }

    companion object{
        /**
         * Passed to WelcomeDelayedTask when the device is rooted but the warning is switched off;
         * the not-rooted path passes 1 instead.
         */
        const val startFlag = 0

        /**
         * Opens the privacy policy on first start, otherwise the main screen, and closes this one.
         */
        @JvmStatic fun navigateNext(context: WelcomeActivity) {
            AppLogger.log("  跳转界面  }")
            // IS_FIRST defaults to true, so a fresh install counts as a first start; the first
            // branch also needs a leftover osport.db, so only first starts with that file reach
            // migration.
            if (PreferenceStore.instance.getBoolean("IS_FIRST", true) && context.getDatabasePath("osport.db").exists()) {
                // An old version's database is copied first; DataMigrationActivity then opens the policy.
                context.openActivity(DataMigrationActivity::class.java)
            } else if (PreferenceStore.instance.getBoolean("IS_FIRST", true)) {
                context.openActivity(PrivacyPolicyActivity::class.java)
            } else {
                context.openActivity(MainActivity::class.java)
            }
            // Finishing here takes the splash screen off the back stack, whichever screen was
            // opened.
            context.finish()
        }
    }
    override fun initView() {
        AppLogger.log("WelcomeActivity initView ")

        val preferenceStore = PreferenceStore.instance
        // Runs only while IS_FIRST is unset or true; TODAY_TYPE becomes 2 for the package name
        // com.example.wearable and 0 for any other.
        if (preferenceStore.getBoolean("IS_FIRST", true)) {
            val channelValue = DeviceUtils.getPackageName(OSportApplciation.getContext())
            AppLogger.log("packageName : $channelValue")
            val type = if (channelValue == "com.example.wearable") 2 else 0
            preferenceStore.writeValue("TODAY_TYPE", type)
        }


        // The listener stays registered after its first call, so this captured flag is what keeps
        // the reveal and the root checks to a single run.
        var start = false
        findViewById<RelativeLayout>(R.id.rl_bg)?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                AppLogger.log("OnGlobalLayoutListener ")
                if (!start) { //  界面渲染刷新回调会很多次,这里做拦截
                    start = true
                    val cx: Int
                    val cy: Int
                    run {
                        val mulworkRl = findViewById<RelativeLayout>(R.id.rl_bg)
                        // The centre comes from the layout's bounds in its parent; for a view at
                        // 0,0 sized 1080x1920, cx = 540 and cy = 960.
                        cx = (mulworkRl.left + mulworkRl.right) / 2
                        cy = (mulworkRl.top + mulworkRl.bottom) / 2
                    }
                    /**
                     * 距离公式，求长边（第三边）
                     */
                    val radiu = Math.hypot(cx.toDouble(), cy.toDouble()).toFloat()
                    // hypot(540, 960) ≈ 1101.4 is the distance from that centre to a corner, so
                    // the circle grows from zero until it covers the whole view.
                    val animator = ViewAnimationUtils.createCircularReveal(findViewById<View>(R.id.rl_bg), cx, cy, 0f, radiu)
                    animator.setDuration(revealDuration).start()

                    val aim = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_icon), "alpha", 0f, 1f)
                    aim.duration = revealDuration
                    aim.start()




                    // The root checks run on the main thread inside the layout callback, after
                    // both animations have started.
                    val rooted = rootBeer(OSportApplciation.getContext())
                    AppLogger.log("rootBeer " + rooted)


                    if (rooted) { //弹出提示dialog
                        if (PreferenceStore.instance.getBoolean("IS_SHOW_ROOT", true)) { //是否需要再次弹出提示框
                            val commonDialog = CommonDialog(this@WelcomeActivity, false, true)
                            val rootDialog = commonDialog.setTitle(OSportApplciation.getContext().resources.getString(R.string.security_reminder))
                                    .setMessage(OSportApplciation.getContext().resources.getString(R.string.root_tip))
                                    .setNegtiveText(OSportApplciation.getContext().resources.getString(R.string.out_of_service))
                                    .setPositiveText(OSportApplciation.getContext().resources.getString(R.string.continue_to_use))
                            rootDialog.setOnonCheckBoxListener(ShowRootCheckListener())
                            // Button choices go to WelcomeDialogClickListener, which gets this
                            // activity and the dialog; no delayed task is posted on this path.
                            rootDialog.setOnClickBottomListener(WelcomeDialogClickListener(this@WelcomeActivity, rootDialog))
                            rootDialog.show()

                        } else {
                            // Rooted with the warning switched off: startFlag (0) is passed
                            // together with both animators.
                            Handler(Looper.getMainLooper()).postDelayed(WelcomeDelayedTask(startFlag, this@WelcomeActivity, aim, animator), delayMillis)
                        }
                    } else {
                        // Not rooted: flag 1 is passed instead, after the same delay.
                        Handler(Looper.getMainLooper()).postDelayed(WelcomeDelayedTask(1, this@WelcomeActivity, aim, animator), delayMillis)
                    }

                }

            }
        })

        var mac = PreferenceStore.instance.getString("DEVICE_MAC", "000000000000")
        // The lookup default doubles as the not-yet-set marker, so the id is created on the first
        // run and read back on later runs.
        if(mac== "000000000000"){
            val value = UUID.randomUUID().toString()
            // Removing the four dashes leaves 32 hex characters; the first 12 are kept, the same
            // length as the default.
            mac = value.replace("-", "").substring(0, 12)
            AppLogger.log("重置用户UUID  getDeviceMac  $value  $mac")
            PreferenceStore.instance.writeValue("DEVICE_MAC", mac)
        }


    }

    /**
     * Runs the root checks one after another and returns true as soon as one of them finds a sign of root.
     */
    private fun rootBeer(context: Context): Boolean {
        val checker = RootBeer(context)
        if (checker.detectRootManagementApps()) return true
        if (checker.detectPotentiallyDangerousApps()) return true
        if (checker.checkForBinary("su") || checker.checkForBinary("busybox")) return true
        if (hasDangerousProps()) return true
        if (hasRwPaths()) return true
        val tags = Build.TAGS
        // Build.TAGS can be null, so it is checked before contains.
        if (tags != null && tags.contains("test-keys")) return true
        if (suExists()) return true
        if (checkRootNative()) return true
        // Only a hit stops the chain early; the magisk binary check is last, and its result is
        // returned directly.
        return checker.checkForBinary("magisk")
    }

    /**
     * Runs a shell command and returns its output split into lines, or null when it gives nothing.
     */
    private fun readCommandOutput(command: String): Array<String>? {
        var process: Process? = null
        return try {
            val started = Runtime.getRuntime().exec(command)
            process = started
            val inputStream = started.inputStream ?: return null
            // The \A delimiter matches only at the input start, so next() returns the whole output
            // as one token. An empty stream makes next() throw NoSuchElementException, which is
            // caught below and gives null. For "a\nb\n\n" the split gives a, b and two empty
            // strings, and the trailing empties are dropped.
            Scanner(inputStream).use { it.useDelimiter("\\A").next().split("\n").dropLastWhile { line -> line.isEmpty() }.toTypedArray() }
        } catch (e: IOException) {
            e.printStackTrace()
            null
        } catch (e: NoSuchElementException) {
            e.printStackTrace()
            null
        } finally {
            // The process is destroyed only after its output was read or reading failed.
            process?.destroy()
        }
    }

    private fun hasDangerousProps(): Boolean {
        val dangerousProps = HashMap<String, String>()
        dangerousProps["ro.debuggable"] = "1"
        dangerousProps["ro.secure"] = "0"
        val lines = readCommandOutput("getprop") ?: return false
        var found = false
        for (line in lines) {
            for (key in dangerousProps.keys) {
                if (line.contains(key)) {
                    // getprop prints lines such as [ro.secure]: [0], so the value is wrapped in
                    // brackets; [ro.debuggable]: [1] matches. Matching is by substring, and
                    // scanning goes on after a hit so that every match is logged.
                    val badValue = "[" + dangerousProps[key] + "]"
                    if (line.contains(badValue)) {
                        QLog.v("$key = $badValue detected!")
                        found = true
                    }
                }
            }
        }
        return found
    }

    private fun hasRwPaths(): Boolean {
        val lines = readCommandOutput("mount") ?: return false
        var found = false
        for (line in lines) {
            val parts = line.split(" ").dropLastWhile { it.isEmpty() }
            if (parts.size < 4) {
                QLog.e("Error formatting mount line: $line")
            } else {
                // Field 1 is read as the mount point and field 3 as the comma-separated options;
                // for "/dev/block/dm-0 /system ext4 rw,seclabel 0 0" that is /system with rw among
                // the options. Lines with fewer than four fields are only logged.
                val mountPoint = parts[1]
                val mountOptions = parts[3]
                for (path in rootBeerConst("pathsThatShouldNotBeWritable")) {
                    if (mountPoint.equals(path, ignoreCase = true)) {
                        for (option in mountOptions.split(",")) {
                            if (option.equals("rw", ignoreCase = true)) {
                                QLog.v("$path path is mounted with rw permissions! $line")
                                found = true
                                // This leaves only the options loop; the remaining paths and lines
                                // are still checked.
                                break
                            }
                        }
                    }
                }
            }
        }
        return found
    }

    private fun suExists(): Boolean {
        var process: Process? = null
        return try {
            val started = Runtime.getRuntime().exec(arrayOf("which", "su"))
            process = started
            // Any first output line counts as found, and the exit code is not read; any Throwable,
            // including a failed exec, gives false.
            BufferedReader(InputStreamReader(started.inputStream)).readLine() != null
        } catch (e: Throwable) {
            false
        } finally {
            process?.destroy()
        }
    }

    /**
     * RootBeer keeps its path lists package-private in Const: reads Const.getPaths() or the named
     * static field at run time.
     */
    private fun rootBeerConst(name: String): Array<String> {
        val const = Class.forName("com.scottyab.rootbeer.Const")
        // Only getPaths is looked up as a method; every other name is read as a static field.
        // Reflection errors are not caught here and reach the caller.
        val value = if (name == "getPaths") const.getDeclaredMethod(name).apply { isAccessible = true }.invoke(null)
        else const.getDeclaredField(name).apply { isAccessible = true }.get(null)
        @Suppress("UNCHECKED_CAST")
        return value as Array<String>
    }

    private fun checkRootNative(): Boolean {
        // Without the native library, this check reports no root rather than failing.
        if (!RootBeerNative().wasNativeLibraryLoaded()) {
            QLog.e("We could not load the native library to test for root")
            return false
        }
        // su is appended with no separator added, so "/system/bin/" becomes "/system/bin/su".
        val paths = rootBeerConst("getPaths").map { it + "su" }.toTypedArray()
        val rootBeerNative = RootBeerNative()
        return try {
            rootBeerNative.setLogDebugMessages(true)
            // A positive native result counts as root; a link error at call time gives false.
            rootBeerNative.checkForRoot(paths) > 0
        } catch (e: UnsatisfiedLinkError) {
            false
        }
    }

    /**
     * Registers nothing; the root dialog's buttons are handled by WelcomeDialogClickListener.
     */
    override fun initListeners() {

    }

    /**
     * Nothing to load; all setup happens in initView.
     */
    override fun initData() {

    }

    /**
     * Ignores every click.
     */
    override fun onClick(v: View) {
    }



}
