/*
 * Declares lazily built StringResource handles on Res.string. Each handle names a string key and
 * records where its text sits inside the compiled strings.commonMain.cvr files: a default file
 * with no qualifiers and, for most keys, Spanish and Chinese files chosen by LanguageQualifier. No
 * text is held here; each item only gives a path, a byte offset and a byte length. A property
 * builds nothing until its first read, and its lazy delegate then keeps that one instance.
 * _collectCommonMainString4Resources at the end reads every property into a caller-supplied map
 * keyed by name, which forces all of them to initialize.
 */
@file:OptIn(InternalResourceApi::class)

package belbevex.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Shared path prefix for every ResourceItem below. The three file paths differ only in the values,
 * values-es or values-zh folder appended after it, for example MD +
 * "values-es/strings.commonMain.cvr". Being private, it is visible only inside this file.
 */
private const val MD: String = "composeResources/belbevex.composeapp.generated.resources/"

@delegate:ResourceContentHash(2124867728)
internal val Res.string.send_fail: StringResource by lazy {
  // The first argument is the id, which is the key prefixed with "string:", and the second is the
  // bare key that the collector map also uses. In each item the numbers are the offset and the
  // length: the default text occupies bytes 11213 through 11245 (11213 + 33 = 11246 is one past
  // its end), and the next key starts at 11247, one byte later.
  StringResource(
    "string:send_fail",
    "send_fail",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        11213,
        33),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        12645,
        37),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        10593,
        33),
    )
  )
}

/**
 * Offsets are counted separately in each file. In the Spanish file send_fail ends at 12645 + 37 =
 * 12682, and this entry begins at 12683, while the default file places the same key at 11247.
 */
@delegate:ResourceContentHash(-112618754)
internal val Res.string.server_e_g_take_customer_orders: StringResource by lazy {
  StringResource(
    "string:server_e_g_take_customer_orders",
    "server_e_g_take_customer_orders",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        11247,
        87),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        12683,
        99),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        10627,
        87),
    )
  )
}

/**
 * Each length measures only its own file's entry, so lengths differ by language: 132 bytes in the
 * default file, 140 in Spanish and 124 in Chinese. The default range starts at 11335, just after
 * 11247 + 87 = 11334.
 */
@delegate:ResourceContentHash(-93211889)
internal val Res.string.server_returned_failed_response_type_with_no_message: StringResource by lazy {
  StringResource(
    "string:server_returned_failed_response_type_with_no_message",
    "server_returned_failed_response_type_with_no_message",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        11335,
        132),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        12783,
        140),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        10715,
        124),
    )
  )
}

/**
 * When the active language is es or zh, the item with that qualifier matches. For any other
 * language only the empty-qualifier item fits, so the default file's bytes at 11468 (62 long) are
 * read.
 */
@delegate:ResourceContentHash(-1601580109)
internal val Res.string.service_not_found_name: StringResource by lazy {
  StringResource(
    "string:service_not_found_name",
    "service_not_found_name",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        11468,
        62),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        12924,
        70),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        10840,
        62),
    )
  )
}

/**
 * Equal lengths across files are allowed but not required: the default and Spanish entries are
 * both 28 bytes, while the Chinese entry is 24. The Chinese offset is 10903 = 10840 + 62 + 1.
 */
@delegate:ResourceContentHash(1913969146)
internal val Res.string.settings: StringResource by lazy {
  StringResource(
    "string:settings",
    "settings",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        11531,
        28),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        12995,
        28),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        10903,
        24),
    )
  )
}

/**
 * Every offset is an absolute literal rather than one computed from the previous item, so each can
 * be checked alone. For example, 11560 = 11531 + 28 + 1 in the default file and 10928 = 10903 + 24
 * + 1 in the Chinese file.
 */
@delegate:ResourceContentHash(52851233)
internal val Res.string.show_customer_to_their_table: StringResource by lazy {
  StringResource(
    "string:show_customer_to_their_table",
    "show_customer_to_their_table",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        11560,
        76),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        13024,
        80),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        10928,
        60),
    )
  )
}

/**
 * The Spanish range starts at 13105 and runs 59 bytes, one byte after show_customer_to_their_table
 * ends at 13024 + 80 = 13104.
 */
@delegate:ResourceContentHash(-1362611955)
internal val Res.string.show_hidden_options: StringResource by lazy {
  StringResource(
    "string:show_hidden_options",
    "show_hidden_options",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        11637,
        55),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        13105,
        59),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        10989,
        51),
    )
  )
}

