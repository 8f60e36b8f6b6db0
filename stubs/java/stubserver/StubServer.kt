// Stand-in for the institute's backend: a small HTTP server on 127.0.0.1 answering the app's
// UserService paths. Every reply is computed from the request, data.json, the server's memory
// (issued codes, tokens, feedback) and the user of the bearer token.
package stubserver

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.time.Instant
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import javax.imageio.ImageIO

class HttpError(val code: Int, message: String) : Exception(message)

/** A reply that is not JSON. */
class Raw(val type: String, val bytes: ByteArray)

/** One request: its caller (null on the open paths), JSON body, path and the host it was sent to. */
class Req(private val me: JsonObject?, val body: JsonObject, val path: String, private val host: String) {
    val user: JsonObject get() = me!!
    val uid: String get() = user.s("_id")!!
    fun str(key: String) = body.s(key) ?: throw HttpError(400, "$key is required")
    fun url(path: String) = "http://$host$path"
}

class StubServer(port: Int) {
    private val data = StubData.load()
    private val codes = ConcurrentHashMap<String, String>()  // phone -> unused code
    private val tokens = ConcurrentHashMap<String, String>()  // token -> user id
    private val feedback = ConcurrentHashMap<String, MutableList<JsonObject>>()  // user id -> sent
    private val random = SecureRandom()
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val pool = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val port: Int get() = server.address.port

    private val open = setOf("POST notifications/send-otp", "POST notifications/verify-otp", "GET logo/*", "GET files/*")
    private val routes: Map<String, (Req) -> Any> = mapOf(
        "POST notifications/send-otp" to ::sendOtp,
        "POST notifications/verify-otp" to ::verifyOtp,
        "POST orgRights/fetch/rights" to { r: Req -> mapOf("right" to (org(r.str("orgId")).getAsJsonObject("rights").get(r.str("role")) ?: emptyList<Any>())) },
        "POST user/dashboard/v2" to ::dashboard,
        "POST doubt/fetch/my" to { r: Req -> mapOf("doubts" to doubts(r).map { mapOf("doubtId" to it.s("_id"), "description" to it.s("description"), "replies" to it.get("replies")) }) },
        "GET course/all" to { _: Req -> data.all("courses").map { mapOf("_id" to it.s("_id"), "name" to it.s("name")) } },
        "POST user/dashboard" to { r: Req -> val id = orgOf(r).s("_id"); mapOf("courseOffered" to data.all("courses").filter { it.s("orgId") == id }.map { mapOf("_id" to it.s("_id"), "name" to it.s("name")) }) },
        "POST batch/fetch/batch/users" to { r: Req -> val id = orgOf(r).s("_id"); data.all("batches").filter { it.s("orgId") == id && isMember(r, it) }.map { mapOf("batches" to mapOf("_id" to it.s("_id"), "name" to it.s("name"))) } },
        "POST content/fetch/batch" to ::content,
        "POST package/fetch/course" to { r: Req -> val course = r.str("courseId"); data.all("packages").filter { it.s("user") == r.uid && it.s("course") == course }.map { p -> listOf("packageOffered", "usercoursePackageId", "type", "code").associateWith { p.s(it) } } },
        "POST user/details/v2" to { r: Req -> val id = orgOf(r).s("_id"); data.all("attempts").filter { it.s("user") == r.uid && data.quizOf(it).s("orgId") == id }.map { mapOf("_id" to it.s("_id"), "quizId" to it.s("quiz"), "name" to data.quizOf(it).s("name"), "marks" to Tally(data.graded(it)).marks) } },
        "POST organisation/search" to ::institute,
        "GET logo/*" to ::logo,
        "GET files/*" to { r: Req -> val item = data.all("content").firstOrNull { c -> c.getAsJsonArray("files").any { it.asString == "/" + r.path } } ?: throw HttpError(404, "Not found"); Raw("text/plain; charset=utf-8", (item.s("title") + "\n").toByteArray()) },
        "POST analysis/subject" to { r: Req -> bySubject(attempt(r)).map { (subject, g) -> Tally(g).let { t -> mapOf("_id" to subject.s("_id"), "subject" to subject.s("name"), "totalQuestion" to t.total, "marks" to t.marks, "time" to t.time, "correct" to t.correct, "incorrect" to t.incorrect, "unattempted" to t.unattempted, "notVisited" to t.notVisited) } } },
        "POST analysis/chapter" to ::chapters,
        "POST attempt/quiz/topper" to ::topper,
        "POST quiz/show" to ::questions,
        "POST feedback/create" to { r: Req -> r.str("rating"); feedback.computeIfAbsent(r.uid) { CopyOnWriteArrayList() }.add(r.body); mapOf("message" to "feedback_saved") },
    )

