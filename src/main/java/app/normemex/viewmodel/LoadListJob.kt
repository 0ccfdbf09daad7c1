package app.normemex.viewmodel

import state.Success

/** Posts all tags from the DAO to [TagViewModel.tags]. */
internal suspend fun TagViewModel.runLoadListJob() {
        val list = repository.getAllTags()
        // An empty list is still posted as Success.
        tags.value = Success(list)
        emptyState.value = list.isEmpty()
    }
