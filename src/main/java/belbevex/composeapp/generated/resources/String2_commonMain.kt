/*
 * Declares lazily built string resource descriptors, one per key, each listing where its text sits
 * for the default locale and for the es and zh language qualifiers. It then registers them all by
 * key into a map the caller supplies. Each descriptor points into a .cvr file under the shared MD
 * prefix by a byte offset and a byte length, and the Compose resources library reads that slice
 * when the string is resolved. Reading a property builds its StringResource once and reuses it
 * afterwards, and the collector at the end reads every property in turn. The file-level opt-in
 * lets every declaration here use the internal resource API types without marking each one.
 */
@file:OptIn(InternalResourceApi::class)

package belbevex.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Path prefix shared by all three resource files. Each ResourceItem appends values/, values-es/ or
 * values-zh/ plus the file name, so the default item resolves to
 * composeResources/belbevex.composeapp.generated.resources/values/strings.commonMain.cvr. Being
 * private, it is visible only within this file, and changing it moves every lookup at once.
 */
private const val MD: String = "composeResources/belbevex.composeapp.generated.resources/"

/**
 * The delegate: use-site target attaches this annotation to the hidden field holding the lazy
 * delegate, not to the property itself. The by lazy delegate runs the block on the first read and
 * returns the same StringResource on every later read. Kotlin's default lazy mode synchronizes
 * that first run, so concurrent first reads still build only one instance.
 */
@delegate:ResourceContentHash(-634253350)
internal val Res.string.hardware_light_issue: StringResource by lazy {
  // Arguments are the id, the key and the set of candidate items. Each ResourceItem pairs a
  // qualifier set with a file path, a byte offset into that file and a byte length, and the
  // library reads exactly that slice. The item with the empty qualifier set is the fallback when
  // no language qualifier matches. Here the default text is the 56 bytes starting at offset 5672
  // of values/strings.commonMain.cvr, running up to 5728.
  StringResource(
    "string:hardware_light_issue",
    "hardware_light_issue",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        5672,
        56),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        6256,
        64),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        5252,
        52),
    )
  )
}

/**
 * Within one .cvr file, consecutive keys occupy consecutive slices separated by one byte. The
 * default slice above runs from 5672 for 56 bytes, up to 5728, and this one begins at 5729.
 * Changing an offset or length by hand without shifting the following entries would make a read
 * overlap the next entry or stop short of its own.
 */
@delegate:ResourceContentHash(2006342969)
internal val Res.string.hardware_printer_issue: StringResource by lazy {
  // Offsets count from the start of each file independently, so the three numbers for one key are
  // unrelated: 5729 in values, 6321 in values-es and 5305 in values-zh. The es slice checks out
  // the same way as the default one, since the previous es slice ends at 6256 plus 64, which is
  // 6320.
  StringResource(
    "string:hardware_printer_issue",
    "hardware_printer_issue",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        5729,
        62),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        6321,
        74),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        5305,
        62),
    )
  )
}

/**
 * Lengths are bytes of the stored slice rather than characters of the shown text, which is why one
 * key has three different lengths: 70 for the default file, 78 for es and 74 for zh. Each length
 * is only meaningful together with the offset and path on the same item.
 */
@delegate:ResourceContentHash(182198629)
internal val Res.string.hardware_rfid_reader_issue: StringResource by lazy {
  StringResource(
    "string:hardware_rfid_reader_issue",
    "hardware_rfid_reader_issue",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        5792,
        70),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        6396,
        78),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        5368,
        74),
    )
  )
}

/**
 * On a device whose language is es, the item qualified with LanguageQualifier("es") wins, and 64
 * bytes are read from values-es at offset 6475. For a language with no qualifier here, such as fr,
 * the unqualified item is used, and 56 bytes are read from values at 5863. The zh slice at 5443
 * follows the previous zh slice, 5368 plus 74, with the usual one-byte gap.
 */
@delegate:ResourceContentHash(614562086)
internal val Res.string.hardware_robot_issue: StringResource by lazy {
  StringResource(
    "string:hardware_robot_issue",
    "hardware_robot_issue",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        5863,
        56),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        6475,
        64),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        5443,
        60),
    )
  )
}

