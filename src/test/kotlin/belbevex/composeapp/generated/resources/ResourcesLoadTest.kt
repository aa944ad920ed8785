/*
 * Checks that every string and drawable name the main sources reference exists in the generated
 * Res tables and loads, and that the alert .lottie composition loads. Names come from a regex scan
 * of src/main/java, so a reference written any other way is not checked.
 */
package belbevex.composeapp.generated.resources

import androidx.compose.ui.unit.Density
import io.github.alexzhirkevich.compottie.DotLottie
import io.github.alexzhirkevich.compottie.LottieCompositionSpec
import java.io.File
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.decodeToImageBitmap
import org.jetbrains.compose.resources.decodeToImageVector
import org.jetbrains.compose.resources.getDrawableResourceBytes
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.getSystemResourceEnvironment
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** Every `Res.string` / `Res.drawable` name the code uses, and the alert animation, load at run time. */
class ResourcesLoadTest {
    // Also the keys looked up by name, as stringResource("key") (NotificationPermission_jvm.kt).
    private fun namesUsed(kind: String): Set<String> =
        File("src/main/java").walk().filter { it.extension == "kt" }
            .flatMap { Regex("""Res\.$kind\.`?(\w+)|${kind}Resource\("(\w+)"\)""").findAll(it.readText()).map { m -> m.groupValues[1] + m.groupValues[2] } }
            .toSet()

    @Test
    fun everyUsedStringLoads() = runBlocking {
        // Each regex match fills only one of its two groups and leaves the other empty, so joining
        // the two yields the name.
        val used = namesUsed("string")
        // Comparing against an empty set makes a failure list the missing names, and it means
        // getValue below cannot throw.
        assertEquals(emptySet<String>(), used - Res.allStringResources.keys)
        for (name in used) {
            assertTrue(getString(Res.allStringResources.getValue(name)).isNotBlank(), name)
        }
        assertEquals("Total robots: 3", getString(Res.string.total_robots, 3))
    }

    @Test
    fun everyUsedDrawableLoads() = runBlocking {
        // Adding every declared drawable makes all of them go through the decode check, while the
        // next line still flags only names that are used but missing.
        val used = namesUsed("drawable") + Res.allDrawableResources.keys
        assertEquals(emptySet<String>(), used - Res.allDrawableResources.keys)
        for (name in used) {
            val bytes = getDrawableResourceBytes(getSystemResourceEnvironment(), Res.allDrawableResources.getValue(name))
            // PNG starts with 0x89 'P'; the others are vector XML.
            if (bytes[0] == 0x89.toByte()) assertTrue(bytes.decodeToImageBitmap().width > 0, name)
            else assertTrue(bytes.decodeToImageVector(Density(1f)).root.size > 0, name)
        }
    }

    @Test
    fun alertAnimationLoads() = runBlocking {
        val composition = LottieCompositionSpec.DotLottie(Res.readBytes("files/alert.lottie")).load()
        assertTrue(composition.durationFrames > 0)
    }
}
