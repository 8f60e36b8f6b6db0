// Stand-in for the institute's backend: the data file (stubserver/data.json on the class path)
// and the scoring of quiz attempts that the stub server's replies are computed from.
package stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

fun JsonObject.s(key: String): String? = get(key)?.takeIf { !it.isJsonNull }?.asString
fun JsonObject.i(key: String): Int = get(key)?.takeIf { !it.isJsonNull }?.asInt ?: 0
fun JsonObject.objs(key: String): List<JsonObject> = (get(key) as? JsonArray)?.map { it.asJsonObject } ?: emptyList()

/** One question of an attempt's quiz with the attempt's response to it (none: not visited). */
class Graded(val q: JsonObject, response: JsonObject?) {
    val visited = response != null
    val given = response?.s("answer") ?: ""
    val time = response?.i("time") ?: 0
    val attempted = given.isNotEmpty()
    val correct = attempted && given == q.s("answer")
    val marks = if (correct) q.i("marks") else 0
}

/** Counts over graded questions. */
class Tally(g: List<Graded>) {
    val total = g.size
    val marks = g.sumOf { it.marks }
    val time = g.sumOf { it.time }
    val correct = g.count { it.correct }
    val incorrect = g.count { it.attempted && !it.correct }
    val unattempted = g.count { it.visited && !it.attempted }
    val notVisited = g.count { !it.visited }
}

class StubData(val root: JsonObject) {
    fun all(kind: String) = root.objs(kind)
    fun byId(kind: String, id: String?) = all(kind).firstOrNull { it.s("_id") == id }
    fun userByPhone(phone: String) = all("users").firstOrNull { it.s("phone") == phone }

    fun quizOf(attempt: JsonObject) = byId("quizzes", attempt.s("quiz"))!!

    /** Every question of the attempt's quiz, in the quiz's order, with the attempt's response. */
    fun graded(attempt: JsonObject): List<Graded> {
        val responses = attempt.objs("responses").associateBy { it.s("questionId") }
        return quizOf(attempt).objs("questions").map { Graded(it, responses[it.s("_id")]) }
    }

    companion object {
        fun load() = StubData(
            StubData::class.java.getResourceAsStream("/stubserver/data.json")!!.reader().use {
                JsonParser.parseReader(it).asJsonObject
            })
    }
}
