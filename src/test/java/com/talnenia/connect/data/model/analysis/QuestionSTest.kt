/*
 * Round-trips a fully filled QuestionS through Java serialization and compares the copy with
 * equals. writeObject throws NotSerializableException if the question or any nested value is not
 * Serializable. The assertion covers only the fields that equals compares.
 */
package com.talnenia.connect.data.model.analysis

import com.talnenia.connect.data.model.quiz.Option
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import org.junit.Assert.assertEquals
import org.junit.Test

class QuestionSTest {
    @Test
    fun survivesJavaSerialization() {
        val question = QuestionS(
            id = "qn1", answer = "b", attmptedAnswer = "a", body = "Time to reach the top?",
            chapter = Chapters("ch1", "Motion in a Straight Line"), subject = Subjects("s1", "Physics"),
            options = listOf(Option("a", "1 s"), Option("b", "2 s")),
            questions = listOf(PassageQuestion("p1", "Passage part")), solution = "t = 2 s"
        )
        // use closes, and so flushes, the object stream before toByteArray, so every buffered byte
        // is included.
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(question) } }
        val copy = ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).use { it.readObject() }
        assertEquals(question, copy)
    }
}
