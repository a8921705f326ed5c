package com.jetbrains.rdserver.unattendedHost

import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun createSymbolicLink(linkPath: Path, ideHome: Path): Path = withContext(Dispatchers.IO) { Files.createSymbolicLink(linkPath, ideHome) }