/**
 * Being internal, this property is visible throughout the module and not outside it, and the
 * collector at the end also stores the same object in a map. Its slices are among the longer ones
 * here, at 77, 93 and 81 bytes. The default one runs up to 5997, one byte before has_network
 * begins at 5998.
 */
@delegate:ResourceContentHash(853480882)
internal val Res.string.hardware_speaker_sensor_issue: StringResource by lazy {
  StringResource(
    "string:hardware_speaker_sensor_issue",
    "hardware_speaker_sensor_issue",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        5920,
        77),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        6540,
        93),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        5504,
        81),
    )
  )
}

/**
 * The id is the key with a string: prefix, here string:has_network. The key, the property name and
 * the literal used in the collector are all the same text, and keeping the three aligned is what
 * ties a map entry to this declaration. The es and zh lengths are equal at 47 bytes, while the
 * default is 43.
 */
@delegate:ResourceContentHash(-28168951)
internal val Res.string.has_network: StringResource by lazy {
  StringResource(
    "string:has_network",
    "has_network",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        5998,
        43),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        6634,
        47),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        5586,
        47),
    )
  )
}

/**
 * The zh slice starts at 5634 and runs 58 bytes up to 5692, so help_request's zh entry starts at
 * 5693. The default slice likewise runs up to 6104, and help_request starts at 6105. These two
 * keys share a help_ prefix but are stored by whole key, so neither replaces the other.
 */
@delegate:ResourceContentHash(1732173629)
internal val Res.string.help_customer_at_table: StringResource by lazy {
  StringResource(
    "string:help_customer_at_table",
    "help_customer_at_table",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        6042,
        62),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        6682,
        70),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        5634,
        58),
    )
  )
}

@delegate:ResourceContentHash(-1890239471)
internal val Res.string.help_request: StringResource by lazy {
  StringResource(
    "string:help_request",
    "help_request",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        6105,
        36),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        6753,
        44),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        5693,
        36),
    )
  )
}

/**
 * Short keys get short slices but follow the same layout rule. The es slice covers 6798 up to
 * 6822, and hide_hidden_options, the next key in order, starts its es slice at 6823.
 */
@delegate:ResourceContentHash(-642835655)
internal val Res.string.hide: StringResource by lazy {
  StringResource(
    "string:hide",
    "hide",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        6142,
        20),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        6798,
        24),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        5730,
        20),
    )
  )
}

@delegate:ResourceContentHash(554080766)
internal val Res.string.hide_hidden_options: StringResource by lazy {
  StringResource(
    "string:hide_hidden_options",
    "hide_hidden_options",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        6163,
        55),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        6823,
        59),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        5751,
        51),
    )
  )
}

/**
 * The default and es slices both span 28 bytes, while zh spans 24, so equal lengths across files
 * happen but are not required. The es start of 6883 follows hide_hidden_options' es slice, which
 * is 6823 plus 59 and runs up to 6882.
 */
@delegate:ResourceContentHash(-841577835)
internal val Res.string.infinite: StringResource by lazy {
  StringResource(
    "string:infinite",
    "infinite",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        6219,
        28),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        6883,
        28),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        5803,
        24),
    )
  )
}

/**
 * The lazy block only builds descriptor objects from constants, and no .cvr file is opened until
 * the text is resolved through the library. Reading this property therefore does not depend on the
 * file being present. The es slice, at 28 bytes, is longer than the default and zh slices of 20.
 */
@delegate:ResourceContentHash(-1812219948)
internal val Res.string.info: StringResource by lazy {
  StringResource(
    "string:info",
    "info",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        6248,
        20),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        6912,
        28),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        5828,
        20),
    )
  )
}

/**
 * The default slice is 6269 plus 69, running up to 6338 against the next key's start of 6339. The
 * es slice is 6941 plus 81, running up to 7022 against 7023. Pairs like these give a quick
 * consistency check of the table.
 */
