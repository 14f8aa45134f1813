/*
 * Empty final DbService implementation, annotated with ServiceBinding for DbService, adding no
 * behavior.
 */
package com.ss.android.buzz.db;

import com.bytedance.i18n.di.ServiceBinding;

@ServiceBinding(DbService.class)
public final class DbServiceImpl implements DbService {
}
