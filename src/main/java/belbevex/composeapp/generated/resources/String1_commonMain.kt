/*
 * Declares sixty lazily built StringResource values as extension properties on Res.string. Each
 * one lists three ResourceItems: a default one with no qualifiers, one for the "es" language and
 * one for the "zh" language. Each item names a byte range inside a strings.commonMain.cvr file
 * under the MD prefix. When text is requested, the resources library picks the item whose
 * qualifiers fit the current language and reads that range. Nothing is built until a property is
 * first read, and the lazy delegate then keeps the object. _collectCommonMainString1Resources
 * reads every property into a caller's map by key, so one call builds them all.
 */
@file:OptIn(InternalResourceApi::class)

package belbevex.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Common prefix joined into every ResourceItem path below. For example, the Spanish items resolve
 * to composeResources/belbevex.composeapp.generated.resources/values-es/strings.commonMain.cvr.
 * Changing it moves every lookup at once, so it has to match the folder where the three .cvr files
 * are actually packaged.
 */
private const val MD: String = "composeResources/belbevex.composeapp.generated.resources/"

@delegate:ResourceContentHash(-916065355)
internal val Res.string.cover_open: StringResource by lazy {
  // StringResource takes an id, a key and the candidate items. The id is always "string:" followed
  // by the key. Each ResourceItem holds qualifiers, a file path, a byte offset and a byte length.
  // For cover_open the default text spans bytes 2567 through 2600 (34 bytes). The Spanish text
  // spans 2763 through 2796, and the Chinese text spans 2367 through 2400.
  StringResource(
    "string:cover_open",
    "cover_open",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        2567,
        34),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        2763,
        34),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        2367,
        34),
    )
  )
}

/**
 * Consecutive keys sit back to back in each .cvr file, one byte apart. cover_open's default range
 * has its exclusive end at 2567 + 34 = 2601, and current_location starts at 2602. Inserting or
 * resizing one string shifts every later offset in that language file, so these numbers must
 * change together with the file contents.
 */
@delegate:ResourceContentHash(-137796337)
internal val Res.string.current_location: StringResource by lazy {
  // The item with an empty qualifier set is the fallback the library uses when the current
  // language is neither Spanish nor Chinese. Here the Chinese text is 52 bytes while the other two
  // are 56, so sizes are per language and cannot be copied from one item to another.
  StringResource(
    "string:current_location",
    "current_location",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        2602,
        56),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        2798,
        56),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        2402,
        52),
    )
  )
}

/**
 * The Spanish file keeps the same one-byte spacing. current_location's Spanish range ends
 * exclusively at 2798 + 56 = 2854, and current_print's Spanish item begins at 2855. Each language
 * file keeps its own running offsets, which is why the three offsets of one resource differ.
 */
@delegate:ResourceContentHash(-1232140823)
internal val Res.string.current_print: StringResource by lazy {
  // current_print is 41 bytes by default, 49 in Spanish and 37 in Chinese. Whichever item is
  // chosen, exactly that many bytes are read from its offset, so the size must cover the whole
  // stored entry.
  StringResource(
    "string:current_print",
    "current_print",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        2659,
        41),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        2855,
        49),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        2455,
        37),
    )
  )
}

/**
 * The Spanish offsets drift ahead of the default ones as Spanish entries grow longer. The gap is
 * 2763 - 2567 = 196 at cover_open. After current_print's extra 8 Spanish bytes (49 against 41),
 * the gap here is 2905 - 2701 = 204.
 */
@delegate:ResourceContentHash(-1845124246)
internal val Res.string.current_print_tasks: StringResource by lazy {
  // current_print_tasks takes 67 bytes in Spanish against 55 in the default file. That 12-byte
  // difference is added to the Spanish lead for every key after this one.
  StringResource(
    "string:current_print_tasks",
    "current_print_tasks",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        2701,
        55),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        2905,
        67),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        2493,
        51),
    )
  )
}

