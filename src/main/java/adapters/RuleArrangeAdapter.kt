package adapters

/** The rule list adapter under the name the rearrange screen imports. */
typealias RuleArrangeAdapter = app.normemex.adapters.RuleListAdapter
