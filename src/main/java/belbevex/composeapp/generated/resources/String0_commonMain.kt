/*
 * Declares string resources as lazy extension properties on Res.string, and a collector that
 * registers them by name. Each property builds a StringResource with one ResourceItem per
 * language: a default with no qualifiers, plus es and zh. Each item holds a path into one of three
 * strings.commonMain.cvr files, with a byte offset and length. The Compose resources library picks
 * the item that fits the current locale and reads only that slice. Within one file each offset
 * equals the previous entry's offset plus its length plus one, so the entries are packed back to
 * back. The file-wide opt-in allows use of the library's internal resource types.
 */
@file:OptIn(InternalResourceApi::class)

package belbevex.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Shared path prefix that each item joins with values/, values-es/ or values-zh/ to name its file.
 * For example, the es items read "${MD}values-es/strings.commonMain.cvr", so moving the folder
 * means changing only this constant.
 */
private const val MD: String = "composeResources/belbevex.composeapp.generated.resources/"

/**
 * First entry in every file, so all three items start at offset 0. Each is 28 bytes, so the next
 * entry begins at 0 + 28 + 1 = 29. The lazy delegate builds the StringResource on first read and
 * returns that same instance afterwards. The content hash annotation sits on that delegate, and no
 * code here reads its number.
 */
@delegate:ResourceContentHash(137285426)
internal val Res.string._10_hour: StringResource by lazy {
  // The arguments are an id prefixed with "string:", the bare key, and the set of items. The key
  // matches the name the collector at the bottom registers. The item with an empty qualifier set
  // is the one the library falls back to when the locale's language is neither es nor zh.
  StringResource(
    "string:_10_hour",
    "_10_hour",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        0,
        28),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        0,
        28),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        0,
        28),
    )
  )
}

/**
 * Default and es are both 31 bytes at offset 29, but zh is 27 bytes. From here the zh offsets
 * drift from the others: the next zh entry starts at 29 + 27 + 1 = 57, while the next default one
 * starts at 29 + 31 + 1 = 61.
 */
@delegate:ResourceContentHash(-1098982941)
internal val Res.string._10_min: StringResource by lazy {
  StringResource(
    "string:_10_min",
    "_10_min",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        29,
        31),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        29,
        31),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        29,
        27),
    )
  )
}

/**
 * Default 61 follows from 29 + 31 + 1 and zh 57 from 29 + 27 + 1. The zh slice here is only 23
 * bytes, which moves the next zh offset to 57 + 23 + 1 = 81.
 */
@delegate:ResourceContentHash(-851104607)
internal val Res.string._10_sec: StringResource by lazy {
  StringResource(
    "string:_10_sec",
    "_10_sec",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        61,
        31),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        61,
        31),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        57,
        23),
    )
  )
}

/**
 * Default and es still share offset 93 (61 + 31 + 1), because every es length so far equals the
 * default length. zh sits at 81 with 32 bytes, longer than the 28-byte default.
 */
@delegate:ResourceContentHash(-850877822)
internal val Res.string._12_hour: StringResource by lazy {
  StringResource(
    "string:_12_hour",
    "_12_hour",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        93,
        28),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        93,
        28),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        81,
        32),
    )
  )
}

/**
 * Default and es 122 come from 93 + 28 + 1, and zh 114 from 81 + 32 + 1. Changing any length above
 * shifts every later offset in that same file by the same amount.
 */
@delegate:ResourceContentHash(74399594)
internal val Res.string._15_min: StringResource by lazy {
  StringResource(
    "string:_15_min",
    "_15_min",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        122,
        31),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        122,
        31),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        114,
        27),
    )
  )
}

/**
 * Default 154 = 122 + 31 + 1 and zh 142 = 114 + 27 + 1. The zh slice is 23 bytes, the same as the
 * zh _10_sec slice, against 31 for the default.
 */
@delegate:ResourceContentHash(322277928)
internal val Res.string._15_sec: StringResource by lazy {
  StringResource(
    "string:_15_sec",
    "_15_sec",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        154,
        31),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        154,
        31),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        142,
        23),
    )
  )
}

/**
 * All three items are 22 bytes. Default and es start at 186 (154 + 31 + 1) and zh at 166 (142 + 23
 * + 1).
 */
