/*
 * Declares sixty localized string resources as lazily built extension properties on Res.string and
 * registers them by key in a map the caller supplies. Each property builds one StringResource
 * whose id is "string:" plus its key. Its three ResourceItems point into a strings.commonMain.cvr
 * file in each of three locale folders: the default folder with no qualifier, and values-es and
 * values-zh tagged with a LanguageQualifier. The resources library picks the item that matches the
 * current environment and reads the given offset and size from that file, with the unqualified
 * item as the fallback. _collectCommonMainString3Resources reads every property, so calling it
 * forces all sixty lazy initializers to run.
 */
@file:OptIn(InternalResourceApi::class)

package belbevex.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Shared path prefix for every ResourceItem below; each path is this prefix plus a locale folder
 * and the cvr file name, for example values-es/strings.commonMain.cvr. Changing it moves all sixty
 * lookups at once, so it must match where the packaged resource files sit.
 */
private const val MD: String = "composeResources/belbevex.composeapp.generated.resources/"

/**
 * The default text for this key covers 8310 through 8379 (offset 8310, size 70), and
 * open_vpn_settings begins at 8381, so a one-byte gap separates consecutive entries. The same step
 * holds in es (9298+78=9376, next 9377) and zh (7810+58=7868, next 7869). Editing any cvr entry
 * shifts every later offset in that file, so these numbers must stay in step with the files. The
 * delegate use-site target puts the hash on the hidden Lazy field, not on the getter.
 */
@delegate:ResourceContentHash(-1307278736)
internal val Res.string.open_notification_settings: StringResource by lazy {
  // The arguments are the id, the bare key and the set of per-locale items. The key must equal the
  // name used for this property in the collect map, and the default lazy mode is synchronized, so
  // this object is built once even if two threads read it first at the same moment.
  StringResource(
    "string:open_notification_settings",
    "open_notification_settings",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        8310,
        70),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        9298,
        78),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        7810,
        58),
    )
  )
}

/**
 * An extension property has no per-receiver storage, so the lazy delegate lives in one hidden
 * file-level field and every access shares one StringResource. In the default file 8381+49=8430 is
 * the gap byte, and order_takeout starts at 8431.
 */
@delegate:ResourceContentHash(2132646794)
internal val Res.string.open_vpn_settings: StringResource by lazy {
  StringResource(
    "string:open_vpn_settings",
    "open_vpn_settings",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        8381,
        49),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        9377,
        53),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        7869,
        49),
    )
  )
}

/**
 * A worked chain in the zh file: 7919 plus 37 lands on the gap byte 7956, and
 * order_takeout_request's zh item starts at 7957, the same step as in the default file.
 */
@delegate:ResourceContentHash(-812011410)
internal val Res.string.order_takeout: StringResource by lazy {
  StringResource(
    "string:order_takeout",
    "order_takeout",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        8431,
        41),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        9431,
        45),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        7919,
        37),
    )
  )
}

/**
 * The Spanish item is the longest of the three at 73, against 57 default and 53 zh. Sizes are per
 * file, so no locale's numbers can be copied from another.
 */
@delegate:ResourceContentHash(813919536)
internal val Res.string.order_takeout_request: StringResource by lazy {
  StringResource(
    "string:order_takeout_request",
    "order_takeout_request",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        8473,
        57),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        9477,
        73),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        7957,
        53),
    )
  )
}

/**
 * The default and zh sizes match at 43 while their offsets differ (8531 vs 8011), because each
 * locale file packs its own sequence. In es, 9551+51=9602, and other starts at 9603.
 */
@delegate:ResourceContentHash(1058281802)
internal val Res.string.orderable_items: StringResource by lazy {
  StringResource(
    "string:orderable_items",
    "orderable_items",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        8531,
        43),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        9551,
        51),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        8011,
        43),
    )
  )
}

/**
 * These items are 21 in all three files. In the default file 8575+21=8596 is the gap byte, and
 * other_i_e_everything_else begins at 8597.
 */
@delegate:ResourceContentHash(1903387269)
internal val Res.string.other: StringResource by lazy {
  StringResource(
    "string:other",
    "other",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        8575,
        21),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        9603,
        21),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        8055,
        21),
    )
  )
}

/**
 * The id keeps the key's underscores unchanged, giving "string:other_i_e_everything_else". The es
 * and zh items both take 77 where the default takes 73.
 */