/**
 * The lengths follow no fixed order between languages. Here Chinese (37) is longer than the
 * default (33), and Spanish is longest at 41.
 */
@delegate:ResourceContentHash(-1247560742)
internal val Res.string.show_hide: StringResource by lazy {
  StringResource(
    "string:show_hide",
    "show_hide",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        11693,
        33),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        13165,
        41),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        11041,
        37),
    )
  )
}

/**
 * Spanish offset 13207 = 13165 + 41 + 1 follows show_hide's Spanish entry; the default entry
 * starts at 11727 and is 79 bytes.
 */
@delegate:ResourceContentHash(1722649606)
internal val Res.string.showing_recalibration_alert: StringResource by lazy {
  StringResource(
    "string:showing_recalibration_alert",
    "showing_recalibration_alert",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        11727,
        79),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        13207,
        91),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        11079,
        87),
    )
  )
}

/**
 * Chinese offset 11167 = 11079 + 87 + 1. The Chinese text (58 bytes) is the longest of the three
 * for this key.
 */
@delegate:ResourceContentHash(798157854)
internal val Res.string.speaker_sensor: StringResource by lazy {
  StringResource(
    "string:speaker_sensor",
    "speaker_sensor",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        11807,
        50),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        13299,
        54),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        11167,
        58),
    )
  )
}

/**
 * Spanish offset 13354 = 13299 + 54 + 1. The Spanish length, 68, exceeds the 56 shared by the
 * default and Chinese entries.
 */
@delegate:ResourceContentHash(-2045632160)
internal val Res.string.staff_submitted_task: StringResource by lazy {
  StringResource(
    "string:staff_submitted_task",
    "staff_submitted_task",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        11858,
        56),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        13354,
        68),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        11226,
        56),
    )
  )
}

/**
 * Default offset 11915 = 11858 + 56 + 1, and the lengths are 36, 40 and 36 for default, Spanish
 * and Chinese.
 */
@delegate:ResourceContentHash(21083036)
internal val Res.string.standby_mode: StringResource by lazy {
  StringResource(
    "string:standby_mode",
    "standby_mode",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        11915,
        36),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        13423,
        40),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        11283,
        36),
    )
  )
}

/**
 * At 21 bytes, the default entry shares the smallest default length in this file with table, tasks
 * and trays.
 */
@delegate:ResourceContentHash(-1564349264)
internal val Res.string.start: StringResource by lazy {
  StringResource(
    "string:start",
    "start",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        11952,
        21),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        13464,
        25),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        11320,
        21),
    )
  )
}

/**
 * Chinese offset 11342 = 11320 + 21 + 1. The Chinese entry is 51 bytes, against 43 in the default
 * file.
 */
@delegate:ResourceContentHash(-1355892031)
internal val Res.string.start_next_task: StringResource by lazy {
  StringResource(
    "string:start_next_task",
    "start_next_task",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        11974,
        43),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        13490,
        55),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        11342,
        51),
    )
  )
}

/**
 * Spanish offset 13546 = 13490 + 55 + 1 starts just after start_next_task's 55-byte Spanish entry.
 */
@delegate:ResourceContentHash(-590025548)
internal val Res.string.stuck_at_location: StringResource by lazy {
  StringResource(
    "string:stuck_at_location",
    "stuck_at_location",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        12018,
        49),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        13546,
        61),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        11394,
        49),
    )
  )
}

/**
 * The length is 22 in all three files, yet the offsets differ (12068, 13608, 11444) because the
 * earlier entries in each file have different lengths.
 */
@delegate:ResourceContentHash(860926723)
internal val Res.string.submit: StringResource by lazy {
  StringResource(
    "string:submit",
    "submit",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        12068,
        22),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        13608,
        22),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        11444,
        22),
    )
  )
}

/**
 * Spanish offset 13631 = 13608 + 22 + 1, directly after submit's Spanish bytes.
 */
@delegate:ResourceContentHash(866559513)
internal val Res.string.submit_code_button: StringResource by lazy {
  StringResource(
    "string:submit_code_button",
    "submit_code_button",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        12091,
        42),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        13631,
        46),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        11467,
        42),
    )
  )
}

/**
 * Default offset 12134 = 12091 + 42 + 1. Chinese is 4 bytes shorter than the other two.
 */