/**
 * The Chinese file chains the same way. current_print_tasks' Chinese range ends exclusively at
 * 2493 + 51 = 2544, so current_route's Chinese item begins one byte later, at 2545.
 */
@delegate:ResourceContentHash(-650688503)
internal val Res.string.current_route: StringResource by lazy {
  // In current_route the Spanish item is the shortest at 45 bytes, while the default and Chinese
  // items are both 49. No language is longer for every key.
  StringResource(
    "string:current_route",
    "current_route",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        2757,
        49),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        2973,
        45),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        2545,
        49),
    )
  )
}

/**
 * by lazy uses Kotlin's default synchronized mode. If two threads read current_wait_location for
 * the first time at once, only one StringResource is built, and every later read returns that same
 * instance.
 */
@delegate:ResourceContentHash(587077010)
internal val Res.string.current_wait_location: StringResource by lazy {
  // current_wait_location is 65 bytes in both the default and Chinese files and 73 in Spanish. Its
  // default range runs from 2807 through 2871, one byte short of customer's start at 2873.
  StringResource(
    "string:current_wait_location",
    "current_wait_location",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        2807,
        65),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        3019,
        73),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        2595,
        65),
    )
  )
}

/**
 * customer's default item covers the 28 bytes from 2873 through 2900. Its Chinese item covers 24
 * bytes from 2661. A size that is too small cuts the text short; one that is too large reads into
 * the separator and the next entry.
 */
@delegate:ResourceContentHash(-1130447639)
internal val Res.string.customer: StringResource by lazy {
  StringResource(
    "string:customer",
    "customer",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        2873,
        28),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        3093,
        28),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        2661,
        24),
    )
  )
}

/**
 * customer_count: default 2902 + 42 ends at 2943 (exclusive), one byte before customer_info at
 * 2945. The Spanish 50 bytes at 3122 end before 3173 in the same way.
 */
@delegate:ResourceContentHash(-1090566804)
internal val Res.string.customer_count: StringResource by lazy {
  StringResource(
    "string:customer_count",
    "customer_count",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        2902,
        42),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        3122,
        50),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        2686,
        38),
    )
  )
}

@delegate:ResourceContentHash(-1874912837)
internal val Res.string.customer_info: StringResource by lazy {
  StringResource(
    "string:customer_info",
    "customer_info",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        2945,
        41),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        3173,
        45),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        2725,
        37),
    )
  )
}

/**
 * customer_info_optional is 62 bytes in both the default and Chinese files. Its default range ends
 * exclusively at 2987 + 62 = 3049, and the next default item starts at 3050.
 */
@delegate:ResourceContentHash(1411096316)
internal val Res.string.customer_info_optional: StringResource by lazy {
  StringResource(
    "string:customer_info_optional",
    "customer_info_optional",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        2987,
        62),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        3219,
        70),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        2763,
        62),
    )
  )
}

/**
 * This is the longest entry so far: 101 bytes default, 121 Spanish and 97 Chinese. The following
 * default item, customer_name, starts at 3050 + 101 + 1 = 3152. That shows a long entry still
 * keeps the one-byte separator.
 */
@delegate:ResourceContentHash(2094374890)
internal val Res.string.customer_info_to_fulfill_staff_action: StringResource by lazy {
  StringResource(
    "string:customer_info_to_fulfill_staff_action",
    "customer_info_to_fulfill_staff_action",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        3050,
        101),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        3290,
        121),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        2826,
        97),
    )
  )
}

@delegate:ResourceContentHash(810113515)
internal val Res.string.customer_name: StringResource by lazy {
  StringResource(
    "string:customer_name",
    "customer_name",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        3152,
        41),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        3412,
        45),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        2924,
        37),
    )
  )
}

/**
 * customer_name_optional's Spanish item (3458, 70 bytes) ends exclusively at 3528.
 * default_location_type's Spanish item then starts at 3529.
 */
