/*
 * Filtering logic keyed by kind. Kind 0 keeps StringAdapter suggestions that start with the
 * constraint. Kind 3 keeps ItemListAdapter backup items whose name or label contains it. Every
 * other kind gives null.
 */
package app.filter

/**
 * The branches of ItemFilter that nothing in the app builds: library internals under invented
 * names. Kept whole here, out of the build (pom.xml OUT list).
 */
private fun ItemFilterInternals(kind: Int, target: Any?, p1: Any?): Any? = when (kind) {
            0 -> {
                return Filter.FilterResults().also {
                    // A null or empty constraint leaves values null and count 0, so publishResults
                    // returns early and the current suggestions stay shown.
                    if (!TextUtils.isEmpty(constraint)) {
                        val items = (source as StringAdapter).suggestions
                        val finalItems = ArrayList<String>()
                        // suggestions is dereferenced with !!, so it must be non-null whenever the
                        // constraint is non-empty.
                        for (item in items!!) {
                            // Both sides are lowercased with the default locale, so "Ap" matches
                            // "apple" but not "grape".
                            if (item.lowercase(Locale.getDefault())
                                    .startsWith(constraint.toString().lowercase(Locale.getDefault()))
                            ) {
                                finalItems.add(item)
                            }
                        }
                        it.values = finalItems
                        it.count = finalItems.size
                    }
                }
            }
            3 -> {
                val source = source as ItemListAdapter
                val filterResults = Filter.FilterResults()
                // An empty constraint hands back backupItems itself, not a copy, so later changes
                // to that list show in the results.
                if (constraint!!.isEmpty()) {
                    filterResults.values = source.backupItems
                } else {
                    val newFilterItems = ArrayList<Any?>()
                    val filteredList: MutableList<TagModel?> = ArrayList<TagModel?>()
                    // backupItems must be non-null, and null entries are skipped.
                    source.backupItems!!.forEach { i ->
                        val item = i as TagModel?
                        if (item != null) {
                            // The constraint is trimmed here, unlike in kind 0, and either field
                            // is enough: " ab" matches a name "Tabby" because "ab" appears in it,
                            // ignoring case.
                            if ((item.name != null && item.name?.contains(
                                    constraint.toString().trim(),
                                    ignoreCase = true
                                ) == true)
                                || (item.label != null && item.label?.contains(
                                    constraint.toString().trim(),
                                    ignoreCase = true
                                ) == true)
                            ) {
                                filteredList.add(item)
                            }
                        }
                    }
                    // The matches are copied into a fresh ArrayList<Any?>, which becomes values.
                    newFilterItems.addAll(filteredList)
                    filterResults.values = newFilterItems
                }
                return filterResults
            }
    else -> null
}
