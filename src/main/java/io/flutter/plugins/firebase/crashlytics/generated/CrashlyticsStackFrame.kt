/*
 * Holds one stack frame exchanged over a Pigeon channel. fromList rebuilds a frame from a list
 * whose positions are fixed, and toList writes it back in the same order. Equality and hashing use
 * deepEquals and deepHash field by field.
 */
package io.flutter.plugins.firebase.crashlytics.generated

data class CrashlyticsStackFrame(
    val className: String? = null,
    val method: String,
    val file: String,
    val line: String
) {
    companion object {
        /**
         * The list needs four elements. Index 0 may be null, but a null or non-String value at
         * index 1, 2 or 3 fails the cast.
         */
        fun fromList(pigeonVar_list: List<Any?>): CrashlyticsStackFrame {
            val className = pigeonVar_list[0] as String?
            val method = pigeonVar_list[1] as String
            val file = pigeonVar_list[2] as String
            val line = pigeonVar_list[3] as String
            return CrashlyticsStackFrame(className, method, file, line)
        }
    }
    fun toList(): List<Any?> {
        return listOf(
            className,
            method,
            file,
            line,
        )
    }

    override fun equals(other: Any?): Boolean {
        // An exact class match is required, so a subclass instance never equals a frame.
        if (other == null || other.javaClass != CrashlyticsStackFrame::class.java) {
            return false
        }
        if (this === other) {
            return true
        }
        val that = other as CrashlyticsStackFrame
        return GeneratedAndroidFirebaseCrashlyticsPigeonUtils.deepEquals(this.className, that.className) &&
            GeneratedAndroidFirebaseCrashlyticsPigeonUtils.deepEquals(this.method, that.method) &&
            GeneratedAndroidFirebaseCrashlyticsPigeonUtils.deepEquals(this.file, that.file) &&
            GeneratedAndroidFirebaseCrashlyticsPigeonUtils.deepEquals(this.line, that.line)
    }

    override fun hashCode(): Int {
        // The class hash is the seed, and each field is folded in as 31 * result + hash, in the
        // same order that equals checks them.
        var result = CrashlyticsStackFrame::class.java.hashCode()
        result = 31 * result + GeneratedAndroidFirebaseCrashlyticsPigeonUtils.deepHash(this.className)
        result = 31 * result + GeneratedAndroidFirebaseCrashlyticsPigeonUtils.deepHash(this.method)
        result = 31 * result + GeneratedAndroidFirebaseCrashlyticsPigeonUtils.deepHash(this.file)
        result = 31 * result + GeneratedAndroidFirebaseCrashlyticsPigeonUtils.deepHash(this.line)
        return result
    }
}