@delegate:ResourceContentHash(-324358394)
internal val Res.string.customer_name_optional: StringResource by lazy {
  StringResource(
    "string:customer_name_optional",
    "customer_name_optional",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        3194,
        62),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        3458,
        70),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        2962,
        62),
    )
  )
}

/**
 * By this point the Spanish lead over the default offset has grown to 3529 - 3257 = 272 bytes. The
 * Chinese file trails the default one by 3257 - 3025 = 232 bytes.
 */
@delegate:ResourceContentHash(1951520966)
internal val Res.string.default_location_type: StringResource by lazy {
  StringResource(
    "string:default_location_type",
    "default_location_type",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        3257,
        41),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        3529,
        49),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        3025,
        37),
    )
  )
}

/**
 * delete's default range is 3299 through 3320 (22 bytes), and its Spanish range is 26 bytes at
 * 3579. Because the library picks the item at call time, the same key can yield strings of
 * different byte lengths.
 */
@delegate:ResourceContentHash(-443390416)
internal val Res.string.delete: StringResource by lazy {
  StringResource(
    "string:delete",
    "delete",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        3299,
        22),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        3579,
        26),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        3063,
        22),
    )
  )
}

/**
 * delete_all_current_prints is 69 bytes by default, 85 in Spanish and 65 in Chinese. It ends
 * exclusively at 3322 + 69 = 3391, and deliver_to_location_only starts at 3392.
 */
@delegate:ResourceContentHash(-1928573315)
internal val Res.string.delete_all_current_prints: StringResource by lazy {
  StringResource(
    "string:delete_all_current_prints",
    "delete_all_current_prints",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        3322,
        69),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        3606,
        85),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        3086,
        65),
    )
  )
}

/**
 * Here the Chinese item is 52 bytes against 64 by default and 72 in Spanish. The Chinese file's
 * next entry, delivery, starts at 3152 + 52 + 1 = 3205.
 */
@delegate:ResourceContentHash(-180468938)
internal val Res.string.deliver_to_location_only: StringResource by lazy {
  StringResource(
    "string:deliver_to_location_only",
    "deliver_to_location_only",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        3392,
        64),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        3692,
        72),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        3152,
        52),
    )
  )
}

@delegate:ResourceContentHash(1102221109)
internal val Res.string.delivery: StringResource by lazy {
  StringResource(
    "string:delivery",
    "delivery",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        3457,
        28),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        3765,
        28),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        3205,
        24),
    )
  )
}

/**
 * The Spanish item for this key is 102 bytes starting at 3794. It ends exclusively at 3896, and
 * delivery_location's Spanish item begins at 3897.
 */
@delegate:ResourceContentHash(1193010212)
internal val Res.string.delivery_e_g_deliver_food_packages: StringResource by lazy {
  StringResource(
    "string:delivery_e_g_deliver_food_packages",
    "delivery_e_g_deliver_food_packages",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        3486,
        94),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        3794,
        102),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        3230,
        90),
    )
  )
}

@delegate:ResourceContentHash(88607413)
internal val Res.string.delivery_location: StringResource by lazy {
  StringResource(
    "string:delivery_location",
    "delivery_location",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        3581,
        49),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        3897,
        53),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        3321,
        41),
    )
  )
}

@delegate:ResourceContentHash(-940479808)
internal val Res.string.description: StringResource by lazy {
  StringResource(
    "string:description",
    "description",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        3631,
        35),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        3951,
        35),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        3363,
        27),
    )
  )
}

/**
 * dine_in is 27 bytes by default but 39 in Spanish, so the Spanish offsets gain 12 more bytes on
 * the default ones from here.
 */
@delegate:ResourceContentHash(-414290871)
internal val Res.string.dine_in: StringResource by lazy {
  StringResource(
    "string:dine_in",
    "dine_in",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        3667,
        27),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        3987,
        39),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        3391,
        23),
    )
  )
}

/**
 * dine_in_request is 43 bytes by default, 67 in Spanish and 39 in Chinese. The Spanish range runs
 * from 4027 through 4093.
 */