@delegate:ResourceContentHash(1083611751)
internal val Res.string.success: StringResource by lazy {
  StringResource(
    "string:success",
    "success",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        12134,
        27),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        13678,
        27),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        11510,
        23),
    )
  )
}

/**
 * The Spanish entry covers bytes 13706 through 13814 (109 bytes), and the next Spanish offset is
 * 13816.
 */
@delegate:ResourceContentHash(-581093624)
internal val Res.string.successfully_added_to_print_tasks: StringResource by lazy {
  StringResource(
    "string:successfully_added_to_print_tasks",
    "successfully_added_to_print_tasks",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        12162,
        85),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        13706,
        109),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        11534,
        81),
    )
  )
}

/**
 * Default offset 12248 = 12162 + 85 + 1, after the 85-byte default entry of
 * successfully_added_to_print_tasks.
 */
@delegate:ResourceContentHash(1348667069)
internal val Res.string.summary_and_summary_data: StringResource by lazy {
  StringResource(
    "string:summary_and_summary_data",
    "summary_and_summary_data",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        12248,
        44),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        13816,
        44),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        11616,
        40),
    )
  )
}

/**
 * Chinese offset 11657 = 11616 + 40 + 1. Spanish is the longest here at 55 bytes.
 */
@delegate:ResourceContentHash(1963495338)
internal val Res.string.support_request: StringResource by lazy {
  StringResource(
    "string:support_request",
    "support_request",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        12293,
        43),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        13861,
        55),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        11657,
        39),
    )
  )
}

/**
 * The length is 21 bytes in all three files, with each file's offset following its own running
 * position.
 */
@delegate:ResourceContentHash(-2141272454)
internal val Res.string.table: StringResource by lazy {
  StringResource(
    "string:table",
    "table",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        12337,
        21),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        13917,
        21),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        11697,
        21),
    )
  )
}

/**
 * Default offset 12359 = 12337 + 21 + 1, right after table.
 */
@delegate:ResourceContentHash(70940702)
internal val Res.string.target_location: StringResource by lazy {
  StringResource(
    "string:target_location",
    "target_location",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        12359,
        51),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        13939,
        59),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        11719,
        51),
    )
  )
}

/**
 * Spanish offset 13999 = 13939 + 59 + 1, following target_location's Spanish entry.
 */
@delegate:ResourceContentHash(1234355692)
internal val Res.string.task_accepted_by: StringResource by lazy {
  StringResource(
    "string:task_accepted_by",
    "task_accepted_by",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        12411,
        52),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        13999,
        56),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        11771,
        56),
    )
  )
}

/**
 * Default offset 12464 = 12411 + 52 + 1, and the length is 21 in every file.
 */
@delegate:ResourceContentHash(-885453344)
internal val Res.string.tasks: StringResource by lazy {
  StringResource(
    "string:tasks",
    "tasks",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        12464,
        21),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        14056,
        21),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        11828,
        21),
    )
  )
}

/**
 * Chinese offset 11850 = 11828 + 21 + 1. The Chinese length of 48 exceeds the default's 44.
 */
@delegate:ResourceContentHash(536460042)
internal val Res.string.tasks_with_num_tasks: StringResource by lazy {
  StringResource(
    "string:tasks_with_num_tasks",
    "tasks_with_num_tasks",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        12486,
        44),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        14078,
        44),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        11850,
        48),
    )
  )
}

/**
 * Default offset 12531 = 12486 + 44 + 1, and the entry spans 102 bytes in the default file.
 */
@delegate:ResourceContentHash(-1143916171)
internal val Res.string.temporary_wait_location_will_expire_in: StringResource by lazy {
  StringResource(
    "string:temporary_wait_location_will_expire_in",
    "temporary_wait_location_will_expire_in",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        12531,
        102),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        14123,
        114),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        11899,
        102),
    )
  )
}

/**
 * Spanish offset 14238 = 14123 + 114 + 1, directly after the 114-byte Spanish entry above.
 */
@delegate:ResourceContentHash(-1689928726)
internal val Res.string.test_print: StringResource by lazy {
  StringResource(
    "string:test_print",
    "test_print",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        12634,
        34),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        14238,
        46),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        12002,
        34),
    )
  )
}

/**
 * Default offset 12669 = 12634 + 34 + 1. The Spanish text needs 69 bytes against 49 in the other
 * two files.
 */
