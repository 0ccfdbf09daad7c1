package app.permissions

/** EasyPermissions' re-run-after-grant annotation under the name MainActivity uses. */
typealias RequestCodeAnnotation = pub.devrel.easypermissions.AfterPermissionGranted