@delegate:ResourceContentHash(2021245826)
internal val Res.string._1_day: StringResource by lazy {
  StringResource(
    "string:_1_day",
    "_1_day",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        186,
        22),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        186,
        22),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        166,
        22),
    )
  )
}

/**
 * Default 209 = 186 + 22 + 1 and zh 189 = 166 + 22 + 1. The zh slice is 27 bytes against 23 in the
 * default, so the gap between the two offset chains narrows from 20 to 16 at the next entry (233
 * versus 217).
 */
@delegate:ResourceContentHash(-437850211)
internal val Res.string._1_hour: StringResource by lazy {
  StringResource(
    "string:_1_hour",
    "_1_hour",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        209,
        23),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        209,
        23),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        189,
        27),
    )
  )
}

/**
 * Default 233 = 209 + 23 + 1 and zh 217 = 189 + 27 + 1. All three slices are 26 bytes long.
 */
@delegate:ResourceContentHash(1130854625)
internal val Res.string._1_min: StringResource by lazy {
  StringResource(
    "string:_1_min",
    "_1_min",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        233,
        26),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        233,
        26),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        217,
        26),
    )
  )
}

/**
 * Default and es 260 = 233 + 26 + 1, and zh 244 = 217 + 26 + 1. The lengths of 31 and 27 repeat
 * the pattern of the other minute entries.
 */
@delegate:ResourceContentHash(-1047817030)
internal val Res.string._20_min: StringResource by lazy {
  StringResource(
    "string:_20_min",
    "_20_min",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        260,
        31),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        260,
        31),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        244,
        27),
    )
  )
}

/**
 * Default 292 = 260 + 31 + 1 and zh 272 = 244 + 27 + 1. The zh slice is 32 bytes, the same as zh
 * _12_hour.
 */
@delegate:ResourceContentHash(-1104010767)
internal val Res.string._24_hour: StringResource by lazy {
  StringResource(
    "string:_24_hour",
    "_24_hour",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        292,
        28),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        292,
        28),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        272,
        32),
    )
  )
}

/**
 * Default 321 = 292 + 28 + 1 and zh 305 = 272 + 32 + 1. All three lengths are 27, so the gap
 * between default and zh stays at 16 into _2_min.
 */
@delegate:ResourceContentHash(1291607688)
internal val Res.string._2_hour: StringResource by lazy {
  StringResource(
    "string:_2_hour",
    "_2_hour",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        321,
        27),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        321,
        27),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        305,
        27),
    )
  )
}

/**
 * Default 349 = 321 + 27 + 1 and zh 333 = 305 + 27 + 1. Each slice is 26 bytes.
 */
@delegate:ResourceContentHash(-744441870)
internal val Res.string._2_min: StringResource by lazy {
  StringResource(
    "string:_2_min",
    "_2_min",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        349,
        26),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        349,
        26),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        333,
        26),
    )
  )
}

/**
 * Default 376 = 349 + 26 + 1 and zh 360 = 333 + 26 + 1. The 27-byte zh slice is four bytes shorter
 * than the 31-byte default, widening the gap to 20 at _30_sec (408 versus 388).
 */
@delegate:ResourceContentHash(-1452027381)
internal val Res.string._30_min: StringResource by lazy {
  StringResource(
    "string:_30_min",
    "_30_min",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        376,
        31),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        376,
        31),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        360,
        27),
    )
  )
}

/**
 * Default 408 = 376 + 31 + 1 and zh 388 = 360 + 27 + 1. The 23-byte zh slice against 31 widens the
 * gap to 28, so _3_hour starts at 440 in the default file and 412 in zh.
 */
@delegate:ResourceContentHash(-1204149047)
internal val Res.string._30_sec: StringResource by lazy {
  StringResource(
    "string:_30_sec",
    "_30_sec",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        408,
        31),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        408,
        31),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        388,
        23),
    )
  )
}

/**
 * Default 440 = 408 + 31 + 1 and zh 412 = 388 + 23 + 1. From here through _5_min every item of an
 * entry has the same length, so each step adds the same amount to all three offsets.
 */
@delegate:ResourceContentHash(1760685145)
internal val Res.string._3_hour: StringResource by lazy {
  StringResource(
    "string:_3_hour",
    "_3_hour",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        440,
        27),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        440,
        27),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        412,
        27),
    )
  )
}