@delegate:ResourceContentHash(-960890196)
internal val Res.string.other_i_e_everything_else: StringResource by lazy {
  StringResource(
    "string:other_i_e_everything_else",
    "other_i_e_everything_else",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        8597,
        73),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        9625,
        77),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        8077,
        77),
    )
  )
}

/**
 * Only the unqualified item is used when the locale is neither Spanish nor Chinese. For this key
 * that means reading 35 from 8671, with gap byte 8706 before party_of at 8707.
 */
@delegate:ResourceContentHash(1299895269)
internal val Res.string.paper_empty: StringResource by lazy {
  StringResource(
    "string:paper_empty",
    "paper_empty",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        8671,
        35),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        9703,
        31),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        8155,
        27),
    )
  )
}

/**
 * Here the zh item, at 32, is larger than the default and es items, both 28. In zh, 8183+32=8215,
 * so paused starts at 8216.
 */
@delegate:ResourceContentHash(-1472804134)
internal val Res.string.party_of: StringResource by lazy {
  StringResource(
    "string:party_of",
    "party_of",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        8707,
        28),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        9735,
        28),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        8183,
        32),
    )
  )
}

/**
 * In the default file 8736+22 lands on 8758, and phone_number follows at 8759. The es and zh items
 * both take 26.
 */
@delegate:ResourceContentHash(-843182940)
internal val Res.string.paused: StringResource by lazy {
  StringResource(
    "string:paused",
    "paused",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        8736,
        22),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        9764,
        26),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        8216,
        26),
    )
  )
}

/**
 * The es item is 48 against 36 elsewhere. In es, 9791+48=9839, so phone_order's Spanish entry
 * starts at 9840.
 */
@delegate:ResourceContentHash(-3439499)
internal val Res.string.phone_number: StringResource by lazy {
  StringResource(
    "string:phone_number",
    "phone_number",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        8759,
        36),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        9791,
        48),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        8243,
        36),
    )
  )
}

/**
 * In the default file 8796+35=8831, and pick_up starts at 8832. The declaration order here follows
 * the rising offsets inside each cvr file.
 */
@delegate:ResourceContentHash(-545900469)
internal val Res.string.phone_order: StringResource by lazy {
  StringResource(
    "string:phone_order",
    "phone_order",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        8796,
        35),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        9840,
        43),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        8280,
        35),
    )
  )
}

/**
 * The zh item, at 23, is the smallest of the three. In zh, 8316+23=8339, and pick_up_request's zh
 * entry starts at 8340.
 */
@delegate:ResourceContentHash(-1801399933)
internal val Res.string.pick_up: StringResource by lazy {
  StringResource(
    "string:pick_up",
    "pick_up",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        8832,
        27),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        9884,
        27),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        8316,
        23),
    )
  )
}

/**
 * In es, 9912+51=9963, and pickup_and_deliver's es item starts at 9964. The same number 9912
 * appears as question's default offset, but the two sit in different files.
 */
@delegate:ResourceContentHash(-355991994)
internal val Res.string.pick_up_request: StringResource by lazy {
  StringResource(
    "string:pick_up_request",
    "pick_up_request",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        8860,
        43),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        9912,
        51),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        8340,
        39),
    )
  )
}

/**
 * The default and es sizes are both 50, while zh is 46. In zh, 8380+46=8426 comes just before
 * pickup_and_deliver_to_table's zh start at 8427.
 */
@delegate:ResourceContentHash(-589183814)
internal val Res.string.pickup_and_deliver: StringResource by lazy {
  StringResource(
    "string:pickup_and_deliver",
    "pickup_and_deliver",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        8904,
        50),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        9964,
        50),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        8380,
        46),
    )
  )
}

/**
 * In the default file 8955+75=9030, and pickup_from follows at 9031. The es item shares the size
 * 75, and zh uses 63.
 */
@delegate:ResourceContentHash(317142400)
internal val Res.string.pickup_and_deliver_to_table: StringResource by lazy {
  StringResource(
    "string:pickup_and_deliver_to_table",
    "pickup_and_deliver_to_table",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        8955,
        75),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        10015,
        75),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        8427,
        63),
    )
  )
}

/**
 * All three items are 35, yet their offsets (9031, 10091 and 8491) differ because the earlier
 * entries in each file have different lengths.
 */
