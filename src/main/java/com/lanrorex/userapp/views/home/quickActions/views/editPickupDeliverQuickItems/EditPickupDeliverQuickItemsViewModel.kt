package com.lanrorex.userapp.views.home.quickActions.views.editPickupDeliverQuickItems

import androidx.lifecycle.viewModelScope
import com.lanrorex.userapp.shared.compose.views.main.ViewModelWithLifecycle
import com.lanrorex.userapp.shared.models.AppState
import com.lanrorex.userapp.shared.services.IUtilityService
import com.lanrorex.userapp.shared.utility.Utility
import com.lanrorex.userapp.shared.utility.extensions.exceptionMessage
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.getString
import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.cannot_be_blank
import belbevex.composeapp.generated.resources.one_or_more_items_cannot_be_blank

class EditPickupDeliverQuickItemsViewModel(
    private val utilityService: IUtilityService
) : ViewModelWithLifecycle() {

    val state = MutableStateFlow(
        EditPickupDeliverQuickItemsState()
    )

    val snackbarError = MutableSharedFlow<String>()

    init {
        onCreate()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private suspend fun showErrorToast(e: Exception) {
        withContext(Utility.CoroutineContextProvider.io) {
            snackbarError.emit(e.exceptionMessage)
        }
    }

    /**
     * Returns an exception when any item is blank, marking each blank item with its own error;
     * returns null otherwise.
     */
    private suspend fun runValidationCheck(): Exception? {
        val blankError = getString(Res.string.cannot_be_blank)
        val error = getString(Res.string.one_or_more_items_cannot_be_blank)
        val currentItems = state.value.pickupDeliverQuickItems

        // One entry per item: an error message for blank values, otherwise null
        val itemErrors: List<String?> = currentItems.map { value ->
            if (value.value.isBlank()) {
                blankError
            } else null
        }

        // If no errors, return null
        if (itemErrors.all { it == null }) {
            return null
        }

        // itemErrors was mapped from this same list, so index N holds the error for item N; items
        // that passed get a null error.
        val items = currentItems.mapIndexed { index, quickItemField ->
            quickItemField.copy(
                error = itemErrors[index]
            )
        }
        state.value = state.value.copy(
            pickupDeliverQuickItems = items,
            itemCount = items.size
        )

        return Exception(error)
    }

    //---------------------------------------------------
    //  Actions
    //---------------------------------------------------
    fun onDismissAlerts() {
        state.value = state.value.copy(
            errorAlert = null,
            showSavingAlert = false,
            showDeleteAlert = false
        )
    }

    fun onListChanged(newList: List<QuickItemField>) {
        val current = state.value.pickupDeliverQuickItems
        // The result follows newList's order and length: items missing from newList are dropped,
        // and unknown ids are kept as given.
        val updatedList = newList
            .map { newItem -> // Iterate through the edited fields
                val match = current.find { it.id == newItem.id }
                if (match != null) {
                    // If found in the existing list, update value and error
                    match.copy(
                        value = newItem.value,
                        error = newItem.error
                    )
                } else {
                    // If not found in the existing list, use the edited field as is
                    newItem
                }
            }
        state.value = state.value.copy (
            pickupDeliverQuickItems = updatedList,
            itemCount = updatedList.size
        )

        // The result is discarded here; the only effect is the per-item errors written into state.
        viewModelScope.launch(Utility.CoroutineContextProvider.io){
            runValidationCheck()
        }

    }

    suspend fun onSave() {
        save()
    }

    private suspend fun save() {

        //  Run the validation checks and show error message if they fail
        runValidationCheck()?.let { error ->
            state.value = state.value.copy(errorAlert = error.message)
            // Item errors and errorAlert are set before throwing, so the screen can show them
            // while the caller of onSave sees the failure.
            throw (error)
        }

        // Only save if the values have changed
        val shouldSave = shouldShowLeaveConfirmation()

        // Now return if we do not need to save
        if (!shouldSave) return

        state.value = state.value.copy(showSavingAlert = true)

        try {
            // Get all values and trim whitespace
            val cleanedPickupDeliverItems = state.value.pickupDeliverQuickItems.map { it -> it.value.trim() }

            val savedValues = AppState.userSettings.copy(
                pickupDeliverQuickItems = cleanedPickupDeliverItems
            )

            // Submit the updated Pickup / Deliver Quick Items to User Settings
            utilityService.saveUserSettings(savedValues)

        } catch (e: Exception) {
            // onDismissAlerts nulls errorAlert, so it runs before the error is recorded.
            onDismissAlerts()
            state.value = state.value.copy(errorAlert = e.message)
            throw e
        }
        try {
            onDismissAlerts()
        } catch (e: Exception) {
            onDismissAlerts()
            state.value = state.value.copy(errorAlert = e.message)
            throw e
        }
    }

    fun shouldShowLeaveConfirmation(): Boolean {
        // Compares the untrimmed values with the saved settings, so whitespace alone counts as a
        // change: "Box " against a saved "Box" returns true.
        return !(state.value.pickupDeliverQuickItems.map { it ->
            it.value
        } == AppState.userSettings.pickupDeliverQuickItems)
    }

    /**
     * Nothing is removed yet; the index waits for confirmDeleteAlert.
     */
    fun delete(index: Int) {
        state.value = state.value.copy(
            showDeleteAlert = true,
            itemToDelete = index,
        )

    }

    fun confirmDeleteAlert() {
        // Get the index to delete from the state
        val indexToDelete = state.value.itemToDelete

        // Create a NEW list based on the *previous* list state
        val newList = state.value.pickupDeliverQuickItems.toMutableList()

        // itemToDelete is reset to -1 after removal, so a second confirm without a new delete call
        // changes nothing.
        if (indexToDelete in newList.indices) { // Safety check
            newList.removeAt(indexToDelete)
            state.value = state.value.copy (
                pickupDeliverQuickItems = newList,
                itemCount = newList.size,
                itemToDelete = -1
            )
        }
    }
}
