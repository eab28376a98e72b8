// Stand-in for the app's own backend (it can't be had here): a small HTTP server on the JDK's
// HttpServer, for the endpoints the app's jobs call, answering in the {"code","message","data"}
// envelope that com.ql.recovery.http.response.Response reads (code 200 is success).
package server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class AppServer(port: Int = 0, var latestVersion: String = "1.0.0", var minimumVersion: String = "1.0.0") {
    class Account(val id: Int, val nickname: String, val memberUntil: Long = 0L)
    class FeedbackEntry(val token: String, val content: String, val contact: String)

    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val accounts = ConcurrentHashMap<String, Account>()
    val feedbacks = CopyOnWriteArrayList<FeedbackEntry>()
    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/api/"

    init {
        server.createContext("/api/") { exchange ->
            try {
                route(exchange)
            } catch (e: Exception) {
                reply(exchange, 500, e.message ?: "server error", null)
            }
        }
    }

    fun start() = apply { server.start() }
    fun stop() = server.stop(0)

    /** Registers an account and returns its access token. */
    fun addAccount(account: Account): String = UUID.randomUUID().toString().also { accounts[it] = account }

    private fun route(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/api/")
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to java.net.URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val token = exchange.requestHeaders.getFirst("Authorization").orEmpty()
        when ("${exchange.requestMethod} $path") {
            "GET common/uiMode" -> ok(exchange, mapOf("id" to 1, "mode" to mapOf(
                "zaiConfigs" to emptyMap<String, Any>(), "version" to "1", "aiProMode" to 0)))
            "GET app/version" -> {
                val version = query["version"] ?: return reply(exchange, 400, "缺少版本号", null)
                val status = when {
                    compare(version, minimumVersion) < 0 -> "3"
                    compare(version, latestVersion) < 0 -> "2"
                    else -> "1"
                }
                ok(exchange, mapOf("version" to latestVersion, "version_status" to status))
            }
            "POST user/feedback" -> {
                val body = gson.fromJson(exchange.requestBody.reader().readText(), JsonObject::class.java)
                val content = body?.get("content")?.asString.orEmpty()
                if (content.isBlank()) return reply(exchange, 400, "反馈内容不能为空", null)
                feedbacks.add(FeedbackEntry(token, content, body?.get("contact")?.asString.orEmpty()))
                ok(exchange, true)
            }
            else -> {
                val account = accounts[token] ?: return reply(exchange, 20100, "请先登录", null)
                val member = account.memberUntil > System.currentTimeMillis()
                when ("${exchange.requestMethod} $path") {
                    "GET user" -> ok(exchange, mapOf("id" to account.id, "nickname" to account.nickname))
                    "GET user/vips" -> ok(exchange, if (!member) null else mapOf(
                        "expires_date" to account.memberUntil, "product_name" to "会员", "period_type" to 1,
                        "pay_type" to 1, "renewal_date" to account.memberUntil, "status" to 1, "price" to "9.9",
                        "times" to 0, "usage_times" to 0, "limit" to 0))
                    // A member's account can't be removed while the membership runs.
                    "DELETE user" -> ok(exchange, !member && accounts.remove(token) != null)
                    "GET oss/token" -> ok(exchange, mapOf("access_key_id" to "STS.${UUID.randomUUID()}",
                        "access_key_secret" to UUID.randomUUID().toString(), "security_token" to UUID.randomUUID().toString(),
                        "endpoint" to "http://127.0.0.1:$port/oss", "bucket_name" to "vault-${account.id}"))
                    else -> reply(exchange, 404, "接口不存在", null)
                }
            }
        }
    }

    private fun compare(a: String, b: String): Int {
        val x = a.split(".").map { it.toIntOrNull() ?: 0 }
        val y = b.split(".").map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val d = x.getOrElse(i) { 0 } - y.getOrElse(i) { 0 }
            if (d != 0) return d
        }
        return 0
    }

    private fun ok(exchange: HttpExchange, data: Any?) = reply(exchange, 200, "ok", data)

    private fun reply(exchange: HttpExchange, code: Int, message: String, data: Any?) {
        val bytes = gson.toJson(mapOf("code" to code, "message" to message, "data" to data)).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}

/** Runs the server on its own: the first argument is the port (8080 by default). */
fun main(args: Array<String>) {
    val server = AppServer(args.firstOrNull()?.toInt() ?: 8080).start()
    println("server stand-in at ${server.baseUrl}")
}