@delegate:ResourceContentHash(-333385537)
internal val Res.string.test_print_failed: StringResource by lazy {
  StringResource(
    "string:test_print_failed",
    "test_print_failed",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        12669,
        49),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        14285,
        69),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        12037,
        49),
    )
  )
}

/**
 * Spanish offset 14355 = 14285 + 69 + 1, right after test_print_failed's Spanish range.
 */
@delegate:ResourceContentHash(5893143)
internal val Res.string.test_print_item_1: StringResource by lazy {
  StringResource(
    "string:test_print_item_1",
    "test_print_item_1",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        12719,
        41),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        14355,
        53),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        12087,
        41),
    )
  )
}

/**
 * This resource has a single item with no qualifiers, so every locale resolves it to the default
 * file. The Spanish and Chinese files hold no bytes for it: the Spanish test_print_item_2 starts
 * at 14409 = 14355 + 53 + 1, directly after test_print_item_1.
 */
@delegate:ResourceContentHash(-892564831)
internal val Res.string.test_print_item_1_en: StringResource by lazy {
  StringResource(
    "string:test_print_item_1_en",
    "test_print_item_1_en",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        12761,
        44),
    )
  )
}

/**
 * Chinese offset 12129 = 12087 + 41 + 1 follows test_print_item_1 directly, since the _en key
 * above has no Chinese entry.
 */
@delegate:ResourceContentHash(-390374493)
internal val Res.string.test_print_item_2: StringResource by lazy {
  StringResource(
    "string:test_print_item_2",
    "test_print_item_2",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        12806,
        41),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        14409,
        45),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        12129,
        33),
    )
  )
}

/**
 * As with test_print_item_1_en, there is only a default item. Its offset 12848 = 12806 + 41 + 1
 * follows test_print_item_2 in the default file.
 */
@delegate:ResourceContentHash(-80409201)
internal val Res.string.test_print_item_2_en: StringResource by lazy {
  StringResource(
    "string:test_print_item_2_en",
    "test_print_item_2_en",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        12848,
        44),
    )
  )
}

/**
 * The length is 37 bytes in all three files. Default offset 12893 = 12848 + 44 + 1 comes after
 * test_print_item_2_en.
 */
@delegate:ResourceContentHash(2022855306)
internal val Res.string.test_print_item_3: StringResource by lazy {
  StringResource(
    "string:test_print_item_3",
    "test_print_item_3",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        12893,
        37),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        14455,
        37),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        12163,
        37),
    )
  )
}

/**
 * This key has a default item only. Offset 12931 = 12893 + 37 + 1, and it is 40 bytes long.
 */
@delegate:ResourceContentHash(-1577718056)
internal val Res.string.test_print_item_3_en: StringResource by lazy {
  StringResource(
    "string:test_print_item_3_en",
    "test_print_item_3_en",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        12931,
        40),
    )
  )
}

/**
 * Spanish offset 14493 = 14455 + 37 + 1 follows test_print_item_3, with no gap left for the
 * default-only _en key.
 */
@delegate:ResourceContentHash(1812430651)
internal val Res.string.test_print_sent: StringResource by lazy {
  StringResource(
    "string:test_print_sent",
    "test_print_sent",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        12972,
        43),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        14493,
        63),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        12201,
        51),
    )
  )
}

/**
 * This key has a default item only, at 13016 = 12972 + 43 + 1. In Spanish,
 * the_action_was_successful starts at 14557 = 14493 + 63 + 1, directly after test_print_sent.
 */
@delegate:ResourceContentHash(-1310072173)
internal val Res.string.test_print_summary_en: StringResource by lazy {
  StringResource(
    "string:test_print_summary_en",
    "test_print_summary_en",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        13016,
        53),
    )
  )
}

/**
 * Chinese offset 12253 = 12201 + 51 + 1, and the Chinese entry is the shortest of the three at 53
 * bytes.
 */
@delegate:ResourceContentHash(1067241122)
internal val Res.string.the_action_was_successful: StringResource by lazy {
  StringResource(
    "string:the_action_was_successful",
    "the_action_was_successful",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        13070,
        69),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        14557,
        89),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        12253,
        53),
    )
  )
}

/**
 * The default entry is the longest here (76 bytes) and Chinese the shortest (60). Default offset
 * 13140 = 13070 + 69 + 1.
 */