/**
 * Both chains advance by 27 + 1 = 28: default 468 = 440 + 28 and zh 440 = 412 + 28. As a result,
 * the zh offset equals the default offset of the entry above.
 */
@delegate:ResourceContentHash(-703578429)
internal val Res.string._4_hour: StringResource by lazy {
  StringResource(
    "string:_4_hour",
    "_4_hour",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        468,
        27),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        468,
        27),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        440,
        27),
    )
  )
}

/**
 * Default 496 = 468 + 27 + 1 and zh 468 = 440 + 27 + 1, keeping the constant 28-byte gap between
 * the two chains.
 */
@delegate:ResourceContentHash(-234500972)
internal val Res.string._5_hour: StringResource by lazy {
  StringResource(
    "string:_5_hour",
    "_5_hour",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        496,
        27),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        496,
        27),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        468,
        27),
    )
  )
}

/**
 * Default and es 524 = 496 + 27 + 1, and zh 496 = 468 + 27 + 1. All three slices are 26 bytes.
 */
@delegate:ResourceContentHash(1566615320)
internal val Res.string._5_min: StringResource by lazy {
  StringResource(
    "string:_5_min",
    "_5_min",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        524,
        26),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        524,
        26),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        496,
        26),
    )
  )
}

/**
 * Last entry where default and es share an offset (551 = 524 + 26 + 1). The es slice is 30 bytes
 * against 26 in the default, so es access_code starts at 551 + 30 + 1 = 582 while the default one
 * starts at 551 + 26 + 1 = 578.
 */
@delegate:ResourceContentHash(1539181086)
internal val Res.string._5_sec: StringResource by lazy {
  StringResource(
    "string:_5_sec",
    "_5_sec",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        551,
        26),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        551,
        30),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        523,
        22),
    )
  )
}

/**
 * Offsets are default 578, es 582 and zh 546 (523 + 22 + 1). From here each file keeps its own
 * chain, so check an offset against the previous entry of the same file, never of another
 * language.
 */
@delegate:ResourceContentHash(1580731334)
internal val Res.string.access_code: StringResource by lazy {
  StringResource(
    "string:access_code",
    "access_code",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        578,
        35),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        582,
        43),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        546,
        31),
    )
  )
}

/**
 * Default 614 = 578 + 35 + 1, es 626 = 582 + 43 + 1 and zh 578 = 546 + 31 + 1. These items read
 * from different files, so equal numbers across languages carry no relation.
 */
@delegate:ResourceContentHash(-1539908257)
internal val Res.string.acknowledged: StringResource by lazy {
  StringResource(
    "string:acknowledged",
    "acknowledged",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        614,
        36),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        626,
        36),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        578,
        32),
    )
  )
}

/**
 * Default 651 = 614 + 36 + 1, es 663 = 626 + 36 + 1 and zh 611 = 578 + 32 + 1. The 15-byte default
 * slice is the shortest default item here, a length shared only with all.
 */
@delegate:ResourceContentHash(-518246139)
internal val Res.string.add: StringResource by lazy {
  StringResource(
    "string:add",
    "add",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        651,
        15),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        663,
        23),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        611,
        19),
    )
  )
}

/**
 * Default 667 = 651 + 15 + 1, es 687 = 663 + 23 + 1 and zh 631 = 611 + 19 + 1. The slices are 57,
 * 69 and 53 bytes.
 */
@delegate:ResourceContentHash(958652929)
internal val Res.string.add_delivery_location: StringResource by lazy {
  StringResource(
    "string:add_delivery_location",
    "add_delivery_location",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        667,
        57),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        687,
        69),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        631,
        53),
    )
  )
}

/**
 * Default 725 = 667 + 57 + 1, es 757 = 687 + 69 + 1 and zh 685 = 631 + 53 + 1.
 */
@delegate:ResourceContentHash(-1580757260)
internal val Res.string.address: StringResource by lazy {
  StringResource(
    "string:address",
    "address",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        725,
        27),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        757,
        31),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        685,
        23),
    )
  )
}

