/*
 * Robolectric tests that SharedPref keeps scanned codes as a set in the preferences file named
 * after the package, and that remove and clear update it. Each test clears the static preferences
 * field before asking for an instance.
 */
package com.ellabex.qrlens

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SharedPrefTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var store: SharedPref

    @Before
    fun setUp() {
        // The companion keeps an earlier test's preferences in a static field: start from this test's.
        SharedPref::class.java.getDeclaredField("sharedPreferences").apply { isAccessible = true }.set(null, null)
        store = SharedPref.getInstance(app)
    }

    @Test
    fun savedCodesAreKeptOnceInThePackagesFile() {
        store.saveScannedCode("a")
        store.saveScannedCode("b")
        store.saveScannedCode("a")
        // Sorted because the stored set gives no order, so the repeated "a" must appear only once.
        assertEquals(listOf("a", "b"), store.getScannedCodes().sorted())
        // Reads the raw file directly (mode 0 is private) to check the key name and stored type.
        assertEquals(setOf("a", "b"), app.getSharedPreferences(app.packageName, 0).getStringSet("scanned_codes", null))
    }

    @Test
    fun removeDropsOnlyThatCode() {
        store.saveScannedCode("a")
        store.saveScannedCode("b")
        assertTrue(store.removeScannedCode("a"))
        assertEquals(listOf("b"), store.getScannedCodes())
    }

    @Test
    fun clearAllLeavesNoCode() {
        store.saveScannedCode("a")
        assertTrue(store.clearAll())
        // An empty list rather than null after clearing.
        assertEquals(listOf<String>(), store.getScannedCodes())
    }
}