@delegate:ResourceContentHash(687302767)
internal val Res.string.time_to_wait_in_standby_mode: StringResource by lazy {
  StringResource(
    "string:time_to_wait_in_standby_mode",
    "time_to_wait_in_standby_mode",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        13140,
        76),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        14647,
        68),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        12307,
        60),
    )
  )
}

/**
 * Default offset 13217 = 13140 + 76 + 1, directly after time_to_wait_in_standby_mode's default
 * range.
 */
@delegate:ResourceContentHash(1040208965)
internal val Res.string.title_about_view: StringResource by lazy {
  StringResource(
    "string:title_about_view",
    "title_about_view",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        13217,
        32),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        14716,
        36),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        12368,
        32),
    )
  )
}

/**
 * Chinese offset 12401 = 12368 + 32 + 1. The default and Chinese lengths are both 67.
 */
@delegate:ResourceContentHash(-1019412075)
internal val Res.string.title_notify_pending_tasks_view: StringResource by lazy {
  StringResource(
    "string:title_notify_pending_tasks_view",
    "title_notify_pending_tasks_view",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        13250,
        67),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        14753,
        75),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        12401,
        67),
    )
  )
}

/**
 * Default offset 13318 = 13250 + 67 + 1; the lengths are 52, 56 and 52 for default, Spanish and
 * Chinese.
 */
@delegate:ResourceContentHash(-680324521)
internal val Res.string.title_pending_tasks_view: StringResource by lazy {
  StringResource(
    "string:title_pending_tasks_view",
    "title_pending_tasks_view",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        13318,
        52),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        14829,
        56),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        12469,
        52),
    )
  )
}

/**
 * Default offset 13371 = 13318 + 52 + 1. The Spanish entry is 12 bytes longer than the default
 * one.
 */
@delegate:ResourceContentHash(2064540726)
internal val Res.string.title_print_tasks_view: StringResource by lazy {
  StringResource(
    "string:title_print_tasks_view",
    "title_print_tasks_view",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        13371,
        46),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        14886,
        58),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        12522,
        46),
    )
  )
}

/**
 * Default offset 13418 = 13371 + 46 + 1. Spanish and Chinese are both 65 bytes, shorter than the
 * default 69.
 */
@delegate:ResourceContentHash(459405006)
internal val Res.string.total_pending_tasks_to_do: StringResource by lazy {
  StringResource(
    "string:total_pending_tasks_to_do",
    "total_pending_tasks_to_do",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        13418,
        69),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        14945,
        65),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        12569,
        65),
    )
  )
}

/**
 * Spanish offset 15011 = 14945 + 65 + 1, following total_pending_tasks_to_do's Spanish entry.
 */
@delegate:ResourceContentHash(1604002018)
internal val Res.string.total_print_tasks: StringResource by lazy {
  StringResource(
    "string:total_print_tasks",
    "total_print_tasks",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        13488,
        49),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        15011,
        65),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        12635,
        49),
    )
  )
}

/**
 * Default offset 13538 = 13488 + 49 + 1, right after total_print_tasks.
 */
@delegate:ResourceContentHash(-1781168786)
internal val Res.string.total_robot_tasks_to_do: StringResource by lazy {
  StringResource(
    "string:total_robot_tasks_to_do",
    "total_robot_tasks_to_do",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        13538,
        63),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        15077,
        75),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        12685,
        63),
    )
  )
}

/**
 * Chinese offset 12749 = 12685 + 63 + 1. The Chinese entry is 52 bytes, the longest of the three.
 */
@delegate:ResourceContentHash(1571218394)
internal val Res.string.total_robots: StringResource by lazy {
  StringResource(
    "string:total_robots",
    "total_robots",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        13602,
        44),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        15153,
        48),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        12749,
        52),
    )
  )
}

/**
 * Default offset 13647 = 13602 + 44 + 1; the entry is 24 bytes by default and 28 in both other
 * files.
 */
@delegate:ResourceContentHash(-1625803054)
internal val Res.string.tray: StringResource by lazy {
  StringResource(
    "string:tray",
    "tray",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        13647,
        24),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        15202,
        28),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        12802,
        28),
    )
  )
}

/**
 * Spanish offset 15231 = 15202 + 28 + 1, just after tray's Spanish entry.
 */
@delegate:ResourceContentHash(-2041156888)
internal val Res.string.tray_prefix: StringResource by lazy {
  StringResource(
    "string:tray_prefix",
    "tray_prefix",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        13672,
        27),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        15231,
        31),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        12831,
        27),
    )
  )
}

