/*
 * Tests ProfileManager.instance under Robolectric against its on-disk store, with a listener that
 * records each callback as a string in told. The tests cover adding, reading, listing and updating
 * profiles, and deleting with and without profileCleanup. They also cover clearing, expanding a
 * profile with its UDP fallback, and reading after the table is dropped.
 */
package profile

import android.database.sqlite.SQLiteDatabase
import org.robolectric.RuntimeEnvironment
import com.github.shadowsocks.bg.ServiceState
import com.github.shadowsocks.database.Profile
import core.Core
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import preference.DataStore

@RunWith(RobolectricTestRunner::class)
class ProfileManagerTest {
    private val manager = ProfileManager.instance
    private val told = mutableListOf<String>()

    @Before
    fun listen() {
        manager.listener = object : ProfileManager.Listener {
            override fun onAllDeleted() { told += "all" }
            override fun onDataChanged() { told += "changed" }
            override fun onProfileAdded(profile: Profile) { told += "added ${profile.id}" }
            override fun onProfileDeleted(id: Long) { told += "deleted $id" }
        }
    }

    /**
     * Tests read each id from the returned profile rather than relying on the 99 passed in.
     */
    private fun add(name: String) = manager.addProfile(Profile(id = 99, name = name))

    @Test
    fun addGetListAndUpdate() {
        val first = add("a")
        val second = add("b")
        // order follows insertion and starts at 0.
        assertEquals(listOf(0L, 1L), listOf(first.order, second.order))
        assertEquals(listOf("added ${first.id}", "added ${second.id}"), told)
        assertEquals(second, manager.getProfile(second.id))
        assertEquals(listOf("a", "b"), manager.profiles.map { it.name })
        manager.updateProfile(first.copy(name = "c"))
        assertEquals("c", manager.getProfile(first.id)!!.name)
        // Updating an id the store does not hold throws instead of inserting.
        assertThrows(IllegalStateException::class.java) { manager.updateProfile(Profile(id = 42)) }
    }

    @Test
    fun deleteTellsTheListenerAndCleansUpOnlyAnActiveProfileWithCleanupOn() {
        assertThrows(IllegalStateException::class.java) { manager.deleteProfile(42) }
        // A failed delete tells the listener nothing.
        assertEquals(emptyList<String>(), told)
        val served = add("served")
        Core.tunnel.start(served.id)
        manager.deleteProfile(served.id)
        assertEquals("deleted ${served.id}", told.last())
        // With profileCleanup off, deleting the served profile leaves the tunnel running.
        assertEquals(ServiceState.Connected.ordinal, Core.tunnel.state)
        DataStore.publicStore.putBoolean("profileCleanup", true)
        val active = add("active")
        Core.tunnel.start(active.id)
        manager.deleteProfile(add("other").id)
        // With cleanup on, deleting a profile that is not served leaves the tunnel alone; deleting
        // the served one stops it.
        assertEquals(ServiceState.Connected.ordinal, Core.tunnel.state)
        manager.deleteProfile(active.id)
        assertEquals(ServiceState.Stopped.ordinal, Core.tunnel.state)
    }

    @Test
    fun clearCountsAndTellsAllDeleted() {
        add("a")
        add("b")
        // clearProfiles returns how many profiles it removed.
        assertEquals(2, manager.clearProfiles())
        assertEquals("all", told.last())
        assertEquals(emptyList<Profile>(), manager.profiles)
    }

    @Test
    fun expandWithAndWithoutUdpFallback() {
        val fallback = add("udp")
        val main = add("main").apply { udpFallback = fallback.id }
        assertEquals(listOf(main, fallback), manager.expandProfile(main).toList())
        val alone = add("alone")
        // Without udpFallback, the pair's second half is null.
        assertEquals(listOf(alone, null), manager.expandProfile(alone).toList())
    }

    @Test
    fun brokenStoreReadsAsNull() {
        add("a")
        val path = RuntimeEnvironment.getApplication().getDatabasePath("profile.db")
        // Dropping the table under the manager makes reads fail, and the manager reports them as
        // null instead of throwing.
        SQLiteDatabase.openDatabase(path.path, null, 0).use { it.execSQL("DROP TABLE Profile") }
        assertNull(manager.profiles)
        assertNull(manager.getProfile(1))
    }
}
