package app.data.repository

import xt.a0_2

class CloudFetchFallbackLambda(
    private val outer: NetworkBoundResource<*, *, *>,
) {
    /**
     * Same call as CloudFetchLambda; used on the non-persistable path.
     */
    public suspend operator fun invoke(): a0_2<*> =
        with(outer) { fetchFromCloud() }
}
