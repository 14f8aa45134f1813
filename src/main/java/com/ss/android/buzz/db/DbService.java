/*
 * Empty service interface with no methods; DbServiceImpl and DbServiceStub implement it.
 */
package com.ss.android.buzz.db;

public interface DbService {
}
