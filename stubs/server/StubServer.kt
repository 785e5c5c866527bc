// Stand-in for the app's own content and account server (the real one cannot be had).
// It replaces every call of com.velrovan.nivbible.apiServices.Api (app config, device token,
// festivals, image quotes, wallpapers, text quotes, videos, login, subscriptions, feedback), the
// yearly calendar JSON of view/Detailfun.kt, the legal pages of view/Login.kt and the media files
// the lists point to. Answers are computed from the JSON files in stubs/server/data and from what
// the server recorded (users, subscriptions, device tokens, feedback; kept in memory).
// Start: see stubs/README.md. Port: the one in Api.BASE_URL.
package stubs.server

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

class StubServer(private val dataDir: File = defaultDataDir()) {

    /** One device-token update as received. */
    data class TokenRecord(val appId: String, val deviceUdid: String, val token: String, val fields: Map<String, String>)

    /** A signed-in user. */
    data class User(val userId: String, val typeid: String, val authId: String, var name: String,
                    var email: String, var profileImageUrl: String, var token: String)

    /** A subscription recorded for a user (times in epoch ms). */
    data class Subscription(val userId: String, val productId: String, val orderId: String,
                            val start: Long, val end: Long, val durationType: String)

    /** A feedback message. */
    data class Feedback(val id: String, val userId: String, val email: String, val message: String)

    private var server: HttpServer? = null
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val lock = Any()
    private val tokens = mutableListOf<TokenRecord>()
    private val users = mutableListOf<User>()
    private val subscriptions = mutableMapOf<String, Subscription>()
    private val feedbacks = mutableListOf<Feedback>()
    private val nextUserId = AtomicInteger(1001)
    private val nextFeedbackId = AtomicInteger(1)

    /** Starts listening on the loopback address at [port]. */
    fun start(port: Int): StubServer {
        check(server == null) { "already started" }
        require(File(dataDir, "config.json").isFile) { "no data files in ${dataDir.absolutePath}" }
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        s.createContext("/") { ex ->
            try {
                handle(ex)
            } catch (e: Exception) {
                e.printStackTrace()
                send(ex, 500, "text/plain", ("server error: " + e).toByteArray())
            } finally {
                ex.close()
            }
        }
        s.executor = Executors.newFixedThreadPool(4) { r -> Thread(r, "stub-server").apply { isDaemon = true } }
        s.start()
        server = s
        return this
    }

    /** Stops the server at once. */
    fun stop() {
        val s = server ?: return
        server = null
        s.stop(0)
        (s.executor as? java.util.concurrent.ExecutorService)?.shutdownNow()
    }

    /** What the server recorded (for tests and logs). */
    fun deviceTokens(): List<TokenRecord> = synchronized(lock) { tokens.toList() }
    fun users(): List<User> = synchronized(lock) { users.map { it.copy() } }
    fun feedback(): List<Feedback> = synchronized(lock) { feedbacks.toList() }