@delegate:ResourceContentHash(648938567)
internal val Res.string.invalid_ip_address_format: StringResource by lazy {
  StringResource(
    "string:invalid_ip_address_format",
    "invalid_ip_address_format",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        6269,
        69),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        6941,
        81),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        5849,
        61),
    )
  )
}

@delegate:ResourceContentHash(1341226236)
internal val Res.string.invalid_password_format: StringResource by lazy {
  StringResource(
    "string:invalid_password_format",
    "invalid_password_format",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        6339,
        63),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        7023,
        75),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        5911,
        55),
    )
  )
}

/**
 * Here the zh slice, at 63 bytes, is longer than the default's 51, whereas for the previous key zh
 * is the shortest of the three. No fixed ratio holds between files, so each length must come from
 * its own file.
 */
@delegate:ResourceContentHash(1892977340)
internal val Res.string.invalid_qr_data: StringResource by lazy {
  StringResource(
    "string:invalid_qr_data",
    "invalid_qr_data",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        6403,
        51),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        7099,
        59),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        5967,
        63),
    )
  )
}

/**
 * The es slice starts at 7159 and runs 29 bytes up to 7188, and keyboard's es slice begins at
 * 7189. The default and zh slices are both 21 bytes.
 */
@delegate:ResourceContentHash(-405176244)
internal val Res.string.items: StringResource by lazy {
  StringResource(
    "string:items",
    "items",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        6455,
        21),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        7159,
        29),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        6031,
        21),
    )
  )
}

@delegate:ResourceContentHash(823801697)
internal val Res.string.keyboard: StringResource by lazy {
  StringResource(
    "string:keyboard",
    "keyboard",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        6477,
        28),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        7189,
        28),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        6053,
        24),
    )
  )
}

/**
 * The zh slice at 6078 is 33 bytes, longer than both the default's 21 and es's 25. It runs up to
 * 6111, and kitchen_order's zh slice begins at 6112 after the one-byte gap.
 */
@delegate:ResourceContentHash(-424479968)
internal val Res.string.kiosk: StringResource by lazy {
  StringResource(
    "string:kiosk",
    "kiosk",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        6506,
        21),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        7218,
        25),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        6078,
        33),
    )
  )
}

@delegate:ResourceContentHash(195830391)
internal val Res.string.kitchen_order: StringResource by lazy {
  StringResource(
    "string:kitchen_order",
    "kitchen_order",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        6528,
        41),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        7244,
        45),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        6112,
        37),
    )
  )
}

/**
 * The default and es slices are both 49 bytes, at 6570 and 7290. The zh slice is 41 bytes at 6150,
 * running up to 6191, with language_system_default's zh entry at 6192.
 */
@delegate:ResourceContentHash(305961746)
internal val Res.string.language_settings: StringResource by lazy {
  StringResource(
    "string:language_settings",
    "language_settings",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        6570,
        49),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        7290,
        49),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        6150,
        41),
    )
  )
}

@delegate:ResourceContentHash(-2105140732)
internal val Res.string.language_system_default: StringResource by lazy {
  StringResource(
    "string:language_system_default",
    "language_system_default",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        6620,
        51),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        7340,
        67),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        6192,
        47),
    )
  )
}

@delegate:ResourceContentHash(1070532731)
internal val Res.string.last_known_location: StringResource by lazy {
  StringResource(
    "string:last_known_location",
    "last_known_location",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        6672,
        63),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        7408,
        71),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        6240,
        63),
    )
  )
}

/**
 * Here the es slice, at 25 bytes, is shorter than the default's 29, the reverse of the key above.
 * This shows a length cannot be derived from the default entry's length.
 */
@delegate:ResourceContentHash(121763997)
internal val Res.string.light: StringResource by lazy {
  StringResource(
    "string:light",
    "light",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        6736,
        29),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        7480,
        25),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        6304,
        29),
    )
  )
}

@delegate:ResourceContentHash(-1197458688)
internal val Res.string.loading: StringResource by lazy {
  StringResource(
    "string:loading",
    "loading",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        6766,
        27),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        7506,
        27),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        6334,
        31),
    )
  )
}

