/*
 * Collects unrelated helpers in an abstract a8.j implementation and its companion object. The
 * instance methods answer a8.k_2 and a8.n_2 requests by calling b, c and e on this object. The
 * companion holds the only shared state, publicSuffixList, which loadPublicSuffixList fills once
 * under a lock on AppUtils' class object by means of parsePublicSuffixList. The other helpers keep
 * no state: decimal parsers, buffer and channel copying where copyTo hands off to copyUpTo, an
 * image registry builder, a table-based query flow, and path-data helpers where createPath runs
 * parsePathNodes and passes the nodes to G.e_2.b.
 */
package app.util

/**
 * Members of AppUtils that nothing in the app calls: internals of other libraries (public-suffix
 * list, futures, HTTP bodies, topics, Room flows, vector paths) under invented names. They stay
 * out of the build (pom.xml OUT list); AppUtils keeps the members the app uses.
 */
abstract class AppUtilsInternals() : a8.j {
    /**
     * b(field) is evaluated before e(field), so an unsupported a8.a_2 field throws from b before e
     * is ever called; the result comes from calling a on what b returned.
     */
    override fun a(field: a8.k_2): Int {
        return b(field).a(e(field), field)
    }

    override fun b(field: a8.k_2): a8.q_2 {
        // A field of type a8.a_2 must pass c(field), otherwise a8.p_2 is thrown with the field in
        // the message.
        if (field is a8.a_2) {
            if (!c(field)) {
                throw a8.p_2("Unsupported field: $field")
            }
            return field.b
        }
        // Fields other than a8.a_2 get no check here and are handed this object through their own
        // c.
        return field.c(this)
    }

    override fun <R> d(query: a8.n_2<R>): R? {
        // The three a8.m_2 queries always return null here; any other query is evaluated against
        // this object.
        return if (query !== a8.m_2.a && query !== a8.m_2.b && query !== a8.m_2.c) {
            query.d(this)
        } else null
    }

