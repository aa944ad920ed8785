/*
 * Builds maps from a bare resource name to its resource object, one map per kind under Res. Each
 * map is filled once, on first read, by the collector functions that put entries into it.
 */
@file:OptIn(InternalResourceApi::class)

package belbevex.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

internal val Res.allDrawableResources: Map<String, DrawableResource> by lazy {
  val map = mutableMapOf<String, DrawableResource>()
  _collectCommonMainDrawable0Resources(map)
  return@lazy map
}

/**
 * The five string collectors fill one map in this order, so if two put the same name, the later
 * entry wins.
 */
internal val Res.allStringResources: Map<String, StringResource> by lazy {
  val map = mutableMapOf<String, StringResource>()
  _collectCommonMainString0Resources(map)
  _collectCommonMainString1Resources(map)
  _collectCommonMainString2Resources(map)
  _collectCommonMainString3Resources(map)
  _collectCommonMainString4Resources(map)
  return@lazy map
}

/**
 * Nothing fills the array, plural and font maps, so any lookup in them returns null.
 */
internal val Res.allStringArrayResources: Map<String, StringArrayResource> by lazy {
  val map = mutableMapOf<String, StringArrayResource>()
  return@lazy map
}

internal val Res.allPluralStringResources: Map<String, PluralStringResource> by lazy {
  val map = mutableMapOf<String, PluralStringResource>()
  return@lazy map
}

internal val Res.allFontResources: Map<String, FontResource> by lazy {
  val map = mutableMapOf<String, FontResource>()
  return@lazy map
}
