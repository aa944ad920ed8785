/*
 * Resolves resource paths against one shared root: readBytes suspends to read a file's bytes, and
 * getUri returns its URI, both after prefixing the relative path.
 */
package belbevex.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

object Res {
  @OptIn(InternalResourceApi::class)
  public suspend fun readBytes(path: String): ByteArray =
      readResourceBytes("composeResources/belbevex.composeapp.generated.resources/$path")

  @OptIn(InternalResourceApi::class)
  public fun getUri(path: String): String =
      getResourceUri("composeResources/belbevex.composeapp.generated.resources/$path")

  /**
   * Empty objects that serve only as receivers for the per-kind extension properties.
   */
  object drawable

  object string

  object array

  object plurals

  object font
}
