/*
 * Registers an AccountDao service that forwards every call unchanged to a delegate. By default the
 * delegate is the DAO from the shared SwitchAccountDatabase, so constructing this class without an
 * argument creates that lazy database instance.
 */
package com.ss.android.buzz.switchaccount.db

import com.bytedance.i18n.di.ServiceBinding

@ServiceBinding(clazz = AccountDao::class)
class AccountDaoDelegate(
    private val delegate: AccountDao = SwitchAccountDatabase.getDatabase().getAccountDao()
) : AccountDao {

    override fun clear() {
        delegate.clear()
    }

    override fun insert(accountEntity: SwitchAccountEntity) {
        delegate.insert(accountEntity)
    }

    override fun delete(userId: Long) {
        delegate.delete(userId)
    }

    override fun getAll(): List<SwitchAccountEntity> {
        return delegate.getAll()
    }

    override fun getById(userId: Long): SwitchAccountEntity? {
        return delegate.getById(userId)
    }

    override fun count(): Int {
        return delegate.count()
    }
}