@delegate:ResourceContentHash(741691916)
internal val Res.string.dine_in_request: StringResource by lazy {
  StringResource(
    "string:dine_in_request",
    "dine_in_request",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        3695,
        43),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        4027,
        67),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        3415,
        39),
    )
  )
}

/**
 * disconnected's Chinese item is 40 bytes, larger than the 36-byte default and Spanish items.
 * Chinese entries are not always the shortest, so each size must be read from its own file.
 */
@delegate:ResourceContentHash(-1745355419)
internal val Res.string.disconnected: StringResource by lazy {
  StringResource(
    "string:disconnected",
    "disconnected",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        3739,
        36),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        4095,
        36),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        3455,
        40),
    )
  )
}

@delegate:ResourceContentHash(1061301463)
internal val Res.string.dismiss: StringResource by lazy {
  StringResource(
    "string:dismiss",
    "dismiss",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        3776,
        27),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        4132,
        27),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        3496,
        23),
    )
  )
}

/**
 * download_audio is 42 bytes in both the default and Spanish files and 38 in Chinese. Its default
 * range ends exclusively at 3804 + 42 = 3846, and download_complete follows at 3847.
 */
@delegate:ResourceContentHash(619574477)
internal val Res.string.download_audio: StringResource by lazy {
  StringResource(
    "string:download_audio",
    "download_audio",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        3804,
        42),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        4160,
        42),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        3520,
        38),
    )
  )
}

@delegate:ResourceContentHash(1204912538)
internal val Res.string.download_complete: StringResource by lazy {
  StringResource(
    "string:download_complete",
    "download_complete",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        3847,
        49),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        4203,
        53),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        3559,
        41),
    )
  )
}

@delegate:ResourceContentHash(-1061711402)
internal val Res.string.download_failed: StringResource by lazy {
  StringResource(
    "string:download_failed",
    "download_failed",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        3897,
        43),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        4257,
        51),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        3601,
        39),
    )
  )
}

/**
 * downloading_with_ellipsis has the same 53-byte length in all three files, at offsets 3941, 4309
 * and 3641. The shared length does not let the offsets be shared.
 */
@delegate:ResourceContentHash(425889036)
internal val Res.string.downloading_with_ellipsis: StringResource by lazy {
  StringResource(
    "string:downloading_with_ellipsis",
    "downloading_with_ellipsis",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        3941,
        53),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        4309,
        53),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        3641,
        53),
    )
  )
}

@delegate:ResourceContentHash(644543644)
internal val Res.string.edit_quick_items: StringResource by lazy {
  StringResource(
    "string:edit_quick_items",
    "edit_quick_items",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        3995,
        48),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        4363,
        60),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        3695,
        48),
    )
  )
}

/**
 * email is 21 bytes by default, 41 in Spanish and 29 in Chinese. The Spanish range runs from 4424
 * through 4464, and emergency_stop_pressed's Spanish item starts at 4466.
 */
@delegate:ResourceContentHash(-450785725)
internal val Res.string.email: StringResource by lazy {
  StringResource(
    "string:email",
    "email",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        4044,
        21),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        4424,
        41),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        3744,
        29),
    )
  )
}

/**
 * emergency_stop_pressed is 70 bytes in both the default and Chinese files and 78 in Spanish. The
 * default range covers 4066 through 4135.
 */
@delegate:ResourceContentHash(-1974536107)
internal val Res.string.emergency_stop_pressed: StringResource by lazy {
  StringResource(
    "string:emergency_stop_pressed",
    "emergency_stop_pressed",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        4066,
        70),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        4466,
        78),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        3774,
        70),
    )
  )
}

@delegate:ResourceContentHash(-139210112)
internal val Res.string.enable_prints: StringResource by lazy {
  StringResource(
    "string:enable_prints",
    "enable_prints",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        4137,
        41),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        4545,
        49),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        3845,
        37),
    )
  )
}

