/*
 * Each method passes its arguments unchanged to one JDK or kotlinx.coroutines constructor or call
 * and returns the result as a static method.
 */
package okhttp3

import java.nio.file.FileSystemException
import java.nio.file.NoSuchFileException
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.internal.`ClassValueCtorCache$cache$1`

/**
 * Static helpers that wrap single API calls and constructors.
 */
object ApiModelOutline0 {
    /**
     * The body is empty, so calling this has no effect.
     */
    @JvmStatic
    fun empty() {}

    @JvmStatic
    fun fileSystemException(s: String?, s1: String?, s2: String?): FileSystemException {
        // The arguments are the file, the other file and the reason, and any of them may be null.
        return FileSystemException(s, s1, s2)
    }

    @JvmStatic
    fun noSuchFileException(s: String?, s1: String?, s2: String?): NoSuchFileException {
        return NoSuchFileException(s, s1, s2)
    }

    @JvmStatic
    fun completableFuture(): CompletableFuture<Any> {
        // The new future starts out incomplete.
        return CompletableFuture()
    }

    @JvmStatic
    fun cachedCtor(o: `ClassValueCtorCache$cache$1`, c: Class<*>?): Any? {
        return o.get(c)
    }
}
