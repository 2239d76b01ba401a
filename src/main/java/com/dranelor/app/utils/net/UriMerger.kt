package com.dranelor.app.utils.net

/**
 * Joins a base URL and a path with exactly one slash between them. When either side is null or
 * empty the other one is returned unchanged.
 */
fun mergePaths(base: String?, path: String?): String {
    if (path.isNullOrEmpty()) return base ?: ""
    if (base.isNullOrEmpty()) return path
    return base.trimEnd('/') + "/" + path.trimStart('/')
}