@delegate:ResourceContentHash(-1916731391)
internal val Res.string.pickup_from: StringResource by lazy {
  StringResource(
    "string:pickup_from",
    "pickup_from",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        9031,
        35),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        10091,
        35),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        8491,
        35),
    )
  )
}

/**
 * In es, 10127+55=10182 is the gap byte before pickup_unfulfilled's es entry at 10183.
 */
@delegate:ResourceContentHash(1547570243)
internal val Res.string.pickup_location: StringResource by lazy {
  StringResource(
    "string:pickup_location",
    "pickup_location",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        9067,
        43),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        10127,
        55),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        8527,
        39),
    )
  )
}

/**
 * In the default file 9111+50=9161, and previous_print_tasks starts at 9162. In zh, 8567+46=8613,
 * and the next zh entry starts at 8614.
 */
@delegate:ResourceContentHash(878547252)
internal val Res.string.pickup_unfulfilled: StringResource by lazy {
  StringResource(
    "string:pickup_unfulfilled",
    "pickup_unfulfilled",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        9111,
        50),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        10183,
        58),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        8567,
        46),
    )
  )
}

/**
 * The es item is 72 against 56 in the default and zh files. In es, 10242+72=10314, and
 * print_preview starts at 10315.
 */
@delegate:ResourceContentHash(1156388569)
internal val Res.string.previous_print_tasks: StringResource by lazy {
  StringResource(
    "string:previous_print_tasks",
    "previous_print_tasks",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        9162,
        56),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        10242,
        72),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        8614,
        56),
    )
  )
}

/**
 * In zh, 8671+37=8708, so print_tasks_hint's zh item begins at 8709.
 */
@delegate:ResourceContentHash(1253866927)
internal val Res.string.print_preview: StringResource by lazy {
  StringResource(
    "string:print_preview",
    "print_preview",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        9219,
        41),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        10315,
        57),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        8671,
        37),
    )
  )
}

/**
 * This is one of the larger entries, at 104 default, 120 es and 92 zh. In the default file
 * 9261+104=9365, so print_tasks_hint_desktop starts at 9366.
 */
@delegate:ResourceContentHash(1455286547)
internal val Res.string.print_tasks_hint: StringResource by lazy {
  StringResource(
    "string:print_tasks_hint",
    "print_tasks_hint",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        9261,
        104),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        10373,
        120),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        8709,
        92),
    )
  )
}

/**
 * These items are larger still, at 168, 204 and 168. In es, 10494+204=10698, and printer's Spanish
 * item begins at 10699. A longer translation changes this size and every later offset in that
 * locale's file.
 */
@delegate:ResourceContentHash(-723078044)
internal val Res.string.print_tasks_hint_desktop: StringResource by lazy {
  StringResource(
    "string:print_tasks_hint_desktop",
    "print_tasks_hint_desktop",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        9366,
        168),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        10494,
        204),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        8802,
        168),
    )
  )
}

/**
 * The zh item is 39 against 35 elsewhere. In zh, 8971+39=9010, which comes just before
 * printer_settings at 9011.
 */
@delegate:ResourceContentHash(-705105233)
internal val Res.string.printer: StringResource by lazy {
  StringResource(
    "string:printer",
    "printer",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        9535,
        35),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        10699,
        35),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        8971,
        39),
    )
  )
}

/**
 * In the default file 9571+48=9619, and printer_status follows at 9620. In zh, 9011+44=9055, and
 * the next zh item starts at 9056.
 */
@delegate:ResourceContentHash(-1690112443)
internal val Res.string.printer_settings: StringResource by lazy {
  StringResource(
    "string:printer_settings",
    "printer_settings",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        9571,
        48),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        10735,
        52),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        9011,
        44),
    )
  )
}

/**
 * Each locale's size differs here: 50, 62 and 54. In es, 10788+62=10850, and the next es entry is
 * at 10851.
 */
@delegate:ResourceContentHash(-1757360660)
internal val Res.string.printer_status: StringResource by lazy {
  StringResource(
    "string:printer_status",
    "printer_status",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        9620,
        50),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        10788,
        62),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        9056,
        54),
    )
  )
}

/**
 * The length of a key or id does not matter for reading; only the path, offset and size decide
 * which bytes are used. In the default file 9671+95=9766, and the next entry starts at 9767.
 */
