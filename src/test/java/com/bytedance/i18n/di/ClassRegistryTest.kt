/*
 * Plain JUnit checks of ClassRegistry. It returns the bound implementation of a service, gives the
 * same instance on a second require, and reports no implementation for an interface nothing binds.
 */
package com.bytedance.i18n.di

import com.ss.android.buzz.db.DbService
import com.ss.android.buzz.db.DbServiceImpl
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class ClassRegistryTest {
    /**
     * Private to the test, so nothing binds it.
     */
    private interface Unbound

    @Test
    fun requireHandsOutTheBoundClassOnce() {
        val service = ClassRegistry.require(DbService::class.java)
        assertTrue(service is DbServiceImpl)
        // assertSame holds only if require returns the identical instance again rather than a new
        // object.
        assertSame(service, ClassRegistry.require(DbService::class.java))
    }

    @Test
    fun aServiceThatNothingBindsHasNoImplementation() {
        assertNull(ClassRegistry.getOrNull(Unbound::class.java))
        // An unbound service yields null from getOrNull and an iterator with no elements.
        assertFalse(ClassRegistry.iterator(Unbound::class.java, -1, 0).hasNext())
    }
}