/**
 * Default 753 = 725 + 27 + 1, es 789 = 757 + 31 + 1 and zh 709 = 685 + 23 + 1. The es and zh
 * slices are both 19 bytes.
 */
@delegate:ResourceContentHash(-1779116889)
internal val Res.string.all: StringResource by lazy {
  StringResource(
    "string:all",
    "all",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        753,
        15),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        789,
        19),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        709,
        19),
    )
  )
}

/**
 * Default 769 = 753 + 15 + 1, es 809 = 789 + 19 + 1 and zh 729 = 709 + 19 + 1. The default and zh
 * slices are both 63 bytes and the es slice is 83.
 */
@delegate:ResourceContentHash(-1094425370)
internal val Res.string.all_current_print_tasks: StringResource by lazy {
  StringResource(
    "string:all_current_print_tasks",
    "all_current_print_tasks",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        769,
        63),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        809,
        83),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        729,
        63),
    )
  )
}

/**
 * Default 833 = 769 + 63 + 1, es 893 = 809 + 83 + 1 and zh 793 = 729 + 63 + 1. The default and zh
 * slices are both 117 bytes and the es slice is 137.
 */
@delegate:ResourceContentHash(1033377087)
internal val Res.string.an_error_occurred_with_response_code_body: StringResource by lazy {
  StringResource(
    "string:an_error_occurred_with_response_code_body",
    "an_error_occurred_with_response_code_body",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        833,
        117),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        893,
        137),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        793,
        117),
    )
  )
}

/**
 * Default 951 = 833 + 117 + 1, es 1031 = 893 + 137 + 1 and zh 911 = 793 + 117 + 1.
 */
@delegate:ResourceContentHash(-1501039857)
internal val Res.string.an_unknown_error_occurred: StringResource by lazy {
  StringResource(
    "string:an_unknown_error_occurred",
    "an_unknown_error_occurred",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        951,
        69),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        1031,
        85),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        911,
        61),
    )
  )
}

/**
 * Default 1021 = 951 + 69 + 1, es 1117 = 1031 + 85 + 1 and zh 973 = 911 + 61 + 1.
 */
@delegate:ResourceContentHash(-96544209)
internal val Res.string.and_deliver_to: StringResource by lazy {
  StringResource(
    "string:and_deliver_to",
    "and_deliver_to",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        1021,
        42),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        1117,
        42),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        973,
        34),
    )
  )
}

/**
 * Default 1064 = 1021 + 42 + 1, es 1160 = 1117 + 42 + 1 and zh 1008 = 973 + 34 + 1.
 */
@delegate:ResourceContentHash(-635730616)
internal val Res.string.android_battery: StringResource by lazy {
  StringResource(
    "string:android_battery",
    "android_battery",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        1064,
        55),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        1160,
        59),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        1008,
        55),
    )
  )
}

/**
 * Default 1120 = 1064 + 55 + 1, es 1220 = 1160 + 59 + 1 and zh 1064 = 1008 + 55 + 1. Here the
 * 117-byte default slice is longer than the 105-byte es slice.
 */
@delegate:ResourceContentHash(-1168538808)
internal val Res.string.are_you_sure_you_want_to_leave_without_saving: StringResource by lazy {
  StringResource(
    "string:are_you_sure_you_want_to_leave_without_saving",
    "are_you_sure_you_want_to_leave_without_saving",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        1120,
        117),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        1220,
        105),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        1064,
        93),
    )
  )
}

/**
 * Default 1238 = 1120 + 117 + 1, es 1326 = 1220 + 105 + 1 and zh 1158 = 1064 + 93 + 1. The slices
 * are 120, 128 and 96 bytes.
 */
@delegate:ResourceContentHash(-1266570060)
internal val Res.string.are_you_sure_you_want_to_reset_wait_location: StringResource by lazy {
  StringResource(
    "string:are_you_sure_you_want_to_reset_wait_location",
    "are_you_sure_you_want_to_reset_wait_location",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        1238,
        120),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        1326,
        128),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        1158,
        96),
    )
  )
}

/**
 * Default 1359 = 1238 + 120 + 1, es 1455 = 1326 + 128 + 1 and zh 1255 = 1158 + 96 + 1.
 */
