package app.normemex.viewmodel

import state.Success
import com.prilavex.allautoresponder.models.TagModel

/** Saves the tag through the repository and signals success. */
internal suspend fun TagViewModel.runSaveTagJob(value: TagModel) {
        repository.updateTag(value)
        // Success is posted only after saveTag returns; an exception skips it.
        saved.value = Success(true)
    }
