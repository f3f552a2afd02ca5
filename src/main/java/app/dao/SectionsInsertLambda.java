/*
 * Kotlin function object that SchoolDaoImpl.insertSections hands to withTransaction; when invoked
 * it writes the held section list through the DAO's section adapter and returns Unit, ignoring its
 * argument.
 */
package app.dao;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SectionsInsertLambda implements Function1 {
    public final List sections;

    public final SchoolDaoImpl dao;

    public SectionsInsertLambda(SchoolDaoImpl schoolDaoImpl, List list) {
        this.dao = schoolDaoImpl;
        this.sections = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object continuation) {
        // Runs inside the transaction that withTransaction opened.
        this.dao.sectionsInsertAdapter.insert(this.sections);
        return Unit.INSTANCE;
    }
}