@delegate:ResourceContentHash(1475678726)
internal val Res.string.audio_load_failed_message: StringResource by lazy {
  StringResource(
    "string:audio_load_failed_message",
    "audio_load_failed_message",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        1359,
        81),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        1455,
        85),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        1255,
        61),
    )
  )
}

/**
 * Default 1441 = 1359 + 81 + 1, es 1541 = 1455 + 85 + 1 and zh 1317 = 1255 + 61 + 1. Each slice is
 * 20 bytes.
 */
@delegate:ResourceContentHash(-211047104)
internal val Res.string.back: StringResource by lazy {
  StringResource(
    "string:back",
    "back",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        1441,
        20),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        1541,
        20),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        1317,
        20),
    )
  )
}

/**
 * Every item is 35 bytes, with offsets 1462 = 1441 + 20 + 1, 1562 = 1541 + 20 + 1 and 1338 = 1317
 * + 20 + 1.
 */
@delegate:ResourceContentHash(-1868812626)
internal val Res.string.battery: StringResource by lazy {
  StringResource(
    "string:battery",
    "battery",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        1462,
        35),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        1562,
        35),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        1338,
        35),
    )
  )
}

/**
 * Default 1498 = 1462 + 35 + 1, es 1598 = 1562 + 35 + 1 and zh 1374 = 1338 + 35 + 1.
 */
@delegate:ResourceContentHash(70100740)
internal val Res.string.bill_split: StringResource by lazy {
  StringResource(
    "string:bill_split",
    "bill_split",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        1498,
        34),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        1598,
        38),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        1374,
        26),
    )
  )
}

/**
 * Default 1533 = 1498 + 34 + 1, es 1637 = 1598 + 38 + 1 and zh 1401 = 1374 + 26 + 1.
 */
@delegate:ResourceContentHash(70514734)
internal val Res.string.buttons_receiver: StringResource by lazy {
  StringResource(
    "string:buttons_receiver",
    "buttons_receiver",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        1533,
        56),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        1637,
        60),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        1401,
        56),
    )
  )
}

/**
 * Default 1590 = 1533 + 56 + 1, es 1698 = 1637 + 60 + 1 and zh 1458 = 1401 + 56 + 1. All three
 * slices are 43 bytes.
 */
@delegate:ResourceContentHash(2085581535)
internal val Res.string.called_for_help: StringResource by lazy {
  StringResource(
    "string:called_for_help",
    "called_for_help",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        1590,
        43),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        1698,
        43),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        1458,
        43),
    )
  )
}

/**
 * Default 1634 = 1590 + 43 + 1, es 1742 = 1698 + 43 + 1 and zh 1502 = 1458 + 43 + 1.
 */
@delegate:ResourceContentHash(-1564299448)
internal val Res.string.can_start_in: StringResource by lazy {
  StringResource(
    "string:can_start_in",
    "can_start_in",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        1634,
        44),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        1742,
        48),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        1502,
        48),
    )
  )
}

/**
 * Default 1679 = 1634 + 44 + 1, es 1791 = 1742 + 48 + 1 and zh 1551 = 1502 + 48 + 1. Its key
 * differs from cancel_button, so the two get separate map entries.
 */
@delegate:ResourceContentHash(-326643811)
internal val Res.string.cancel: StringResource by lazy {
  StringResource(
    "string:cancel",
    "cancel",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        1679,
        22),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        1791,
        26),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        1551,
        22),
    )
  )
}

/**
 * Default 1702 = 1679 + 22 + 1, es 1818 = 1791 + 26 + 1 and zh 1574 = 1551 + 22 + 1.
 */
@delegate:ResourceContentHash(1997420630)
internal val Res.string.cancel_button: StringResource by lazy {
  StringResource(
    "string:cancel_button",
    "cancel_button",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        1702,
        29),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        1818,
        33),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        1574,
        29),
    )
  )
}

/**
 * Default 1732 = 1702 + 29 + 1, es 1852 = 1818 + 33 + 1 and zh 1604 = 1574 + 29 + 1.
 */
@delegate:ResourceContentHash(856217415)
internal val Res.string.cannot_be_blank: StringResource by lazy {
  StringResource(
    "string:cannot_be_blank",
    "cannot_be_blank",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        1732,
        43),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        1852,
        51),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        1604,
        39),
    )
  )
}

