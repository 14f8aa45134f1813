/*
 * Encodes two protobuf Stream messages and writes them through a pipe to a ChunkedStreamReader
 * that is given their byte sizes. Each nextStream call must return one decoded message as soon as
 * its bytes are present, and only the first message carries the command.
 */
package com.bytedance.i18n.android.jigsaw.engine.streamchunk

import com.bytedance.i18n.helo.protobuf2.stream.BaseResponse
import com.bytedance.i18n.helo.protobuf2.stream.Command
import com.bytedance.i18n.helo.protobuf2.stream.Data
import com.bytedance.i18n.helo.protobuf2.stream.Item
import com.bytedance.i18n.helo.protobuf2.stream.Stream
import java.io.PipedInputStream
import java.io.PipedOutputStream
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A feed answer sent in chunks is handed on a chunk at a time as the chunks arrive. */
@RunWith(RobolectricTestRunner::class)
class ChunkedStreamReaderTest {
    /**
     * One Stream with the given commands and a single Item of cellType. Its encoded length is the
     * chunk size the reader is told.
     */
    private fun chunk(cellType: Long, commands: List<Command>): ByteArray = Stream.ADAPTER.encode(
        Stream(
            BaseResponse("success", "1", null, 0, commands),
            Data.Builder().items(listOf(Item.Builder().apply { cell_type = cellType }.build())).build()
        )
    )

    @Test
    fun onlyTheFirstStreamCarriesTheAnswersCommands() {
        val command = Command("c1", "refresh", 1L)
        val first = chunk(1L, listOf(command))
        val second = chunk(2L, emptyList())
        val body = PipedOutputStream()
        // Writer and reader share this thread, so the 65536-byte pipe buffer must hold a whole
        // chunk; a larger write would block forever.
        val reader = ChunkedStreamReader(PipedInputStream(body, 65536), listOf(first.size.toLong(), second.size.toLong()), null)

        body.write(first)
        // The second chunk is written only after this call. The reader must therefore return the
        // first stream from its own bytes alone.
        val firstStream = reader.nextStream()!!
        body.write(second)
        // Closing the pipe ends the body after the second chunk.
        body.close()
        val secondStream = reader.nextStream()!!

        assertEquals(listOf(command), firstStream.base_response.commands)
        assertEquals(2L, secondStream.data.items.single().cell_type)
        assertEquals(emptyList<Command>(), secondStream.base_response.commands)
    }
}
