package permissionutil

/** The permission checks and requests (EasyPermissions) under the name SettingsFragment uses. */
typealias PermissionHelper = pub.devrel.easypermissions.EasyPermissions
