/*
 * Keeps a set of scanned code strings in a private preferences file named after the app package,
 * shared through one instance. getInstance must run first, because it opens the preferences and
 * one editor kept in companion fields that every method uses. Storing a set means duplicate codes
 * collapse to one entry.
 */
package com.ellabex.qrlens

import android.content.Context
import android.content.SharedPreferences

class SharedPref private constructor() {

    fun saveScannedCode(scannedCode: String) {
        val codes = sharedPreferences!!.getStringSet(SCANNED_CODES, HashSet())
        // The set from getStringSet must not be changed in place, so it is copied before adding.
        val codesToSave = HashSet(codes)
        codesToSave.add(scannedCode)
        editor!!.putStringSet(SCANNED_CODES, codesToSave)
        editor!!.commit()
    }

    fun removeScannedCode(scannedCode: String): Boolean {
        val codes = sharedPreferences!!.getStringSet(SCANNED_CODES, HashSet())
        val codesToSave = HashSet(codes)
        codesToSave.remove(scannedCode)
        editor!!.putStringSet(SCANNED_CODES, codesToSave)
        return editor!!.commit()
    }

    fun getScannedCodes(): ArrayList<String> {
        val codes = sharedPreferences!!.getStringSet(SCANNED_CODES, HashSet())
        val scannedCodes = ArrayList<String>()
        // The list order follows the set's iteration order, not the order of scanning.
        for (code in codes!!) {
            scannedCodes.add(code)
        }
        return scannedCodes
    }

    fun clearAll(): Boolean {
        // Clearing removes every key in this preferences file, not just the scanned codes.
        editor!!.clear()
        return editor!!.commit()
    }

    companion object {

        private val SCANNED_CODES = "scanned_codes"
        private var sharedPreferences: SharedPreferences? = null
        private var editor: SharedPreferences.Editor? = null

        fun getInstance(context: Context): SharedPref {
            // Create the SharedPreferences object
            if (sharedPreferences == null) {
                // Only the first caller's context opens the file; later contexts are ignored.
                sharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                editor = sharedPreferences!!.edit()
            }
            return instance
        }

        private val instance = SharedPref()
    }

}