    init {
        server.executor = pool
        server.createContext("/") { handle(it) }
    }

    fun start() = server.start()

    fun stop() {
        server.stop(0)
        pool.shutdownNow()
    }

    /** The unused code last issued for this number, as the text message would bring it. */
    fun issuedCode(phone: String): String? = codes[phone]

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.trim('/')
        val (status, reply) = try {
            val exact = "${ex.requestMethod} $path"
            val key = if (exact in routes) exact else "${ex.requestMethod} ${path.substringBeforeLast('/')}/*"
            val route = routes[key] ?: throw HttpError(404, "Not found")
            val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
            val me = token?.let { tokens[it] }?.let { data.byId("users", it) }
            if (me == null && key !in open) throw HttpError(401, "Unauthorized")
            val text = ex.requestBody.reader().readText()
            val body = runCatching { if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject }
                .getOrElse { throw HttpError(400, "Body is not a JSON object") }
            200 to route(Req(me, body, path, ex.requestHeaders.getFirst("Host") ?: "127.0.0.1:$port"))
        } catch (e: HttpError) {
            e.code to mapOf("message" to e.message)
        } catch (e: Exception) {
            e.printStackTrace()
            500 to mapOf("message" to e.toString())
        }
        println("${ex.requestMethod} /$path -> $status")
        val raw = reply as? Raw ?: Raw("application/json; charset=utf-8", gson.toJson(reply).toByteArray())
        ex.responseHeaders.set("Content-Type", raw.type)
        ex.sendResponseHeaders(status, raw.bytes.size.toLong())
        ex.responseBody.use { it.write(raw.bytes) }
    }

    private fun sendOtp(r: Req): Any {
        val phone = r.str("phone").trim()
        data.userByPhone(phone) ?: throw HttpError(404, "No user is registered with this number")
        val code = "%06d".format(random.nextInt(1_000_000))
        codes[phone] = code
        println("OTP for $phone: $code")
        return mapOf("message" to "otp_sent")
    }

    private fun verifyOtp(r: Req): Any {
        val phone = r.str("phone").trim()
        if (!codes.remove(phone, r.body.s("otp") ?: "")) throw HttpError(400, "Invalid OTP")
        val user = data.userByPhone(phone)!!
        val token = UUID.randomUUID().toString()
        tokens[token] = user.s("_id")!!
        val links = user.objs("organisations")
        val orgs = links.map { org(it.s("orgId")) }.map { mapOf("_id" to it.s("_id"), "name" to it.s("name"), "logo" to r.url(it.s("logo")!!)) }
        return mapOf("message" to "otp_verified", "token" to token,
            "user" to mapOf("_id" to user.s("_id"), "name" to user.s("name"), "organisations" to orgs, "roles" to links))
    }

    private fun org(id: String?) = data.byId("organisations", id) ?: throw HttpError(404, "Organisation not found")

    /** The organisation the body names, when the caller belongs to it. */
    private fun orgOf(r: Req): JsonObject {
        val id = r.str("orgId")
        if (r.user.objs("organisations").none { it.s("orgId") == id }) throw HttpError(404, "Organisation not found")
        return org(id)
    }

    private fun isMember(r: Req, batch: JsonObject) = batch.getAsJsonArray("members").any { it.asString == r.uid }

    /** The caller's doubts in the organisation the body names, newest first. */
    private fun doubts(r: Req): List<JsonObject> {
        val id = orgOf(r).s("_id")
        return data.all("doubts").filter { it.s("user") == r.uid && it.s("orgId") == id }.sortedByDescending { Instant.parse(it.s("time")) }
    }

    private fun dashboard(r: Req): Any {
        val id = orgOf(r).s("_id")
        val today = LocalDate.now()
        val dose = data.all("dailyDose").filter { it.s("user") == r.uid }.sortedBy { it.i("daysAgo") }
            .groupBy { today.minusDays(it.i("daysAgo").toLong()).format(DAY) }
            .map { (day, list) -> mapOf("_id" to day, "response" to list.map { mapOf("dailyDoseType" to it.i("dailyDoseType")) }) }
        val now = Instant.now()
        val upcoming = data.all("quizzes").filter { it.s("orgId") == id && Instant.parse(it.s("scheduleStart")).isAfter(now) }
            .sortedBy { Instant.parse(it.s("scheduleStart")) }
            .map { mapOf("quizDetails" to mapOf("name" to it.s("name"), "duration" to it.i("duration")), "scheduleStart" to it.s("scheduleStart")) }
        val weakest = data.all("attempts").filter { it.s("user") == r.uid && data.quizOf(it).s("orgId") == id }
            .flatMap { data.graded(it) }.filter { it.attempted }.groupBy { it.q.s("topic") }
            .map { (topic, g) -> mapOf("name" to topic, "accuracy" to g.count { it.correct } * 100.0 / g.size) }
            .minByOrNull { it["accuracy"] as Double }
        return mapOf("dailyDose" to dose,
            "doubts" to doubts(r).map { mapOf("doubtId" to it.s("_id"), "description" to it.s("description")) },
            "upcommingQuiz" to mapOf("upcoming" to upcoming), "topicAccuracy" to (weakest ?: emptyMap()))
    }

    private fun content(r: Req): Any {
        val batch = data.byId("batches", r.str("batchId"))?.takeIf { isMember(r, it) } ?: throw HttpError(404, "Batch not found")
        return data.all("content").filter { it.s("batchId") == batch.s("_id") }
            .map { c -> mapOf("title" to c.s("title"), "uri" to c.getAsJsonArray("files").map { mapOf("url" to r.url(it.asString)) }) }
    }

    private fun institute(r: Req): Any {
        val o = orgOf(r)
        return mapOf("logo" to r.url(o.s("logo")!!), "name" to o.s("name"),
            "location" to listOf("phone", "email", "address", "lat", "long").associateWith { o.s(it) })
    }

    /** A solid square in the organisation's colour. */
    private fun logo(r: Req): Any {
        val o = data.all("organisations").firstOrNull { it.s("logo") == "/" + r.path } ?: throw HttpError(404, "Not found")
        val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = Color.decode(o.s("color")); fillRect(0, 0, 64, 64); dispose() }
        return Raw("image/png", ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray())
    }

    /** The caller's attempt the body names. */
    private fun attempt(r: Req) =
        data.byId("attempts", r.str("attemptId"))?.takeIf { it.s("user") == r.uid } ?: throw HttpError(404, "Attempt not found")

    private fun bySubject(attempt: JsonObject) = data.graded(attempt).groupBy { it.q.getAsJsonObject("subject") }

    private fun chapters(r: Req) = bySubject(attempt(r)).map { (subject, g) ->
        mapOf("subject" to subject.s("name"), "chapters" to g.groupBy { it.q.getAsJsonObject("chapter") }.map { (chapter, cg) ->
            Tally(cg).let { t -> mapOf("_id" to mapOf("id" to chapter.s("_id"), "name" to chapter.s("name")),
                "correct" to t.correct, "inCorrect" to t.incorrect, "marks" to t.marks, "responseTime" to t.time) }
        })
    }

    /** The attempt beside the best-marked attempt of the same quiz. */
    private fun topper(r: Req): Any {
        val mine = attempt(r)
        val best = data.all("attempts").filter { it.s("quiz") == mine.s("quiz") }.maxByOrNull { Tally(data.graded(it)).marks }!!
        fun score(a: JsonObject) = Tally(data.graded(a)).let { t ->
            mapOf("name" to data.byId("users", a.s("user"))?.s("name"), "marks" to t.marks, "correct" to t.correct, "incorrect" to t.incorrect, "time" to t.time)
        }
        return mapOf("user" to score(mine), "topper" to score(best))
    }

    /** Each question of the attempt's quiz with the answer given, whether it is right, and the marks it earned. */
    private fun questions(r: Req) = mapOf("questions" to data.graded(attempt(r)).map { g ->
        g.q.deepCopy().apply {
            remove("topic")
            addProperty("attmpted_answer", g.given)
            addProperty("isCorrect", g.correct)
            addProperty("isVisit", g.visited)
            addProperty("marks", g.marks)
            addProperty("responseTime", g.time)
        }
    })

    companion object {
        private val DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy")
    }
}

/** Runs the stand-in server on the port in system property "stub.port" (default 8080) until killed. */
fun main() {
    val server = StubServer(System.getProperty("stub.port", "8080").toInt())
    server.start()
    println("Stub server on http://127.0.0.1:${server.port}/")
    Thread.currentThread().join()
}