@delegate:ResourceContentHash(-217587678)
internal val Res.string.printer_test_print_requires_enabled: StringResource by lazy {
  StringResource(
    "string:printer_test_print_requires_enabled",
    "printer_test_print_requires_enabled",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        9671,
        95),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        10851,
        119),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        9111,
        95),
    )
  )
}

/**
 * In zh, 9207+67=9274, and qr_scanner_error's zh entry sits at 9275.
 */
@delegate:ResourceContentHash(1429582015)
internal val Res.string.printer_test_print_select_first: StringResource by lazy {
  StringResource(
    "string:printer_test_print_select_first",
    "printer_test_print_select_first",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        9767,
        71),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        10971,
        83),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        9207,
        67),
    )
  )
}

/**
 * In the default file 9839+72=9911, and question starts at 9912.
 */
@delegate:ResourceContentHash(1145084793)
internal val Res.string.qr_scanner_error: StringResource by lazy {
  StringResource(
    "string:qr_scanner_error",
    "qr_scanner_error",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        9839,
        72),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        11055,
        76),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        9275,
        64),
    )
  )
}

/**
 * The es and default items are 28, and zh is 24. In es, 11132+28=11160, and queued starts at
 * 11161.
 */
@delegate:ResourceContentHash(-1712704373)
internal val Res.string.question: StringResource by lazy {
  StringResource(
    "string:question",
    "question",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        9912,
        28),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        11132,
        28),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        9340,
        24),
    )
  )
}

/**
 * In the default file 9941+22=9963, and quick_actions starts at 9964.
 */
@delegate:ResourceContentHash(-1778909889)
internal val Res.string.queued: StringResource by lazy {
  StringResource(
    "string:queued",
    "queued",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        9941,
        22),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        11161,
        26),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        9365,
        26),
    )
  )
}

/**
 * In zh, 9392+37=9429 is the gap byte before recording_auth_not_loaded_warning's zh item at 9430.
 */
@delegate:ResourceContentHash(-481667572)
internal val Res.string.quick_actions: StringResource by lazy {
  StringResource(
    "string:quick_actions",
    "quick_actions",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        9964,
        41),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        11188,
        45),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        9392,
        37),
    )
  )
}

/**
 * These are among the larger items, at 137 default, 193 es and 113 zh. In the default file
 * 10006+137=10143, so refresh_page starts at 10144.
 */
@delegate:ResourceContentHash(-1133836309)
internal val Res.string.recording_auth_not_loaded_warning: StringResource by lazy {
  StringResource(
    "string:recording_auth_not_loaded_warning",
    "recording_auth_not_loaded_warning",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        10006,
        137),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        11234,
        193),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        9430,
        113),
    )
  )
}

/**
 * In es, 11428+44=11472, and remote_prints' es item starts at 11473.
 */
@delegate:ResourceContentHash(1744462136)
internal val Res.string.refresh_page: StringResource by lazy {
  StringResource(
    "string:refresh_page",
    "refresh_page",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        10144,
        36),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        11428,
        44),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        9544,
        36),
    )
  )
}

/**
 * In the default file 10181+41=10222, and reorder starts at 10223.
 */
@delegate:ResourceContentHash(-1425869052)
internal val Res.string.remote_prints: StringResource by lazy {
  StringResource(
    "string:remote_prints",
    "remote_prints",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        10181,
        41),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        11473,
        49),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        9581,
        37),
    )
  )
}

/**
 * The zh size, 31, exceeds the 27 of the default and es items. In zh, 9619+31=9650, and repeat
 * starts at 9651.
 */
@delegate:ResourceContentHash(-1460534964)
internal val Res.string.reorder: StringResource by lazy {
  StringResource(
    "string:reorder",
    "reorder",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        10223,
        27),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        11523,
        27),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        9619,
        31),
    )
  )
}

/**
 * In the default file 10251+22=10273, and repeat_infinite_times starts at 10274.
 */
@delegate:ResourceContentHash(-553953514)
internal val Res.string.repeat: StringResource by lazy {
  StringResource(
    "string:repeat",
    "repeat",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        10251,
        22),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        11551,
        26),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        9651,
        22),
    )
  )
}

/**
 * In es, 11578+61=11639, and repeat_more_time_s' es item starts at 11640.
 */
@delegate:ResourceContentHash(1888378036)
internal val Res.string.repeat_infinite_times: StringResource by lazy {
  StringResource(
    "string:repeat_infinite_times",
    "repeat_infinite_times",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        10274,
        53),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        11578,
        61),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        9674,
        45),
    )
  )
}

