/*
 * Chooses by kind what to do with target and one argument, p1; each branch first casts both to the
 * types it expects, so a mismatched pair throws ClassCastException. Most branches call into target
 * or set a field on it and return Unit. Others return a value: a Boolean, a description string,
 * rows read from the database, or the result of another call. Kinds not listed give null.
 */
package app.ui.callbacks

/**
 * The branches of DispatchLambda that nothing in the app builds: library internals under invented
 * names. Kept whole here, out of the build (pom.xml OUT list).
 */
private fun DispatchLambdaInternals(kind: Int, target: Any?, p1: Any?): Any? = when (kind) {
        3 -> {
            val self = target as C0.k_2
            val entry = p1 as A0.j
            C0.f_2(0, self, entry)
        }
        11 -> {
            val callable = target as X3.f_2
            p1 as X0.a_2
            // The connection argument is ignored; the call's result is returned as-is.
            callable.call()
        }
        12 -> {
            val self = target as C.m_2
            val db = p1 as Y0.a_2
            self.g = db
            Unit
        }
        13 -> {
            val self = target as O0.x_2
            val config = p1 as O0.a_2
            self.f(config)
        }
        14 -> {
            val self = target as Function0<*>
            p1 as X0.a_2
            // The argument is ignored; the result of the wrapped function is returned.
            self.invoke()
        }
        17 -> {
            val serializer = target as W5.e_2
            val builder = p1 as Y5.a_2
            Y5.a_2.a(builder, "type", a6.q0_2.b)
            Y5.a_2.a(
                builder, "value",
                j0.a_2.d(
                    "kotlinx.serialization.Polymorphic<" + (serializer.a as kotlin.jvm.internal.d_2).f() + ">",
                    Y5.j.i, emptyArray<Y5.g_2>()
                )
            )
            Unit
        }
        18 -> {
            val descriptor = target as Y5.h_2
            val index = p1 as Int
            // Builds "name: description" for one element; an index outside the arrays throws.
            descriptor.e[index] + ": " + descriptor.f[index].g()
        }
        // Reads every spreadsheetmessage row into a SpreadSheetMessageModel, in the order the rows
        // come back.
        19 -> {
            val self = target as FactoryPool
            val connection = p1 as X0.a_2
            val converters = self.converters as TaggedHolder
            val statement = connection.I("SELECT * FROM spreadsheetmessage")
            // The finally closes the statement even when a column lookup or a row read throws, and
            // the list is returned only after it closes.
            val list = try {
                val rowIdIndex = l1.E.r(statement, "rowId")
                val spreadsheetIdIndex = l1.E.r(statement, "spreadsheetId")
                val receiveMessageIndex = l1.E.r(statement, "receiveMessage")
                val replyMessageIndex = l1.E.r(statement, "replyMessage")
                val idIndex = l1.E.r(statement, "id")
                val createDateIndex = l1.E.r(statement, "createDate")
                val updateDateIndex = l1.E.r(statement, "updateDate")
                // A fresh list is built on each call, so a table with no rows gives an empty list
                // rather than null.
                val result = ArrayList<SpreadSheetMessageModel>()
                while (statement.G()) {
                    val model = SpreadSheetMessageModel()
                    // Text columns that are SQL NULL become null fields rather than empty strings.
                    model.rowId = if (statement.isNull(rowIdIndex)) null else statement.getText(rowIdIndex)
                    model.spreadsheetId = if (statement.isNull(spreadsheetIdIndex)) null else statement.getText(spreadsheetIdIndex)
                    model.receiveMessage = if (statement.isNull(receiveMessageIndex)) null else statement.getText(receiveMessageIndex)
                    model.replyMessage = if (statement.isNull(replyMessageIndex)) null else statement.getText(replyMessageIndex)
                    // The id column is read as a long without a null check.
                    model.id = statement.getLong(idIndex)
                    // Date columns go through the converter as text, and a null column passes null
                    // to toDate.
                    model.createDate = converters.toDate(if (statement.isNull(createDateIndex)) null else statement.getText(createDateIndex))
                    model.updateDate = converters.toDate(if (statement.isNull(updateDateIndex)) null else statement.getText(updateDateIndex))
                    result.add(model)
                }
                result
            } finally {
                statement.close()
            }
            // The caller owns the returned list; nothing here keeps a reference to it.
            list
        }
        20 -> {
            val descriptor = target as a6.d0
            val index = p1 as Int
            // Builds "name: description" for one element; an index outside the range throws.
            descriptor.e[index] + ": " + descriptor.d(index).g()
        }
        21 -> {
            val serializer = target as a6.r0_2
            val builder = p1 as Y5.a_2
            Y5.a_2.a(builder, "first", serializer.a.descriptor)
            Y5.a_2.a(builder, "second", serializer.b.descriptor)
            Y5.a_2.a(builder, "third", serializer.c.descriptor)
            Unit
        }
        22 -> {
            val cache = target as g6.h_2
            // The exception is only cast and never read; only the flag on cache changes.
            p1 as IOException
            cache.k = true
            Unit
        }
        24 -> {
            val collection = target as AbstractCollection<*>
            // A collection that holds itself prints a placeholder here instead of calling its own
            // toString again, which would recurse without end.
            if (p1 === collection) "(this Collection)" else p1.toString()
        }
        0 -> {
            val f = target as CreateMenuReplyFragment
            // Kinds 0 and 1 make the same preview update, for CreateMenuReplyFragment and
            // CreateSubMenuReplyFragment respectively.
            val description = p1 as String
            // If the binding is gone, the preview is left untouched.
            f.binding?.preview?.previewText?.let { textView ->
                val prefix = f.binding?.messageInput?.textValue()
                // The preview shows the typed message first and the description on the next line.
                textView.text = "$prefix\n$description"
            }
            Unit
        }
        1 -> {
            val f = target as CreateSubMenuReplyFragment
            val description = p1 as String
            f.binding?.preview?.previewText?.let { textView ->
                val prefix = f.binding?.messageInput?.textValue()
                textView.text = "$prefix\n$description"
            }
            Unit
        }
        4 -> (target as I5.j).b(p1 as Int)
        5 -> {
            // viewModel.adState.value must hold a BannerManager; a null value or any other type
            // makes the cast throw.
            val self = target as SplashActivity
            // The error details are not used; only whether a banner is already loaded decides the
            // path.
            p1 as AdError
            // Go on at once when a banner is ready, otherwise after a short delay
            if ((self.viewModel.adState.value as BannerManager).bannerAd != null) {
                // run() executes launchRunnable at once, on the calling thread.
                self.launchRunnable.run()
            } else {
                // 3000 ms; both paths run the same launchRunnable.
                self.handler.postDelayed(self.launchRunnable, 3000L)
            }
            Unit
        }
        9 -> {
            // Both target and p1 must be AdShowCallback instances, and the branch returns a
            // Boolean.
            val self = target as AdShowCallback
            val item = p1 as AdShowCallback
            // True when both callbacks share an id.
            item.id == self.id
        }
    else -> null
}