/**
 * enter_code_manually_title's default range ends exclusively at 4179 + 61 = 4240, one byte before
 * enter_new_item at 4241.
 */
@delegate:ResourceContentHash(372497313)
internal val Res.string.enter_code_manually_title: StringResource by lazy {
  StringResource(
    "string:enter_code_manually_title",
    "enter_code_manually_title",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        4179,
        61),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        4595,
        73),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        3883,
        57),
    )
  )
}

@delegate:ResourceContentHash(245925000)
internal val Res.string.enter_new_item: StringResource by lazy {
  StringResource(
    "string:enter_new_item",
    "enter_new_item",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        4241,
        42),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        4669,
        58),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        3941,
        42),
    )
  )
}

@delegate:ResourceContentHash(945480469)
internal val Res.string.entrance: StringResource by lazy {
  StringResource(
    "string:entrance",
    "entrance",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        4284,
        28),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        4728,
        28),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        3984,
        24),
    )
  )
}

/**
 * error is 21 bytes in every file, at offsets 4313, 4757 and 4009. The Spanish lead over the
 * default offset is 444 bytes at this point.
 */
@delegate:ResourceContentHash(-1475323047)
internal val Res.string.error: StringResource by lazy {
  StringResource(
    "string:error",
    "error",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        4313,
        21),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        4757,
        21),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        4009,
        21),
    )
  )
}

@delegate:ResourceContentHash(-85234263)
internal val Res.string.everything_is_up_to_date: StringResource by lazy {
  StringResource(
    "string:everything_is_up_to_date",
    "everything_is_up_to_date",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        4335,
        64),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        4779,
        64),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        4031,
        48),
    )
  )
}

/**
 * exit is 20 bytes in all three files. Its Spanish offset is 4844 - 4400 = 444 ahead of the
 * default one, the same gap as for error, because error is 21 bytes in both files.
 */
@delegate:ResourceContentHash(-818676738)
internal val Res.string.exit: StringResource by lazy {
  StringResource(
    "string:exit",
    "exit",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        4400,
        20),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        4844,
        20),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        4080,
        20),
    )
  )
}

/**
 * exit_without_saving is 55 bytes by default but 51 in Spanish. That narrows the Spanish lead:
 * failed sits at 4917 against 4477, a gap of 440.
 */
@delegate:ResourceContentHash(-1497938758)
internal val Res.string.exit_without_saving: StringResource by lazy {
  StringResource(
    "string:exit_without_saving",
    "exit_without_saving",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        4421,
        55),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        4865,
        51),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        4101,
        51),
    )
  )
}

@delegate:ResourceContentHash(-1926432077)
internal val Res.string.failed: StringResource by lazy {
  StringResource(
    "string:failed",
    "failed",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        4477,
        22),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        4917,
        26),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        4153,
        22),
    )
  )
}

/**
 * This resource has the largest sizes in the file: 135 bytes default, 163 Spanish and 127 Chinese.
 * The default range ends exclusively at 4500 + 135 = 4635, and fill_new_customer_info starts at
 * 4636.
 */
@delegate:ResourceContentHash(1746085348)
internal val Res.string.failed_to_parse_input_data_to_type_please_try_again: StringResource by lazy {
  StringResource(
    "string:failed_to_parse_input_data_to_type_please_try_again",
    "failed_to_parse_input_data_to_type_please_try_again",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        4500,
        135),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        4944,
        163),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        4176,
        127),
    )
  )
}

@delegate:ResourceContentHash(-714705467)
internal val Res.string.fill_new_customer_info: StringResource by lazy {
  StringResource(
    "string:fill_new_customer_info",
    "fill_new_customer_info",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        4636,
        66),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        5108,
        74),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        4304,
        58),
    )
  )
}

/**
 * flashlight is 34 bytes by default but 30 in both Spanish and Chinese. Spanish entries are not
 * always longer than the default ones.
 */
