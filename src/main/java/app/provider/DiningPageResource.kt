package app.provider

import app.menu.MenuDirectory
import com.branelor.data.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * One page of dining menus as a load state: loading, then the page or the server's error (a
 * failed connection gives an error with code 0).
 */
class DiningPageResource(
    private val repository: DiningRepository,
    private val pageSize: Int,
    private val diningId: Long?,
    private val page: Int,
) {
    val flow: Flow<Resource<MenuDirectory>> = flow {
        emit(Resource.LoadingResource())
        val response = repository.getMenus(page, pageSize, diningId)
        val body = response.body()
        if (response.isSuccessful && body != null) {
            emit(Resource.ResourceSuccess(body))
        } else {
            emit(Resource.ErrorResource(message = response.message(), code = response.code()))
        }
    }.catch { emit(Resource.ErrorResource(message = it.message ?: "")) }
}
