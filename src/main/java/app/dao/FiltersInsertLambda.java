package app.dao;

import java.util.ArrayList;
import java.util.List;

import coroutine.SuspendCallback;
import functions.Consumer;

/**
 * This is the body insertFilters hands to Transactions.withTransaction, and the continuation is
 * passed through unchanged.
 */
public final class FiltersInsertLambda implements Consumer {
    public final List filters;

    public final SchoolDaoImpl dao;

    public FiltersInsertLambda(SchoolDaoImpl schoolDaoImpl, ArrayList arrayList) {
        this.dao = schoolDaoImpl;
        this.filters = arrayList;
    }

    @Override // functions.Consumer
    public final Object invoke(Object continuation) {
        return androidx.databinding.n_2.f(this.dao, this.filters, (SuspendCallback) continuation);
    }
}
