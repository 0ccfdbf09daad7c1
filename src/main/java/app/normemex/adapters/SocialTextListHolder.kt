package app.normemex.adapters

/** The social-text row holder under the name the reply text watcher imports. */
typealias SocialTextListHolder = SocialTextHolder
