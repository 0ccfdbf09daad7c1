package app.normemex.viewmodel

import state.Success
import com.prilavex.allautoresponder.models.TagModel

/** Fetches a tag by [id], posts it and refreshes the tags. */
internal suspend fun TagViewModel.runFetchTagJob(id: String) {
        val model: TagModel = repository.getAllTags().first { it.id.toString() == id }
        tagDetail.value = Success(model)
        // Tags are refreshed only after the detail is posted.
        refreshTags()
    }
