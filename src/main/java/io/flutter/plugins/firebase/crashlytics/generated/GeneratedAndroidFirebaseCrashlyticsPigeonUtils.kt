/*
 * Compares and hashes values by content: arrays and lists element by element, maps by keys and
 * values, all else by equals.
 */
package io.flutter.plugins.firebase.crashlytics.generated

object GeneratedAndroidFirebaseCrashlyticsPigeonUtils {
    private fun elements(value: Any?): List<Any?>? = when (value) {
        is Array<*> -> value.asList()
        is ByteArray -> value.asList()
        is IntArray -> value.asList()
        is LongArray -> value.asList()
        is DoubleArray -> value.asList()
        is List<*> -> value
        else -> null
    }

    fun deepEquals(a: Any?, b: Any?): Boolean {
        val x = elements(a)
        val y = elements(b)
        // Arrays and lists are flattened alike, so an IntArray [1, 2] equals a List [1, 2].
        if (x != null && y != null) return x.size == y.size && x.indices.all { deepEquals(x[it], y[it]) }
        if (a is Map<*, *> && b is Map<*, *>) {
            return a.size == b.size && a.keys.all { b.containsKey(it) && deepEquals(a[it], b[it]) }
        }
        return a == b
    }

    fun deepHash(value: Any?): Int {
        // Hash for [1, 2]: 31 * 1 + 1 = 32, then 31 * 32 + 2 = 994.
        elements(value)?.let { list -> return list.fold(1) { hash, item -> 31 * hash + deepHash(item) } }
        // Summing per-entry xors makes the hash independent of map order, matching deepEquals on
        // maps.
        if (value is Map<*, *>) return value.entries.sumOf { deepHash(it.key) xor deepHash(it.value) }
        return value?.hashCode() ?: 0
    }
}