/**
 * Default 1776 = 1732 + 43 + 1, es 1904 = 1852 + 51 + 1 and zh 1644 = 1604 + 39 + 1. The slices
 * are 110, 134 and 102 bytes.
 */
@delegate:ResourceContentHash(-276414696)
internal val Res.string.cannot_repeat_action_for_action_intent: StringResource by lazy {
  StringResource(
    "string:cannot_repeat_action_for_action_intent",
    "cannot_repeat_action_for_action_intent",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        1776,
        110),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        1904,
        134),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        1644,
        102),
    )
  )
}

/**
 * Default 1887 = 1776 + 110 + 1, es 2039 = 1904 + 134 + 1 and zh 1747 = 1644 + 102 + 1.
 */
@delegate:ResourceContentHash(-829568656)
internal val Res.string.characters_limit_100: StringResource by lazy {
  StringResource(
    "string:characters_limit_100",
    "characters_limit_100",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        1887,
        56),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        2039,
        56),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        1747,
        52),
    )
  )
}

/**
 * Default 1944 = 1887 + 56 + 1, es 2096 = 2039 + 56 + 1 and zh 1800 = 1747 + 52 + 1. Each slice is
 * 22 bytes.
 */
@delegate:ResourceContentHash(628357904)
internal val Res.string.charge: StringResource by lazy {
  StringResource(
    "string:charge",
    "charge",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        1944,
        22),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        2096,
        22),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        1800,
        22),
    )
  )
}

/**
 * Default 1967 = 1944 + 22 + 1, es 2119 = 2096 + 22 + 1 and zh 1823 = 1800 + 22 + 1.
 */
@delegate:ResourceContentHash(937501216)
internal val Res.string.charging: StringResource by lazy {
  StringResource(
    "string:charging",
    "charging",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        1967,
        36),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        2119,
        36),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        1823,
        40),
    )
  )
}

/**
 * Default 2004 = 1967 + 36 + 1, es 2156 = 2119 + 36 + 1 and zh 1864 = 1823 + 40 + 1.
 */
@delegate:ResourceContentHash(-301404633)
internal val Res.string.charging_label: StringResource by lazy {
  StringResource(
    "string:charging_label",
    "charging_label",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        2004,
        34),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        2156,
        34),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        1864,
        34),
    )
  )
}

/**
 * Default 2039 = 2004 + 34 + 1, es 2191 = 2156 + 34 + 1 and zh 1899 = 1864 + 34 + 1.
 */
@delegate:ResourceContentHash(-720578130)
internal val Res.string.check_for_update: StringResource by lazy {
  StringResource(
    "string:check_for_update",
    "check_for_update",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        2039,
        48),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        2191,
        56),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        1899,
        40),
    )
  )
}

/**
 * Default 2088 = 2039 + 48 + 1, es 2248 = 2191 + 56 + 1 and zh 1940 = 1899 + 40 + 1.
 */
@delegate:ResourceContentHash(-254538773)
internal val Res.string.cleaning: StringResource by lazy {
  StringResource(
    "string:cleaning",
    "cleaning",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        2088,
        28),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        2248,
        28),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        1940,
        24),
    )
  )
}

/**
 * Default 2117 = 2088 + 28 + 1, es 2277 = 2248 + 28 + 1 and zh 1965 = 1940 + 24 + 1.
 */
@delegate:ResourceContentHash(-1088826704)
internal val Res.string.cleanup: StringResource by lazy {
  StringResource(
    "string:cleanup",
    "cleanup",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        2117,
        27),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        2277,
        39),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        1965,
        23),
    )
  )
}

/**
 * Default 2145 = 2117 + 27 + 1, es 2317 = 2277 + 39 + 1 and zh 1989 = 1965 + 23 + 1. Its 140-byte
 * es slice is the longest es item among these entries.
 */
@delegate:ResourceContentHash(1477375164)
internal val Res.string.cleanup_e_g_go_to_location_to_pick_up_dishes: StringResource by lazy {
  StringResource(
    "string:cleanup_e_g_go_to_location_to_pick_up_dishes",
    "cleanup_e_g_go_to_location_to_pick_up_dishes",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        2145,
        120),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        2317,
        140),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        1989,
        112),
    )
  )
}

