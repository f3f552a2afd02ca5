/*
 * Bundles the brand API and mapper into one constructor argument.
 */
package app.forms

import app.api.BrandApi

class FormsDependencies(
    val api: BrandApi,
    val mapper: BrandResponseMapper
)