    // ------------------------------------------------------------------ routing

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.rawPath.trimStart('/')
        val params = parseQuery(ex.requestURI.rawQuery).toMutableMap()
        if (ex.requestMethod == "POST") {
            params.putAll(parseQuery(ex.requestBody.readBytes().toString(Charsets.UTF_8)))
        }
        val base = "http://" + (ex.requestHeaders.getFirst("Host") ?: "127.0.0.1:${ex.localAddress.port}") + "/"
        val get = ex.requestMethod == "GET"
        val post = ex.requestMethod == "POST"
        when {
            get && path == "api/config" -> config(ex, params, base)
            post && path == "api/device-token" -> deviceToken(ex, params)
            get && path == "api/festivals" -> festivals(ex, params, base)
            get && path == "api/image-categories" -> categories(ex, "image_categories.json")
            get && path == "api/images" -> imageList(ex, params, base, "image_categories.json", "images.json")
            get && path == "api/wallpaper-categories" -> categories(ex, "wallpaper_categories.json")
            get && path == "api/wallpapers" -> imageList(ex, params, base, "wallpaper_categories.json", "wallpapers.json")
            get && path == "api/text-categories" -> textCategories(ex)
            get && path == "api/quotes" -> quotes(ex, params)
            get && path == "api/video-categories" -> categories(ex, "video_categories.json")
            get && path == "api/videos" -> videos(ex, params, base)
            post && path == "api/login" -> login(ex, params, base)
            get && path == "api/subscription" -> getSubscription(ex, params)
            post && path == "api/subscription" -> createSubscription(ex, params)
            post && path == "api/feedback" -> feedback(ex, params)
            get && path.startsWith("BibleVersion/calendar/") -> calendarYear(ex, path.removePrefix("BibleVersion/calendar/"))
            get && (path == "Terms_Conditions.html" || path == "Privacy_Policy.html") ->
                send(ex, 200, "text/html; charset=utf-8", File(dataDir, "legal/$path").readBytes())
            get && path.startsWith("media/") -> media(ex, path.removePrefix("media/"))
            else -> json(ex, 404, obj("result" to "0", "msg" to "no such endpoint: ${ex.requestMethod} /$path"))
        }
    }

    // ------------------------------------------------------------------ app config and device token

    private fun apps(): List<JsonObject> = readArray("config.json", "apps")

    private fun config(ex: HttpExchange, p: Map<String, String>, base: String) {
        val pkg = p["package"].orEmpty()
        val app = apps().firstOrNull { it.str("package") == pkg }
            ?: return json(ex, 404, obj("result" to "0", "msg" to "unknown package: $pkg"))
        val data = app.deepCopy()
        data.remove("package")
        val audio = data.getAsJsonObject("bible_audio_info")
        audio.addProperty("audio_basepath", audio.str("audio_basepath").replace("{base}", base))
        json(ex, 200, JsonObject().apply { addProperty("result", "1"); add("data", data) })
    }

    private fun deviceToken(ex: HttpExchange, p: Map<String, String>) {
        val appId = p["app_id"].orEmpty()
        val token = p["device_token"].orEmpty()
        val udid = p["device_udid"].orEmpty()
        val status = when {
            apps().none { it.str("push_appid") == appId } -> "unknown app id: $appId"
            token.isEmpty() -> "device_token missing"
            udid.isEmpty() -> "device_udid missing"
            else -> null
        }
        if (status != null) return json(ex, 200, obj("status" to "0", "msg" to status))
        val count = synchronized(lock) {
            tokens.removeAll { it.appId == appId && it.deviceUdid == udid }
            tokens += TokenRecord(appId, udid, token, p)
            tokens.size
        }
        json(ex, 200, obj("status" to "1", "msg" to "token recorded ($count devices)"))
    }

    // ------------------------------------------------------------------ festivals and calendar

    private fun festivals(ex: HttpExchange, p: Map<String, String>, base: String) {
        val year = p["year"].orEmpty()
        val calendarId = p["calendar_id"].orEmpty()
        val after = p["last_fetched_year"]?.toIntOrNull() ?: 0
        if (!year.matches(Regex("\\d{4}"))) return json(ex, 200, JsonObject().apply {
            addProperty("result", "0"); add("data", JsonArray())
        })
        val file = File(dataDir, "festivals/$year.json")
        val rows = if (file.isFile) parse(file).asJsonArray.map { it.asJsonObject } else emptyList()
        val out = JsonArray()
        rows.filter { it.str("calendar_id") == calendarId && (it.str("published").toIntOrNull() ?: 0) > after }
            .sortedBy { it.str("date") }
            .forEach { f ->
                val date = LocalDate.parse(f.str("date"))
                out.add(JsonObject().apply {
                    addProperty("background_image", "${base}media/images/bg-${f.str("id")}.png")
                    addProperty("book_number", f.str("book"))
                    addProperty("calendar_id", f.str("calendar_id"))
                    addProperty("category_id", f.str("category_id"))
                    addProperty("chapter_number", f.str("chapter"))
                    addProperty("country", f.str("country"))
                    addProperty("district", f.str("district"))
                    addProperty("fasting_end_date", f.str("fasting_end").takeIf { it.isNotEmpty() }?.let { epochNoon(LocalDate.parse(it)).toString() } ?: "")
                    addProperty("fasting_start_date", f.str("fasting_start").takeIf { it.isNotEmpty() }?.let { epochNoon(LocalDate.parse(it)).toString() } ?: "")
                    addProperty("festivel_date", epochNoon(date))
                    addProperty("festivel_description", f.str("description"))
                    addProperty("festivel_image", "${base}media/images/${f.str("id")}.png")
                    addProperty("festivel_short_description", f.str("short"))
                    addProperty("festivel_title", f.str("title"))
                    addProperty("festivel_type", f.str("type"))
                    addProperty("last_fetched_year", f.str("published"))
                    addProperty("state", f.str("state"))
                    addProperty("theme_color", f.str("theme_color"))
                    addProperty("verse_number", f.str("verse"))
                    addProperty("year", year)
                })
            }
        json(ex, 200, JsonObject().apply { addProperty("result", "1"); add("data", out) })
    }

    /** {"1":{"1":"<epoch ms>",...,"31":...},...,"12":{...}}: each day of the year at noon UTC. */
    private fun calendarYear(ex: HttpExchange, name: String) {
        val year = Regex("(\\d{4})\\.json").matchEntire(name)?.groupValues?.get(1)?.toInt()
            ?: return json(ex, 404, obj("result" to "0", "msg" to "no calendar $name"))
        val out = JsonObject()
        for (month in 1..12) {
            val days = JsonObject()
            val first = LocalDate.of(year, month, 1)
            for (day in 1..first.lengthOfMonth()) days.addProperty(day.toString(), epochNoon(first.withDayOfMonth(day)).toString())
            out.add(month.toString(), days)
        }
        json(ex, 200, out)
    }

    // ------------------------------------------------------------------ images, wallpapers, quotes, videos

    private fun categories(ex: HttpExchange, file: String) {
        val list = JsonArray()
        readArray(file).forEach { c -> list.add(obj("category_id" to c.str("category_id"), "category_name" to c.str("category_name"))) }
        json(ex, 200, JsonObject().apply {
            addProperty("result", "1"); addProperty("msg", "${list.size()} categories")
            add("data", JsonObject().apply { add("category_list", list) })
        })
    }

    private fun imageList(ex: HttpExchange, p: Map<String, String>, base: String, categoriesFile: String, imagesFile: String) {
        val id = p["category_id"].orEmpty()
        val known = readArray(categoriesFile).any { it.str("category_id") == id }
        val list = JsonArray()
        if (known) readArray(imagesFile).filter { it.str("category_id") == id }.forEach { img ->
            list.add(obj("image_id" to img.str("image_id"),
                "image_url" to "${base}media/images/${img.str("image_id")}.png",
                "image_title" to img.str("image_title")))
        }
        json(ex, 200, JsonObject().apply {
            addProperty("result", if (known) "1" else "0")
            addProperty("msg", if (known) "${list.size()} images" else "unknown category: $id")
            add("data", JsonObject().apply { add("img_list", list) })
        })
    }

    private fun textCategories(ex: HttpExchange) {
        val list = JsonArray()
        readArray("text_categories.json").forEach { list.add(obj("category_id" to it.str("category_id"), "category" to it.str("category"))) }
        json(ex, 200, JsonObject().apply { addProperty("result", "1"); add("data", list) })
    }

    private fun quotes(ex: HttpExchange, p: Map<String, String>) {
        val id = p["category_id"].orEmpty()
        val known = readArray("text_categories.json").any { it.str("category_id") == id }
        val list = JsonArray()
        if (known) readArray("quotes.json").filter { it.str("category_id") == id }.forEach { q ->
            list.add(obj("author" to q.str("author"), "category_id" to id, "quotes_id" to q.str("quotes_id"), "quotes_name" to q.str("quotes_name")))
        }
        json(ex, 200, JsonObject().apply { addProperty("result", if (known) "1" else "0"); add("data", list) })
    }

    private fun videos(ex: HttpExchange, p: Map<String, String>, base: String) {
        val id = p["category_id"].orEmpty()
        val known = readArray("video_categories.json").any { it.str("category_id") == id }
        val list = JsonArray()
        if (known) readArray("videos.json").filter { it.str("category_id") == id }.forEach { v ->
            val vid = v.str("video_id")
            list.add(obj("video_id" to vid, "category_id" to id, "video_title" to v.str("video_title"),
                "video_url" to "${base}media/videos/$vid.mp4", "video_image" to "${base}media/images/$vid.png"))
        }
        json(ex, 200, JsonObject().apply {
            addProperty("result", if (known) "1" else "0")
            addProperty("msg", if (known) "${list.size()} videos" else "unknown category: $id")
            add("data", JsonObject().apply { add("video_list", list) })
        })
    }

    // ------------------------------------------------------------------ login, subscriptions, feedback

    private fun login(ex: HttpExchange, p: Map<String, String>, base: String) {
        val typeid = p["typeid"].orEmpty()
        val authId = p["auth_id"].orEmpty()
        if (authId.isEmpty() || typeid.isEmpty()) return json(ex, 200, JsonObject().apply {
            addProperty("result", 0); addProperty("error", "typeid and auth_id are required")
            add("data", obj("user_id" to "", "profile_image_url" to "", "email" to "", "token" to "", "name" to ""))
        })
        val user = synchronized(lock) {
            val found = users.firstOrNull { it.typeid == typeid && it.authId == authId }
            val u = found ?: User(nextUserId.getAndIncrement().toString(), typeid, authId, "", "", "", "").also { users += it }
            p["name"]?.takeIf { it.isNotEmpty() }?.let { u.name = it }
            p["email"]?.takeIf { it.isNotEmpty() }?.let { u.email = it }
            u.profileImageUrl = p["profile_image"]?.takeIf { it.isNotEmpty() } ?: "${base}media/images/user-${u.userId}.png"
            u.token = UUID.randomUUID().toString()
            u.copy()
        }
        json(ex, 200, JsonObject().apply {
            addProperty("result", 1); addProperty("error", "")
            add("data", obj("user_id" to user.userId, "profile_image_url" to user.profileImageUrl,
                "email" to user.email, "token" to user.token, "name" to user.name))
        })
    }

    private fun subData(s: Subscription?) = obj(
        "startdate" to (s?.start?.toString() ?: ""),
        "enddate" to (s?.end?.toString() ?: ""),
        "durationtype" to (s?.durationType ?: "")
    )

    private fun getSubscription(ex: HttpExchange, p: Map<String, String>) {
        val userId = p["user_id"].orEmpty()
        val (sub, error) = synchronized(lock) {
            when {
                users.none { it.userId == userId } -> null to "unknown user: $userId"
                (subscriptions[userId]?.end ?: 0L) <= System.currentTimeMillis() -> null to "no subscription"
                else -> subscriptions[userId] to ""
            }
        }
        json(ex, 200, JsonObject().apply {
            addProperty("result", if (sub != null) "1" else "0"); addProperty("error", error); add("data", subData(sub))
        })
    }

    /** month_duration as the purchase actions send it: "2" 3 months, "4" 6 months, "5" 12 months. */
    private fun createSubscription(ex: HttpExchange, p: Map<String, String>) {
        val userId = p["user_id"].orEmpty()
        val months = mapOf("2" to 3L, "4" to 6L, "5" to 12L)[p["month_duration"]]
        val start = p["purchase_time"]?.toLongOrNull()
        val result: Pair<Subscription?, String> = synchronized(lock) {
            when {
                users.none { it.userId == userId } -> null to "unknown user: $userId"
                months == null -> null to "unknown month_duration: ${p["month_duration"]}"
                start == null -> null to "purchase_time must be epoch milliseconds"
                else -> {
                    val end = java.time.Instant.ofEpochMilli(start).atZone(ZoneOffset.UTC).plusMonths(months).toInstant().toEpochMilli()
                    val s = Subscription(userId, p["product_id"].orEmpty(), p["order_id"].orEmpty(), start, end, p["month_duration"]!!)
                    subscriptions[userId] = s
                    s to ""
                }
            }
        }
        json(ex, 200, JsonObject().apply {
            addProperty("result", if (result.first != null) "1" else "0"); addProperty("error", result.second)
            add("data", subData(result.first))
        })
    }

    private fun feedback(ex: HttpExchange, p: Map<String, String>) {
        val message = p["message"].orEmpty().trim()
        if (message.isEmpty()) return json(ex, 200, obj("result" to "0", "msg" to "message is empty", "feedback_id" to ""))
        val f = Feedback(nextFeedbackId.getAndIncrement().toString(), p["user_id"].orEmpty(), p["email"].orEmpty(), message)
        synchronized(lock) { feedbacks += f }
        json(ex, 200, obj("result" to "1", "msg" to "feedback stored", "feedback_id" to f.id))
    }

    // ------------------------------------------------------------------ media placeholders

    private fun media(ex: HttpExchange, path: String) {
        val m = Regex("(images|videos|audio)/([A-Za-z0-9_.-]+)\\.(png|jpg|mp4|mp3)").matchEntire(path)
            ?: return json(ex, 404, obj("result" to "0", "msg" to "no media $path"))
        val (kind, name, ext) = m.destructured
        when {
            kind == "images" && (ext == "png" || ext == "jpg") -> send(ex, 200, "image/png", Placeholders.png(name))
            kind == "videos" && ext == "mp4" -> send(ex, 200, "video/mp4", Placeholders.mp4())
            kind == "audio" && ext == "mp3" -> send(ex, 200, "audio/mpeg", Placeholders.mp3())
            else -> json(ex, 404, obj("result" to "0", "msg" to "no media $path"))
        }
    }

    // ------------------------------------------------------------------ helpers

    private fun parse(file: File): JsonElement = JsonParser.parseString(file.readText())

    private fun readArray(file: String, key: String? = null): List<JsonObject> {
        val root = parse(File(dataDir, file))
        val arr = if (key == null) root.asJsonArray else root.asJsonObject.getAsJsonArray(key)
        return arr.map { it.asJsonObject }
    }

    private fun JsonObject.str(key: String): String = get(key)?.takeIf { !it.isJsonNull }?.asString ?: ""

    private fun obj(vararg pairs: Pair<String, String>) = JsonObject().apply { pairs.forEach { addProperty(it.first, it.second) } }

    private fun epochNoon(date: LocalDate): Long =
        ZonedDateTime.of(date, LocalTime.NOON, ZoneOffset.UTC).toInstant().toEpochMilli()

    private fun json(ex: HttpExchange, code: Int, body: JsonElement) =
        send(ex, code, "application/json; charset=utf-8", gson.toJson(body).toByteArray())

    private fun send(ex: HttpExchange, code: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        /** The data files: system property stub.data, else stubs/server/data under the working directory. */
        fun defaultDataDir(): File = File(System.getProperty("stub.data") ?: "stubs/server/data")

        /** The port of the app's server setting, Api.BASE_URL. */
        fun settingPort(): Int = URI(com.velrovan.nivbible.apiServices.Api.BASE_URL).port

        private fun parseQuery(raw: String?): Map<String, String> =
            raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
                val i = it.indexOf('=')
                val k = if (i < 0) it else it.substring(0, i)
                val v = if (i < 0) "" else it.substring(i + 1)
                URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
            }

        /** Runs the server on the port of Api.BASE_URL (or args[0]) until the process is stopped. */
        @JvmStatic
        fun main(args: Array<String>) {
            val port = args.getOrNull(0)?.toInt() ?: settingPort()
            StubServer().start(port)
            println("stub server on http://127.0.0.1:$port/ with data from ${defaultDataDir().absolutePath}")
            Thread.currentThread().join()
        }
    }
}