/**
 * Default 2266 = 2145 + 120 + 1, es 2458 = 2317 + 140 + 1 and zh 2102 = 1989 + 112 + 1. Each slice
 * is 21 bytes.
 */
@delegate:ResourceContentHash(776789253)
internal val Res.string.close: StringResource by lazy {
  StringResource(
    "string:close",
    "close",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        2266,
        21),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        2458,
        21),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        2102,
        21),
    )
  )
}

/**
 * Default 2288 = 2266 + 21 + 1, es 2480 = 2458 + 21 + 1 and zh 2124 = 2102 + 21 + 1.
 */
@delegate:ResourceContentHash(1767279787)
internal val Res.string.comma_separate_multiple_items: StringResource by lazy {
  StringResource(
    "string:comma_separate_multiple_items",
    "comma_separate_multiple_items",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        2288,
        85),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        2480,
        85),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        2124,
        77),
    )
  )
}

/**
 * Default 2374 = 2288 + 85 + 1, es 2566 = 2480 + 85 + 1 and zh 2202 = 2124 + 77 + 1.
 */
@delegate:ResourceContentHash(-145321197)
internal val Res.string.confirm: StringResource by lazy {
  StringResource(
    "string:confirm",
    "confirm",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        2374,
        27),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        2566,
        27),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        2202,
        23),
    )
  )
}

/**
 * Default 2402 = 2374 + 27 + 1, es 2594 = 2566 + 27 + 1 and zh 2226 = 2202 + 23 + 1.
 */
@delegate:ResourceContentHash(-953108982)
internal val Res.string.confirmation: StringResource by lazy {
  StringResource(
    "string:confirmation",
    "confirmation",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        2402,
        36),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        2594,
        40),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        2226,
        28),
    )
  )
}

/**
 * Default 2439 = 2402 + 36 + 1, es 2635 = 2594 + 40 + 1 and zh 2255 = 2226 + 28 + 1. Each slice is
 * 29 bytes.
 */
@delegate:ResourceContentHash(864820690)
internal val Res.string.connected: StringResource by lazy {
  StringResource(
    "string:connected",
    "connected",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        2439,
        29),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        2635,
        29),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        2255,
        29),
    )
  )
}

/**
 * Default 2469 = 2439 + 29 + 1, es 2665 = 2635 + 29 + 1 and zh 2285 = 2255 + 29 + 1. Each slice is
 * 34 bytes.
 */
@delegate:ResourceContentHash(-585340610)
internal val Res.string.connecting: StringResource by lazy {
  StringResource(
    "string:connecting",
    "connecting",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        2469,
        34),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        2665,
        34),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        2285,
        34),
    )
  )
}

/**
 * Default 2504 = 2469 + 34 + 1, es 2700 = 2665 + 34 + 1 and zh 2320 = 2285 + 34 + 1. By the
 * running chain its slices end at 2566, 2762 and 2366.
 */
@delegate:ResourceContentHash(640019020)
internal val Res.string.connection_interrupted: StringResource by lazy {
  StringResource(
    "string:connection_interrupted",
    "connection_interrupted",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        2504,
        62),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        2700,
        62),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        2320,
        46),
    )
  )
}

/**
 * The property name needs backticks because continue is a hard keyword in Kotlin, while the id and
 * key strings use the plain word. Unlike the other properties, it carries the InternalResourceApi
 * marker itself, so any code that uses it must opt in to that marker too.
 */
@InternalResourceApi
@delegate:ResourceContentHash(-1642661618)
internal val Res.string.`continue`: StringResource by lazy {
  // Its offsets 14131, 15766 and 13274 do not continue the chain that ends at
  // connection_interrupted, which would give 2567, 2763 and 2367. They cannot be derived from the
  // entry above, so keep them in step with the layout of the .cvr files directly.
  StringResource(
    "string:continue",
    "continue",
    setOf(
      ResourceItem(setOf(),
        "${MD}values/strings.commonMain.cvr",
        14131,
        28),
      ResourceItem(setOf(LanguageQualifier("es")),
        "${MD}values-es/strings.commonMain.cvr",
        15766,
        28),
      ResourceItem(setOf(LanguageQualifier("zh")),
        "${MD}values-zh/strings.commonMain.cvr",
        13274,
        24),
    )
  )
}

