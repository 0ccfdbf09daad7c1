package app.autoreply

typealias MenuReplyCallback = app.reply.AppServices

typealias AppContainer = app.reply.AppServices
