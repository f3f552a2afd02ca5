/*
 * Each b call passes c a true flag and a new SessionTokenProvider.
 */
package app.session;

import w2.f_2;

public final class SessionProvider implements f_2.a_2 {

    @Override
    public final Object b(f_2 urlBuilder) {
        return (t2.f_2) urlBuilder.c(true, new SessionTokenProvider());
    }
}