/**
 * Default offset 13700 = 13672 + 27 + 1. The default and Chinese lengths are both 21.
 */
@delegate:ResourceContentHash(620718479)
internal val Res.string.trays: StringResource by lazy {
  StringResource(
    "string:trays",
    "trays",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        13700,
        21),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        15263,
        25),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        12859,
        21),
    )
  )
}

/**
 * Chinese offset 12881 = 12859 + 21 + 1, following trays' Chinese entry.
 */
@delegate:ResourceContentHash(-1716913133)
internal val Res.string.unexpected_response_type: StringResource by lazy {
  StringResource(
    "string:unexpected_response_type",
    "unexpected_response_type",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        13722,
        72),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        15289,
        80),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        12881,
        76),
    )
  )
}

/**
 * Default offset 13795 = 13722 + 72 + 1, after unexpected_response_type's 72-byte default range.
 */
@delegate:ResourceContentHash(-1728855643)
internal val Res.string.unknown: StringResource by lazy {
  StringResource(
    "string:unknown",
    "unknown",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        13795,
        27),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        15370,
        31),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        12958,
        23),
    )
  )
}

/**
 * The lengths vary widely here: 95 in Spanish against 55 in Chinese. Spanish offset 15402 = 15370
 * + 31 + 1.
 */
@delegate:ResourceContentHash(-1825392802)
internal val Res.string.update_check_failed: StringResource by lazy {
  StringResource(
    "string:update_check_failed",
    "update_check_failed",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        13823,
        67),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        15402,
        95),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        12982,
        55),
    )
  )
}

/**
 * Default offset 13891 = 13823 + 67 + 1; Chinese is 23 bytes, against 27 in the other two files.
 */
@delegate:ResourceContentHash(153548231)
internal val Res.string.version: StringResource by lazy {
  StringResource(
    "string:version",
    "version",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        13891,
        27),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        15498,
        27),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        13038,
        23),
    )
  )
}

/**
 * Chinese offset 13062 = 13038 + 23 + 1, after version's Chinese entry.
 */
@delegate:ResourceContentHash(173539474)
internal val Res.string.view_file: StringResource by lazy {
  StringResource(
    "string:view_file",
    "view_file",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        13919,
        29),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        15526,
        33),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        13062,
        33),
    )
  )
}

/**
 * Default offset 13949 = 13919 + 29 + 1. The lengths grow from 29 (default) to 33 (Chinese) to 37
 * (Spanish).
 */
@delegate:ResourceContentHash(1821241128)
internal val Res.string.voicemail: StringResource by lazy {
  StringResource(
    "string:voicemail",
    "voicemail",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        13949,
        29),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        15560,
        37),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        13096,
        33),
    )
  )
}

/**
 * Spanish offset 15598 = 15560 + 37 + 1, directly after voicemail's Spanish entry.
 */
@delegate:ResourceContentHash(-1189085919)
internal val Res.string.vpn_detected_please_disable: StringResource by lazy {
  StringResource(
    "string:vpn_detected_please_disable",
    "vpn_detected_please_disable",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        13979,
        79),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        15598,
        87),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        13130,
        83),
    )
  )
}

/**
 * The default entry covers bytes 14059 through 14129, since 14059 + 71 = 14130 is one past its
 * end.
 */
@delegate:ResourceContentHash(1132023710)
internal val Res.string.you_have_the_latest_version: StringResource by lazy {
  StringResource(
    "string:you_have_the_latest_version",
    "you_have_the_latest_version",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        14059,
        71),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        15686,
        79),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        13214,
        59),
    )
  )
}

@InternalResourceApi
@delegate:ResourceContentHash(-773775570)
internal val Res.string.view_noti_permission_text: StringResource by lazy {
  // The entries here are the largest in this file: 213, 233 and 177 bytes for default, Spanish and
  // Chinese.
  StringResource(
    "string:view_noti_permission_text",
    "view_noti_permission_text",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        14259,
        213),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        15886,
        233),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        13386,
        177),
    )
  )
}

/**
 * Registers each property above in the caller's map under its bare key, the same string as the
 * StringResource's second argument. The map is changed in place and nothing is returned. Reading
 * each property here runs its lazy initializer if it has not yet run, so after this call every
 * handle in the file has been built.
 */
