/*
 * Builds work requests for a given worker class. Construction assigns a fresh random UUID, a
 * WorkSpec keyed by that id and the worker class name, and a tag set that holds the class name.
 * createRequest then packages those values as the request kind chosen by the constructor's type.
 */
package work

import workbuilder.RequestBuilder
import workmodel.WorkSpec
import java.util.UUID

class WorkerRequestBuilder(
    workerClass: Class<*>,
    private val requestType: Int,
) : RequestBuilder() {
    init {
        id = UUID.randomUUID()
        val workSpecCompanion = WorkSpec.Companion
        val idString = id.toString()
        val workerClassName = workerClass.name
        workSpec = WorkSpec(id = idString, workerClassName = workerClassName)
        val name = workerClass.name
        tags = mutableSetOf(name)
    }

    // type 0 builds a one-time request, any other type a periodic one
    override fun createRequest(): WorkRequest {
        when (requestType) {
            0 -> {
                val requestId = id as UUID
                val spec = workSpec as WorkSpec
                val requestTags = tags as Set<String>
                return OneTimeWorkRequest(id = requestId, workSpec = spec, tags = requestTags)
            }
            else -> {
                val requestId = id as UUID
                val spec = workSpec as WorkSpec
                val requestTags = tags as Set<String>

                // require throws IllegalArgumentException with this message when the spec is
                // marked expedited, so no periodic request is built.
                require(!spec.expedited) { "PeriodicWorkRequests cannot be expedited" }
                return PeriodicWorkRequest(id = requestId, workSpec = spec, tags = requestTags)
            }
        }
    }
}
