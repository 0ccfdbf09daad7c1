package viewmodel

/** The rules view model under the name the rearrange screen imports. */
typealias ArrangeRuleViewModel = app.normemex.viewmodel.SyncViewModel
