package app.normemex.state

/** The result states under the package the tag and backup jobs import. */
typealias Success = state.Success
typealias Error = state.Error
