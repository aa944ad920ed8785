/*
 * Declares each drawable as a lazily built DrawableResource that pairs an id of the form
 * drawable:name with one file under the shared resource root. A collect function then registers
 * every drawable in a caller's map under its bare name. The properties extend the empty
 * Res.drawable object, so they read as Res.drawable.name. Filling the map reads each property,
 * which builds any value not yet built.
 */
@file:OptIn(InternalResourceApi::class)

package belbevex.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem

/**
 * Root prefix for every file path below; it is the same string that Res.readBytes and Res.getUri
 * prepend.
 */
private const val MD: String = "composeResources/belbevex.composeapp.generated.resources/"

/**
 * Each lazy delegate builds its resource once, on first read, and returns that same object on
 * every later read.
 */
@delegate:ResourceContentHash(-427564693)
internal val Res.drawable.baseline_assignment_24: DrawableResource by lazy {
  DrawableResource(
    "drawable:baseline_assignment_24",
    setOf(
      ResourceItem(setOf(),
        "${MD}drawable/baseline_assignment_24.xml",
        -1,
        -1),
    )
  )
}

@delegate:ResourceContentHash(238334806)
internal val Res.drawable.baseline_cancel_24: DrawableResource by lazy {
  DrawableResource(
    "drawable:baseline_cancel_24",
    setOf(
      ResourceItem(setOf(),
        "${MD}drawable/baseline_cancel_24.xml",
        -1,
        -1),
    )
  )
}

@delegate:ResourceContentHash(-574999090)
internal val Res.drawable.baseline_restart_alt_24: DrawableResource by lazy {
  DrawableResource(
    "drawable:baseline_restart_alt_24",
    setOf(
      ResourceItem(setOf(),
        "${MD}drawable/baseline_restart_alt_24.xml",
        -1,
        -1),
    )
  )
}

@delegate:ResourceContentHash(-2000047467)
internal val Res.drawable.baseline_table_bar_24: DrawableResource by lazy {
  DrawableResource(
    "drawable:baseline_table_bar_24",
    setOf(
      ResourceItem(setOf(),
        "${MD}drawable/baseline_table_bar_24.xml",
        -1,
        -1),
    )
  )
}

/**
 * The id and map key use an underscore, compose_multiplatform, while the file name uses a hyphen,
 * compose-multiplatform.xml, so a path cannot be derived from the name by simple substitution.
 */
@delegate:ResourceContentHash(-1610308674)
internal val Res.drawable.compose_multiplatform: DrawableResource by lazy {
  DrawableResource(
    "drawable:compose_multiplatform",
    setOf(
      ResourceItem(setOf(),
        "${MD}drawable/compose-multiplatform.xml",
        -1,
        -1),
    )
  )
}

@delegate:ResourceContentHash(1465565386)
internal val Res.drawable.faucet_24px: DrawableResource by lazy {
  DrawableResource(
    "drawable:faucet_24px",
    setOf(
      ResourceItem(setOf(),
        "${MD}drawable/faucet_24px.xml",
        -1,
        -1),
    )
  )
}

/**
 * This drawable points at a PNG file; every other drawable here points at an XML file.
 */
@delegate:ResourceContentHash(-944880380)
internal val Res.drawable.order_monitor: DrawableResource by lazy {
  DrawableResource(
    "drawable:order_monitor",
    setOf(
      ResourceItem(setOf(),
        "${MD}drawable/order_monitor.png",
        -1,
        -1),
    )
  )
}

@delegate:ResourceContentHash(-2070420284)
internal val Res.drawable.robot_2_24px_filled: DrawableResource by lazy {
  DrawableResource(
    "drawable:robot_2_24px_filled",
    setOf(
      ResourceItem(setOf(),
        "${MD}drawable/robot_2_24px_filled.xml",
        -1,
        -1),
    )
  )
}

@delegate:ResourceContentHash(1710061755)
internal val Res.drawable.robot_2_24px_outlined: DrawableResource by lazy {
  DrawableResource(
    "drawable:robot_2_24px_outlined",
    setOf(
      ResourceItem(setOf(),
        "${MD}drawable/robot_2_24px_outlined.xml",
        -1,
        -1),
    )
  )
}

/**
 * Keys are the bare names without the drawable: prefix, for example order_monitor rather than
 * drawable:order_monitor; put replaces any entry already under the same key.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  map.put("baseline_assignment_24", Res.drawable.baseline_assignment_24)
  map.put("baseline_cancel_24", Res.drawable.baseline_cancel_24)
  map.put("baseline_restart_alt_24", Res.drawable.baseline_restart_alt_24)
  map.put("baseline_table_bar_24", Res.drawable.baseline_table_bar_24)
  map.put("compose_multiplatform", Res.drawable.compose_multiplatform)
  map.put("faucet_24px", Res.drawable.faucet_24px)
  map.put("order_monitor", Res.drawable.order_monitor)
  map.put("robot_2_24px_filled", Res.drawable.robot_2_24px_filled)
  map.put("robot_2_24px_outlined", Res.drawable.robot_2_24px_outlined)
}