/**
 * In zh, 9720+50=9770, and repeat_text_field's zh item starts at 9771.
 */
@delegate:ResourceContentHash(-389750964)
internal val Res.string.repeat_more_time_s: StringResource by lazy {
  StringResource(
    "string:repeat_more_time_s",
    "repeat_more_time_s",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        10328,
        58),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        11640,
        62),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        9720,
        50),
    )
  )
}

/**
 * In the default file 10387+49=10436, and reprint starts at 10437.
 */
@delegate:ResourceContentHash(899163143)
internal val Res.string.repeat_text_field: StringResource by lazy {
  StringResource(
    "string:repeat_text_field",
    "repeat_text_field",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        10387,
        49),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        11703,
        57),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        9771,
        41),
    )
  )
}

/**
 * The es and zh items are both 31, and the default is 27. In es, 11761+31=11792, and reprinted
 * starts at 11793.
 */
@delegate:ResourceContentHash(-2098155338)
internal val Res.string.reprint: StringResource by lazy {
  StringResource(
    "string:reprint",
    "reprint",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        10437,
        27),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        11761,
        31),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        9813,
        31),
    )
  )
}

/**
 * The zh item, at 37, is the longest here. In zh, 9845+37=9882, and request_type starts at 9883.
 */
@delegate:ResourceContentHash(-112787470)
internal val Res.string.reprinted: StringResource by lazy {
  StringResource(
    "string:reprinted",
    "reprinted",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        10465,
        29),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        11793,
        29),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        9845,
        37),
    )
  )
}

/**
 * In the default file 10495+36=10531, and requires_staff starts at 10532.
 */
@delegate:ResourceContentHash(844015330)
internal val Res.string.request_type: StringResource by lazy {
  StringResource(
    "string:request_type",
    "request_type",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        10495,
        36),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        11823,
        44),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        9883,
        36),
    )
  )
}

/**
 * In es, 11868+46=11914, and reservation's es item starts at 11915.
 */
@delegate:ResourceContentHash(1782858705)
internal val Res.string.requires_staff: StringResource by lazy {
  StringResource(
    "string:requires_staff",
    "requires_staff",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        10532,
        42),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        11868,
        46),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        9920,
        38),
    )
  )
}

/**
 * The sizes shrink across locales: 35, 31 and 27. In zh, 9959+27=9986, and reset_wait_location
 * starts at 9987.
 */
@delegate:ResourceContentHash(-1116000109)
internal val Res.string.reservation: StringResource by lazy {
  StringResource(
    "string:reservation",
    "reservation",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        10575,
        35),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        11915,
        31),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        9959,
        27),
    )
  )
}

/**
 * In the default file 10611+55=10666, and response_is_null starts at 10667.
 */
@delegate:ResourceContentHash(-1951301460)
internal val Res.string.reset_wait_location: StringResource by lazy {
  StringResource(
    "string:reset_wait_location",
    "reset_wait_location",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        10611,
        55),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        11947,
        71),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        9987,
        51),
    )
  )
}

/**
 * In es, 12019+52=12071, and rfid_scanner starts at 12072.
 */
@delegate:ResourceContentHash(916644649)
internal val Res.string.response_is_null: StringResource by lazy {
  StringResource(
    "string:response_is_null",
    "response_is_null",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        10667,
        48),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        12019,
        52),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        10039,
        40),
    )
  )
}

/**
 * In zh, 10080+48=10128, and robot starts at 10129.
 */
@delegate:ResourceContentHash(427516475)
internal val Res.string.rfid_scanner: StringResource by lazy {
  StringResource(
    "string:rfid_scanner",
    "rfid_scanner",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        10716,
        44),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        12072,
        48),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        10080,
        48),
    )
  )
}

/**
 * In the default file 10761+21=10782, and robot_location_not_found starts at 10783.
 */
@delegate:ResourceContentHash(853908098)
internal val Res.string.robot: StringResource by lazy {
  StringResource(
    "string:robot",
    "robot",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        10761,
        21),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        12121,
        21),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        10129,
        25),
    )
  )
}

/**
 * The es item is 92 against 64 in the default and zh files. In es, 12143+92=12235, and
 * robot_status starts at 12236.
 */
