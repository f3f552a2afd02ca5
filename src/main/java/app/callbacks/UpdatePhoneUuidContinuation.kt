/*
 * Passes the view model's sku and the given uuid, with null, to createDeviceIfNotCreated.
 */
package app.callbacks

suspend fun MainActivityViewModel.updatePhoneUUIDAndSKU(uuid: String) {
    schoolAppRepository.createDeviceIfNotCreated(sku, uuid, null)
}
