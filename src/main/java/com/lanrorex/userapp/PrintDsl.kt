package com.lanrorex.userapp

/**
 * Message DSL to create instances of [RecordingAuth].
 */
public inline fun recordingAuth(builderDsl: RecordingAuthDSL.() -> Unit): RecordingAuth =
    RecordingAuthDSL().apply(builderDsl).build()

/**
 * Message DSL to create instances of [PrintItem].
 */
public inline fun printItem(builderDsl: PrintItemDSL.() -> Unit): PrintItem =
    PrintItemDSL().apply(builderDsl).build()

/**
 * Message DSL to create instances of [GetPrintsRequest].
 */
public inline fun getPrintsRequest(builderDsl: GetPrintsRequestDSL.() -> Unit): GetPrintsRequest =
    GetPrintsRequestDSL().apply(builderDsl).build()

/**
 * Message DSL to create instances of [GetPrintsResponse].
 */
public inline fun getPrintsResponse(builderDsl: GetPrintsResponseDSL.() -> Unit): GetPrintsResponse =
    GetPrintsResponseDSL().apply(builderDsl).build()
