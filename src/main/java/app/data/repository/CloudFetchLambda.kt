package app.data.repository

import xt.a0_2

class CloudFetchLambda(
    private val outer: NetworkBoundResource<*, *, *>,
) {
    /**
     * Wraps fetchFromCloud so it runs only when invoked, not when built.
     */
    public suspend operator fun invoke(): a0_2<*> =
        with(outer) { fetchFromCloud() }
}
