package app.normemex.repository

import app.autoreply.dao.AutoReplyDao

// Forwards every call unchanged to the wrapped DAO. Null arguments, paging values and
// exceptions pass straight through; what they do is decided by the delegate alone.
class DelegatingRepository(
    private val delegate: AutoReplyDao
) : AutoReplyDao by delegate
