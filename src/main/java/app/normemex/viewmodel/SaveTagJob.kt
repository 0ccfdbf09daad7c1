package app.normemex.viewmodel

import app.normemex.state.Success
import com.prilavex.allautoresponder.models.TagModel

/** Saves the tag through the repository and signals success. */
internal suspend fun TagViewModel.runSaveTagJob(value: TagModel) {
        tagRepository.saveTag(value)
        // Success is posted only after saveTag returns; an exception skips it.
        saveResult.i(Success(true))
    }