@delegate:ResourceContentHash(1447712278)
internal val Res.string.location: StringResource by lazy {
  StringResource(
    "string:location",
    "location",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        6794,
        28),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        7534,
        32),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        6366,
        24),
    )
  )
}

/**
 * The default slice runs from 6823 for 54 bytes up to 6877, and manage's default slice starts at
 * 6878. The default and zh slices have the same length, while es is 58.
 */
@delegate:ResourceContentHash(445576204)
internal val Res.string.location_and_location_name: StringResource by lazy {
  StringResource(
    "string:location_and_location_name",
    "location_and_location_name",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        6823,
        54),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        7567,
        58),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        6391,
        54),
    )
  )
}

@delegate:ResourceContentHash(-1201103708)
internal val Res.string.manage: StringResource by lazy {
  StringResource(
    "string:manage",
    "manage",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        6878,
        22),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        7626,
        26),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        6446,
        22),
    )
  )
}

@delegate:ResourceContentHash(1476624801)
internal val Res.string.manage_account: StringResource by lazy {
  StringResource(
    "string:manage_account",
    "manage_account",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        6901,
        42),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        7653,
        46),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        6469,
        38),
    )
  )
}

@delegate:ResourceContentHash(364360356)
internal val Res.string.menu_file: StringResource by lazy {
  StringResource(
    "string:menu_file",
    "menu_file",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        6944,
        25),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        7700,
        29),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        6508,
        25),
    )
  )
}

/**
 * Both menu keys take 25 bytes in the default file, at 6944 and 6970. 6944 plus 25 is 6969, which
 * leaves the single gap byte at 6969 before this slice. In this entry all three files use 25
 * bytes.
 */
@delegate:ResourceContentHash(-1152604843)
internal val Res.string.menu_help: StringResource by lazy {
  StringResource(
    "string:menu_help",
    "menu_help",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        6970,
        25),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        7730,
        25),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        6534,
        25),
    )
  )
}

@delegate:ResourceContentHash(1114332155)
internal val Res.string.missed_customer_call: StringResource by lazy {
  StringResource(
    "string:missed_customer_call",
    "missed_customer_call",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        6996,
        56),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        7756,
        64),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        6560,
        52),
    )
  )
}

/**
 * The es slice runs from 7821 for 51 bytes up to 7872, and modify's es slice starts at 7873. The
 * default and zh slices share the length 43.
 */
@delegate:ResourceContentHash(-890782832)
internal val Res.string.missed_delivery: StringResource by lazy {
  StringResource(
    "string:missed_delivery",
    "missed_delivery",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        7053,
        43),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        7821,
        51),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        6613,
        43),
    )
  )
}

@delegate:ResourceContentHash(1763207005)
internal val Res.string.modify: StringResource by lazy {
  StringResource(
    "string:modify",
    "modify",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        7097,
        22),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        7873,
        26),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        6657,
        22),
    )
  )
}

@delegate:ResourceContentHash(-1031553915)
internal val Res.string.more_options: StringResource by lazy {
  StringResource(
    "string:more_options",
    "more_options",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        7120,
        36),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        7900,
        40),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        6680,
        36),
    )
  )
}

@delegate:ResourceContentHash(2112290512)
internal val Res.string.move_after: StringResource by lazy {
  StringResource(
    "string:move_after",
    "move_after",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        7157,
        34),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        7941,
        38),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        6717,
        34),
    )
  )
}

/**
 * All three files use the same 35-byte length here, yet the offsets still differ: 7192, 7980 and
 * 6752. Each follows the move_after slice in the same file, for example 7941 plus 38 is 7979 in
 * values-es.
 */
@delegate:ResourceContentHash(1862504449)
internal val Res.string.move_before: StringResource by lazy {
  StringResource(
    "string:move_before",
    "move_before",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        7192,
        35),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        7980,
        35),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        6752,
        35),
    )
  )
}

@delegate:ResourceContentHash(-166885865)
internal val Res.string.move_down: StringResource by lazy {
  StringResource(
    "string:move_down",
    "move_down",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        7228,
        29),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        8016,
        25),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        6788,
        25),
    )
  )
}