/**
 * Registers each property declared above under its key, in declaration order, with sixty puts.
 * Reading each property runs its lazy initializer, so one call builds every StringResource in the
 * file at once. put replaces any value already stored under the same key, so the map keeps the
 * last one written.
 */
internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
  // Each key equals the second StringResource argument of its property. For example, "_10_hour"
  // maps to the resource whose three items all start at offset 0.
  map.put("_10_hour", Res.string._10_hour)
  map.put("_10_min", Res.string._10_min)
  map.put("_10_sec", Res.string._10_sec)
  map.put("_12_hour", Res.string._12_hour)
  map.put("_15_min", Res.string._15_min)
  map.put("_15_sec", Res.string._15_sec)
  map.put("_1_day", Res.string._1_day)
  map.put("_1_hour", Res.string._1_hour)
  map.put("_1_min", Res.string._1_min)
  map.put("_20_min", Res.string._20_min)
  map.put("_24_hour", Res.string._24_hour)
  map.put("_2_hour", Res.string._2_hour)
  map.put("_2_min", Res.string._2_min)
  map.put("_30_min", Res.string._30_min)
  map.put("_30_sec", Res.string._30_sec)
  map.put("_3_hour", Res.string._3_hour)
  map.put("_4_hour", Res.string._4_hour)
  map.put("_5_hour", Res.string._5_hour)
  map.put("_5_min", Res.string._5_min)
  map.put("_5_sec", Res.string._5_sec)
  map.put("access_code", Res.string.access_code)
  map.put("acknowledged", Res.string.acknowledged)
  map.put("add", Res.string.add)
  map.put("add_delivery_location", Res.string.add_delivery_location)
  map.put("address", Res.string.address)
  map.put("all", Res.string.all)
  map.put("all_current_print_tasks", Res.string.all_current_print_tasks)
  map.put("an_error_occurred_with_response_code_body", Res.string.an_error_occurred_with_response_code_body)
  map.put("an_unknown_error_occurred", Res.string.an_unknown_error_occurred)
  map.put("and_deliver_to", Res.string.and_deliver_to)
  map.put("android_battery", Res.string.android_battery)
  map.put("are_you_sure_you_want_to_leave_without_saving", Res.string.are_you_sure_you_want_to_leave_without_saving)
  map.put("are_you_sure_you_want_to_reset_wait_location", Res.string.are_you_sure_you_want_to_reset_wait_location)
  map.put("audio_load_failed_message", Res.string.audio_load_failed_message)
  map.put("back", Res.string.back)
  map.put("battery", Res.string.battery)
  map.put("bill_split", Res.string.bill_split)
  map.put("buttons_receiver", Res.string.buttons_receiver)
  map.put("called_for_help", Res.string.called_for_help)
  map.put("can_start_in", Res.string.can_start_in)
  map.put("cancel", Res.string.cancel)
  map.put("cancel_button", Res.string.cancel_button)
  map.put("cannot_be_blank", Res.string.cannot_be_blank)
  map.put("cannot_repeat_action_for_action_intent", Res.string.cannot_repeat_action_for_action_intent)
  map.put("characters_limit_100", Res.string.characters_limit_100)
  map.put("charge", Res.string.charge)
  map.put("charging", Res.string.charging)
  map.put("charging_label", Res.string.charging_label)
  map.put("check_for_update", Res.string.check_for_update)
  map.put("cleaning", Res.string.cleaning)
  map.put("cleanup", Res.string.cleanup)
  map.put("cleanup_e_g_go_to_location_to_pick_up_dishes", Res.string.cleanup_e_g_go_to_location_to_pick_up_dishes)
  map.put("close", Res.string.close)
  map.put("comma_separate_multiple_items", Res.string.comma_separate_multiple_items)
  map.put("confirm", Res.string.confirm)
  map.put("confirmation", Res.string.confirmation)
  map.put("connected", Res.string.connected)
  map.put("connecting", Res.string.connecting)
  map.put("connection_interrupted", Res.string.connection_interrupted)
  // The map key is the plain word continue while the property reference needs backticks. The
  // property's own opt-in marker is covered here by the file-wide OptIn.
  map.put("continue", Res.string.`continue`)
}
