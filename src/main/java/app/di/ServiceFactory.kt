/*
 * Builds one dependency per instance, chosen by the case index given at construction. Cases 0, 3
 * and any other value create Retrofit service interfaces, case 1 wraps the Application in a
 * SchoolsLabelSource, and case 2 builds the Room database. The Provider is read on each get() and
 * cast to Retrofit or Application to match the case, so a provider of the wrong type fails with a
 * ClassCastException. Nothing is cached, so each get() call creates a new object.
 */
package app.di

import android.app.Application
import app.strings.SchoolsLabelSource
import dagger.internal.Preconditions
import classroom.StreamApi as StreamAPI
import com.branelor.db.BlackHatDb
import androidx.room.Room
import dagger.internal.Factory
import app.feed.SectionFeedApi as CombinedFeedApi
import retrofit2.Retrofit
import javax.inject.Provider
import staff.StaffAPI

class ServiceFactory(
    val module: Any,
    val factory: Provider<*>,
    val caseIndex: Int
) : Factory<Any> {
    // caseIndex selects which dependency this provider builds
    override fun get(): Any {
        return when (caseIndex) {
            0 -> {
                val retrofit = factory.get() as Retrofit
                val result = retrofit.create(CombinedFeedApi::class.java)
                // checkNotNullFromProvides throws if create returned null, so callers of get()
                // receive a non-null service.
                Preconditions.checkNotNullFromProvides(result)
                result
            }
            1 -> {
                val app = factory.get() as Application
                SchoolsLabelSource(app)
            }
            2 -> {
                val app = factory.get() as Application
                // The database file name is fixed, so every database built by this case opens the
                // same file.
                val builder = Room.databaseBuilder(app, BlackHatDb::class.java, "blackhat_db")
                // No migration is required: a schema change (or downgrade) drops and recreates
                // the tables.
                builder.fallbackToDestructiveMigration()
                builder.build() as BlackHatDb
            }
            3 -> {
                val retrofit = factory.get() as Retrofit
                val result = retrofit.create(StaffAPI::class.java)
                Preconditions.checkNotNullFromProvides(result)
                result
            }
            else -> {
                // Any index other than 0 to 3, including a negative one, falls through to the
                // stream service.
                val retrofit = factory.get() as Retrofit
                val result = retrofit.create(StreamAPI::class.java)
                Preconditions.checkNotNullFromProvides(result)
                result
            }
        }
    }
}
