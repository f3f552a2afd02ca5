/*
 * Kotlin function object that SchoolDaoImpl.insertFilters hands to withTransaction; when invoked
 * it writes the whole held filter list through the DAO's filter adapter and returns Unit, ignoring
 * its argument.
 */
package app.dao;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FiltersInsertLambda implements Function1 {
    public final List filters;

    public final SchoolDaoImpl dao;

    public FiltersInsertLambda(SchoolDaoImpl schoolDaoImpl, ArrayList arrayList) {
        this.dao = schoolDaoImpl;
        this.filters = arrayList;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object continuation) {
        // Runs inside the transaction that withTransaction opened.
        this.dao.filtersInsertAdapter.insert(this.filters);
        return Unit.INSTANCE;
    }
}
