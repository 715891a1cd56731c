import android.app.Activity
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.net.Uri
import com.zentenia.amc.ui.login.FingerprintSensor
import com.zentenia.amc.ui.splash.AppDriver
import com.zentenia.amc.ui.splash.WebPages
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowToast
import stubs.server.AmcServer

/**
 * The README's start command. With the backend stand-in up, the app starts as Android starts it
 * (the manifest's Application, then its launcher activity); the runner follows the screens it
 * opens, answering as a new user would (English or -Dstart.language, then Skip), and prints each screen reached with
 * its visible texts. Then it taps the texts given in -Dstart.taps, in turn, and prints what each
 * opens. -Dstart.extras="key=value;key2=value2" or -Dstart.link=URI start the launcher with a
 * push's extras or a link's data.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp", shadows = [FingerprintSensor::class])
class StartApp {
    companion object {
        private var server: AmcServer? = null

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            server = AppDriver.startBackend()
            WebPages.on = true
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            server?.stop()
            WebPages.on = false
        }
    }

    // -Dstart.language=العربية picks Arabic on the language screen (default English); a word
    // "A|B" taps whichever of the two shows (the onboarding's Skip reads تخطي in Arabic).
    private val answers = mapOf(
        "LanguageActivity" to listOf(System.getProperty("start.language", "English"), "Continue|متابعة"),
        "OnboardingActivity" to listOf("Skip|تخطي"),
    )

    /** The screens open, the one shown last, each with the intent that started it. */
    private val stack = ArrayList<Pair<Activity, Intent>>()

    private val screen: Activity
        get() = stack.last().first

    @Test
    fun start() {
        // The phone has a fingerprint enrolled; the tap word "finger" touches the sensor.
        Shadow.extract<ShadowBiometricManager>(AppDriver.app.getSystemService(BiometricManager::class.java)).apply {
            setCanAuthenticate(true)
            setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        }
        println("Application: ${AppDriver.app.javaClass.name}")
        val launch = AppDriver.icon()
        System.getProperty("start.extras", "").split(';').filter { '=' in it }.forEach { launch.putExtra(it.substringBefore('=').trim(), it.substringAfter('=').trim()) }
        System.getProperty("start.link")?.let { launch.setAction(Intent.ACTION_VIEW).data = Uri.parse(it) }
        startFrom(launch)
        // Your own input: -Dstart.taps="Cinemas,Offers" taps each text in turn, as a user would
        // ("#img_poster:2": the second view with that id, for a view without text; a seat by its
        // content description; "#edt_email=a@b.c" types into that field, "Search=Riyadh" into the
        // field with that hint; "back": the system back key; "finger": an enrolled finger on the
        // sensor; "restart": the app started again from its icon, its data kept).
        for (text in System.getProperty("start.taps", "").split(Regex("(?<!\\\\),")).map { it.replace("\\,", ",").trim() }.filter { it.isNotEmpty() }) {
            when {
                text == "back" -> {
                    println("-- back")
                    AppDriver.back(screen)
                }
                text == "finger" -> println("-- finger on the sensor" + if (runCatching { FingerprintSensor.touch() }.isSuccess) "" else " (no prompt showing)")
                text == "restart" -> {
                    println("-- restart from the icon")
                    closeAll()
                    startFrom(AppDriver.icon())
                    continue
                }
                '=' in text -> println("-- type \"${text.substringAfter('=')}\" into ${text.substringBefore('=')}" +
                    if (AppDriver.type(screen, text.substringBefore('='), text.substringAfter('='))) "" else " (not shown)")
                else -> println("-- tap \"$text\"" + if (AppDriver.tap(screen, text)) "" else " (not shown)")
            }
            AppDriver.run(3_000)
            AppDriver.settle(20_000)
            var next = AppDriver.runUntilStarted(500)
            // A screen opened may open the next one itself (a web page's script, a redirect).
            for (hop in 1..5) {
                val started = next ?: break
                println("Started ${started.component?.className} ${started.extras?.keySet()?.associateWith { started.extras?.get(it) } ?: ""}")
                if (runCatching { Class.forName(started.component!!.className) }.isFailure) break
                open(started)
                AppDriver.run(3_000)
                AppDriver.visibleTexts(screen) // reads a web page, whose scripts may start the next screen
                next = AppDriver.runUntilStarted(2_000)
                if (next != null) show(screen)
            }
            leftApp()
            // The screen shown has finished (a result, back, its own finish()): the one below it
            // comes back, with the result if it asked for one.
            while (screen.isFinishing && stack.size > 1) {
                val (done, intent) = stack.removeAt(stack.size - 1)
                println("(${done.javaClass.simpleName} finished)")
                AppDriver.returnResult(screen, intent, done)
            }
            show(screen)
        }
    }

    /**
     * A start from the launcher as a new process (the app's data kept): follows the screens it
     * opens, answering as a new user would, until none opens for 20 s.
     */
    private fun startFrom(launch: Intent) {
        AppDriver.newProcess()
        shadowOf(AppDriver.app).clearNextStartedActivities()
        stack.add(AppDriver.launch(launch) to launch)
        var shown = show(screen)
        var quiet = 0L
        while (quiet < 20_000) {
            val next = AppDriver.runUntilStarted(500)
            if (next != null && next.component?.packageName == AppDriver.app.packageName) {
                open(next)
                AppDriver.run(1_500)
                shown = show(screen)
                if (!screen.isFinishing) answers[screen.javaClass.simpleName]?.forEach { word -> word.split('|').any { AppDriver.tap(screen, it) } }
                quiet = 0
            } else {
                quiet += 500
                val texts = AppDriver.visibleTexts(screen, states = true)
                if (texts != shown) shown = show(screen)
            }
            leftApp()
        }
        println("Landed on ${screen.javaClass.simpleName}; its texts, lists scrolled through:")
        AppDriver.textsWhileScrolling(screen).forEach { println("   $it") }
    }

    private var toasts = 0

    /** Prints the intents that left the app (browser, maps, share, store, dialer) with their action and data, and a toast shown. */
    private fun leftApp() {
        if (ShadowToast.shownToastCount() > toasts) println("Toast: ${ShadowToast.getTextOfLatestToast()}")
        toasts = ShadowToast.shownToastCount()
        for (intent in AppDriver.leftApp) {
            val inner = if (intent.action == Intent.ACTION_CHOOSER) intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: intent else intent
            println("Left the app: ${inner.action} ${inner.data ?: ""}" + (inner.getStringExtra(Intent.EXTRA_TEXT)?.let { " text=\"$it\"" } ?: ""))
        }
        AppDriver.leftApp.clear()
    }

    /** Every screen open goes away, as when the process or the task ends. */
    private fun closeAll() {
        stack.forEach { AppDriver.close(it.first) }
        stack.clear()
    }

    /** Starts the screen that intent names on top; screens that finished meanwhile leave the stack. */
    private fun open(intent: Intent) {
        stack.removeAll { it.first.isFinishing }
        // A new task in place of the old one: the screens below go, as Android ends them.
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) closeAll()
        stack.add(AppDriver.launch(intent) to intent)
    }

    private fun show(screen: Activity): List<String> {
        val texts = AppDriver.visibleTexts(screen, states = true)
        println("== ${screen.javaClass.simpleName}")
        texts.forEach { println("   $it") }
        return texts
    }
}