@delegate:ResourceContentHash(-566436672)
internal val Res.string.move_up: StringResource by lazy {
  StringResource(
    "string:move_up",
    "move_up",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        7258,
        27),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        8042,
        23),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        6814,
        23),
    )
  )
}

/**
 * All three slices are 20 bytes. The default one at 7286 runs up to 7306, and name_text_field
 * begins at 7307.
 */
@delegate:ResourceContentHash(1894974596)
internal val Res.string.name: StringResource by lazy {
  StringResource(
    "string:name",
    "name",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        7286,
        20),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        8066,
        20),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        6838,
        20),
    )
  )
}

@delegate:ResourceContentHash(-17964343)
internal val Res.string.name_text_field: StringResource by lazy {
  StringResource(
    "string:name_text_field",
    "name_text_field",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        7307,
        31),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        8087,
        31),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        6859,
        31),
    )
  )
}

@delegate:ResourceContentHash(-1125523349)
internal val Res.string.navigating: StringResource by lazy {
  StringResource(
    "string:navigating",
    "navigating",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        7339,
        34),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        8119,
        30),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        6891,
        30),
    )
  )
}

@delegate:ResourceContentHash(1800538538)
internal val Res.string.network_unavailable: StringResource by lazy {
  StringResource(
    "string:network_unavailable",
    "network_unavailable",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        7374,
        55),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        8150,
        51),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        6922,
        47),
    )
  )
}

@delegate:ResourceContentHash(1430391429)
internal val Res.string.new_update_available: StringResource by lazy {
  StringResource(
    "string:new_update_available",
    "new_update_available",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        7430,
        64),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        8202,
        80),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        6970,
        52),
    )
  )
}

/**
 * The es slice of 120 bytes is the longest in this file. The next es entry, no_locations_found,
 * starts at 8404 because 8283 plus 120 is 8403.
 */
@delegate:ResourceContentHash(-1502558748)
internal val Res.string.no_ip_found_for_service_name: StringResource by lazy {
  StringResource(
    "string:no_ip_found_for_service_name",
    "no_ip_found_for_service_name",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        7495,
        84),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        8283,
        120),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        7023,
        84),
    )
  )
}

@delegate:ResourceContentHash(1349126657)
internal val Res.string.no_locations_found: StringResource by lazy {
  StringResource(
    "string:no_locations_found",
    "no_locations_found",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        7580,
        50),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        8404,
        70),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        7108,
        46),
    )
  )
}

/**
 * The es slice at 8475 runs 82 bytes up to 8557, so no_pending_tasks_to_do's es slice begins at
 * 8558.
 */
@delegate:ResourceContentHash(1031910806)
internal val Res.string.no_orders_queued_for_print: StringResource by lazy {
  StringResource(
    "string:no_orders_queued_for_print",
    "no_orders_queued_for_print",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        7631,
        70),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        8475,
        82),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        7155,
        62),
    )
  )
}

@delegate:ResourceContentHash(-1832223645)
internal val Res.string.no_pending_tasks_to_do: StringResource by lazy {
  StringResource(
    "string:no_pending_tasks_to_do",
    "no_pending_tasks_to_do",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        7702,
        62),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        8558,
        62),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        7218,
        58),
    )
  )
}

/**
 * The es length of 58 exceeds the default's 42. It runs from 8621 up to 8679, with
 * no_recording_available's es slice at 8680.
 */
@delegate:ResourceContentHash(2048944097)
internal val Res.string.no_print_tasks: StringResource by lazy {
  StringResource(
    "string:no_print_tasks",
    "no_print_tasks",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        7765,
        42),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        8621,
        58),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        7277,
        46),
    )
  )
}

@delegate:ResourceContentHash(-1438062936)
internal val Res.string.no_recording_available: StringResource by lazy {
  StringResource(
    "string:no_recording_available",
    "no_recording_available",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        7808,
        62),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        8680,
        78),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        7324,
        46),
    )
  )
}