    companion object {
        /**
         * Null until loadPublicSuffixList has run to the end once; nothing in the companion loads
         * it on demand, so readers call that method first.
         */
        @Volatile
        var publicSuffixList: u1.c_2? = null

        fun loadPublicSuffixList() {
            // Lock-free check first; the @Volatile field makes a list published by another thread
            // visible here.
            if (publicSuffixList == null) {
                synchronized(AppUtils::class.java) {
                    // Checked again under the lock so two threads racing past the first check
                    // parse the list only once.
                    if (publicSuffixList == null) {
                        // The leading slash makes the lookup start at the classpath root instead
                        // of AppUtils' own package.
                        val resource: URL? = AppUtils::class.java.getResource("/mozilla/public-suffix-list.txt")
                        if (resource != null) {
                            try {
                                val openStream: InputStream = resource.openStream()
                                val matcher: u1.c_2
                                // close runs in the finally even when parsing throws, and an
                                // IOException from opening, parsing or closing lands in the catch
                                // below.
                                try {
                                    matcher = parsePublicSuffixList(openStream)
                                } finally {
                                    openStream.close()
                                }
                                // Assigned only after the whole stream is parsed and closed, so
                                // other threads never see a partly built list.
                                publicSuffixList = matcher
                            } catch (e: IOException) {
                                // Loading the bundled list failed
                                w6.f_2.c()
                                // After w6.f_2.c() a NullPointerException is thrown.
                                // publicSuffixList stays null, so the next call tries again.
                                throw NullPointerException()
                            }
                        } else {
                            // Without the bundled resource, the list falls back to the single
                            // suffix "com".
                            publicSuffixList = u1.c_2(Arrays.asList("com"))
                        }
                    }
                }
            }
        }

        /**
         * Reads the text line by line and returns one rule per completed section, each built from
         * its section kind, its normal suffixes and any exception suffixes.
         */
        fun parsePublicSuffixList(input: InputStream): u1.c_2 {
            // Capacity 2 fits one rule per section kind, ICANN and PRIVATE; repeated sections
            // still fit because the list grows.
            val rules: ArrayList<M6.c_2> = ArrayList<M6.c_2>(2)
            val bufferedReader = BufferedReader(InputStreamReader(input, x6.b_2.a))
            // Each pass of the outer loop collects one section. Its state is reset after an END
            // marker.
            while (true) {
                var section: M6.a_2? = null
                var exceptionSuffixes: ArrayList<String>? = null
                var normalSuffixes: ArrayList<String>? = null
                while (true) {
                    // End of input returns the rules gathered so far. A section with no END marker
                    // is dropped.
                    var readLine: String = bufferedReader.readLine()
                        ?: return u1.c_2(rules)
                    // Only truly empty lines are skipped; a line of spaces is read as a suffix.
                    if (readLine.isEmpty()) {
                        continue
                    }
                    // Comment lines that are not section markers are dropped, so they never become
                    // suffixes, even inside a section.
                    if (readLine.startsWith("//")) {
                        // BEGIN markers count only outside a section, and END markers only inside
                        // one. Lines before the first BEGIN are ignored.
                        if (section == null) {
                            // The test is contains, not equals, so "// ===BEGIN ICANN DOMAINS==="
                            // with any text around the marker still opens the section.
                            if (readLine.contains("===BEGIN ICANN DOMAINS===")) {
                                section = M6.a_2.ICANN
                            } else {
                                if (readLine.contains("===BEGIN PRIVATE DOMAINS===")) {
                                    section = M6.a_2.PRIVATE
                                }
                            }
                        } else if (readLine.contains("===END ICANN DOMAINS===") || readLine.contains(
                                "===END PRIVATE DOMAINS==="
                            )
                        ) {
                            // A section whose normal list stayed null adds no rule, even if it has
                            // exception entries.
                            if (normalSuffixes != null) {
                                rules.add(M6.c_2(section, normalSuffixes, exceptionSuffixes))
                            }
                            break
                        }
                    } else if (section != null) {
                        // A leading '.' is stripped before '!' is checked. A '!' marks an
                        // exception entry, stored without the '!'.
                        if (readLine.startsWith(".")) {
                            // For example ".co" is stored as "co" and ".!x" as the exception "x",
                            // while "!.x" keeps its dot and becomes the exception ".x".
                            readLine = readLine.substring(1)
                        }
                        val startsWith = readLine.startsWith("!")
                        if (startsWith) {
                            readLine = readLine.substring(1)
                        }
                        if (startsWith) {
                            if (exceptionSuffixes == null) {
                                exceptionSuffixes = ArrayList()
                            }
                            exceptionSuffixes.add(readLine)
                        } else {
                            if (normalSuffixes == null) {
                                normalSuffixes = ArrayList()
                            }
                            normalSuffixes.add(readLine)
                        }
                    }
                }
            }
        }

        /**
         * A null entry throws NullPointerException at the first !!, so every value in the map must
         * be non-null for the call to finish.
         */
        fun filterKeys(
            sharedPreferencesMap: Map<String, PreferenceEntry?>,
            callBack: (String) -> Boolean
        ): ArrayList<String> {
            val filteredMap: MutableMap<String, PreferenceEntry?> = LinkedHashMap()

            for ((key, value1) in sharedPreferencesMap) {
               val value=  value1
               // Keeps only entries that are neither active nor deleted. The LinkedHashMap keeps
               // the input order for the callback filter.
               if (!value?.active!! && !value!!.deleted){
                    filteredMap.set(key, value)
               }
           }
            // callBack runs once per surviving key, in input order; with a and c neither active
            // nor deleted, b active, and a callback that accepts everything, the result is [a, c].
            return filteredMap.keys.filterTo(ArrayList()) { callBack(it) }
        }

        // Wraps the status and message into an exception; the third argument is not used.
        fun createException(
            status: U.a_2,
            statusStacktrace: String,
            statusCause: T.c_2?
        ): Exception {
            return T.c_2(status, statusStacktrace)
        }

        /**
         * context and callBack go into an N2.e_2 together with L5.A_2.DEFAULT, and the returned
         * future is what i7.a_2.n makes of that object.
         */
        fun createFuture(
            context: CoroutineContext,
            callBack: (Any?, Any?) -> Any?
        ): androidx.concurrent.futures.n_2 {
            val start = L5.A_2.DEFAULT
            return i7.a_2.n(N2.e_2(context, start, callBack))
        }

        /**
         * Built like createFuture, but the N2.e_2 takes this receiver, the fixed value 10, label
         * and block.
         */
        fun O0.M_2.toFuture(label: String, block: () -> Any?): androidx.concurrent.futures.n_2 {
            return i7.a_2.n(N2.e_2(this, 10, label, block))
        }

        /**
         * Only g's contentType() and contentLength() are carried into the new f6.a_2; nothing else
         * of g is read, and everything else stays as d() returned it.
         */
        fun e6.S_2.withUnreadableBody(): e6.S_2 {
            val builder = d()
            val body = g
            builder.g = f6.a_2(body.contentType(), body.contentLength())
            return builder.a()
        }

        // Parses an unsigned decimal number; null when malformed or out of range
        fun String.parseUIntOrNull(): UInt? {
            u1.f_2.f(10)
            val length = this.length
            if (length == 0) {
                return null
            }
            val firstChar = this[0]
            val start: Int
            // A first character below '0' must be '+' with at least one character after it. "-5",
            // "+" and " 5" all give null.
            if (firstChar < '0') {
                if (length == 1 || firstChar != '+') {
                    return null
                }
                // With "+42", start is 1, so the '+' is skipped and the digits 4 and 2 give 42.
                start = 1
            } else {
                start = 0
            }
            val uradix = 10u
            // This first limit is lower than the real one. The exact UInt.MAX_VALUE / 10 =
            // 429496729 is computed only once a value grows past it, and from then on any result
            // above 429496729 is rejected before multiplying.
            var limitBeforeMul = 119304647u
            var result = 0u
            for (i in start until length) {
                // Character.digit also accepts decimal digits outside ASCII, so those strings
                // parse as well.
                val digit = Character.digit(this[i].code, 10)
                // A second sign, as in "+-1", or any space or letter after the first character
                // gives null here.
                if (digit < 0) {
                    return null
                }
                // Example: "5000000000" reaches 500000000 after nine digits; at the tenth the
                // limit switches to 429496729, the value is above it, and null comes back before
                // multiplying.
                if (result > limitBeforeMul) {
                    if (limitBeforeMul == 119304647u) {
                        limitBeforeMul = UInt.MAX_VALUE / uradix
                        if (result > limitBeforeMul) {
                            return null
                        }
                    } else {
                        return null
                    }
                }
                result *= uradix
                val beforeAdding = result
                result += digit.toUInt()
                // Multiplying can no longer wrap here, but adding the digit can. 429496729 * 10 =
                // 4294967290, so "4294967295" parses while "4294967296" wraps and gives null.
                if (result < beforeAdding) {
                    return null
                }
            }
            // Leading zeros are accepted, so "0007" gives 7 and "+0" gives 0.
            return result
        }

        // Parses an unsigned decimal number; null when malformed or out of range
        fun String.parseULongOrNull(): ULong? {
            u1.f_2.f(10)
            val length = this.length
            if (length == 0) {
                return null
            }
            val firstChar = this[0]
            val start: Int
            if (firstChar < '0') {
                if (length == 1 || firstChar != '+') {
                    return null
                }
                start = 1
            } else {
                start = 0
            }
            val uradix = 10uL
            // Same scheme as the UInt parser. The exact limit is ULong.MAX_VALUE / 10 =
            // 1844674407370955161, computed once results pass this smaller first value.
            var limitBeforeMul = 512409557603043100uL
            var result = 0uL
            for (i in start until length) {
                // Digits are handled as in parseUIntOrNull, and digit.toUInt() is added to the
                // ULong result as an unsigned value.
                val digit = Character.digit(this[i].code, 10)
                if (digit < 0) {
                    return null
                }
                // Example: "20000000000000000000" reaches 2000000000000000000 after nineteen
                // digits, which is above 1844674407370955161 once the limit switches, so null
                // comes back.
                if (result > limitBeforeMul) {
                    if (limitBeforeMul == 512409557603043100uL) {
                        limitBeforeMul = ULong.MAX_VALUE / uradix
                        if (result > limitBeforeMul) {
                            return null
                        }
                    } else {
                        return null
                    }
                }
                result *= uradix
                val beforeAdding = result
                result += digit.toUInt()
                // 1844674407370955161 * 10 = 18446744073709551610, so a final digit of 6 or more
                // wraps. "18446744073709551616" gives null.
                if (result < beforeAdding) {
                    return null
                }
            }
            return result
        }

        // Moves up to maxSize readable bytes from source to the end of destination
        fun appendBuffer(destination: D4.b_2, source: D4.b_2, maxSize: Int): Int {
            // Never copies more than maxSize. The return value is the number actually moved, which
            // can be smaller.
            val size = Math.min(source.c - source.b, maxSize)
            // For example 40 readable bytes with maxSize 16 give size 16, maxSize 100 gives 40,
            // and with 0 readable bytes size is 0.
            val limit = destination.e
            val writePosition = destination.c
            val freeSpace = limit - writePosition
            // When the room between destination.c and destination.e is not larger than size, the
            // space between destination.e and destination.f also counts. If both together fall
            // short, it throws before anything is copied.
            if (freeSpace <= size) {
                val capacity = destination.f
                if (capacity - limit + freeSpace < size) {
                    throw IllegalArgumentException("Can't append buffer: not enough free space at the end")
                }
                // With f = 100, e = 90, c = 85 and size = 10: free is 5, 100 - 90 + 5 = 15 is
                // enough, and 85 + 10 - 90 = 5 > 0, so e is raised to 100.
                if (writePosition + size - limit > 0) {
                    destination.e = capacity
                }
            }
            // writePosition was read before e could be raised, so the copy lands at the old
            // destination.c.
            val memory = destination.a
            A4.b_2.a(source.a, memory, source.b, size, writePosition)
            // source.c(size) and destination.a(size) are called only after the copy returns, so if
            // the copy throws, neither is called.
            source.c(size)
            destination.a(size)
            return size
        }

        fun n3.o_2.colorToHex(color: Int): String {
            // Alpha is masked off: 0xFF112233 gives "#112233", and 0x00112233 gives the same text.
            return String.format("#%06X", 0xffffff and color)
        }

        /**
         * Plain and encrypted topics are copied field by field into new lists that keep the
         * response's order; a response with no topics gives two empty lists.
         */
        fun convertTopicsResponse(response: GetTopicsResponse): L0.c_2 {
            val topics = ArrayList<L0.e_2>()
            for (topic in response.topics) {
                val taxonomyVersion = topic.taxonomyVersion
                val modelVersion = topic.modelVersion
                val topicId = topic.topicId
                topics.add(L0.e_2(taxonomyVersion, modelVersion, topicId))
            }
            val encryptedTopics = ArrayList<L0.a_2>()
            for (topic in response.encryptedTopics) {
                val encryptedTopic = topic.encryptedTopic
                val keyIdentifier = topic.keyIdentifier
                val encapsulatedKey = topic.encapsulatedKey
                encryptedTopics.add(L0.a_2(encryptedTopic, keyIdentifier, encapsulatedKey))
            }
            return L0.c_2(topics, encryptedTopics)
        }

        suspend fun copyTo(source: io.ktor.utils.io.v_2, destination: io.ktor.utils.io.r_2): Long {
            // Copying a channel into itself is rejected with IllegalArgumentException.
            require(source !== destination)
            // When the source is also an r_2, the whole copy goes through destination.j with no
            // byte limit, and copyUpTo is not used.
            if (source is io.ktor.utils.io.r_2) {
                return destination.j(source, Long.MAX_VALUE)
            }
            return copyUpTo(source, destination, Long.MAX_VALUE)
        }

        suspend fun copyUpTo(
            source: io.ktor.utils.io.v_2,
            destination: io.ktor.utils.io.r_2,
            limit: Long
        ): Long {
            val buffer = D4.b_2.j.Z() as D4.b_2
            // Read once before the loop. When destination.b is true, destination.k(1) is never
            // called during this copy.
            val autoFlush = !destination.b
            // copied adds up only the values s returned, and it serves both as the return value
            // and as the base for the remaining count.
            var copied = 0L
            try {
                while (true) {
                    val remaining = limit - copied
                    // A limit of 0 stops before any read and returns 0. With Long.MAX_VALUE, only
                    // a read of -1 ends the loop.
                    if (remaining == 0L) {
                        break
                    }
                    // Reset the buffer for writing, bounded by what is left to copy
                    val size = Math.min(buffer.f.toLong(), remaining).toInt()
                    // Each pass puts b and c back to d and sets e to size; with buffer.f of 4096
                    // and 10 bytes left under the limit, size is 10.
                    buffer.b = buffer.d
                    buffer.c = buffer.b
                    buffer.e = size
                    val read = (source as io.ktor.utils.io.r_2).s(buffer)
                    if (read == -1) {
                        break
                    }
                    destination.Q(buffer)
                    if (buffer.c > buffer.b) {
                        destination.S(buffer)
                    }
                    copied += read
                    // autoFlush was fixed before the loop, so a change of destination.b during the
                    // copy has no effect on it.
                    if (autoFlush && (source as io.ktor.utils.io.r_2).l() == 0) {
                        destination.k(1)
                    }
                }
            } catch (e: Throwable) {
                // destination.i(e) runs before the error is rethrown. The buffer is returned in
                // the finally, so on every path buffer.i(D4.b_2.j) runs exactly once.
                try {
                    destination.i(e)
                    throw e
                } finally {
                    buffer.i(D4.b_2.j)
                }
            }
            buffer.i(D4.b_2.j)
            return copied
        }

        /**
         * Builds a new registry from the glide argument and fills it in the fixed order below,
         * where the SDK level and the build fingerprint decide which extra entries go in.
         * bitmapPool, arrayPool and applicationContext are read once and shared by every decoder
         * built here.
         */
        fun buildRegistry(glide: com.bumptech.glide.b_2, modules: ArrayList<*>): com.bumptech.glide.h_2 {
            val bitmapPool = glide.a
            val arrayPool = glide.d
            val glideContext = glide.c
            val applicationContext = glideContext.applicationContext
            val experiments = glideContext.h
            val registry = com.bumptech.glide.h_2()
            val byteArrayClass = ByteArray::class.java
            val defaultParser = L1.m_2()
            val parserRegistry = registry.g
            // parserRegistry.a is changed only while holding parserRegistry's monitor.
            synchronized(parserRegistry) {
                parserRegistry.a.add(defaultParser)
            }
            val sdkInt = Build.VERSION.SDK_INT
            // From SDK 27 one more entry, L1.t_2, is added through registry.i after the default
            // parser.
            if (sdkInt >= 27) {
                registry.i(L1.t_2())
            }
            val resources = applicationContext.resources
            val parsers = registry.f()
            val gifDecoder = P1.a_2(applicationContext, parsers, bitmapPool, arrayPool)
            // parcelDecoder is shared by the Bitmap entry at 924 and the BitmapDrawable entry at
            // 931.
            val parcelDecoder = L1.F_2(bitmapPool, E2.j(23))
            val downsampler = L1.p_2(registry.f(), resources.displayMetrics, bitmapPool, arrayPool)
            val byteBufferDecoder: C1.l_2
            val streamDecoder: C1.l_2
            // The decoders picked here are reused for BitmapDrawable at 929–930, so Bitmap and
            // BitmapDrawable always follow the same branch.
            if (sdkInt >= 28 && (experiments.b as Map<*, *>).containsKey(com.bumptech.glide.c_2::class.java)) {
                streamDecoder = L1.g_2(1)
                byteBufferDecoder = L1.g_2(0)
            } else {
                byteBufferDecoder = L1.f_2(downsampler, 0)
                streamDecoder = L1.a_2(2, downsampler, arrayPool)
            }
            if (sdkInt >= 28) {
                // Only on SDK 28 and above are these Animation entries registered, ahead of the
                // GIF entries at 933–934.
                registry.d("Animation", InputStream::class.java, Drawable::class.java, N1.a_2(u1.e_2(3, parsers, arrayPool), 1))
                registry.d("Animation", ByteBuffer::class.java, Drawable::class.java, N1.a_2(u1.e_2(3, parsers, arrayPool), 0))
            }
            val uriDrawableDecoder = N1.c_2(applicationContext)
            val bitmapEncoder = L1.b_2(arrayPool)
            val bitmapBytesTranscoder = M.k_2(1)
            val gifBytesTranscoder = Q1.d_2(1)
            val contentResolver = applicationContext.contentResolver
            registry.a(ByteBuffer::class.java, I1.B_2(5))
            registry.a(InputStream::class.java, B3.h_2(arrayPool, 7))
            registry.d("Bitmap", ByteBuffer::class.java, Bitmap::class.java, byteBufferDecoder)
            registry.d("Bitmap", InputStream::class.java, Bitmap::class.java, streamDecoder)
            val fingerprint = Build.FINGERPRINT
            // A build fingerprint equal to "robolectric" skips this decoder and the M1.a_2(2)
            // entry at 947.
            if ("robolectric" != fingerprint) {
                registry.d("Bitmap", ParcelFileDescriptor::class.java, Bitmap::class.java, L1.f_2(downsampler, 1))
            }
            registry.d("Bitmap", AssetFileDescriptor::class.java, Bitmap::class.java, L1.F_2(bitmapPool, E2.j(20)))
            // ParcelFileDescriptor to Bitmap gets two decoders in a row: the downsampler one when
            // the fingerprint allows it, then parcelDecoder.
            registry.d("Bitmap", ParcelFileDescriptor::class.java, Bitmap::class.java, parcelDecoder)
            val unitFactory = I1.B_2.b
            // unitFactory is registered with the same class as source and target, here and again
            // for B1.d_2, File, Uri and Drawable.
            registry.c(Bitmap::class.java, Bitmap::class.java, unitFactory)
            registry.d("Bitmap", Bitmap::class.java, Bitmap::class.java, L1.B_2(0))
            registry.b(Bitmap::class.java, bitmapEncoder)
            registry.d("BitmapDrawable", ByteBuffer::class.java, BitmapDrawable::class.java, L1.a_2(resources, byteBufferDecoder))
            registry.d("BitmapDrawable", InputStream::class.java, BitmapDrawable::class.java, L1.a_2(resources, streamDecoder))
            registry.d("BitmapDrawable", ParcelFileDescriptor::class.java, BitmapDrawable::class.java, L1.a_2(resources, parcelDecoder))
            registry.b(BitmapDrawable::class.java, u1.e_2(2, bitmapPool, bitmapEncoder))
            registry.d("Animation", InputStream::class.java, P1.c_2::class.java, P1.j(parsers, gifDecoder, arrayPool))
            registry.d("Animation", ByteBuffer::class.java, P1.c_2::class.java, gifDecoder)
            registry.b(P1.c_2::class.java, O0.P_2(4, false))
            registry.c(B1.d_2::class.java, B1.d_2::class.java, unitFactory)
            registry.d("Bitmap", B1.d_2::class.java, Bitmap::class.java, L1.c_2(bitmapPool))
            registry.d("legacy_append", Uri::class.java, Drawable::class.java, uriDrawableDecoder)
            registry.d("legacy_append", Uri::class.java, Bitmap::class.java, L1.a_2(1, uriDrawableDecoder, bitmapPool))
            registry.j(M1.a_2(0))
            registry.c(File::class.java, ByteBuffer::class.java, I1.B_2(6))
            registry.c(File::class.java, InputStream::class.java, I1.h_2(I1.B_2(9)))
            registry.d("legacy_append", File::class.java, File::class.java, L1.B_2(2))
            registry.c(File::class.java, ParcelFileDescriptor::class.java, I1.h_2(I1.B_2(8)))
            registry.c(File::class.java, File::class.java, unitFactory)
            registry.j(com.bumptech.glide.load.data.l_2(arrayPool))
            if ("robolectric" != fingerprint) {
                registry.j(M1.a_2(2))
            }
            val context = applicationContext
            val resourceStreamFactory = D0.f_2(context, 3)
            val resourceFileFactory = D0.f_2(context, 2)
            val resourceDrawableFactory = I1.e_2(context, 0, false)
            // int and Integer are different Class objects, so each resource factory is registered
            // under both.
            val intClass = Integer.TYPE
            val integerClass = Int::class.javaObjectType
            registry.c(intClass, InputStream::class.java, resourceStreamFactory)
            registry.c(integerClass, InputStream::class.java, resourceStreamFactory)
            registry.c(intClass, AssetFileDescriptor::class.java, resourceFileFactory)
            registry.c(integerClass, AssetFileDescriptor::class.java, resourceFileFactory)
            registry.c(intClass, Drawable::class.java, resourceDrawableFactory)
            registry.c(integerClass, Drawable::class.java, resourceDrawableFactory)
            registry.c(Uri::class.java, InputStream::class.java, D0.f_2(context, 4))
            registry.c(Uri::class.java, AssetFileDescriptor::class.java, I1.e_2(context, 2, false))
            val resourceUriFactory = I1.z_2(resources, 1)
            val resourceDescriptorFactory = I1.z_2(resources, 0)
            val resourceInputFactory = B3.h_2(resources, 6)
            registry.c(integerClass, Uri::class.java, resourceUriFactory)
            registry.c(intClass, Uri::class.java, resourceUriFactory)
            registry.c(integerClass, AssetFileDescriptor::class.java, resourceDescriptorFactory)
            registry.c(intClass, AssetFileDescriptor::class.java, resourceDescriptorFactory)
            registry.c(integerClass, InputStream::class.java, resourceInputFactory)
            registry.c(intClass, InputStream::class.java, resourceInputFactory)
            registry.c(String::class.java, InputStream::class.java, B3.h_2(5))
            registry.c(Uri::class.java, InputStream::class.java, B3.h_2(5))
            registry.c(String::class.java, InputStream::class.java, I1.B_2(13))
            registry.c(String::class.java, ParcelFileDescriptor::class.java, I1.B_2(12))
            registry.c(String::class.java, AssetFileDescriptor::class.java, I1.B_2(11))
            // Uri to InputStream collects factories in turn: D0.f_2(context, 4), B3.h_2(5), the
            // asset one here, I1.e_2 and D0.f_2(context, 5), J1.c_2 on SDK 29, then I1.D_2 and
            // I1.B_2(14).
            registry.c(Uri::class.java, InputStream::class.java, j1.j(context.assets, 5))
            registry.c(Uri::class.java, AssetFileDescriptor::class.java, B3.h_2(context.assets, 4))
            registry.c(Uri::class.java, InputStream::class.java, I1.e_2(context, 3, false))
            registry.c(Uri::class.java, InputStream::class.java, D0.f_2(context, 5))
            if (sdkInt >= 29) {
                registry.c(Uri::class.java, InputStream::class.java, J1.c_2(context, InputStream::class.java, 0))
                registry.c(Uri::class.java, ParcelFileDescriptor::class.java, J1.c_2(context, ParcelFileDescriptor::class.java, 0))
            }
            val resolver = contentResolver
            registry.c(Uri::class.java, InputStream::class.java, I1.D_2(resolver, 1))
            registry.c(Uri::class.java, ParcelFileDescriptor::class.java, B3.h_2(resolver, 8))
            registry.c(Uri::class.java, AssetFileDescriptor::class.java, I1.D_2(resolver, 0))
            registry.c(Uri::class.java, InputStream::class.java, I1.B_2(14))
            registry.c(URL::class.java, InputStream::class.java, E2.j(17))
            registry.c(Uri::class.java, File::class.java, I1.e_2(context, 1, false))
            registry.c(I1.i_2::class.java, InputStream::class.java, j1.j(7, 0.toByte()))
            registry.c(byteArrayClass, ByteBuffer::class.java, I1.B_2(2))
            registry.c(byteArrayClass, InputStream::class.java, I1.B_2(4))
            registry.c(Uri::class.java, Uri::class.java, unitFactory)
            registry.c(Drawable::class.java, Drawable::class.java, unitFactory)
            registry.d("legacy_append", Drawable::class.java, Drawable::class.java, L1.B_2(1))
            // The k calls pair a source class with a target: Bitmap to BitmapDrawable, and Bitmap,
            // Drawable and P1.c_2 to byte arrays; the Drawable entry reuses both
            // bitmapBytesTranscoder and gifBytesTranscoder inside Z2.w_2.
            registry.k(Bitmap::class.java, BitmapDrawable::class.java, I1.z_2(resources, 2))
            registry.k(Bitmap::class.java, byteArrayClass, bitmapBytesTranscoder)
            registry.k(Drawable::class.java, byteArrayClass, Z2.w_2(bitmapPool, 3, bitmapBytesTranscoder, gifBytesTranscoder))
            registry.k(P1.c_2::class.java, byteArrayClass, gifBytesTranscoder)
            // legacyDecoder serves both ByteBuffer entries below, so a ByteBuffer decodes to
            // Bitmap and to BitmapDrawable through the same object.
            val legacyDecoder = L1.F_2(bitmapPool, E2.j(21))
            registry.d("legacy_append", ByteBuffer::class.java, Bitmap::class.java, legacyDecoder)
            registry.d("legacy_append", ByteBuffer::class.java, BitmapDrawable::class.java, L1.a_2(resources, legacyDecoder))
            // A non-empty module list is rejected
            val iterator = modules.iterator()
            // A null first element fails on !! with NullPointerException. Any other first element
            // ends in ClassCastException.
            if (iterator.hasNext()) {
                iterator.next()!!
                throw ClassCastException()
            }
            return registry
        }

        /**
         * Turns db and a set of table names into a Q0.k_2 that carries db, mapper and a flow built
         * on the resolved table names and ids.
         */
        fun createQueryFlow(db: O0.x_2, tables: Array<String>, mapper: (Any?) -> Any?): Q0.k_2 {
            val tracker = db.j()
            // The tables array is copied, so later changes by the caller do not reach the
            // observer.
            val tableNames = Arrays.copyOf(tables, tables.size)
            val observer = tracker.b
            val resolved = observer.g(tableNames)
            @Suppress("UNCHECKED_CAST")
            val resolvedTableNames = resolved.first as Array<String>
            // The second part of g's pair must be an IntArray, or this cast throws
            // ClassCastException.
            val tableIds = resolved.second as IntArray
            val block = O0.V_2(observer, tableIds, resolvedTableNames, null)
            val flow = O5.O_2.e(O5.k_2(block))
            return Q0.k_2(flow, db, mapper)
        }

        fun canMorph(nodesFrom: Array<G.e_2>?, nodesTo: Array<G.e_2>?): Boolean {
            if (nodesFrom != null && nodesTo != null) {
                // Null arrays or different lengths never morph. Every position must match in a and
                // in b.size.
                if (nodesFrom.size != nodesTo.size) {
                    return false
                }
                // Two empty arrays pass the size check and skip the loop, so they morph. For
                // example, nodes whose a fields match and whose b arrays both hold 2 values morph,
                // but b sizes of 2 and 4 do not.
                for (i in nodesFrom.indices) {
                    val from = nodesFrom[i]
                    val type = from.a
                    val to = nodesTo[i]
                    if (type != to.a || from.b.size != to.b.size) {
                        return false
                    }
                }
                return true
            }
            return false
        }

        // Splits path data into nodes: one command letter followed by its numbers
        fun parsePathNodes(pathData: String): Array<G.e_2> {
            // Example: "M10,20L30 40z" gives M with 10 and 20, L with 30 and 40, and z with no
            // values, the last one added after the loop.
            val list = ArrayList<G.e_2>()
            var start = 0
            var end = 1
            // start always sits on a command letter, and end scans forward to the next one. The
            // text between them, letter included, becomes one node.
            while (end < pathData.length) {
                // end starts one past start, so the letter at start itself never stops the scan.
                while (end < pathData.length) {
                    val c = pathData[end]
                    // A character ends the scan when it lies in 'A'..'Z' or 'a'..'z'. The product
                    // of the two differences is zero or negative only inside the range. 'e' and
                    // 'E' are excluded so an exponent such as 1e-5 stays inside its number.
                    if (((c - 'Z') * (c - 'A') <= 0 || (c - 'z') * (c - 'a') <= 0) && c != 'e' && c != 'E') {
                        break
                    }
                    end++
                }
                // trim drops every character up to and including ' ', so tabs and line breaks
                // around a segment vanish too. A segment left empty is skipped.
                val segment = pathData.substring(start, end).trim { it <= ' ' }
                // A path starting with whitespace, as in " M1 2", first yields a segment of spaces
                // only; trimming empties it, and it adds no node.
                if (segment.isNotEmpty()) {
                    val values: FloatArray
                    // A close command (z or Z) carries no numbers, so it gets an empty array even
                    // if digits follow it.
                    if (segment[0] != 'z' && segment[0] != 'Z') {
                        try {
                            // Sized to the segment length because every number takes at least one
                            // character, so count can never run past the array.
                            val results = FloatArray(segment.length)
                            val length = segment.length
                            var count = 0
                            // Starts at 1 to skip the command letter.
                            var position = 1
                            while (position < length) {
                                // These flags are reset for every number, so a '.' seen in one
                                // number does not count against the next.
                                var previousIsExponent = false
                                var seenDot = false
                                var foundSeparator = false
                                var endsWithSign = false
                                var index = position
                                while (index < segment.length) {
                                    val c = segment[index]
                                    // A space always ends the number, while 'e' and 'E' only set
                                    // the exponent flag and stay in the number.
                                    if (c != ' ') {
                                        if (c != 'E' && c != 'e') {
                                            // Examples: "10-5" splits at the '-' into 10 and -5,
                                            // the '-' in "1e-5" stays because an exponent letter
                                            // came just before it, and "0.5.5" splits at the
                                            // second '.' into 0.5 and .5.
                                            when (c) {
                                                ',' -> {
                                                    previousIsExponent = false
                                                    foundSeparator = true
                                                }
                                                '-' -> if (index != position && !previousIsExponent) {
                                                    previousIsExponent = false
                                                    foundSeparator = true
                                                    endsWithSign = true
                                                } else {
                                                    previousIsExponent = false
                                                }
                                                '.' -> if (!seenDot) {
                                                    previousIsExponent = false
                                                    seenDot = true
                                                } else {
                                                    previousIsExponent = false
                                                    foundSeparator = true
                                                    endsWithSign = true
                                                }
                                                else -> previousIsExponent = false
                                            }
                                        } else {
                                            previousIsExponent = true
                                        }
                                    } else {
                                        previousIsExponent = false
                                        foundSeparator = true
                                    }
                                    if (foundSeparator) {
                                        break
                                    }
                                    index++
                                }
                                // Two separators in a row, such as ", ", leave an empty range and
                                // add nothing.
                                if (position < index) {
                                    // toFloat gets the raw slice, so "-5" becomes -5.0 and ".5"
                                    // becomes 0.5.
                                    results[count] = segment.substring(position, index).toFloat()
                                    count++
                                }
                                // When a '-' or a second '.' ended the number, that character
                                // belongs to the next one, so position stays on it. A space or
                                // comma is stepped over.
                                position = if (endsWithSign) index else index + 1
                            }
                            // Trims the array to the numbers actually found, so "M10,20" yields
                            // exactly two values.
                            values = copyFloats(results, count)
                        } catch (e: NumberFormatException) {
                            // A bad number such as "1..e" fails in toFloat; the failing segment is
                            // put into the message.
                            throw RuntimeException("error in parsing \"$segment\"", e)
                        }
                    } else {
                        values = FloatArray(0)
                    }
                    // The node's command is the first character of the trimmed segment, and values
                    // holds its numbers.
                    list.add(G.e_2(segment[0], values))
                }
                // The next segment starts on the letter that stopped the scan, and end moves one
                // past it so that letter does not stop the next scan at once.
                start = end
                end++
            }
            // The loop exits before handling a lone final letter, so the "z" in "M0 0z" is added
            // here. For "" the condition fails and the result is empty.
            if (end - start == 1 && start < pathData.length) {
                list.add(G.e_2(pathData[start], FloatArray(0)))
            }
            return list.toTypedArray()
        }

        fun createPath(pathData: String): Path {
            val path = Path()
            val nodes = parsePathNodes(pathData)
            try {
                // Only failures in G.e_2.b are wrapped with the full path data. Parse errors from
                // parsePathNodes surface with the segment message.
                G.e_2.b(nodes, path)
                return path
            } catch (e: RuntimeException) {
                throw RuntimeException("Error in parsing $pathData", e)
            }
        }

        /**
         * Each slot gets a new G.e_2 built from the matching node, so the returned array never
         * shares node objects with nodes.
         */
        fun copyPathNodes(nodes: Array<G.e_2>): Array<G.e_2?> {
            val copies = arrayOfNulls<G.e_2>(nodes.size)
            for (i in nodes.indices) {
                // Every slot is filled, so despite the nullable type the result has no null
                // entries.
                copies[i] = G.e_2(nodes[i])
            }
            return copies
        }

    }
}
