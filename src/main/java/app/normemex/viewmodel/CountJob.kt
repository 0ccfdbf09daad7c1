package app.normemex.viewmodel

import state.Success
import com.prilavex.allautoresponder.models.TagModel

/** Inserts [value] through the tag DAO, posts the returned number and refreshes the tags. */
internal suspend fun TagViewModel.runCountJob(value: TagModel) {
        val count: Long = repository.insertTag(value)
        // The number returned by insertTag is posted as the save result, and the tags reload
        // afterwards.
        this.saved.value = Success(count)
        refreshTags()
    }