@delegate:ResourceContentHash(1432053134)
internal val Res.string.flashlight: StringResource by lazy {
  StringResource(
    "string:flashlight",
    "flashlight",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        4703,
        34),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        5183,
        30),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        4363,
        30),
    )
  )
}

@delegate:ResourceContentHash(-313824125)
internal val Res.string.follow_route: StringResource by lazy {
  StringResource(
    "string:follow_route",
    "follow_route",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        4738,
        36),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        5214,
        36),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        4394,
        40),
    )
  )
}

/**
 * follow_route_variant_2 is 46 bytes by default and in Spanish, and 50 in Chinese. Its Chinese
 * range runs from 4435 through 4484.
 */
@delegate:ResourceContentHash(1587614634)
internal val Res.string.follow_route_variant_2: StringResource by lazy {
  StringResource(
    "string:follow_route_variant_2",
    "follow_route_variant_2",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        4775,
        46),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        5251,
        46),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        4435,
        50),
    )
  )
}

/**
 * for_action_intent is 49 bytes in the default and Chinese files but 65 in Spanish. The Spanish
 * range ends exclusively at 5363, and generic_request's Spanish item starts at 5364.
 */
@delegate:ResourceContentHash(-1516490515)
internal val Res.string.for_action_intent: StringResource by lazy {
  StringResource(
    "string:for_action_intent",
    "for_action_intent",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        4822,
        49),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        5298,
        65),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        4486,
        49),
    )
  )
}

@delegate:ResourceContentHash(389285347)
internal val Res.string.generic_request: StringResource by lazy {
  StringResource(
    "string:generic_request",
    "generic_request",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        4872,
        43),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        5364,
        51),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        4536,
        39),
    )
  )
}

/**
 * go_to_cleaning_location's default range runs from 4916 through 4978. The Chinese range is 55
 * bytes at 4576, ending just before go_to_default_location's 4632.
 */
@delegate:ResourceContentHash(2001651739)
internal val Res.string.go_to_cleaning_location: StringResource by lazy {
  StringResource(
    "string:go_to_cleaning_location",
    "go_to_cleaning_location",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        4916,
        63),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        5416,
        71),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        4576,
        55),
    )
  )
}

@delegate:ResourceContentHash(1113049374)
internal val Res.string.go_to_default_location: StringResource by lazy {
  StringResource(
    "string:go_to_default_location",
    "go_to_default_location",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        4980,
        62),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        5488,
        74),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        4632,
        54),
    )
  )
}

/**
 * go_to_entrance_and_standby is 70 bytes in both the default and Spanish files and 62 in Chinese.
 * The default range ends exclusively at 5113, one byte before the next key at 5114.
 */
@delegate:ResourceContentHash(-1219934665)
internal val Res.string.go_to_entrance_and_standby: StringResource by lazy {
  StringResource(
    "string:go_to_entrance_and_standby",
    "go_to_entrance_and_standby",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        5043,
        70),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        5563,
        70),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        4687,
        62),
    )
  )
}

/**
 * go_to_entrance_to_seat_customer is 83 bytes by default, 95 in Spanish and 79 in Chinese. The
 * Spanish range runs from 5634 through 5728.
 */
@delegate:ResourceContentHash(-2018146317)
internal val Res.string.go_to_entrance_to_seat_customer: StringResource by lazy {
  StringResource(
    "string:go_to_entrance_to_seat_customer",
    "go_to_entrance_to_seat_customer",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        5114,
        83),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        5634,
        95),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        4750,
        79),
    )
  )
}

@delegate:ResourceContentHash(1603422450)
internal val Res.string.go_to_location_and_standby: StringResource by lazy {
  StringResource(
    "string:go_to_location_and_standby",
    "go_to_location_and_standby",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        5198,
        70),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        5730,
        74),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        4830,
        62),
    )
  )
}

/**
 * go_to_location_name is 47 bytes by default, 51 in Spanish and 43 in Chinese. The default range
 * ends exclusively at 5316, and go_to_location_to_pickup_dishes starts at 5317.
 */
