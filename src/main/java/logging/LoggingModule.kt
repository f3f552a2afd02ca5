package logging

import dagger.Module

/** Dagger module of the HTTP logging interceptor. */
@Module
class LoggingModule
