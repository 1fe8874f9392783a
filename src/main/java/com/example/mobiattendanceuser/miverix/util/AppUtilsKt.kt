package com.example.mobiattendanceuser.miverix.util

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns

/**
 * Returns the first row's display name, or an empty string when the query gives no cursor, no row
 * or no display name; the cursor is closed after reading.
 */
fun ContentResolver.getFileName(fileUri: Uri): String {
    var name = ""
    val returnCursor = this.query(fileUri, null, null, null, null)
    if (returnCursor != null) {
        val nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        if (nameIndex >= 0 && returnCursor.moveToFirst()) name = returnCursor.getString(nameIndex) ?: ""
        returnCursor.close()
    }
    return name
}
