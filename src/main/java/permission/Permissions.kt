package permission

/** EasyPermissions' callback interface and re-run-after-grant annotation under the names SettingsFragment uses. */
typealias PermissionResultListener = pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks
typealias RunAfterPermission = pub.devrel.easypermissions.AfterPermissionGranted