@delegate:ResourceContentHash(461807532)
internal val Res.string.go_to_location_name: StringResource by lazy {
  StringResource(
    "string:go_to_location_name",
    "go_to_location_name",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        5269,
        47),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        5805,
        51),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        4893,
        43),
    )
  )
}

@delegate:ResourceContentHash(-367938460)
internal val Res.string.go_to_location_to_pickup_dishes: StringResource by lazy {
  StringResource(
    "string:go_to_location_to_pickup_dishes",
    "go_to_location_to_pickup_dishes",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        5317,
        83),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        5857,
        91),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        4937,
        71),
    )
  )
}

/**
 * The Spanish item here is 100 bytes at 5949, ending exclusively at 6049.
 * go_to_table_to_take_order's Spanish item starts at 6050.
 */
@delegate:ResourceContentHash(-65128197)
internal val Res.string.go_to_table_to_check_on_customer: StringResource by lazy {
  StringResource(
    "string:go_to_table_to_check_on_customer",
    "go_to_table_to_check_on_customer",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        5401,
        84),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        5949,
        100),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        5009,
        80),
    )
  )
}

@delegate:ResourceContentHash(908378879)
internal val Res.string.go_to_table_to_take_order: StringResource by lazy {
  StringResource(
    "string:go_to_table_to_take_order",
    "go_to_table_to_take_order",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        5486,
        69),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        6050,
        77),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        5090,
        57),
    )
  )
}

/**
 * half_day's default range ends exclusively at 5556 + 32 = 5588. hardware_button_receiver_issue
 * starts at 5589, so the one-byte spacing holds up to the last key of the run.
 */
@delegate:ResourceContentHash(1262415767)
internal val Res.string.half_day: StringResource by lazy {
  StringResource(
    "string:half_day",
    "half_day",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        5556,
        32),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        6128,
        32),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        5148,
        24),
    )
  )
}

/**
 * hardware_button_receiver_issue's default item covers 82 bytes, 5589 through 5670. Its Spanish
 * item covers 94 bytes from 6161, and its Chinese item covers 78 bytes from 5173.
 */
@delegate:ResourceContentHash(-232398479)
internal val Res.string.hardware_button_receiver_issue: StringResource by lazy {
  StringResource(
    "string:hardware_button_receiver_issue",
    "hardware_button_receiver_issue",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        5589,
        82),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        6161,
        94),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        5173,
        78),
    )
  )
}

@InternalResourceApi
@delegate:ResourceContentHash(1401041984)
internal val Res.string.go_to_settings: StringResource by lazy {
  // These offsets do not continue the run above, which stops at 5671 in the default file. This
  // entry starts at 14160 in the default file, 15795 in the Spanish file and 13299 in the Chinese
  // file. The paths are the same three .cvr files, so the bytes at those positions are what gets
  // read.
  StringResource(
    "string:go_to_settings",
    "go_to_settings",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        14160,
        42),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        15795,
        38),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        13299,
        38),
    )
  )
}

/**
 * Stores every property of this file in the caller's map under its key, 60 entries in all. Reading
 * each Res.string property inside put runs its lazy initializer, so after one call every
 * StringResource here exists. put replaces any value already stored under the same key. The map is
 * changed in place, and nothing is returned.
 */
