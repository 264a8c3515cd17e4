/*
 * Registers this device with a dashboard over HTTP and turns the reply into a GroupsResult.
 * execute posts a JSON body built from the trimmed, length-capped constructor values. A 2xx reply
 * is read through readBounded and parsed by AppUtils.parseGroups into GroupsReceived. Any other
 * status or thrown exception becomes GroupsFailure, and the finally block disconnects whether the
 * call succeeds or fails.
 */
package app.connection.internal

import app.license.AppUtils
import app.provisioning.GroupsEmpty
import app.provisioning.GroupsFailure
import app.provisioning.GroupsReceived
import app.provisioning.GroupsResult
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

/**
 * Posts this device's code, unit name and current path to the dashboard as JSON
 * and reads back its groups.
 */
class MemberRegistrationRequest(
    private val deviceCode: String,
    private val username: String,
    private val jalurSekarang: String,
) {
    suspend fun execute(): GroupsResult {
        // No dashboard address is set, so this returns GroupsEmpty.
        val groupsUrl = "".trim().trimEnd('/')
        if (groupsUrl.isBlank()) return GroupsEmpty
        var connection: HttpURLConnection? = null
        return try {
            connection = (URL("$groupsUrl/api/anggota").openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                connectTimeout = 12_000
                readTimeout = 12_000
                doOutput = true
                setRequestProperty("Content-Type", "application/json; charset=utf-8")
                setRequestProperty("Accept", "application/json")
            }
            connection.outputStream.use { output ->
                val body = JSONObject().put("kodePerangkat", deviceCode)
                // Unit and path are optional: each is trimmed, capped at 64 or 256 chars, and left
                // out when empty.
                username.trim().take(64).takeIf(String::isNotEmpty)?.let {
                    body.put("unit", it)
                }
                jalurSekarang.trim().take(256).takeIf(String::isNotEmpty)?.let {
                    body.put("jalur", it)
                }
                output.write(body.toString().toByteArray(Charsets.UTF_8))
            }
            val code = connection.responseCode
            // Any status outside 200..299, such as 404, yields GroupsFailure carrying that code; a
            // null body parses as an empty string.
            if (code !in 200..299) GroupsFailure("Dashboard menjawab $code.")
            else GroupsReceived(AppUtils.parseGroups(readBounded(connection) ?: ""))
        } catch (e: Exception) {
            // An exception without a message is reported by its class name.
            GroupsFailure(e.message ?: e.javaClass.simpleName)
        } finally {
            runCatching { connection?.disconnect() }
        }
    }

    /** Keep malformed or hostile bodies bounded without buffering an unbounded reply. */
    private fun readBounded(connection: HttpURLConnection): String? {
        val stream = connection.inputStream ?: return null
        val builder = StringBuilder()
        val chunk = CharArray(8192)
        BufferedReader(InputStreamReader(stream, Charsets.UTF_8)).use { reader ->
            while (builder.length < 256 * 1024) {
                val read = reader.read(chunk)
                if (read <= 0) break
                builder.append(chunk, 0, read)
            }
        }
        return builder.toString()
    }
}