@delegate:ResourceContentHash(-268312358)
internal val Res.string.robot_location_not_found: StringResource by lazy {
  StringResource(
    "string:robot_location_not_found",
    "robot_location_not_found",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        10783,
        64),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        12143,
        92),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        10155,
        64),
    )
  )
}

/**
 * In zh, 10220+52=10272, and robots starts at 10273.
 */
@delegate:ResourceContentHash(-634703110)
internal val Res.string.robot_status: StringResource by lazy {
  StringResource(
    "string:robot_status",
    "robot_status",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        10848,
        44),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        12236,
        52),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        10220,
        52),
    )
  )
}

/**
 * In the default file 10893+22=10915, and route starts at 10916.
 */
@delegate:ResourceContentHash(-639864919)
internal val Res.string.robots: StringResource by lazy {
  StringResource(
    "string:robots",
    "robots",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        10893,
        22),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        12289,
        22),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        10273,
        26),
    )
  )
}

/**
 * All three items are 21. In es, 12312+21=12333, and running starts at 12334.
 */
@delegate:ResourceContentHash(1512754585)
internal val Res.string.route: StringResource by lazy {
  StringResource(
    "string:route",
    "route",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        10916,
        21),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        12312,
        21),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        10300,
        21),
    )
  )
}

/**
 * In zh, 10322+27=10349, and save starts at 10350.
 */
@delegate:ResourceContentHash(503265873)
internal val Res.string.running: StringResource by lazy {
  StringResource(
    "string:running",
    "running",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        10938,
        27),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        12334,
        35),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        10322,
        27),
    )
  )
}

/**
 * Size 20, used by the default and zh items here, is the smallest in this file. In the default
 * file 10966+20=10986, and saving starts at 10987.
 */
@delegate:ResourceContentHash(-2000952460)
internal val Res.string.save: StringResource by lazy {
  StringResource(
    "string:save",
    "save",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        10966,
        20),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        12370,
        24),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        10350,
        20),
    )
  )
}

/**
 * In es, 12395+26=12421, and seat_at starts at 12422.
 */
@delegate:ResourceContentHash(1056199087)
internal val Res.string.saving: StringResource by lazy {
  StringResource(
    "string:saving",
    "saving",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        10987,
        22),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        12395,
        26),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        10371,
        30),
    )
  )
}

/**
 * All three items are 27. In zh, 10402+27=10429, and select_a_destination's zh entry starts at
 * 10430.
 */
@delegate:ResourceContentHash(-1736181685)
internal val Res.string.seat_at: StringResource by lazy {
  StringResource(
    "string:seat_at",
    "seat_at",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        11010,
        27),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        12422,
        27),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        10402,
        27),
    )
  )
}

/**
 * In the default file 11038+56=11094, and select_existing_customer_from_staff_tasks starts at
 * 11095.
 */
@delegate:ResourceContentHash(442443312)
internal val Res.string.select_a_destination: StringResource by lazy {
  StringResource(
    "string:select_a_destination",
    "select_a_destination",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        11038,
        56),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        12450,
        56),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        10430,
        48),
    )
  )
}

/**
 * These are the largest items in the last group, at 117, 137 and 113. In the default file
 * 11095+117 gives 11212, where the gap byte would fall, and no property in this file starts at
 * 11213.
 */
@delegate:ResourceContentHash(1896097721)
internal val Res.string.select_existing_customer_from_staff_tasks: StringResource by lazy {
  StringResource(
    "string:select_existing_customer_from_staff_tasks",
    "select_existing_customer_from_staff_tasks",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        11095,
        117),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        12507,
        137),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        10479,
        113),
    )
  )
}

/**
 * This property also carries the InternalResourceApi marker itself, so Kotlin requires callers
 * outside this file's opt-in to opt in as well. Its offsets do not continue the run above: it
 * starts at 14203 default, 15834 es and 13338 zh. Lookup uses only the offset and size given here.
 */
@InternalResourceApi
@delegate:ResourceContentHash(1237470360)
internal val Res.string.please_allow_access: StringResource by lazy {
  // Here the es and zh items (51 and 47) are smaller than the default item (55). In the default
  // file 14203+55=14258.
  StringResource(
    "string:please_allow_access",
    "please_allow_access",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        14203,
        55),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        15834,
        51),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        13338,
        47),
    )
  )
}