internal fun _collectCommonMainString4Resources(map: MutableMap<String, StringResource>) {
  // MutableMap.put replaces any value already stored under the same key, so calling this twice
  // leaves one entry per key pointing at the same lazily cached instance.
  map.put("send_fail", Res.string.send_fail)
  map.put("server_e_g_take_customer_orders", Res.string.server_e_g_take_customer_orders)
  map.put("server_returned_failed_response_type_with_no_message", Res.string.server_returned_failed_response_type_with_no_message)
  map.put("service_not_found_name", Res.string.service_not_found_name)
  map.put("settings", Res.string.settings)
  map.put("show_customer_to_their_table", Res.string.show_customer_to_their_table)
  map.put("show_hidden_options", Res.string.show_hidden_options)
  map.put("show_hide", Res.string.show_hide)
  map.put("showing_recalibration_alert", Res.string.showing_recalibration_alert)
  map.put("speaker_sensor", Res.string.speaker_sensor)
  map.put("staff_submitted_task", Res.string.staff_submitted_task)
  map.put("standby_mode", Res.string.standby_mode)
  map.put("start", Res.string.start)
  map.put("start_next_task", Res.string.start_next_task)
  map.put("stuck_at_location", Res.string.stuck_at_location)
  map.put("submit", Res.string.submit)
  map.put("submit_code_button", Res.string.submit_code_button)
  map.put("success", Res.string.success)
  map.put("successfully_added_to_print_tasks", Res.string.successfully_added_to_print_tasks)
  map.put("summary_and_summary_data", Res.string.summary_and_summary_data)
  map.put("support_request", Res.string.support_request)
  map.put("table", Res.string.table)
  map.put("target_location", Res.string.target_location)
  map.put("task_accepted_by", Res.string.task_accepted_by)
  map.put("tasks", Res.string.tasks)
  map.put("tasks_with_num_tasks", Res.string.tasks_with_num_tasks)
  map.put("temporary_wait_location_will_expire_in", Res.string.temporary_wait_location_will_expire_in)
  map.put("test_print", Res.string.test_print)
  map.put("test_print_failed", Res.string.test_print_failed)
  map.put("test_print_item_1", Res.string.test_print_item_1)
  // The _en keys are registered like the others, though their resources hold only a default-file
  // item.
  map.put("test_print_item_1_en", Res.string.test_print_item_1_en)
  map.put("test_print_item_2", Res.string.test_print_item_2)
  map.put("test_print_item_2_en", Res.string.test_print_item_2_en)
  map.put("test_print_item_3", Res.string.test_print_item_3)
  map.put("test_print_item_3_en", Res.string.test_print_item_3_en)
  map.put("test_print_sent", Res.string.test_print_sent)
  map.put("test_print_summary_en", Res.string.test_print_summary_en)
  map.put("the_action_was_successful", Res.string.the_action_was_successful)
  map.put("time_to_wait_in_standby_mode", Res.string.time_to_wait_in_standby_mode)
  map.put("title_about_view", Res.string.title_about_view)
  map.put("title_notify_pending_tasks_view", Res.string.title_notify_pending_tasks_view)
  map.put("title_pending_tasks_view", Res.string.title_pending_tasks_view)
  map.put("title_print_tasks_view", Res.string.title_print_tasks_view)
  map.put("total_pending_tasks_to_do", Res.string.total_pending_tasks_to_do)
  map.put("total_print_tasks", Res.string.total_print_tasks)
  map.put("total_robot_tasks_to_do", Res.string.total_robot_tasks_to_do)
  map.put("total_robots", Res.string.total_robots)
  map.put("tray", Res.string.tray)
  map.put("tray_prefix", Res.string.tray_prefix)
  map.put("trays", Res.string.trays)
  map.put("unexpected_response_type", Res.string.unexpected_response_type)
  map.put("unknown", Res.string.unknown)
  map.put("update_check_failed", Res.string.update_check_failed)
  map.put("version", Res.string.version)
  map.put("view_file", Res.string.view_file)
  map.put("voicemail", Res.string.voicemail)
  map.put("vpn_detected_please_disable", Res.string.vpn_detected_please_disable)
  map.put("you_have_the_latest_version", Res.string.you_have_the_latest_version)
  // Reading this opt-in-marked property compiles here because of the file-level OptIn at the top.
  map.put("view_noti_permission_text", Res.string.view_noti_permission_text)
}
