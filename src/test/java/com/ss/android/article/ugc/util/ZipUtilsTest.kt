/*
 * Zips real files from a temporary folder through ZipUtils.zipFiles, which returns a pair of
 * archive path and error text. The error text is empty on success. One test checks entry names,
 * contents and timestamps. The other checks an empty list and a name clash.
 */
package com.ss.android.article.ugc.util

import java.io.File
import java.nio.file.Files
import java.util.zip.ZipFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** ZipUtils packs files and folders into one archive and reports failures as a message. */
@RunWith(RobolectricTestRunner::class)
class ZipUtilsTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own temporary folder.
     */
    private val root: File = Files.createTempDirectory("zip").toFile()

    /**
     * Creates the parent folders first, so nested paths such as draft/media/b.bin can be written.
     */
    private fun file(path: String, text: String) = File(root, path).apply { parentFile!!.mkdirs(); writeText(text) }

    @Test
    fun foldersKeepTheirNamePlainFilesGoToTheRootAndMissingPathsAreSkipped() {
        val log = file("log.txt", "log")
        file("draft/a.json", "a")
        file("draft/media/b.bin", "b")

        // The test never creates the out folder or gone.txt.
        val (path, error) = ZipUtils.zipFiles(File(root, "out").path, "pack.zip",
            listOf(log.path, File(root, "draft").path, File(root, "gone.txt").path))

        assertEquals("", error)
        ZipFile(path!!).use { zip ->
            assertEquals(listOf("draft/a.json", "draft/media/b.bin", "log.txt"), zip.entries().toList().map { it.name }.sorted())
            assertEquals("b", zip.getInputStream(zip.getEntry("draft/media/b.bin")).reader().readText())
            // Entries are stored with modification time 0 rather than the file's own time.
            assertEquals(0L, zip.getEntry("log.txt").lastModifiedTime.toMillis())
        }
    }

    @Test
    fun failuresComeBackAsAMessage() {
        assertEquals(null to "filePathList is empty!", ZipUtils.zipFiles(root.path, "x.zip", emptyList()))

        val first = file("one/same.txt", "1")
        val second = file("two/same.txt", "2")
        // Both files map to the root entry same.txt, so the archive hits a duplicate entry and no
        // path comes back.
        val (path, error) = ZipUtils.zipFiles(root.path, "dup.zip", listOf(first.path, second.path))
        assertNull(path)
        assertEquals(true, error.contains("duplicate entry"))
    }
}
