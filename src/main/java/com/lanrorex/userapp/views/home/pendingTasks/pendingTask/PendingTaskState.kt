/*
 * Holds the state of one pending-task screen: the task, loading and processing flags, alert
 * visibility and messages, and summary and item texts in staff, English and local variants, with
 * translationMode choosing one. As a data class, a changed state can be made with copy.
 */
package com.lanrorex.userapp.views.home.pendingTasks.pendingTask

import com.lanrorex.userapp.shared.models.Location
import com.lanrorex.userapp.shared.models.PendingTask

/**
 * The defaults describe a screen that has not loaded yet: loadingTranslation starts true,
 * pendingTask comes from getFakePendingTask(), the summaries are empty strings and the item texts
 * are null.
 */
data class PendingTaskState(
    val loadingTranslation: Boolean = true,
    val pendingTask: PendingTask = getFakePendingTask(),

    val showDeleteAlert: Boolean = false,
    val showLoadingAlert: Boolean = false,
    val errorAlert: String? = null,
    val localTranslatedSplitBill: String? = null,
    val staffTranslatedSummary: String = "",
    val englishTranslatedSummary: String = "",
    val localTranslatedSummary: String = "",

    val staffTranslatedNonOrderableItemsText: String? = null,
    val englishTranslatedNonOrderableItemsText: String? = null,
    val localTranslatedNonOrderableItemsText: String? = null,

    val staffTranslatedOrderableItemsText: String? = null,
    val englishTranslatedOrderableItemsText: String? = null,
    val localTranslatedOrderableItemsText: String? = null,

    val shouldGoBack: Boolean = false,
    val canRepeatAction: Boolean = false,
    val processingRepeatAction: Boolean = false,
    val processingAcknowledge: Boolean = false,
    val processingSpecialAction: Boolean = false,

    val translationMode : TranslationMode = TranslationMode.STAFF,

    val specialActionTitle: String? = null,
    val showLocationAlert: Boolean = false,
    val locations: List<Location> = emptyList(),
    val showConfirmSendRequestAlert: Boolean = false,
    val successAlertMsg: String? = null,
)
