/*
 * Exercises BufferingRandomAccessFile the way a writer and an uploader would share it. Bytes are
 * produced at an offset, then read back and checksummed while the file is unfinished. The size is
 * reported once the last chunk is marked finished, and cancel both stops further reads and closes
 * the file.
 */
package com.bd.i18n.lib.slowboat.strategy.video.buffering

import java.io.File
import java.nio.file.Files
import java.util.zip.CRC32
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BufferingRandomAccessFileTest {
    @Test
    fun uploaderReadsTheVideoWhileItIsWrittenAndItsSizeOnceFinished() {
        val path = File(RuntimeEnvironment.getApplication().cacheDir, "buffering.mp4").path
        val reader = BufferingRandomAccessFile(path, "trace", 5)
        val body = "video body bytes".toByteArray()

        reader.produce(body, 4, body.size, false)
        // Until a chunk is produced with the finished flag, getValue(0) stays -1, while
        // getValue(1) already gives the offset 4.
        assertEquals(-1L, reader.getValue(0))
        assertEquals(4L, reader.getValue(1))
        val out = ByteArray(64)
        val read = reader.readSliceByOffset(4, out, out.size, body.size)
        assertArrayEquals(body, out.copyOf(read))
        assertEquals(CRC32().apply { update(body) }.value, reader.getCrc32ByOffset(4, body.size))

        reader.produce(body, 4, body.size, true)
        // The 16-byte body at offset 4 makes the finished size 20.
        assertEquals(4L + body.size, reader.getValue(0))

        reader.cancel()
        assertEquals(-2, reader.readSliceByOffset(100, out, out.size, 8))
    }

    @Test
    fun theUploaderClosingItsReaderReleasesTheFile() {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "closed.mp4")
        val reader = BufferingRandomAccessFile(file.path, "trace", 5)
        reader.produce(ByteArray(8), 4, 8, true)

        // The uploader ends every upload, finished or cancelled, with cancel.
        reader.cancel()
        // Counts this process's open descriptors whose link resolves to the file; descriptors
        // whose link cannot be read count as not matching.
        val open = File("/proc/self/fd").listFiles()!!.count {
            runCatching { Files.readSymbolicLink(it.toPath()).toString() == file.canonicalPath }.getOrDefault(false)
        }
        assertEquals(0, open)
    }
}
