import android.app.Activity
import com.zentenia.amc.ui.splash.AppDriver
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.AmcServer

/**
 * The README's start command. With the backend stand-in up, the app starts as Android starts it
 * (the manifest's Application, then its launcher activity); the runner follows the screens it
 * opens, answering as a new user would (English, then Skip), and prints each screen reached with
 * its visible texts. Then it taps the texts given in -Dstart.taps, in turn, and prints what each
 * opens.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    companion object {
        private var server: AmcServer? = null

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            server = AppDriver.startBackend()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            server?.stop()
        }
    }

    private val answers = mapOf(
        "LanguageActivity" to listOf("English", "Continue"),
        "OnboardingActivity" to listOf("Skip"),
    )

    @Test
    fun start() {
        AppDriver.newProcess()
        println("Application: ${AppDriver.app.javaClass.name}")
        var screen = AppDriver.launchFromIcon()
        var shown = show(screen)
        var quiet = 0L
        while (quiet < 20_000) {
            val next = AppDriver.runUntilStarted(500)
            if (next != null && next.component?.packageName == AppDriver.app.packageName) {
                screen = AppDriver.launch(next)
                AppDriver.run(1_500)
                shown = show(screen)
                answers[screen.javaClass.simpleName]?.forEach { AppDriver.tap(screen, it) }
                quiet = 0
            } else {
                quiet += 500
                val texts = AppDriver.visibleTexts(screen)
                if (texts != shown) shown = show(screen)
            }
        }
        println("Landed on ${screen.javaClass.simpleName}; its texts, lists scrolled through:")
        AppDriver.textsWhileScrolling(screen).forEach { println("   $it") }
        // Your own input: -Dstart.taps="Cinemas,Offers" taps each text in turn, as a user would
        // ("#img_poster:2": the second view with that id, for a view without text).
        for (text in System.getProperty("start.taps", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }) {
            println("-- tap \"$text\"" + if (AppDriver.tap(screen, text)) "" else " (not shown)")
            AppDriver.run(3_000)
            val next = AppDriver.runUntilStarted(500)
            if (next != null) {
                println("Started ${next.component?.className} ${next.extras?.keySet()?.associateWith { next.extras?.get(it) } ?: ""}")
                if (runCatching { Class.forName(next.component!!.className) }.isSuccess) {
                    screen = AppDriver.launch(next)
                    AppDriver.run(3_000)
                }
            }
            show(screen)
        }
    }

    private fun show(screen: Activity): List<String> {
        val texts = AppDriver.visibleTexts(screen)
        println("== ${screen.javaClass.simpleName}")
        texts.forEach { println("   $it") }
        return texts
    }
}
