package app.dao;

import java.util.List;

import coroutine.SuspendCallback;
import functions.Consumer;

/**
 * This is the body insertSections hands to Transactions.withTransaction, and the continuation is
 * passed through unchanged.
 */
public final class SectionsInsertLambda implements Consumer {
    public final List sections;

    public final SchoolDaoImpl dao;

    public SectionsInsertLambda(SchoolDaoImpl schoolDaoImpl, List list) {
        this.dao = schoolDaoImpl;
        this.sections = list;
    }

    @Override // functions.Consumer
    public final Object invoke(Object continuation) {
        return androidx.databinding.n_2.g(this.dao, this.sections, (SuspendCallback) continuation);
    }
}