internal fun _collectCommonMainString1Resources(map: MutableMap<String, StringResource>) {
  // The map key repeats the second StringResource argument, here "cover_open". Keeping the two
  // equal means a lookup by name returns a resource whose own key matches it.
  map.put("cover_open", Res.string.cover_open)
  map.put("current_location", Res.string.current_location)
  map.put("current_print", Res.string.current_print)
  map.put("current_print_tasks", Res.string.current_print_tasks)
  map.put("current_route", Res.string.current_route)
  map.put("current_wait_location", Res.string.current_wait_location)
  map.put("customer", Res.string.customer)
  map.put("customer_count", Res.string.customer_count)
  map.put("customer_info", Res.string.customer_info)
  map.put("customer_info_optional", Res.string.customer_info_optional)
  map.put("customer_info_to_fulfill_staff_action", Res.string.customer_info_to_fulfill_staff_action)
  map.put("customer_name", Res.string.customer_name)
  map.put("customer_name_optional", Res.string.customer_name_optional)
  map.put("default_location_type", Res.string.default_location_type)
  map.put("delete", Res.string.delete)
  map.put("delete_all_current_prints", Res.string.delete_all_current_prints)
  map.put("deliver_to_location_only", Res.string.deliver_to_location_only)
  map.put("delivery", Res.string.delivery)
  map.put("delivery_e_g_deliver_food_packages", Res.string.delivery_e_g_deliver_food_packages)
  map.put("delivery_location", Res.string.delivery_location)
  map.put("description", Res.string.description)
  map.put("dine_in", Res.string.dine_in)
  map.put("dine_in_request", Res.string.dine_in_request)
  // Keys in this function are unique, so no put here overwrites an entry added earlier in the same
  // call.
  map.put("disconnected", Res.string.disconnected)
  map.put("dismiss", Res.string.dismiss)
  map.put("download_audio", Res.string.download_audio)
  map.put("download_complete", Res.string.download_complete)
  map.put("download_failed", Res.string.download_failed)
  map.put("downloading_with_ellipsis", Res.string.downloading_with_ellipsis)
  map.put("edit_quick_items", Res.string.edit_quick_items)
  map.put("email", Res.string.email)
  map.put("emergency_stop_pressed", Res.string.emergency_stop_pressed)
  map.put("enable_prints", Res.string.enable_prints)
  map.put("enter_code_manually_title", Res.string.enter_code_manually_title)
  map.put("enter_new_item", Res.string.enter_new_item)
  map.put("entrance", Res.string.entrance)
  map.put("error", Res.string.error)
  map.put("everything_is_up_to_date", Res.string.everything_is_up_to_date)
  map.put("exit", Res.string.exit)
  map.put("exit_without_saving", Res.string.exit_without_saving)
  map.put("failed", Res.string.failed)
  // The map key is a plain string. A typo in it would store the resource under a name no lookup
  // uses, while Res.string.failed_to_parse_input_data_to_type_please_try_again would still be
  // reachable directly.
  map.put("failed_to_parse_input_data_to_type_please_try_again", Res.string.failed_to_parse_input_data_to_type_please_try_again)
  map.put("fill_new_customer_info", Res.string.fill_new_customer_info)
  map.put("flashlight", Res.string.flashlight)
  map.put("follow_route", Res.string.follow_route)
  map.put("follow_route_variant_2", Res.string.follow_route_variant_2)
  map.put("for_action_intent", Res.string.for_action_intent)
  map.put("generic_request", Res.string.generic_request)
  map.put("go_to_cleaning_location", Res.string.go_to_cleaning_location)
  map.put("go_to_default_location", Res.string.go_to_default_location)
  map.put("go_to_entrance_and_standby", Res.string.go_to_entrance_and_standby)
  map.put("go_to_entrance_to_seat_customer", Res.string.go_to_entrance_to_seat_customer)
  map.put("go_to_location_and_standby", Res.string.go_to_location_and_standby)
  map.put("go_to_location_name", Res.string.go_to_location_name)
  map.put("go_to_location_to_pickup_dishes", Res.string.go_to_location_to_pickup_dishes)
  map.put("go_to_table_to_check_on_customer", Res.string.go_to_table_to_check_on_customer)
  map.put("go_to_table_to_take_order", Res.string.go_to_table_to_take_order)
  map.put("half_day", Res.string.half_day)
  map.put("hardware_button_receiver_issue", Res.string.hardware_button_receiver_issue)
  // This read is allowed here only because of the file-level opt-in, since go_to_settings is
  // itself marked @InternalResourceApi.
  map.put("go_to_settings", Res.string.go_to_settings)
}
