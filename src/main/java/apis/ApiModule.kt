package apis

import dagger.Module

/** Dagger module of one Retrofit API (school apps, content, chat, rooms). */
@Module
class ApiModule
