/*
 * Keeps user attributes in memory, keyed by string and typed as String, Int, Float, Boolean, Date
 * or Instant, and mirrors them to a JSON file in a lazily created folder. Setters go through
 * saveAttribute, which checks the value's type against the configured custom property, replaces
 * any earlier entry for the key and schedules a background write. Before each write,
 * retrieveAttributes merges the file into the list once, so keys set before loading win over
 * stored ones. Changes to the list and the file writes are synchronized on the object, and file
 * I/O runs on IO coroutines in a supervisor scope that close cancels.
 */
package io.fenteno.managers

import io.fenteno.ext.LogLevel
import io.fenteno.ext.PLYLogger
import io.fenteno.models.PLYCustomPropertyDataType
import io.fenteno.network.PLYJsonProvider
import io.fenteno.views.toDate
import io.fenteno.views.toISO8601
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.time.Instant
import java.util.Date
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.encodeToStream
import kotlinx.serialization.json.floatOrNull
import kotlinx.serialization.json.intOrNull

internal object PLYUserAttributeManager: CoroutineScope {
    /**
     * A SupervisorJob keeps one failed init or save coroutine from cancelling the others, and
     * after close cancels it, later launches start already cancelled.
     */
    private val job: CompletableJob = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    private const val FILE_NAME = "user_attributes.json"
    private val attributes = mutableListOf<UserAttribute>()
    // Set once the stored attributes have been loaded from disk
    private var fileRead = false

    /**
     * Runs on first access to the object and prepares an empty file; a failure is only logged, and
     * later reads and writes try the file again.
     */
    init {
        launch(Dispatchers.IO) {

            try {
                if (!folder.exists()) {
                    folder.mkdirs()
                }
                if (!hasFile()) {
                    val file = File(folder, FILE_NAME)
                    file.createNewFile()
                }
            } catch (e: Throwable){
                PLYLogger.log(e.message ?: "Creating $FILE_NAME in $folder failed", e, LogLevel.INFO)
            }
        }
    }

    /**
     * type holds the Java simple name of the boxed value, for example "Integer" for an Int, and is
     * what the reader uses to rebuild the value.
     */
    internal data class UserAttribute(val key: String, val value: Any, val type: String)
    @Serializable
    internal data class UserAttributeJson(val key: String, val value: JsonPrimitive?, val type: String)

    /**
     * Returns the live backing list, so callers see later changes; attributes() below returns a
     * copy taken at call time instead.
     */
    internal fun getAttributes(): List<UserAttribute> {
        return attributes
    }

    internal fun attributes(): List<UserAttribute> {
        return attributes.toList()
    }

    /**
     * Returns null for an unknown key; a Double value comes back narrowed to Float.
     */
    fun get(key: String): Any? {
        return (attributes().firstOrNull { it.key == key }?.value)?.let {
            when (it) {
                is Double -> it.toFloat()
                else -> it
            }
        }
    }

    fun all(): Map<String, Any> {
        return attributes().associate {
            it.key to it.value
        }
    }

    /**
     * Keeps only keys that are configured custom properties, e.g. attributes plan and age with
     * only age configured give {age}.
     */
    internal fun allToSend(): Map<String, Any> {
        return all().filter {
            PLYManager.storage.configuration.customProperties.any { attribute -> attribute.key == it.key }
        }
    }

    fun set(key: String, value: String) {
        saveAttribute(key, value)
    }

    fun set(key: String, value: Int) {
        saveAttribute(key, value)
    }

    fun set(key: String, value: Float) {
        saveAttribute(key, value)
    }

    fun set(key: String, value: Boolean) {
        saveAttribute(key, value)
    }

    fun set(key: String, value: Date) {
        saveAttribute(key, value)
    }

    fun set(key: String, value: Instant) {
        saveAttribute(key, value)
    }

    @Synchronized
    internal fun saveAttribute(key: String, value: Any) {

        // A key with no configured property skips the type check and is saved with any supported
        // type.
        val customPropertyDataType = PLYManager.storage.configuration.customProperties.firstOrNull { it.key == key }

        // Date and Instant both map to the date type, so either can fill a date property.
        val valueDataType = when(value) {
            is String -> PLYCustomPropertyDataType.string
            is Int -> PLYCustomPropertyDataType.int
            is Float -> PLYCustomPropertyDataType.float
            is Boolean -> PLYCustomPropertyDataType.bool
            is Date -> PLYCustomPropertyDataType.date
            is Instant -> PLYCustomPropertyDataType.date
            else -> null
        }

        // E.g. a property configured as int and set with "5" has type string here, so it is logged
        // and dropped and the old value stays.
        if(customPropertyDataType != null && customPropertyDataType.dataType != valueDataType) {
            PLYLogger.d("User attribute $key cannot be saved.\nReason: type ${customPropertyDataType.dataType} in Fenteno Console when set with ${value::class.java}")
            return
        }

        // Removes any earlier value for the key and saves only if something was removed.
        clear(key)

        if (key.isBlank())
            return

        // clear has just removed the key under the same lock, so the value is appended as a new
        // entry.
        val index = attributes().indexOfFirst { it.key == key }
        if (index == -1) {
            PLYLogger.internalLog("Save attribute $key $value as ${value.javaClass.simpleName}")
            attributes.add(UserAttribute(key, value, value.javaClass.simpleName))
            saveAttributes()
        }
    }

    /**
     * Marking the file as read makes the pending save write an empty list rather than reload the
     * old values first.
     */
    @Synchronized
    fun clearAll() {
        attributes.clear()
        // Nothing stored is kept, so the file need not be loaded before it is rewritten.
        fileRead = true
        saveAttributes()
    }

