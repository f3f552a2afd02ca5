package network

import dagger.Module

/** Dagger module of the HTTP clients, cache, converter and network checks; the object graph's factories make them. */
@Module
class NetworkModule
