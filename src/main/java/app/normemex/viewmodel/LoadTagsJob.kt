package app.normemex.viewmodel

/** Returns the content that [sendAutoResponseJob] uploads. */
internal suspend fun SplashViewModel.runLoadTagsJob() = getBackupContent()
