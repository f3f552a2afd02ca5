package app.forms

/** The brand mapper that travels with the brand API in [FormsDependencies]; [BrandMapper] does the mapping. */
class BrandResponseMapper