@delegate:ResourceContentHash(-347758730)
internal val Res.string.no_robot_tasks_to_do: StringResource by lazy {
  StringResource(
    "string:no_robot_tasks_to_do",
    "no_robot_tasks_to_do",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        7871,
        56),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        8759,
        72),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        7371,
        56),
    )
  )
}

@delegate:ResourceContentHash(1487472251)
internal val Res.string.no_robots_found: StringResource by lazy {
  StringResource(
    "string:no_robots_found",
    "no_robots_found",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        7928,
        43),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        8832,
        59),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        7428,
        47),
    )
  )
}

@delegate:ResourceContentHash(-748784656)
internal val Res.string.no_routes_found: StringResource by lazy {
  StringResource(
    "string:no_routes_found",
    "no_routes_found",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        7972,
        43),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        8892,
        59),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        7476,
        43),
    )
  )
}

@delegate:ResourceContentHash(1717940643)
internal val Res.string.non_orderable_items: StringResource by lazy {
  StringResource(
    "string:non_orderable_items",
    "non_orderable_items",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        8016,
        55),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        8952,
        59),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        7520,
        51),
    )
  )
}

/**
 * The zh slice of 16 bytes is the shortest in the file. 7572 plus 16 is 7588, and normal's zh
 * slice starts at 7589.
 */
@delegate:ResourceContentHash(1533925861)
internal val Res.string.none: StringResource by lazy {
  StringResource(
    "string:none",
    "none",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        8072,
        20),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        9012,
        24),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        7572,
        16),
    )
  )
}

/**
 * All three lengths are 22 bytes. The es offset 9037 follows none's es slice, 9012 plus 24, which
 * runs up to 9036.
 */
@delegate:ResourceContentHash(692148389)
internal val Res.string.normal: StringResource by lazy {
  StringResource(
    "string:normal",
    "normal",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        8093,
        22),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        9037,
        22),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        7589,
        22),
    )
  )
}

@delegate:ResourceContentHash(1894093115)
internal val Res.string.not_set: StringResource by lazy {
  StringResource(
    "string:not_set",
    "not_set",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        8116,
        27),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        9060,
        31),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        7612,
        27),
    )
  )
}

@delegate:ResourceContentHash(-1539275355)
internal val Res.string.old_print_tasks: StringResource by lazy {
  StringResource(
    "string:old_print_tasks",
    "old_print_tasks",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        8144,
        43),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        9092,
        63),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        7640,
        43),
    )
  )
}

/**
 * These slices, at 85, 101 and 85 bytes, are among the longest here. The default one runs from
 * 8188 up to 8273, and open_link_label starts at 8274.
 */
@delegate:ResourceContentHash(521237080)
internal val Res.string.one_or_more_items_cannot_be_blank: StringResource by lazy {
  StringResource(
    "string:one_or_more_items_cannot_be_blank",
    "one_or_more_items_cannot_be_blank",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        8188,
        85),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        9156,
        101),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        7684,
        85),
    )
  )
}

/**
 * The es and zh slices, both 39 bytes, are longer than the default's 35. The default slice runs
 * from 8274 up to 8309.
 */
@delegate:ResourceContentHash(1646226423)
internal val Res.string.open_link_label: StringResource by lazy {
  StringResource(
    "string:open_link_label",
    "open_link_label",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        8274,
        35),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        9258,
        39),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        7770,
        39),
    )
  )
}

/**
 * Fills the given map with every string resource declared in this file, keyed by the same text
 * each StringResource carries as its key. MutableMap.put replaces any existing value for a key, so
 * a key already present ends up holding this file's object. An empty map ends with one entry per
 * property here. Each Res.string read runs that property's lazy block if it has not run yet. The
 * InternalResourceApi marker obliges callers to opt in.
 */
