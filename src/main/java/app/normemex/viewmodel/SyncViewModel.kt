/*
 * Serves the rule screens. connectionState follows the stored rules, startSync loads them once
 * into syncState, and the save and delete methods post their results to saveState and errorState
 * with postValue, so they can be called off the main thread. syncJob lets each reload cancel the
 * one before it.
 */
package app.normemex.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.normemex.repository.DelegatingRepository
import com.prilavex.allautoresponder.models.MessageRuleModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import state.LoadingState
import state.Success

/**
 * The rules' view model (the list, the form and the reorder screen). connectionState is the rule
 * list by position, which Room refreshes after every change.
 */
class SyncViewModel(val repository: DelegatingRepository) : BaseViewModel() {
    val connectionState: LiveData<*> = repository.observeReplyRules()
    val errorState = MutableLiveData<Any?>()
    val syncState = MutableLiveData<Any?>()
    val saveState = MutableLiveData<Any?>()
    var syncJob: Job? = null

    /** Both holders are set to null, so their observers must accept a null value. */
    fun clearErrors() {
        errorState.value = null
        syncState.value = null
    }

    /** A rule with id 0 is new and goes last; any other is updated. */
    suspend fun insertOrUpdateRule(rule: MessageRuleModel) {
        if (rule.id == 0L) {
            // The position is the current rule count, so with three rules at positions 0 to 2 the
            // new rule goes to 3.
            rule.position = repository.getAllReplyRules().size
            // The returned row id is written back, so saving the same object again updates it
            // instead of inserting a copy.
            rule.id = repository.insertMessageRule(rule)
        } else {
            repository.updateMessageRule(rule)
        }
        saveState.postValue(Success(rule))
    }

    /** Stores each rule's place in [rules] as its position; the saved rules go into [results]. */
    suspend fun saveRuleOrder(rules: List<MessageRuleModel>, results: ArrayList<Any?>) {
        rules.forEachIndexed { index, rule ->
            rule.position = index
            repository.updateMessageRule(rule)
            results.add(rule)
        }
        saveState.postValue(Success(results))
    }

    suspend fun delete(rule: MessageRuleModel) {
        repository.deleteMessageRule(rule)
        // errorState observers get a Success here that carries the deleted rule.
        errorState.postValue(Success(rule))
    }

    companion object {
        /**
         * Reloads the rules into syncState. Only bit 1 of flags matters: when set, the loading
         * state is not the initial one. Any running reload is cancelled first.
         */
        @JvmStatic
        fun startSync(instance: SyncViewModel, flags: Int) {
            instance.syncJob?.cancel(null)
            // flags 1 gives LoadingState(false, false); flags 0 or 2 give LoadingState(true,
            // false).
            instance.syncState.value = LoadingState((flags and 1) == 0, false)
            instance.syncJob = instance.viewModelScope.launch {
                instance.syncState.value = Success(instance.repository.getAllReplyRules())
            }
        }

        @JvmStatic
        fun refresh(instance: SyncViewModel, flags: Int) = startSync(instance, flags)
    }
}
