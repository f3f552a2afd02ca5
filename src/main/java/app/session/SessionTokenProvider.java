/*
 * Each b call resolves the argument's f value through TokenResolver.
 */
package app.session;

import w2.f_2;

public final class SessionTokenProvider implements f_2.b_2 {

    @Override
    public final Object b(f_2 urlBuilder) {
        return TokenResolver.resolve(urlBuilder.f());
    }
}
