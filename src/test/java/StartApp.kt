import android.app.Activity
import android.content.Intent
import com.zentenia.amc.ui.splash.AppDriver
import com.zentenia.amc.ui.splash.WebPages
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.server.AmcServer

/**
 * The README's start command. With the backend stand-in up, the app starts as Android starts it
 * (the manifest's Application, then its launcher activity); the runner follows the screens it
 * opens, answering as a new user would (English, then Skip), and prints each screen reached with
 * its visible texts. Then it taps the texts given in -Dstart.taps, in turn, and prints what each
 * opens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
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

    private val answers = mapOf(
        "LanguageActivity" to listOf("English", "Continue"),
        "OnboardingActivity" to listOf("Skip"),
    )

    /** The screens open, the one shown last, each with the intent that started it. */
    private val stack = ArrayList<Pair<Activity, Intent>>()

    private val screen: Activity
        get() = stack.last().first

    @Test
    fun start() {
        AppDriver.newProcess()
        println("Application: ${AppDriver.app.javaClass.name}")
        val icon = AppDriver.app.packageManager.getLaunchIntentForPackage(AppDriver.app.packageName)!!
        stack.add(AppDriver.launch(icon) to icon)
        var shown = show(screen)
        var quiet = 0L
        while (quiet < 20_000) {
            val next = AppDriver.runUntilStarted(500)
            if (next != null && next.component?.packageName == AppDriver.app.packageName) {
                open(next)
                AppDriver.run(1_500)
                shown = show(screen)
                answers[screen.javaClass.simpleName]?.forEach { AppDriver.tap(screen, it) }
                quiet = 0
            } else {
                quiet += 500
                val texts = AppDriver.visibleTexts(screen, states = true)
                if (texts != shown) shown = show(screen)
            }
        }
        println("Landed on ${screen.javaClass.simpleName}; its texts, lists scrolled through:")
        AppDriver.textsWhileScrolling(screen).forEach { println("   $it") }
        // Your own input: -Dstart.taps="Cinemas,Offers" taps each text in turn, as a user would
        // ("#img_poster:2": the second view with that id, for a view without text; "#edt_email=a@b.c"
        // types into that field; "back": the system back key).
        for (text in System.getProperty("start.taps", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }) {
            when {
                text == "back" -> {
                    println("-- back")
                    ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.onBackPressed() ?: screen.onBackPressed()
                }
                text.startsWith("#") && '=' in text -> println("-- type \"${text.substringAfter('=')}\" into ${text.substringBefore('=')}" +
                    if (AppDriver.type(screen, text.substring(1).substringBefore('='), text.substringAfter('='))) "" else " (not shown)")
                else -> println("-- tap \"$text\"" + if (AppDriver.tap(screen, text)) "" else " (not shown)")
            }
            AppDriver.run(3_000)
            var next = AppDriver.runUntilStarted(500)
            // A screen opened may open the next one itself (a web page's script, a redirect).
            for (hop in 1..5) {
                val started = next ?: break
                println("Started ${started.component?.className} ${started.extras?.keySet()?.associateWith { started.extras?.get(it) } ?: ""}")
                if (runCatching { Class.forName(started.component!!.className) }.isFailure) break
                open(started)
                AppDriver.run(3_000)
                AppDriver.visibleTexts(screen)
                next = AppDriver.runUntilStarted(2_000)
                if (next != null) show(screen)
            }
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

    /** Starts the screen that intent names on top; screens that finished meanwhile leave the stack. */
    private fun open(intent: Intent) {
        stack.removeAll { it.first.isFinishing }
        stack.add(AppDriver.launch(intent) to intent)
    }

    private fun show(screen: Activity): List<String> {
        val texts = AppDriver.visibleTexts(screen, states = true)
        println("== ${screen.javaClass.simpleName}")
        texts.forEach { println("   $it") }
        return texts
    }
}