    @Synchronized
    fun clear(key: String) {
        // removeAll is true only when an entry matched, so an unknown key does not trigger a
        // write.
        val removed = attributes.removeAll { it.key == key }
        if (removed)
            saveAttributes()
    }

    /**
     * If the file is missing, the list is marked as loaded with nothing added; if reading throws,
     * fileRead stays false, so the next save retries and skips its write.
     */
    internal suspend fun retrieveAttributes() {
        withContext(Dispatchers.IO) {
            if (fileRead) return@withContext
            try {
                if (hasFile()) {
                    File(folder, FILE_NAME).inputStream().use { readFromFile(it) }
                }
                fileRead = true
            } catch (e: Throwable) {
                PLYLogger.log("Reading user attributes failed", e, LogLevel.ERROR)
            }
        }
    }

    /**
     * A blank file, as created by init, leaves the list unchanged; decode errors are rethrown so
     * retrieveAttributes keeps fileRead false.
     */
    @Synchronized
    private fun readFromFile(stream: FileInputStream?) {
        stream?.let {
            val list = try {
                val content = it.readBytes().toString(Charsets.UTF_8)
                if (content.isBlank()) return
                PLYJsonProvider.json.decodeFromString(ListSerializer(UserAttributeJson.serializer()), content)
            } catch (e: Throwable) {
                PLYLogger.log("Reading user attributes failed", e, LogLevel.ERROR)
                throw e
            }

            attributes.addAll(
                list
                    .filter { newAttribute -> attributes().none { oldAttribute -> newAttribute.key == oldAttribute.key } }
                    .mapNotNull {
                        // Entries whose value cannot be rebuilt for their type, e.g. type
                        // "Integer" with value "abc", are dropped.
                        retrieveProperAttributeValue(it)?.let { value ->
                            UserAttribute(it.key, value, it.type)
                        }
                    }
            )
        }
    }

    /**
     * Date strings go through toDate and keep the raw primitive when it yields null; an unparsable
     * Instant keeps its string, and unknown types fall back to the string content.
     */
    private fun retrieveProperAttributeValue(attribute: UserAttributeJson): Any? {
        return when {
            attribute.type == Date::class.java.simpleName -> {
                if (attribute.value?.isString == true) {
                    toDate(attribute.value.content) ?: attribute.value
                } else {
                    attribute.value
                }
            }
            attribute.type == String::class.java.simpleName -> {
                attribute.value?.content
            }
            // javaObjectType gives the boxed names "Boolean", "Integer" and "Float" that
            // saveAttribute stored, where Int::class.java would give "int".
            attribute.type == Boolean::class.javaObjectType.simpleName -> {
                attribute.value?.booleanOrNull
            }
            attribute.type == Int::class.javaObjectType.simpleName -> {
                attribute.value?.intOrNull
            }
            attribute.type == Float::class.javaObjectType.simpleName -> {
                attribute.value?.floatOrNull
            }
            attribute.type == Instant::class.java.simpleName -> {
                if (attribute.value?.isString == true) {
                    try {
                        Instant.parse(attribute.value.content)
                    } catch (e: Throwable) {
                        attribute.value.content
                    }
                } else {
                    attribute.value?.content
                }
            }
            else -> {
                attribute.value?.content
            }
        }
    }

    private lateinit var saveJob: Job
    internal fun saveAttributes() {
        // Cancelling the previous save before launching a new one lets a burst of changes end in
        // one write of the latest list.
        if(::saveJob.isInitialized) saveJob.cancel()
        saveJob =
            launch(Dispatchers.IO) {
                // The stored attributes are loaded into the list first; while they cannot be read,
                // the file is left as it is.
                retrieveAttributes()
                try {
                    // outputStream replaces the file's contents with the whole current list.
                    if (fileRead) File(folder, FILE_NAME).outputStream().use { saveInFile(it) }
                } catch (e: Throwable) {
                    PLYLogger.internalLog(e.message ?: "Saving user attributes failed", e, LogLevel.ERROR)
                }
            }
    }

    @Synchronized
    private fun saveInFile(stream: FileOutputStream) {
        // Dates are written with toISO8601 and Instants in the ISO form that Instant.parse reads
        // back; any other value type is stored as a null value.
        val list = attributes().map {
            val value = when (val value = it.value) {
                is Date -> JsonPrimitive(value.toISO8601())
                is String -> JsonPrimitive(value)
                is Boolean -> JsonPrimitive(value)
                is Int -> JsonPrimitive(value)
                is Float -> JsonPrimitive(value)
                is Instant -> JsonPrimitive(value.toString())
                else -> null
            }
            UserAttributeJson(
                it.key,
                value,
                it.type
            )
        }

        // Encoding errors are logged and not rethrown, so the launching coroutine ends normally.
        try {
            PLYJsonProvider.json.encodeToStream(list, stream)
        } catch (e: Throwable) {
            PLYLogger.internalLog(e.message ?: "Saving user attributes failed", e, LogLevel.ERROR)
        }
    }

    /**
     * Built by createFolder on first use, which is normally the init block.
     */
    private val folder: File by lazy { createFolder() }
    private fun hasFile(): Boolean {
        // folder.list() returns null when the folder cannot be listed, which counts as no file.
        return folder.list()?.contains(FILE_NAME) ?: false
    }

    /**
     * Cancels the scope's job, which stops pending saves and makes later launches start already
     * cancelled.
     */
    internal fun close() {
        job.cancel()
    }
}
