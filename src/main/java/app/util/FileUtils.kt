package app.util

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipInputStream

/** The file's bytes, or null when it cannot be read. */
fun String.readFileBytes(): ByteArray? = try {
    File(this).readBytes()
} catch (e: Exception) {
    AppLogger.error("readFileBytes $this $e")
    null
}

/** dir/name, with dir created and any old file of that name replaced by an empty one. */
fun createFile(dir: String, name: String): File {
    File(dir).mkdirs()
    val file = File(dir, name)
    if (file.exists()) file.delete()
    file.createNewFile()
    return file
}

/** Unpacks zipPath into outDir; existing files are replaced only when overwrite is set. */
fun unzipFile(zipPath: String, outDir: String, overwrite: Boolean) {
    ZipInputStream(File(zipPath).inputStream()).use { zip ->
        var entry = zip.nextEntry
        while (entry != null) {
            val out = File(outDir, entry.name)
            val base = File(outDir).canonicalPath
            val target = out.canonicalPath
            if (target != base && !target.startsWith(base + File.separator)) {
                entry = zip.nextEntry
                continue
            }
            if (entry.isDirectory) {
                out.mkdirs()
            } else if (overwrite || !out.exists()) {
                out.parentFile?.mkdirs()
                FileOutputStream(out).use { zip.copyTo(it) }
            }
            entry = zip.nextEntry
        }
    }
}

/** Names of the files in dir, or null when dir is not a readable directory. */
fun listFilePaths(dir: String): List<String>? = File(dir).list()?.toList()

/**
 * A file path for a picked document: the path itself for a file: uri, otherwise a copy of the
 * content in the cache directory. Null when the content cannot be read.
 */
fun getPathFromUri(context: Context, uri: Uri): String? {
    if (uri.scheme == "file") return uri.path
    val input = context.contentResolver.openInputStream(uri) ?: return null
    val file = File(context.cacheDir, uri.lastPathSegment?.substringAfterLast('/') ?: "picked")
    input.use { src -> FileOutputStream(file).use { src.copyTo(it) } }
    return file.path
}