@InternalResourceApi
internal fun _collectCommonMainString2Resources(map: MutableMap<String, StringResource>) {
  // Insertion follows the alphabetical order of the declarations above. If the caller passes a
  // LinkedHashMap, iteration follows this order, while lookups by key do not depend on it.
  map.put("hardware_light_issue", Res.string.hardware_light_issue)
  map.put("hardware_printer_issue", Res.string.hardware_printer_issue)
  map.put("hardware_rfid_reader_issue", Res.string.hardware_rfid_reader_issue)
  map.put("hardware_robot_issue", Res.string.hardware_robot_issue)
  map.put("hardware_speaker_sensor_issue", Res.string.hardware_speaker_sensor_issue)
  map.put("has_network", Res.string.has_network)
  map.put("help_customer_at_table", Res.string.help_customer_at_table)
  map.put("help_request", Res.string.help_request)
  map.put("hide", Res.string.hide)
  map.put("hide_hidden_options", Res.string.hide_hidden_options)
  map.put("infinite", Res.string.infinite)
  map.put("info", Res.string.info)
  map.put("invalid_ip_address_format", Res.string.invalid_ip_address_format)
  map.put("invalid_password_format", Res.string.invalid_password_format)
  map.put("invalid_qr_data", Res.string.invalid_qr_data)
  map.put("items", Res.string.items)
  map.put("keyboard", Res.string.keyboard)
  map.put("kiosk", Res.string.kiosk)
  map.put("kitchen_order", Res.string.kitchen_order)
  map.put("language_settings", Res.string.language_settings)
  map.put("language_system_default", Res.string.language_system_default)
  map.put("last_known_location", Res.string.last_known_location)
  map.put("light", Res.string.light)
  map.put("loading", Res.string.loading)
  map.put("location", Res.string.location)
  // This resource is stored under its full key. put compares whole strings, so the shorter
  // location key just above stays a separate entry.
  map.put("location_and_location_name", Res.string.location_and_location_name)
  map.put("manage", Res.string.manage)
  map.put("manage_account", Res.string.manage_account)
  map.put("menu_file", Res.string.menu_file)
  map.put("menu_help", Res.string.menu_help)
  map.put("missed_customer_call", Res.string.missed_customer_call)
  map.put("missed_delivery", Res.string.missed_delivery)
  map.put("modify", Res.string.modify)
  map.put("more_options", Res.string.more_options)
  map.put("move_after", Res.string.move_after)
  map.put("move_before", Res.string.move_before)
  map.put("move_down", Res.string.move_down)
  map.put("move_up", Res.string.move_up)
  map.put("name", Res.string.name)
  map.put("name_text_field", Res.string.name_text_field)
  map.put("navigating", Res.string.navigating)
  map.put("network_unavailable", Res.string.network_unavailable)
  map.put("new_update_available", Res.string.new_update_available)
  // If nothing has read this property before, this read runs its lazy block. Its items, including
  // the 120-byte es slice, are recorded as descriptors without reading the file.
  map.put("no_ip_found_for_service_name", Res.string.no_ip_found_for_service_name)
  map.put("no_locations_found", Res.string.no_locations_found)
  map.put("no_orders_queued_for_print", Res.string.no_orders_queued_for_print)
  map.put("no_pending_tasks_to_do", Res.string.no_pending_tasks_to_do)
  map.put("no_print_tasks", Res.string.no_print_tasks)
  map.put("no_recording_available", Res.string.no_recording_available)
  map.put("no_robot_tasks_to_do", Res.string.no_robot_tasks_to_do)
  map.put("no_robots_found", Res.string.no_robots_found)
  map.put("no_routes_found", Res.string.no_routes_found)
  map.put("non_orderable_items", Res.string.non_orderable_items)
  map.put("none", Res.string.none)
  map.put("normal", Res.string.normal)
  map.put("not_set", Res.string.not_set)
  map.put("old_print_tasks", Res.string.old_print_tasks)
  // The string literal and the property name are written separately on this line. A mismatch
  // between them would file the resource under a key that differs from the key argument inside its
  // own declaration.
  map.put("one_or_more_items_cannot_be_blank", Res.string.one_or_more_items_cannot_be_blank)
  // After this final put, the map holds all 59 keys listed here, plus any entries the caller added
  // beforehand under other keys.
  map.put("open_link_label", Res.string.open_link_label)
}
