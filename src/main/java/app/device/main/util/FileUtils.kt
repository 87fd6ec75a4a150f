package app.device.main.util

import java.io.File

/** The file name in dir, with dir created and an old file of that name removed. */
fun createFile(dir: String, name: String): File {
    File(dir).mkdirs()
    val file = File(dir, name)
    if (file.exists()) file.delete()
    file.createNewFile()
    return file
}

/** The whole file, or null when it cannot be read. */
fun readFileBytes(path: String): ByteArray? = File(path).takeIf { it.isFile }?.readBytes()