/**
 * Adds every string declared in this file to the given map under its bare key, not under the
 * "string:" id. Reading each Res.string property runs its lazy initializer, so one call builds all
 * sixty StringResource objects, and later calls reuse them. put replaces any existing value for
 * the same key, so if another collector registers the same key, whichever runs last wins. Nothing
 * is removed from the map.
 */
internal fun _collectCommonMainString3Resources(map: MutableMap<String, StringResource>) {
  // Each key string must equal the second StringResource argument of the property it stores; a
  // mismatch would register the resource under a name different from its own key.
  map.put("open_notification_settings", Res.string.open_notification_settings)
  map.put("open_vpn_settings", Res.string.open_vpn_settings)
  map.put("order_takeout", Res.string.order_takeout)
  map.put("order_takeout_request", Res.string.order_takeout_request)
  map.put("orderable_items", Res.string.orderable_items)
  map.put("other", Res.string.other)
  map.put("other_i_e_everything_else", Res.string.other_i_e_everything_else)
  map.put("paper_empty", Res.string.paper_empty)
  map.put("party_of", Res.string.party_of)
  map.put("paused", Res.string.paused)
  map.put("phone_number", Res.string.phone_number)
  map.put("phone_order", Res.string.phone_order)
  map.put("pick_up", Res.string.pick_up)
  map.put("pick_up_request", Res.string.pick_up_request)
  map.put("pickup_and_deliver", Res.string.pickup_and_deliver)
  map.put("pickup_and_deliver_to_table", Res.string.pickup_and_deliver_to_table)
  map.put("pickup_from", Res.string.pickup_from)
  map.put("pickup_location", Res.string.pickup_location)
  map.put("pickup_unfulfilled", Res.string.pickup_unfulfilled)
  map.put("previous_print_tasks", Res.string.previous_print_tasks)
  map.put("print_preview", Res.string.print_preview)
  map.put("print_tasks_hint", Res.string.print_tasks_hint)
  map.put("print_tasks_hint_desktop", Res.string.print_tasks_hint_desktop)
  map.put("printer", Res.string.printer)
  map.put("printer_settings", Res.string.printer_settings)
  map.put("printer_status", Res.string.printer_status)
  map.put("printer_test_print_requires_enabled", Res.string.printer_test_print_requires_enabled)
  map.put("printer_test_print_select_first", Res.string.printer_test_print_select_first)
  map.put("qr_scanner_error", Res.string.qr_scanner_error)
  map.put("question", Res.string.question)
  map.put("queued", Res.string.queued)
  map.put("quick_actions", Res.string.quick_actions)
  map.put("recording_auth_not_loaded_warning", Res.string.recording_auth_not_loaded_warning)
  map.put("refresh_page", Res.string.refresh_page)
  map.put("remote_prints", Res.string.remote_prints)
  map.put("reorder", Res.string.reorder)
  map.put("repeat", Res.string.repeat)
  map.put("repeat_infinite_times", Res.string.repeat_infinite_times)
  map.put("repeat_more_time_s", Res.string.repeat_more_time_s)
  map.put("repeat_text_field", Res.string.repeat_text_field)
  map.put("reprint", Res.string.reprint)
  map.put("reprinted", Res.string.reprinted)
  map.put("request_type", Res.string.request_type)
  map.put("requires_staff", Res.string.requires_staff)
  map.put("reservation", Res.string.reservation)
  map.put("reset_wait_location", Res.string.reset_wait_location)
  map.put("response_is_null", Res.string.response_is_null)
  map.put("rfid_scanner", Res.string.rfid_scanner)
  map.put("robot", Res.string.robot)
  map.put("robot_location_not_found", Res.string.robot_location_not_found)
  map.put("robot_status", Res.string.robot_status)
  map.put("robots", Res.string.robots)
  map.put("route", Res.string.route)
  map.put("running", Res.string.running)
  map.put("save", Res.string.save)
  map.put("saving", Res.string.saving)
  map.put("seat_at", Res.string.seat_at)
  map.put("select_a_destination", Res.string.select_a_destination)
  map.put("select_existing_customer_from_staff_tasks", Res.string.select_existing_customer_from_staff_tasks)
  // This is added last, matching where its property is declared, after the alphabetical run.
  // Reading it here, inside the file-wide opt-in, meets the extra InternalResourceApi requirement
  // that its own annotation adds.
  map.put("please_allow_access", Res.string.please_allow_access)
}
