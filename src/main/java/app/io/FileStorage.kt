package app.io

import app.store.StorageWriter
import okio.FileSystem
import okio.Path
import okio.buffer
import kotlin.io.use

/**
 * Reuses the parent's file system, path and serializer and adds writing through StorageWriter.
 */
internal class FileStorage(
    fileSystem: FileSystem,
    path: Path,
    serializer: StorageSerializer,
) : SavedCardsAdapter(fileSystem, path, serializer), StorageWriter {

    override suspend fun <T> writeTo(data: T) {
        // Runs before any handle to the path is opened.
        prepare()

        // Writes through a read-write handle, flushing the handle before the sink is closed.
        fileSystem.openReadWrite(path).use { handle ->
            handle.sink().buffer().use { sink ->
                serializer.write(data, sink)
                sink.flush()
                handle.flush()
            }
        }
    }
}
